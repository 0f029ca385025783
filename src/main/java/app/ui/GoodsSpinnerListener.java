/*
 * Serves as one listener object for four callback types, and the kind given at construction
 * decides which cast target is expected. Kind 0 treats target as the drawer: it starts the chosen
 * screen and then closes the drawer. Kind 1 passes the camera result on to DispatchingCallback.
 * Kinds 2 and 3 take tab titles from the pager owner's title array. Kinds 4 and 5 store the chosen
 * goods on the posting screen and show or hide the field for other goods. Each method casts target
 * without checking, so it only works when called for its matching kind.
 */
package app.ui;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;

import com.app.loadxuser.Pakistan.Activities.Account;
import com.app.loadxuser.Pakistan.Activities.CompletedJobsActivity;
import com.app.loadxuser.Pakistan.Activities.GuideWebView;
import com.app.loadxuser.Pakistan.Activities.Help;
import com.app.loadxuser.Pakistan.Activities.InvoicesList;
import com.app.loadxuser.Pakistan.Activities.PricesWebview;
import com.app.loadxuser.Pakistan.Activities.ReachUs;
import com.app.loadxuser.Pakistan.Activities.Security;
import com.app.loadxuser.Pakistan.Activities.TrackJobResponseListener;
import com.app.loadxuser.Pakistan.Activities.TransporterAvailability;
import com.app.loadxuser.Pakistan.Activities.TransporterProfileResponseListener;
import com.app.loadxuser.Pakistan.PostJob.Activities.VehicleAndGoodsInfo;
import com.app.loadxuser.Pakistan.PostJobTA.GoodsAndTimeSelection;
import com.app.loadxuser.R;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jaredrummler.materialspinner.MaterialSpinner;

/**
 * Shared listener; {@code kind} selects the caller: 0 the drawer menu, 1 the EditProfile camera
 * result, 2 and 3 the tab titles of the track-job and transporter-profile pagers, 4 and 5 the goods
 * spinners of VehicleAndGoodsInfo and GoodsAndTimeSelection.
 */
public final class GoodsSpinnerListener implements NavigationView.OnNavigationItemSelectedListener,
        ActivityResultCallback<ActivityResult>, TabLayoutMediator.TabConfigurationStrategy,
        MaterialSpinner.OnItemSelectedListener<Object> {
    /**
     * Target is cast to a different class in each method. If the object passed does not match the
     * kind in use, the cast throws ClassCastException.
     */
    public final Object target; public final int kind;
    public GoodsSpinnerListener(Object t, int k) { this.target = t; this.kind = k; }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // This cast holds only when the listener was built for the drawer menu (kind 0).
        DrawerActivity drawer = (DrawerActivity) target;
        int id = item.getItemId();
        // Screen stays null for any menu id not listed below. In that case no screen is started,
        // but the drawer still closes.
        Class<?> screen = null;
        if (id == R.id.nav_account) {
            screen = Account.class;
        } else if (id == R.id.nav_security) {
            screen = Security.class;
        } else if (id == R.id.nav_completed_jobs) {
            screen = CompletedJobsActivity.class;
        } else if (id == R.id.nav_all_transporters) {
            screen = TransporterAvailability.class;
        } else if (id == R.id.nav_invoices) {
            screen = InvoicesList.class;
        } else if (id == R.id.nav_vehicles_guide) {
            screen = GuideWebView.class;
        } else if (id == R.id.nav_prices) {
            screen = PricesWebview.class;
        } else if (id == R.id.nav_help) {
            screen = Help.class;
        } else if (id == R.id.nav_reach_us) {
            screen = ReachUs.class;
        }
        if (screen != null) {
            Intent intent = new Intent(drawer, screen);
            drawer.startActivity(intent);
            drawer.overridePendingTransition(R.anim.enter, R.anim.exit);
        }
        // The drawer layout is reached through a static field of DrawerActivity rather than
        // through target. It closes from the END side, whether or not a screen was opened.
        DrawerActivity.drawerLayout.closeDrawer(GravityCompat.END);
        // Returning true marks the item as handled, including ids that matched no screen.
        return true;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Handled as DispatchingCallback handles EditProfile's camera result.
        new DispatchingCallback(target, 0).onActivityResult(result);
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // Only kind 2 reads the track-job titles. Kind 3 and any other kind fall through to the
        // transporter profile titles.
        switch (kind) {
            case 2:
                // The position indexes the title array directly. For example, tab 1 gets
                // tabTitles[1], and a pager with more tabs than titles would throw.
                tab.setText(((TrackJobResponseListener) target).trackJob.tabTitles[position]);
                break;
            default:
                tab.setText(((TransporterProfileResponseListener) target).profile.tabTitles[position]);
                break;
        }
    }

    @Override
    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
        // The spinner items must be strings, or this cast fails.
        String goods = (String) item;
        // Only "Other" shows the field for naming the goods.
        int otherVisibility = "Other".equals(goods) ? View.VISIBLE : View.GONE;
        // Kind 4 drives VehicleAndGoodsInfo. Kind 5 and every other kind drive
        // GoodsAndTimeSelection, whose hint view is named otherText instead of otherTextView.
        switch (kind) {
            case 4: { VehicleAndGoodsInfo a = (VehicleAndGoodsInfo) target;
                // Switches the spinner text to the primary color once the user has made a choice.
                a.goodsSpinner.setTextColor(ContextCompat.getColor(a, R.color.textColorPrimary));
                // Even "Other" is stored as the selected goods. For example, picking "Other" makes
                // both the field and its label VISIBLE, and any other value makes them GONE.
                a.selectedGoods = goods;
                a.otherGoods.setVisibility(otherVisibility);
                a.otherTextView.setVisibility(otherVisibility);
            } break;
            default: { GoodsAndTimeSelection a = (GoodsAndTimeSelection) target;
                a.goodsSpinner.setTextColor(ContextCompat.getColor(a, R.color.textColorPrimary));
                a.selectedGoods = goods;
                a.otherGoods.setVisibility(otherVisibility);
                a.otherText.setVisibility(otherVisibility);
            } break;
        }
    }
}
