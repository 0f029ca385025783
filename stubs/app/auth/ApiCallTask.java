// Stand-in for Firebase Auth's API task base (not served), which app/auth/SignInWithPhoneTask extends.
package app.auth;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import tasks.ApiCall;

public abstract class ApiCallTask<R, C> {
    public final TaskCompletionSource<R> taskSource = new TaskCompletionSource<>();
    public FirebaseApp appInstance;
    public Object userInfo;
    public C callback;
    public Object tokenResponse;

    public ApiCallTask(int actionType) {
    }

    public abstract ApiCall<AuthClient, R> getApiMethod();

    public abstract String getMethodName();

    public abstract void doExecute();

    public final void complete(R result) {
        taskSource.setResult(result);
    }
}
