package app.progress;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Has no transform of its own. Each interpolated time, from 0 to 1, is passed to
 * refreshLayout's spinner circle (its first child) as its scale, as setAnimationProgress does.
 */
public final class SwipeProgressAnimation extends Animation {
    public final SwipeRefreshLayout refreshLayout;

    public SwipeProgressAnimation(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        this.refreshLayout.getChildAt(0).setScaleX(interpolatedTime);
        this.refreshLayout.getChildAt(0).setScaleY(interpolatedTime);
    }
}
