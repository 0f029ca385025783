/*
 * Maps animation time through a table of sampled values: inputs at or past 1 give 1, inputs at or
 * below 0 give 0, and anything between picks the pair of neighbouring samples around the time and
 * passes them to LogUtils.lerp.
 */
package app.animation;

import app.ui.LogUtils;

import android.view.animation.Interpolator;

public abstract class ArrayInterpolator implements Interpolator {
    public final float[] values;
    public final float step;
    public ArrayInterpolator(float[] values) {
        this.values = values;
        // Each segment between neighbouring samples covers this much time, so 5 values give a step
        // of 0.25.
        this.step = 1.0F / (float)(values.length - 1);
    }
    @Override
    public final float getInterpolation(float time) {
        if (time >= 1.0F) {
            return 1.0F;
        } else if (time <= 0.0F) {
            return 0.0F;
        } else {
            // With 5 values and time 0.6, 4 × 0.6 truncates to 2; the min caps i at length − 2 so
            // values[i + 1] stays in range.
            int i = Math.min((int)((float)(this.values.length - 1) * time), this.values.length - 2);
            float step = this.step;
            // blend between the two samples around the input
            return LogUtils.lerp(this.values[i + 1], this.values[i], (time - (float)i * step) / step, this.values[i]);
        }
    }

}
