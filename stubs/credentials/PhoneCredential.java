// Firebase Auth's PhoneAuthCredential (stand-in: credential.PhoneCredential) as app/auth/AuthCallbacksProxy names it.
package credentials;

public class PhoneCredential extends credential.PhoneCredential {
}
