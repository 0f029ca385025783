// Stand-in for Firebase Auth's JSON request type (not served), which app/auth/PhoneAuthRequest implements.
package app.auth;

import org.json.JSONException;

public interface JsonConvertible {
    String toJson() throws JSONException;
}
