/*
 * Shows a job's summary from static strings that are filled before the view is built, and plays a
 * voice note. onCreateView copies those statics into static text views and hides the cash
 * collection, weight and voice rows when their values are empty or "n/a". It also loads up to
 * three job images with Glide and wires taps that open ImageViewZoom. Play, pause, the completion
 * listeners, progressRunnable and onStop share mediaPlayer, isPaused, positionMs, isCompleted and
 * the progress counters. Play either resumes the paused player or builds a new one, and
 * progressRunnable polls it every 100 ms. Completion or onStop releases the player and resets the
 * counters so the next play starts fresh.
 */
package app.booking;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.app.loadxuser.Pakistan.Activities.ImageViewZoom;
import com.app.loadxuser.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.sentry.Sentry;

import java.util.concurrent.TimeUnit;

public class JobSummaryFragment extends Fragment {

    /**
     * Static, so each onCreateView rebinds them to the newest inflated layout and every instance
     * shares them.
     */
    public static TextView jobIdView, pickUpDateView, pickUpTimeView, pickUpDoorView, dropOffDoorView, vehicleTypeView, helpersView, datePostedView, estimatedWeightText, goodsTypeView,
            descriptionView,cashCollectionView,cashCollectionStatusView;
    public ImageView image1View, image2View, image3View, playButton, pauseButton;
    public View view, estimatedWeightDivider, voiceDivider, cashCollectionDivider,cashCollectionStatusDivider;
    /**
     * onCreateView calls equals on cashCollectionPrice, cashCollectionStatus, description, weight,
     * voiceUrl and the three image names, so they must be non-null before the view is built. The
     * value "n/a" marks an absent image or voice note.
     */
    public static String jobId, date, timeslot, pickUpDoorNo, dropOffDoorNo, movingItem, helpersText, description, datePosted, weight,
            goodsType, image1Url, image2Url, image3Url, voiceUrl,cashCollectionPrice,cashCollectionStatus;
    public MediaPlayer mediaPlayer;
    public ProgressBar progressBar;
    public TextView timerView;
    public RelativeLayout estimatedWeightLayout, voiceLayout,cashCollectionLayout,cashCollectionStatusLayout;
    public String audioPath;
    /**
     * Playback position in milliseconds, saved by pause and used by the resume path's seekTo; it
     * is zeroed on completion and in onStop.
     */
    public int positionMs = 0;
    /**
     * Chooses the play button's path: true resumes the existing player, false builds and prepares
     * a new one.
     */
    public boolean isPaused = false;
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * the fragment, and progressRunnable runs there.
     */
    public Handler handler = new Handler();
    public double progressMs = 0;
    public double durationMs = 0;
    /**
     * When true, progressRunnable stops reposting itself; the new-player path clears it, and
     * completion and onStop set it.
     */
    public boolean isCompleted = false;
    /**
     * Static flag that is 1 once the progress bar's maximum has been set for the current playback.
     * Completion and onStop put it back to 0 so the next track's duration is applied.
     */
    public static int maxSet = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_job_summary, container, false);
        // Gives onStop a player to release even if play is never pressed. Because isPaused starts
        // false, the first play click replaces it with a new one.
        mediaPlayer = new MediaPlayer();
        Activity activity = (Activity) getContext();

        jobIdView = view.findViewById(R.id.job_id);
        pickUpDateView = view.findViewById(R.id.pick_up_date);
        pickUpTimeView = view.findViewById(R.id.pick_up_time);
        pickUpDoorView = view.findViewById(R.id.pick_up_door);
        dropOffDoorView = view.findViewById(R.id.drop_off_door);
        vehicleTypeView = view.findViewById(R.id.vehicle_type);
        helpersView = view.findViewById(R.id.helpers);
        datePostedView = view.findViewById(R.id.date_posted);

        estimatedWeightText = view.findViewById(R.id.estimated_weight);
        goodsTypeView = view.findViewById(R.id.goods_type);
        estimatedWeightLayout = view.findViewById(R.id.estimated_weight_lyt);
        estimatedWeightDivider = view.findViewById(R.id.estimated_weight_view);
        descriptionView = view.findViewById(R.id.description);
        image1View = view.findViewById(R.id.image1);
        image2View = view.findViewById(R.id.image2);
        image3View = view.findViewById(R.id.image3);
        progressBar = view.findViewById(R.id.progress_limit);
        timerView = view.findViewById(R.id.timer_play);
        pauseButton = view.findViewById(R.id.pause);
        playButton = view.findViewById(R.id.play);
        voiceLayout = view.findViewById(R.id.voice_lyt);
        voiceDivider = view.findViewById(R.id.voiceView);
        RelativeLayout imagesLayout = view.findViewById(R.id.images_lyt);
        cashCollectionView = view.findViewById(R.id.cash_collection);
        cashCollectionLayout = view.findViewById(R.id.cash_collection_lyt);
        cashCollectionDivider = view.findViewById(R.id.cash_collection_view);
        cashCollectionStatusLayout = view.findViewById(R.id.cash_collection_status_lyt);
        cashCollectionStatusDivider = view.findViewById(R.id.cash_collection_status_view);
        cashCollectionStatusView = view.findViewById(R.id.cash_collection_status);

        // Sends a message event to Sentry each time this view is created.
        Sentry.captureMessage("Live Sdk");
        jobIdView.setText(jobId);
        pickUpDateView.setText(date);
        pickUpTimeView.setText(timeslot);
        pickUpDoorView.setText(pickUpDoorNo);
        dropOffDoorView.setText(dropOffDoorNo);
        vehicleTypeView.setText(movingItem);
        helpersView.setText(helpersText);
        datePostedView.setText(datePosted);
        goodsTypeView.setText(goodsType);

        // An empty price hides both the price row and the status row with their dividers.
        // Otherwise both rows show, and a price of 500 reads "Rs. 500".
        if (cashCollectionPrice.equals("")){

            cashCollectionLayout.setVisibility(View.GONE);
            cashCollectionDivider.setVisibility(View.GONE);
            cashCollectionStatusDivider.setVisibility(View.GONE);
            cashCollectionStatusLayout.setVisibility(View.GONE);

        }else {

            cashCollectionLayout.setVisibility(View.VISIBLE);
            cashCollectionDivider.setVisibility(View.VISIBLE);
            cashCollectionStatusDivider.setVisibility(View.VISIBLE);
            cashCollectionStatusLayout.setVisibility(View.VISIBLE);

            cashCollectionView.setText("Rs. "+cashCollectionPrice);

        }

        // Only "0" reads Pending; any other value, an empty one included, reads Paid. The text is
        // set even when the row is hidden.
        if (cashCollectionStatus.equals("0")){

            cashCollectionStatusView.setText("Pending");

        }else {
            cashCollectionStatusView.setText("Paid");
        }

        if (description.equals("")) {
            descriptionView.setText("Details...");
        } else {
            descriptionView.setText(description);
        }

        // An empty or "n/a" weight hides the row; otherwise only the text is set and the row keeps
        // the visibility the layout gives it.
        if (weight.equals("") || weight.equals(null) || weight.equals(("n/a"))) {

            estimatedWeightLayout.setVisibility(View.GONE);
            estimatedWeightDivider.setVisibility(View.GONE);

        } else {
            estimatedWeightText.setText(weight);
        }

        image1View.setOnClickListener(new EmptyClickListener());

        // For a real image name, Glide loads it from the fixed image folder, center-cropped, and
        // shows the proof drawable while loading and on failure. Glide.with(this) ties the request
        // to this fragment's lifecycle, and the other two images repeat the same steps.
        if (!image1Url.equals("n/a")) {

            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.proof)
                    .error(R.drawable.proof);

            Glide.with(this)
                    .load("https://www.freight-service.example/public/assets/job_images/" + image1Url)
                    .apply(options)
                    .into(image1View);
        } else {

            image1View.setImageResource(R.drawable.proof);
        }

        if (!image2Url.equals("n/a")) {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.proof)
                    .error(R.drawable.proof);

            Glide.with(this)
                    .load("https://www.freight-service.example/public/assets/job_images/" + image2Url)
                    .apply(options)
                    .into(image2View);
        } else {

            image2View.setImageResource(R.drawable.proof);
        }

        if (!image3Url.equals("n/a")) {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.proof)
                    .error(R.drawable.proof);
            Glide.with(this)
                    .load("https://www.freight-service.example/public/assets/job_images/" + image3Url)
                    .apply(options)
                    .into(image3View);
        } else {

            image3View.setImageResource(R.drawable.proof);
        }

        // Only hides the voice row; playback below always reads a fixed file in the app's external
        // cache and never uses voiceUrl.
        if (voiceUrl.equals("n/a")) {
            voiceLayout.setVisibility(View.GONE);
            voiceDivider.setVisibility(View.GONE);
        }


        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The path is rebuilt on every click and does not depend on the job: it points at
                // 1.mp3 in a Download folder under the external cache directory.
                audioPath = getContext().getExternalCacheDir().getAbsolutePath() + "/Download/" + "1.mp3";

                // Resume path: the same paused player seeks back to the saved position and starts
                // again, with no new prepare since it was prepared before.
                if (isPaused) {

                    mediaPlayer.seekTo(positionMs);

                    Toast.makeText(getContext(), "Resumed", Toast.LENGTH_SHORT).show();
                    mediaPlayer.start();
                    // Completion tears the player down. It stops the progress loop, releases the
                    // player, nulls the field and zeroes positionMs, the counters and maxSet, so
                    // the next click takes the new-player path.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            timerView.setText("0:00");
                            pauseButton.setVisibility(view.GONE);
                            playButton.setVisibility(view.VISIBLE);
                            progressBar.setProgress(0);
                            isPaused = false;
                            isCompleted = true;
                            handler.removeCallbacks(progressRunnable);
                            mp.reset();
                            mp.release();
                            mediaPlayer = null;
                            progressMs = 0;
                            durationMs = 0;
                            maxSet = 0;
                            positionMs = 0;
                        }
                    });

                } else {

                    // After a failed prepare only the toast shows; the play button stays.
                    mediaPlayer = new MediaPlayer();
                    // Cleared so progressRunnable keeps reposting during this playback. prepare
                    // blocks until the file is ready, and an exception from any of the three calls
                    // returns before the progress loop is posted.
                    isCompleted = false;
                    try {

                        mediaPlayer.setDataSource(audioPath);
                        mediaPlayer.prepare();
                        mediaPlayer.start();

                        Toast.makeText(getContext(), "Playing sound", Toast.LENGTH_SHORT).show();

                    } catch (Exception e) {
                        Toast.makeText(getContext(), "Not found", Toast.LENGTH_SHORT).show();
                        return;
                    }

                }
                // Both paths reach here with a started player. Progress is kept in milliseconds,
                // so a 90,000 ms track sets the bar's maximum to 90000, and each tick sets the bar
                // to the current position.
                durationMs = mediaPlayer.getDuration();
                progressMs = mediaPlayer.getCurrentPosition();

                // The progress bar's maximum is set only once per playback
                if (maxSet == 0) {
                    progressBar.setMax((int) durationMs);
                    maxSet = 1;
                }
                progressBar.setProgress((int) progressMs);
                // Starts the 100 ms polling loop; progressRunnable keeps reposting itself until
                // isCompleted turns true or its callbacks are removed.
                handler.postDelayed(progressRunnable, 100);


                pauseButton.setVisibility(view.VISIBLE);
                playButton.setVisibility(View.GONE);
                // setOnCompletionListener keeps only the latest listener, so on the resume path
                // this one replaces the matching one set above.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        timerView.setText("0:00");
                        progressBar.setProgress(0);
                        pauseButton.setVisibility(view.GONE);
                        playButton.setVisibility(view.VISIBLE);
                        isPaused = false;
                        isCompleted = true;
                        handler.removeCallbacks(progressRunnable);
                        mp.reset();
                        mp.release();
                        mediaPlayer = null;
                        progressMs = 0;
                        durationMs = 0;
                        maxSet = 0;
                        positionMs = 0;
                    }
                });


            }
        });


        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), "Paused", Toast.LENGTH_SHORT).show();
                mediaPlayer.pause();
                pauseButton.setVisibility(view.GONE);
                playButton.setVisibility(view.VISIBLE);
                // The next play click seeks to the position saved here, since isPaused is now
                // true.
                positionMs = mediaPlayer.getCurrentPosition();
                isPaused = true;
            }
        });


        image1View.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("LogNotTimber")
            @Override
            public void onClick(View v) {

                // Without an image the tap only shows a toast. Otherwise ImageViewZoom opens, and
                // overridePendingTransition applies the enter and exit animations because it is
                // called right after startActivity.
                if (image1Url.equals("n/a")) {
                Toast.makeText(getContext(), "No Image Found", Toast.LENGTH_SHORT).show();
                } else {

                    // The image name is handed to ImageViewZoom through a static field before the
                    // activity starts.
                    ImageViewZoom.imageName = image1Url;
                    Intent intent = new Intent(getContext(), ImageViewZoom.class);
                    startActivity(intent);
                    ((Activity) getContext()).overridePendingTransition(R.anim.enter, R.anim.exit);
                }
            }
        });


        image2View.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("LogNotTimber")
            @Override
            public void onClick(View v) {
                if (image2Url.equals("n/a")) {
                    Toast.makeText(getContext(), "No Image Found", Toast.LENGTH_SHORT).show();

                } else {
                    ImageViewZoom.imageName = image2Url;
                    Intent intent = new Intent(getContext(), ImageViewZoom.class);
                    startActivity(intent);
                    ((Activity) getContext()).overridePendingTransition(R.anim.enter, R.anim.exit);
                }
            }
        });


        image3View.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("LogNotTimber")
            @Override
            public void onClick(View v) {
                if (image3Url.equals("n/a")) {
                    Toast.makeText(getContext(), "No Image Found", Toast.LENGTH_SHORT).show();

                } else {
                    ImageViewZoom.imageName = image3Url;
                    Intent intent = new Intent(getContext(), ImageViewZoom.class);
                    startActivity(intent);
                    ((Activity) getContext()).overridePendingTransition(R.anim.enter, R.anim.exit);
                }
            }
        });


        return view;

    }

    // Updates the timer text and progress bar every 100 ms while audio plays
    public Runnable progressRunnable = new Runnable() {
        // Formats the position as minutes and zero-padded seconds: 75,300 ms gives 1 minute and 75
        // - 60 = 15 seconds, shown as "1:15 " with a trailing space. When isCompleted is set, it
        // shows a toast instead and does not repost, which ends the loop.
        @Override
        public void run() {

            if(isCompleted){
                Toast.makeText(getContext(), "If run", Toast.LENGTH_SHORT).show();
            }
            else {
                progressMs = mediaPlayer.getCurrentPosition();
                timerView.setText(String.format("%d:%02d ",
                        TimeUnit.MILLISECONDS.toMinutes((long) progressMs),
                        TimeUnit.MILLISECONDS.toSeconds((long) progressMs) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) progressMs))
                ));
                progressBar.setProgress((int) progressMs);
                handler.postDelayed(this, 100);
            }

        }
    };

    /**
     * Leaving the screen stops playback. The player is released and the pending progress tick is
     * removed so it cannot poll the released player. The buttons, timer and counters then return
     * to their starting state before super.onStop runs.
     */
    @Override
    public void onStop() {

        if (mediaPlayer != null) {
            mediaPlayer.release();
        }

        timerView.setText("0:00");
        progressBar.setProgress(0);
        pauseButton.setVisibility(view.GONE);
        playButton.setVisibility(view.VISIBLE);

        isPaused = false;
        isCompleted = true;
        handler.removeCallbacks(progressRunnable);
        // The released player is dropped here; the next play builds a new one.
        mediaPlayer = null;
        progressMs = 0;
        durationMs = 0;
        maxSet = 0;
        positionMs = 0;

        super.onStop();
    }

}
