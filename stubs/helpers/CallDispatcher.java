// Stand-in for Firebase Auth's remote call (not served) app/auth/SignInWithPhoneTask makes: task and method number.
package helpers;

public class CallDispatcher {
    public final Object task;
    public final int method;

    public CallDispatcher(Object task, int method) {
        this.task = task;
        this.method = method;
    }
}
