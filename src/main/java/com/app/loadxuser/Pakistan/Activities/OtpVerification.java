/*
 * Sends a one-time code by text to a phone number and keeps both the server's code and the one the
 * user types. A PrefsStore flag picks the path at creation and again on each resend. "editProfile"
 * sends to the updated mobile number and hides skip. Any other value sends to the signup phone and
 * shows skip. Both senders post the number to the same endpoint and read the first object of a
 * JSON array reply. On success they store the returned code in otpCode, grey out resend and start
 * a ResendTimer. Skip posts the saved signup fields with the number marked unverified.
 */
package com.app.loadxuser.Pakistan.Activities;

import app.ui.ClickHandler;
import app.ui.InputHelper;
import app.ui.LogUtils;
import app.ui.ResendTimer;
import app.ui.OtpSignupCallback;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.loadxuser.R;

import compat.ContextColorHelper;

import in.aabhasjindal.otptextview.OtpTextView;

import io.sentry.Sentry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.otp.OtpTextListener;

import network.ApiRequest;

import errors.ApiError;

import callbacks.ApiCallback;

import app.prefs.PrefsStore;

public class OtpVerification extends AppCompatActivity{

    public OtpTextView otpView;

    public TextView verifyContinueButton, sentToText, resendCodeButton, timerText,
            skipButton;
    /**
     * otpCode is set only when a send succeeds and is overwritten on each successful resend;
     * enteredCode holds what the user typed.
     */
    public String verificationPhone, otpCode;
    /**
     * Starts empty and changes only when the OTP view reports a complete code, so reading it
     * before then gives "".
     */
    public String enteredCode = "";
    public PrefsStore userSession;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verification);

        userSession = new PrefsStore(this);
        otpView = findViewById(R.id.otp_view);
        verifyContinueButton = findViewById(R.id.verify_continue);
        sentToText = findViewById(R.id.sent_to);
        resendCodeButton = findViewById(R.id.resend_code);
        timerText = findViewById(R.id.timer);
        skipButton = findViewById(R.id.skip);

        Sentry.captureMessage("Live Sdk");

        // Only the exact value "editProfile" takes the profile path; every other value is treated
        // as signup.
        if(userSession.getOtpExtra().equals("editProfile")){
            sendEditProfileOtp();
            skipButton.setVisibility(View.GONE);
        } else {
            skipButton.setVisibility(View.VISIBLE);
            sendSignupOtp();
        }

        // The flag is read again at click time, so a resend always goes to the same number and
        // endpoint as the first send.
        resendCodeButton.setOnClickListener(v-> {
            if(userSession.getOtpExtra().equals("editProfile")){
                sendEditProfileOtp();
            } else {
                sendSignupOtp();
            }
        });
        // enteredCode is updated only when the view reports a finished code, not on each digit.
        otpView.setOtpListener(new OtpTextListener() {
            @Override
            public void onOTPComplete(String otp) {
                enteredCode = otp;
            }
        });

        // The continue click is handed to ClickHandler with this activity and 8; nothing in this
        // class compares enteredCode with otpCode.
        verifyContinueButton.setOnClickListener(new ClickHandler(this, 8));

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Signup values saved earlier under these keys; a missing key gives an empty
                // string, which is still sent.
                String UserType = userSession.prefs.getString("userTypeSignUp", "");
                String UserName = userSession.prefs.getString("userNameSignUp", "");
                String Email = userSession.prefs.getString("userEmailSignUp", "");
                String Phone = userSession.getUserPhoneSignUp();
                String Address = userSession.prefs.getString("userAddressSignUp", "");
                String BusinessName = userSession.prefs.getString("businessNameSignUp", "");

                // The dialog cannot be cancelled and is passed to OtpSignupCallback, so closing it
                // is left to that callback.
                ProgressDialog progressDialog = new ProgressDialog(OtpVerification.this, R.style.MyAlertDialogStyle);
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Submitting...");
                progressDialog.setCancelable(false);
                progressDialog.setProgressStyle(android.R.style.Theme_DeviceDefault_Dialog_Alert);

                progressDialog.show();

                String url = "https://www.cargo-app.example/api/addSignupData";
                ApiRequest.ApiRequestBuilder<String> builder = new ApiRequest.ApiRequestBuilder<>(url);
                builder.bodyParameters.put("user_type", UserType);
                builder.bodyParameters.put("user_name", UserName);
                builder.bodyParameters.put("email", Email);
                builder.bodyParameters.put("phone", Phone);
                builder.bodyParameters.put("address", Address);
                builder.bodyParameters.put("business_name", BusinessName);
                // "0" because skip submits the signup data without any code having been checked.
                builder.bodyParameters.put("is_number_verified","0");

                builder.priority = 3;

                ApiRequest<String> request = new ApiRequest<>(builder);

                request.execute(new OtpSignupCallback(OtpVerification.this, progressDialog));
            }
        });

    }

    /**
     * Shows a blocking dialog, posts the signup phone and, on reply, reports failure,
     * already-registered or success. Every branch dismisses the dialog, including parse errors and
     * network errors.
     */
    public final void sendSignupOtp() {

        ProgressDialog progressDialog = new ProgressDialog(OtpVerification.this, R.style.MyAlertDialogStyle);
        progressDialog.setTitle("Please Wait");
        progressDialog.setMessage("Submitting...");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(android.R.style.Theme_DeviceDefault_Dialog_Alert);

        progressDialog.show();

        // The "Sent to" text is set before the request, so it appears even if the send later
        // fails.
        sentToText.setText(InputHelper.newMessage("Sent to ")
                .append(userSession.getUserPhoneSignUp()).toString());
        String url = "https://www.cargo-app.example/api/userRegisterAPI";
        ApiRequest.ApiRequestBuilder<String> builder = new ApiRequest.ApiRequestBuilder<>(url);
        builder.bodyParameters.put("user_number", userSession.getUserPhoneSignUp());
        builder.priority = 3;

        ApiRequest<String> request = new ApiRequest<>(builder);
        request.execute(new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // A body that is not a JSON array, or an empty array, throws JSONException and
                    // ends in the catch toast; missing keys read as "".
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String OTP_Code = jsonObject.optString("OTP");
                    String msg = jsonObject.optString("msg");
                    String message = jsonObject.optString("message");
                    String result = jsonObject.optString("result");

                    // Checks run in order, so the already-registered text matters only when result
                    // is not "0". Example: {"result":"1","OTP":"1234"} passes both checks, making
                    // otpCode "1234" and disabling resend.
                    if (result.equals("0")) {
                        Toast.makeText(OtpVerification.this, "OTP Not Sent" + msg, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    } else if (msg.equals("You are already register with this number. Please login.")) {
                        Toast.makeText(OtpVerification.this, ""+msg, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                        // On this path the activity closes, returning the user to the previous
                        // screen.
                        finish();
                    }else {
                        Toast.makeText(OtpVerification.this, "OTP Successfully Sent" + msg, Toast.LENGTH_SHORT).show();

                        otpCode = OTP_Code;
                        // Resend is greyed and disabled here; nothing in this class turns it back
                        // on, so that is left to ResendTimer.
                        resendCodeButton.setTextColor(ContextColorHelper.getColor(OtpVerification.this, R.color.grey));
                        resendCodeButton.setEnabled(false);
                        new ResendTimer(OtpVerification.this).start();

                        otpCode = OTP_Code;

                        progressDialog.dismiss();

                        progressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    Toast.makeText(OtpVerification.this, "Something Went Wrong, Try Again", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onError(ApiError error) {
                // A nonzero code logs code, body and detail; zero logs only the detail. The
                // internet toast follows in both cases.
                if (error.errorCode != 0) {
                    LogUtils.logError(InputHelper.appendMessage(LogUtils.appendCode(InputHelper.newMessage("onError errorCode : "),
                            error.errorCode, "Error", "onError errorBody : "), error.errorBody,
                            "Error", "onError errorDetail : "), error.errorDetail, "Error");
                } else {
                    LogUtils.logError(InputHelper.newMessage("onError errorDetail : "), error.errorDetail, "Error");
                }
                Toast.makeText(OtpVerification.this, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();

                progressDialog.dismiss();

            }
        });
    }

    /**
     * Same flow as sendSignupOtp, but it sends to the updated mobile number and reads its message
     * from a different key.
     */
    public final void sendEditProfileOtp() {
        ProgressDialog progressDialog = new ProgressDialog(OtpVerification.this, R.style.MyAlertDialogStyle);
        progressDialog.setTitle("Please Wait");
        progressDialog.setMessage("Submitting...");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(android.R.style.Theme_DeviceDefault_Dialog_Alert);

        progressDialog.show();

        sentToText.setText(InputHelper.newMessage("Sent to ")
                .append(userSession.getUpDatedMobileNumber()).toString());

        String url = "https://www.cargo-app.example/api/userRegisterAPI";
        ApiRequest.ApiRequestBuilder<String> builder = new ApiRequest.ApiRequestBuilder<>(url);
        builder.bodyParameters.put("user_number", userSession.getUpDatedMobileNumber());
        builder.priority = 3;

        ApiRequest<String> request = new ApiRequest<>(builder);
        request.execute(new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String OTP_Code = jsonObject.optString("OTP");
                    // Here msg comes from the "message" key, while the signup path reads "msg", so
                    // the already-registered check tests a different field.
                    String msg = jsonObject.optString("message");
                    String message = jsonObject.optString("message");
                    String result = jsonObject.optString("result");

                    if (result.equals("0")) {
                        Toast.makeText(OtpVerification.this, "OTP Not Sent" + msg, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    } else if (msg.equals("You are already register with this number. Please login.")) {
                        Toast.makeText(OtpVerification.this, ""+msg, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }else {
                        Toast.makeText(OtpVerification.this, "OTP Successfully Sent" + msg, Toast.LENGTH_SHORT).show();

                        otpCode = OTP_Code;
                        resendCodeButton.setTextColor(ContextColorHelper.getColor(OtpVerification.this, R.color.grey));
                        resendCodeButton.setEnabled(false);
                        new ResendTimer(OtpVerification.this).start();

                        otpCode = OTP_Code;

                        progressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    Toast.makeText(OtpVerification.this, "Something Went Wrong, Try Again", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onError(ApiError error) {
                if (error.errorCode != 0) {
                    LogUtils.logError(InputHelper.appendMessage(LogUtils.appendCode(InputHelper.newMessage("onError errorCode : "),
                            error.errorCode, "Error", "onError errorBody : "), error.errorBody,
                            "Error", "onError errorDetail : "), error.errorDetail, "Error");
                } else {
                    LogUtils.logError(InputHelper.newMessage("onError errorDetail : "), error.errorDetail, "Error");
                }
                Toast.makeText(OtpVerification.this, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();

                progressDialog.dismiss();

            }
        });
    }
}
