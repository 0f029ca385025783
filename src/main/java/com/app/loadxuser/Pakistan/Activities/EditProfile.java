/*
 * Edits the signed-in user's profile: it loads the current details from the profile endpoint into
 * mostly read-only fields, and lets the user choose a new picture. It then posts phone, email,
 * user id and image file as a multipart update. The picture flow checks camera and storage
 * permissions, requests both together with code 12 when either is missing, and reopens the chooser
 * from `onRequestPermissionsResult` once both are granted. A successful update stores the new
 * email in default shared preferences and calls `loadProfile` again, which refills the fields, the
 * profile image and the drawer's profile image. A `LoaderHelper` covers the main view from
 * `onCreate` until the first profile load succeeds or fails.
 */
package com.app.loadxuser.Pakistan.Activities;

import callbacks.ApiCallback;
import compat.ContextColorHelper;
import errors.ApiError;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import loader.LoaderHelper;
import network.ApiRequest;
import androidx.core.app.ActivityCompat;
import app.prefs.PrefsStore;
import app.ui.ClickHandler;
import app.ui.DispatchingCallback;
import app.ui.DrawerActivity;
import app.ui.EditProfileClickListener;
import app.ui.GoodsSpinnerListener;
import ui.ImagePickerListener;
import app.ui.ProfileImageResultListener;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.loadxuser.R;

import de.hdodenhof.circleimageview.CircleImageView;

import io.sentry.Sentry;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Calendar;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditProfile extends AppCompatActivity 
{
    public PrefsStore session;

    public Uri imageUri;


    /**
     * Sent as the `user_image_url` part by `updateProfile`; nothing in this class assigns it, so
     * it holds whatever other code put here before the update runs.
     */
    public File imageFile;
    public Toolbar toolbar;
    public TextView toolbarTitleView;
    public ImageView menuImage;
    public EditText firstNameField;
    public EditText lastNameField;
    public EditText emailField;
    public EditText addressField;
    public TextView updateButton;
    public EditText phoneField;
    public RelativeLayout mainView;
    public TextView lastNameLabel;
    public CircleImageView profileImageView;
    public TextView changePictureView;
    public LoaderHelper loadingHelper;

    public String imagePath;

    /**
     * Registered in field initializers, which run while the activity is being constructed; that is
     * required, because `registerForActivityResult` may only be called before the activity reaches
     * the started state.
     */
    public ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new GoodsSpinnerListener(this, 1));
    public ActivityResultLauncher<Intent> galleryLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ProfileImageResultListener(this, 1));
    public static final int defaultFlag = 0;

    /**
     * Registers one more result handler during construction, for the same reason; the returned
     * launcher is not kept in a field.
     */
    public EditProfile() {
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DispatchingCallback(this, 0));
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        toolbar = findViewById(R.id.toolbar);

        toolbarTitleView = findViewById(R.id.toolbarTitle);
        menuImage = findViewById(R.id.imageMenu);

        firstNameField = findViewById(R.id.first_name);
        lastNameField = findViewById(R.id.last_name);
        emailField = findViewById(R.id.email);
        phoneField = findViewById(R.id.phone);
        addressField = findViewById(R.id.address);
        updateButton = findViewById(R.id.update);
        mainView = findViewById(R.id.main_view);
        lastNameLabel = findViewById(R.id.last_text);
        // Name and address are shown but not editable; only phone and email are read back by
        // `updateProfile`.
        addressField.setEnabled(false);
        firstNameField.setEnabled(false);
        lastNameField.setEnabled(false);
        profileImageView = findViewById(R.id.profilePicture);
        changePictureView = findViewById(R.id.change_picture);

        // The loader is attached to the main view and shown before any request, and is hidden in
        // every branch of `loadProfile`'s callbacks.
        loadingHelper = new LoaderHelper(this);
        loadingHelper.attach(mainView);
        loadingHelper.addViews(profileImageView, changePictureView);
        loadingHelper.show();

        session = new PrefsStore(this);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        // Clears only the `DISPLAY_SHOW_TITLE` bit, so the toolbar's own `toolbarTitle` view
        // carries the title; `requireNonNull` fails fast if `setSupportActionBar` gave no action
        // bar.
        Objects.requireNonNull(ab).setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);

        Sentry.captureMessage("Live Sdk");


        toolbarTitleView.setText("Edit Profile");
        menuImage.setBackground(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_24, getTheme()));

        menuImage.setOnClickListener(new EditProfileClickListener(this, 0));

        ImageView imageNotification = findViewById(R.id.notifications);

        imageNotification.setOnClickListener(new ClickHandler(this, 5));

        // Shows the image name already stored in the session right away; `loadProfile` loads it
        // again once the server answers.
        RequestCreator profileImageRequest = Picasso.get()
                .load("https://www.cargo-portal.example/public/assets/user_profile_image/" + session.getUserImage());
        profileImageRequest.centerCrop();
        profileImageRequest.fit();
        profileImageRequest.into(profileImageView, null);


        // Runs asynchronously; the account-type check below does not wait for it.
        loadProfile();


        // Personal accounts hide the last-name row; `loadProfile` still writes into the hidden
        // field.
        if(session.getIsBussiness().equals("Personal Account"))
        {
            lastNameLabel.setVisibility(View.GONE);
            lastNameField.setVisibility(View.GONE);
        }


        
        // Registered inside `onCreate`, which is still before the activity starts, so the
        // registration is allowed here.
        ActivityResultLauncher<Intent> imagePicker = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ProfileImageResultListener(this, 0));

        changePictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImagePicker(1, 2);
            }
        });

        updateButton.setOnClickListener(new EditProfileClickListener(this, 1));

    }

    /**
     * The dialog opens only when both camera and write-storage permissions are granted; if either
     * is missing, both are requested under code 12. The two int arguments are not read here.
     */
    public final void showImagePicker(int requestCode, int permissionType){
        int cameraGranted = ContextColorHelper.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        int storageGranted = ContextColorHelper.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean granted = (cameraGranted == PackageManager.PERMISSION_GRANTED) && (storageGranted == PackageManager.PERMISSION_GRANTED);
        if (granted){
            final CharSequence[] options = { "Take Photo", "Choose from Gallery", "Cancel" };
            AlertDialog.Builder builder = new AlertDialog.Builder(EditProfile.this);
            // dialog title
            builder.setTitle("Choose your profile picture");

            builder.setItems(options, new ImagePickerListener(this, options));
            builder.show();
        } else {
            ActivityCompat.requestPermissions(EditProfile.this,
                    new String[] {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 12);
        }
    }

    /**
     * Inserts the bitmap into the media store, titled `IMG_` plus the current time's text form,
     * and returns the resulting content URI. `insertImage` returns null when the insert fails, and
     * that null is then passed to `Uri.parse`.
     */
    public final Uri saveImage(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "IMG_" + Calendar.getInstance().getTime(), null);
        File file = new File(Environment.getExternalStorageDirectory(), "/Android/data/" + getPackageName() + "/Images");
        return Uri.parse(path);
    }
    
    /**
     * Posts `user_id` to the profile-detail endpoint; the response must be a JSON array whose
     * first element is the user object, and the parsing happens in the callback.
     */
    public final void loadProfile()
    {
        
        ApiRequest.ApiRequestBuilder builder = new ApiRequest.ApiRequestBuilder<>("https://www.cargo-portal.example/api/userGetUserProfileDetail");
        builder.bodyParameters.put("user_id", session.getUserId());
        builder.priority = 3;
        new ApiRequest<>(builder)
        .execute(new ApiCallback() {
            @Override
            public void onSuccess(String result)
            {

                JSONObject userDetailObj = null;
                try {
                    
                    // A non-array body or an empty array throws `JSONException`, which the catch
                    // turns into a toast after hiding the loader.
                    JSONArray resultArray = new JSONArray(result);
                    userDetailObj = resultArray.getJSONObject(0);
                    
                    firstNameField.setText(userDetailObj.optString("user_name"));
                    lastNameField.setText(userDetailObj.optString("user_surname"));
                    emailField.setText(userDetailObj.optString("user_email"));
                    phoneField.setText(userDetailObj.optString("user_phone"));
                    addressField.setText(userDetailObj.optString("user_address"));
                    // `lastNameField` is written twice, so the `business_name` value replaces
                    // `user_surname`; `optString` gives "" for missing keys, so absent fields
                    // clear the views.
                    lastNameField.setText(userDetailObj.optString("business_name"));
                    // Password and image name are saved to the default shared preferences with
                    // `apply()`, which writes asynchronously.
                    SharedPreferences.Editor passwordEditor = PreferenceManager.getDefaultSharedPreferences(EditProfile.this).edit();
                    passwordEditor.putString("userPassword", userDetailObj.optString("user_password"));
                    passwordEditor.apply();
                    SharedPreferences.Editor imageEditor = PreferenceManager.getDefaultSharedPreferences(EditProfile.this).edit();
                    imageEditor.putString("userImage", userDetailObj.optString("user_image"));
                    imageEditor.apply();





                    // The image name is taken from `session.getUserImage()` rather than from the
                    // just-parsed object.
                    RequestCreator imageRequest = Picasso.get().load(
                            "https://www.cargo-portal.example/public/assets/user_profile_image/" + session.getUserImage()
                    );
                    imageRequest.centerCrop();
                    imageRequest.fit();
                    imageRequest.into(profileImageView, null);
                    
                    
                    RequestCreator drawerImageRequest = Picasso.get().load(
                                "https://www.cargo-portal.example/public/assets/user_profile_image/" + session.getUserImage()
                    );
                    drawerImageRequest.centerCrop();
                    drawerImageRequest.fit();
                    // Also refreshes the static profile image held by `DrawerActivity`, so the
                    // drawer shows the same picture.
                    drawerImageRequest.into(DrawerActivity.profileImage, null);

                    loadingHelper.hide();
                    

                } catch (JSONException e) {

                    loadingHelper.hide();
                    Toast.makeText(EditProfile.this, "Something Went Wrong, Try Again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(ApiError error)
            {
                // A zero error code has no body to log, so only the detail is logged; the loader
                // is hidden and the toast is shown in both branches.
                if(error.errorCode != 0)
                {
                    Log.e("Error", "onError errorCode : " + error.errorCode);
                    Log.e("Error", "onError errorBody : " + error.errorBody);
                    Log.e("Error", "onError errorDetail : " + error.errorDetail);
                    loadingHelper.hide();
                }
                else
                {
                    Log.e("Error", "onError errorDetail : " + error.errorDetail);
                    loadingHelper.hide();
                }
                Toast.makeText(EditProfile.this, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                loadingHelper.hide();
            }

        });
    }

    /**
     * Looks up the file-system path column for a media URI and returns the first row's value, or
     * null when the query gives no cursor or no rows.
     */
    public final String getRealPathFromUri(Uri tempUri, Activity context) {
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = context.managedQuery(tempUri, proj, null, null, null);
        if (cursor == null) {
            return null;
        }
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        if (cursor.moveToFirst()) {
            return cursor.getString(column_index);
        }
        return null;
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode){

            case 12:

                // An interrupted permission request can return fewer results than asked for, so
                // that case counts as denied before indexing.
                if (grantResults.length < 2) {
                    Toast.makeText(EditProfile.this, "Permission Denied", Toast.LENGTH_SHORT).show();
                    break;
                }

                // Indexes 0 and 1 follow the order of the request array in `showImagePicker`:
                // camera first, then write storage.
                boolean isCameraAllowed = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
                boolean isWriteStorageAllowed = (grantResults[1] == PackageManager.PERMISSION_GRANTED);

                if (isWriteStorageAllowed && isCameraAllowed) {
                    Toast.makeText(EditProfile.this, "Permission Granted", Toast.LENGTH_SHORT).show();
                    // Reopens the chooser right after a grant, so the user does not have to tap
                    // again.
                    showImagePicker(1, 2);

                } else {
                    Toast.makeText(EditProfile.this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }

            break;
        }
    }

    /**
     * Shows an uncancelable dialog, then sends the editable fields and image file as a multipart
     * request; every callback branch dismisses the dialog.
     */
    public final void updateProfile()
    {
        ProgressDialog pg = new ProgressDialog(EditProfile.this, R.style.MyAlertDialogStyle);
        pg.setTitle("Please Wait");
        pg.setMessage("Submitting...");

        pg.setCancelable(false);
        pg.setProgressStyle(android.R.style.Theme_DeviceDefault_Dialog_Alert);
        pg.show();
        
        
        
        ApiRequest.MultipartBuilder builder = new ApiRequest.MultipartBuilder<>("https://www.cargo-portal.example/api/userUpdateProfileData");
        builder.addPart("user_phone", phoneField.getText().toString());
        builder.addPart("user_email", emailField.getText().toString());
        builder.addPart("user_id", session.getUserId());
        // The verified flag is always sent as "1", whatever the phone field holds.
        builder.addPart("is_number_verified", "1");
        builder.addFile("user_image_url", imageFile);
        builder.priority = 3;
        new ApiRequest<>(builder)
        .execute(new ApiCallback()
        {
            @Override
            public void onSuccess(String result)
            {
                
                String usersResult = "";
                String message = "";
                try {
                    JSONArray resultArray = new JSONArray(result);
                    JSONObject dataObject = resultArray.getJSONObject(0);
                    
                    usersResult = dataObject.optString("result");
                    message = dataObject.optString("message");
                    
                    // Only a `result` of "1" counts as success; any other value, including a
                    // missing key, shows the server's `message` as failure.
                    if(dataObject.optString("result").equals("1"))
                    {
                        SharedPreferences.Editor emailEditor = PreferenceManager.getDefaultSharedPreferences(EditProfile.this).edit();
                        emailEditor.putString("userEmail", emailField.getText().toString());
                        emailEditor.apply();

                        // Reloading refreshes the fields and both profile images from the server,
                        // after the new email is saved locally.
                        loadProfile();
                        pg.dismiss();

                        Toast.makeText(EditProfile.this, "" + message, Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        
                        Toast.makeText(EditProfile.this, "" + message, Toast.LENGTH_SHORT).show();
                        pg.dismiss();
                    }

                } catch (JSONException e) {
                    
                    Toast.makeText(EditProfile.this, "Something Went Wrong , Try Again", Toast.LENGTH_SHORT).show();
                    pg.dismiss();
                }
            }

            @Override
            public void onError(ApiError error)
            {
                // As in `loadProfile`, a zero error code logs only the detail; the connection
                // toast and the dismissal happen for every error.
                if(error.errorCode != 0)
                {
                    Log.e("Error", "onError errorCode : " + error.errorCode);
                    Log.e("Error", "onError errorBody : " + error.errorBody);
                    Log.e("Error", "onError errorDetail : " + error.errorDetail);
                }
                else
                {
                    Log.e("Error", "onError errorDetail : " + error.errorDetail);
                }
                Toast.makeText(EditProfile.this, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                pg.dismiss();
            }
        });
    }
}
