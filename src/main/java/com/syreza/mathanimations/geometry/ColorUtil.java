/*
 * Builds Android ARGB colour ints from fractional channel values.
 */
package com.syreza.mathanimations.geometry;

public class ColorUtil
{
    // Packs channel values in [0, 1] into an ARGB int.
    public static int packColor(double red, double green, double blue, double alpha) {
        // Channels are truncated, not rounded: (1, 0.5, 0, 1) gives alpha 255, red 255, green 127,
        // blue 0, that is 0xFFFF7F00.
        int value = (int)(alpha * 0xFF);
        value = value << 8;
        value |= ((int)(red * 0xFF));
        value = value << 8;
        value |= ((int)(green * 0xFF));
        value = value << 8;
        value |= ((int)(blue * 0xFF));
        return value;
    }
}
