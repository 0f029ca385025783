/*
 * Collects sign-up details: name, email, phone, business name, an address picked through Google
 * Places autocomplete, and a user type from a three-item spinner. Click and selection handling is
 * delegated to listener classes that receive this activity and an integer code, and those classes
 * can read the public fields here. The activity itself only fills in the address when a Places
 * result arrives in onActivityResult, and it offers isValidEmail as a static check.
 */
package com.app.loadxuser.Pakistan.Activities;

import app.prefs.PrefsStore;
import app.ui.ScreenClickHandler;
import app.ui.CallbackDispatcher;
import app.ui.ClickHandler;
import app.ui.SignUpClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.loadxuser.R;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.jaredrummler.materialspinner.MaterialSpinner;

import io.sentry.Sentry;

public class SignUp extends AppCompatActivity {

    public static final int initialValue = 0;
    public PrefsStore session;
    public EditText fullNameInput, emailInput, phoneInput, businessNameInput;
    public TextView alreadyText,loginText,businessText,signUpButton,addressText;
    public MaterialSpinner userTypeSpinner;
    /**
     * No code in this class assigns it beyond this empty default.
     */
    public String userType = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        Sentry.captureMessage("Live Sdk");

        session = new PrefsStore(this);

        // Places must be initialized with the API key before autocomplete can be used, and the
        // guard stops a second SignUp creation from initializing it again in the same process.
        if (!Places.isInitialized()) {
            Places.initialize(getApplicationContext(), getString(R.string.api_key));
        }

        fullNameInput = findViewById(R.id.full_name);
        emailInput = findViewById(R.id.email);
        addressText = findViewById(R.id.address);
        phoneInput = findViewById(R.id.phone_number);
        userTypeSpinner = findViewById(R.id.spinner);
        signUpButton = findViewById(R.id.sign_up);
        businessNameInput = findViewById(R.id.business_name);
        alreadyText = findViewById(R.id.already);
        loginText = findViewById(R.id.login);
        businessText = findViewById(R.id.business_text);

        userTypeSpinner.setItems("Business User", "Truck Adda", "Personal User");

        userTypeSpinner.setOnItemSelectedListener(new CallbackDispatcher(this, 1));

        addressText.setOnClickListener(new SignUpClickListener(this, 0));

        alreadyText.setOnClickListener(new ClickHandler(this, 11));

        loginText.setOnClickListener(new ScreenClickHandler(this, 7));

        signUpButton.setOnClickListener(new SignUpClickListener(this, 1));
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for request code 22 are handled; a cancelled autocomplete matches neither
        // branch and leaves the address unchanged.
        if (requestCode == 22) {
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);

                addressText.setText(place.getAddress());

                // Focus is cleared from every text field after the address is filled, so no field
                // is left focused when the screen returns.
                fullNameInput.clearFocus();
                businessNameInput.clearFocus();
                emailInput.clearFocus();
                phoneInput.clearFocus();
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Status status = Autocomplete.getStatusFromIntent(data);
                Toast.makeText(this, "Error: " + status.getStatusMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    public static final boolean isValidEmail(CharSequence target) {
        return (!TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches());
    }
}
