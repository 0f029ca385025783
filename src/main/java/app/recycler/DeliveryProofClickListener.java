/*
 * Opens the delivery proof screen for a completed job. Before startActivity it copies the job's
 * title, number, price, addresses, dates, completion flags, receiver name, proof image and
 * signature image into DeliveryProof's static fields.
 */
package app.recycler;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.app.loadxuser.Pakistan.Activities.DeliveryProof;
import com.app.loadxuser.R;

import app.model.DeliveryJobData;

public final class DeliveryProofClickListener implements View.OnClickListener {
    public final Activity activity;
    public final DeliveryJobData job;
    public final CompletedJobsAdapter adapter;

    public DeliveryProofClickListener(CompletedJobsAdapter adapter, DeliveryJobData job, Activity activity) {
        this.adapter = adapter;
        this.job = job;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // These are static fields, so each tap overwrites the values left by the previous job.
        DeliveryProof.jobTitle = this.job.title;
        DeliveryProof.jobNumber = this.job.jobId;
        DeliveryProof.price = this.job.price;
        DeliveryProof.pickUpAddress = this.job.pickUpAddress;
        DeliveryProof.dropOffAddress = this.job.dropOffAddress;
        DeliveryProof.deliveryDate = this.job.deliveryDate;
        DeliveryProof.receiverName = this.job.receiverName;
        DeliveryProof.bookedDate = this.job.bookedDate;
        DeliveryProof.pickUpComplete = this.job.pickUpComplete;
        DeliveryProof.pickUpDate = this.job.pickUpDate;
        DeliveryProof.dropOffComplete = this.job.dropOffComplete;
        DeliveryProof.deliveryProofImage = this.job.deliveryProofImage;
        DeliveryProof.receiverSignatureImage = this.job.receiverSignatureImage;
        // Runs only after every field above is assigned, so the new screen starts with this job's
        // values in place.
        this.activity.startActivity(new Intent(this.adapter.context, DeliveryProof.class));
        this.activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
