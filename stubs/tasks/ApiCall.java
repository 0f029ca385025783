// Stand-in for Play services' TaskApiCall (play-services-base, not in the pom); app/auth/SignInWithPhoneTask builds one,
// which nothing runs.
package tasks;

import helpers.CallDispatcher;

public class ApiCall<C, R> {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public CallDispatcher remoteCall;

        /**
         * Builds with no remote call set; Play services' builder throws.
         */
        public <C, R> ApiCall<C, R> build() {
            return new ApiCall<>();
        }
    }
}
