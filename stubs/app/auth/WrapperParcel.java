// Stand-in for the Firebase Auth response (not served) that app/auth/WrapperParcelCreator makes; nothing reads it.
package app.auth;

public class WrapperParcel {
    public WrapperParcel(AccountInfo accountInfo) {
    }
}
