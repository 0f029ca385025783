/*
 * A screen for choosing a vehicle type, a goods type, a number of helpers and an estimated weight.
 * onCreate binds the views, covers the three spinners with a loader and starts two requests at the
 * same time. One request fills three parallel vehicle lists and the other fills the goods names,
 * and each request feeds its spinner. Each request also switches between the content layouts and a
 * no-data layout. Spinner choices and the two buttons go to listener objects built from this
 * activity and a number. A watcher on the weight field compares the typed value with maxWeight, so
 * maxWeight must hold a numeric string before text reaches that field, which starts disabled.
 */
package com.app.loadxuser.Pakistan.PostJob.Activities;

import app.ui.ActivityClickListener;
import app.ui.CallbackDispatcher;
import app.ui.ClickHandler;
import app.ui.DispatchingCallback;
import app.ui.GoodsSpinnerListener;
import app.ui.InputHelper;
import app.prefs.PrefsStore;
import compat.ContextColorHelper;
import loader.LoaderHelper;
import network.ApiRequest;
import errors.ApiError;
import callbacks.ApiCallback;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.loadxuser.Pakistan.Activities.NotificationsList;
import com.app.loadxuser.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VehicleAndGoodsInfo extends AppCompatActivity {

    /**
     * The main and secondary layouts are always shown or hidden together, and noDataLayout always
     * takes the opposite state.
     */
    public LinearLayout mainContentLayout;
    public LinearLayout secondaryContentLayout;
    public LinearLayout noDataLayout;
    public LoaderHelper loader;
    public ScrollView mainScrollView;
    public PrefsStore session;
    public MaterialSpinner vehicleSpinner, goodsSpinner;
    public MaterialSpinner helpersSpinner;
    public TextView nextButton;
    public EditText otherGoods, estimatedWeight;
    public TextView otherTextView;
    /**
     * The selections start as "" for vehicle and goods and as "0" for helpers, which matches the
     * "None" text the helpers spinner shows at first.
     */
    public String selectedVehicle, selectedGoods, selectedHelpers, maxWeight;
    /**
     * vehicleNames, vehicleIds and weightsAllowed are parallel. Index i in each list comes from
     * the same JSON element, so they must only grow together by appending.
     */
    public ArrayList vehicleNames, vehicleIds, weightsAllowed, goodsTypeNames;
    public TextView tryAgainButton;
    public TextView toolbarTitle;
    public ImageView menuIcon;

    /**
     * Fetches the vehicle list and appends each entry's name, id and allowed weight to the
     * parallel lists. It then hands the names to vehicleSpinner. It never hides the loader; only
     * the goods request does.
     */
    public final void loadVehicles() {

        String vehiclesUrl = "https://api.cargo-service.example/api/getVehicleList";

        ApiRequest.ApiRequestBuilder requestBuilder = new ApiRequest.ApiRequestBuilder<>(vehiclesUrl);
        requestBuilder.priority = 3;
        ApiRequest vehiclesRequest = new ApiRequest<>(requestBuilder);
        vehiclesRequest.execute(new ApiCallback() {
            @Override
            public void onError(ApiError error) {

                // Only the logging depends on the error code. Both branches lead to the same toast
                // and the same switch to the no-data layout.
                if (error.errorCode != 0) {

                    //there is some error with error code
                    Log.d("Error","onError errorCode : "+error.errorCode);
                    Log.d("Error","onError errorBody : "+error.errorBody);
                    Log.d("Error","onError errorDetail : "+error.errorDetail);

                } else {

                    Log.d("Error","onError errorDetail : "+error.errorDetail);

                }

                Toast.makeText(VehicleAndGoodsInfo.this, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                mainContentLayout.setVisibility(View.GONE);
                secondaryContentLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);

            }

            @Override
            public void onSuccess(String response) {

                try {

                    JSONArray jsonArray = new JSONArray(response);
                    // The first element also carries the status. An empty array makes
                    // getJSONObject(0) throw, which the catch below turns into the no-data layout.
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String result = jsonObject.optString("result");

                    // optString gives "" when "result" is missing, so a missing status counts as
                    // success. Only an explicit "0" shows the server message.
                    if(result.equals("0")){
                        //show no data layout
                        String mssg = jsonObject.optString("message");
                        Toast.makeText(VehicleAndGoodsInfo.this, ""+mssg, Toast.LENGTH_SHORT).show();
                        mainContentLayout.setVisibility(View.GONE);
                        secondaryContentLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);

                    } else if (noDataLayout.getVisibility() != View.VISIBLE) {
                        mainContentLayout.setVisibility(View.VISIBLE);
                        secondaryContentLayout.setVisibility(View.VISIBLE);
                        noDataLayout.setVisibility(View.GONE);

                        // getString throws when a key is missing. Entries appended before the
                        // failing element stay in the lists, and the catch still shows the no-data
                        // layout.
                        for(int i=0;i<jsonArray.length();i++) {

                            JSONObject vehicle = jsonArray.getJSONObject(i);
                            vehicleNames.add(vehicle.getString("vehicle_name_formated"));
                            vehicleIds.add(vehicle.getString("vt_id"));
                            weightsAllowed.add(vehicle.getString("weight_allowed"));

                        }

                        vehicleSpinner.setItems(vehicleNames);

                    }

                }

                catch (Exception e) {

                    Toast.makeText(VehicleAndGoodsInfo.this, "Something Went Wrong , Try Again", Toast.LENGTH_SHORT).show();
                    mainContentLayout.setVisibility(View.GONE);
                    secondaryContentLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);

                }

            }

        });

    }

    /**
     * Works like loadVehicles but keeps only "gt_name". It also hides the loader on every outcome,
     * so the spinners stay covered until this request finishes.
     */
    public final void loadGoodsTypes() {

        String goodsTypesUrl = "https://api.cargo-service.example/api/getGoodsTypeList";

        ApiRequest.ApiRequestBuilder requestBuilder = new ApiRequest.ApiRequestBuilder<>(goodsTypesUrl);
        requestBuilder.priority = 3;
        ApiRequest goodsTypesRequest = new ApiRequest<>(requestBuilder);
        goodsTypesRequest.execute(new ApiCallback() {
            @Override
            public void onError(ApiError error) {

                if (error.errorCode != 0) {

                    //there is some error with error code
                    Log.d("Error","onError errorCode : "+error.errorCode);
                    Log.d("Error","onError errorBody : "+error.errorBody);
                    Log.d("Error","onError errorDetail : "+error.errorDetail);

                } else {

                    Log.d("Error","onError errorDetail : "+error.errorDetail);

                }

                // The toast text is the fixed message with error.toString() appended directly
                // after it.
                Toast.makeText(VehicleAndGoodsInfo.this, InputHelper.newBuilder("Please Check Your Internet Connection").append(error.toString()).toString(), Toast.LENGTH_LONG).show();
                loader.hide();
                mainContentLayout.setVisibility(View.GONE);
                secondaryContentLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);

            }

            @Override
            public void onSuccess(String response) {

                try {

                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String result = jsonObject.optString("result");

                    if(result.equals("0")){
                        //show no data layout
                        String mssg = jsonObject.optString("message");
                        Toast.makeText(VehicleAndGoodsInfo.this, ""+mssg, Toast.LENGTH_SHORT).show();
                        mainContentLayout.setVisibility(View.GONE);
                        secondaryContentLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);

                    } else if (noDataLayout.getVisibility() != View.VISIBLE) {
                        mainContentLayout.setVisibility(View.VISIBLE);
                        secondaryContentLayout.setVisibility(View.VISIBLE);
                        noDataLayout.setVisibility(View.GONE);

                        for(int i=0;i<jsonArray.length();i++) {

                            JSONObject goodsType = jsonArray.getJSONObject(i);
                            goodsTypeNames.add(goodsType.getString("gt_name"));

                        }

                        goodsSpinner.setItems(goodsTypeNames);

                    }

                    // This runs after both the "0" branch and the populated branch, so the loader
                    // goes away whether or not data arrived.
                    loader.hide();

                } catch (Exception e) {
                    // Any JSON or key failure lands here. The exception text is shown, logged, and
                    // followed by the same no-data switch as a network error.
                    Toast.makeText(VehicleAndGoodsInfo.this, InputHelper.newBuilder("Something Went Wrong , Try Again").append(e.toString()).toString(), Toast.LENGTH_SHORT).show();
                    Log.d("Error","onError errorCode : "+e.toString());
                    loader.hide();
                    mainContentLayout.setVisibility(View.GONE);
                    secondaryContentLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before any findViewById call, or every lookup below returns
        // null.
        setContentView(R.layout.activity_vehicle_and_goods_info);

        session = new PrefsStore(this);

        vehicleSpinner = findViewById(R.id.vehicleSpinner);
        goodsSpinner = findViewById(R.id.goodsSpinner);
        helpersSpinner = findViewById(R.id.helpersSpinner);
        nextButton = findViewById(R.id.nextBtn);
        mainScrollView = findViewById(R.id.main_lyt);
        otherGoods = findViewById(R.id.other_goods);
        // The other-goods input and its label start hidden, and the weight field starts disabled.
        // The spinner listeners receive this activity and can reach these public fields.
        otherGoods.setVisibility(View.GONE);
        otherTextView = findViewById(R.id.other_text);
        otherTextView.setVisibility(View.GONE);
        estimatedWeight = findViewById(R.id.estimated_weight);
        estimatedWeight.setEnabled(false);

        // The loader is attached to the scroll view and given the three spinners, so it covers
        // them while the lists load.
        loader = new LoaderHelper(this);
        loader.attach(mainScrollView);
        loader.addViews(vehicleSpinner, goodsSpinner, helpersSpinner);
        loader.show();

        // The lists are created before loadVehicles and loadGoodsTypes run. Their callbacks append
        // to these fields and would fail on null lists.
        vehicleNames = new ArrayList();
        vehicleIds =  new ArrayList();
        weightsAllowed =  new ArrayList();
        goodsTypeNames =  new ArrayList();

        selectedVehicle="";
        selectedGoods="";
        selectedHelpers="0";

        menuIcon = findViewById(R.id.imageMenu);
        toolbarTitle = findViewById(R.id.toolbarTitle);
        mainContentLayout = findViewById(R.id.sub_lyt1);
        secondaryContentLayout = findViewById(R.id.sub_lyt2);
        noDataLayout = findViewById(R.id.no_lyt);
        tryAgainButton = findViewById(R.id.try_again);

        toolbarTitle.setText("Vehicle & Goods Info");
        // The menu icon is reused as a back arrow, and its click only finishes this activity.
        menuIcon.setBackground(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_24,getTheme()));

        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        (findViewById(R.id.notifications)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the notifications screen with custom enter and exit animations.
                Intent intent = new Intent(VehicleAndGoodsInfo.this, NotificationsList.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });


        // The retry button's listener gets this activity and a number; what it runs is defined in
        // ActivityClickListener.
        tryAgainButton.setOnClickListener(new ActivityClickListener(this,7));

        nextButton.setOnClickListener(new ClickHandler(this,12));


        // Both requests run at the same time and each one sets the visibility of the three
        // layouts. A failure shows the no-data layout, and a later success leaves it there (its
        // retry loads both again).
        loadVehicles();
        loadGoodsTypes();

        // The spinners are configured after the requests start. The items for vehicles and goods
        // arrive later through setItems in the callbacks.
        vehicleSpinner.setHint("Select Vehicle");
        vehicleSpinner.setTextColor(ContextColorHelper.getColor(this, R.color.textColorPrimary));
        vehicleSpinner.setOnItemSelectedListener(new DispatchingCallback(this,4));

        goodsSpinner.setHint("Select Goods Type");
        goodsSpinner.setTextColor(ContextColorHelper.getColor(this, R.color.textColorPrimary));
        goodsSpinner.setOnItemSelectedListener(new GoodsSpinnerListener(this,4));

        helpersSpinner.setText("None");
        // The helper labels are ordered so that position 0 is "None" and position n is n helpers.
        helpersSpinner.setItems("None","1 Helper","2 Helpers","3 Helpers","4 Helpers");
        helpersSpinner.setTextColor(ContextColorHelper.getColor(this, R.color.textColorPrimary));
        helpersSpinner.setOnItemSelectedListener(new CallbackDispatcher(this,5));

        // Only afterTextChanged does any work, so each edit is checked once the new text is in
        // place.
        estimatedWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // A maximum of "0" skips the weight check entirely, so no error is set for any
                // value.
                if(maxWeight.equals("0")){

                } else {

                    // The empty check runs first. The pattern accepts "12", "12.", "12.5" and
                    // ".5", and rejects "-3", "1e3" or any text with spaces, so parseDouble only
                    // sees plain decimals.
                    if(!InputHelper.isEmpty(estimatedWeight) && estimatedWeight.getText().toString().matches("\\d+\\.?\\d*|\\.\\d+")) {

                        // Only a strictly greater weight is flagged. With a maximum of "1000",
                        // typing "1200" sets the error and "1000" does not. Text that is not yet a
                        // number, such as ".", is left until Next checks it.
                        if(Double.parseDouble(estimatedWeight.getText().toString()) > Double.parseDouble(maxWeight)){

                            // The error is only set here, never cleared by this watcher.
                            estimatedWeight.setError("Vehicle is over weighted");

                        }

                    }

                }

            }
        });

    }
}
