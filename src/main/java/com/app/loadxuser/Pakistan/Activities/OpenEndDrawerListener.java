/*
 * Click listener that opens the end-side drawer of the drawer layout held statically by
 * DrawerActivity.
 */
package com.app.loadxuser.Pakistan.Activities;

import app.ui.DrawerActivity;

import android.view.View;

import androidx.core.view.GravityCompat;

public final class OpenEndDrawerListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        DrawerActivity.drawerLayout.openDrawer(GravityCompat.END);
    }
}
