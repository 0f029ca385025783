/*
 * Shows the checkout summary for a job being posted and submits it. onCreate reads the booking
 * values from PrefsStore, shows them with rupee amounts, and starts a request keyed by the user id
 * while the layout is disabled behind a loader. Listeners on the payment options change two shared
 * fields, paymentType and codJob. The checkout button reads those fields when tapped and sends a
 * multipart job request. The user type picks the endpoint, and whether any BookingTa image file is
 * set picks the shape of the request. onActivityResult handles a returning payment screen: on
 * response code "000" it posts the transaction details to the server.
 */
package com.app.loadxuser.Pakistan.PostJobTA;

import static app.ui.StringUtils.withPrefix;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

import app.ui.ActivityClickListener;
import app.ui.ClickHandler;
import app.ui.ScreenClickHandler;
import compat.ContextColorHelper;
import app.prefs.PrefsStore;
import app.ui.callbacks.CheckoutBookingResponseHandler;
import app.ui.callbacks.CheckoutGatewayHandler;
import app.ui.callbacks.CheckoutLoadHandler;
import app.ui.callbacks.CheckoutPaymentHandler;
import app.ui.callbacks.CheckoutResultHandler;
import app.ui.callbacks.CheckoutSecondaryPaymentHandler;
import loader.LoaderHelper;
import network.ApiRequest;

public class CheckoutTa extends AppCompatActivity {
    /**
     * Request code checked in onActivityResult. Only a result with this code and RESULT_OK is
     * processed there.
     */
    public static final int REQUEST_CODE = 0;

    /**
     * Created, attached to mainLayout and shown in onCreate, before the count request is sent.
     */
    public LoaderHelper loader;


    /**
     * Bound in onCreate. initialDeposit and initialAmount both show the share value, and
     * fullPayment and totalPayment both show the total price, so each figure appears twice.
     */
    public TextView
            pickUpLocation,
            dropOffLocation,
            vehicleType,
            goodsType,
            helpers,
            totalDistance,
            date,
            time,
            initialAmount,
            fullPayment,
            totalPayment,
            initialDeposit,
            remainingAmount,
            checkoutButton,
            toolbarTitle;
    /**
     * The two pairs of options are kept exclusive by hand. selectInitialPayment, selectFullPayment
     * and the cash-on-delivery listener each set both buttons of a pair explicitly.
     */
    public RadioButton
            initialDepositButton,
            fullPaymentButton,
            cashOnDelivery,
            cardPayment;

    /**
     * Sent as cod_job in every submit branch. The cash-on-delivery listener sets it to "1", and in
     * this class only onCreate sets it back to "0".
     */
    public String codJob = "0";
    /**
     * Sent unchanged as job_posted_by in all four submit branches.
     */
    public String jobPostedBy = "Android";

    /**
     * Root view that the loader attaches to, and the view passed to setEnabledRecursive so the
     * whole form is disabled.
     */
    public ScrollView mainLayout;

    /**
     * menuImage acts as the back button. The goods-type and time edit icons stay visible and get
     * click handlers in onCreate.
     */
    public ImageView menuImage

            , goodsTypeEditIcon
            , timeEditIcon

            ;

    /**
     * Either "initial" or "full". It is read when checkout is tapped, not when the option is
     * chosen, so the last selection is the one sent as payment_type.
     */
    public String paymentType;
    /**
     * Source of every booking value shown and submitted. It must be created before any of the
     * reads in onCreate.
     */
    public PrefsStore jobSession;

    /**
     * Binds views, fills them from PrefsStore, sets the default payment choice, starts the count
     * request and wires the listeners. Views must be bound before selectInitialPayment runs,
     * because that method touches the radio buttons and amount labels.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);

        jobSession = new PrefsStore(this);

        pickUpLocation = findViewById(R.id.pickUpLocation);
        dropOffLocation = findViewById(R.id.dropOffLocation);
        vehicleType = findViewById(R.id.vehicleType);
        goodsType = findViewById(R.id.goodsType);
        helpers = findViewById(R.id.helpers);
        totalDistance = findViewById(R.id.totalDistance);
        date = findViewById(R.id.date);
        time = findViewById(R.id.time);
        initialAmount = findViewById(R.id.initalAmount);
        fullPayment = findViewById(R.id.fullPayment);
        initialDeposit = findViewById(R.id.initialDesposit);
        remainingAmount = findViewById(R.id.remainingAmount);
        initialDepositButton = findViewById(R.id.initialDespositBtn);
        fullPaymentButton = findViewById(R.id.fullPaymentBtn);
        totalPayment = findViewById(R.id.totalPayment);
        cashOnDelivery = findViewById(R.id.cashOnDelivery);
        cardPayment = findViewById(R.id.cardPayment);
        // These views are local because they are needed only during setup: the three edit icons
        // below are hidden for good.
        TextView  termsConditionsText = findViewById(R.id.termsConditions);
        mainLayout = findViewById(R.id.main_lyt);
        checkoutButton = findViewById(R.id.checkoutBtn);
        toolbarTitle = findViewById(R.id.toolbarTitle);
         menuImage = findViewById(R.id.imageMenu);
         ImageView   vehicleTypeEditIcon = findViewById(R.id.vehicleTypeEdit);
         vehicleTypeEditIcon.setVisibility(View.GONE);
         goodsTypeEditIcon = findViewById(R.id.goodsTypeEdit);
        ImageView  dateEditIcon = findViewById(R.id.dateEdit);
        dateEditIcon.setVisibility(View.GONE);
         timeEditIcon = findViewById(R.id.timeEdit);
         ImageView  helpersEditIcon = findViewById(R.id.helpersEdit);
        helpersEditIcon.setVisibility(View.GONE);
        toolbarTitle.setText("Checkout");
        // Turns the menu icon into a back arrow. Its click listener just finishes this activity.
        menuImage.setBackground(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_24, getTheme()));
        menuImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView notificationsList = findViewById(R.id.notifications);
        notificationsList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(CheckoutTa.this, NotificationsList.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        // The loader is shown and every view under mainLayout is disabled, so nothing can be
        // tapped during setup. This class itself never calls setEnabledRecursive with true.
        loader = new LoaderHelper(this);
        loader.attach(mainLayout);
        loader.show();
        setEnabledRecursive(mainLayout,false);
        // For goods type "Other" the custom name is appended when it is not empty. For example,
        // "Other" with "Tiles" shows "Other-Tiles", while "Other" with "" shows just "Other".
        if(jobSession.getGoodsType().equals("Other"))
        {
            if(jobSession.getOtherGoodsType().equals(""))
            {
                goodsType.setText(jobSession.getGoodsType());
            }
            else
            {
                goodsType.setText(jobSession.getGoodsType() + "-" +jobSession.getOtherGoodsType());
            }
        }else
        {
            goodsType.setText(jobSession.getGoodsType());
        }
        pickUpLocation.setText(jobSession.getPrefValue("pickUp"));
        dropOffLocation.setText(jobSession.getPrefValue("dropOff"));
        vehicleType.setText(jobSession.getVanName());
        time.setText(jobSession.getTimeSlot());
        date.setText(jobSession.getSelectedDate());
        // Distance is stored as a plain number string; " KM" is added only for display and is not
        // sent with the job.
        totalDistance.setText(jobSession.getPrefOrEmpty("distance") + " KM");
        // Each amount passes through formatAmount for thousands grouping and then gets the "Rs. "
        // prefix, so a stored "12500" shows as "Rs. 12,500".
        initialDeposit.setText(withPrefix("Rs. ").append(formatAmount(jobSession.getLoadxShareValue())).toString());
        initialAmount.setText(withPrefix("Rs. ").append(formatAmount(jobSession.getLoadxShareValue())).toString());
        fullPayment.setText(withPrefix("Rs. ").append(formatAmount(jobSession.getTotalPrice())).toString());
        totalPayment.setText(withPrefix("Rs. ").append(formatAmount(jobSession.getTotalPrice())).toString());
        // Both values go through Integer.parseInt, so they must be whole-number strings here even
        // though formatAmount would accept decimals. For example, a total of "15000" and a share
        // of "3000" give 12000, shown as "Rs. 12,000".
        int remainingPaymentAmount = Integer.parseInt(jobSession.getTotalPrice()) - Integer.parseInt(jobSession.getLoadxShareValue());
        remainingAmount.setText(withPrefix("Rs. ").append(formatAmount(String.valueOf(remainingPaymentAmount))).toString());

        // The defaults are an initial deposit paid by card. selectInitialPayment also sets
        // paymentType, so the earlier assignment only matters if that call is removed.
        paymentType = "initial";
        codJob="0";
        selectInitialPayment();
        // The label is fixed, matching the "0" values sent later for sel_helper and no_of_helper.
        helpers.setText("No Helper");
        cardPayment.setChecked(true);

        // Request carrying the user id. Its response goes to CheckoutLoadHandler, which receives
        // this activity. Every request in this class uses priority 3.
        ApiRequest.ApiRequestBuilder countRequest = new ApiRequest.ApiRequestBuilder<>("https://www.freightapp.example/api/userWelcomCashPaymentCount");
        countRequest.bodyParameters.put("user_id", jobSession.getUserId());
        countRequest.priority = 3;
        new ApiRequest<>(countRequest).execute(new CheckoutLoadHandler(this));

        initialDepositButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectInitialPayment();
            }
        });
        fullPaymentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFullPayment(CheckoutTa.this);
            }
        });

        // Card selection is delegated to ScreenClickHandler with this activity and the code 11,
        // unlike the inline cash-on-delivery listener below.
        cardPayment.setOnClickListener(new ScreenClickHandler(this,11));
        // Choosing cash on delivery sets codJob to "1" and hides the initial-deposit option and
        // its amount. It then forces full payment, so paymentType becomes "full". Nothing in this
        // class shows the hidden option again.
        cashOnDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codJob="1";
                cardPayment.setTextColor(ContextColorHelper.getColor(CheckoutTa.this,R.color.textColorPrimary));
                cashOnDelivery.setTextColor(ContextColorHelper.getColor(CheckoutTa.this,R.color.buttonColorPrimary));

                cardPayment.setChecked(false);
                cashOnDelivery.setChecked(true);
                initialAmount.setVisibility(View.GONE);
                initialDepositButton.setVisibility(View.GONE);
                selectFullPayment(CheckoutTa.this);
            }
        });

        // The unchecked spec is listed first and the checked spec second, and the colors array
        // follows the same order. Checked buttons take buttonColorPrimary and unchecked ones
        // textColorPrimary, matching the text colors set by the selector methods.
        int[][] states = {
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked},
        };
        int[] colors = {
                ContextColorHelper.getColor(this,R.color.textColorPrimary),
                ContextColorHelper.getColor(this,R.color.buttonColorPrimary),
        };
        ColorStateList colorStateList = new ColorStateList(states, colors);
        initialDepositButton.setButtonTintList(colorStateList);
        fullPaymentButton.setButtonTintList(colorStateList);
        cashOnDelivery.setButtonTintList(colorStateList);
        cardPayment.setButtonTintList(colorStateList);

        // Time and goods-type edits go to separate helper listeners that receive this activity and
        // their own codes.
        timeEditIcon.setOnClickListener(new ActivityClickListener(this,8));
        goodsTypeEditIcon.setOnClickListener(new ClickHandler(this,13));
        // Four branches, chosen by user type and by whether any of the three BookingTa image files
        // is set. Any type other than "user" posts to postJobAPIForTruckAdda with user_id and
        // loadx_share_truck_val. "user" posts to postJobAPIForMAV without those two fields.
        // Requests with images attach them and send "extra" as "", and requests without images
        // send "1". Each branch hands the response to a different handler class.
        checkoutButton.setOnClickListener(v -> {


            if(!jobSession.getUserType().equals("user"))
            {
                // Taken only when all three image slots are null; if even one is set, the image
                // branch runs.
                if ((BookingTa.imageFile1== null)&&(BookingTa.imageFile2 == null)  &&(BookingTa.imageFile3 == null)){
                    // The dialog cannot be cancelled and is passed to the response handler
                    // together with this activity.
                    ProgressDialog progressDialog = new ProgressDialog(CheckoutTa.this, R.style.MyAlertDialogStyle);
                    progressDialog.setTitle("Please Wait");
                    progressDialog.setMessage("Submitting...");
                    progressDialog.setCancelable(false);
                    progressDialog.setProgressStyle(android.R.style.Theme_DeviceDefault_Dialog_Alert);
                    progressDialog.show();

                    ApiRequest.MultipartBuilder jobRequest = new ApiRequest.MultipartBuilder<>("https://www.freightapp.example/api/postJobAPIForTruckAdda");
                    jobRequest.addPart("pick_up", jobSession.getPrefValue("pickUp"));
                    jobRequest.addPart("drop_off", jobSession.getPrefValue("dropOff"));
                    jobRequest.addPart("is_business", jobSession.getIsBussiness());
                    jobRequest.addPart("job_category", "Man & Van");
                    jobRequest.addPart("user_id", jobSession.getUserId());
                    jobRequest.addPart("vanType", jobSession.getVanName());
                    jobRequest.addPart("van_sub_type", jobSession.getPrefValue("vanCategorySub"));
                    jobRequest.addPart("sel_helper", "0");
                    jobRequest.addPart("ref_num", "0");
                    jobRequest.addPart("lat_pickup", jobSession.getPrefOrEmpty("latPickUp"));
                    jobRequest.addPart("long_pickup", jobSession.getPrefOrEmpty("longPickUp"));
                    jobRequest.addPart("lat_dropoff", jobSession.getPrefOrEmpty("latDropOff"));
                    jobRequest.addPart("long_dropoff", jobSession.getPrefOrEmpty("longDropOff"));
                    jobRequest.addPart("distance", jobSession.getPrefOrEmpty("distance"));
                    jobRequest.addPart("duration", jobSession.getPrefOrEmpty("duration"));
                    jobRequest.addPart("Price", jobSession.getTotalPrice());
                    jobRequest.addPart("time_slot", jobSession.getTimeSlot());
                    jobRequest.addPart("bestPrice", jobSession.getTotalPrice());
                    jobRequest.addPart("is_cz", "0");
                    jobRequest.addPart("helper_charges", "0");
                    jobRequest.addPart("ulez_cz_charges", "0");
                    jobRequest.addPart("uname", jobSession.getFullName());
                    jobRequest.addPart("uphone", jobSession.getPhoneNumber());
                    jobRequest.addPart("pu_house_no", jobSession.getPickUpDoorNo());
                    jobRequest.addPart("do_house_no", jobSession.getDropOffDoorNo());
                    jobRequest.addPart("item_description", jobSession.getDescription());
                    jobRequest.addPart("selected_date", jobSession.getSelectedDate());
                    jobRequest.addPart("no_of_helper", "0");
                    jobRequest.addPart("OrignalPrice", jobSession.getTotalPrice());
                    jobRequest.addPart("payment_type", paymentType);
                    jobRequest.addPart("loadx_share_value", jobSession.getLoadxShareValue());
                    jobRequest.addPart("transporter_share_value", jobSession.getTransporterShareValue());
                    jobRequest.addPart("loadx_share_percentage", jobSession.getLoadxSharePercent());
                    jobRequest.addPart("cod_job", codJob);
                    jobRequest.addPart("truck_avail", jobSession.getTruckAvail());
                    jobRequest.addPart("loadx_share_truck_val", "0");
                    jobRequest.addPart("receiver_name", jobSession.getReceiverFullName());
                    jobRequest.addPart("receiver_phone", jobSession.getReceiverPhoneNumber());
                    jobRequest.addPart("good_type", jobSession.getGoodsType());
                    jobRequest.addPart("est_weight", jobSession.getEstimatedWeight());
                    jobRequest.addPart("weight_unit", jobSession.getWeightUnit());
                    jobRequest.addPart("other_goods_name", jobSession.getOtherGoodsType());
                    // The receiver flag, voice note and cash-collection flag come from static
                    // fields on BookingTa, not from PrefsStore, so that screen must have set them
                    // before checkout.
                    jobRequest.addPart("is_receiver_same", BookingTa.receiverSame);
                    jobRequest.addFile("audio_file_name", BookingTa.voiceNoteFile);
                    jobRequest.addPart("extra", "1");
                    jobRequest.addPart("is_cash_collection_job", BookingTa.cashCollectionJob);
                    jobRequest.addPart("cash_collection_price", jobSession.getJobCollectionAmount());
                    jobRequest.addPart("job_posted_by", jobPostedBy);
                    jobRequest.priority = 3;

                    // The response for a non-"user" job without images goes to
                    // CheckoutResultHandler.
                    new ApiRequest<>(jobRequest).execute(new CheckoutResultHandler(this,progressDialog));
                }else{
                    // Only the non-null image slots are collected, in slot order. For example, if
                    // only imageFile2 is set, the list holds one file.
                    ArrayList<File> imageList = new ArrayList<>();
                    if (BookingTa.imageFile1 != null) {
                        imageList.add(BookingTa.imageFile1);
                    }
                    if (BookingTa.imageFile2 != null) {
                        imageList.add(BookingTa.imageFile2);
                    }
                    if (BookingTa.imageFile3 != null) {
                        imageList.add(BookingTa.imageFile3);
                    }

                    ProgressDialog progressDialog = new ProgressDialog(CheckoutTa.this, R.style.MyAlertDialogStyle);
                    progressDialog.setTitle("Please Wait");
                    progressDialog.setMessage("Submitting...");
                    progressDialog.setCancelable(false);
                    progressDialog.setProgressStyle(android.R.style.Theme_DeviceDefault_Dialog_Alert);
                    progressDialog.show();

                    ApiRequest.MultipartBuilder jobRequest = new ApiRequest.MultipartBuilder<>("https://www.freightapp.example/api/postJobAPIForTruckAdda");
                    // All collected images are attached through addFiles before the text parts are
                    // added.
                    jobRequest.addFiles(imageList);
                    jobRequest.addPart("pick_up", jobSession.getPrefValue("pickUp"));
                    jobRequest.addPart("drop_off", jobSession.getPrefValue("dropOff"));
                    jobRequest.addPart("is_business", jobSession.getIsBussiness());
                    jobRequest.addPart("job_category", "Man & Van");
                    jobRequest.addPart("user_id", jobSession.getUserId());
                    jobRequest.addPart("vanType", jobSession.getVanName());
                    jobRequest.addPart("van_sub_type", jobSession.getPrefValue("vanCategorySub"));
                    jobRequest.addPart("sel_helper", "0");
                    jobRequest.addPart("ref_num", "0");
                    jobRequest.addPart("lat_pickup", jobSession.getPrefOrEmpty("latPickUp"));
                    jobRequest.addPart("long_pickup", jobSession.getPrefOrEmpty("longPickUp"));
                    jobRequest.addPart("lat_dropoff", jobSession.getPrefOrEmpty("latDropOff"));
                    jobRequest.addPart("long_dropoff", jobSession.getPrefOrEmpty("longDropOff"));
                    jobRequest.addPart("distance", jobSession.getPrefOrEmpty("distance"));
                    jobRequest.addPart("duration", jobSession.getPrefOrEmpty("duration"));
                    jobRequest.addPart("Price", jobSession.getTotalPrice());
                    jobRequest.addPart("time_slot", jobSession.getTimeSlot());
                    jobRequest.addPart("bestPrice", jobSession.getTotalPrice());
                    jobRequest.addPart("is_cz", "0");
                    jobRequest.addPart("helper_charges", "0");
                    jobRequest.addPart("ulez_cz_charges", "0");
                    jobRequest.addPart("uname", jobSession.getFullName());
                    jobRequest.addPart("uphone", jobSession.getPhoneNumber());
                    jobRequest.addPart("pu_house_no", jobSession.getPickUpDoorNo());
                    jobRequest.addPart("do_house_no", jobSession.getDropOffDoorNo());
                    jobRequest.addPart("item_description", jobSession.getDescription());
                    jobRequest.addPart("selected_date", jobSession.getSelectedDate());
                    jobRequest.addPart("no_of_helper", "0");
                    jobRequest.addPart("OrignalPrice", jobSession.getTotalPrice());
                    jobRequest.addPart("payment_type", paymentType);
                    jobRequest.addPart("loadx_share_value", jobSession.getLoadxShareValue());
                    jobRequest.addPart("transporter_share_value", jobSession.getTransporterShareValue());
                    jobRequest.addPart("loadx_share_percentage", jobSession.getLoadxSharePercent());
                    jobRequest.addPart("cod_job", codJob);
                    jobRequest.addPart("truck_avail", jobSession.getTruckAvail());
                    jobRequest.addPart("loadx_share_truck_val", "0");
                    jobRequest.addPart("receiver_name", jobSession.getReceiverFullName());
                    jobRequest.addPart("receiver_phone", jobSession.getReceiverPhoneNumber());
                    jobRequest.addPart("good_type", jobSession.getGoodsType());
                    jobRequest.addPart("est_weight", jobSession.getEstimatedWeight());
                    jobRequest.addPart("weight_unit", jobSession.getWeightUnit());
                    jobRequest.addPart("other_goods_name", jobSession.getOtherGoodsType());
                    jobRequest.addPart("is_receiver_same", BookingTa.receiverSame);
                    jobRequest.addFile("audio_file_name", BookingTa.voiceNoteFile);
                    jobRequest.addPart("extra", "");
                    jobRequest.addPart("is_cash_collection_job", BookingTa.cashCollectionJob);
                    jobRequest.addPart("cash_collection_price", jobSession.getJobCollectionAmount());
                    jobRequest.addPart("job_posted_by", jobPostedBy);
                    jobRequest.priority = 3;

                    // The response for a non-"user" job with images goes to
                    // CheckoutGatewayHandler.
                    new ApiRequest<>(jobRequest).execute(new CheckoutGatewayHandler(this,progressDialog));
                }
            }else
            {
                if ((BookingTa.imageFile1== null)&&(BookingTa.imageFile2 == null)  &&(BookingTa.imageFile3 == null)){
                    ProgressDialog progressDialog = new ProgressDialog(CheckoutTa.this, R.style.MyAlertDialogStyle);
                    progressDialog.setTitle("Please Wait");
                    progressDialog.setMessage("Submitting...");
                    progressDialog.setCancelable(false);
                    progressDialog.setProgressStyle(android.R.style.Theme_DeviceDefault_Dialog_Alert);
                    progressDialog.show();
                    // The "user" path uses the MAV endpoint. It sends no user_id or
                    // loadx_share_truck_val part, and adds job_posted_by before the audio file
                    // rather than last.
                    ApiRequest.MultipartBuilder jobRequest = new ApiRequest.MultipartBuilder<>("https://www.freightapp.example/api/postJobAPIForMAV");
                    jobRequest.addPart("pick_up", jobSession.getPrefValue("pickUp"));
                    jobRequest.addPart("drop_off", jobSession.getPrefValue("dropOff"));
                    jobRequest.addPart("is_business", jobSession.getIsBussiness());
                    jobRequest.addPart("job_category", "Man & Van");
                    jobRequest.addPart("vanType", jobSession.getVanName());
                    jobRequest.addPart("van_sub_type", jobSession.getPrefValue("vanCategorySub"));
                    jobRequest.addPart("sel_helper", "0");
                    jobRequest.addPart("ref_num", "0");
                    jobRequest.addPart("lat_pickup", jobSession.getPrefOrEmpty("latPickUp"));
                    jobRequest.addPart("long_pickup", jobSession.getPrefOrEmpty("longPickUp"));
                    jobRequest.addPart("lat_dropoff", jobSession.getPrefOrEmpty("latDropOff"));
                    jobRequest.addPart("long_dropoff", jobSession.getPrefOrEmpty("longDropOff"));
                    jobRequest.addPart("distance", jobSession.getPrefOrEmpty("distance"));
                    jobRequest.addPart("duration", jobSession.getPrefOrEmpty("duration"));
                    jobRequest.addPart("Price", jobSession.getTotalPrice());
                    jobRequest.addPart("time_slot", jobSession.getTimeSlot());
                    jobRequest.addPart("bestPrice", jobSession.getTotalPrice());
                    jobRequest.addPart("is_cz", "0");
                    jobRequest.addPart("helper_charges", "0");
                    jobRequest.addPart("ulez_cz_charges", "0");
                    jobRequest.addPart("uname", jobSession.getFullName());
                    jobRequest.addPart("uphone", jobSession.getPhoneNumber());
                    jobRequest.addPart("pu_house_no", jobSession.getPickUpDoorNo());
                    jobRequest.addPart("do_house_no", jobSession.getDropOffDoorNo());
                    jobRequest.addPart("item_description", jobSession.getDescription());
                    jobRequest.addPart("selected_date", jobSession.getSelectedDate());
                    jobRequest.addPart("no_of_helper", "0");
                    jobRequest.addPart("OrignalPrice", jobSession.getTotalPrice());
                    jobRequest.addPart("payment_type", paymentType);
                    jobRequest.addPart("loadx_share_value", jobSession.getLoadxShareValue());
                    jobRequest.addPart("transporter_share_value", jobSession.getTransporterShareValue());
                    jobRequest.addPart("loadx_share_percentage", jobSession.getLoadxSharePercent());
                    jobRequest.addPart("cod_job", codJob);
                    jobRequest.addPart("truck_avail", jobSession.getTruckAvail());
                    jobRequest.addPart("receiver_name", jobSession.getReceiverFullName());
                    jobRequest.addPart("receiver_phone", jobSession.getReceiverPhoneNumber());
                    jobRequest.addPart("good_type", jobSession.getGoodsType());
                    jobRequest.addPart("est_weight", jobSession.getEstimatedWeight());
                    jobRequest.addPart("weight_unit", jobSession.getWeightUnit());
                    jobRequest.addPart("other_goods_name", jobSession.getOtherGoodsType());
                    jobRequest.addPart("is_receiver_same", BookingTa.receiverSame);
                    jobRequest.addPart("job_posted_by", jobPostedBy);
                    jobRequest.addFile("audio_file_name", BookingTa.voiceNoteFile);
                    jobRequest.addPart("extra", "1");
                    jobRequest.addPart("is_cash_collection_job", BookingTa.cashCollectionJob);
                    jobRequest.addPart("cash_collection_price", jobSession.getJobCollectionAmount());
                    jobRequest.priority = 3;
                    // The response for a "user" job without images goes to CheckoutPaymentHandler.
                    new ApiRequest<>(jobRequest).execute(new CheckoutPaymentHandler(this,progressDialog));
                }else{

                    // Built the same way as in the other image branch: only the non-null slots, in
                    // order 1, 2, 3.
                    ArrayList<File> imageList = new ArrayList<>();
                    if (BookingTa.imageFile1 != null) {
                        imageList.add(BookingTa.imageFile1);
                    }
                    if (BookingTa.imageFile2 != null) {
                        imageList.add(BookingTa.imageFile2);
                    }
                    if (BookingTa.imageFile3 != null) {
                        imageList.add(BookingTa.imageFile3);
                    }
                    ProgressDialog progressDialog = new ProgressDialog(CheckoutTa.this, R.style.MyAlertDialogStyle);
                    progressDialog.setTitle("Please Wait");
                    progressDialog.setMessage("Submitting...");
                    progressDialog.setCancelable(false);
                    progressDialog.setProgressStyle(android.R.style.Theme_DeviceDefault_Dialog_Alert);
                    progressDialog.show();
                    ApiRequest.MultipartBuilder jobRequest = new ApiRequest.MultipartBuilder<>("https://www.freightapp.example/api/postJobAPIForMAV");
                    jobRequest.addFiles(imageList);
                    jobRequest.addPart("pick_up", jobSession.getPrefValue("pickUp"));
                    jobRequest.addPart("drop_off", jobSession.getPrefValue("dropOff"));
                    jobRequest.addPart("is_business", jobSession.getIsBussiness());
                    jobRequest.addPart("job_category", "Man & Van");
                    jobRequest.addPart("vanType", jobSession.getVanName());
                    jobRequest.addPart("van_sub_type", jobSession.getPrefValue("vanCategorySub"));
                    jobRequest.addPart("sel_helper", "0");
                    jobRequest.addPart("ref_num", "0");
                    jobRequest.addPart("lat_pickup", jobSession.getPrefOrEmpty("latPickUp"));
                    jobRequest.addPart("long_pickup", jobSession.getPrefOrEmpty("longPickUp"));
                    jobRequest.addPart("lat_dropoff", jobSession.getPrefOrEmpty("latDropOff"));
                    jobRequest.addPart("long_dropoff", jobSession.getPrefOrEmpty("longDropOff"));
                    jobRequest.addPart("distance", jobSession.getPrefOrEmpty("distance"));
                    jobRequest.addPart("duration", jobSession.getPrefOrEmpty("duration"));
                    jobRequest.addPart("Price", jobSession.getTotalPrice());
                    jobRequest.addPart("time_slot", jobSession.getTimeSlot());
                    jobRequest.addPart("bestPrice", jobSession.getTotalPrice());
                    jobRequest.addPart("is_cz", "0");
                    jobRequest.addPart("helper_charges", "0");
                    jobRequest.addPart("ulez_cz_charges", "0");
                    jobRequest.addPart("uname", jobSession.getFullName());
                    jobRequest.addPart("uphone", jobSession.getPhoneNumber());
                    jobRequest.addPart("pu_house_no", jobSession.getPickUpDoorNo());
                    jobRequest.addPart("do_house_no", jobSession.getDropOffDoorNo());
                    jobRequest.addPart("item_description", jobSession.getDescription());
                    jobRequest.addPart("selected_date", jobSession.getSelectedDate());
                    jobRequest.addPart("no_of_helper", "0");
                    jobRequest.addPart("OrignalPrice", jobSession.getTotalPrice());
                    jobRequest.addPart("payment_type", paymentType);
                    jobRequest.addPart("loadx_share_value", jobSession.getLoadxShareValue());
                    jobRequest.addPart("transporter_share_value", jobSession.getTransporterShareValue());
                    jobRequest.addPart("loadx_share_percentage", jobSession.getLoadxSharePercent());
                    jobRequest.addPart("cod_job", codJob);
                    jobRequest.addPart("truck_avail", jobSession.getTruckAvail());
                    jobRequest.addPart("receiver_name", jobSession.getReceiverFullName());
                    jobRequest.addPart("receiver_phone", jobSession.getReceiverPhoneNumber());
                    jobRequest.addPart("good_type", jobSession.getGoodsType());
                    jobRequest.addPart("est_weight", jobSession.getEstimatedWeight());
                    jobRequest.addPart("weight_unit", jobSession.getWeightUnit());
                    jobRequest.addPart("other_goods_name", jobSession.getOtherGoodsType());
                    jobRequest.addPart("is_receiver_same", BookingTa.receiverSame);
                    jobRequest.addFile("audio_file_name", BookingTa.voiceNoteFile);
                    jobRequest.addPart("extra", "");
                    jobRequest.addPart("is_cash_collection_job", BookingTa.cashCollectionJob);
                    jobRequest.addPart("cash_collection_price", jobSession.getJobCollectionAmount());
                    jobRequest.addPart("job_posted_by", jobPostedBy);
                    jobRequest.priority = 3;
                    // The response for a "user" job with images goes to
                    // CheckoutSecondaryPaymentHandler.
                    new ApiRequest<>(jobRequest).execute(new CheckoutSecondaryPaymentHandler(this,progressDialog));
                }
            }





        });
    }

    /**
     * Static so that any CheckoutTa instance can be switched to full payment. Both in-class
     * callers pass CheckoutTa.this. It mirrors selectInitialPayment: it checks the full option,
     * unchecks the deposit option, swaps the highlight colors on both buttons and amounts, and
     * sets paymentType to "full".
     */
    public static void selectFullPayment(CheckoutTa checkout) {
        checkout.fullPaymentButton.setChecked(true);
        checkout.fullPaymentButton.setTextColor(ContextColorHelper.getColor(checkout,R.color.buttonColorPrimary));
        checkout.initialDepositButton.setChecked(false);
        checkout.initialDepositButton.setTextColor(ContextColorHelper.getColor(checkout,R.color.textColorPrimary));
        checkout.fullPayment.setTextColor(ContextColorHelper.getColor(checkout,R.color.buttonColorPrimary));
        checkout.initialAmount.setTextColor(ContextColorHelper.getColor(checkout,R.color.textColorPrimary));
        checkout.paymentType = "full";
    }

    /**
     * Parses the string as a double and formats it with thousands grouping and no fraction digits,
     * so "1234567" becomes "1,234,567". DecimalFormat rounds half-even by default, so "2500.5"
     * becomes "2,500". The grouping symbol follows the default locale, and a non-numeric string
     * throws NumberFormatException.
     */
    public final String formatAmount(String amountStr) {
        double amount = Double.parseDouble(amountStr);
        NumberFormat formatter = new DecimalFormat("###,###,###");
        return formatter.format(amount);
    }

    /**
     * Sets the enabled state on the view and then, depth first, on every descendant. Setting only
     * the parent would not stop clicks on its children.
     */
    public final void setEnabledRecursive(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childView = viewGroup.getChildAt(i);
                setEnabledRecursive(childView, enabled);
            }
        }
    }

    /**
     * Checks the deposit option, unchecks full payment, highlights the deposit amount and sets
     * paymentType to "initial". It is called once during onCreate and again whenever the deposit
     * option is tapped.
     */
    public final void selectInitialPayment() {
        initialDepositButton.setChecked(true);
        initialDepositButton.setTextColor(ContextColorHelper.getColor(this,R.color.buttonColorPrimary));
        fullPaymentButton.setChecked(false);
        fullPaymentButton.setTextColor(ContextColorHelper.getColor(this,R.color.textColorPrimary));
        initialAmount.setTextColor(ContextColorHelper.getColor(this,R.color.buttonColorPrimary));
        fullPayment.setTextColor(ContextColorHelper.getColor(this,R.color.textColorPrimary));
        paymentType = "initial";
    }


    /**
     * Handles the result of an activity started for a result. Cancelled results return with no
     * message. Only REQUEST_CODE with RESULT_OK is processed; any other request code or result is
     * ignored silently.
     */
    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {

            // The payment outcome arrives as "pp_" string extras on the returned Intent. The
            // response code decides success.
            String responseCode = data.getStringExtra("pp_ResponseCode");
            System.out.println("DateFn: ResponseCode:"+ responseCode );

            // "000" is the only code treated as success. Any other code shows "Payment Failed" and
            // sends nothing to the server.
            if(responseCode.equals("000")){
                Toast.makeText(getApplicationContext(),"Payment Success",Toast.LENGTH_SHORT).show();

                // The reference, amount and currency are passed through to the server exactly as
                // returned, together with the delivery id kept in PrefsStore.
                String billRef = data.getStringExtra("pp_TxnRefNo");
                String amount = data.getStringExtra("pp_Amount");
                String currency = data.getStringExtra("pp_TxnCurrency");

                ProgressDialog progressDialog = new ProgressDialog(CheckoutTa.this, R.style.MyAlertDialogStyle);
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Submitting...");
                progressDialog.setCancelable(false);
                progressDialog.setProgressStyle(android.R.style.Theme_DeviceDefault_Dialog_Alert);
                progressDialog.show();
                ApiRequest.ApiRequestBuilder paymentRequest = new ApiRequest.ApiRequestBuilder<>("https://www.freightapp.example/api/updateJazzCashJobPayment");
                paymentRequest.bodyParameters.put("del_id", jobSession.getJazDelId());
                paymentRequest.bodyParameters.put("pp_TxnRefNo", billRef);
                paymentRequest.bodyParameters.put("pp_Amount", amount);
                paymentRequest.bodyParameters.put("pp_TxnCurrency", currency);
                paymentRequest.priority = 3;


                // The update response goes to CheckoutBookingResponseHandler, along with the
                // non-cancellable dialog shown just before.
                new ApiRequest<>(paymentRequest).execute(new CheckoutBookingResponseHandler(this,progressDialog));
            }else{
                Toast.makeText(getApplicationContext(),"Payment Failed",Toast.LENGTH_SHORT).show();
            }


        }
    }


}
