package com.syreza.mathanimations.shapes;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.geometry.Vector2;

@SuppressLint("ViewConstructor")
public class Arc extends TransformContainer {

    // The paint object for drawing the arc
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // Position of the arc in the view
    final Vector2 position = new Vector2();

    // Radius of the arc
    float radius;

    float diameter;
    float scale;
    float startAngle;

    private final ArcView2 arcView;

    float ratio;

    public Arc(Vector2 position, float radius) {
        this.position.setFrom(position);
        this.radius = radius;

        // diameter holds the radius value. ArcView2 uses it as the half-width of the brace.
        this.diameter = radius;
        this.scale = 1;
        this.startAngle = 0;
        this.ratio = 0.85f;

        // Initialize layout bounds to surround the arc
        this.bounds.setBounds(0, 0, toDp((radius + 20.0F) * 2.0F), toDp(20.0F));
        this.baseBounds.copyFrom(this.bounds);

        // Left edge = x - radius - 20 and top = y - 10, so the given position ends up at the
        // centre of the bounds.
        this.baseMatrix.setTranslate(toDp(position.x - radius - 20.0F), toDp(position.y - 10.0F));

        // Position relative to adjusted bounds
        this.position.x = radius + 20;
        this.position.y = 20 / 2;
        this.scaleY = 0;

        this.zoomLevel = 0;

        paint.setColor(Color.WHITE);

        // Must come after diameter and baseBounds are set, because ArcView2 builds its whole path
        // in its constructor from them.
        arcView = new ArcView2(this, MathConfig.activity);
        addView(arcView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void saveState() {
        super.saveState();
    }

    /**
     * Applies the zoom and blends the saved zoom level toward the target
     * by the current animation fraction.
     * @param targetLevel Target zoom
     */
    @Override
    public void applyZoom(float targetLevel) {
        super.applyZoom(targetLevel);

        // Negative fractions are skipped. The blend is applied to the already blended value on
        // each call. For example, from 0 toward 1, fraction 0.25 gives 0.25, then fraction 0.5
        // gives 0.625.
        float alpha = progress.ratio();
        if (alpha >= 0) {
            // Interpolate between saved and target scale
            this.savedZoomLevel = (1 - alpha) * savedZoomLevel + alpha * (targetLevel);
        }
    }

    /**
     * Adds an arc to the current path.
     * @param path   Path to add to
     * @param origin Top-left corner of the arc's bounding square
     * @param radius Arc radius
     * @param sA     Start angle
     * @param sweep  Sweep angle
     */
    void addArc(Path path, Vector2 origin, float radius, float sA, float sweep) {
        // origin is the top-left of a square with side 2 * radius. Angles are in degrees, with
        // positive sweep clockwise on screen.
        float v = radius * 2;
        RectF rect = new RectF();
        rect.left = origin.x;
        rect.top = origin.y;
        rect.right = origin.x + v;
        rect.bottom = v + origin.y;
        path.addArc(rect, sA, sweep);
    }

    /**
     * Adds a line segment to the path.
     */
    void addLine(Path path, Vector2 lineStart, Vector2 lineEnd) {
        // lineTo continues from the path's last point, so the segment joins the previous arc's end
        // to lineStart.
        path.lineTo(lineStart.x, lineStart.y);
        path.lineTo(lineEnd.x, lineEnd.y);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    /**
     * Drives the zoom toward its final level of 1.
     */
    public void finish() {
        applyZoom(1.0F);
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }
}
