/*
 * Draws a spinning progress arc, with an optional arrowhead at its leading end, and animates it
 * with one repeating ValueAnimator from 0 to 1. All geometry and color live in the nested Ring:
 * applyAnimation maps a progress value onto its trims and rotation, and draw reads them back on
 * each frame. Ring trims and rotation are fractions of one full turn and become degrees only in
 * draw, while the drawable's own rotation field is already in degrees. start runs a 666 ms
 * wind-down when an arc is still showing, or otherwise a full 1332 ms cycle from zero; stop
 * cancels the animator and zeroes the ring.
 */
package app.progress;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.animation.LinearInterpolator;

import java.util.Objects;

public final class CircularProgressDrawable extends Drawable implements Animatable {
    public static final LinearInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    public static final FastOutSlowInInterpolator TRIM_INTERPOLATOR = new FastOutSlowInInterpolator();
    /**
     * STROKE_WIDTH is applied as raw pixels in the constructor; setSize later replaces it with a
     * density-scaled width.
     */
    private static final float STROKE_WIDTH = 2.5F;
    private static final int ANIMATION_DURATION = 1332;
    public static final int[] DEFAULT_COLORS = {Color.BLACK};
    public final Ring ring;
    public ValueAnimator animator;
    /**
     * rotation turns the whole canvas in draw, in degrees; rotationOffset is added to the progress
     * before it is scaled by 216.
     */
    public float rotation;
    public float rotationOffset;
    public Resources resources;
    /**
     * isRestarting makes applyAnimation run the wind-down branch instead of the grow-and-shrink
     * cycle; start sets it.
     */
    public boolean isRestarting;

    @SuppressWarnings("deprecation")
    public CircularProgressDrawable(Context context) {
        Objects.requireNonNull(context);
        this.resources = context.getResources();
        this.ring = new Ring();
        // colors must be assigned before setColorIndex, which reads colors[index] into the current
        // color.
        this.ring.colors = DEFAULT_COLORS;
        this.ring.setColorIndex(0);
        this.ring.setStrokeWidth(STROKE_WIDTH);
        this.ring.setPaintStrokeWidth(STROKE_WIDTH);
        this.invalidateSelf();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        // Animator ticks go to RingUpdateListener and lifecycle events go to
        // RingAnimationListener, and both are given this drawable and its ring.
        valueAnimator.addUpdateListener(new RingUpdateListener(this, this.ring));
        // The animator repeats until it is cancelled.
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.setInterpolator(LINEAR_INTERPOLATOR);
        valueAnimator.addListener(new RingAnimationListener(this, this.ring));
        this.animator = valueAnimator;
    }

    public void applyAnimation(float progress, Ring ring, boolean animationComplete) {
        if (this.isRestarting) {
            this.updateRingColor(progress, ring);
            // Wind-down: the ring rotation is carried to the next whole turn past rotationStart /
            // 0.8, so rotationStart 0.5 gives floor(0.625) + 1 = 1.0. Meanwhile the start trim
            // moves up to 0.01 short of the fixed end, leaving a tiny arc, and the color blends as
            // well.
            float targetRotation = (float) (Math.floor((double) (ring.getRotationStart() / 0.8F)) + 1.0D);
            float startTrimStart = ring.getStartTrimStart();
            float endTrimStart = ring.getEndTrimStart();
            float rotationStart = ring.getRotationStart();
            ring.setStartTrim(startTrimStart + (endTrimStart - 0.01F - startTrimStart) * progress);
            ring.setEndTrim(endTrimStart);
            ring.setRotation(rotationStart + (targetRotation - rotationStart) * progress);
        } else if (progress != 1.0F || animationComplete) {
            float rotationStart = ring.getRotationStart();
            float trimProgress;
            // First half: the start trim stays put while the end grows from 0.01 to 0.80 of a turn
            // past it along FastOutSlowIn; for example, progress 0.25 uses the curve at 0.5.
            if (progress < 0.5F) {
                trimProgress = TRIM_INTERPOLATOR.getInterpolation(progress / 0.5F);
                float startTrimStart = ring.getStartTrimStart();
                ring.setStartTrim(startTrimStart);
                ring.setEndTrim(0.79F * trimProgress + 0.01F + startTrimStart);
            } else {
                // Second half: the end stays at startTrimStart + 0.79, and the start moves from
                // 0.01 before startTrimStart up to 0.01 short of the end, so the arc shrinks from
                // 0.80 to 0.01 of a turn.
                trimProgress = (progress - 0.5F) / 0.5F;
                float endTrim = ring.getStartTrimStart() + 0.79F;
                ring.setStartTrim(endTrim - (0.01F + 0.79F * (1.0F - TRIM_INTERPOLATOR.getInterpolation(trimProgress))));
                ring.setEndTrim(endTrim);
            }
            // Over one cycle the ring turns a further 0.21 of a turn. The canvas is set to
            // (progress + rotationOffset) * 216 degrees, so one full progress adds 216 degrees, or
            // 0.6 of a turn.
            ring.setRotation(rotationStart + 0.20999998F * progress);
            this.setRotation((progress + this.rotationOffset) * 216.0F);
        }
    }

    public void setSizeParameters(float centerRadius, float strokeWidth, float arrowWidth, float arrowHeight) {
        Ring ring = this.ring;
        DisplayMetrics metrics = this.resources.getDisplayMetrics();
        // Sizes arrive in dp and are scaled by density, and arrow sizes are cut to whole pixels;
        // the color index is also reset to 0.
        float strokeWidthPx = strokeWidth * metrics.density;
        ring.setStrokeWidth(strokeWidthPx);
        ring.setPaintStrokeWidth(strokeWidthPx);
        ring.setCenterRadius(centerRadius * metrics.density);
        ring.setColorIndex(0);
        ring.setArrowWidth((int) (arrowWidth * metrics.density));
        ring.setArrowHeight((int) (arrowHeight * metrics.density));
    }

    public void setSize(int size) {
        // Size 0 picks the larger spinner, with radius 11, stroke 3 and a 12 by 6 arrow; any other
        // value picks 7.5, 2.5 and 10 by 5. For example, size 0 at density 2 gives a 22 px radius
        // and a 6 px stroke.
        if (size == 0) {
            this.setSizeParameters(11.0F, 3.0F, 12.0F, 6.0F);
        } else {
            this.setSizeParameters(7.5F, 2.5F, 10.0F, 5.0F);
        }

        this.invalidateSelf();
    }

    /**
     * The first parameter is the animation progress. Only in the last quarter does the color blend
     * from colors[index] toward the next entry, wrapping at the end of the array; progress 0.875
     * gives fraction 0.5, the halfway point. With a single color, both ends match and the color
     * does not change.
     */
    public void updateRingColor(float alpha, Ring ring) {
        if (alpha > 0.75F) {
            float fraction = (alpha - 0.75F) / 0.25F;
            int[] colors = ring.getColors();
            int colorIndex = ring.getColorIndex();
            int startColor = colors[colorIndex];
            int endColor = colors[(colorIndex + 1) % colors.length];
            // Each ARGB channel is pulled out with a shift and a mask of 255, blended on its own
            // and shifted back into place; the casts to int cut fractions toward zero.
            int startA = startColor >> 24 & 255;
            int startR = startColor >> 16 & 255;
            int startG = startColor >> 8 & 255;
            int startB = startColor & 255;
            ring.setColor((startA + (int) ((float) ((endColor >> 24 & 255) - startA) * fraction)) << 24
                    | (startR + (int) ((float) ((endColor >> 16 & 255) - startR) * fraction)) << 16
                    | (startG + (int) ((float) ((endColor >> 8 & 255) - startG) * fraction)) << 8
                    | startB + (int) (fraction * (float) ((endColor & 255) - startB)));
        } else {
            ring.setColor(ring.getColors()[ring.getColorIndex()]);
        }
    }


    @Override
    public void draw(Canvas canvas) {
        Rect bounds = this.getBounds();
        canvas.save();
        // All drawing below is turned by the drawable's rotation about the center of its bounds,
        // until the final restore.
        canvas.rotate(this.rotation, bounds.exactCenterX(), bounds.exactCenterY());
        Ring ring = this.ring;
        RectF ringBounds = ring.getBounds();
        float centerRadius = ring.getCenterRadius();
        float radius = ring.getStrokeWidth() / 2.0F + centerRadius;
        // With no center radius set, the ring fits the bounds instead: half the shorter side, less
        // the larger of half the scaled arrow width and half the stroke. For example, 100 by 80
        // bounds, arrow width 0 and stroke 2.5 give 40 - 1.25 = 38.75.
        if (centerRadius <= 0.0F) {
            radius = Math.min((float) bounds.width(), (float) bounds.height()) / 2.0F - Math.max(ring.getArrowWidth() * ring.getArrowScale() / 2.0F, ring.getStrokeWidth() / 2.0F);
        }

        ringBounds.set((float) bounds.centerX() - radius, (float) bounds.centerY() - radius,
                (float) bounds.centerX() + radius, (float) bounds.centerY() + radius);
        float startTrim = ring.getStartTrim();
        float ringRotation = ring.getRotation();
        // Trims and ring rotation are turned into degrees: startTrim 0.1, endTrim 0.5 and rotation
        // 0.25 give a start of 126 and a sweep of 144 degrees.
        float startAngle = (startTrim + ringRotation) * 360.0F;
        float sweepAngle = (ring.getEndTrim() + ringRotation) * 360.0F - startAngle;
        Paint paint = ring.getPaint();
        paint.setColor(ring.getCurrentColor());
        // Alpha is set after the color because setColor also replaces the paint's alpha.
        paint.setAlpha(ring.getAlpha());
        float halfStroke = ring.getStrokeWidth() / 2.0F;
        // The center disc is drawn inside the stroke, and the bounds are then widened back so the
        // arc runs along the full radius; centerPaint starts out transparent.
        ringBounds.inset(halfStroke, halfStroke);
        canvas.drawCircle(ringBounds.centerX(), ringBounds.centerY(), ringBounds.width() / 2.0F, ring.getCenterPaint());
        ringBounds.inset(-halfStroke, -halfStroke);
        canvas.drawArc(ringBounds, startAngle, sweepAngle, false, paint);
        if (ring.getShowArrow()) {
            Path arrow = ring.getArrow();
            // The arrow Path is built once and reset on later frames, so draw does not allocate a
            // new path each time.
            if (arrow == null) {
                arrow = new Path();
                arrow.setFillType(Path.FillType.EVEN_ODD);
                ring.setArrow(arrow);
            } else {
                arrow.reset();
            }

            float arrowRadius = Math.min(ringBounds.width(), ringBounds.height()) / 2.0F;
            float halfArrowWidth = ring.getArrowWidth() * ring.getArrowScale() / 2.0F;
            arrow.moveTo(0.0F, 0.0F);
            arrow.lineTo(ring.getArrowWidth() * ring.getArrowScale(), 0.0F);
            arrow.lineTo(ring.getArrowWidth() * ring.getArrowScale() / 2.0F, ring.getArrowHeight() * ring.getArrowScale());
            // The triangle is built at the origin, then moved so that its middle sits on the
            // ring's right edge, just below the center. Rotating the canvas by start plus sweep
            // then carries it to the arc's leading end.
            arrow.offset(ringBounds.centerX() + arrowRadius - halfArrowWidth, ringBounds.centerY() + ring.getStrokeWidth() / 2);
            arrow.close();
            Paint arrowPaint = ring.getArrowPaint();
            arrowPaint.setColor(ring.getCurrentColor());
            arrowPaint.setAlpha(ring.getAlpha());
            canvas.save();
            canvas.rotate(startAngle + sweepAngle, ringBounds.centerX(), ringBounds.centerY());
            canvas.drawPath(arrow, arrowPaint);
            canvas.restore();
        }

        canvas.restore();
    }

    @Override
    public int getAlpha() {
        return this.ring.getAlpha();
    }

    @Override
    public void setAlpha(int alpha) {
        this.ring.setAlpha(alpha);
        this.invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.ring.setColorFilter(colorFilter);
        this.invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        // start snapshots the current trims and ring rotation as the starting values that
        // applyAnimation reads.
        this.animator.cancel();
        Ring ring = this.ring;
        float startTrim = ring.getStartTrim();
        ring.setStartTrimStart(startTrim);
        float endTrim = ring.getEndTrim();
        ring.setEndTrimStart(endTrim);
        ring.setRotationStart(ring.getRotation());
        // A visible arc first winds down in 666 ms, half of ANIMATION_DURATION; an empty arc
        // resets the ring and starts a full cycle from zero.
        if (endTrim != startTrim) {
            this.isRestarting = true;
            this.animator.setDuration(666);
            this.animator.start();
        } else {
            ring.setColorIndex(0);
            ring.setStartTrimStart(0.0F);
            ring.setEndTrimStart(0.0F);
            ring.setRotationStart(0.0F);
            ring.setStartTrim(0.0F);
            ring.setEndTrim(0.0F);
            ring.setRotation(0.0F);
            this.animator.setDuration(ANIMATION_DURATION);
            this.animator.start();
        }

    }

    @Override
    public void stop() {
        // stop clears the arrow, the canvas rotation and every trim and rotation, then redraws, so
        // the next start takes the empty-arc path.
        this.animator.cancel();
        this.setRotation(0.0F);
        this.ring.setShowArrow(false);
        this.ring.setColorIndex(0);
        this.ring.setStartTrimStart(0.0F);
        this.ring.setEndTrimStart(0.0F);
        this.ring.setRotationStart(0.0F);
        this.ring.setStartTrim(0.0F);
        this.ring.setEndTrim(0.0F);
        this.ring.setRotation(0.0F);
        this.invalidateSelf();
    }

    /**
     * Sets degrees for the whole canvas, separate from Ring.setRotation, which works in turns.
     */
    private void setRotation(float rotation) {
        this.rotation = rotation;
    }

    @Override
    public boolean isRunning() {
        return this.animator.isRunning();
    }

    /**
     * Holds the arc state that applyAnimation writes and draw reads; the fields ending in Start
     * keep the values captured by start, so each frame is computed from a fixed origin.
     */
    public static final class Ring {
        public final RectF bounds = new RectF();

        public final Paint paint = new Paint();

        public final Paint arrowPaint = new Paint();

        public final Paint centerPaint = new Paint();

        /**
         * Trims are fractions of a full turn, so 0.25 is 90 degrees.
         */
        public float startTrim = 0.0F;

        public float endTrim = 0.0F;

        public float rotation = 0.0F;

        /**
         * The default of 5 is replaced with 2.5 by the drawable's constructor.
         */
        public float strokeWidth = 5.0F;

        public float startTrimStart;

        public float endTrimStart;

        public float rotationStart;

        /**
         * A value of 0 or less makes draw fit the ring to the bounds.
         */
        public float centerRadius;

        public int[] colors;

        public int colorIndex;

        public int arrowWidth;

        public int arrowHeight;

        public int currentColor;

        public float arrowScale = 1.0F;

        public Path arrow;

        public boolean showArrow;

        public int alpha = 255;

        public Ring() {
            // SQUARE caps reach half a stroke past each end of the arc; the arc paint strokes and
            // the arrow paint fills.
            this.paint.setStrokeCap(Paint.Cap.SQUARE);
            this.paint.setAntiAlias(true);
            this.paint.setStyle(Paint.Style.STROKE);
            this.arrowPaint.setStyle(Paint.Style.FILL);
            this.arrowPaint.setAntiAlias(true);
            this.centerPaint.setColor(Color.TRANSPARENT);
        }

        void setAlpha(int alpha) {
            this.alpha = alpha;
        }

        void setColorFilter(ColorFilter filter) {
            this.paint.setColorFilter(filter);
        }

        public float getStartTrim() {
            return this.startTrim;
        }

        public float getStartTrimStart() {
            return this.startTrimStart;
        }

        public void setStartTrim(float startTrim) {
            this.startTrim = startTrim;
        }

        public float getEndTrim() {
            return this.endTrim;
        }

        public float getEndTrimStart() {
            return this.endTrimStart;
        }

        public void setEndTrim(float endTrim) {
            this.endTrim = endTrim;
        }

        float getRotation() {
            return rotation;
        }

        public void setRotation(float rotation) {
            this.rotation = rotation;
        }

        public float getStrokeWidth() {
            return strokeWidth;
        }

        public void setStrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
        }

        public float getRotationStart() {
            return rotationStart;
        }

        public void setRotationStart(float rotationStart) {
            this.rotationStart = rotationStart;
        }

        public float getCenterRadius() {
            return centerRadius;
        }

        void setCenterRadius(float radius) {
            this.centerRadius = radius;
        }

        public void setShowArrow(boolean show) {
            if (this.showArrow != show) {
                this.showArrow = show;
            }

        }

        void setColor(int color) {
            this.currentColor = color;
        }

        public void setColorIndex(int index) {
            this.colorIndex = index;
            // index must lie inside colors, which must already be set; the current color is reset
            // to that entry.
            this.currentColor = this.colors[this.colorIndex];
        }

        int getColorIndex() {
            return this.colorIndex;
        }

        void setPaintStrokeWidth(float width) {
            this.paint.setStrokeWidth(width);
        }

        void setStartTrimStart(float startTrimStart) {
            this.startTrimStart = startTrimStart;
        }

        void setEndTrimStart(float endTrimStart) {
            this.endTrimStart = endTrimStart;
        }

        RectF getBounds() {
            return this.bounds;
        }

        int getCurrentColor() {
            return this.currentColor;
        }

        int[] getColors() {
            return this.colors;
        }

        Paint getPaint() {
            return this.paint;
        }

        Paint getArrowPaint() {
            return this.arrowPaint;
        }

        Paint getCenterPaint() {
            return this.centerPaint;
        }

        float getArrowScale() {
            return this.arrowScale;
        }

        int getArrowWidth() {
            return this.arrowWidth;
        }

        void setArrowWidth(int width) {
            this.arrowWidth = width;
        }

        int getArrowHeight() {
            return this.arrowHeight;
        }

        void setArrowHeight(int height) {
            this.arrowHeight = height;
        }

        boolean getShowArrow() {
            return this.showArrow;
        }

        Path getArrow() {
            return this.arrow;
        }

        void setArrow(Path path) {
            this.arrow = path;
        }

        int getAlpha() {
            return this.alpha;
        }
    }
}
