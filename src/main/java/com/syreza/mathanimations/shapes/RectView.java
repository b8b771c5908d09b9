package com.syreza.mathanimations.shapes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.board.MathUtils;
import com.syreza.mathanimations.geometry.Vector2;

/**
 * Custom View responsible for drawing the actual rectangle shape.
 * Attached inside {@link LabeledRect}.
 */
class RectView extends View {

    /** Path used for drawing the outline shape. */
    Path outline;

    /** Reference to the parent LabeledRect container, holding shape state. */
    final LabeledRect owner;

    /**
     * Creates a new RectView.
     * @param owner   The LabeledRect containing geometry, paint, and clipping info.
     * @param context Android context.
     */
    public RectView(LabeledRect owner, Context context) {
        super(context);
        this.owner = owner;
        outline = new Path();
    }

    /**
     * Draws the rectangle either filled or outlined,
     * depending on {@code owner.fillMode}.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Fill mode ignores clipWidth, clipHeight and padding. The notched outline needs both clip
        // sizes positive. Anything else gets a plain outline.
        if (owner.fillMode) {
            // ---------- Filled mode ----------
            owner.paint.setStyle(Paint.Style.FILL);
            // The paint is shared with LabeledRect, so every fill draw replaces the opaque color
            // set by setColor with pickColor's result, and the paint keeps it afterwards.
            owner.paint.setColor(MathUtils.pickColor(owner.color, owner.scale));

            // The 5-unit inset on each side matches the margin LabeledRect adds to its bounds.
            canvas.drawRect(
                    LabeledRect.toDp(5.0F),                                          // left
                    LabeledRect.toDp(5.0F),                                          // top
                    LabeledRect.toDp(owner.width) + LabeledRect.toDp(5.0F),          // right
                    LabeledRect.toDp(owner.height) + LabeledRect.toDp(5.0F),         // bottom
                    owner.paint
            );

        } else if(owner.clipWidth > 0 && owner.clipHeight > 0) {
            // ---------- Outlined mode ----------
            owner.paint.setStyle(Paint.Style.STROKE);

            // Outline of the rectangle with its top-left clipWidth x clipHeight corner left out
            Vector2[] corners = {
                    LabeledRect.pointOf(LabeledRect.toDp(5.0F) + LabeledRect.toDp(0.0F), LabeledRect.toDp(5.0F) + LabeledRect.toDp(owner.clipHeight)),
                    LabeledRect.pointOf(LabeledRect.toDp(5.0F) + LabeledRect.toDp(owner.clipWidth), LabeledRect.toDp(5.0F) + LabeledRect.toDp(owner.clipHeight)),
                    LabeledRect.pointOf(LabeledRect.toDp(5.0F) + LabeledRect.toDp(owner.clipWidth), LabeledRect.toDp(5.0F) + LabeledRect.toDp(0.0F)),
                    LabeledRect.pointOf(LabeledRect.toDp(5.0F) + LabeledRect.toDp(owner.width), LabeledRect.toDp(5.0F) + LabeledRect.toDp(0.0F)),
                    LabeledRect.pointOf(LabeledRect.toDp(5.0F) + LabeledRect.toDp(owner.width), LabeledRect.toDp(5.0F) + LabeledRect.toDp(owner.height)),
                    LabeledRect.pointOf(LabeledRect.toDp(5.0F) + LabeledRect.toDp(0.0F), LabeledRect.toDp(5.0F) + LabeledRect.toDp(owner.height)),
                    LabeledRect.pointOf(LabeledRect.toDp(5.0F) + LabeledRect.toDp(0.0F), LabeledRect.toDp(5.0F) + LabeledRect.toDp(owner.clipHeight))
            };

            // Reset any previous shape state
            outline.reset();
            // The path runs from the left edge at clipHeight, right to clipWidth, up to the top,
            // across to the right edge, down, back left, and up to the start. The last corner
            // repeats the first. For example, width 40 with clip 10x10 leaves the top-left 10x10
            // out.
            outline.moveTo(corners[0].x, corners[0].y);

            // Add each corner to the path
            for (int i = 1; i < corners.length; i++) {
                Vector2 p = corners[i];
                outline.lineTo(p.x, p.y);
            }
            outline.close(); // Close the loop

            // Draw the actual clip outline
            canvas.drawPath(outline, owner.paint);
        }
        else {
            // Just a plain rectangle outline
            owner.paint.setStyle(Paint.Style.STROKE);
            // Padding shifts the rectangle right and down without shrinking it. This branch sizes
            // with MathConfig.scale rather than toDp.
            float left = MathConfig.scale(5.0F) + owner.padding;
            float top = MathConfig.scale(5.0F) + owner.padding;
            canvas.drawRect(left, top, left + MathConfig.scale(owner.width), MathConfig.scale(owner.height) + top, owner.paint);
        }
    }
}
