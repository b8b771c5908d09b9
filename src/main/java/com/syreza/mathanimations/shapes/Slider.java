package com.syreza.mathanimations.shapes;

import android.annotation.SuppressLint;
import com.syreza.mathanimations.geometry.LayoutBounds;
import com.syreza.mathanimations.geometry.Vector2;

/**
 * A horizontal slider-like line that can "slide" into view over time.
 * <p>
 * The internal {@link LineView} is wrapped inside this container and
 * moved using animation logic to create a slide-entry effect,
 * from left to right.
 */
@SuppressLint("ViewConstructor")
public class Slider extends TransformContainer {

    /** The LineView that is animated to slide into position. */
    LineView view;

    /** The current horizontal translation offset, used for sliding animation. */
    float offset;

    /**
     * Creates a slider line between the given start point
     * and a point offset horizontally by the specified length.
     *
     * @param start  The starting point of the slider line.
     * @param parentWidth A reference margin (not currently used here).
     * @param width  The horizontal length of the slider.
     */
    public Slider(Vector2 start, float parentWidth, float width) {
        super();

        // Define an end point to the right of the start point
        Vector2 end = pointOf(start.x + width, start.y);

        // Create the underlying LineView between start and end
        this.view = new LineView(start, end);

        // Initialize container's layout bounds to match line's bounds
        LayoutBounds vBounds = this.view.bounds;
        // The container is as large as the line's bounds, and baseMatrix places it at the line's
        // position.
        this.bounds.copyFrom(new LayoutBounds(0, 0, vBounds.getWidth(), vBounds.getHeight()));

        // Apply translation to match view position
        this.baseMatrix.setTranslate(vBounds.getX(), vBounds.getY());

        // Add the line to the container
        addView(view);

        // Move the line off-screen to start the sliding effect
        this.view.bounds.setBounds(-view.bounds.getWidth(), 0, view.bounds.getWidth(), view.bounds.getHeight());
    }

    /**
     * Saves the current state before animation begins.
     * Resets the translation offset to zero.
     */
    @Override
    public void saveState() {
        super.saveState();
        // Reset so each animation slides in again from fully hidden.
        this.offset = 0;
    }

    /**
     * Moves the internal {@link LineView} horizontally based on `offset`.
     */
    @Override
    public void onStep() {
        // left = -(width - offset). For example, width 100 with offset 40 gives left -60. Offset 0
        // hides the line fully to the left, and offset 100 brings it flush. offset is not clamped.
        view.bounds.setBounds(-(view.bounds.getWidth() - this.offset), 0, view.bounds.getWidth(), view.bounds.getHeight());
    }

    /**
     * Moves the slider horizontally by the given amount
     * based on the animation progress (alpha).
     *
     * @param x The horizontal movement distance.
     */
    public void moveBy(float x) {
        float alpha = progress.ratio();
        // Each call adds fraction * x, so the total depends on how many steps run. For example,
        // fractions 0.5 then 1.0 with x 10 add 15.
        if (alpha > 0) {
            this.offset += alpha * x;
        }
    }
}
