/*
 * Shows one job image full screen in a zoomable PhotoView. Picasso loads the image from a fixed
 * server folder followed by the static imageName. The window is set to draw behind the status bar
 * and gets an opaque black status bar. The back button finishes the screen.
 */
package com.app.loadxuser.Pakistan.Activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.InputHelper;

import com.app.loadxuser.R;
import com.github.chrisbanes.photoview.PhotoView;

import com.squareup.picasso.Picasso;

import io.sentry.Sentry;

public class ImageViewZoom extends AppCompatActivity {
    /**
     * This field is static, so it is shared by all instances and read only in onCreate. Nothing in
     * this class assigns it, so it has to be set before this screen starts.
     */
    public static String imageName;
    public ImageViewZoom activity;
    public ImageView backButton;
    public PhotoView photoView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view_zoom);


        this.backButton = findViewById(R.id.back);
        this.photoView = findViewById(R.id.imageView);
        ImageView menu = findViewById(R.id.imageMenu);

        // Sends a message event to Sentry each time this screen is created.
        Sentry.captureMessage("Live Sdk");
        this.activity = this;
        ImageViewZoom imageViewZoom = this.activity;
        // lay out stable and full screen behind the status bar
        imageViewZoom.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        Window window = imageViewZoom.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // clear the translucent status bar flag
        attributes.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Writing the attributes back is what makes the cleared flag take effect on the window.
        window.setAttributes(attributes);
        // Opaque black; the status bar color only shows once the
        // translucent flag is cleared.
        this.activity.getWindow().setStatusBarColor(Color.BLACK);
        this.backButton.setBackground(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_24, getTheme()));
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageViewZoom.this.finish();
            }
        });
        // The name is appended to the folder path as it is. The null callback means this screen
        // gets no report of whether the load succeeded or failed.
        Picasso.get().load(InputHelper.newStringBuilder("https://www.cargohub.example/public/assets/job_images/").append(imageName).toString()).into(this.photoView, null);
    }
}
