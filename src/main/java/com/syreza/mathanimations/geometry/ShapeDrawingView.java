/*
 * Child view of SymbolView that draws its owner's shape on each draw. shapeType 0 to 4 picks a
 * polygon from fractional corner points, which drawPolygon scales by the view width, and any other
 * value draws a circle.
 */
package com.syreza.mathanimations.geometry;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class ShapeDrawingView extends View {
    final SymbolView owner;

    public ShapeDrawingView(SymbolView owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Vector2[] points;
        switch (owner.shapeType) {
            case 0:
                // A new array is made on each draw, because drawPolygon scales the points in
                // place.
                points = new Vector2[4];
                points[0] = SymbolView.point(.10f, .25f);
                points[1] = SymbolView.point(.10f, .80f);
                points[2] = SymbolView.point(.65f, .80f);
                points[3] = SymbolView.point(.65f, .25f);
                // Both axes scale by width, so this 0.55 by 0.55 box is drawn as a square.
                owner.drawPolygon(canvas, points, 4);
                break;
            case 1:
                points = new Vector2[4];
                // The top and bottom edges are each 0.55 wide and offset from each other, giving a
                // parallelogram.
                points[0] = SymbolView.point(.40f, .30f);
                points[1] = SymbolView.point(.05f, .75f);
                points[2] = SymbolView.point(.60f, .75f);
                points[3] = SymbolView.point(.95f, .30f);
                owner.drawPolygon(canvas, points, 4);
                break;
            case 2:
                points = new Vector2[3];
                // Triangle with its apex near the top middle.
                points[0] = SymbolView.point(.51f, .24f);
                points[1] = SymbolView.point(.14f, .85f);
                points[2] = SymbolView.point(.88f, .85f);
                owner.drawPolygon(canvas, points, 3);
                break;
            case 3:
                points = new Vector2[4];
                // Trapezoid whose top edge is 0.32 wide and bottom edge 0.90 wide.
                points[0] = SymbolView.point(.33f, .36f);
                points[1] = SymbolView.point(.05f, .73f);
                points[2] = SymbolView.point(.95f, .73f);
                points[3] = SymbolView.point(.65f, .36f);
                owner.drawPolygon(canvas, points, 4);
                break;
            case 4:
                points = new Vector2[4];
                // Rectangle 0.70 wide and 0.45 tall.
                points[0] = SymbolView.point(.10f, .30f);
                points[1] = SymbolView.point(.10f, .75f);
                points[2] = SymbolView.point(.80f, .75f);
                points[3] = SymbolView.point(.80f, .30f);
                owner.drawPolygon(canvas, points, 4);
                break;
            default:
                // Any shapeType outside 0 to 4 falls back to the circle.
                owner.drawCircle(canvas);
                break;
        }
    }
}
