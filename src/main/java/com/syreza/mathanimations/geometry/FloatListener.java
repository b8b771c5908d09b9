/*
 * Receives each frame's animated float from a FloatAnimator.
 */
package com.syreza.mathanimations.geometry;

public interface FloatListener {
    void onUpdate(float value);
}
