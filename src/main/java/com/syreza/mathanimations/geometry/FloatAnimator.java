/*
 * Linear ValueAnimator reused for float tweens. Each animate call stores its listener and
 * callbacks in fields, then starts. The two listeners attached once in the constructor read those
 * fields on every frame and event.
 */
package com.syreza.mathanimations.geometry;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

public class FloatAnimator extends ValueAnimator {
    public float value;
    public float fractionStart;
    public float fractionEnd;
    public FloatListener listener;
    public Callback onCancel;
    public Callback onEnd;

    public FloatAnimator() {
        this.setInterpolator(new LinearInterpolator());
        attachListeners();
    }

    void attachListeners() {
        addListener(new AnimatorCallbackListener(this));
        addUpdateListener(new AnimatorValueListener(this));
    }

    public void animate(float value, float from, float to,
                        FloatListener listener, Callback onCancel, Callback onEnd) {
        this.value = value;
        fractionStart = 0;
        fractionEnd = 1;
        this.listener = listener;
        this.onCancel = onCancel;
        this.onEnd = onEnd;
        setFloatValues(from, to);
        start();
    }

    public void animate(float value, FloatListener listener, Callback callback) {
        // Uses the same callback for cancel and end; ValueAnimator reports end after a cancel, so
        // a cancelled run invokes it twice.
        animate(value, listener, callback, callback);
    }

    public void animate(float value, FloatListener listener, Callback onCancel, Callback onEnd) {
        // Default range 0 to 1, so the listener receives the linear progress fraction.
        animate(value, 0, 1, listener, onCancel, onEnd);
    }
}
