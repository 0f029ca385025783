/*
 * Resets a voice-note screen when playback reaches its end. target is the play-button listener of
 * a Booking (mode 0) or of a BookingTa (any other mode), and its outer field gives the activity
 * whose views, handler and playback fields are reset. The finished MediaPlayer is released here,
 * so the activity has to build a new player for the next play.
 */
package app.postjob.listeners;

import android.media.MediaPlayer;
import android.view.View;

import com.app.loadxuser.Pakistan.PostJob.Activities.Booking;
import com.app.loadxuser.Pakistan.PostJobTA.BookingTa;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    public final int mode;
    public final Object target;

    public PlaybackCompletionListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }


    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        switch (mode) {
            case 0: {
                // The cast must match mode; a target of the other type throws ClassCastException
                // here.
                Booking.PlayButtonListener listener = (Booking.PlayButtonListener) target;
                listener.outer.timerPlayText.setText("0:00");
                listener.outer.pauseIcon.setVisibility(View.GONE);
                listener.outer.playIcon.setVisibility(View.VISIBLE);
                listener.outer.progressLimit.setProgress(0);
                // Stops the scheduled playbackProgressRunnable before the player is released.
                listener.outer.playbackHandler.removeCallbacks(listener.outer.playbackProgressRunnable);

                mediaPlayer.reset();
                // After release this player cannot be used again; the fields below record that
                // nothing is playing, with position and duration back at zero.
                mediaPlayer.release();

                listener.outer.isPaused = false;
                listener.outer.playbackStopped = true;
                listener.outer.isPlaying = false;
                listener.outer.playbackPosition = 0.0;
                listener.outer.playbackDuration = 0.0;
                // maxProgressSet is static, so this reset applies to every Booking, not just this
                // one.
                Booking.maxProgressSet = 0;
                break;
            }

            default: {
                BookingTa.PlayButtonListener listener = (BookingTa.PlayButtonListener) target;
                listener.outer.playTimerText.setText("0:00");
                listener.outer.pauseButton.setVisibility(View.GONE);
                listener.outer.playButton.setVisibility(View.VISIBLE);
                listener.outer.progressBar.setProgress(0);
                listener.outer.playbackHandler.removeCallbacks(listener.outer.playbackTask);

                mediaPlayer.reset();
                mediaPlayer.release();

                listener.outer.isPaused = false;
                listener.outer.isPlaybackStopped = true;
                listener.outer.isPlaying = false;
                listener.outer.playPosition = 0.0;
                listener.outer.playDuration = 0.0;
                BookingTa.maxSetFlag = 0;
                break;
            }
        }
    }
}
