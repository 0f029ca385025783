// Stand-in for Firebase Auth's error-to-Status mapping (not served), which app/auth/AuthCallback calls.
package errors;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public final class StatusFactory {
    private StatusFactory() {
    }

    public static Status fromMessage(String message) {
        return new Status(CommonStatusCodes.ERROR, message);
    }
}
