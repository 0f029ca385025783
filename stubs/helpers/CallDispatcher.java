// Stand-in for Firebase Auth's remote call (not served) app/auth/SignInWithPhoneTask makes: task and method number. Auth's
// servers are not here, so nothing makes the call.
package helpers;

public class CallDispatcher {
    public CallDispatcher(Object task, int method) {
    }
}
