// Stand-in for Firebase Auth's REST-result listener (not served), which app/auth/AuthCallback implements.
package app.auth;

public interface ResultListener {
    void onError(String message);

    void onSuccess(Object result);
}
