/*
 * Handles clicks on the "to" search field and on its clear button, chosen by mode. Mode 0 mirrors
 * the "from" listener but marks "to" as the target field. Any other mode clears the autocomplete
 * text and predictions, and it closes the overlay when the field was already empty.
 */
package app.booking;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.ui.InputHelper;

import com.app.loadxuser.Pakistan.Activities.PostJob;

public final class ToClearClickListener implements View.OnClickListener {
    public final int mode;
    public final AdvanceSearchFragment fragment;

    public ToClearClickListener(AdvanceSearchFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        switch (this.mode) {
            case 0: {

                AdvanceSearchFragment fragment = this.fragment;

                AdvanceSearchFragment.searchActive = true;
                fragment.fromSelected = false;
                fragment.toSelected = true;

                AdvanceSearchFragment.overlayLayout.setVisibility(View.VISIBLE);
                PostJob.toolbar.setVisibility(View.GONE);
                AdvanceSearchFragment.autocompleteField.requestFocus();


                // Show the keyboard for the search field
                InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(AdvanceSearchFragment.autocompleteField, InputMethodManager.SHOW_IMPLICIT);
                break;
            }

            default: {
                AdvanceSearchFragment fragment = this.fragment;

                // The first clear tap only empties the text and keeps the overlay open. A second
                // tap, on the now empty field, also hides the overlay, restores the toolbar, hides
                // the keyboard and ends the search.
                if(InputHelper.isEmpty(AdvanceSearchFragment.autocompleteField)) {
                    AdvanceSearchFragment.overlayLayout.setVisibility(View.GONE);
                    PostJob.toolbar.setVisibility(View.VISIBLE);
                    fragment.hideKeyboard();
                    AdvanceSearchFragment.searchActive = false;
                }

                AdvanceSearchFragment.autocompleteField.setText("");
                // The prediction list is emptied on every clear tap, whichever branch ran.
                AdvanceSearchFragment.predictions.clear();
                break;
            }


        }
    }
}
