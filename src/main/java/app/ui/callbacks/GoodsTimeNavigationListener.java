/*
 * Handles clicks on the goods-and-time screen by action: 0 opens NotificationsList with the
 * enter/exit animation, and any other action calls setAmStyle on the same GoodsAndTimeSelection.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.view.View;

import com.app.loadxuser.Pakistan.Activities.NotificationsList;
import com.app.loadxuser.Pakistan.PostJobTA.GoodsAndTimeSelection;
import com.app.loadxuser.R;

public final class GoodsTimeNavigationListener implements View.OnClickListener {
    public final int action;
    public final GoodsAndTimeSelection selection;

    public GoodsTimeNavigationListener(GoodsAndTimeSelection goodsAndTimeSelection, int action) {
        this.action = action;
        this.selection = goodsAndTimeSelection;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                this.selection.startActivity(new Intent(this.selection, NotificationsList.class));
                // The animation is set right after startActivity so that it applies to this
                // transition.
                this.selection.overridePendingTransition(R.anim.enter, R.anim.exit);
                return;
            default:
                this.selection.setAmStyle(this.selection);
        }
    }
}
