/*
 * Wraps an ArcView, which strokes only the left half of its circle, in a TransformContainer whose
 * rotation point lies on the arc's circle center. saveState resets arcAngle and setProgress sets
 * it from the container's progress ratio. onStep copies arcAngle to the arc view's own rotation,
 * so the arc turns inside the container while addRotation turns the container itself.
 */
package com.syreza.mathanimations.shapes;

import android.annotation.SuppressLint;

import com.syreza.mathanimations.geometry.Vector2;

@SuppressLint("ViewConstructor")
public class RotatingArcView extends TransformContainer {
    ArcView arc;
    float arcAngle;

    /**
     * The container takes the arc's size and position. The arc is then shifted left by half its
     * width, so the circle center falls on the container's left edge, where the rotation point is
     * set.
     */
    public RotatingArcView(Vector2 center, float radius, float lineWidth) {

        // lineWidth is the arc's last argument and is also used as scaleY.
        arc = new ArcView(center, 90, 180, radius, lineWidth);

        bounds.setBounds(0, 0, arc.bounds.getWidth(), arc.bounds.getHeight());
        baseBounds.copyFrom(bounds);
        baseMatrix.setTranslate(arc.bounds.getX(), arc.bounds.getY());
        addView(arc);

        arc.bounds.setBounds(
                -arc.bounds.getWidth() / 2, 0,
                arc.bounds.getWidth(), arc.bounds.getHeight());

        scaleY = lineWidth;

        setRotationPoint(new Vector2(
                0, 0.5f * bounds.getHeight()
        ));
    }

    /**
     * Half-width variant: the container covers half of the arc's square and is translated a
     * quarter width to the right, with the arc at its origin. The rotation point sits in the
     * middle of the right edge, which is the arc's center x.
     */
    public RotatingArcView(boolean mirror, Vector2 center, float radius, float lineWidth) {

        arc = new ArcView(center, 90, 180, radius, lineWidth);

        bounds.setBounds(0, 0, arc.bounds.getWidth() / 2, arc.bounds.getHeight());
        baseBounds.copyFrom(bounds);
        baseMatrix.setTranslate(arc.bounds.getX() + arc.bounds.getWidth() / 4, arc.bounds.getY());
        addView(arc);

        arc.bounds.setBounds(
                0, 0,
                arc.bounds.getWidth(), arc.bounds.getHeight());

        scaleY = lineWidth;

        setRotationPoint(new Vector2(
                bounds.getWidth() * 1, 0.5f * bounds.getHeight()
        ));
    }


    @Override
    public void saveState() {
        super.saveState();
        // This runs after the base state is saved, so the arc's own turn restarts from 0.
        arcAngle = 0;
    }

    @Override
    public void onStep() {
        // View.setRotation takes degrees and turns the arc about its own pivot.
        arc.setRotation(arcAngle);
    }

    /**
     * arcAngle is the timer fraction times progress, for example 0.5 × 180 = 90. At fraction 0 the
     * previous angle is kept.
     */
    public void setProgress(float progress) {
        float currentProgress = this.progress.ratio();

        if (currentProgress > 0) {
            arcAngle = currentProgress * progress;
        }
    }

    public void addRotation(float rotation) {
        // This turns the container, not the arc's own arcAngle.
        angle += rotation;
    }
}
