/*
 * Handles clicks for the advanced search screen, with the action chosen by the mode passed in.
 * Mode 0 opens the search overlay to edit the "from" location. It marks that field as the target,
 * hides the PostJob toolbar and shows the keyboard. Any other mode saves the from and to text, the
 * selected vehicle and the selected date to default shared preferences, then starts the results
 * activity with a custom animation. Both paths work on static state held by AdvanceSearchFragment.
 */
package app.booking;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.app.loadxuser.Pakistan.Activities.PostJob;
import com.app.loadxuser.Pakistan.Activities.TransporterAvailabilitySearchResults;
import com.app.loadxuser.R;

public final class FromSearchClickListener implements View.OnClickListener {
    /**
     * 0 opens the "from" search; every other value runs the search.
     */
    public final int mode;
    public final AdvanceSearchFragment fragment;

    public FromSearchClickListener(AdvanceSearchFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        switch (this.mode) {
            case 0: {

                AdvanceSearchFragment fragment = this.fragment;

                AdvanceSearchFragment.searchActive = true;
                // This pair marks "from" as the field being edited. ToClearClickListener's mode 0
                // sets the opposite pair.
                fragment.fromSelected = true;
                fragment.toSelected = false;

                AdvanceSearchFragment.overlayLayout.setVisibility(View.VISIBLE);
                PostJob.toolbar.setVisibility(View.GONE);
                AdvanceSearchFragment.autocompleteField.requestFocus();


                // Show the keyboard for the search field
                InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(AdvanceSearchFragment.autocompleteField, InputMethodManager.SHOW_IMPLICIT);
                break;
            }

            default: {
                final AdvanceSearchFragment fragment = this.fragment;

                // The labels "From" and "To" mean no place was chosen, so an empty string is
                // stored instead of the label.
                String from = fragment.fromText.getText().toString().equals("From") ? "" :  fragment.fromText.getText().toString();
                String to = fragment.toText.getText().toString().equals("To") ? "" :  fragment.toText.getText().toString();

                // Store the search criteria for the results screen
                Context context = fragment.getContext();
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                editor.putString("pickUpBookTransporter", from);
                editor.putString("dropOffBookTransporter", to);
                editor.putString("vehicleNameBookTransporter", AdvanceSearchFragment.selectedVehicle);
                editor.putString("dateBookTransporter", AdvanceSearchFragment.selectedDate);
                // apply updates the in-memory preferences at once, so the activity started next
                // can read these values even though the disk write finishes later.
                editor.apply();

                Intent intent = new Intent(fragment.getContext(), TransporterAvailabilitySearchResults.class);
                fragment.startActivity(intent);

                // Calling this right after startActivity makes the enter and exit animations apply
                // to that transition.
                fragment.activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            }


        }
    }
}
