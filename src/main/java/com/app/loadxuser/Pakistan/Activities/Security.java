/*
 * Shows the account-security screen, which offers a password change and account deactivation. The
 * password row is handed to ClickHandler with code 10. Deactivation opens a confirm dialog built
 * from the logout popup layout with its text replaced. Confirming closes that dialog, shows a
 * spinner that cannot be cancelled, and posts the stored user email and id to the deactivation
 * endpoint, with the spinner and this activity given to SecurityCallback for the response.
 */
package com.app.loadxuser.Pakistan.Activities;

import app.prefs.PrefsStore;
import app.ui.ClickHandler;
import app.ui.SecurityCallback;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.loadxuser.R;

import io.sentry.Sentry;

import java.util.Objects;

public class Security extends AppCompatActivity {

    public static final int initialValue = 0;
    public Toolbar toolbar;
    public TextView title;
    public ImageView menuIcon;
    public LinearLayout changePassLayout, deactivateLayout;
    public PrefsStore session;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);

        session = new PrefsStore(this);

        toolbar = findViewById(R.id.toolbar);
        title = findViewById(R.id.toolbarTitle);
        menuIcon = findViewById(R.id.imageMenu);
        changePassLayout = findViewById(R.id.change_pass);
        deactivateLayout = findViewById(R.id.deactivate);

        Sentry.captureMessage("Live Sdk");

        setSupportActionBar(toolbar);
        // Display options 0 with mask DISPLAY_SHOW_TITLE clears that option, so the toolbar's own
        // title view is the only title shown.
        Objects.requireNonNull(getSupportActionBar()).setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);

        title.setText("Security");
        menuIcon.setBackground(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_24, this.getTheme()));

        menuIcon.setOnClickListener(view -> finish());

        ImageView notification = findViewById(R.id.notifications);
        notification.setOnClickListener(view -> {
            Intent intent = new Intent(Security.this, NotificationsList.class);

            startActivity(intent);
            overridePendingTransition(R.anim.enter, R.anim.exit);
        });

        changePassLayout.setOnClickListener(new ClickHandler(this, 10));

        deactivateLayout.setOnClickListener(view -> {
            Dialog dialog = new Dialog(Security.this);
            dialog.setContentView(R.layout.logout_popup);
            Window window = dialog.getWindow();
            // A transparent window background lets only the popup layout's own drawing show,
            // without the default dialog background.
            Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView text = dialog.findViewById(R.id.main_text);
            text.setText("Are you sure you want to deactivate your account?");
            TextView no = dialog.findViewById(R.id.no);
            TextView yes = dialog.findViewById(R.id.yes);

            yes.setOnClickListener(view1 -> {
                // The confirm dialog is closed before the spinner appears, so the two are never on
                // screen together.
                dialog.dismiss();

                // Inside these lambdas `this` is the Security activity, so the spinner belongs to
                // it and uses the MyAlertDialogStyle theme.
                ProgressDialog pdia = new ProgressDialog(this, R.style.MyAlertDialogStyle);
                pdia.setTitle("Please Wait");
                pdia.setMessage("Deactivating your account...");

                // A dialog that has just been constructed is not showing yet, so this check always
                // passes and the spinner is made non-cancellable before it is shown.
                if (!pdia.isShowing())
                    pdia.setCancelable(false);
                pdia.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pdia.show();

                network.ApiRequest.ApiRequestBuilder<String> request = new network.ApiRequest.ApiRequestBuilder<>("https://www.cargo-portal.example/api/userDeactiveAccount");
                request.bodyParameters.put("user_email", session.getUserEmail());
                request.bodyParameters.put("user_id", session.getUserId());
                request.priority = 3;
                // The spinner travels with the callback, because nothing in this method hides it
                // again after the request starts.
                new network.ApiRequest<>(request).execute(new SecurityCallback(this, pdia));
            });

            // Tapping No only dismisses the popup, and no request is sent.
            no.setOnClickListener(new DismissDialogListener(dialog));

            dialog.show();
        });
    }
}
