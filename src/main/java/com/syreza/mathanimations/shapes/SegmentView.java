package com.syreza.mathanimations.shapes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import com.syreza.mathanimations.board.MathConfig;

/**
 * The visual representation of a Segment2 class.
 * Draws a straight line segment or a dot depending on flags.
 */
class SegmentView extends View {

    final Segment2 owner;
    Path path;

    public SegmentView(Segment2 owner, Context context) {
        super(context);
        this.owner = owner;
        this.path = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Compute actual pixel-space coordinates relative to the line's bounding box
        final int startX = (int) Segment2.toDp(owner.start.x - owner.minX);
        final int startY = (int) Segment2.toDp(owner.start.y - owner.minY);
        final int endX = (int) Segment2.toDp(owner.end.x - owner.minX);
        final int endY = (int) Segment2.toDp(owner.end.y - owner.minY);

        // filled takes precedence over every display flag and draws only a radius-3 dot at the
        // start.
        if (owner.filled) {
            // If marked as filled, draw a small circle at the start point
            owner.paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(startX, startY, 3f, owner.paint);
        } else {
            // Style, cap and width are reset here because the filled branch or the dot branch may
            // have left the shared paint in FILL.
            if (owner.allShown) {
                // If all parts are shown, just draw a line
                owner.paint.setAntiAlias(true);
                owner.paint.setStyle(Paint.Style.STROKE);
                owner.paint.setStrokeCap(Paint.Cap.ROUND);
                owner.paint.setStrokeWidth(MathConfig.scale(owner.lineWidth));
                canvas.drawLine(startX, startY, endX, endY, owner.paint);
            } else {
                // If head and tail are the same, just draw a dot
                if(startX == endX && startY == endY) {
                    owner.paint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(startX, startY, 3f, owner.paint);
                }
                else
                {
                    // The style is set again, since the dot or filled branch may have left FILL; the
                    // cap is whatever the shared paint currently holds.
                    float strokeWidth = MathConfig.scale(owner.lineWidth);
                    owner.paint.setStyle(Paint.Style.STROKE);
                    owner.paint.setStrokeWidth(strokeWidth);

                    path.reset();
                    path.moveTo(startX, startY);
                    path.lineTo(endX, endY);
                    path.close();

                    canvas.drawPath(path, owner.paint);
                }
            }
        }
    }
}
