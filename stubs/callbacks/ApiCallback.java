// Stand-in for the string-reply listener of Fast Android Networking (StringRequestListener), which
// is not served; written from the app's callers. See network.ApiRequest for its other names.
package callbacks;

import errors.ApiError;

/** Gets a request's reply body, or its error, on the main thread. */
public interface ApiCallback {
    void onSuccess(String response);

    void onError(ApiError error);
}
