// Firebase Auth's PhoneAuthCredential (stand-in: credential.PhoneCredential) as app/auth/AuthCallbacksStub names it.
package credentials;

public class PhoneCredential extends credential.PhoneCredential {
}
