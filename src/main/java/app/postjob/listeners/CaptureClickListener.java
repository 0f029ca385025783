/*
 * Handles clicks on two Booking buttons, picked by mode: mode 0 starts or stops a voice-note
 * recording, and any other mode calls showImageSourceDialog with 5 and 6. The listener keeps no
 * recording state of its own. It reads and writes Booking's public recorder, voiceNotePath,
 * recordingIdle, timer handler and views, so Booking and this class share one recording state. A
 * recording starts only when storage-write and audio permissions are both granted, and the stop
 * itself is left to Booking.stopRecording.
 */
package app.postjob.listeners;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.loadxuser.Pakistan.PostJob.Activities.Booking;

import java.io.IOException;

public final class CaptureClickListener implements View.OnClickListener {

    public final int mode;
    public final Booking booking;

    public CaptureClickListener(Booking booking, int mode) {
        this.mode = mode;
        this.booking = booking;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                int storagePermission = ContextCompat.checkSelfPermission(booking.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int audioPermission = ContextCompat.checkSelfPermission(booking.getApplicationContext(), Manifest.permission.RECORD_AUDIO);

                // If either permission is missing, the else branch asks for booking.permissions
                // with request code 10, and this click starts nothing.
                boolean recordPermission = storagePermission == PackageManager.PERMISSION_GRANTED &&
                        audioPermission == PackageManager.PERMISSION_GRANTED;

                if (recordPermission) {
                    String FILE_NAME = "1";

                    // recordingIdle alternates the button: true starts a recording, false stops the
                    // current one.
                    if (booking.recordingIdle) {

                        booking.voiceNotePath = booking.getExternalCacheDir().getAbsolutePath();
                        // Every recording gets the same path, the external cache directory plus
                        // "/1.mp3", so each new recording targets the file of the one before.
                        booking.voiceNotePath += "/" + FILE_NAME + ".mp3";

                        booking.recorder = new MediaRecorder();
                        // MediaRecorder needs the audio source before the output format, and the
                        // format before the encoder and output file, all before prepare; keep this
                        // order.
                        booking.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                        booking.recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                        booking.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                        booking.recorder.setOutputFile(booking.voiceNotePath);

                        // If prepare or start fails, the recorder is released and the UI stays
                        // idle.
                        try {
                            booking.recorder.prepare();
                            booking.recorder.start();
                        } catch (IllegalStateException | IOException e) {
                            booking.recorder.release();
                            booking.recorder = null;
                            Toast.makeText(booking.getApplicationContext(), "Something Went Wrong, Try Again", Toast.LENGTH_SHORT).show();
                            // This break leaves the whole switch, so the next click builds a fresh
                            // MediaRecorder.
                            break;
                        }

                        booking.recordText.setText("Stop");
                        // The start time is stamped before recordTimerRunnable is posted, so it is
                        // already set when the runnable first runs.
                        booking.recordStartTime = System.currentTimeMillis();
                        // A delay of 0 runs recordTimerRunnable on the handler's next turn.
                        booking.recordHandler.postDelayed(booking.recordTimerRunnable, 0);
                        booking.recordingIdle = false;
                        Toast.makeText(booking.getApplicationContext(), "Recording started", Toast.LENGTH_SHORT).show();
                        booking.recordingLayout.setVisibility(View.VISIBLE);

                    } else {
                        booking.stopRecording();
                    }


                } else {
                    ActivityCompat.requestPermissions(booking, booking.permissions, 10);
                }
                break;
            }

            default: {
                // Each button passes its own pair of codes to showImageSourceDialog; the other
                // listeners pass 1 and 2, and 3 and 4.
                booking.showImageSourceDialog(5, 6);
                break;
            }
        }

    }
}
