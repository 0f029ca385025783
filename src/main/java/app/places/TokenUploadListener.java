package app.places;

import android.util.Log;

import u6.f_2;
import u6.l_2;

public final class TokenUploadListener implements f_2<String> {
    public final LocationSearchFragment fragment;

    @Override
    public void onComplete(l_2<String> task) {
        // On failure the exception is logged and no upload is attempted.
        if (!task.n()) {
            Log.w("ContentValues", "Fetching FCM registration token failed", task.i());
        } else {
            fragment.uploadToken(task.j());
        }

    }

    public TokenUploadListener(LocationSearchFragment fragment) {
        this.fragment = fragment;
    }
}
