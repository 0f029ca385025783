/*
 * A single shared INSTANCE handles check changes; on each toggle it only reads DrawerActivity's
 * static drawer layout into a local.
 */
package app.ui;

import android.widget.CompoundButton;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerCheckListener implements CompoundButton.OnCheckedChangeListener {
    public static final DrawerCheckListener INSTANCE = new DrawerCheckListener();

    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        DrawerLayout drawer = DrawerActivity.drawerLayout;
    }
}
