/*
 * Handles clicks on the booking screen's recording control and on one image picker. With index 0
 * it first checks the write-storage and audio permissions and asks for them if either is missing.
 * When both are granted, the Boolean isRecordingIdle on the BookingTa decides whether the click
 * starts a new recording or calls stopRecording. Any other index opens the image picker with codes
 * 5 and 6.
 */
package app.ui.callbacks;

import android.media.MediaRecorder;
import android.view.View;
import android.widget.Toast;

import com.app.loadxuser.Pakistan.PostJobTA.BookingTa;

import androidx.core.app.ActivityCompat;
import compat.ContextColorHelper;

import java.io.IOException;

public final class BookingRecordClickListener implements View.OnClickListener {
    public final int index;
    public final BookingTa booking;

    @Override
    public final void onClick(View v) {
        boolean permissionsGranted;
        switch (this.index) {
            case 0:
                // A result of 0 (PackageManager.PERMISSION_GRANTED) counts as granted. Both
                // permissions must pass; if either fails, the click only requests permissions and
                // records nothing.
                boolean hasWritePermission = ContextColorHelper.checkSelfPermission(this.booking.getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0;
                boolean hasAudioPermission = ContextColorHelper.checkSelfPermission(this.booking.getApplicationContext(), "android.permission.RECORD_AUDIO") == 0;
                permissionsGranted = hasWritePermission && hasAudioPermission;
                if (permissionsGranted) {
                    // Unboxing requires isRecordingIdle to be non-null.
                    if (this.booking.isRecordingIdle.booleanValue()) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(this.booking.getExternalCacheDir().getAbsolutePath());
                        // Each recording writes to the same 1.mp3 in the external cache directory,
                        // so a new recording replaces the previous file.
                        stringBuilder.append("/1.mp3");
                        this.booking.audioPath = stringBuilder.toString();
                        this.booking.recorder = new MediaRecorder();
                        this.booking.recorder.setAudioSource(1);
                        this.booking.recorder.setOutputFormat(2);
                        this.booking.recorder.setAudioEncoder(3);
                        this.booking.recorder.setOutputFile(this.booking.audioPath);
                        try {
                            this.booking.recorder.prepare();
                            this.booking.recorder.start();
                        } catch (IllegalStateException e) {
                        } catch (IOException e) {
                        }
                        this.booking.recordButton.setText("Stop");
                        // The start time is stored before the timer task is posted with zero
                        // delay, so the task's first run already has a start time to measure from.
                        this.booking.recordStartTime = System.currentTimeMillis();
                        this.booking.recordHandler.postDelayed(this.booking.recordTimerTask, 0);
                        this.booking.isRecordingIdle = Boolean.FALSE;
                        Toast.makeText(this.booking.getApplicationContext(), "Recording started", Toast.LENGTH_SHORT).show();
                        this.booking.cancelButton.setVisibility(0);
                        return;
                    }
                    this.booking.stopRecording();
                    return;
                }
                ActivityCompat.requestPermissions(this.booking, this.booking.recordPermissions, 10);
                return;
            default:
                this.booking.showImagePickerDialog(5, 6);
                return;
        }
    }

    public BookingRecordClickListener(BookingTa bookingTa, int i) {
        this.index = i;
        this.booking = bookingTa;
    }
}
