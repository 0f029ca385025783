package app.progress;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Has no transform of its own. Each interpolated time, from 0 to 1, is passed to
 * refreshLayout.setAnimationProgress.
 */
public final class SwipeProgressAnimation extends Animation {
    public final SwipeRefreshLayout refreshLayout;

    public SwipeProgressAnimation(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        this.refreshLayout.setAnimationProgress(interpolatedTime);
    }
}
