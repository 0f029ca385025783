/*
 * Shows the proof-of-delivery screen for one job: its title, padded job number, price, addresses,
 * dates, receiver name, and proof and signature images, plus a step image that counts how many
 * delivery steps are filled in. `bindData` reads all of these from the class's static fields, so
 * those fields must hold non-null values before it runs. When the activity is opened from a
 * notification, it clears the launcher flag and posts the user and job ids to the delivery-proof
 * endpoint. The result goes to `DeliveryProofCallback`, which is given this activity and the
 * progress dialog. Otherwise `onCreate` calls `bindData` at once. Back from the notification path
 * opens `PostJob` before this screen closes.
 */
package com.app.loadxuser.Pakistan.Activities;

import network.ApiRequest;
import app.prefs.PrefsStore;
import app.ui.DeliveryProofCallback;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.loadxuser.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.sentry.Sentry;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DeliveryProof extends AppCompatActivity 
{

    public TextView titleView;
    public TextView jobIdView;
    public TextView priceView;
    public TextView pickUpView;
    public TextView dropOffView;
    public TextView deliveryDateView;

    public TextView receiverNameView;

    /**
     * Static, so values stored here from any class outlive a single instance and are shared by
     * every instance; `bindData` calls `length()` and `equals()` on them, so null here throws
     * `NullPointerException`.
     */
    public static String jobTitle;
    public static String jobNumber;
    public static String price;
    public static String dropOffComplete;
    public static String pickUpAddress;
    public static String dropOffAddress;
    public static String receiverName;
    public static String deliveryDate;

    public static String pickUpComplete;
    public static String pickUpDate;
    public static String bookedDate;
    public static String deliveryProofImage;
    public static String receiverSignatureImage;

    public ImageView signatureView;
    public ImageView deliveryProofView;
    public PrefsStore session;

    public TextView toolbarTitleView;
    public ImageView menuImage;

    public ImageView progressIndicator;
    /**
     * Set only on the notification path; both the toolbar back icon and the system back key read
     * it, so that leaving the screen opens `PostJob` once and then clears the flag.
     */
    public boolean finishOnBack = false;

    public TextView pickUpDateView;
    public TextView pickUpCompleteView;
    public TextView dropOffCompleteView;
    public TextView jobBookedDateView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_proof);

        titleView = findViewById(R.id.title);
        jobIdView = findViewById(R.id.job_id);
        priceView = findViewById(R.id.price);
        pickUpView = findViewById(R.id.pick_up);
        dropOffView = findViewById(R.id.drop_off);
        deliveryDateView = findViewById(R.id.delivery_date);
        receiverNameView = findViewById(R.id.receiver_name);
        signatureView = findViewById(R.id.receiver_signature);
        deliveryProofView = findViewById(R.id.delivery_proof);

        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbarTitleView = findViewById(R.id.toolbarTitle);
        menuImage = findViewById(R.id.imageMenu);

        progressIndicator = findViewById(R.id.progress_indicator);

        // These two lookups run after the earlier ones, so they decide the final views:
        // `deliveryProofView` is looked up again by the same id, and `signatureView` is replaced
        // by the view with id `signature`.
        deliveryProofView = findViewById(R.id.delivery_proof);
        signatureView = findViewById(R.id.signature);

        pickUpDateView = findViewById(R.id.pick_up_date);
        pickUpCompleteView = findViewById(R.id.pick_up_complete);
        dropOffCompleteView = findViewById(R.id.drop_off_complete);

        jobBookedDateView = findViewById(R.id.job_booked_date);

        // Sends the same message to Sentry each time the screen is created, before any job data is
        // shown.
        Sentry.captureMessage("Live Sdk");


        toolbarTitleView.setText("Delivery Proof");
        menuImage.setBackground(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_24, getTheme()));

        menuImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the notification path the flag is reset before `PostJob` starts, so a second
                // tap cannot start it twice; `finish()` runs in both branches.
                if(finishOnBack) {
                    finishOnBack = false;
                    Intent intent = new Intent(DeliveryProof.this, PostJob.class);
                    startActivity(intent);
                }
                finish();

            }
        });

        session = new PrefsStore(this);



        ImageView imageNotification = findViewById(R.id.notifications);

        imageNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DeliveryProof.this, NotificationsList.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);


            }
        });



        // Opened from a notification: the proof data is fetched first
        if (session.isNotificationLauncher()) {
            // Cleared first, so a later creation of this screen takes the `bindData` branch unless
            // the flag is set again.
            session.setNotificationLauncher(false, DeliveryProof.this);
            finishOnBack = true;
            // The dialog cannot be cancelled by the user, so it stays up until something dismisses
            // it; `DeliveryProofCallback` is handed the dialog for that.
            ProgressDialog pg = new ProgressDialog(this, R.style.MyAlertDialogStyle);
            pg.setTitle("Please Wait");
            pg.setMessage("Submitting...");

            pg.setCancelable(false);
            pg.setProgressStyle(android.R.style.Theme_DeviceDefault_Dialog_Alert);
            pg.show();

            // The body carries the user id from `PrefsStore` as `user_id` and the stored job id as
            // `del_id`; priority 3 is passed to `ApiRequest` as is.
            ApiRequest.ApiRequestBuilder builder = new ApiRequest.ApiRequestBuilder<>("https://www.cargo-portal.example/api/userJobDeliveryProof");
            String userId = session.getUserId();
            builder.bodyParameters.put("user_id", userId);
            String jobId = session.getJobId();
            builder.bodyParameters.put("del_id", jobId);
            builder.priority = 3;
            new ApiRequest<>(builder).execute(new DeliveryProofCallback(DeliveryProof.this, pg));


        } else {
            // Without a notification launch, the static fields are expected to be filled already,
            // so the views are bound right away.
            bindData();
        }



    }

    /**
     * Copies the static job fields into the views, sets up tap-to-zoom on both images, loads the
     * images, and picks the step image; call it only after the views are found in `onCreate`.
     */
    public final void bindData()
    {
        titleView.setText(jobTitle);

        // Pads the job number to five digits after `LX`; for example "42" (length 2) becomes
        // `LX00042`. An empty value or one longer than five characters matches no branch and
        // leaves the view's text unchanged.
        if(jobNumber.length() == 1)
        {
            jobIdView.setText("LX0000" + jobNumber);
        }else if(jobNumber.length() == 2)
        {
            jobIdView.setText("LX000" + jobNumber);
        }else if(jobNumber.length() == 3)
        {
            jobIdView.setText("LX00" + jobNumber);
        }else if(jobNumber.length() == 4)
        {
            jobIdView.setText("LX0" + jobNumber);
        }else if(jobNumber.length() == 5)
        {
            jobIdView.setText("LX" + jobNumber);
        }



        // `price` must parse as a double, or `NumberFormatException` is thrown; the pattern groups
        // by thousands with no decimals, so "1234567.8" is shown as "Rs. 1,234,568".
        priceView.setText("Rs. " + new DecimalFormat("###,###,###").format(Double.parseDouble(price)));
        pickUpView.setText(pickUpAddress);
        dropOffView.setText(dropOffAddress);


        // The delivery date is read as day-month-year digits and shown with the short month name
        // in the default locale.
        SimpleDateFormat curFormater = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat postFormater = new SimpleDateFormat("dd-MMM-yyyy");


        Date dateObj = null;
        try {
            dateObj = curFormater.parse(deliveryDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // If parsing fails, `dateObj` stays null and the raw `deliveryDate` text is shown instead.
        String newDateStr = dateObj == null ? deliveryDate : postFormater.format(dateObj);

        deliveryDateView.setText(newDateStr);

        receiverNameView.setText(receiverName);

        // An empty file name shows a toast; otherwise the name is passed through the static
        // `ImageViewZoom.imageName` before that screen starts, so the assignment must come before
        // `startActivity`.
        deliveryProofView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(deliveryProofImage.equals("")){
                    Toast.makeText(DeliveryProof.this, "No Image Found", Toast.LENGTH_SHORT).show();
                }else {
                    ImageViewZoom.imageName = deliveryProofImage;
                    Intent intent = new Intent(DeliveryProof.this, ImageViewZoom.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.enter, R.anim.exit);

                }



            }
        });
        signatureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(receiverSignatureImage.equals("")){
                    Toast.makeText(DeliveryProof.this, "No Image Found", Toast.LENGTH_SHORT).show();
                }else {
                    ImageViewZoom.imageName = receiverSignatureImage;
                    Intent intent = new Intent(DeliveryProof.this, ImageViewZoom.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.enter, R.anim.exit);

                }
            }
        });

        // The file name is appended to the job-images path; the `proof` drawable is shown while
        // loading, on error, and when the name is empty.
        if(!deliveryProofImage.equals("")) {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.proof)
                    .error(R.drawable.proof);

            Glide.with(DeliveryProof.this)
                    .load("https://www.cargo-portal.example/public/assets/job_images/" + deliveryProofImage).apply(options)
                    .into(deliveryProofView);
        }else {
            deliveryProofView.setImageResource(R.drawable.proof);

        }
        if(!receiverSignatureImage.equals("")) {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.proof)
                    .error(R.drawable.proof);

            Glide.with(DeliveryProof.this)
                    .load("https://www.cargo-portal.example/public/assets/job_images/" + receiverSignatureImage).apply(options)
                    .into(signatureView);
        }else {
            signatureView.setImageResource(R.drawable.proof);

        }

        pickUpDateView.setText(pickUpDate);
        pickUpCompleteView.setText(pickUpComplete);
        dropOffCompleteView.setText(dropOffComplete);

        // Unlike the delivery date, the booked date is read as year-month-day and shown with the
        // full month name; if parsing fails, it shows an empty string rather than the raw text.
        String myformat = "yyyy-MM-dd";


        String DESIRED_FORMAT = "dd-MMMM-yyyy";

        SimpleDateFormat sdf = new SimpleDateFormat(myformat);
        SimpleDateFormat desiredFormat = new SimpleDateFormat(DESIRED_FORMAT);

        Date date = null;
        try {
            date = sdf.parse(bookedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String result = date != null ? desiredFormat.format(date) : "";

        jobBookedDateView.setText(result);



        // The step image shows how many of the delivery steps are filled in
        if(!bookedDate.equals("") && !pickUpComplete.equals("") && !pickUpDate.equals("") && !dropOffComplete.equals("") && !deliveryProofImage.equals("") && !receiverSignatureImage.equals(""))
        {
            // The branches test the longest run of filled fields first, so the highest step
            // reached wins. If `bookedDate` and `pickUpComplete` are set but `pickUpDate` is
            // empty, image two is shown even when later fields are filled. An empty `bookedDate`
            // leaves the indicator's visibility and image as the layout set them.
            progressIndicator.setVisibility(View.VISIBLE);
            progressIndicator.setImageResource(R.drawable.six);
        }else if(!bookedDate.equals("") && !pickUpComplete.equals("") && !pickUpDate.equals("") && !dropOffComplete.equals("") && !deliveryProofImage.equals("")){
            progressIndicator.setVisibility(View.VISIBLE);
            progressIndicator.setImageResource(R.drawable.five);
        }else if(!bookedDate.equals("") && !pickUpComplete.equals("") && !pickUpDate.equals("") && !dropOffComplete.equals("")){
            progressIndicator.setVisibility(View.VISIBLE);
            progressIndicator.setImageResource(R.drawable.four);
        }else if(!bookedDate.equals("") && !pickUpComplete.equals("") && !pickUpDate.equals("")){
            progressIndicator.setVisibility(View.VISIBLE);
            progressIndicator.setImageResource(R.drawable.three);
        }else if(!bookedDate.equals("") && !pickUpComplete.equals("")){
            progressIndicator.setVisibility(View.VISIBLE);
            progressIndicator.setImageResource(R.drawable.two);
        }else if(!bookedDate.equals("")){
            progressIndicator.setVisibility(View.VISIBLE);
            progressIndicator.setImageResource(R.drawable.one);
        }
    }


    @Override
    public final void onBackPressed() {
        // On the notification path this starts `PostJob` and finishes before the default back
        // handling also runs.
        if(finishOnBack) {
            finishOnBack = false;
            Intent intent = new Intent(DeliveryProof.this, PostJob.class);
            startActivity(intent);
            finish();
        }
        super.onBackPressed();

    }

}
