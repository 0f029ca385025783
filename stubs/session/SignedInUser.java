// Stand-in for Firebase Auth's signed-in user (not served), which app/auth/SignInWithPhoneTask makes; nothing reads it.
package session;

public class SignedInUser {
}
