/*
 * Sends the user from Checkout back to VehicleAndGoodsInfo; mode 0 and every other mode run the
 * same steps.
 */
package app.postjob.listeners;

import android.content.Intent;
import android.view.View;

import com.app.loadxuser.Pakistan.PostJob.Activities.Checkout;
import com.app.loadxuser.Pakistan.PostJob.Activities.VehicleAndGoodsInfo;

public final class VehicleInfoClickListener implements View.OnClickListener {

    public final int mode;
    public final Checkout checkout;

    public VehicleInfoClickListener(Checkout checkout, int mode) {
        this.mode = mode;
        this.checkout = checkout;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                Intent intent = new Intent(checkout, VehicleAndGoodsInfo.class);
                // CLEAR_TOP reuses a VehicleAndGoodsInfo already in the task and drops the
                // activities above it. finish closes Checkout, so Back does not return to it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                checkout.startActivity(intent);
                checkout.finish();
                break;
            }

            default: {
                Intent intent = new Intent(checkout, VehicleAndGoodsInfo.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                checkout.startActivity(intent);
                checkout.finish();
                break;
            }
        }
    }
}
