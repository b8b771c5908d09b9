/*
 * Strokes one arc of a circle inside a square view that the constructor sizes around a center
 * point in scaled units. The constructor stores the radius and the start and end angles. draw then
 * clips the canvas to the left half of that square and strokes the arc around the view's middle.
 */
package com.syreza.mathanimations.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.geometry.BoundedView;
import com.syreza.mathanimations.geometry.LayoutBounds;
import com.syreza.mathanimations.geometry.Vector2;

public class ArcView extends BoundedView {
    int color;
    float radius;
    Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Vector2 center = new Vector2();
    final LayoutBounds bounds2 = new LayoutBounds();
    double circleConstant = Math.PI;

    float left, top;

    float startAngle, endAngle;
    RectF rectF = new RectF();

    public ArcView(Vector2 center1,
                   float angle1, float degree, float altitude, float drawWidth) {
        super(MathConfig.activity);

        final float padding = 20;
        // The side is the diameter plus 20 units of padding on each side, so altitude 50 gives
        // scale(140); left and top then put the center point in the middle of the square.
        final float size = MathConfig.scale(altitude * 2 + padding * 2);

        left = MathConfig.scale(center1.x) - size / 2;
        top = MathConfig.scale(center1.y) - size / 2;

        color = 0xFF0000;
        radius = altitude;

        bounds2.copyFrom(MathConfig.rect(
                left, top, size, size));

        bounds.copyFrom(bounds2);

        startAngle = angle1;
        endAngle = angle1 + degree;
    }

    @Override
    public void draw(Canvas canvas) {

        Paint p = strokePaint;
        p.setStyle(Paint.Style.STROKE);
        // color has no alpha byte, so the OR makes it opaque: 0xFF0000 becomes 0xFFFF0000.
        p.setColor(color | 0xff000000);
        p.setStrokeWidth(4);

        // Only the left half of the square is kept. With start 90 and sweep 180, the arc runs from
        // the bottom through the left to the top, which lies inside that half.
        canvas.clipRect(0, 0,
                bounds2.getWidth() / 2, bounds2.getHeight());

        float rx = MathConfig.scale(radius);
        float cx = getWidth() / 2, cy = getHeight() / 2;

        rectF.set(cx - rx, cy - rx, cx + rx, cy + rx);

        canvas.drawArc(rectF, startAngle, endAngle - startAngle, false, p);
    }
}
