/*
 * Collects a delivery booking: the sender's and receiver's names, phones and addresses, a
 * description, an optional cash-collection amount, up to three photos and an optional voice note
 * of under one minute. Camera and gallery results come back through onActivityResult, which maps
 * request codes 1 to 6 onto three image slots held in static File fields. The voice note lives at
 * a fixed cache path and is played by a MediaPlayer whose position drives a progress bar and timer
 * through a 100 ms Handler loop. The click handlers, the two timer Runnables, stopRecording and
 * onDestroy share the recorder, the player and the boolean flags. The Next button checks the
 * fields in a fixed order, stops at the first failure, and otherwise saves the details to
 * PrefsStore and opens CheckoutTa.
 */
package com.app.loadxuser.Pakistan.PostJobTA;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.postjob.listeners.PlaybackCompletionListener;
import app.postjob.listeners.SameDetailsListener;
import app.prefs.PrefsStore;
import app.ui.InputHelper;
import app.ui.callbacks.BookingAttachmentToggleListener;
import app.ui.callbacks.BookingPaymentToggleListener;
import app.ui.callbacks.BookingRecordClickListener;
import app.ui.callbacks.PhotoPickerDialogListener;

import com.app.loadxuser.Pakistan.Activities.NotificationsList;
import com.app.loadxuser.Pakistan.PostJob.Activities.Checkout;
import com.app.loadxuser.R;

import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BookingTa extends AppCompatActivity {
    /**
     * Built in onCreate. Supplies the user's name and phone and the cash-collection status, and
     * receives the validated booking details when Next succeeds.
     */
    public PrefsStore userSession;
    public EditText userNameInput, userPhoneInput, receiverNameInput, receiverPhoneInput, senderAddressInput, receiverAddressInput, descriptionInput, amountInput;
    public ImageView attachFileButton, voiceNoteButton, backButton, deleteButton, playButton, pauseButton, imagePreview1, imagePreview2, imagePreview3;
    public TextView toolbarTitle, recordButton, cancelButton, playTimerText, nextButton, timerText;
    public CheckBox sameDetailsCheckBox;
    public LinearLayout cashCollectionLayout;
    public RelativeLayout attachmentLayout, recordingLayout, progressLayout;
    /**
     * audioPath is set to the cache file "1.mp3" on every play tap. selectedImagePath holds the
     * last gallery path and is null when no file path could be resolved for the picked item.
     */
    public String audioPath, selectedImagePath;
    /**
     * These are static, so their values are shared by every instance and outlive a single
     * activity. onCreate resets cashCollectionJob to "0" so that each new booking starts from the
     * default.
     */
    public static String cashCollectionJob = "0", receiverSame = "0";
    public RadioButton yesRadio, noRadio;
    public ProgressBar progressBar;
    public final String[] recordPermissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * isPaused makes the next play tap seek and resume the existing player instead of building a
     * new one. playbackTask checks isPlaybackStopped before it reads the player. A pause leaves
     * isPlaying true, so the delete button still releases a paused player.
     */
    public Boolean isRecordingIdle = Boolean.TRUE, isPlaying = Boolean.FALSE, isPlaybackStopped = Boolean.FALSE, isPaused = Boolean.FALSE;
    /**
     * Both values are in milliseconds and are cast to int for the progress bar, so a clip of
     * 12,500 ms gives a bar maximum of 12500.
     */
    public double playPosition = 0,playDuration = 0;
    public final Handler playbackHandler = new Handler();
    /**
     * Static flag: 0 means the progress bar's maximum has not been set for the current playback.
     * It is set to 1 on the first play tap and cleared on completion, so a resume keeps the
     * maximum and a fresh playback sets it again.
     */
    public static int maxSetFlag;
    /**
     * Player position in milliseconds, captured on pause and used by the next play tap to seek
     * back.
     */
    public int pausedPosition = 0;
    public MediaRecorder recorder;
    public MediaPlayer player;
    /**
     * Wall-clock start of the recording in milliseconds. recordTimerTask measures the elapsed time
     * against it.
     */
    public long recordStartTime = 0L;
    public Handler recordHandler = new Handler();
    public int elapsedSeconds;
    /**
     * Each field stays null until its slot is filled. Being static, the values outlive the
     * activity, which is why onCreate clears them.
     */
    public static File voiceNoteFile, imageFile1, imageFile2, imageFile3;

    /**
     * Inserts the bitmap into the MediaStore images collection under the title "IMG_" plus the
     * current time, and parses the returned string into a content Uri. All callers run it inside a
     * try block and report failures with a toast.
     */
    public final Uri saveBitmapToUri(Context context, Bitmap bitmap){
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "IMG_" + Calendar.getInstance().getTime(), null);
        File store = new File(Environment.getExternalStorageDirectory() , "/Android/data/" + getPackageName() + "/Images");
        return Uri.parse(path);
    }

    /**
     * Queries the DATA column for the Uri and returns the first row's file path. It returns null
     * when the query yields no cursor or no rows. managedQuery ties the cursor to this activity's
     * lifecycle.
     */
    public final String getRealPathFromUri(Uri uri, Activity activity) {
        Cursor cursor = activity.managedQuery(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
        if (cursor == null) return null;
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        if (cursor.moveToFirst()) return cursor.getString(column_index);
        return null;
    }

    /**
     * Needs both the camera and storage permissions. If either is missing, it requests both with
     * code 12 and shows nothing, so the dialog only appears on a later call once both are granted.
     * The two request codes are passed to PhotoPickerDialogListener, which pairs them with the
     * three options.
     */
    public final void showImagePickerDialog(int cameraRequestCode,int galleryRequestCode) {
        int cameraPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        int storagePermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean allPermissionsGranted = (cameraPermission == PackageManager.PERMISSION_GRANTED && storagePermission == PackageManager.PERMISSION_GRANTED);
        if (!allPermissionsGranted) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 12);
        }
        else {
            final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Choose your profile picture");
            PhotoPickerDialogListener dialogListener = new PhotoPickerDialogListener(this, options, cameraRequestCode, galleryRequestCode);
            builder.setItems(options, dialogListener);
            builder.show();
        }
    }
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Bitmap bitmap;
        Uri tempUri;
        if (resultCode != RESULT_CANCELED) {
            // Camera result for slot 1. The bitmap is the "data" extra of the returned intent.
            if (requestCode == 1) {
                if (resultCode == RESULT_OK) {
                    try {
                        // The camera returns only a bitmap with no file. It is written to the
                        // MediaStore first so that a real file path can be obtained for
                        // Picasso and for later upload.
                        bitmap = (Bitmap) intent.getExtras().get("data");
                        tempUri = saveBitmapToUri(BookingTa.this, bitmap);
                        // The MediaStore Uri is turned back into a file path, so that imageFile1
                        // points at a real file.
                        imageFile1 = new File(getRealPathFromUri(tempUri, BookingTa.this));
                        Picasso.get().load(imageFile1).into(imagePreview1, null);
                    }
                    catch (Exception e) {
                        // Only this branch appends the exception text to its toast.
                        Toast.makeText(BookingTa.this, "Something Went Wrong , Try Again" + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // Gallery result for slot 1. The picked content Uri is resolved to a file path through
            // the MediaStore DATA column.
            if (requestCode == 2) {
                if (resultCode == RESULT_OK) {
                    Uri selectedImage = intent.getData();
                    selectedImagePath = getRealPathFromUri(selectedImage, BookingTa.this);
                    try {
                        // A picked item with no file path (null) can't be attached.
                        imageFile1 = new File(selectedImagePath);
                        Picasso.get().load(imageFile1).into(imagePreview1, null);
                    }
                    catch (Exception e) {
                        Toast.makeText(BookingTa.this, "Something Went Wrong, Try Again", Toast.LENGTH_SHORT).show();
                    }

                }
            }
            // Camera result for slot 2. It follows the same steps as request 1.
            if (requestCode == 3) {
                if (resultCode == RESULT_OK) {
                    try {
                        bitmap = (Bitmap) intent.getExtras().get("data");
                        tempUri = saveBitmapToUri(BookingTa.this, bitmap);
                        imageFile2 = new File(getRealPathFromUri(tempUri, BookingTa.this));
                        Picasso.get().load(imageFile2).into(imagePreview2, null);
                    }
                    catch (Exception e) {
                        Toast.makeText(BookingTa.this, "Something Went Wrong, Try Again", Toast.LENGTH_SHORT).show();
                    }

                }
            }
            // Gallery result for slot 2. It follows the same steps as request 2.
            if (requestCode == 4) {
                if (resultCode == RESULT_OK) {
                    Uri selectedImage = intent.getData();
                    selectedImagePath = getRealPathFromUri(selectedImage, BookingTa.this);
                    try {
                        imageFile2 = new File(selectedImagePath);
                        Picasso.get().load(imageFile2).into(imagePreview2, null);
                    }
                    catch (Exception e) {
                        Toast.makeText(BookingTa.this, "Something Went Wrong, Try Again", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // Camera result for slot 3.
            if (requestCode == 5) {
                if (resultCode == RESULT_OK) {
                    try {
                        bitmap = (Bitmap) intent.getExtras().get("data");
                        tempUri = saveBitmapToUri(BookingTa.this, bitmap);
                        imageFile3 = new File(getRealPathFromUri(tempUri, BookingTa.this));
                        Picasso.get().load(imageFile3).into(imagePreview3, null);
                    }
                    catch (Exception e) {
                        Toast.makeText(BookingTa.this, "Something Went Wrong, Try Again", Toast.LENGTH_SHORT).show();
                    }

                }
            }
            // Gallery result for slot 3.
            if (requestCode == 6) {
                if (resultCode == RESULT_OK) {
                    Uri selectedImage = intent.getData();
                    selectedImagePath = getRealPathFromUri(selectedImage, BookingTa.this);
                    try {
                        imageFile3 = new File(selectedImagePath);
                        Picasso.get().load(imageFile3).into(imagePreview3, null);
                    }
                    catch (Exception e) {
                        Toast.makeText(BookingTa.this, "Something Went Wrong, Try Again", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking);

        // initializing
        userSession = new PrefsStore(BookingTa.this);

        userNameInput = findViewById(R.id.userName);
        userPhoneInput = findViewById(R.id.userPhoneNumber);
        receiverNameInput = findViewById(R.id.receiverName);
        receiverPhoneInput = findViewById(R.id.recieverPhoneNumber);
        senderAddressInput = findViewById(R.id.senderAddress);
        receiverAddressInput = findViewById(R.id.recieverAddress);
        descriptionInput = findViewById(R.id.description);
        attachFileButton = findViewById(R.id.attachFile);
        voiceNoteButton = findViewById(R.id.voiceNote);
        attachmentLayout = findViewById(R.id.attachment_lyt);
        recordingLayout = findViewById(R.id.recording_lyt);
        sameDetailsCheckBox = findViewById(R.id.same_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbarTitle);
        backButton = findViewById(R.id.imageMenu);
        timerText = findViewById(R.id.timer);
        cancelButton = findViewById(R.id.cancel);
        // The cancel button, the playback panel and the delete button start hidden. stopRecording
        // later shows the panel and the delete button once a voice note exists.
        cancelButton.setVisibility(View.GONE);
        progressLayout = findViewById(R.id.progress_lyt);
        progressLayout.setVisibility(View.GONE);
        deleteButton = findViewById(R.id.delete);
        deleteButton.setVisibility(View.GONE);
        playTimerText = findViewById(R.id.timer_play);
        playButton = findViewById(R.id.play);
        pauseButton = findViewById(R.id.pause);
        progressBar = findViewById(R.id.progress_limit);
        TextView pricing = findViewById(R.id.pricing_and_booking);
        recordButton = findViewById(R.id.record);
        cashCollectionLayout = findViewById(R.id.cash_collection_lyt);
        yesRadio = findViewById(R.id.yes);
        noRadio = findViewById(R.id.no);
        imagePreview1 = findViewById(R.id.image1);
        imagePreview2 = findViewById(R.id.image2);
        imagePreview3 = findViewById(R.id.image3);
        amountInput = findViewById(R.id.amount);
        nextButton = findViewById(R.id.nextBtn);

        // initial changes
        voiceNoteFile = null;
        // The static image slots would otherwise still hold files from an earlier booking screen.
        imageFile1 = null;
        imageFile2 = null;
        imageFile3 = null;
        cashCollectionJob = "0";

        // toolbar
        toolbarTitle.setText("Pricing & Booking");
        // The toolbar's menu icon is turned into a back arrow that closes this screen.
        backButton.setBackground(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_24, getTheme()));
        backButton.setOnClickListener(v -> finish());

        // notification
        ImageView notificationButton = findViewById(R.id.notifications);
        notificationButton.setOnClickListener(v -> {
            Intent intent = new Intent(BookingTa.this, NotificationsList.class);
            startActivity(intent);
            overridePendingTransition(R.anim.enter, R.anim.exit);
        });

        // cash collection
        if(userSession.getCashCollectionStatus().equals("1")){
            // The cash-collection section appears only when the stored status is exactly "1". For
            // any other value it is hidden.
            cashCollectionLayout.setVisibility(View.VISIBLE);
        }
        else{
            cashCollectionLayout.setVisibility(View.GONE);
        }
        // The three listener classes are reused here and below with different int arguments (0, 1,
        // 2) across the radios, the previews and the buttons.
        yesRadio.setOnClickListener(new BookingPaymentToggleListener(this,0));
        noRadio.setOnClickListener(new BookingAttachmentToggleListener(this,0));

        // setting user data
        userNameInput.setText(userSession.getUserName());
        userPhoneInput.setText(userSession.getUserPhone());
        // Name and phone come from the stored session and cannot be edited here. The Next button
        // still validates them.
        userNameInput.setEnabled(false);
        userPhoneInput.setEnabled(false);

        // recording, images and attachments
        recordButton.setOnClickListener(new BookingRecordClickListener(this,0));
        imagePreview1.setOnClickListener(new BookingPaymentToggleListener(this,1));
        imagePreview2.setOnClickListener(new BookingAttachmentToggleListener(this,1));
        imagePreview3.setOnClickListener(new BookingRecordClickListener(this,1));
        voiceNoteButton.setOnClickListener(new BookingPaymentToggleListener(this,2));
        attachFileButton.setOnClickListener(new BookingAttachmentToggleListener(this,2));

        // playing recorded audio
        playButton.setOnClickListener(new PlayButtonListener() {
            @Override
            public void onClick(View v) {
                // Same fixed path that stopRecording gives to voiceNoteFile.
                audioPath = getExternalCacheDir().getAbsolutePath() + "/1.mp3";
                // Resume path: the existing player is reused and moved back to where pause left
                // it.
                if (isPaused) {
                    player.seekTo(pausedPosition);
                    long pausedSeconds = TimeUnit.MILLISECONDS.toSeconds(pausedPosition);
                    Toast.makeText(BookingTa.this, "Resumed", Toast.LENGTH_SHORT).show();
                    player.start();
                    isPlaying = true;
                    // MediaPlayer keeps one completion listener, so the one set further down in
                    // this same tap replaces this one.
                    player.setOnCompletionListener(new PlaybackCompletionListener(this,1));
                } else {
                    // Fresh start: a new MediaPlayer is built on the cache file. A missing or
                    // unreadable file shows "Not found".
                    player = new MediaPlayer();
                    isPlaybackStopped = false;
                    try {
                        player.setDataSource(audioPath);
                        player.prepare();
                        player.start();
                        isPlaying = true;
                        Toast.makeText(getApplicationContext(), "Playing sound", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Not found", Toast.LENGTH_SHORT).show();
                    }
                }

                // For playback update user interface elements
                playDuration = player.getDuration();
                playPosition = player.getCurrentPosition();
                // The maximum is set only once per playback, so a resume does not set it again.
                // After that, the bar's progress is in the same milliseconds as the duration.
                if (maxSetFlag == 0) {
                    progressBar.setMax((int) playDuration);
                    maxSetFlag = 1;
                }
                progressBar.setProgress((int) playPosition);
                // Starts the 100 ms refresh loop that moves the timer text and the progress bar.
                playbackHandler.postDelayed(playbackTask, 100);
                pauseButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
                // On completion, the UI and all playback state are reset. isPaused is cleared so
                // the next play tap builds a new player rather than seeking the released one, and
                // maxSetFlag is cleared so the new duration sets the bar's maximum.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        playTimerText.setText("0:00");
                        progressBar.setProgress(0);
                        pauseButton.setVisibility(View.GONE);
                        playButton.setVisibility(View.VISIBLE);
                        playbackHandler.removeCallbacks(playbackTask);
                        // The player is reset and then released. The player field still refers to
                        // this released instance.
                        mp.reset();
                        mp.release();
                        isPaused = false;
                        isPlaybackStopped = true;
                        playPosition = 0;
                        playDuration = 0;
                        maxSetFlag = 0;
                        isPlaying = false;

                    }
                });
            }
        });

        // The pause position is stored for the next play tap. playbackTask is not removed, so it
        // keeps re-reading the unchanged position every 100 ms.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "Paused", Toast.LENGTH_SHORT).show();
                player.pause();
                pauseButton.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                pausedPosition = player.getCurrentPosition();
                isPaused = true;
            }
        });
        // Discards the voice note. It stops and releases the player if playback was started,
        // resets both timers and the bar, removes the refresh loop, and nulls voiceNoteFile so the
        // booking carries no recording.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressLayout.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                // isPlaying is still true after a pause, so a paused player is also stopped and
                // released here.
                if (isPlaying) {
                    player.stop();
                    player.reset();
                    player.release();
                }
                playTimerText.setText("0:00");
                timerText.setText("0:00");
                progressBar.setProgress(0);
                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);
                playbackHandler.removeCallbacks(playbackTask);
                isPlaybackStopped = false;
                isPaused = false;
                isPlaying = false;
                voiceNoteFile = null;
            }
        });
        // Aborts a recording in progress. The recorder is stopped, released and nulled, the timer
        // loop is removed, and voiceNoteFile stays null. INVISIBLE hides the button but keeps its
        // space in the layout.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordButton.setText("Record");
                recorder.stop();
                recorder.release();
                recorder = null;
                timerText.setText("0:00");
                recordHandler.removeCallbacks(recordTimerTask);
                isRecordingIdle = true;
                voiceNoteFile = null;
                Toast.makeText(BookingTa.this, "Cancelled", Toast.LENGTH_SHORT).show();
                isPlaybackStopped = false;
                cancelButton.setVisibility(View.INVISIBLE);
            }
        });
        sameDetailsCheckBox.setOnCheckedChangeListener(new SameDetailsListener(this,1));
        // Fields are checked in this order: user name, user phone, receiver name, receiver phone,
        // sender address, receiver address, then amount when "yes" is checked. The first failure
        // sets an error on that field, focuses it and stops, so nothing is saved.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (InputHelper.isEmpty(userNameInput)) {
                    userNameInput.setError("Please Enter Name");
                    userNameInput.requestFocus();
                } else {
                    String userName = userNameInput.getText().toString();
                    // Allows any Unicode letter plus space, period, apostrophe and hyphen,
                    // anchored at both ends. "Ali" passes. "A1" fails the pattern. "Al" passes the
                    // pattern but fails the length check below.
                    String userNamePattern = "^[\\p{L} .'-]+$";
                    Pattern userPattern = Pattern.compile(userNamePattern, Pattern.CASE_INSENSITIVE);
                    Matcher userMatcher = userPattern.matcher(userName);
                    if (!userMatcher.find()) {
                        userNameInput.setError("Please Enter Valid Name");
                        userNameInput.requestFocus();
                    } else if (userNameInput.getText().toString().length() < 3) {
                        userNameInput.setError("Name should be at least 3 characters");
                        userNameInput.requestFocus();
                    } else {
                        if (InputHelper.isEmpty(userPhoneInput)) {
                            userPhoneInput.setError("Please Enter Phone Number");
                            userPhoneInput.requestFocus();
                        } else if (!userPhoneInput.getText().toString().startsWith("0")) {
                            userPhoneInput.setError("Invalid Phone Number, Must Start From 0");
                            userPhoneInput.requestFocus();
                        } else if (userPhoneInput.getText().toString().length() < 11) {
                            userPhoneInput.setError("Please Enter Valid Phone Number");
                            userPhoneInput.requestFocus();
                        } else {
                            if (InputHelper.isEmpty(receiverNameInput)) {
                                receiverNameInput.setError("Please Enter Name");
                                receiverNameInput.requestFocus();
                            } else {
                                String receiverName = receiverNameInput.getText().toString();
                                // Same name rule as the user name above.
                                String receiverNamePattern = "^[\\p{L} .'-]+$";
                                Pattern receiverPattern = Pattern.compile(receiverNamePattern, Pattern.CASE_INSENSITIVE);
                                Matcher receiverMatcher = receiverPattern.matcher(receiverName);
                                if (!receiverMatcher.find()) {
                                    receiverNameInput.setError("Please Enter Valid Name");
                                    receiverNameInput.requestFocus();
                                }else if (receiverNameInput.getText().toString().length() < 3) {
                                    receiverNameInput.setError("Name should be at least 3 characters");
                                    receiverNameInput.requestFocus();
                                }else {
                                    if (InputHelper.isEmpty(receiverPhoneInput)) {
                                            receiverPhoneInput.setError("Please Enter Phone Number");
                                            receiverPhoneInput.requestFocus();
                                    } else if (!receiverPhoneInput.getText().toString().startsWith("0")) {
                                            receiverPhoneInput.setError("Invalid Phone Number, Must Start From 0");
                                            receiverPhoneInput.requestFocus();
                                    } else if (receiverPhoneInput.getText().toString().length() < 11) {
                                            receiverPhoneInput.setError("Please Enter Valid Phone Number");
                                            receiverPhoneInput.requestFocus();
                                    } else {
                                            // Both addresses are only checked for being non-empty.
                                            // The description is never checked and may be saved
                                            // empty.
                                            if (InputHelper.isEmpty(senderAddressInput)) {
                                                senderAddressInput.setError("Please Enter door no");
                                                senderAddressInput.requestFocus();
                                            } else {
                                                if (InputHelper.isEmpty(receiverAddressInput)) {
                                                    receiverAddressInput.setError("Please Enter door no");
                                                    receiverAddressInput.requestFocus();
                                                } else {
                                                    // When "yes" is selected, an amount is required and
                                                    // the flow goes to CheckoutTa. Otherwise the amount
                                                    // field is saved as it is, even if empty, and the
                                                    // flow goes to CheckoutTa.
                                                    if (yesRadio.isChecked()) {
                                                        if (InputHelper.isEmpty(amountInput)) {
                                                            amountInput.setError("Enter amount");
                                                            amountInput.requestFocus();
                                                        } else {
                                                            // The argument order is user name, user phone,
                                                            // sender address, receiver address, description,
                                                            // receiver name, receiver phone, amount.
                                                            userSession.saveCustomerDetails(userNameInput.getText().toString(), userPhoneInput.getText().toString(), senderAddressInput.getText().toString(), receiverAddressInput.getText().toString(), descriptionInput.getText().toString(), receiverNameInput.getText().toString(), receiverPhoneInput.getText().toString(), amountInput.getText().toString(), BookingTa.this);
                                                            Intent intent = new Intent(BookingTa.this, CheckoutTa.class);
                                                            startActivity(intent);
                                                            overridePendingTransition(R.anim.enter, R.anim.exit);
                                                        }
                                                    } else {
                                                        userSession.saveCustomerDetails(userNameInput.getText().toString(), userPhoneInput.getText().toString(), senderAddressInput.getText().toString(), receiverAddressInput.getText().toString(), descriptionInput.getText().toString(), receiverNameInput.getText().toString(), receiverPhoneInput.getText().toString(), amountInput.getText().toString(), BookingTa.this);
                                                        Intent intent = new Intent(BookingTa.this, CheckoutTa.class);
                                                        startActivity(intent);
                                                        overridePendingTransition(R.anim.enter, R.anim.exit);
                                                    }
                                                }
                                            }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }
    /**
     * Reposts itself every 100 ms while playback runs, writing the position as minutes and seconds
     * and moving the bar. When isPlaybackStopped is true it shows a toast and does not repost,
     * which ends the loop.
     */
    public Runnable playbackTask = new Runnable() {
        @Override
        public void run() {
            if (isPlaybackStopped) {
                Toast.makeText(BookingTa.this, "If run", Toast.LENGTH_SHORT).show();
            }
            else {
                playPosition = player.getCurrentPosition();
                // The seconds part is the total seconds minus the whole minutes. For example,
                // 75,300 ms gives 1 minute and 75 − 60 = 15, shown as "1:15 " with a trailing
                // space.
                playTimerText.setText(String.format("%d:%02d ", TimeUnit.MILLISECONDS.toMinutes((long) playPosition), TimeUnit.MILLISECONDS.toSeconds((long) playPosition) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) playPosition))));
                progressBar.setProgress((int) playPosition);
                playbackHandler.postDelayed(this, 100);
            }
        }
    };
    /**
     * Updates the recording timer every 500 ms from the wall-clock time since recordStartTime.
     * After the modulo, elapsedSeconds holds only the seconds within the current minute. For
     * example, 45000 ms shows as "0:45"; at one minute (minutes = 1) the recording stops.
     */
    public Runnable recordTimerTask = new Runnable() {
        @Override
        public void run() {
            long millis = System.currentTimeMillis() - recordStartTime;
            elapsedSeconds = (int) (millis / 1000);
            int minutes = elapsedSeconds / 60;
            elapsedSeconds = elapsedSeconds % 60;

            if (minutes > 0) {
                stopRecording();
            } else {
                timerText.setText(String.format("%d:%02d", minutes, elapsedSeconds));
                // Posting every 500 ms keeps the shown seconds at most half a second behind the
                // clock.
                recordHandler.postDelayed(this, 500);
            }
        }
    };
    /**
     * Ends a recording and keeps it. recordTimerTask calls it once a minute has passed. The
     * recorder must be stopped before it is released, and nulling it lets onDestroy skip it.
     */
    public final void stopRecording() {
        recordButton.setText("Record");
        recorder.stop();
        recorder.release();
        recorder = null;

        recordHandler.removeCallbacks(recordTimerTask);
        isRecordingIdle = true;
        // voiceNoteFile is set only here, so a cancelled or deleted recording leaves it null. The
        // path matches the one the play button reads.
        voiceNoteFile = new File(getExternalCacheDir().getAbsolutePath() + "/1.mp3");
        progressLayout.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.VISIBLE);
        Toast.makeText(BookingTa.this, "Recorded Successfully", Toast.LENGTH_SHORT).show();
        // Cleared so that playbackTask keeps updating during the next playback of this new
        // recording.
        isPlaybackStopped = false;
        cancelButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Leaving the screen ends a recording or playback still running: the recorder and player are
     * released and both refresh loops are removed, so none of them outlives the screen.
     */
    @Override
    public final void onDestroy() {
        // Both loops are removed first, so neither can run against a released recorder or player.
        recordHandler.removeCallbacks(recordTimerTask);
        playbackHandler.removeCallbacks(playbackTask);
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }

    /** The play button's listener; PlaybackCompletionListener reaches the screen through outer. */
    public abstract class PlayButtonListener implements View.OnClickListener {
        public final BookingTa outer = BookingTa.this;
    }
}
