// Stand-in for the anonymous cycle listener of androidx.swiperefreshlayout's CircularProgressDrawable,
// which app/progress/CircularProgressDrawable (a copy of it) names: at each repeat the ring keeps its
// shape as the next cycle's start and moves to the next colour; a finished restart phase goes on with
// full cycles.
package app.progress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class RingAnimationListener extends AnimatorListenerAdapter {
    public final CircularProgressDrawable drawable;
    public final CircularProgressDrawable.Ring ring;

    public RingAnimationListener(CircularProgressDrawable drawable, CircularProgressDrawable.Ring ring) {
        this.drawable = drawable;
        this.ring = ring;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.drawable.rotationOffset = 0.0F;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        this.drawable.applyAnimation(1.0F, this.ring, true);
        this.ring.setStartTrimStart(this.ring.getStartTrim());
        this.ring.setEndTrimStart(this.ring.getEndTrim());
        this.ring.setRotationStart(this.ring.getRotation());
        this.ring.setColorIndex((this.ring.getColorIndex() + 1) % this.ring.getColors().length);
        if (this.drawable.isRestarting) {
            this.drawable.isRestarting = false;
            animation.cancel();
            animation.setDuration(1332);
            animation.start();
            this.ring.setShowArrow(false);
        } else {
            this.drawable.rotationOffset += 1.0F;
        }
    }
}
