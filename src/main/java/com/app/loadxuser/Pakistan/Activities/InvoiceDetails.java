/*
 * Shows one invoice and lets the user save it as a JPEG image. onCreate binds the views, shows the
 * loader over the main layout, and requests the invoice whose id is stored in preferences under
 * "invoiceId". InvoiceDetailsCallback receives the response together with this activity. The
 * download button renders the main layout into a bitmap, keeps it in invoiceBitmap, and then saves
 * it in one of two ways. On Android 10 and later it writes the image through MediaStore; on older
 * versions it hands off to a Dexter storage-permission check. Any exception while saving is shown
 * in a toast.
 */
package com.app.loadxuser.Pakistan.Activities;

import network.ApiRequest;
import app.prefs.PrefsStore;
import app.prefs.SessionHolder;
import app.ui.InputHelper;
import app.ui.InvoiceDetailsCallback;
import app.ui.InvoiceSaveListener;

import loader.LoaderHelper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.loadxuser.R;
import com.karumi.dexter.Dexter;

import io.sentry.Sentry;

import java.io.File;
import java.io.OutputStream;
import java.util.Objects;

public class InvoiceDetails extends AppCompatActivity {
    public TextView descriptionText;
    public TextView dropOffText;
    public TextView dueAmountText;
    public TextView emailText;
    public TextView emailTextView;
    public ImageView downloadButton;
    public LoaderHelper loader;
    public TextView invoiceNumberText;
    public TextView issuedText;
    public TextView jobIdText;
    public ImageView menuImage;
    public RelativeLayout mainLayout;
    public TextView nameText;
    public PrefsStore preferences;
    public TextView paidAmountText;
    public TextView phoneText;
    public TextView pickUpText;
    public TextView priceText;
    public TextView titleText;
    public RelativeLayout bottomLayout;
    /**
     * Holds the most recent capture. Each download tap replaces it, and the save path reads it
     * right afterwards.
     */
    public Bitmap invoiceBitmap;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_details_new);
        ScrollView scrollView;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleText = (TextView) findViewById(R.id.toolbarTitle);
        menuImage = (ImageView) findViewById(R.id.imageMenu);
        nameText = (TextView) findViewById(R.id.name);
        emailText = (TextView) findViewById(R.id.email);
        phoneText = (TextView) findViewById(R.id.phone);
        pickUpText = (TextView) findViewById(R.id.pick_up);
        dropOffText = (TextView) findViewById(R.id.drop_off);
        descriptionText = (TextView) findViewById(R.id.description);
        priceText = (TextView) findViewById(R.id.price);
        paidAmountText = (TextView) findViewById(R.id.paid_amount);
        dueAmountText = (TextView) findViewById(R.id.due_amount);
        downloadButton = (ImageView) findViewById(R.id.download);
        // Set visible in code whatever the layout declares.
        downloadButton.setVisibility(View.VISIBLE);
        mainLayout = (RelativeLayout) findViewById(R.id.main_view);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        issuedText = (TextView) findViewById(R.id.issued);
        invoiceNumberText = (TextView) findViewById(R.id.invoice_no);
        jobIdText = (TextView) findViewById(R.id.job_id);
        emailTextView = (TextView) findViewById(R.id.email_text);
        bottomLayout = (RelativeLayout) findViewById(R.id.lyt_5);

        // Sends a message event to Sentry each time this screen is created.
        Sentry.captureMessage("Live Sdk");
        LoaderHelper loaderHelper = new LoaderHelper(this);
        loader = loaderHelper;
        // The loader is attached to the main layout and the download button and shown before the
        // invoice request goes out.
        loaderHelper.attach(mainLayout, downloadButton);
        loaderHelper.show();
        preferences = new PrefsStore(InvoiceDetails.this);

        titleText.setText("Invoice Details");
        menuImage.setBackground(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_24, getTheme()));
        menuImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InvoiceDetails.this.finish();
            }
        });
        ((ImageView)findViewById(R.id.notifications)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(InvoiceDetails.this, NotificationsList.class);
                InvoiceDetails.this.startActivity(intent);
                InvoiceDetails.this.overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        ApiRequest.ApiRequestBuilder builder = new ApiRequest.ApiRequestBuilder<>("https://www.cargohub.example/api/userViewSpecificInvoiceDetail");
        // The id comes from shared preferences, so the screen that opens this one has to store it
        // first. If nothing is stored, the default given here is sent instead.
        String invoiceId = this.preferences.prefs.getString("invoiceId", "");
        builder.bodyParameters.put("invoice_id", invoiceId);
        builder.priority = 3;
        new ApiRequest<>(builder).execute(new InvoiceDetailsCallback(this));
        this.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap captureScreenShot;
                InvoiceDetails invoiceDetails = InvoiceDetails.this;
                // Lazily creates the shared SessionHolder with double-checked locking. The inner
                // check stops two threads that both saw null from creating two instances.
                if (SessionHolder.instance == null) {
                    synchronized (SessionHolder.class) {
                        if (SessionHolder.instance == null) {
                            SessionHolder.instance = new SessionHolder();
                        }
                    }
                }
                SessionHolder sessionHolder = SessionHolder.instance;
                View invoiceView = InvoiceDetails.this.mainLayout;
                Objects.requireNonNull(sessionHolder);
                // render the invoice layout into a bitmap
                invoiceView.measure(View.MeasureSpec.makeMeasureSpec(invoiceView.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(invoiceView.getHeight(), View.MeasureSpec.EXACTLY));
                // Lays the view out again at its current x and y with the measured size, so the
                // drawing cache reflects that layout.
                invoiceView.layout((int) invoiceView.getX(), (int) invoiceView.getY(), ((int) invoiceView.getX()) + invoiceView.getMeasuredWidth(), ((int) invoiceView.getY()) + invoiceView.getMeasuredHeight());
                invoiceView.setDrawingCacheEnabled(true);
                invoiceView.buildDrawingCache(true);
                // The bitmap is taken before the next line turns the cache off, because disabling
                // the drawing cache discards it.
                Bitmap bitmap = Bitmap.createBitmap(invoiceView.getDrawingCache());
                invoiceView.setDrawingCacheEnabled(false);
                invoiceDetails.invoiceBitmap = bitmap;
                InvoiceDetails invoiceDetails2 = InvoiceDetails.this;
                captureScreenShot = invoiceDetails2.invoiceBitmap;
                Uri savedImageURI;
                try {
                    // On Android 10 (API 29) and later, the app writes its own image through
                    // MediaStore with a relative path, which needs no storage permission. Older
                    // versions go through the permission check instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ContentResolver resolver = invoiceDetails2.getContentResolver();
                        ContentValues contentValues = new ContentValues();
                        // Every save uses this same display name, but each insert still creates a
                        // new MediaStore entry.
                        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "Image_.jpg");
                        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                        // Places the file in an app-named folder inside the shared Pictures
                        // directory.
                        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "CargoHub");
                        savedImageURI = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                        // If insert returns null, this throws and the catch below reports the
                        // failure in a toast.
                        Objects.requireNonNull(savedImageURI);
                        OutputStream outputStream = resolver.openOutputStream(savedImageURI);
                        // Quality 100 is the highest JPEG quality setting, which gives the largest
                        // file for the same bitmap.
                        captureScreenShot.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        // The success toast appears only if the insert, the compress and the close
                        // all completed without throwing.
                        Objects.requireNonNull(outputStream).close();
                        Toast.makeText(invoiceDetails2, "Image Saved", Toast.LENGTH_SHORT).show();
                    } else {
                        // Older versions only start a runtime check for WRITE_EXTERNAL_STORAGE
                        // here. InvoiceSaveListener, which is given this activity, decides what
                        // happens after the check.
                        Dexter.withActivity(invoiceDetails2).withPermission("android.permission.WRITE_EXTERNAL_STORAGE").withListener(new InvoiceSaveListener(invoiceDetails2)).check();
                    }
                } catch (Exception e) {
                    // Any exception in the try block, such as a rejected insert or a failed write,
                    // shows a short toast ending with the exception's text.
                    Toast.makeText(invoiceDetails2, InputHelper.newStringBuilder("Image not saved \n").append(e.toString()).toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
