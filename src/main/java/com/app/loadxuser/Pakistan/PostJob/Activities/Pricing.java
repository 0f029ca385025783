/*
 * Shows the pricing and booking step of posting a job: it requests a price quote built from stored
 * job details, fills a horizontal date strip with one priced entry per day, and offers two-hour
 * pickup slots split into AM and PM halves. fetchPrice runs from onCreate, and its success
 * callback stores fare details and the first day's selection, then calls setupTimeSlots, which
 * chooses the half from the current hour through selectAm or selectPm. Those static methods and
 * updateTimeSlots work on static view fields, so they rely on onCreate having assigned those views
 * first. A loader covers the scroll area while the request runs, and each failure path swaps the
 * content for the retry layout.
 */
package com.app.loadxuser.Pakistan.PostJob.Activities;

import app.ui.CallbackDispatcher;
import app.ui.InputHelper;
import app.ui.LogUtils;
import compat.ContextColorHelper;
import app.prefs.PrefsStore;
import app.postjob.listeners.PricingActionClickListener;
import app.postjob.listeners.PricingBookingClickListener;
import app.postjob.listeners.PricingPriceWatcher;
import app.postjob.listeners.PricingStepClickListener;
import app.calendar.CalendarAdapter;
import models.PriceItem;
import loader.LoaderHelper;
import network.ApiRequest;
import callbacks.ApiCallback;
import errors.ApiError;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.loadxuser.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds its views and selection state in fields that the listeners built with this instance can
 * reach; the static fields belong to the class, so their values carry over from one instance of
 * this screen to the next.
 */
public class Pricing extends AppCompatActivity {
    /**
     * Static so that the static selectAm, selectPm and updateTimeSlots can restyle the toggle
     * buttons and spinner without an instance.
     */
    public static TextView amButton, pmButton, currentDateText, totalPriceText;
    public TextView submitButton, toolbarTitle, errorText, tryAgainButton;
    public ImageView menuButton, leftButton, rightButton;
    public RecyclerView dateTimeRecycler;
    public CalendarAdapter adapter;
    /**
     * Set to true at the end of setupTimeSlots, after the first reply has produced a slot list.
     */
    public static boolean isPricingLoaded = false;
    public LinearLayoutManager verticalLayoutManager, horizontalLayoutManager;
    /**
     * Raw list of PriceItem objects built from the reply's calendar array and handed to
     * CalendarAdapter; fetchPrice only appends to it.
     */
    public ArrayList calendarItems;
    public PrefsStore prefs;
    /**
     * selectedDay starts as an empty string so updateTimeSlots can call equals on it before any
     * reply; amPm stays null until selectAm or selectPm sets it, and both do so before calling
     * updateTimeSlots, which reads it.
     */
    public static String selectedDay = "", amPm;
    public static MaterialSpinner timeSpinner;
    /**
     * The same spinner under the name PriceClickListener uses.
     */
    public static MaterialSpinner timeSlotSpinner;
    public LoaderHelper loaderHelper;
    public ScrollView mainScroll;
    public LinearLayout noResultLayout;
    public static EditText amountInput;
    /**
     * helperCharges, isAllowedCustomPrice and customPricePercent are copied from the price reply
     * with optString, so each is an empty string when its key is absent and null before any reply.
     */
    public String helperCharges;
    public String isAllowedCustomPrice;
    public String customPricePercent;
    /**
     * The first calendar day's price rounded to a whole number; fetchPrice also stores it under
     * the preference key "selectedPrice".
     */
    public static int selectedPrice;
    /**
     * daySelected is set once a calendar day is tapped; timeSelected once a pickup time is picked
     * from the spinner, and Next waits for it.
     */
    public static boolean daySelected, timeSelected;
    /**
     * The lowest own price accepted when any custom price is allowed. The price reply sends no
     * minimum, so any amount passes.
     */
    public String minAmount = "0";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pricing_and_booking);
        // prefs and loaderHelper must exist before fetchPrice runs, because both the request body
        // and the reply callback use them.
        prefs = new PrefsStore(this);
        loaderHelper = new LoaderHelper(this);

        View pricing = findViewById(R.id.pricing);
        View booking = findViewById(R.id.booking);
        LinearLayout pricingLayout = findViewById(R.id.pricingLayout);
        LinearLayout bookingLayout = findViewById(R.id.bookingLayout);
        calendarItems = new ArrayList<>();
        // Reset here because the static flag would otherwise keep a pickup time chosen on an
        // earlier visit to this screen.
        timeSelected = false;
        submitButton = findViewById(R.id.nextBtn);
        currentDateText = findViewById(R.id.currentDate);
        totalPriceText = findViewById(R.id.totalPrice);
        errorText = findViewById(R.id.less_then);
        leftButton = findViewById(R.id.leftBtn);
        rightButton = findViewById(R.id.rightBtn);
        timeSpinner = findViewById(R.id.spinner);
        timeSlotSpinner = timeSpinner;
        amountInput = findViewById(R.id.ownPrice);
        amButton = findViewById(R.id.amBtn);
        pmButton = findViewById(R.id.pmBtn);
        dateTimeRecycler = findViewById(R.id.dateTimePriceRecycler);
        toolbarTitle = findViewById(R.id.toolbarTitle);
        menuButton = findViewById(R.id.imageMenu);
        mainScroll = findViewById(R.id.main_lyt);
        noResultLayout = findViewById(R.id.no_lyt);
        tryAgainButton = findViewById(R.id.try_again);


        //Setup Toolbar
        toolbarTitle.setText("Pricing & Booking");
        // The back-arrow drawable is loaded with the activity theme and set as the background of
        // the toolbar's menu image.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_baseline_arrow_back_24, getTheme());
        menuButton.setBackground(drawable);

        // The loader is attached to the scroll area and extended to the spinner and both toggle
        // buttons, then shown until the price reply or an error hides it.
        loaderHelper.attach(mainScroll);
        loaderHelper.addViews(timeSpinner, amButton, pmButton);
        loaderHelper.show();

        verticalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        dateTimeRecycler.setLayoutManager(verticalLayoutManager);
        horizontalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        dateTimeRecycler.setLayoutManager(horizontalLayoutManager);

        // Runs after every view field is assigned, since the reply callback writes into the date
        // text, price text, recycler and spinner.
        fetchPrice();

        // the number passed to each shared listener selects the action it runs
        tryAgainButton.setOnClickListener(new PricingStepClickListener(this, 0));

        menuButton.setOnClickListener(new PricingActionClickListener(this, 0));

        ImageView notification = findViewById(R.id.notifications);
        notification.setOnClickListener(new PricingBookingClickListener(this, 0));

        leftButton.setOnClickListener(new PricingActionClickListener(this, 1));


        rightButton.setOnClickListener(new PricingStepClickListener(this, 1));
        timeSpinner.setHint("Select Pickup time");
        timeSpinner.setTextColor(ContextColorHelper.getColor(this, R.color.textColorPrimary));
        // The spinner's item selection goes through the shared dispatcher with action number 4.
        timeSpinner.setOnItemSelectedListener(new CallbackDispatcher(this, 4));


        amButton.setOnClickListener(new PricingActionClickListener(this, 2));

        pmButton.setOnClickListener(new PricingStepClickListener(this, 2));

        // Every edit of the own-price box is passed to the price watcher, which receives this
        // activity.
        amountInput.addTextChangedListener(new PricingPriceWatcher(this));

        submitButton.setOnClickListener(new PricingBookingClickListener(this, 1));

    }

    /**
     * Parses the text as a double and formats it with thousands grouping and no decimal digits,
     * for example "12500" gives "12,500" and "1499.6" gives "1,500"; non-numeric text throws
     * NumberFormatException.
     */
    public final String formatPrice(String value) {
        double parsedValue = Double.parseDouble(value);
        String roundedValue = new DecimalFormat("###,###,###").format(parsedValue);
        return roundedValue;
    }

    /**
     * Walks the view tree depth-first, calling setEnabled on the view and then recursing into each
     * child when the view is a ViewGroup.
     */
    public final void setEnabledRecursive(View view, boolean enabled) {
        view.setEnabled(true);

        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                setEnabledRecursive(child, true);
            }
        }
    }

    /**
     * Sends the job details saved in prefs to the pricing service and, on a reply, either fills
     * the screen or shows the retry layout; it is called once from onCreate.
     */
    public final void fetchPrice() {
        ApiRequest.ApiRequestBuilder urlFormBuilder = new ApiRequest.ApiRequestBuilder<>(
                "https://www.booking-service.example/api/calculatePriceAPIForMAV");

        // Most body values come from prefs as saved on earlier steps; is_business, JobCategory and
        // truck_avail are fixed values sent with every request.
        String user_id = prefs.getUserId();
        urlFormBuilder.bodyParameters.put("user_id", user_id);

        String pickupPoint = prefs.getPrefValue("pickUp");
        urlFormBuilder.bodyParameters.put("pick_up", pickupPoint);

        String dropOffPoint = prefs.getPrefValue("dropOff");
        urlFormBuilder.bodyParameters.put("drop_off", dropOffPoint);

        String isBusiness = "0";
        urlFormBuilder.bodyParameters.put("is_business", isBusiness);

        String categoryType = "Man & Van";

        urlFormBuilder.bodyParameters.put("JobCategory", categoryType);

        String van_type = prefs.getPrefValue("vanCategory");
        urlFormBuilder.bodyParameters.put("van_type", van_type);
        String sub_van_type = prefs.getPrefValue("vanCategorySub");
        urlFormBuilder.bodyParameters.put("sub_van_type", sub_van_type);
        String helpers = prefs.getPrefValue("helpers");
        urlFormBuilder.bodyParameters.put("sel_helper", helpers);

        String refNum = prefs.getRefNo();
        urlFormBuilder.bodyParameters.put("ref_num", refNum);

        String truck_avail = "0";
        urlFormBuilder.bodyParameters.put("truck_avail", truck_avail);

        String user_type = prefs.getUserCategory();
        urlFormBuilder.bodyParameters.put("user_type", user_type);

        String goodType = prefs.getGoodsType();
        urlFormBuilder.bodyParameters.put("good_type", goodType);

        String estimatedWeight = prefs.getEstimatedWeight();
        urlFormBuilder.bodyParameters.put("est_weight", estimatedWeight);

        String estimatedWeightUnit = prefs.getWeightUnit();
        urlFormBuilder.bodyParameters.put("weight_unit", estimatedWeightUnit);

        String otherGoodName = prefs.getOtherGoodsType();
        urlFormBuilder.bodyParameters.put("other_goods_name", otherGoodName);

        // The builder's priority is set to 3 before the request is executed.
        urlFormBuilder.priority = 3;
        new ApiRequest<>(urlFormBuilder).execute(new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The reply is expected to be a JSON array whose first element holds every
                    // field; an empty array or non-array text throws JSONException and lands in
                    // the catch block below.
                    JSONArray jsonArray = new JSONArray(result);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);

                    String response = jsonObject.optString("result");
                    // Only the exact string "0" counts as a failure reply; a missing result key
                    // gives an empty string through optString, which takes the success branch.
                    if (response.equals("0")) {
                        String message = jsonObject.optString("message");
                        Toast.makeText(Pricing.this, "" + message, Toast.LENGTH_SHORT).show();
                        loaderHelper.hide();
                        mainScroll.setVisibility(View.GONE);
                        noResultLayout.setVisibility(View.VISIBLE);

                    } else {
                        // These scalar fields use optString, so a missing key yields an empty
                        // string rather than an exception.
                        String refNum = jsonObject.optString("ref_num");
                        String bestPrice = jsonObject.optString("bestPrice");
                        String cz = jsonObject.optString("is_cz");
                        String ulezCharges = jsonObject.optString("ulez_cz_charges");

                        helperCharges = jsonObject.optString("helper_charges");
                        isAllowedCustomPrice = jsonObject.optString("is_allowed_any_custom_price");
                        String distance = jsonObject.optString("distance");

                        String final_lat_pick = jsonObject.optString("lat_pickup");
                        // The pickup and drop-off coordinates are written to the log at error
                        // level before being saved.
                        Log.e("final_lat_pick", final_lat_pick);
                        String final_lng_pick = jsonObject.optString("long_pickup");
                        Log.e("final_lng_pick", final_lng_pick);
                        String final_lat_drop = jsonObject.optString("lat_dropoff");
                        Log.e("final_lat_drop", final_lat_drop);
                        String final_lng_drop = jsonObject.optString("long_dropoff");
                        Log.e("final_lng_drop", final_lng_drop);

                        String duration = jsonObject.optString("duration");
                        customPricePercent = jsonObject.optString("CustomPricePercent");

                        // Fare details and the van name are saved through prefs, and the reply's
                        // ref_num is stored separately under "refNo" in the default shared
                        // preferences.
                        prefs.saveFareDetails(bestPrice, cz, helperCharges, ulezCharges, distance, final_lat_pick, final_lng_pick, final_lat_drop, final_lng_drop, duration, Pricing.this);
                        prefs.setVanName(jsonObject.optString("van_type_name"), Pricing.this);
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(Pricing.this).edit();
                        editor.putString("refNo", refNum);
                        editor.apply();

                        // Each entry becomes one PriceItem in the horizontal date strip.
                        // calendarItems is never cleared, so calling fetchPrice again appends to
                        // the existing list.
                        JSONArray arrCal = jsonObject.getJSONArray("caldander_arr");
                        for (int i = 0; i < arrCal.length(); i++) {
                            JSONObject item = arrCal.getJSONObject(i);
                            // Each getString call throws JSONException when its key is missing,
                            // which ends the loop early; entries added before that point stay in
                            // calendarItems.
                            String dayNum = item.getString("day_num");
                            String price = item.getString("price");
                            // This local variable shadows the static field, which is why the
                            // static one is written as Pricing.selectedDay below.
                            String selectedDay = item.getString("selected_day");
                            String formattedDate = item.getString("formatted_date");
                            String dayName = item.getString("day_name");
                            String date = item.getString("date");
                            PriceItem priceItem = new PriceItem(dayNum, price, selectedDay, formattedDate, dayName, date);
                            calendarItems.add(priceItem);

                            if (i == 0){
                                // The first entry becomes the initial selection: its day label,
                                // date text, formatted price, rounded price and position 0 are all
                                // recorded here.
                                Pricing.selectedDay = item.getString("selected_day");
                                currentDateText.setText(item.getString("formatted_date"));
                                totalPriceText.setText("Rs. " + formatPrice(item.getString("price")));
                                // A price with a decimal part, such as "1499.60", is rounded as
                                // formatPrice above shows it (half to even): 1500.
                                selectedPrice = (int) Math.rint(Double.parseDouble(item.getString("price")));
                                SharedPreferences.Editor positionEditor = PreferenceManager.getDefaultSharedPreferences(Pricing.this).edit();
                                positionEditor.putInt("pricePosition", 0);
                                positionEditor.apply();
                                SharedPreferences.Editor priceEditor = PreferenceManager.getDefaultSharedPreferences(Pricing.this).edit();
                                priceEditor.putInt("selectedPrice", Pricing.selectedPrice);
                                priceEditor.apply();
                                Pricing.this.prefs.setCalSelectedDate(item.getString("date"), item.getString("price"), item.getString("selected_day"), Pricing.this);
                                prefs.setSelectedDate(item.getString("date"), Pricing.this);
                                String currentSelectedDate = item.getString("date");
                                if (isPricingLoaded){
                                }
                            }
                            // Every entry labelled "Best Price" writes its date under
                            // "bestPriceDate", so when several match, the last one in the array is
                            // the one kept.
                            if (item.getString("selected_day").equals("Best Price")){
                                SharedPreferences.Editor bestDateEditor = PreferenceManager.getDefaultSharedPreferences(Pricing.this).edit();
                                bestDateEditor.putString("bestPriceDate", item.getString("date"));
                                bestDateEditor.apply();
                            }
                        }
                        // The percentage shown to the user is derived from CustomPricePercent as a
                        // fraction: 0.8 gives round(100 - 80) = 20, and 0.95 gives 5. An empty or
                        // non-numeric value throws NumberFormatException, which the handler below
                        // catches with JSONException.
                        int per = (int) Math.round(100.0 - Double.parseDouble(customPricePercent) * 100.0);

                        // The fixed message text has the computed percentage per inserted between
                        // its two literal parts.
                        errorText.setText("\u0622\u067e \u0627\u0648\u067e\u0631 \u062f\u06cc \u06af\u0626\u06cc \u0642\u06cc\u0645\u062a \u0633\u06d2 \u0635\u0631\u0641 %1 \u0633\u06d2 %" + per + " \u06a9\u06d2 \u062f\u0631\u0645\u06cc\u0627\u0646 \u06a9\u0645 \u06a9\u0631 \u0633\u06a9\u062a\u06d2 \u06c1\u06cc\u06ba\n" +
                                "\u06a9\u0645 \u0642\u06cc\u0645\u062a \u06a9\u06cc \u0648\u062c\u06c1 \u0633\u06d2 \u0688\u0631\u0627\u0626\u06cc\u0648\u0631 \u0645\u0644\u0646\u06d2 \u0645\u06cc\u06ba \u062f\u0634\u0648\u0627\u0631\u06cc \u06be\u0648 \u0633\u06a9\u062a\u06cc \u06be\u06d2!");
                        // A new adapter is built over the whole list on each successful reply and
                        // set on the recycler.
                        adapter = new CalendarAdapter(Pricing.this, calendarItems);
                        dateTimeRecycler.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        // The content is shown and the loader hidden before setupTimeSlots runs,
                        // and setupTimeSlots comes after Pricing.selectedDay has been set, because
                        // updateTimeSlots reads it through selectAm or selectPm.
                        setEnabledRecursive(mainScroll, true);
                        mainScroll.setVisibility(View.VISIBLE);
                        noResultLayout.setVisibility(View.GONE);
                        loaderHelper.hide();
                        setupTimeSlots();
                    }
                } catch (JSONException | NumberFormatException e) {
                    loaderHelper.hide();
                    mainScroll.setVisibility(View.GONE);
                    noResultLayout.setVisibility(View.VISIBLE);
                    Toast.makeText(Pricing.this, "Something Went Wrong, Try Again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(ApiError error) {
                // The error code and body are logged only when the code is non-zero, while the
                // error detail is logged in every case before the retry layout is shown.
                if (error.errorCode != 0) {
                    LogUtils.logError(LogUtils.buildErrorMessage(InputHelper.label("onError errorCode : "), error.errorCode, "Error", "onError errorBody : "), error.errorBody, "Error");
                }
                LogUtils.logError(InputHelper.label("onError errorDetail : "), error.errorDetail, "Error");
                Toast.makeText(Pricing.this, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                loaderHelper.hide();
                mainScroll.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Splits the day into two-hour blocks by the current hour and offers the current block and
     * every later block in the same half of the day, with the current block shown as the choice.
     */
    public final void setupTimeSlots() {
        int currHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

        // Hours 12 to 23 disable the AM button and select PM; for example, at 15:xx the 14-to-16
        // branch lists five slots starting at "02:00 to 04:00". From 22:00 only "10:00 to 12:00"
        // is left.
        if (currHour >= 22) {
            timeSpinner.setItems("10:00 to 12:00");
            Pricing.amButton.setEnabled(false);
            Pricing.selectPm(Pricing.this);
            // setText runs after selectPm, so the label shows the first slot even after
            // updateTimeSlots has replaced the items inside selectPm.
            timeSpinner.setText("10:00 to 12:00");
        } else if (currHour >= 20 && currHour < 22) {
            timeSpinner.setItems("08:00 to 10:00", "10:00 to 12:00");
            Pricing.amButton.setEnabled(false);
            Pricing.selectPm(Pricing.this);
            timeSpinner.setText("08:00 to 10:00");
        } else if (currHour >= 18 && currHour < 20) {
            timeSpinner.setItems("06:00 to 08:00", "08:00 to 10:00", "10:00 to 12:00");
            Pricing.amButton.setEnabled(false);
            Pricing.selectPm(Pricing.this);
            timeSpinner.setText("06:00 to 08:00");
        } else if (currHour >= 16 && currHour < 18) {
            timeSpinner.setItems("04:00 to 06:00", "06:00 to 08:00", "08:00 to 10:00", "10:00 to 12:00");
            Pricing.amButton.setEnabled(false);
            Pricing.selectPm(Pricing.this);
            timeSpinner.setText("04:00 to 06:00");
        } else if (currHour >= 14 && currHour < 16) {
            timeSpinner.setItems("02:00 to 04:00", "04:00 to 06:00", "06:00 to 08:00", "08:00 to 10:00", "10:00 to 12:00");
            Pricing.amButton.setEnabled(false);
            Pricing.selectPm(Pricing.this);
            timeSpinner.setText("02:00 to 04:00");
        } else if (currHour >= 12 && currHour < 14) {
            timeSpinner.setItems("12:00 to 02:00", "02:00 to 04:00", "04:00 to 06:00", "06:00 to 08:00", "08:00 to 10:00", "10:00 to 12:00");
            Pricing.amButton.setEnabled(false);
            Pricing.selectPm(Pricing.this);
            timeSpinner.setText("12:00 to 02:00");
        } else if (currHour >= 10 && currHour < 12) {
            // Hours 0 to 11 keep the AM button enabled and select AM; for example, at 09:xx the
            // list is "08:00 to 10:00" and "10:00 to 12:00".
            timeSpinner.setItems("10:00 to 12:00");
            Pricing.amButton.setEnabled(true);
            Pricing.selectAm(Pricing.this);
            timeSpinner.setText("10:00 to 12:00");
        } else if (currHour >= 8 && currHour < 10) {
            timeSpinner.setItems("08:00 to 10:00", "10:00 to 12:00");
            Pricing.amButton.setEnabled(true);
            Pricing.selectAm(Pricing.this);
            timeSpinner.setText("08:00 to 10:00");
        } else if (currHour >= 6 && currHour < 8) {
            timeSpinner.setItems("06:00 to 08:00", "08:00 to 10:00", "10:00 to 12:00");
            Pricing.amButton.setEnabled(true);
            Pricing.selectAm(Pricing.this);
            timeSpinner.setText("06:00 to 08:00");
        } else if (currHour >= 4 && currHour < 6) {
            timeSpinner.setItems("04:00 to 06:00", "06:00 to 08:00", "08:00 to 10:00", "10:00 to 12:00");
            Pricing.amButton.setEnabled(true);
            Pricing.selectAm(Pricing.this);
            timeSpinner.setText("04:00 to 06:00");
        } else if (currHour >= 2 && currHour < 4) {
            timeSpinner.setItems("02:00 to 04:00", "04:00 to 06:00", "06:00 to 08:00", "08:00 to 10:00", "10:00 to 12:00");
            Pricing.amButton.setEnabled(true);
            Pricing.selectAm(Pricing.this);
            timeSpinner.setText("02:00 to 04:00");
        } else if (currHour < 2) {
            timeSpinner.setItems("12:00 to 02:00", "02:00 to 04:00", "04:00 to 06:00", "06:00 to 08:00", "08:00 to 10:00", "10:00 to 12:00");
            Pricing.amButton.setEnabled(true);
            Pricing.selectAm(Pricing.this);
            timeSpinner.setText("12:00 to 02:00");
        }
        // The text color is set again after the items and text change, and the pricing-loaded flag
        // is raised once slots exist.
        timeSpinner.setTextColor(ContextColorHelper.getColor(this, R.color.textColorPrimary));
        isPricingLoaded = true;
    }

    /**
     * Highlights AM, dims PM and sets amPm before updateTimeSlots, which depends on the new value.
     */
    public static void selectAm(Context context) {
        amButton.setBackground(context.getDrawable(R.drawable.switch_button_bg));
        pmButton.setBackgroundColor(ContextColorHelper.getColor(context, R.color.transparent));
        amButton.setTextColor(ContextColorHelper.getColor(context, R.color.white));
        pmButton.setTextColor(ContextColorHelper.getColor(context, R.color.textColorPrimary));
        amPm = "AM";
        updateTimeSlots();
    }

    /**
     * Mirrors selectAm for the PM half, setting amPm to "PM" before the slot list is rebuilt.
     */
    public static void selectPm(Context context) {
        pmButton.setBackground(context.getDrawable(R.drawable.switch_button_bg));
        amButton.setBackgroundColor(ContextColorHelper.getColor(context, R.color.transparent));
        pmButton.setTextColor(ContextColorHelper.getColor(context, R.color.white));
        amButton.setTextColor(ContextColorHelper.getColor(context, R.color.textColorPrimary));
        amPm = "PM";
        updateTimeSlots();
    }

    /**
     * Rebuilds the slot list only when the selected day is "Today"; for any other day label the
     * spinner keeps the items it already holds.
     */
    public static void updateTimeSlots() {
        if (selectedDay.equals("Today")) {
            int currHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            // Before noon the AM half lists the slots left this morning, while the PM half lists
            // all six afternoon slots; for example, at 09:xx with PM selected the list starts at
            // "12:00 to 02:00".
            if (currHour >= 10 && currHour < 12) {
                if (amPm.equals("AM")) {
                    timeSpinner.setItems("10:00 to 12:00");
                } else {
                    timeSpinner.setItems("12:00 to 02:00", "02:00 to 04:00", "04:00 to 06:00", "06:00 to 08:00", "08:00 to 10:00", "10:00 to 12:00");
                }
            } else if (currHour >= 8 && currHour < 10) {
                if (amPm.equals("AM")) {
                    timeSpinner.setItems("08:00 to 10:00", "10:00 to 12:00");
                } else {
                    timeSpinner.setItems("12:00 to 02:00", "02:00 to 04:00", "04:00 to 06:00", "06:00 to 08:00", "08:00 to 10:00", "10:00 to 12:00");
                }
            } else if (currHour >= 6 && currHour < 8) {
                if (amPm.equals("AM")) {
                    timeSpinner.setItems("06:00 to 08:00", "08:00 to 10:00", "10:00 to 12:00");
                } else {
                    timeSpinner.setItems("12:00 to 02:00", "02:00 to 04:00", "04:00 to 06:00", "06:00 to 08:00", "08:00 to 10:00", "10:00 to 12:00");
                }
            } else if (currHour >= 4 && currHour < 6) {
                if (amPm.equals("AM")) {
                    timeSpinner.setItems("04:00 to 06:00", "06:00 to 08:00", "08:00 to 10:00", "10:00 to 12:00");
                } else {
                    timeSpinner.setItems("12:00 to 02:00", "02:00 to 04:00", "04:00 to 06:00", "06:00 to 08:00", "08:00 to 10:00", "10:00 to 12:00");
                }
            } else if (currHour >= 2 && currHour < 4) {
                timeSpinner.setItems("02:00 to 04:00", "04:00 to 06:00", "06:00 to 08:00", "08:00 to 10:00", "10:00 to 12:00");
                if (amPm.equals("AM")) {
                    timeSpinner.setItems("02:00 to 04:00", "04:00 to 06:00", "06:00 to 08:00", "08:00 to 10:00", "10:00 to 12:00");
                } else {
                    timeSpinner.setItems("12:00 to 02:00", "02:00 to 04:00", "04:00 to 06:00", "06:00 to 08:00", "08:00 to 10:00", "10:00 to 12:00");
                }
            } else if (currHour < 2) {
                // Before 02:00 all six slots are listed whichever half is selected.
                timeSpinner.setItems("12:00 to 02:00", "02:00 to 04:00", "04:00 to 06:00", "06:00 to 08:00", "08:00 to 10:00", "10:00 to 12:00");
            }
            // From noon on, this second chain lists the slots left this afternoon regardless of
            // amPm; its hour ranges do not overlap those of the chain above.
            if (currHour >= 22) {
                timeSpinner.setItems("10:00 to 12:00");
            } else if (currHour >= 20 && currHour < 22) {
                timeSpinner.setItems("08:00 to 10:00", "10:00 to 12:00");
            } else if (currHour >= 18 && currHour < 20) {
                timeSpinner.setItems("06:00 to 08:00", "08:00 to 10:00", "10:00 to 12:00");
            } else if (currHour >= 16 && currHour < 18) {
                timeSpinner.setItems("04:00 to 06:00", "06:00 to 08:00", "08:00 to 10:00", "10:00 to 12:00");
            } else if (currHour >= 14 && currHour < 16) {
                timeSpinner.setItems("02:00 to 04:00", "04:00 to 06:00", "06:00 to 08:00", "08:00 to 10:00", "10:00 to 12:00");
            } else if (currHour >= 12 && currHour < 14) {
                timeSpinner.setItems("12:00 to 02:00", "02:00 to 04:00", "04:00 to 06:00", "06:00 to 08:00", "08:00 to 10:00", "10:00 to 12:00");
            }
        }
    }
}
