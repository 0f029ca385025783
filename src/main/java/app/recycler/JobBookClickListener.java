/*
 * Copies the booked job's details from the tapped row into the adapter's PrefsStore, then opens
 * GoodsAndTimeSelection. It holds the adapter for its prefs and context, the job, and the activity
 * that hosts the list. Every value is written before startActivity runs, so all of them are in
 * place by the time the next screen is launched.
 */
package app.recycler;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import models.TransporterItem;
import app.ui.InputHelper;

import com.app.loadxuser.Pakistan.PostJobTA.GoodsAndTimeSelection;
import com.app.loadxuser.R;

public final class JobBookClickListener implements View.OnClickListener {

	public final TransporterJobAdapter adapter;
	public final TransporterItem job;
	public final Activity activity;

	public JobBookClickListener(final TransporterJobAdapter adapter, final TransporterItem job, final Activity activity) {
		this.adapter = adapter;
		this.job = job;
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// Writes go through the adapter's prefs and context rather than the activity, so every
		// row's listener shares one store.
		InputHelper.saveString(adapter.prefs, adapter.context, "loadxSharePercent", job.loadxSharePercent);
		adapter.prefs.setTotalPrice(job.price, adapter.context);
		InputHelper.saveString(adapter.prefs, adapter.context, "loadxShareValue", job.loadxShareValue);
		InputHelper.saveString(adapter.prefs, adapter.context, "transporterShareValue", job.transporterShareValue);
		adapter.prefs.setVanName(job.title, adapter.context);
		adapter.prefs.setSelectedDate(job.deliveryDate, adapter.context);
		InputHelper.saveString(adapter.prefs, adapter.context, "latPickUp", job.latPickUp);
		InputHelper.saveString(adapter.prefs, adapter.context, "longPickUp", job.longPickUp);
		InputHelper.saveString(adapter.prefs, adapter.context, "latDropOff", job.latDropOff);
		InputHelper.saveString(adapter.prefs, adapter.context, "longDropOff", job.longDropOff);
		InputHelper.saveString(adapter.prefs, adapter.context, "distance", job.distance);
		InputHelper.saveString(adapter.prefs, adapter.context, "duration", job.duration);
		// The second argument is passed as the fixed text "0"; vanType alone comes from the job.
		adapter.prefs.saveVanCategories(job.vanType, "0", adapter.context);
		InputHelper.saveString(adapter.prefs, adapter.context, "truckAvail", job.truckAvail);
		InputHelper.saveString(adapter.prefs, adapter.context, "weightAllowed", job.weightAllowed);
		adapter.prefs.savePickUpDropOff(job.pickUp, job.dropOff, adapter.context);
		Intent intent = new Intent(adapter.context, GoodsAndTimeSelection.class);
		adapter.context.startActivity(intent);
		// Android applies these animations only when this is called right after startActivity,
		// which is why it sits last.
		activity.overridePendingTransition(R.anim.enter, R.anim.exit);
	}
}
