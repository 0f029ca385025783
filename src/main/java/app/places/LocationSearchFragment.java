/*
 * Lets the user pick a pickup and a drop-off location by typing into one shared autocomplete box
 * shown in an overlay. Tapping either location field records which field is being edited and opens
 * the overlay. Each edit of the overlay's text sends an autocomplete request, and
 * PredictionsCallback uses the reply to refill the static predictions list and refresh the
 * adapter. A selection that arrives through onPlaceSelected is written into the recorded field and
 * closes the overlay. Separately, onCreateView fetches the messaging token, and
 * TokenUploadListener hands it to uploadToken, whose reply goes to TokenUploadCallback.
 */
package app.places;

import app.ui.ScreenClickHandler;
import app.ui.DispatchingCallback;
import app.ui.InputHelper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.calendar.PlacesAdapter;
import app.prefs.PrefsStore;
import com.app.loadxuser.Pakistan.Activities.PostJob;
import com.app.loadxuser.R;
import com.google.android.libraries.places.api.Places;
import com.google.firebase.messaging.FirebaseMessaging;

import app.places.PlaceSelectListener;
import io.sentry.Sentry;

import java.util.ArrayList;

import network.ApiRequest;

public class LocationSearchFragment extends Fragment implements PlaceSelectListener {
    public View rootView;
    public TextView verifyContinue, clearButton;
    public String apiKey;
    public EditText pickUpInput, dropOffInput;
    /**
     * Set true when a location field opens the overlay and false whenever the overlay closes; it
     * is static, so all instances share it.
     */
    public static boolean isSearching = false;
    public RecyclerView autocompleteRecycler;
    public PlacesAdapter predictionAdapter;
    /**
     * Raw list of description strings, static so that PredictionsCallback can clear and refill it;
     * the adapter is built over this same list object.
     */
    public static ArrayList predictions = new ArrayList();
    public static EditText autocompleteInput;
    /**
     * These views are static and are reassigned on every onCreateView, so they point at the most
     * recently inflated layout.
     */
    public static LinearLayout overlayLayout, locationLayout;
    public ImageView topLogo;
    public Toolbar toolbar;
    public PrefsStore sessionStore;
    public Animation showAnimation;
    /**
     * Tapping a location field sets one of these two flags to true and the other to false. Both
     * start false, so a selection made before any tap updates neither field.
     */
    public boolean dropOffSelected = false;
    public boolean pickUpSelected;

    /**
     * Writes the chosen text into the field whose flag is set, with pickup checked first, then
     * closes the overlay and shows the toolbar again.
     */
    @Override
    public void onPlaceSelected(String place) {
        if (pickUpSelected) {
            pickUpInput.setText(place);
        } else if (dropOffSelected) {
            dropOffInput.setText(place);
        }

        // Clear autocomplete input and hide the overlay
        autocompleteInput.setText("");
        overlayLayout.setVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);
        predictions.clear();
        hideKeyboard();
        isSearching = false;
    }
    /**
     * Uses the root view's window token, so it works only after onCreateView has assigned
     * rootView.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) rootView.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
         rootView = inflater.inflate(R.layout.fragment_pick_up_drop_off_new, container, false);
        apiKey = getString(R.string.api_key);
        // The Places SDK is initialized once per process with the key from resources; later
        // fragment creations skip this step.
        if(!Places.isInitialized()){
            Places.initialize(getActivity().getApplicationContext(), apiKey);
        }
        Activity activity = (Activity) getContext();
        Context context = getContext();
        sessionStore = new PrefsStore(context);
        locationLayout = rootView.findViewById(R.id.location_lyt);
        showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.view_show);
        AnimationUtils.loadAnimation(getContext(), R.anim.view_hide);
        pickUpInput = rootView.findViewById(R.id.pick_up_autocomplete);
        dropOffInput = rootView.findViewById(R.id.drop_off_autocomplete);
        verifyContinue = rootView.findViewById(R.id.verify_continue);
        CheckBox checkBox = rootView.findViewById(R.id.isBusiness);
        topLogo = rootView.findViewById(R.id.top_logo);
        autocompleteRecycler = rootView.findViewById(R.id.autocompleteRecycler);
        autocompleteInput = rootView.findViewById(R.id.autocomplete); // EditText for autocomplete
        overlayLayout = rootView.findViewById(R.id.overlayLayout);
        // The toolbar comes from the host activity's static field; it is hidden while the overlay
        // is open and shown again when the overlay closes.
        toolbar = PostJob.toolbar;

        clearButton = rootView.findViewById(R.id.clearBtn);

        Sentry.captureMessage("Live Sdk");

        // Start the show animation on the location layout and the top logo
        locationLayout.startAnimation(showAnimation);
        topLogo.startAnimation(showAnimation);

        // Fetch the FCM registration token and upload it once it is available
        // The listener uploads the token only if the task succeeds.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new TokenUploadListener(this));

        // The adapter receives the static predictions list, so PredictionsCallback's in-place
        // clear and refill appear on screen after notifyDataSetChanged.
        predictionAdapter = new PlacesAdapter(predictions, new DispatchingCallback(this, 5), getContext());
        autocompleteRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        autocompleteRecycler.setAdapter(predictionAdapter);

        verifyContinue.setOnClickListener(new ScreenClickHandler(this, 10));

        autocompleteInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including the programmatic clears in onPlaceSelected
                // and in the clear button, and trims surrounding spaces first; nothing delays or
                // merges the requests.
                getPredictions(autocompleteInput.getText().toString().trim());
            }
        });

        pickUpInput.setHint("Enter location");

        // These fields are not focusable, so a tap runs the click listeners below instead of
        // opening the keyboard on the field itself; the typing happens in the overlay's input.
        pickUpInput.setFocusable(false);
        dropOffInput.setFocusable(false);

        pickUpInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks pickup as the target before the overlay opens, so a later onPlaceSelected
                // writes into pickUpInput.
                isSearching = true;
                pickUpSelected = true;
                dropOffSelected = false;

                overlayLayout.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.GONE);
                autocompleteInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(autocompleteInput, InputMethodManager.SHOW_IMPLICIT);

            }
        });

        dropOffInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Works like the pickup listener but marks dropOffInput as the target.
                isSearching = true;
                pickUpSelected = false;
                dropOffSelected = true;

                overlayLayout.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.GONE);
                autocompleteInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(autocompleteInput, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button works in two steps: when the input holds text, a tap only clears it;
                // a tap on an already empty input also closes the overlay and hides the keyboard.
                if(InputHelper.isInputEmpty(autocompleteInput)){
                    overlayLayout.setVisibility(View.GONE);
                    toolbar.setVisibility(View.VISIBLE);
                    hideKeyboard();
                    isSearching = false;
                }
                autocompleteInput.setText("");
                predictions.clear();
            }
        });

        return rootView;
    }

    /**
     * Called by TokenUploadListener with a fetched token; it sends the stored user id and the
     * token as body parameters and passes the reply to TokenUploadCallback.
     */
    void uploadToken(String token) {
        String userId = sessionStore.getUserId();
        String url = "https://www.freight-app.example/api/updateToken";

        ApiRequest.ApiRequestBuilder request = new ApiRequest.ApiRequestBuilder<>(url);
        request.bodyParameters.put("user_id", userId);
        request.bodyParameters.put("token", token);
        request.priority = 3;
        new ApiRequest<>(request).execute(new TokenUploadCallback(this));
    }

    /**
     * Called on each text change; the request carries the API key from resources, and
     * PredictionsCallback parses the reply and replaces the shared list.
     */
    private void getPredictions(String input) {
        // The {input} and {countryName} placeholders are filled from pathParams. The country is
        // fixed to "PK".
        String url = "https://maps.googleapis.com/maps/api/place/autocomplete/json?input={input}&components=country:{countryName}";

        ApiRequest.ApiRequestBuilder request = new ApiRequest.ApiRequestBuilder<>(url);
        request.pathParams.put("input", input);
        request.pathParams.put("countryName", "PK");
        request.setApiKey(apiKey);
        request.priority = 3;
        new ApiRequest<>(request).execute(new PredictionsCallback(this));
    }
}
