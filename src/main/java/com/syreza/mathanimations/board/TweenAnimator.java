/*
 * A linear ValueAnimator. Each play call stores its settings in public fields, which the two
 * listeners attached once in the constructor read on every frame and on completion.
 */
package com.syreza.mathanimations.board;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.syreza.mathanimations.geometry.Callback;
import com.syreza.mathanimations.geometry.FloatListener;

public class TweenAnimator extends ValueAnimator {
    public float startValue, endValue;
    public float duration;
    public View target;

    public Callback endListener, finishListener;

    public FloatListener updateListener;
    public TweenAnimator() {
        super();
        setInterpolator(new LinearInterpolator());
        attachListeners();
    }

    void attachListeners() {
        addListener(new TweenAnimatorListener(this));
        addUpdateListener(new TweenUpdateListener(this));
    }

    /**
     * Each play overwrites the target and callbacks, so replaying an animator redirects its
     * listeners. A null updateListener makes the value the target's alpha. Seconds become
     * milliseconds: 0.45 gives 450.
     */
    public void play(float seconds, View view, float initialValue, float finalValue, FloatListener updateListener, Callback endListener, Callback finishListener) {
        duration = seconds;
        target = view;
        startValue = initialValue;
        endValue = finalValue;
        this.updateListener = updateListener;
        this.endListener = endListener;
        this.finishListener = finishListener;
        setFloatValues(initialValue, finalValue);
        setDuration((long) (seconds * 1000f));
        start();
    }
}
