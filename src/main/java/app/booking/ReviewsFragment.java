/*
 * Lists the feedback received by the stored transporter in a RecyclerView, with a no-data panel
 * and a tap-to-retry label. onCreateView wires the views, binds an adapter to the shared reviews
 * list and calls loadReviews. loadReviews posts the transporter id and fills that list from the
 * JSON array reply. A reply whose first object has result "0" shows the panel instead of the list.
 * The retry label clears the list before loading again.
 */
package app.booking;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.PrefsStore;
import app.recycler.ReviewAdapter;
import app.ui.InputHelper;
import app.ui.LogUtils;
import com.app.loadxuser.R;
import errors.ApiError;
import callbacks.ApiCallback;
import models.ReviewItem;
import loader.LoaderHelper;
import network.ApiRequest;

import io.sentry.Sentry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReviewsFragment extends Fragment {
    public View rootView;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public RelativeLayout noDataLayout;
    public TextView tryAgainText;
    public ReviewAdapter adapter;
    /**
     * Raw list shared with every ReviewAdapter created here. loadReviews appends to it, and the
     * retry click clears it.
     */
    public ArrayList reviews;
    public PrefsStore session;
    /**
     * Hidden on the failure paths in loadReviews.
     */
    public LoaderHelper progressDialog;


    public ReviewsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_reviews, container, false);
        Sentry.captureMessage("Live Sdk");
        recyclerView = rootView.findViewById(R.id.recycler_view);
        noDataLayout = rootView.findViewById(R.id.no_lyt);
        tryAgainText = rootView.findViewById(R.id.try_again);
        progressDialog = new LoaderHelper(getContext());
        session = new PrefsStore(getContext());
        reviews = new ArrayList<>();

        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        LinearLayoutManager verticalManager = new LinearLayoutManager(getContext());
        // Replaces the manager set just above. Both lay items out vertically.
        recyclerView.setLayoutManager(verticalManager);
        adapter = new ReviewAdapter(getContext(), reviews);
        recyclerView.setAdapter(adapter);
        loadReviews();

        tryAgainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing first stops a retry from appending a second copy of rows that are
                // already shown.
                reviews.clear();
                loadReviews();
            }
        });
        return rootView;
    }
    public void loadReviews() {
        ApiRequest.ApiRequestBuilder requestBuilder =
                new ApiRequest.ApiRequestBuilder<>("https://www.cargo-hub.example/api/getFeedBackList");
        // Reads "transporterId" straight from the shared preferences. An absent value is sent as
        // an empty string.
        String userId = session.prefs.getString("transporterId", "");
        requestBuilder.bodyParameters.put("user_id", userId);
        requestBuilder.priority = 3;
        new ApiRequest<>(requestBuilder)
                .execute(new ApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {

                            JSONArray jsonArray = new JSONArray(response);
                            // Only the first object's result field decides the branch. optString
                            // returns "" when the field is missing, which takes the else branch.
                            String result = jsonArray.getJSONObject(0).optString("result");
                            if (result.equals("0")) {
                                recyclerView.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);
                            } else {
                                // Every object in the array becomes one row, including the first
                                // one.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);

                                    // getString throws JSONException when job_title is absent.
                                    // That sends control to the catch and stops adding rows at
                                    // that object.
                                    object.getString("job_title");
                                    // The optString fields default to "" when absent.
                                    reviews.add(new ReviewItem(
                                            object.optString("user_name"),
                                            object.optString("feed_back_star"),
                                            object.optString("feed_date"),
                                            object.optString("description")));

                                    // A new adapter over the same list is set after each row is
                                    // added, and visibility is switched each time.
                                    adapter = new ReviewAdapter(getContext(), reviews);
                                    recyclerView.setAdapter(adapter);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    noDataLayout.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            // Also reached on malformed JSON or an empty array, because
                            // getJSONObject(0) then throws.
                            Toast.makeText(getContext(), "Something Went Wrong , Try Again", Toast.LENGTH_SHORT).show();
                            Log.d("ContentValues", "onError errorCode : " + e.toString());
                            progressDialog.hide();
                        }
                    }

                    @Override
                    public void onError(ApiError apiError) {
                        // errorCode 0 is handled as the connectivity case. Any other code logs the
                        // code, body and detail.
                        if (apiError.errorCode != 0) {
                            LogUtils.appendAndLog(InputHelper.appendLogAndRenew(LogUtils.appendLogAndRenew(
                                    InputHelper.newBuilder("onError errorCode : "), apiError.errorCode, "Error",
                                    "onError errorBody : "), apiError.errorBody, "Error", "onError errorDetail : "),
                                    apiError.errorDetail, "Error");
                            progressDialog.hide();
                        } else {
                            // error in internet connectivity
                            LogUtils.appendAndLog(InputHelper.newBuilder("onError errorDetail : "),
                                    apiError.errorDetail, "Error");
                            progressDialog.hide();

                        }
                        // Shown after both branches, so a server error also shows the connectivity
                        // message.
                        Toast.makeText(getContext(), "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                        progressDialog.hide();
                    }
                });
    }

}
