/*
 * Receives the result of the messaging token fetch and, on success, passes the token to the
 * fragment's uploadToken; a failed fetch is only logged as a warning with its exception.
 */
package app.places;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TokenUploadListener implements OnCompleteListener<String> {
    public final LocationSearchFragment fragment;

    @Override
    public void onComplete(Task<String> task) {
        if (!task.isSuccessful()) {
            Log.w("ContentValues", "Fetching FCM registration token failed", task.getException());
        } else {
            fragment.uploadToken(task.getResult());
        }

    }

    public TokenUploadListener(LocationSearchFragment fragment) {
        this.fragment = fragment;
    }
}
