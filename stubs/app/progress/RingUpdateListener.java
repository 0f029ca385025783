// Stand-in for the anonymous update listener of androidx.swiperefreshlayout's CircularProgressDrawable,
// which app/progress/CircularProgressDrawable (a copy of it) names: each animator frame recolours and
// reshapes the ring, then redraws.
package app.progress;

import android.animation.ValueAnimator;

public final class RingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CircularProgressDrawable drawable;
    public final CircularProgressDrawable.Ring ring;

    public RingUpdateListener(CircularProgressDrawable drawable, CircularProgressDrawable.Ring ring) {
        this.drawable = drawable;
        this.ring = ring;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float progress = (Float) animation.getAnimatedValue();
        this.drawable.updateRingColor(progress, this.ring);
        this.drawable.applyAnimation(progress, this.ring, false);
        this.drawable.invalidateSelf();
    }
}
