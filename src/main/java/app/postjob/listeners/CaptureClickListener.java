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

/**
 * mode 0 starts or stops audio recording. Any other value picks an image with codes 5 and 6.
 */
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
                int result = ContextCompat.checkSelfPermission(booking.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int result1 = ContextCompat.checkSelfPermission(booking.getApplicationContext(), Manifest.permission.RECORD_AUDIO);

                // Both storage and audio permission are required. Otherwise permissions are
                // requested with code 10.
                boolean recordPermission = result == PackageManager.PERMISSION_GRANTED &&
                        result1 == PackageManager.PERMISSION_GRANTED;

                if (recordPermission) {
                    String FILE_NAME = "1";

                    // canRecord alternates the button: true starts a recording, false stops the
                    // current one.
                    if (booking.canRecord) {

                        booking.audioFilePath = booking.getExternalCacheDir().getAbsolutePath();
                        // Fixed file name "1" in the external cache, so each recording overwrites
                        // the previous one.
                        booking.audioFilePath += "/" + FILE_NAME + ".mp3";

                        booking.mediaRecorder = new MediaRecorder();
                        booking.mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                        booking.mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                        booking.mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                        booking.mediaRecorder.setOutputFile(booking.audioFilePath);

                        // Exceptions from prepare or start are swallowed, and the UI below still
                        // switches to the recording state.
                        try {
                            booking.mediaRecorder.prepare();
                            booking.mediaRecorder.start();
                        } catch (IllegalStateException | IOException ignored) {
                        }

                        booking.recordButton.setText("Stop");
                        booking.recordStartTime = System.currentTimeMillis();
                        // A delay of 0 runs timerRunnable on the handler's next turn.
                        booking.timerHandler.postDelayed(booking.timerRunnable, 0);
                        booking.canRecord = false;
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
                booking.selectImage(5, 6);
                break;
            }
        }

    }
}
