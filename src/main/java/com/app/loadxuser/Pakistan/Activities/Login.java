/*
 * Binds the phone, password and three text links from activity_login, then gives each link a click
 * listener built from this activity and an integer. The activity sends no request itself and
 * leaves every action to those listeners.
 */
package com.app.loadxuser.Pakistan.Activities;

import app.prefs.PrefsStore;
import app.ui.ActivityClickListener;
import app.ui.ClickHandler;
import app.ui.ScreenClickHandler;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.loadxuser.R;

/**
 * Log in with phone number and password; links to password reset and sign-up.
 */
public class Login extends AppCompatActivity {
    /**
     * Public, so code that holds this activity, such as the click listeners set below, can read
     * the entered phone number and password and reach the session.
     */
    public EditText phoneInput, passwordInput;
    public TextView loginButton, forgotPasswordText, signUpText;
    public PrefsStore sessionManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        sessionManager = new PrefsStore(this);

        phoneInput = findViewById(R.id.phone_number);
        passwordInput = findViewById(R.id.password);
        loginButton = findViewById(R.id.login);
        forgotPasswordText = findViewById(R.id.forgot_password);
        signUpText = findViewById(R.id.sign_up);

        loginButton.setOnClickListener(new ActivityClickListener(this, 4));
        forgotPasswordText.setOnClickListener(new ScreenClickHandler(this, 5));
        signUpText.setOnClickListener(new ClickHandler(this, 7));
    }
}
