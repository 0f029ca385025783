/*
 * Shrinks and shifts DrawerActivity's content frame as the drawer slides: the scale drops by up to
 * 30%, and the frame is translated by minus the drawer's travel plus half the width lost to
 * scaling.
 */
package app.ui;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerScaleListener extends DrawerLayout.SimpleDrawerListener {
    public final DrawerActivity activity;

    public DrawerScaleListener(DrawerActivity activity) { super(); this.activity = activity; }
    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset) { float slideX = drawerView.getWidth() * slideOffset;
 float offsetScale = 1 - 0.3f * slideOffset;
 float offsetTranslation = activity.contentFrame.getWidth() * (0.3f * slideOffset) / 2;
 float finalTranslation = offsetTranslation - slideX;
 activity.contentFrame.setScaleX(offsetScale);
 activity.contentFrame.setScaleY(offsetScale);
 activity.contentFrame.setTranslationX(finalTranslation); }
}
