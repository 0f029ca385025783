/*
 * An ImageView drawn on an oval ShapeDrawable background with elevation, used as the circle behind
 * a progress spinner. It forwards its own animation start and end to an optional
 * animationListener. setBackgroundColor repaints the oval instead of replacing it.
 */
package app.progress;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

public final class CircleImageView extends ImageView {

	public Animation.AnimationListener animationListener;
	public int shadowRadius;

	/**
	 * Default background color for the progress spinner
	 */
	private static final int DEFAULT_BACKGROUND_COLOR = -328966;

	public CircleImageView(Context context) {
		super(context);

		// Set up shadow
		final float density = getContext().getResources().getDisplayMetrics().density;
		// Sizes scale with screen density: at density 2, shadowRadius is 7 px and the elevation is
		// 8 px.
		shadowRadius = (int) (density * 3.5f);
		ShapeDrawable oval = new ShapeDrawable(new OvalShape());
		ViewCompat.setElevation(this, 4f * density);
		oval.getPaint().setColor(DEFAULT_BACKGROUND_COLOR);
		ViewCompat.setBackground(this, oval);
	}

	@Override
	public void onAnimationStart() {
		super.onAnimationStart();
		if (animationListener != null) {
			animationListener.onAnimationStart(getAnimation());
		}
	}

	@Override
	public void onAnimationEnd() {
		super.onAnimationEnd();
		if (animationListener != null) {
			animationListener.onAnimationEnd(getAnimation());
		}
	}

	@Override
	public void setBackgroundColor(int color) {
		// super is not called, so the oval stays in place; if the background is no longer a
		// ShapeDrawable, the call does nothing.
		if (getBackground() instanceof ShapeDrawable) {
			((ShapeDrawable) getBackground()).getPaint()
					.setColor(color);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
