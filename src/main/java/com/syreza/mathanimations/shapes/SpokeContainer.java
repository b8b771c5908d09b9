/*
 * Sets up a square, padded view that draws spokes from its center. SpokeView reads center, radius,
 * sides, count and paint from this container at each draw. count starts equal to sides and is
 * public, so fewer spokes can be shown while the spacing stays at 360 / sides degrees.
 */
package com.syreza.mathanimations.shapes;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.widget.FrameLayout;

import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.geometry.Vector2;

@SuppressLint("ViewConstructor")
public class SpokeContainer extends TransformContainer {
    int sides;
    float radius;
    Vector2 center;
    public int count;

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SpokeView v;

    public SpokeContainer(Vector2 center1, int sides1, float scale1, float radius1) {

        sides = sides1;
        count = sides;
        radius = radius1;

        final float padding = 20;

        // The square's side is toDp(2 × (radius + 20)), and baseMatrix moves its top-left to the
        // center minus radius and padding. Radius 50 at (200, 200) gives a toDp(140) square placed
        // at toDp(130), toDp(130).
        float l1 = center1.x - (radius + padding);
        float t1 = center1.y - (radius + padding);
        bounds.setBounds(
                0, 0,
                toDp(padding * 2 + radius * 2),
                toDp(padding * 2 + radius * 2));
        baseBounds.copyFrom(bounds);
        baseMatrix.setTranslate(
                toDp(l1),
                toDp(t1));

        // center is in the container's local pixel coordinates, at the middle of the square.
        center = pointOf(baseBounds.getWidth() / 2, baseBounds.getHeight() / 2);

        // scale1 sets only scaleY.
        scaleY = scale1;

        v = new SpokeView(this, MathConfig.activity);
        addView(v, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }
}
