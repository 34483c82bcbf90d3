/*
 * Maps an input in 0..1 onto a table of evenly spaced samples, with inputs at or beyond the ends
 * pinned to exactly 0 and 1 whatever the end samples are. Subclasses supply the table, which needs
 * at least two entries.
 */
package app.interpolation;

import android.view.animation.Interpolator;

import app.util.MathUtils;

/* Linear interpolation between evenly spaced samples. */
public abstract class LookupInterpolator implements Interpolator {

    public final float[] values;
    public final float stepSize;

    public LookupInterpolator(float[] values) {
        this.values = values;
        this.stepSize = 1.0f / ((float) (values.length - 1));
    }

    @Override // android.animation.TimeInterpolator
    public final float getInterpolation(float input) {
        if (input >= 1.0f) {
            return 1.0f;
        }
        if (input <= 0.0f) {
            return 0.0f;
        }
        float[] samples = this.values;
        // With five samples the step is 0.25. An input of 0.6 gives index min(2, 3) = 2 and
        // fraction (0.6 − 0.5)/0.25 = 0.4, passed with samples 2 and 3 to MathUtils.lerp. The min
        // keeps index + 1 inside the array.
        int index = Math.min((int) (((float) (samples.length - 1)) * input), samples.length - 2);
        float step = this.stepSize;
        float start = samples[index];
        return MathUtils.lerp(samples[index + 1], start, (input - (((float) index) * step)) / step, start);
    }
}
