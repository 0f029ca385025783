// Stand-in for the Firebase Auth response (not served) that app/auth/WrapperParcelCreator makes.
package app.auth;

public class WrapperParcel {
    public final AccountInfo accountInfo;

    public WrapperParcel(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }
}
