/*
 * Collects sender and receiver details for a booking, plus up to three photos and a voice note of
 * at most one minute, then saves the details through PrefsStore and opens Checkout. onCreate looks
 * up the views, clears the static attachment and cash fields, fills and locks the sender name and
 * phone from PrefsStore, and attaches the click listeners. Recording goes through recordAudio and
 * stopRecording into a single cache file, which the play, pause and delete handlers then read, and
 * two Handler loops drive the recording and playback timers. Photo slots go through
 * showImageSourceDialog, return in onActivityResult keyed by request code, and end up in the
 * static image file fields.
 */
package com.app.loadxuser.Pakistan.PostJob.Activities;

import app.ui.InputHelper;
import app.prefs.PrefsStore;
import app.postjob.listeners.PickerDialogListener;
import com.squareup.picasso.Picasso;
import compat.ContextColorHelper;
import androidx.core.app.ActivityCompat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.CompoundButton;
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

import com.app.loadxuser.Pakistan.Activities.NotificationsList;
import com.app.loadxuser.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Booking extends AppCompatActivity {
    /**
     * Source of the sender's name and phone, the cash collection switch, and the store that
     * receives the booking details when Next succeeds.
     */
    public PrefsStore prefsStore;

    /**
     * Cash collection choice as a string: "0" for none, "1" for yes and "2" for no. It is static,
     * so it outlives this activity instance, and onCreate and the same-details toggle set it back
     * to "0".
     */
    public static String cashCollectionSelection = "0";
    public static String jobTypeSelection = "0";

    public EditText userName, userPhoneNumber, receiverName, receiverPhoneNumber, senderAddress, receiverAddress, description, amount;
    public ImageView attachFile, voiceNoteButton, menuIcon, deleteIcon, playIcon, pauseIcon;
    public TextView toolbarTitle, timerText, cancelText, recordText, timerPlayText, nextBtn;
    public RelativeLayout attachmentLayout, recordingLayout, progressLayout;
    public CheckBox sameDetails;
    public LinearLayout cashCollectionLayout;
    public RadioButton yesRadio, noRadio;
    public ImageView attachImage1, attachImage2, attachImage3;
    /**
     * The details option and the receiver-same flag that the listeners in app.postjob.listeners
     * read and set. This screen does not show them.
     */
    public RadioButton showDetailsOption, hideDetailsOption;
    public EditText detailsInput;
    public static String sameDetailSelected = "0", receiverSame = "0";

    public final String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}; // Permissions for Record Audio and write to external Store
    /**
     * False from the moment recordAudio starts until the recording is stopped, cancelled or fails
     * to start.
     */
    public Boolean recordingIdle = true;
    public MediaRecorder recorder;

    /**
     * The voice note and the three photo slots chosen on this screen. They are static, so they
     * keep their values across instances until onCreate sets them back to null. A non-null
     * voiceNoteFile is what the attach button treats as "a voice note exists".
     */
    public static File voiceNoteFile = null, imageFile1 = null, imageFile2 = null, imageFile3 = null;

    /**
     * Holds only the seconds within the current minute, because recordTimerRunnable reduces it
     * modulo 60 after computing minutes.
     */
    public int recordSeconds;

    public MediaPlayer mediaPlayer;
    /**
     * Playback state: isPlaying stays true through a pause, isPaused routes the next play tap to
     * resume, and playbackStopped is set when a clip finishes.
     */
    public Boolean isPlaying = false, playbackStopped = false, isPaused = false;
    /**
     * voiceNotePath is rebuilt on every play tap. tempPath receives the last gallery path that
     * onActivityResult resolved.
     */
    public String voiceNotePath, tempPath;
    /**
     * Both values are in milliseconds, read from MediaPlayer and cast to int for the progress bar.
     */
    public double playbackPosition = 0, playbackDuration = 0;
    public ProgressBar progressLimit;
    /**
     * Set to 1 once the progress bar's max matches the clip length. The completion listener sets
     * it back to 0 so the next playback sets the max again. It is static, so it is shared across
     * instances.
     */
    public static int maxProgressSet = 0;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * activity, and its callbacks can touch views.
     */
    public final Handler playbackHandler = new Handler();
    /**
     * Position in milliseconds saved by the pause button and passed to seekTo when play resumes.
     */
    public int pausedPosition = 0;

    /**
     * Binds every view before it attaches any listener, because the listeners use the view fields
     * directly. The static attachment and cash fields are reset here because, being static, they
     * would otherwise carry values over from an earlier visit to this screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking);

        prefsStore = new PrefsStore(Booking.this); // Preference Store

        userName = findViewById(R.id.userName);
        userPhoneNumber = findViewById(R.id.userPhoneNumber);
        receiverName = findViewById(R.id.receiverName);
        receiverPhoneNumber = findViewById(R.id.recieverPhoneNumber);
        senderAddress = findViewById(R.id.senderAddress);
        receiverAddress = findViewById(R.id.recieverAddress);
        description = findViewById(R.id.description);

        attachFile = findViewById(R.id.attachFile);
        voiceNoteButton = findViewById(R.id.voiceNote);

        attachmentLayout = findViewById(R.id.attachment_lyt);
        recordingLayout = findViewById(R.id.recording_lyt);

        sameDetails = findViewById(R.id.same_details);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbarTitle);
        menuIcon = findViewById(R.id.imageMenu);
        timerText = findViewById(R.id.timer);
        cancelText = findViewById(R.id.cancel);
        // The cancel text, the playback panel and the delete icon start hidden. recordAudio shows
        // cancel only while recording, and stopRecording shows the panel and delete once a clip
        // exists.
        cancelText.setVisibility(View.GONE);
        progressLayout = findViewById(R.id.progress_lyt);
        progressLayout.setVisibility(View.GONE);
        deleteIcon = findViewById(R.id.delete);
        deleteIcon.setVisibility(View.GONE);
        timerPlayText = findViewById(R.id.timer_play);
        playIcon = findViewById(R.id.play);
        pauseIcon = findViewById(R.id.pause);
        progressLimit = findViewById(R.id.progress_limit);
        recordText = findViewById(R.id.record);
        cashCollectionLayout = findViewById(R.id.cash_collection_lyt);
        yesRadio = findViewById(R.id.yes);
        noRadio = findViewById(R.id.no);
        attachImage1 = findViewById(R.id.image1);
        attachImage2 = findViewById(R.id.image2);
        attachImage3 = findViewById(R.id.image3);
        amount = findViewById(R.id.amount);
        nextBtn = findViewById(R.id.nextBtn);

        // Clears the values left by any earlier instance, so a new booking starts with no
        // attachments and no cash choice.
        voiceNoteFile = null;
        imageFile1 = null;
        imageFile2 = null;
        imageFile3 = null;
        cashCollectionSelection = "0";

        toolbarTitle.setText("Pricing & Booking");

        // The menu icon becomes a back arrow that simply finishes this screen.
        menuIcon.setBackground(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_24, getTheme()));
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView notifications = findViewById(R.id.notifications);
        notifications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(Booking.this, NotificationsList.class);
                startActivity(myIntent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        // The cash collection section appears only when the stored status equals "1". For any
        // other value it stays hidden, and cashCollectionSelection stays "0".
        if (prefsStore.getCashCollectionStatus().equals("1")) {
            cashCollectionLayout.setVisibility(View.VISIBLE);
        } else {
            cashCollectionLayout.setVisibility(View.GONE);
        }

        // The yes and no buttons are kept exclusive by hand. Each one checks itself, unchecks the
        // other and swaps the white and black text colours, then records "1" or "2" in
        // cashCollectionSelection.
        yesRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cashCollectionSelection = "1";
                yesRadio.setChecked(true);
                noRadio.setChecked(false);
                yesRadio.setTextColor(getResources().getColor(R.color.white, null));
                noRadio.setTextColor(getResources().getColor(R.color.black, null));
            }
        });
        noRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cashCollectionSelection = "2";
                noRadio.setChecked(true);
                yesRadio.setChecked(false);
                yesRadio.setTextColor(getResources().getColor(R.color.black, null));
                noRadio.setTextColor(getResources().getColor(R.color.white, null));
            }
        });

        // The sender's name and phone come from the stored profile and are disabled. The Next
        // checks therefore validate the stored values, and the user cannot edit them here.
        userName.setText(prefsStore.getUserName());
        userPhoneNumber.setText(prefsStore.getUserPhone());

        userName.setEnabled(false);
        userPhoneNumber.setEnabled(false);

        recordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's label is its state: recordAudio sets it to "Stop", and every stop,
                // cancel or reset path sets it back to "Record".
                if (recordText.getText().equals("Record")) {
                    // Without the microphone permission it is asked for, and the user taps again.
                    if (ContextColorHelper.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Booking.this, permissions, 10);
                    } else {
                        recordAudio();
                    }
                } else {
                    stopRecording();
                }
            }
        });

        // Each photo slot passes its own pair of request codes, 1/2, 3/4 and 5/6. onActivityResult
        // maps each pair back to imageFile1, imageFile2 or imageFile3 and to the matching image
        // view.
        attachImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageSourceDialog(1, 2);
            }
        });

        attachImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageSourceDialog(3, 4);
            }
        });

        attachImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageSourceDialog(5, 6);
            }
        });

        // Only switches the visible panel and the icon highlights. Recording itself starts from
        // the record text.
        voiceNoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordingLayout.setVisibility(View.VISIBLE);
                attachmentLayout.setVisibility(View.GONE);

                voiceNoteButton.setImageResource(R.drawable.ic_microphone_selected_window_black_24dp);
                attachFile.setImageResource(R.drawable.ic_file_unselected_window_black_24dp);
            }
        });

        attachFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no voice note the panels are swapped at once. If a voice note exists, the
                // user is asked first, because switching to attachments discards it.
                if (voiceNoteFile == null) {
                    recordText.setText("Record");
                    recordingLayout.setVisibility(View.GONE);
                    attachmentLayout.setVisibility(View.VISIBLE);

                    voiceNoteButton.setImageResource(R.drawable.ic_microphone_unselected_window_black_24dp);
                    attachFile.setImageResource(R.drawable.ic_file_selected_window_black_24dp);
                } else {
                    new AlertDialog.Builder(Booking.this)
                            .setCancelable(true)
                            .setIcon(R.drawable.ic_warning_orange_24dp)
                            .setMessage("This option will clear the voice note, if you don't want to delete it choose record option !")
                            .setPositiveButton("Clear", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // Drops the reference to the voice note and returns the player
                                    // widgets to their empty state. The cache file is not deleted
                                    // here, and the next recording overwrites it.
                                    voiceNoteFile = null;
                                    recordText.setText("Record");

                                    progressLayout.setVisibility(View.GONE);
                                    deleteIcon.setVisibility(View.GONE);
                                    timerText.setText("0:00");
                                    timerPlayText.setText("0:00");
                                    progressLimit.setProgress(0);
                                    playIcon.setVisibility(View.VISIBLE);
                                    pauseIcon.setVisibility(View.GONE);

                                    recordingLayout.setVisibility(View.GONE);
                                    attachmentLayout.setVisibility(View.VISIBLE);

                                    voiceNoteButton.setImageResource(R.drawable.ic_microphone_unselected_window_black_24dp);
                                    attachFile.setImageResource(R.drawable.ic_file_selected_window_black_24dp);
                                }
                            }).setNegativeButton("I want to record", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // performClick runs the voice note button's listener, which brings the
                            // recording panel back without touching the recording.
                            voiceNoteButton.performClick();
                        }
                    }).show();
                }
            }
        });

        playIcon.setOnClickListener(new PlayButtonListener() {
            @Override
            public void onClick(View v) {
                // The same cache file that recordAudio writes and stopRecording points
                // voiceNoteFile at.
                voiceNotePath = getExternalCacheDir().getAbsolutePath() + "/1.mp3";

                // Resume reuses the paused player and seeks to the saved position. A fresh player
                // is only built when nothing is paused.
                if (isPaused) {
                    mediaPlayer.seekTo(pausedPosition);
                    long seconds = TimeUnit.MILLISECONDS.toSeconds(pausedPosition);
                    Toast.makeText(Booking.this, "Resumed", Toast.LENGTH_SHORT).show();
                    mediaPlayer.start();
                    isPlaying = true;

                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            timerPlayText.setText("0:00");
                            progressLimit.setProgress(0);

                            pauseIcon.setVisibility(View.GONE);
                            playIcon.setVisibility(View.VISIBLE);

                            playbackHandler.removeCallbacks(playbackProgressRunnable);

                            mp.reset();
                            mp.release();

                            isPaused = false;
                            playbackStopped = true;
                            playbackPosition = 0;
                            playbackDuration = 0;
                            maxProgressSet = 0;

                            isPlaying = false;
                        }
                    });
                } else {
                    // A new player is prepared synchronously from the cache file. Any failure to
                    // load it is reported as "Not found".
                    mediaPlayer = new MediaPlayer();
                    playbackStopped = false;
                    try {
                        mediaPlayer.setDataSource(voiceNotePath);
                        mediaPlayer.prepare();
                        mediaPlayer.start();

                        isPlaying = true;

                        Toast.makeText(getApplicationContext(), "Playing sound", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Not found", Toast.LENGTH_SHORT).show();
                    }
                }

                // The bar's max is set only on the first pass of each playback cycle, guarded by
                // maxProgressSet, so a resume keeps the max already set. The first progress
                // refresh is queued 100 ms later, and from then on playbackProgressRunnable
                // reschedules itself.
                playbackDuration = mediaPlayer.getDuration();
                playbackPosition = mediaPlayer.getCurrentPosition();

                if (maxProgressSet == 0) {
                    progressLimit.setMax((int) playbackDuration);
                    maxProgressSet = 1;
                }
                progressLimit.setProgress((int) playbackPosition);
                playbackHandler.postDelayed(playbackProgressRunnable, 100);

                pauseIcon.setVisibility(View.VISIBLE);
                playIcon.setVisibility(View.GONE);

                // At the end of the clip this resets the widgets, stops the progress loop and
                // releases the player. It clears isPaused, so the next play tap builds a fresh
                // player. It also sets maxProgressSet back to 0, so the bar's max is taken again.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        timerPlayText.setText("0:00");
                        progressLimit.setProgress(0);

                        pauseIcon.setVisibility(View.GONE);
                        playIcon.setVisibility(View.VISIBLE);

                        playbackHandler.removeCallbacks(playbackProgressRunnable);

                        mp.reset();
                        mp.release();

                        isPaused = false;
                        playbackStopped = true;
                        playbackPosition = 0;
                        playbackDuration = 0;
                        maxProgressSet = 0;

                        isPlaying = false;
                    }
                });
            }
        });

        // Saves the position for the resume branch of the play listener. isPlaying is left true,
        // so the delete handler still stops and releases a paused player.
        pauseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "Paused", Toast.LENGTH_SHORT).show();
                mediaPlayer.pause();

                pauseIcon.setVisibility(View.GONE);
                playIcon.setVisibility(View.VISIBLE);

                pausedPosition = mediaPlayer.getCurrentPosition();

                isPaused = true;
            }
        });

        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressLayout.setVisibility(View.GONE);
                deleteIcon.setVisibility(View.GONE);

                // The player is released only while isPlaying is true. After the clip has
                // finished, the completion listener has already released it and cleared the flag.
                if (isPlaying) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    mediaPlayer.release();
                }

                timerPlayText.setText("0:00");
                timerText.setText("0:00");
                progressLimit.setProgress(0);
                playIcon.setVisibility(View.VISIBLE);
                pauseIcon.setVisibility(View.GONE);

                // Stops the progress loop so it no longer reads the player that was just released.
                playbackHandler.removeCallbacks(playbackProgressRunnable);

                isPlaying = false;
                isPaused = false;
                playbackStopped = false;

                voiceNoteFile = null;

            }
        });

        // The cancel text is visible only between a successful recordAudio and the stop, so a
        // recorder exists whenever this runs.
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordText.setText("Record");

                recorder.stop();
                recorder.release();
                recorder = null;

                timerText.setText("0:00");

                recordHandler.removeCallbacks(recordTimerRunnable);

                recordingIdle = true;

                // Unlike stopRecording, cancelling keeps no voice note and does not show the
                // playback panel.
                voiceNoteFile = null;

                Toast.makeText(Booking.this, "Cancelled", Toast.LENGTH_SHORT).show();

                playbackStopped = false;
                cancelText.setVisibility(View.INVISIBLE);
            }
        });

        // Both branches reset everything else on the screen: addresses, description, amount, cash
        // choice, the three photos, any recording and any playback. They differ only in whether
        // the receiver's name and phone are copied from the sender or cleared.
        sameDetails.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Copies from the sender fields, which hold the stored profile values and
                    // cannot be edited.
                    receiverName.setText(userName.getText());
                    receiverPhoneNumber.setText(userPhoneNumber.getText());
                    senderAddress.setText("");
                    receiverAddress.setText("");
                    description.setText("");
                    amount.setText("");

                    cashCollectionSelection = "0";
                    yesRadio.setChecked(false);
                    noRadio.setChecked(false);
                    yesRadio.setTextColor(getResources().getColor(R.color.black, null));
                    noRadio.setTextColor(getResources().getColor(R.color.black, null));

                    voiceNoteFile = null;
                    imageFile1 = null;
                    imageFile2 = null;
                    imageFile3 = null;

                    recordText.setText("Record");

                    // A recording under way is stopped and lets the microphone go.
                    if (recorder != null) {
                        recorder.stop();
                        recorder.release();
                    }
                    recorder = null;
                    cancelText.setVisibility(View.INVISIBLE);

                    timerText.setText("0:00");
                    timerPlayText.setText("0:00");

                    recordHandler.removeCallbacks(recordTimerRunnable);

                    recordingIdle = true;

                    voiceNoteFile = null;

                    // Playback under way is stopped, and its progress callback with it.
                    playbackHandler.removeCallbacks(playbackProgressRunnable);
                    if (isPlaying) {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        mediaPlayer.release();
                    }
                    mediaPlayer = null;
                    isPlaying = false;
                    playbackStopped = false;
                    isPaused = false;
                    voiceNotePath = "";
                    tempPath = "";
                    playbackPosition = 0;
                    playbackDuration = 0;
                    pausedPosition = 0;

                    playIcon.setVisibility(View.VISIBLE);
                    pauseIcon.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.GONE);
                    deleteIcon.setVisibility(View.GONE);

                } else {
                    receiverName.setText("");
                    receiverPhoneNumber.setText("");
                    senderAddress.setText("");
                    receiverAddress.setText("");
                    description.setText("");
                    amount.setText("");
                    cashCollectionSelection = "0";
                    yesRadio.setChecked(false);
                    noRadio.setChecked(false);
                    yesRadio.setTextColor(getResources().getColor(R.color.black, null));
                    noRadio.setTextColor(getResources().getColor(R.color.black, null));

                    voiceNoteFile = null;
                    imageFile1 = null;
                    imageFile2 = null;
                    imageFile3 = null;

                    recordText.setText("Record");

                    // A recording under way is stopped and lets the microphone go.
                    if (recorder != null) {
                        recorder.stop();
                        recorder.release();
                    }
                    recorder = null;
                    cancelText.setVisibility(View.INVISIBLE);

                    timerText.setText("0:00");
                    timerPlayText.setText("0:00");

                    recordHandler.removeCallbacks(recordTimerRunnable);

                    recordingIdle = true;

                    voiceNoteFile = null;

                    // Playback under way is stopped, and its progress callback with it.
                    playbackHandler.removeCallbacks(playbackProgressRunnable);
                    if (isPlaying) {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        mediaPlayer.release();
                    }
                    mediaPlayer = null;
                    isPlaying = false;
                    playbackStopped = false;
                    isPaused = false;
                    voiceNotePath = "";
                    tempPath = "";
                    playbackPosition = 0;
                    playbackDuration = 0;
                    pausedPosition = 0;

                    playIcon.setVisibility(View.VISIBLE);
                    pauseIcon.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.GONE);
                    deleteIcon.setVisibility(View.GONE);
                }
            }
        });

        // Checks run in a fixed order: sender name, sender phone, receiver name, receiver phone,
        // sender address, receiver address, then amount when yes is chosen. The first failure puts
        // an error and focus on its field, and nothing is saved or opened.
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InputHelper.isEmpty(userName)) {
                    userName.setError("Please Enter Name");
                    userName.requestFocus();
                } else {
                    String name = userName.getText().toString();
                    // The pattern must match the whole text: letters of any script, spaces, dots,
                    // apostrophes and hyphens. For example, "Ali Khan" passes, "Ali2" fails the
                    // pattern, and "Al" passes it but fails the three-character minimum that
                    // follows.
                    Pattern pattern = Pattern.compile("^[\\p{L} .'-]+$", Pattern.CASE_INSENSITIVE);
                    Matcher matcher = pattern.matcher(name);
                    if (!matcher.find()) {
                        userName.setError("Please Enter Valid Name");
                        userName.requestFocus();
                    } else if (userName.getText().toString().length() < 3) {
                        userName.setError("Name should be at least 3 characters");
                        userName.requestFocus();
                    } else if (InputHelper.isEmpty(userPhoneNumber)) {
                        userPhoneNumber.setError("Please Enter Phone Number");
                        userPhoneNumber.requestFocus();
                    } else if (!userPhoneNumber.getText().toString().startsWith("0")) {
                        userPhoneNumber.setError("Invalid Phone Number, Must Start From 0");
                        userPhoneNumber.requestFocus();
                    } else if (userPhoneNumber.getText().toString().length() < 11) {
                        userPhoneNumber.setError("Please Enter Valid Phone Number");
                        userPhoneNumber.requestFocus();
                    } else if (InputHelper.isEmpty(receiverName)) {
                        receiverName.setError("Please Enter Name");
                        receiverName.requestFocus();
                    } else {
                        String rName = receiverName.getText().toString();
                        // The receiver's name gets the same pattern and length rules as the
                        // sender's.
                        Pattern rPattern = Pattern.compile("^[\\p{L} .'-]+$", Pattern.CASE_INSENSITIVE);
                        Matcher rMatcher = rPattern.matcher(rName);
                        if (!rMatcher.find()) {
                            receiverName.setError("Please Enter Valid Name");
                            receiverName.requestFocus();
                        } else if (receiverName.getText().toString().length() < 3) {
                            receiverName.setError("Name should be at least 3 characters");
                            receiverName.requestFocus();
                        } else if (InputHelper.isEmpty(receiverPhoneNumber)) {
                            receiverPhoneNumber.setError("Please Enter Phone Number");
                            receiverPhoneNumber.requestFocus();
                        } else if (!receiverPhoneNumber.getText().toString().startsWith("0")) {
                            receiverPhoneNumber.setError("Invalid Phone Number, Must Start From 0");
                            receiverPhoneNumber.requestFocus();
                        } else if (receiverPhoneNumber.getText().toString().length() < 11) {
                            receiverPhoneNumber.setError("Please Enter Valid Phone Number");
                            receiverPhoneNumber.requestFocus();
                        } else if (InputHelper.isEmpty(senderAddress)) {
                            // Both address fields only need to be non-empty. Description is never
                            // checked.
                            senderAddress.setError("Please Enter door no");
                            senderAddress.requestFocus();
                        } else if (InputHelper.isEmpty(receiverAddress)) {
                            receiverAddress.setError("Please Enter door no");
                            receiverAddress.requestFocus();
                        } else if (yesRadio.isChecked()) {
                            if (InputHelper.isEmpty(amount)) {
                                amount.setError("Enter amount");
                                amount.requestFocus();
                            } else {
                                // The arguments follow saveCustomerDetails' order: sender name,
                                // sender phone, sender address, receiver address, description,
                                // receiver name, receiver phone, amount. The attachments are not
                                // passed and stay in the static file fields.
                                prefsStore.saveCustomerDetails(
                                        userName.getText().toString(),
                                        userPhoneNumber.getText().toString(),
                                        senderAddress.getText().toString(),
                                        receiverAddress.getText().toString(),
                                        description.getText().toString(),
                                        receiverName.getText().toString(),
                                        receiverPhoneNumber.getText().toString(),
                                        amount.getText().toString(),
                                        Booking.this);

                                Intent myIntent = new Intent(Booking.this, Checkout.class);
                                startActivity(myIntent);
                                overridePendingTransition(R.anim.enter, R.anim.exit);
                            }
                        } else {
                            // This saves the same fields in the same order as the yes branch, and
                            // then opens Checkout the same way.
                            prefsStore.saveCustomerDetails(
                                    userName.getText().toString(),
                                    userPhoneNumber.getText().toString(),
                                    senderAddress.getText().toString(),
                                    receiverAddress.getText().toString(),
                                    description.getText().toString(),
                                    receiverName.getText().toString(),
                                    receiverPhoneNumber.getText().toString(),
                                    amount.getText().toString(),
                                    Booking.this);

                            Intent myIntent = new Intent(Booking.this, Checkout.class);
                            startActivity(myIntent);
                            overridePendingTransition(R.anim.enter, R.anim.exit);
                        }
                    }
                }
            }
        });

    }

    /**
     * Opens the photo source dialog only when both CAMERA and WRITE_EXTERNAL_STORAGE are granted.
     * If either is missing, both are requested with code 12 and no dialog appears, so the user
     * taps the slot again after granting. The two request codes go to PickerDialogListener
     * together with the options array.
     */
    public final void showImageSourceDialog(int cameraRequestCode, int galleryRequestCode) {

        // Permission to check
        int cameraPermission = ContextColorHelper.checkSelfPermission(getApplicationContext(),
                Manifest.permission.CAMERA);


        int storagePermission = ContextColorHelper.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // checker boolean
        boolean hasCameraPermission = false;
        boolean hasStoragePermission = false;

        // A single missing permission is enough to set both flags false, so the two flags always
        // hold the same value.
        if (cameraPermission != PackageManager.PERMISSION_GRANTED ||
                storagePermission != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            hasCameraPermission = false;
            hasStoragePermission = false;
        } else {
            // Permission has already been granted
            hasCameraPermission = true;
            hasStoragePermission = true;
        }

        if (hasCameraPermission && hasStoragePermission) {
            final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Choose your profile picture");
            builder.setItems(options, new PickerDialogListener(this, options, cameraRequestCode, galleryRequestCode));
            builder.show();
        } else {
            String[] perms = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(this, perms, 12);
        }
    }

    /**
     * Stores the bitmap in the shared image collection through MediaStore.insertImage and parses
     * the returned string into a Uri. The title is built from the current time, so each insert
     * gets a time-based name.
     */
    public final Uri bitmapToUri(Context context, Bitmap bitmap) {

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "IMG_" + Calendar.getInstance().getTime(), null);
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "/Android/data/" + getPackageName() + "/Images");
        return Uri.parse(path);
    }

    /**
     * Looks up the file path in the DATA column for the given Uri. managedQuery leaves the
     * cursor's lifecycle to the activity. The result is null when the query returns no cursor or
     * no row.
     */
    public final String getRealPathFromUri(Uri tempUri, Activity context) {
        Cursor cursor = context.managedQuery(tempUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        int idx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        if (cursor.moveToFirst()) {
            return cursor.getString(idx);
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker (RESULT_CANCELED) changes nothing; RESULT_OK means success.
        // Odd request codes carry a camera thumbnail in the "data" extra, and even ones carry a
        // gallery Uri.
        if (resultCode != RESULT_CANCELED) {
            // Slot 1 from the camera: the thumbnail is stored through bitmapToUri and then
            // resolved to a file path, so it becomes a File just like a gallery pick. Picasso then
            // draws that file into the slot's view. Only this branch's error toast includes the
            // exception text.
            if (requestCode == 1 && resultCode == RESULT_OK) {
                try {
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");


                    Uri uri = bitmapToUri(this, bitmap);
                    imageFile1 = new File(getRealPathFromUri(uri, this));

                    Picasso.get().load(imageFile1).into(attachImage1, null);

                } catch (Exception ex) {
                    Toast.makeText(this, "Something Went Wrong , Try Again" + ex.toString(), Toast.LENGTH_SHORT).show();
                }
            }
            // Gallery results put the resolved path through tempPath and into the slot's file
            // field. Like the camera branches, a picture with no file path behind it ends in the
            // catch.
            if (requestCode == 2 && resultCode == RESULT_OK) {
                try {
                    // Slot 1 from the gallery: the returned Uri is resolved through the DATA
                    // column.
                    Uri path = data.getData();
                    String realPath = getRealPathFromUri(path, this);
                    tempPath = realPath;
                    imageFile1 = new File(tempPath);

                    Picasso.get().load(imageFile1).into(attachImage1, null);
                } catch (Exception ex) {
                    Toast.makeText(this, "Something Went Wrong, Try Again", Toast.LENGTH_SHORT).show();
                }
            }
            // Slot 2 from the camera, handled the same way as slot 1 but stored in imageFile2 and
            // shown in attachImage2.
            if (requestCode == 3 && resultCode == RESULT_OK) {
                try {
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");

                    Uri uri = bitmapToUri(this, bitmap);
                    imageFile2 = new File(getRealPathFromUri(uri, this));

                    Picasso.get().load(imageFile2).into(attachImage2, null);

                } catch (Exception ex) {
                    Toast.makeText(this, "Something Went Wrong, Try Again", Toast.LENGTH_SHORT).show();
                }
            }
            // Slot 2 from the gallery, filling imageFile2.
            if (requestCode == 4 && resultCode == RESULT_OK) {
                try {
                    Uri path = data.getData();
                    String realPath = getRealPathFromUri(path, this);
                    tempPath = realPath;
                    imageFile2 = new File(tempPath);

                    Picasso.get().load(imageFile2).into(attachImage2, null);
                } catch (Exception ex) {
                    Toast.makeText(this, "Something Went Wrong, Try Again", Toast.LENGTH_SHORT).show();
                }
            }
            // Slot 3 from the camera, stored in imageFile3 and shown in attachImage3.
            if (requestCode == 5 && resultCode == RESULT_OK) {
                try {
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");

                    Uri uri = bitmapToUri(this, bitmap);
                    imageFile3 = new File(getRealPathFromUri(uri, this));

                    Picasso.get().load(imageFile3).into(attachImage3, null);

                } catch (Exception ex) {
                    Toast.makeText(this, "Something Went Wrong, Try Again", Toast.LENGTH_SHORT).show();
                }
            }
            // Slot 3 from the gallery, filling imageFile3.
            if (requestCode == 6 && resultCode == RESULT_OK) {
                try {
                    Uri path = data.getData();
                    String realPath = getRealPathFromUri(path, this);
                    tempPath = realPath;
                    imageFile3 = new File(tempPath);

                    Picasso.get().load(imageFile3).into(attachImage3, null);
                } catch (Exception ex) {
                    Toast.makeText(this, "Something Went Wrong, Try Again", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Wall-clock time in milliseconds at which recordAudio started. recordTimerRunnable measures
     * elapsed time from it.
     */
    public long recordStartTime = 0;
    public Handler recordHandler = new Handler();

    /**
     * Refreshes the recording timer every 500 ms from the wall clock. For example, 45 s elapsed
     * shows as "0:45"; at one minute (recordMin 1) the recording stops.
     */
    public Runnable recordTimerRunnable = new Runnable() {
        @Override
        public void run() {

            long currentTime = System.currentTimeMillis();
            // Worked example: 65,000 ms elapsed gives 65 seconds, so recordMin is 1 and
            // recordSeconds is 5. The timer then calls stopRecording instead of redrawing.
            recordSeconds = (int) ((currentTime - recordStartTime) / 1000);
            int recordMin = recordSeconds / 60;
            recordSeconds = recordSeconds % 60;

            if (recordMin > 0) {
                stopRecording();
            } else {
                timerText.setText(String.format("%d:%02d", recordMin, recordSeconds));
                recordHandler.postDelayed(this, 500);
            }
        }
    };

    /**
     * Starts a new recording into the cache file. It is reached only from the record text, after
     * the microphone permission check. The MediaRecorder calls follow the order that class
     * requires: source, output format, encoder, output file, then prepare and start. The container
     * is MPEG-4 with AAC audio, whatever the file's extension.
     */
    private void recordAudio() {

        recordText.setText("Stop");

        timerText.setText("0:00");

        // Initialize file path
        voiceNoteFile = new File(getExternalCacheDir().getAbsolutePath() + "/1.mp3");

        // Setting configurations
        recorder = new MediaRecorder();

        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);

        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        recorder.setOutputFile(voiceNoteFile.getPath());

        // Start recording

        recordStartTime = System.currentTimeMillis();

        // The timer starts before prepare(), so it runs even if starting fails. The catch block
        // stops it again.
        recordHandler.postDelayed(recordTimerRunnable, 0);

        // The recorder's own 60,000 ms cap matches the one-minute stop in recordTimerRunnable.
        recorder.setMaxDuration(60000); //one minute *60*1000

        recordingIdle = false;

        try {
            // Cancel is shown before prepare, so the user can abandon the recording once it is
            // running. The catch block hides it again.
            cancelText.setVisibility(View.VISIBLE);
            recorder.prepare();
            recorder.start();

        } catch (IllegalStateException | IOException e) {
            cancelText.setVisibility(View.INVISIBLE);
            e.printStackTrace();
            // The recorder never started, so it is released without stop and no voice note is kept.
            recordText.setText("Record");
            recorder.release();
            recorder = null;
            recordHandler.removeCallbacks(recordTimerRunnable);
            recordingIdle = true;
            voiceNoteFile = null;
            Toast.makeText(this, "Something Went Wrong, Try Again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Ends a recording and keeps it. It runs when the user taps "Stop" and when
     * recordTimerRunnable reaches one minute. MediaRecorder.stop throws a RuntimeException if no
     * valid audio has been captured yet, as with a stop right after start.
     */
    public final void stopRecording() {

        recordText.setText("Record");

        recorder.stop(); // Stop recording
        recorder.release();
        recorder = null;

        recordHandler.removeCallbacks(recordTimerRunnable);

        recordingIdle = true;

        // Points voiceNoteFile at the finished file, which marks the voice note as present for the
        // attach button.
        voiceNoteFile = new File(getExternalCacheDir().getAbsolutePath() + "/1.mp3");

        // Shows the playback panel and delete icon, which stay hidden while no clip exists.
        progressLayout.setVisibility(View.VISIBLE);
        deleteIcon.setVisibility(View.VISIBLE);

        Toast.makeText(this, "Recorded Successfully", Toast.LENGTH_SHORT).show();

        playbackStopped = false;

        cancelText.setVisibility(View.INVISIBLE);

    }

    /**
     * Every 100 ms reads the player position and writes it to the timer text and the bar. For
     * example, 75,000 ms shows as "1:15 ", that is 1 minute and 75 minus 60 seconds. The loop ends
     * when its callbacks are removed or when playbackStopped is set, because it then stops
     * rescheduling itself.
     */
    public Runnable playbackProgressRunnable = new Runnable() {
        @Override
        public void run() {

            if (playbackStopped) {
                Toast.makeText(Booking.this, "If run", Toast.LENGTH_SHORT).show();
            } else {
                playbackPosition = mediaPlayer.getCurrentPosition();
                timerPlayText.setText(String.format("%d:%02d ", TimeUnit.MILLISECONDS.toMinutes((long) playbackPosition), TimeUnit.MILLISECONDS.toSeconds((long) playbackPosition) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) playbackPosition))));
                progressLimit.setProgress((int) playbackPosition);
                playbackHandler.postDelayed(this, 100);
            }
        }
    };

    /** The play button's listener; PlaybackCompletionListener reaches the screen through outer. */
    public abstract class PlayButtonListener implements View.OnClickListener {
        /**
         * Gives subclasses a reference to the enclosing Booking instance.
         */
        public final Booking outer = Booking.this;
    }
}
