/*
 * Label view that draws a geometric symbol through a child ShapeDrawingView, using the inherited
 * paint and a reused Path. It fills with an indexed colour unless noFill is set, using translucent
 * white for polygons when highlighted. It then draws a 1-pixel outline in strokeColor.
 */
package com.syreza.mathanimations.geometry;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.board.MathUtils;

@SuppressLint("ViewConstructor")
public class SymbolView extends TextLabel {
    final Path path = new Path();
    public boolean highlighted;
    public int shapeType;
    public int fillColorIndex;
    public int strokeColor = 0xffffffff;
    public boolean noFill;
    private final ShapeDrawingView drawingView;

    public SymbolView(LayoutBounds bounds) {
        setBackgroundColor(0);
        drawingView = new ShapeDrawingView(this, MathConfig.activity);
        addView(drawingView);
        this.bounds.copyFrom(bounds);
    }

    public static Vector2 point(float x, float y) {
        return MathConfig.point(x, y);
    }

    void drawCircle(Canvas canvas) {
        float width = bounds.getWidth();
        float height = bounds.getHeight();
        // The radius is 0.35 of the width: 35 for width 100, centred at (50, height/2).
        float radius = width / 2;
        radius -= width * 0.15f;
        if (noFill == false) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(MathUtils.indexColor(fillColorIndex));
            canvas.drawCircle(width / 2, height / 2, radius, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        // OR with 0xFF000000 makes the stroke opaque whatever alpha strokeColor carries.
        paint.setColor(0xFF000000 | strokeColor);
        paint.setStrokeWidth(1);
        canvas.drawCircle(width / 2, height / 2, radius, paint);
        // A dot marks the centre.
        canvas.drawPoint(width / 2, height / 2, paint);
    }

    void drawPolygon(Canvas canvas, Vector2[] points, int count) {
        float width = bounds.getWidth();
        // Scales the points in place by width on both axes, so shapes keep their proportions;
        // callers must pass fresh points on each draw.
        for (int i = 0; i < count; i++) {
            points[i].x *= width;
            points[i].y *= width;
        }

        path.reset();
        // y is truncated to a whole pixel, while x is not.
        path.moveTo(points[0].x, (int) points[0].y);

        for (int i = 1; i < count; i++) {
            Vector2 point = points[i];
            path.lineTo(point.x, (int) point.y);
        }
        path.close();

        if (noFill == false) {
            if (highlighted)
                paint.setColor(0x20FFFFFF);
            else
                paint.setColor(MathUtils.indexColor(fillColorIndex));
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(path, paint);
        }
        // The outline is drawn after the fill, so it stays on top.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(0xFF000000 | strokeColor);
        canvas.drawPath(path, paint);
    }
}
