/*
 * onCreate fills the summary from the PrefsStore values saved by earlier screens and picks
 * JazzCash with the initial deposit as defaults. It then disables the checkout button and asks the
 * server to price the booking, adding user_id for any account type other than "user".
 * bookingPriceCallback saves the returned share into PrefsStore first, because showAmounts reads
 * it back from there; only then is checkout enabled. postJob sends a multipart request carrying
 * the current codJob and paymentType. onActivityResult confirms a JazzCash payment to the server
 * when a REQUEST_CODE result comes back with JazzCash's success code.
 */
package com.app.loadxuser.Pakistan.PostJob.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.loadxuser.Pakistan.Activities.NotificationsList;
import com.app.loadxuser.R;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.postjob.listeners.BookingConfirmCallback;
import app.postjob.listeners.CheckoutClickListener;
import app.postjob.listeners.CheckoutStepListener;
import app.postjob.listeners.JazzCashPaymentCallback;
import app.postjob.listeners.VehicleInfoClickListener;
import app.prefs.PrefsStore;
import callbacks.ApiCallback;
import compat.ContextColorHelper;
import errors.ApiError;
import loader.LoaderHelper;
import network.ApiRequest;

/**
 * Last step of posting a "Man & Van" job: a summary of the job saved by the earlier screens, the
 * platform's share of the price from the server, initial deposit or full payment, and JazzCash or
 * cash on delivery. Checkout posts the job; a JazzCash payment then runs in PaymentActivity and is
 * confirmed to the server on its result.
 */
public class Checkout extends AppCompatActivity {
    /**
     * onActivityResult acts only on a result that carries this code together with RESULT_OK; any
     * other result is ignored without a message.
     */
    public static final int REQUEST_CODE = 0;

    /**
     * Holds the values the earlier booking screens saved. It is read for the summary and both
     * requests, and it is written by the price reply through saveLoadxShare.
     */
    public PrefsStore bookingData;
    public LoaderHelper loader;

    public TextView pickUpLocation, dropOffLocation, vehicleType, goodsType, helpers, totalDistance, date, time,
            initialAmountText, fullPayment, initialDeposit, remainingAmount, totalPayment, checkoutButton,
            toolbarTitle, tryAgainButton;
    public RadioButton initialDepositBtn, fullPaymentBtn, cashOnDeliveryBtn, cardPaymentBtn;
    public ScrollView mainLayout;
    public LinearLayout noInternetLayout;
    public ImageView menuImage;

    /**
     * codJob is "1" for cash on delivery and "0" for a JazzCash payment; paymentType is "initial"
     * (the platform's share now) or "full".
     */
    public String codJob = "0";
    /**
     * Set only by selectInitialPayment and selectFullPayment; onCreate calls selectInitialPayment,
     * so it is "initial" before any tap. It is sent as payment_type.
     */
    public String paymentType;
    /**
     * Sent unchanged as job_posted_by with every posted job.
     */
    public String jobPostedBy = "Android";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);

        bookingData = new PrefsStore(this);

        pickUpLocation = findViewById(R.id.pickUpLocation);
        dropOffLocation = findViewById(R.id.dropOffLocation);
        vehicleType = findViewById(R.id.vehicleType);
        goodsType = findViewById(R.id.goodsType);
        helpers = findViewById(R.id.helpers);
        totalDistance = findViewById(R.id.totalDistance);
        date = findViewById(R.id.date);
        time = findViewById(R.id.time);
        initialAmountText = findViewById(R.id.initalAmount);
        fullPayment = findViewById(R.id.fullPayment);
        initialDeposit = findViewById(R.id.initialDesposit);
        remainingAmount = findViewById(R.id.remainingAmount);
        totalPayment = findViewById(R.id.totalPayment);
        initialDepositBtn = findViewById(R.id.initialDespositBtn);
        fullPaymentBtn = findViewById(R.id.fullPaymentBtn);
        cashOnDeliveryBtn = findViewById(R.id.cashOnDelivery);
        cardPaymentBtn = findViewById(R.id.cardPayment);
        checkoutButton = findViewById(R.id.checkoutBtn);
        mainLayout = findViewById(R.id.main_lyt);
        noInternetLayout = findViewById(R.id.no_lyt);
        tryAgainButton = findViewById(R.id.try_again);
        toolbarTitle = findViewById(R.id.toolbarTitle);
        menuImage = findViewById(R.id.imageMenu);

        toolbarTitle.setText("Checkout");
        menuImage.setBackground(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_24, getTheme()));
        menuImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.notifications).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Checkout.this, NotificationsList.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        // Vehicle, goods and helpers were chosen on VehicleAndGoodsInfo; date and time on Pricing.
        findViewById(R.id.vehicleTypeEdit).setOnClickListener(new CheckoutStepListener(this, 2));
        findViewById(R.id.goodsTypeEdit).setOnClickListener(new VehicleInfoClickListener(this, 0));
        findViewById(R.id.helpersEdit).setOnClickListener(new VehicleInfoClickListener(this, 1));
        findViewById(R.id.dateEdit).setOnClickListener(new CheckoutClickListener(this, 1));
        findViewById(R.id.timeEdit).setOnClickListener(new CheckoutStepListener(this, 1));

        // An "Other" goods type with a non-empty other name shows both joined by a dash, for
        // example "Other-Piano". "Other" with an empty name, or any other type, shows the type
        // alone.
        if (bookingData.getGoodsType().equals("Other") && !bookingData.getOtherGoodsType().equals("")) {
            goodsType.setText(bookingData.getGoodsType() + "-" + bookingData.getOtherGoodsType());
        } else {
            goodsType.setText(bookingData.getGoodsType());
        }
        pickUpLocation.setText(bookingData.getPrefValue("pickUp"));
        dropOffLocation.setText(bookingData.getPrefValue("dropOff"));
        vehicleType.setText(bookingData.getVanName());
        // A helpers value of "0" reads "No Helper"; any other value, for example "2", is shown as
        // it is.
        helpers.setText(bookingData.getHelpers().equals("0") ? "No Helper" : bookingData.getHelpers());
        date.setText(bookingData.getSelectedDate());
        time.setText(bookingData.getTimeSlot());
        // The stored distance gets a unit suffix, so "12" shows as "12 KM".
        totalDistance.setText(bookingData.getPrefOrEmpty("distance") + " KM");

        // Each creation starts from JazzCash with the initial deposit, so codJob is reset to "0"
        // to match the card button checked next.
        codJob = "0";
        cardPaymentBtn.setChecked(true);
        selectInitialPayment();

        // ColorStateList uses the first entry whose states match. The negative attribute matches
        // an unchecked button, which gets textColorPrimary; a checked one gets buttonColorPrimary.
        // All four radio buttons share this tint.
        int[][] states = {
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked},
        };
        int[] colors = {
                ContextColorHelper.getColor(this, R.color.textColorPrimary),
                ContextColorHelper.getColor(this, R.color.buttonColorPrimary),
        };
        ColorStateList colorStateList = new ColorStateList(states, colors);
        initialDepositBtn.setButtonTintList(colorStateList);
        fullPaymentBtn.setButtonTintList(colorStateList);
        cashOnDeliveryBtn.setButtonTintList(colorStateList);
        cardPaymentBtn.setButtonTintList(colorStateList);

        initialDepositBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectInitialPayment();
            }
        });
        fullPaymentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFullPayment();
            }
        });
        cardPaymentBtn.setOnClickListener(new CheckoutClickListener(this, 0));
        // Cash on delivery is paid in full to the driver, so the initial deposit goes away.
        cashOnDeliveryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two payment-method buttons are checked and coloured by hand here. With the
                // initial-deposit option hidden, selectFullPayment forces paymentType to "full",
                // so a cash-on-delivery job is posted with "1" and "full".
                codJob = "1";
                cardPaymentBtn.setChecked(false);
                cashOnDeliveryBtn.setChecked(true);
                cardPaymentBtn.setTextColor(ContextColorHelper.getColor(Checkout.this, R.color.textColorPrimary));
                cashOnDeliveryBtn.setTextColor(ContextColorHelper.getColor(Checkout.this, R.color.buttonColorPrimary));
                initialAmountText.setVisibility(View.GONE);
                initialDepositBtn.setVisibility(View.GONE);
                selectFullPayment();
            }
        });
        // The retry layout shown by showRetry has its try-again action handled by
        // CheckoutStepListener.
        tryAgainButton.setOnClickListener(new CheckoutStepListener(this, 0));
        checkoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postJob();
            }
        });

        // The amounts are known once the server has answered; until then the job can't be posted.
        checkoutButton.setEnabled(false);
        // The loader covers the scroll view until bookingPriceCallback hides it, either directly
        // on success or through showRetry.
        loader = new LoaderHelper(this);
        loader.attach(mainLayout);
        loader.show();
        // The variants differ only in the user_id body field. A userType of exactly "user" sends
        // no user_id; any other value, an empty one included, sends it.
        if (!bookingData.getUserType().equals("user")) {
            requestBookingPriceForUser();
        } else {
            requestBookingPrice();
        }
    }

    /**
     * Asks the server for the price of the booking as chosen, through the Man & Van price request
     * that Pricing sends, with the chosen price; its answer carries the platform's share of it.
     */
    public final void requestBookingPrice() {
        // Both variants share bookingPriceCallback, so the reply is handled the same way whichever
        // request was sent.
        new ApiRequest<>(bookingPriceRequest()).execute(bookingPriceCallback);
    }

    /**
     * The same request for an account that is not a personal user; the server is told which
     * account it is.
     */
    public final void requestBookingPriceForUser() {
        // The builder comes back un-executed from bookingPriceRequest, so a field can still be
        // added before it is sent.
        ApiRequest.ApiRequestBuilder priceRequest = bookingPriceRequest();
        priceRequest.bodyParameters.put("user_id", bookingData.getUserId());
        new ApiRequest<>(priceRequest).execute(bookingPriceCallback);
    }

    /**
     * Builds the body common to both price requests from saved prefs. is_business and truck_avail
     * are fixed at "0" and JobCategory at "Man & Van". The builder is returned, not executed, so
     * the caller decides on user_id.
     */
    public final ApiRequest.ApiRequestBuilder bookingPriceRequest() {
        ApiRequest.ApiRequestBuilder priceRequest = new ApiRequest.ApiRequestBuilder<>("https://www.booking-service.example/api/calculatePriceAPIForMAV");
        priceRequest.bodyParameters.put("pick_up", bookingData.getPrefValue("pickUp"));
        priceRequest.bodyParameters.put("drop_off", bookingData.getPrefValue("dropOff"));
        priceRequest.bodyParameters.put("is_business", "0");
        priceRequest.bodyParameters.put("JobCategory", "Man & Van");
        priceRequest.bodyParameters.put("van_type", bookingData.getPrefValue("vanCategory"));
        priceRequest.bodyParameters.put("sub_van_type", bookingData.getPrefValue("vanCategorySub"));
        priceRequest.bodyParameters.put("sel_helper", bookingData.getPrefValue("helpers"));
        priceRequest.bodyParameters.put("ref_num", bookingData.getRefNo());
        priceRequest.bodyParameters.put("truck_avail", "0");
        priceRequest.bodyParameters.put("user_type", bookingData.getUserCategory());
        priceRequest.bodyParameters.put("good_type", bookingData.getGoodsType());
        priceRequest.bodyParameters.put("est_weight", bookingData.getEstimatedWeight());
        priceRequest.bodyParameters.put("weight_unit", bookingData.getWeightUnit());
        priceRequest.bodyParameters.put("other_goods_name", bookingData.getOtherGoodsType());
        // Grouping commas are removed before sending, so a saved "1,500" goes out as "1500";
        // postJob strips them the same way.
        priceRequest.bodyParameters.put("Price", bookingData.getTotalPrice().replace(",", ""));
        priceRequest.priority = 3;
        return priceRequest;
    }

    /**
     * Saves the share the server gives and shows the amounts. Any failure shows the retry layout.
     */
    public final ApiCallback bookingPriceCallback = new ApiCallback() {
        // The reply must be a JSON array whose first object has result "1". An empty array makes
        // getJSONObject(0) throw JSONException, which lands in the catch, shows a toast and the
        // retry layout. A result other than "1" toasts the server's message and also shows retry.
        @Override
        public void onSuccess(String response) {
            try {
                JSONObject jsonObject = new JSONArray(response).getJSONObject(0);
                if (jsonObject.optString("result").equals("1")) {
                    bookingData.saveLoadxShare(jsonObject.optString("server_hour"), jsonObject.optString("total_price"),
                            jsonObject.optString("loadx_share"), jsonObject.optString("transporter_share"),
                            jsonObject.optString("loadx_share_per"), Checkout.this);
                    // This runs after saveLoadxShare because showAmounts reads the share back from
                    // bookingData; checkout is enabled only on this path.
                    showAmounts();
                    loader.hide();
                    checkoutButton.setEnabled(true);
                } else {
                    Toast.makeText(Checkout.this, "" + jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                    showRetry();
                }
            } catch (JSONException e) {
                Toast.makeText(Checkout.this, "Something Went Wrong, Try Again", Toast.LENGTH_SHORT).show();
                showRetry();
            }
        }

        @Override
        public void onError(ApiError error) {
            // An error code of 0 logs only the detail. Every error shows the same connection toast
            // and the retry layout.
            if (error.errorCode != 0) {
                Log.e("Error", "onError errorCode : " + error.errorCode);
                Log.e("Error", "onError errorBody : " + error.errorBody);
            }
            Log.e("Error", "onError errorDetail : " + error.errorDetail);
            Toast.makeText(Checkout.this, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
            showRetry();
        }
    };

    /**
     * Hides the loader and swaps the whole checkout form for the no-internet layout. The checkout
     * button stays disabled, since it is enabled only on a successful price reply.
     */
    public final void showRetry() {
        loader.hide();
        mainLayout.setVisibility(View.GONE);
        noInternetLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The initial deposit is the platform's share; the rest of the total is paid later.
     */
    public final void showAmounts() {
        // Both the total and the share must parse as numbers. Example: total "1,500" and share
        // "300" show an initial deposit of "Rs. 300", full and total of "Rs. 1,500", and remaining
        // 1500.0 − 300.0 = 1200.0, shown as "Rs. 1,200".
        String total = bookingData.getTotalPrice().replace(",", "");
        String share = bookingData.getLoadxShareValue();
        initialDeposit.setText("Rs. " + formatAmount(share));
        initialAmountText.setText("Rs. " + formatAmount(share));
        fullPayment.setText("Rs. " + formatAmount(total));
        totalPayment.setText("Rs. " + formatAmount(total));
        // The difference is a double, so String.valueOf gives text like "1200.0", which
        // formatAmount parses again without trouble.
        double remaining = Double.parseDouble(total) - Double.parseDouble(share);
        remainingAmount.setText("Rs. " + formatAmount(String.valueOf(remaining)));
    }

    public final String formatAmount(String amountStr) {
        double amount = Double.parseDouble(amountStr);
        // This pattern groups thousands with commas and shows no fraction digits. DecimalFormat
        // rounds half-even by default, so "1234567.89" becomes "1,234,568" and "1234.5" becomes
        // "1,234".
        NumberFormat formatter = new DecimalFormat("###,###,###");
        return formatter.format(amount);
    }

    /**
     * Checks the deposit option and unchecks full payment, since the calls do not rely on a group
     * to do that. It highlights the deposit amount, greys the full amount and records "initial".
     */
    public final void selectInitialPayment() {
        initialDepositBtn.setChecked(true);
        initialDepositBtn.setTextColor(ContextColorHelper.getColor(this, R.color.buttonColorPrimary));
        fullPaymentBtn.setChecked(false);
        fullPaymentBtn.setTextColor(ContextColorHelper.getColor(this, R.color.textColorPrimary));
        initialAmountText.setTextColor(ContextColorHelper.getColor(this, R.color.buttonColorPrimary));
        fullPayment.setTextColor(ContextColorHelper.getColor(this, R.color.textColorPrimary));
        paymentType = "initial";
    }

    /**
     * The mirror of selectInitialPayment: it highlights full payment and records "full". Cash on
     * delivery calls it as well.
     */
    public final void selectFullPayment() {
        fullPaymentBtn.setChecked(true);
        fullPaymentBtn.setTextColor(ContextColorHelper.getColor(this, R.color.buttonColorPrimary));
        initialDepositBtn.setChecked(false);
        initialDepositBtn.setTextColor(ContextColorHelper.getColor(this, R.color.textColorPrimary));
        fullPayment.setTextColor(ContextColorHelper.getColor(this, R.color.buttonColorPrimary));
        initialAmountText.setTextColor(ContextColorHelper.getColor(this, R.color.textColorPrimary));
        paymentType = "full";
    }

    /**
     * Posts the job with the booking details, its images and voice note. JazzCashPaymentCallback
     * then opens PaymentActivity for a JazzCash payment, or Success for cash on delivery.
     */
    public final void postJob() {
        // The dialog cannot be cancelled and is handed to JazzCashPaymentCallback with the
        // request, so the screen stays blocked while the job is submitted.
        ProgressDialog progressDialog = new ProgressDialog(Checkout.this, R.style.MyAlertDialogStyle);
        progressDialog.setTitle("Please Wait");
        progressDialog.setMessage("Submitting...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Up to three images are sent in slot order, and unset slots are skipped. With only slots
        // 1 and 3 set, the list holds two files.
        ArrayList<File> imageList = new ArrayList<>();
        if (Booking.imageFile1 != null) {
            imageList.add(Booking.imageFile1);
        }
        if (Booking.imageFile2 != null) {
            imageList.add(Booking.imageFile2);
        }
        if (Booking.imageFile3 != null) {
            imageList.add(Booking.imageFile3);
        }
        // The commas are stripped the same way as in the price request, so the Price part matches
        // what was priced.
        String totalPrice = bookingData.getTotalPrice().replace(",", "");

        // The job is built from the same prefs the summary shows, plus the share values saved from
        // the price reply and the current radio state.
        ApiRequest.MultipartBuilder jobRequest = new ApiRequest.MultipartBuilder<>("https://www.freightapp.example/api/postJobAPIForMAV");
        jobRequest.addFiles(imageList);
        // The voice note goes under its own part name, apart from the image list.
        jobRequest.addFile("audio_file_name", Booking.voiceNoteFile);
        jobRequest.addPart("pick_up", bookingData.getPrefValue("pickUp"));
        jobRequest.addPart("drop_off", bookingData.getPrefValue("dropOff"));
        jobRequest.addPart("is_business", bookingData.getIsBussiness());
        jobRequest.addPart("job_category", "Man & Van");
        jobRequest.addPart("user_id", bookingData.getUserId());
        jobRequest.addPart("vanType", bookingData.getVanName());
        jobRequest.addPart("van_sub_type", bookingData.getPrefValue(PrefsStore.KEY_vanCategorySub));
        jobRequest.addPart("sel_helper", bookingData.getHelpers());
        jobRequest.addPart("ref_num", bookingData.getRefNo());
        jobRequest.addPart("lat_pickup", bookingData.getPrefOrEmpty("latPickUp"));
        jobRequest.addPart("long_pickup", bookingData.getPrefOrEmpty("longPickUp"));
        jobRequest.addPart("lat_dropoff", bookingData.getPrefOrEmpty("latDropOff"));
        jobRequest.addPart("long_dropoff", bookingData.getPrefOrEmpty("longDropOff"));
        jobRequest.addPart("distance", bookingData.getPrefOrEmpty("distance"));
        jobRequest.addPart("duration", bookingData.getPrefOrEmpty("duration"));
        jobRequest.addPart("Price", totalPrice);
        jobRequest.addPart("time_slot", bookingData.getTimeSlot());
        jobRequest.addPart("bestPrice", bookingData.getPrefOrEmpty("bestPrice"));
        jobRequest.addPart("is_cz", bookingData.getPrefOrEmpty("is_cz"));
        jobRequest.addPart("helper_charges", bookingData.getPrefOrEmpty("helper_charges"));
        jobRequest.addPart("ulez_cz_charges", bookingData.getPrefOrEmpty("ulez_cz_charges"));
        jobRequest.addPart("uname", bookingData.getFullName());
        jobRequest.addPart("uphone", bookingData.getPhoneNumber());
        jobRequest.addPart("pu_house_no", bookingData.getPickUpDoorNo());
        jobRequest.addPart("do_house_no", bookingData.getDropOffDoorNo());
        jobRequest.addPart("item_description", bookingData.getDescription());
        jobRequest.addPart("selected_date", bookingData.getSelectedDate());
        jobRequest.addPart("no_of_helper", bookingData.getHelpers());
        jobRequest.addPart("OrignalPrice", bookingData.getOriginalPrice());
        // paymentType and codJob are read at tap time, so they reflect the latest choice of
        // payment option and method.
        jobRequest.addPart("payment_type", paymentType);
        jobRequest.addPart("loadx_share_value", bookingData.getLoadxShareValue());
        jobRequest.addPart("transporter_share_value", bookingData.getTransporterShareValue());
        jobRequest.addPart("loadx_share_percentage", bookingData.getLoadxSharePercent());
        jobRequest.addPart("cod_job", codJob);
        jobRequest.addPart("truck_avail", "0");
        jobRequest.addPart("receiver_name", bookingData.getReceiverFullName());
        jobRequest.addPart("receiver_phone", bookingData.getReceiverPhoneNumber());
        jobRequest.addPart("good_type", bookingData.getGoodsType());
        jobRequest.addPart("est_weight", bookingData.getEstimatedWeight());
        jobRequest.addPart("weight_unit", bookingData.getWeightUnit());
        jobRequest.addPart("other_goods_name", bookingData.getOtherGoodsType());
        // Booking's Yes radio sets "1"; No ("2") and no choice ("0") are not a cash collection job.
        jobRequest.addPart("is_cash_collection_job", Booking.cashCollectionSelection.equals("1") ? "1" : "0");
        jobRequest.addPart("cash_collection_price", bookingData.getJobCollectionAmount());
        jobRequest.addPart("job_posted_by", jobPostedBy);
        jobRequest.priority = 3;

        // The reply is handled by JazzCashPaymentCallback, which opens PaymentActivity or Success
        // depending on the job.
        new ApiRequest<>(jobRequest).execute(new JazzCashPaymentCallback(this, progressDialog));
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for REQUEST_CODE with RESULT_OK is handled; a cancelled payment screen or
        // any other request code does nothing here.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // "000" is JazzCash's success code; the payment is then recorded against the job.
            if ("000".equals(data.getStringExtra("pp_ResponseCode"))) {
                Toast.makeText(getApplicationContext(), "Payment Success", Toast.LENGTH_SHORT).show();

                ProgressDialog progressDialog = new ProgressDialog(Checkout.this, R.style.MyAlertDialogStyle);
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Submitting...");
                progressDialog.setCancelable(false);
                progressDialog.show();

                ApiRequest.ApiRequestBuilder paymentRequest = new ApiRequest.ApiRequestBuilder<>("https://www.freightapp.example/api/updateJazzCashJobPayment");
                // The payment is recorded against the id read from prefs, together with the
                // reference, amount and currency that the payment screen returned.
                paymentRequest.bodyParameters.put("del_id", bookingData.getJazDelId());
                paymentRequest.bodyParameters.put("pp_TxnRefNo", data.getStringExtra("pp_TxnRefNo"));
                paymentRequest.bodyParameters.put("pp_Amount", data.getStringExtra("pp_Amount"));
                paymentRequest.bodyParameters.put("pp_TxnCurrency", data.getStringExtra("pp_TxnCurrency"));
                paymentRequest.priority = 3;
                new ApiRequest<>(paymentRequest).execute(new BookingConfirmCallback(this, progressDialog));
            } else {
                // Any response code other than "000", a missing extra included since
                // "000".equals(null) is false, only shows this toast; nothing is sent to the
                // server.
                Toast.makeText(getApplicationContext(), "Payment Failed", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
