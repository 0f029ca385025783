/*
 * On a tap of a transporter row, saves the transporter's id under "transporterId" in the default
 * SharedPreferences. It then opens TransporterPublicProfileNew with the enter and exit animation.
 */
package app.recycler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.app.loadxuser.Pakistan.Activities.TransporterPublicProfileNew;
import com.app.loadxuser.R;

import models.TransporterItem;

public final class TransporterClickListener implements View.OnClickListener {
    public final TransporterAdapter adapter;
    public final TransporterItem transporter;

    public TransporterClickListener(TransporterAdapter adapter, TransporterItem transporter) {
        this.adapter = adapter;
        this.transporter = transporter;
    }

    @Override
    public void onClick(View view) {
        String transporterId = transporter.transporterId;
        Context context = adapter.context;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("transporterId", transporterId);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        // The value can therefore be read as soon as the new activity starts.
        editor.apply();

        Intent intent = new Intent(adapter.context, TransporterPublicProfileNew.class);
        // The adapter's context must be an Activity, because it is cast right after this launch to
        // set the transition.
        adapter.context.startActivity(intent);
        ((Activity) adapter.context).overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
