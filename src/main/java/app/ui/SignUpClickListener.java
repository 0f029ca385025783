/*
 * Handles two clicks on the SignUp screen, chosen by action: 0 opens the Places autocomplete
 * overlay for an address, and any other value validates the sign-up form. Validation checks user
 * type, full name, the business name when that field is visible, then optional email, phone and
 * address. It stops at the first failure, with an error and focus on that field, or a toast for
 * user type. When everything passes, the OTP extra "signUp" and the entered details are saved to
 * the activity's session and OtpVerification starts with the enter/exit animation.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.app.loadxuser.Pakistan.Activities.OtpVerification;
import com.app.loadxuser.Pakistan.Activities.SignUp;
import com.app.loadxuser.R;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public final class SignUpClickListener implements View.OnClickListener {
    /**
     * 0 selects the address autocomplete; every other value runs form validation.
     */
    public final int action;
    public final SignUp activity;

    public SignUpClickListener(SignUp activity, int action) { this.action = action; this.activity = activity; }
    @Override
    public final void onClick(View v) { switch (action) {
        // Each case ends in break, so action 0 never falls through into validation.
        case 0: { SignUp activity = this.activity;{
        // Set the fields to specify which types of place data to
        // return after the user has made a selection.
        List<Place.Field> fields = Collections.singletonList(Place.Field.ADDRESS);

        // Start the autocomplete intent.
        Intent intent = new Autocomplete.IntentBuilder(
                AutocompleteActivityMode.OVERLAY, fields)
                .setCountry("PK")
                .build(activity);
        // Only the ADDRESS field is requested and results are limited to country code PK; the
        // choice comes back through the activity's result callback with request code 22.
        activity.startActivityForResult(intent, 22);
                    }
        } break;
        default: { SignUp activity = this.activity;{
            // An empty userType means no type was chosen; there is no input to mark, so a toast is
            // used instead.
            if (activity.userType.equals("")) {
                Toast.makeText(activity, "Please select user type", Toast.LENGTH_SHORT).show();
            } else if (TextHelper.isEmpty(activity.fullNameInput)) {
                activity.fullNameInput.setError("Please Enter Name");
                activity.fullNameInput.requestFocus();
            } else if (!Pattern.compile("^[\\p{L} .'-]+$", Pattern.CASE_INSENSITIVE).matcher(activity.fullNameInput.getText().toString()).find()) {
                activity.fullNameInput.setError("Please Enter Valid Name");
                activity.fullNameInput.requestFocus();
            } else if (activity.fullNameInput.getText().toString().length() < 3) {
                activity.fullNameInput.setError("Name should be at least 3 characters");
                activity.fullNameInput.requestFocus();
            } else if (activity.businessNameInput.getVisibility() == View.VISIBLE 
                ? TextHelper.isEmpty(activity.businessNameInput)
                : false) {
                // Error and focus go to businessNameInput, so the user sees which of the two name
                // fields failed.
                activity.businessNameInput.setError("Please Enter Name");
                activity.businessNameInput.requestFocus();
            } else if (activity.businessNameInput.getVisibility() == View.VISIBLE
                ? !Pattern.compile("^[\\p{L} .'-]+$", Pattern.CASE_INSENSITIVE).matcher(activity.businessNameInput.getText().toString()).find()
                : false) {
                activity.businessNameInput.setError("Please Enter Valid Name");
                activity.businessNameInput.requestFocus();
            } else if (activity.businessNameInput.getVisibility() == View.VISIBLE && activity.businessNameInput.getText().toString().length() < 3) {
                activity.businessNameInput.setError("Name should be at least 3 characters");
                activity.businessNameInput.requestFocus();
            }
            else {
                // The visible and hidden business branches repeat the same email, phone and
                // address checks, so keep the copies in step when editing.
                if (activity.businessNameInput.getVisibility() == View.VISIBLE){
                    // Email is optional: an empty email goes straight to the phone and address
                    // checks.
                    if (TextHelper.isEmpty(activity.emailInput)) {
                        if (TextHelper.isEmpty(activity.phoneInput)) {
                            activity.phoneInput.setError("Please Enter Phone Number");
                            activity.phoneInput.requestFocus();
                        } else if(!activity.phoneInput.getText().toString().startsWith("0")){
                            activity.phoneInput.setError("Invalid Phone Number, Must Start From 0");
                            activity.phoneInput.requestFocus();
                        }else if (activity.phoneInput.getText().toString().length()<11){
                            activity.phoneInput.setError("Please Enter Valid Phone Number");
                            activity.phoneInput.requestFocus();
                        }else if(activity.addressText.getText().toString().isEmpty()){
                            activity.addressText.setError("Please enter address");
                            activity.addressText.requestFocus();
                        }  else {
                            // The session is written before OtpVerification starts, so the details
                            // are stored by the time that screen opens.
                            activity.session.setOtpExtra("signUp",activity);
                            // Values are passed as user type, full name, business name, email,
                            // phone and address, in that order; an empty email is saved as empty
                            // text.
                            activity.session.saveSignUpDetails(activity.userType,activity.fullNameInput.getText().toString(), activity.businessNameInput.getText().toString(), activity.emailInput.getText().toString(), activity.phoneInput.getText().toString(), activity.addressText.getText().toString(), activity);
                            activity.startActivity(new Intent(activity, OtpVerification.class));
                            activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                        }
                    } else {
                        // A non-empty email is trimmed before SignUp.isValidEmail, while the email
                        // saved later is the untrimmed text.
                        if (!SignUp.isValidEmail(activity.emailInput.getText().toString().trim())) {
                            activity.emailInput.setError("Please Enter Valid Email");
                            activity.emailInput.requestFocus();
                        }else {
                            // With a valid email, the phone and address rules are the same as in
                            // the empty-email branch.
                            if (TextHelper.isEmpty(activity.phoneInput)) {
                                activity.phoneInput.setError("Please Enter Phone Number");
                                activity.phoneInput.requestFocus();
                            } else if(!activity.phoneInput.getText().toString().startsWith("0")){
                                activity.phoneInput.setError("Invalid Phone Number, Must Start From 0");
                                activity.phoneInput.requestFocus();
                            }else if (activity.phoneInput.getText().toString().length()<11){
                                // Only this copy words the length error as "Mobile Number"; the
                                // other copies say "Phone Number".
                                activity.phoneInput.setError("Please Enter Valid Mobile Number");
                                activity.phoneInput.requestFocus();
                            }else if(activity.addressText.getText().toString().isEmpty()){
                                activity.addressText.setError("Please enter address");
                                activity.addressText.requestFocus();
                            }  else {
                                activity.session.setOtpExtra("signUp",activity);
                                activity.session.saveSignUpDetails(activity.userType,activity.fullNameInput.getText().toString(), activity.businessNameInput.getText().toString(), activity.emailInput.getText().toString(), activity.phoneInput.getText().toString(), activity.addressText.getText().toString(), activity);
                                activity.startActivity(new Intent(activity, OtpVerification.class));
                                activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                            }
                        }
                    }
                }else{
                    if (TextHelper.isEmpty(activity.emailInput)) {
                        // Phone is required in every branch, whether or not an email was given.
                        if (TextHelper.isEmpty(activity.phoneInput)) {
                            activity.phoneInput.setError("Please Enter Phone Number");
                            activity.phoneInput.requestFocus();
                        } else if(!activity.phoneInput.getText().toString().startsWith("0")){
                            activity.phoneInput.setError("Invalid Phone Number, Must Start From 0");
                            activity.phoneInput.requestFocus();
                        }else if (activity.phoneInput.getText().toString().length()<11){
                            activity.phoneInput.setError("Please Enter Valid Phone Number");
                            activity.phoneInput.requestFocus();
                        }else if(activity.addressText.getText().toString().isEmpty()){
                            activity.addressText.setError("Please enter address");
                            activity.addressText.requestFocus();
                        }  else {
                            // The business name saved is whatever the hidden field holds.
                            activity.session.setOtpExtra("signUp",activity);
                            activity.session.saveSignUpDetails(activity.userType,activity.fullNameInput.getText().toString(), activity.businessNameInput.getText().toString(), activity.emailInput.getText().toString(), activity.phoneInput.getText().toString(),activity.addressText.getText().toString(), activity);
                            activity.startActivity(new Intent(activity, OtpVerification.class));
                            activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                        }
                    } else {
                        if (!SignUp.isValidEmail(activity.emailInput.getText().toString().trim())) {
                            activity.emailInput.setError("Please Enter Valid Email");
                            // An invalid email stops validation here, before phone and address are
                            // checked.
                            activity.emailInput.requestFocus();
                        }else {
                            if (TextHelper.isEmpty(activity.phoneInput)) {
                                activity.phoneInput.setError("Please Enter Phone Number");
                                activity.phoneInput.requestFocus();
                            } else if(!activity.phoneInput.getText().toString().startsWith("0")){
                                activity.phoneInput.setError("Invalid Phone Number, Must Start From 0");
                                activity.phoneInput.requestFocus();
                            }else if (activity.phoneInput.getText().toString().length()<11){
                                activity.phoneInput.setError("Please Enter Valid Phone Number");
                                activity.phoneInput.requestFocus();
                            }else if(activity.addressText.getText().toString().isEmpty()){
                                // Address is the last check before the session is written.
                                activity.addressText.setError("Please enter address");
                                activity.addressText.requestFocus();
                            }  else {
                                activity.session.setOtpExtra("signUp",activity);
                                activity.session.saveSignUpDetails(activity.userType,activity.fullNameInput.getText().toString(), activity.businessNameInput.getText().toString(), activity.emailInput.getText().toString(), activity.phoneInput.getText().toString(),activity.addressText.getText().toString(), activity);
                                activity.startActivity(new Intent(activity, OtpVerification.class));
                                activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                            }
                        }
                    }
                }
            }
            }
        } break;
        } }
}
