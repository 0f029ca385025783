/*
 * Fills a DeliveryProof screen from the server's reply to a delivery-details request. The first
 * object of the JSON array reply is checked for result "1". On success, its string fields are
 * copied into public fields on the screen, and bindData() is called. Any other result shows the
 * server message as a toast. Network failures and replies that cannot be parsed each show a fixed
 * message. Every path dismisses the progress dialog.
 */
package app.ui;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.app.loadxuser.Pakistan.Activities.DeliveryProof;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import errors.ApiError;
import callbacks.ApiCallback;

/** HTTP callback filling the delivery proof details. */
public final class DeliveryProofCallback implements ApiCallback {
    public final DeliveryProof proof; public final ProgressDialog dialog;
    public DeliveryProofCallback(DeliveryProof p, ProgressDialog d) { this.proof = p; this.dialog = d; }
    /**
     * An errorCode of 0 means no status to report, so only the detail is logged; other codes also
     * log the body.
     */
    @Override public void onError(ApiError error) {
        if (error.errorCode != 0) {
            Log.d("Error", "onError errorCode : " + error.errorCode);
            Log.d("Error", "onError errorBody : " + error.errorBody);
            Log.d("Error", "onError errorDetail : " + error.errorDetail);
        } else {
            Log.d("Error", "onError errorDetail : " + error.errorDetail);
        }
        Toast.makeText(proof,"Please Check Your Internet Connection",Toast.LENGTH_LONG).show();
        dialog.dismiss();
    }

    @Override public void onSuccess(String response) {
        try{
            // An empty array or a body that is not a JSON array throws here and is handled by the
            // catch block.
            JSONObject jsonResponse = new JSONArray(response).getJSONObject(0);

            String result = jsonResponse.optString("result");
            String message = jsonResponse.optString("message");

            // A reply without "result" yields "" from optString and falls to the message branch.
            if (jsonResponse.optString("result").equals("1")){


                // optString returns "" for any absent key, so a partial reply leaves some fields
                // blank instead of failing.
                proof.jobTitle = jsonResponse.optString("moving_item");
                proof.jobNumber = jsonResponse.optString("del_id");
                proof.price = jsonResponse.optString("job_price");
                proof.pickUpAddress = jsonResponse.optString("pick_up");
                proof.dropOffAddress = jsonResponse.optString("drop_off");
                proof.deliveryDate = jsonResponse.optString("date");
                proof.receiverName = jsonResponse.optString("del_receiver_name");

                String base64String = jsonResponse.optString("del_signature_img");

                String jobName = proof.jobTitle;;

                String base64StringImage = jsonResponse.optString("del_prof_img");
                proof.bookedDate = jsonResponse.optString("job_book_date");
                proof.pickUpComplete = jsonResponse.optString("job_pickup_date");
                proof.pickUpDate = jsonResponse.optString("job_pickup_complete");
                proof.dropOffComplete = jsonResponse.optString("job_dropoff_complete");
                proof.deliveryProofImage = jsonResponse.optString("delivery_proof_image");
                proof.receiverSignatureImage = jsonResponse.optString("receiver_signture_image");

                // Every field from this reply is assigned before bindData() runs, so it works on
                // one consistent set of values.
                proof.bindData();
                dialog.dismiss();
            }
            else {
                Toast.makeText(proof,""+message,Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        }
        catch (JSONException e) {
            // The same message covers malformed JSON, an empty array and a missing first object.
            Toast.makeText(proof,"Something Went Wrong, Try Again",Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    }

}
