// Stand-in for the error object of Fast Android Networking (ANError), which is not served; written
// from the app's callers. See network.ApiRequest for the names the app uses for it.
package errors;

/** Why a request failed: errorCode 0 when no HTTP response came, else the HTTP status and body. */
public class ApiError {
    public int errorCode;
    public String errorBody;
    public String errorDetail;

    public ApiError(int errorCode, String errorBody, String errorDetail) {
        this.errorCode = errorCode;
        this.errorBody = errorBody;
        this.errorDetail = errorDetail;
    }
}
