/*
 * Sets up a container sized to the given bounds, with a white stroke paint and one full-size
 * ArrowPathView child that draws a fixed curved path with that paint.
 */
package com.syreza.mathanimations.shapes;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.FrameLayout;

import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.geometry.LayoutBounds;

@SuppressLint("ViewConstructor")
public class ArrowPathContainer extends TransformContainer {
    public float strokeWidth;
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArrowPathView pathView;

    public ArrowPathContainer(LayoutBounds bounds) {

        // The size goes into baseBounds at origin zero, and the position goes into baseMatrix as a
        // translation; pendingMatrix starts equal to that matrix.
        baseBounds.setBounds(0, 0, bounds.getWidth(), bounds.getHeight());

        this.bounds.copyFrom(baseBounds);

        baseMatrix.setTranslate(
                bounds.getX(), bounds.getY());

        pendingMatrix.set(baseMatrix);

        // Both scales start at 0.
        scaleX = scaleY = 0.0f;

        strokeWidth = 3;
        // strokeWidth is copied into the paint only here.
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(strokeWidth);

        // ArrowPathView reads baseBounds in its constructor, so baseBounds must already be set
        // before this line.
        pathView = new ArrowPathView(this, MathConfig.activity);

        addView(pathView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }
}
