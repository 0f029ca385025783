/*
 * Builds the JSON body of a phone verification request from public fields that the caller fills
 * in.
 */
package app.auth;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class PhoneAuthRequest implements JsonConvertible {
    public String code;
    public String idToken;

    public String phoneNumber;
    public boolean requiresSignIn;
    public String sessionInfo;
    public String temporaryProof;

    public PhoneAuthRequest() {
    }

    @Override
    public final String toJson() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        // A non-empty temporaryProof selects the phone-number form, while null or "" falls back to
        // sessionInfo and code.
        if (!TextUtils.isEmpty(this.temporaryProof)) {
            jSONObject.put("phoneNumber", this.phoneNumber);
            jSONObject.put("temporaryProof", this.temporaryProof);
        } else {
            jSONObject.put("sessionInfo", this.sessionInfo);
            jSONObject.put("code", this.code);
        }
        String str = this.idToken;
        if (str != null) {
            jSONObject.put("idToken", str);
        }
        // operation 2 is added only when requiresSignIn is false; otherwise the key is left out.
        if (!this.requiresSignIn) {
            jSONObject.put("operation", 2);
        }
        return jSONObject.toString();
    }
}
