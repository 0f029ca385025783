/*
 * Builds a screen where the user picks a goods type, a two-hour pickup slot with an AM/PM switch,
 * and an estimated weight, and passes control onward through listener objects. onCreate binds the
 * views and shows a loader over the spinners. It requests the goods type list asynchronously into
 * a GoodsTypeCallback and reads the vehicle name and weight allowance from PrefsStore. When the
 * stored selected date equals today's date, the slot list is cut to the current two-hour block and
 * later ones, and the AM/PM switch is forced; any other date gets all six slots. The listeners and
 * callback are each given this activity, and its public fields such as period, selectedGoods and
 * isToday hold the choices made on the screen.
 */
package com.app.loadxuser.Pakistan.PostJobTA;

import app.ui.CallbackDispatcher;
import app.ui.ClickHandler;
import app.ui.GoodsSpinnerListener;
import app.ui.InputHelper;
import app.ui.callbacks.GoodsTimeNavigationListener;
import app.ui.callbacks.GoodsTimeSubmitListener;
import app.ui.callbacks.GoodsTypeCallback;
import app.prefs.PrefsStore;
import loader.LoaderHelper;
import androidx.core.content.ContextCompat;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.loadxuser.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GoodsAndTimeSelection extends AppCompatActivity {

    public MaterialSpinner goodsSpinner, timeSpinner;
    public TextView amBtn, pmBtn, nextBtn, otherText, vehicleType;
    public LoaderHelper loaderHelper;
    public EditText otherGoods, estimatedWeight;
    public ScrollView mainLayout;
    /**
     * Starts as "AM". In the shown code only setAmStyle and setPmStyle change it, so it stays in
     * step with the highlighted button.
     */
    public String period = "AM";
    /**
     * Raw list, created empty in onCreate.
     */
    public ArrayList items;
    public PrefsStore prefs;
    public ImageView menuImage;
    /**
     * selectedGoods is reset to an empty string in onCreate. allowedWeight keeps the stored
     * allowance as text and is parsed again on each edit of the weight field.
     */
    public String selectedGoods, allowedWeight;
    /**
     * Set to true only when the stored selected date equals today's formatted date.
     */
    public Boolean isToday = false;
    public boolean timeSelected;

    public static final int DEFAULT_CODE = 0;


    /**
     * Highlights AM with the switch background and white text, clears the PM background, and
     * records "AM"; setPmStyle does the same the other way round. Both need amBtn and pmBtn to be
     * bound first.
     */
    public final void setAmStyle(Context context) {
        amBtn.setBackground(context.getDrawable(R.drawable.switch_button_bg));
        pmBtn.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        amBtn.setTextColor(ContextCompat.getColor(context, R.color.white));
        pmBtn.setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary));
        period = "AM";
    }

    public final void setPmStyle(Context context) {
        pmBtn.setBackground(context.getDrawable(R.drawable.switch_button_bg));
        amBtn.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        pmBtn.setTextColor(ContextCompat.getColor(context, R.color.white));
        amBtn.setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary));
        period = "PM";
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_goods_and_time_selection);

            prefs = new PrefsStore(this);
            goodsSpinner = findViewById(R.id.goodsSpinner);
            nextBtn = findViewById(R.id.nextBtn);
            mainLayout = findViewById(R.id.main_lyt);
            otherGoods = findViewById(R.id.other_goods);
            otherGoods.setVisibility(View.GONE);
            otherText = findViewById(R.id.other_text);
            otherText.setVisibility(View.GONE);
            amBtn = findViewById(R.id.amBtn);
            pmBtn = findViewById(R.id.pmBtn);
            timeSpinner = findViewById(R.id.spinner);
            vehicleType = findViewById(R.id.vehicleType);
            estimatedWeight=findViewById(R.id.estimated_weight);

            // The loader is attached to the main layout and covers the two spinners and both
            // period buttons; show is called before the goods type request starts.
            loaderHelper = new LoaderHelper(this);
            loaderHelper.attach(mainLayout);
            loaderHelper.addViews(goodsSpinner, timeSpinner, amBtn, pmBtn);
            loaderHelper.show();

            List<String> goodsType = new ArrayList<>();
            items = new ArrayList();

            selectedGoods = "";

            menuImage = findViewById(R.id.imageMenu);

            TextView toolbarText = findViewById(R.id.toolbarTitle);
            toolbarText.setText("Goods & Time");
            menuImage.setBackground(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_24, getTheme()));

            // The back arrow replaces the menu icon and gets a submit listener with code 0, while
            // the next button at the end gets code 1.
            menuImage.setOnClickListener(new GoodsTimeSubmitListener(this, 0));

            ImageView notifications = findViewById(R.id.notifications);
            notifications.setOnClickListener(new GoodsTimeNavigationListener(this, 0));

            // The request is sent with priority 3, and its result goes to a GoodsTypeCallback that
            // holds this activity.
            network.ApiRequest.ApiRequestBuilder builder = new network.ApiRequest.ApiRequestBuilder<>("https://www.freightapp.example/api/getGoodsTypeList");
            builder.priority = 3;
            (new network.ApiRequest<>(builder)).execute(new GoodsTypeCallback(this));

           // The vehicle name shown comes straight from stored preferences.
           vehicleType.setText(prefs.getVanName());
           // With no stored allowance the default "0" turns the weight check off.
           allowedWeight = prefs.prefs.getString("weightAllowed", "0");

            goodsSpinner.setHint("Select Goods Type");
            goodsSpinner.setTextColor(ContextCompat.getColor(this, R.color.textColorPrimary));
            goodsSpinner.setOnItemSelectedListener(new GoodsSpinnerListener(this, 5));

            timeSpinner.setHint("Select Pickup time");
            timeSpinner.setTextColor(ContextCompat.getColor(this, R.color.textColorPrimary));
            timeSpinner.setHintColor(ContextCompat.getColor(this, R.color.hintColor));
            timeSpinner.setOnItemSelectedListener(new CallbackDispatcher(this,6));

            Date date = new Date();
            // The "dd-MMMM-yyyy" pattern in the default locale must give exactly the string stored
            // as the selected date, or the check below fails and all slots are offered.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMMM-yyyy", Locale.getDefault());
            String today = dateFormat.format(date);

            // Slot labels use a 12-hour clock, so "12:00 to 02:00" is midnight or noon depending
            // on period. Example: at 15:xx the hour is 15, the 14–16 branch runs, and the list
            // starts at "02:00 to 04:00" with PM forced.
            if (today.equals(prefs.getSelectedDate())) {
                isToday = true;

                Calendar c = Calendar.getInstance();
                int hour = c.get(Calendar.HOUR_OF_DAY);

                // From hour 12 on, each branch sets PM and disables AM; earlier hours set AM and
                // leave AM enabled. Each branch lists the slot holding the current hour plus the
                // later slots of that half-day, and shows the first one as chosen. At 22 or 23
                // only "10:00 to 12:00" is left.
                if (hour >= 22) {
                    timeSpinner.setItems("10:00 to 12:00");
                    setPmStyle(this);
                    amBtn.setEnabled(false);
                    timeSpinner.setText("10:00 to 12:00");
                } else if (hour >= 20 && hour < 22) {
                    timeSpinner.setItems("08:00 to 10:00", "10:00 to 12:00");
                    setPmStyle(this);
                    amBtn.setEnabled(false);
                    timeSpinner.setText("08:00 to 10:00");
                } else if (hour >= 18 && hour < 20) {
                    timeSpinner.setItems("06:00 to 08:00", "08:00 to 10:00", "10:00 to 12:00");
                    setPmStyle(this);
                    amBtn.setEnabled(false);
                    timeSpinner.setText("06:00 to 08:00");

                } else if (hour >= 16 && hour < 18) {
                    timeSpinner.setItems("04:00 to 06:00", "06:00 to 08:00", "08:00 to 10:00", "10:00 to 12:00");
                    setPmStyle(this);
                    amBtn.setEnabled(false);
                    timeSpinner.setText("04:00 to 06:00");
                } else if (hour >= 14 && hour < 16) {
                    timeSpinner.setItems("02:00 to 04:00","04:00 to 06:00", "06:00 to 08:00", "08:00 to 10:00", "10:00 to 12:00");
                    setPmStyle(this);
                    amBtn.setEnabled(false);
                    timeSpinner.setText("02:00 to 04:00");
                } else if (hour >= 12 && hour < 14) {
                    timeSpinner.setItems("12:00 to 02:00","02:00 to 04:00","04:00 to 06:00", "06:00 to 08:00", "08:00 to 10:00", "10:00 to 12:00");
                    setPmStyle(this);
                    amBtn.setEnabled(false);
                    timeSpinner.setText("12:00 to 02:00");
                } else if (hour >= 10 && hour < 12) {
                    timeSpinner.setItems("10:00 to 12:00");
                    setAmStyle(this);
                    amBtn.setEnabled(true);
                    timeSpinner.setText("10:00 to 12:00");
                } else if (hour >= 8 && hour < 10) {
                    timeSpinner.setItems("08:00 to 10:00", "10:00 to 12:00");
                    setAmStyle(this);
                    amBtn.setEnabled(true);
                    timeSpinner.setText("08:00 to 10:00");
                } else if (hour >= 6 && hour < 8) {
                    timeSpinner.setItems("06:00 to 08:00", "08:00 to 10:00", "10:00 to 12:00");
                    setAmStyle(this);
                    amBtn.setEnabled(true);
                    timeSpinner.setText("06:00 to 08:00");
                } else if (hour >= 4 && hour < 6) {
                    timeSpinner.setItems("04:00 to 06:00", "06:00 to 08:00", "08:00 to 10:00", "10:00 to 12:00");
                    setAmStyle(this);
                    amBtn.setEnabled(true);
                    timeSpinner.setText("04:00 to 06:00");
                } else if (hour >= 2 && hour < 4) {
                    timeSpinner.setItems("02:00 to 04:00", "04:00 to 06:00", "06:00 to 08:00", "08:00 to 10:00", "10:00 to 12:00");
                    setAmStyle(this);
                    amBtn.setEnabled(true);
                    timeSpinner.setText("02:00 to 04:00");
                } else if (hour < 2) {
                    timeSpinner.setItems("12:00 to 02:00","02:00 to 04:00","04:00 to 06:00", "06:00 to 08:00", "08:00 to 10:00", "10:00 to 12:00");
                    setAmStyle(this);
                    amBtn.setEnabled(true);
                    timeSpinner.setText("12:00 to 02:00");
                }
                timeSpinner.setTextColor(ContextCompat.getColor(this, R.color.textColorPrimary));
            } else {
                // For any other date all six slots are offered and none is shown as chosen. Period
                // stays "AM" and neither button is disabled here.
                timeSpinner.setItems("12:00 to 02:00", "02:00 to 04:00", "04:00 to 06:00", "06:00 to 08:00", "08:00 to 10:00", "10:00 to 12:00");
            }

            // AM uses a GoodsTimeNavigationListener with code 1, while PM uses a ClickHandler with
            // code 14.
            amBtn.setOnClickListener(new GoodsTimeNavigationListener(this, 1));

            pmBtn.setOnClickListener(new ClickHandler(this, 14));

            // Only afterTextChanged does work, so the check runs once per edit on the final text.
            estimatedWeight.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An allowance of "0" turns off the weight check. An empty field is skipped
                    // first, and a value that does not parse as a number (a lone ".") is not
                    // marked. The error only marks the field and does not block input.
                    if((!allowedWeight.equals("0")) && (!InputHelper.isEmpty(estimatedWeight))){
                        try {
                            // Example: with an allowance of "5000", typing "5200" gives 5200 >
                            // 5000 and sets the error, while "4999" sets none.
                            if(Double.parseDouble(estimatedWeight.getText().toString())>Double.parseDouble(allowedWeight)){
                                estimatedWeight.setError("Vehicle is over weighted");
                            }
                        } catch (NumberFormatException e) {
                        }
                    }
                }

            });

            // The next button's listener gets code 1, unlike the back arrow's code 0.
            nextBtn.setOnClickListener(new GoodsTimeSubmitListener(this, 1));
        }
}
