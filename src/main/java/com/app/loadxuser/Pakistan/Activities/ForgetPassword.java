/*
 * Collects a phone number for a password reset and sends it to the server. The sign-in link opens
 * the Login screen. The submit button checks the input, shows a spinner dialog that cannot be
 * cancelled, and sends one request. The callback for that request receives both this activity and
 * the dialog. Checking stops at the first rule that fails, so only one error message shows at a
 * time.
 */
package com.app.loadxuser.Pakistan.Activities;

import network.ApiRequest;
import app.ui.ForgetPasswordCallback;
import app.ui.InputHelper;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.loadxuser.R;

import io.sentry.Sentry;

public class ForgetPassword extends AppCompatActivity {
    public EditText phoneInput;
    public TextView signInLink;
    public TextView submitButton;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_forget_password);
        try {
            PreferenceManager.getDefaultSharedPreferences(this).edit();
        } catch (Exception e) {
        }
        this.phoneInput = (EditText) findViewById(R.id.phone_number);
        this.submitButton = (TextView) findViewById(R.id.submit);
        this.signInLink = (TextView) findViewById(R.id.sign_in);
        // Sends a message event to Sentry each time this screen is created.
        Sentry.captureMessage("Live Sdk");
        this.signInLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ForgetPassword.this, Login.class);
                ForgetPassword.this.startActivity(intent);
                // This screen is not finished when Login starts, so pressing back returns here.
                ForgetPassword.this.overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty check runs first, so an empty field gets "Required" rather than "not
                // valid".
                if (InputHelper.isEmpty(ForgetPassword.this.phoneInput)) {
                    ForgetPassword.this.phoneInput.setError("Phone Number Required");
                    ForgetPassword.this.phoneInput.requestFocus();
                } else if (ForgetPassword.this.phoneInput.getText().toString().length() < 11) {
                    ForgetPassword.this.phoneInput.setError("Phone Number not valid");
                    ForgetPassword.this.phoneInput.requestFocus();
                } else {
                    ForgetPassword forgetPassword = ForgetPassword.this;
                    ProgressDialog progressDialog = new ProgressDialog(forgetPassword, R.style.MyAlertDialogStyle);
                    progressDialog.setTitle("Please Wait");
                    progressDialog.setMessage("Submitting...");
                    // The user cannot dismiss the dialog; it goes to ForgetPasswordCallback
                    // together with the activity.
                    progressDialog.setCancelable(false);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.show();
                    ApiRequest.ApiRequestBuilder builder = new ApiRequest.ApiRequestBuilder<>("https://www.cargohub.example/api/forgetPasswordReset");
                    String phone = forgetPassword.phoneInput.getText().toString();
                    // The text is sent under the key "phone" exactly as typed, without trimming or
                    // reformatting.
                    builder.bodyParameters.put("phone", phone);
                    builder.priority = 3;
                    new ApiRequest<>(builder).execute(new ForgetPasswordCallback(forgetPassword, progressDialog));
                }
            }
        });
    }
}
