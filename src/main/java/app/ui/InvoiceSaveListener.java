/*
 * Runs as the Dexter callback for a permission request from InvoiceDetails. On grant, it writes
 * the screen's current invoice bitmap to a Pictures folder under external storage and reports the
 * outcome with a toast. A missing bitmap or a write failure reports Not Saved. A denial is
 * announced only when it is permanent, and rationale requests are continued without a custom
 * dialog.
 */
package app.ui;

import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

import app.prefs.SessionHolder;

import com.app.loadxuser.Pakistan.Activities.InvoiceDetails;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

/*
 * Saves the invoice bitmap to external storage once the storage permission is granted.
 */
public final class InvoiceSaveListener implements PermissionListener {

    public final InvoiceDetails details;

    public InvoiceSaveListener(InvoiceDetails invoiceDetails) {
        this.details = invoiceDetails;
    }

    @Override
    public final void onPermissionGranted(PermissionGrantedResponse response) {
        if (details.invoiceBitmap != null) {
            Date date = Calendar.getInstance().getTime();
            UUID.randomUUID().toString();
            // The name embeds Date.toString() of the current time, which has second resolution, so
            // saves in different seconds produce different files.
            String fileName = Environment.getExternalStorageDirectory().toString() + "/Pictures/" + date + "LoadX_Invoice.png";
            // Double-checked creation of the shared SessionHolder instance under the class lock.
            if (SessionHolder.instance == null) {
                synchronized (SessionHolder.class) {
                    if (SessionHolder.instance == null) {
                        SessionHolder.instance = new SessionHolder();
                    }
                }
            }
            Bitmap bitmap = details.invoiceBitmap;
            File file = new File(fileName);
            // The Pictures folder is created if absent; the result is not checked, so a failure
            // surfaces as FileNotFoundException below.
            file.getParentFile().mkdirs();
            try {
                OutputStream stream = new FileOutputStream(file);
                // Quality is 90 of 100, and the stream is flushed and closed before success is
                // reported.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                stream.flush();
                stream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(details, "Not Saved", Toast.LENGTH_LONG).show();
                // Returning here keeps the success toast from showing after a failure.
                return;
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(details, "Not Saved", Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(details, "Successfully saved", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(details, "Not Saved", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onPermissionDenied(PermissionDeniedResponse response) {
        // A denial that is not permanent shows nothing.
        if (response.isPermanentlyDenied()) {
            Toast.makeText(details, "Permission Denied", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(PermissionRequest request, PermissionToken token) {
        // Continuing the token lets the system prompt appear without a rationale of its own.
        token.continuePermissionRequest();
    }
}
