package com.syreza.mathanimations.shapes;

import android.graphics.Path;
import android.widget.FrameLayout;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.geometry.Vector2;

public class Arrow extends TransformContainer {

    // Line start and end points
    final Vector2 start = new Vector2();
    final Vector2 end = new Vector2();
    final Vector2 tip = new Vector2();

    /**
     * The path stays empty until setup runs.
     */
    public Arrow() {
        arrowView = new ArrowView(this, MathConfig.activity);
        addView(arrowView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public Arrow(Vector2 start, Vector2 end) {
        this();
        // Scale 1, with a 50-unit buffer on every side.
        setup(start, end, 1,50);
    }

    void setup(Vector2 start, Vector2 end, float scale, float buffer)
    {
        this.start.setFrom(start);
        this.end.setFrom(end);

        // Apply vertical scale
        this.scaleY = scale;

        // Calculate top-left coordinates of bounding box for both endpoints
        minX = start.x < end.x ? start.x : end.x;
        minY = start.y < end.y ? start.y : end.y;

        // Offset by padding to create extra space around the line
        minX -= buffer;
        minY -= buffer;

        // Set bounds (including padding)
        this.bounds.setBounds(0, 0, toDp(Math.abs(start.x - end.x) + buffer * 2), toDp(Math.abs(start.y - end.y) + buffer * 2));
        // Call setup once per Arrow: postTranslate adds to baseMatrix and the path is appended to,
        // not reset.
        this.baseBounds.copyFrom(bounds);

        // Move the view to the top-left corner of the padded box
        baseMatrix.postTranslate(toDp(minX), toDp(minY));

        // Both matrices start equal to the base translation.
        currentMatrix.set(baseMatrix);
        pendingMatrix.set(baseMatrix);

        // The alpha byte 0x33 is kept. ArrowView uses the color as given.
        lineWidth = 3;
        color = 0x33FFFFFF;

        // Build the arrow path
        float x1 = toDp(start.x - minX);
        float y1 = toDp(start.y - minY);

        float x2 = toDp(end.x - minX);

        // The head points back at the start: its tip is at (x1, y1) and its barbs are 25 units
        // right and up or down. The shaft is 28 units thick (14 above and 14 below y1) and runs to
        // x2. end.y is not used, so the shaft is always horizontal.
        float headSize = toDp(25.0F);

        float o1x = x1 + headSize;
        float o1y = y1 - headSize;
        float o2x = x1 + headSize;
        float o2y = y1 + headSize;

        float r1x = o1x;
        float r1y = o1y + toDp(28f / 2);
        float r2x = o2x;
        float r2y = o2y - toDp(28f / 2);

        path.moveTo(x1, y1);
        path.lineTo(o2x, o2y);
        path.lineTo(r2x, r2y);
        path.lineTo(x2, r2y);
        path.lineTo(x2, r1y);
        path.lineTo(r1x, r1y);
        path.lineTo(o1x, o1y);
        path.close();
    }


    @Override
    public Vector2 getCenter() {
        // The centre is the start point, which is the arrow's tip.
        return MathConfig.point(toDp(start.x), toDp(start.y));
    }

    // Line settings
    void setLineW(int newLineW) {
        lineWidth = newLineW;
    }

    void setRGB(int newRGB) {
        color = newRGB;
    }

    float minX, minY;
    int color;

    // Path for the arrow
    Path path = new Path();

    // Line width
    float lineWidth;

    private final ArrowView arrowView;
}
