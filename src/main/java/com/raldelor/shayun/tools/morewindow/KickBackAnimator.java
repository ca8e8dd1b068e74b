package com.raldelor.shayun.tools.morewindow;

import android.animation.TypeEvaluator;

/**
 * A float evaluator that overshoots its end value a little and settles back onto it (a "back" ease-out),
 * written over a time t of 0..duration.
 */
public class KickBackAnimator implements TypeEvaluator<Float> {
    private static final float OVERSHOOT = 1.70158f;
    private float mDuration = 1f;

    public void setDuration(float duration) {
        mDuration = duration;
    }

    @Override
    public Float evaluate(float fraction, Float startValue, Float endValue) {
        float t = mDuration * fraction;
        float change = endValue - startValue;
        float s = t / mDuration - 1;
        return change * (s * s * ((OVERSHOOT + 1) * s + OVERSHOOT) + 1) + startValue;
    }
}
