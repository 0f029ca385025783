/*
 * Shows the success message stored in preferences and picks the next step by matching that exact
 * text. For "Registered Successfully", the Next button shows a spinner, posts the stored sign-up
 * phone number for a login, and passes the spinner to SuccessResponseHandler. For "Request
 * Successfully Submitted" it opens PostJob with "payments", for any other text it opens PostJob
 * with "job", and both of these clear the task.
 */
package com.app.loadxuser.Pakistan.Activities;

import app.prefs.PrefsStore;
import app.ui.SuccessResponseHandler;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.loadxuser.R;

import io.sentry.Sentry;

public class Success extends AppCompatActivity {

    public PrefsStore session;
    public TextView successText;

    @Override
    public final void onBackPressed() {
        // After sign-up, Back only closes this screen. For any other message it opens PostJob with
        // no extra, and finishAffinity removes the screens behind it. super.onBackPressed still
        // runs afterwards in both cases.
        if (session.getSuccessMsg().equals("Registered Successfully"))
            finish();
        else {
            Intent intent = new Intent(Success.this, PostJob.class);
            startActivity(intent);
            overridePendingTransition(R.anim.enter, R.anim.exit);
            finishAffinity();
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);

        Sentry.captureMessage("Live Sdk");

        successText = findViewById(R.id.success_text);

        session = new PrefsStore(this);

        successText.setText(session.getSuccessMsg());

        TextView next = findViewById(R.id.next);

        next.setOnClickListener(view -> {
            // Matches are exact and case-sensitive, so a message with any other wording falls to
            // the last branch and opens PostJob with "job".
            if (session.getSuccessMsg().equals("Registered Successfully")) {

                ProgressDialog pdia = new ProgressDialog(this, R.style.MyAlertDialogStyle);
                pdia.setTitle("Please Wait");
                pdia.setMessage("Submitting...");

                if (!pdia.isShowing())
                    pdia.setCancelable(false);
                pdia.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pdia.show();

                network.ApiRequest.ApiRequestBuilder<String> request = new network.ApiRequest.ApiRequestBuilder<>("https://www.cargo-portal.example/api/getloginAfterSignUp");
                request.bodyParameters.put("phone_no", session.getUserPhoneSignUp());
                request.priority = 3;
                new network.ApiRequest<>(request).execute(new SuccessResponseHandler(this, pdia));
            } else if (session.getSuccessMsg().equals("Request Successfully Submitted")) {
                Intent intent = new Intent(Success.this, PostJob.class);
                intent.putExtra("value", "payments");
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                finishAffinity();
            } else {
                Intent intent = new Intent(Success.this, PostJob.class);
                intent.putExtra("value", "job");
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                finishAffinity();
            }
        });
    }

}
