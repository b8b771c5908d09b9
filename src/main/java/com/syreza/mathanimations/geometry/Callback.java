/*
 * No-argument callback used for animation cancel and end notifications.
 */
package com.syreza.mathanimations.geometry;

public interface Callback {
    void invoke();
}
