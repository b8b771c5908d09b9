/*
 * Animates a radius sweeping a circle in two half turns to show that the diameter is twice the
 * radius. The constructor places every shape. Two half-circle views and two red segments start 768
 * to the right, the "r" and "d" labels start at x 480, and three bracket arcs wait to be finished.
 * advance slides the circle in and draws the first radius. It turns that radius half way around
 * the centre while sweeping the left half and draws a second radius where it lands. A further half
 * turn sweeps the right half, and the scene ends by bracketing both radii as d and moving in the
 * translated "d=2r".
 */
package com.syreza.mathanimations.scenes2;

import android.widget.FrameLayout;
import com.syreza.mathanimations.geometry.Vector2;
import com.syreza.mathanimations.shapes.Arc;
import com.syreza.mathanimations.shapes.RotatingArcView;
import com.syreza.mathanimations.shapes.Segment2;
import com.syreza.mathanimations.shapes.TransformedLabel;

// 在圆中画直径
public class CircleDiameterScene extends BaseScene {
    final static float SEGMENT_WIDTH = 2;
    TransformedLabel radiusLabel;
    TransformedLabel diameterLabel;
    float labelOffset;
    RotatingArcView leftHalf;
    RotatingArcView rightHalf;
    Segment2 diameterLine;
    TransformedLabel radiusTopText;
    TransformedLabel radiusBottomText;
    TransformedLabel diameterText;
    Arc topRadius;
    Arc bottomRadius;
    Arc diameterRadius;
    TransformedLabel relationText;
    Segment2 lowerLine;
    Segment2 slideLine1;
    Segment2 slideLine2;

    float centerX;
    float centerY;
    float radiusWidth;
    float diameterWidth;

    public CircleDiameterScene(FrameLayout parent) {
        super(parent);

        final float yOff = toPixels(10.0f);

        // The corner labels are created only when translate returns something other than its key,
        // so advance checks them for null.
        if (!"r=?".equals(this.translate("r=?"))) {
            String r = this.translate("r=?");
            // They start at x 768 and advance moves them to x 20.
            Vector2 rp = makePoint(768.0f, yOff);
            radiusLabel = new TransformedLabel(r, rp);
            r = this.translate("d=?");
            rp = makePoint(768.0f, yOff + 16.0f);
            diameterLabel = new TransformedLabel(r, rp);

            radiusLabel.setColor(0xeeeeff);
            diameterLabel.setColor(0xeeeeff);
            radiusLabel.setFontSize(14.0f);
            diameterLabel.setFontSize(14.0f);
            radiusLabel.setLeftAnchor();
            diameterLabel.setLeftAnchor();
            addChild(radiusLabel);
            addChild(diameterLabel);
            labelOffset = 18.0f;
        }

        // The centre is (160, 120); each half circle has radius 80, and the right half is turned
        // 180 degrees so the two halves form one circle.
        centerY = 30.0f * 4;
        centerX = 20.0f * 8;
        Vector2 center = makePoint(this.centerX + 768.0f, this.centerY);
        leftHalf = new RotatingArcView(center, 80.0f, 1.0f);
        addChild(leftHalf);
        center = makePoint(this.centerX + 768.0f, this.centerY);
        rightHalf = new RotatingArcView(center, 80.0f, 1.0f);
        rightHalf.addRotation(180);
        addChild(rightHalf);

        // Runs from the centre 80 along y; turning it 180 about the centre puts its end at centerY
        // - 80, where lowerLine lies.
        Vector2 upperPoint = makePoint(this.centerX, this.centerY);
        Vector2 lowerPoint = makePoint(this.centerX, this.centerY + 80);
        diameterLine = new Segment2(upperPoint, lowerPoint, 0.0f);
        diameterLine.setRGB(0xffff00);
        diameterLine.setLineW(SEGMENT_WIDTH);
        addChild(diameterLine);

        String text = this.translate("r");
        Vector2 textPosition = makePoint(480.0f, centerY + 40);
        radiusTopText = new TransformedLabel(text, textPosition);

        text = this.translate("r");
        textPosition = makePoint(480.0f, centerY - 40);
        radiusBottomText = new TransformedLabel(text, textPosition);

        text = this.translate("d");
        textPosition = makePoint(480.0f, centerY);
        diameterText = new TransformedLabel(text, textPosition);
        diameterText.setColor(0xffff00);

        // Each radius bracket is centred 7 left of the midpoint of its radius with radius 40; the
        // diameter bracket is centred 7 right of the centre with radius 80.
        Vector2 p = makePoint(this.centerX - 40f * 0.175f, this.centerY + 40);
        topRadius = new Arc(p, 40.0f);
        topRadius.setAngle(90.0f);
        p = makePoint(this.centerX - 40f * 0.175f, this.centerY - 40);
        bottomRadius = new Arc(p, 40.0f);
        bottomRadius.setAngle(90.0f);
        p = makePoint(this.centerX + 40f * 0.175f, this.centerY);
        diameterRadius = new Arc(p, 80.0f);
        diameterRadius.setAngle(-90.0f);

        text = translate("d=2r");
        // Starts at x 600, 130 below the centre, fitted to 300 by 40; the last step slides it to x
        // 160.
        p = makePoint(600.0f, centerY + 80.0f + 50.0f);
        relationText = new TransformedLabel(text, p);
        relationText.fitToSize(300.0f, 40.0f);

        addChild(radiusTopText);
        addChild(radiusBottomText);
        addChild(diameterText);
        addChild(topRadius);
        addChild(bottomRadius);
        addChild(diameterRadius);
        addChild(relationText);

        upperPoint = makePoint(this.centerX, this.centerY);
        lowerPoint = makePoint(this.centerX, this.centerY - 80);
        lowerLine = new Segment2(upperPoint, lowerPoint, 0.0f);
        lowerLine.setRGB(0xffff00);
        lowerLine.setLineW(SEGMENT_WIDTH);
        addChild(lowerLine);

        diameterRadius.setRatio(1.0f);
        // Both red segments start as single points 768 to the right, one at the centre and one at
        // the end of the first radius, and slide in with the circle.
        Vector2 p1 = makePoint(centerX + 768.0f, centerY);
        Vector2 p2 = makePoint(centerX + 768.0f, centerY);
        slideLine1 = new Segment2(p1, p2);
        slideLine1.setRGB(0xff0000);
        addChild(slideLine1);

        p1 = makePoint(centerX + 768.0f, centerY + 80);
        p2 = makePoint(centerX + 768.0f, centerY + 80);
        slideLine2 = new Segment2(p1, p2);
        slideLine2.setRGB(0xff0000);
        addChild(slideLine2);

        diameterText.setLeftAnchor();
        // Widths are read once the labels exist; radiusWidth centres each r label on x centerX -
        // 18.
        radiusWidth = radiusTopText.getContentWidth();
        diameterWidth = diameterText.getContentWidth();
    }

    @Override
    public float advance(float dt) {
        updateChildren();
        step.init(dt);
        // The circle and red segments slide back by the same 768 they were placed to the right.
        if (this.step.advance(100.0f) > 0) {
            this.leftHalf.translateBy(toPixels(-768.0f), 0.0f);
            this.rightHalf.translateBy(toPixels(-768.0f), 0.0f);
            this.slideLine1.translateBy(toPixels(-768.0f), 0.0f);
            this.slideLine2.translateBy(toPixels(-768.0f), 0.0f);
        }

        if (this.step.advance(100.0f) > 0) {
            this.diameterLine.setAlpha(1.0f);
        }
        if (this.step.advance(100.0f) > 0) {
            this.topRadius.finish();
        }
        if (this.step.advance(100.0f) > 0) {
            float tx = toPixels(this.centerX - 18.0f) - this.radiusWidth / 2;
            this.radiusTopText.moveToX(tx);
        }

        if (this.radiusLabel != null) {
            // The extra step.advance(100) is made only once this step has been reached.
            if (this.step.advance(100.0f) > 0) {
                this.radiusLabel.moveToX(20.0f);
                this.step.advance(100.0f);
            }
        }

        // First half turn: the left half is swept while the first radius, its bracket, its label
        // and slideLine2 turn 180 about the centre, so the radius ends where lowerLine lies.
        if (this.step.advance(600.0f) > 0) {
            this.leftHalf.setProgress(-180.0f);
            Vector2 pivot = makePoint(this.toPixels(this.centerX), toPixels(this.centerY));
            this.topRadius.rotateAround(pivot, -180.0f);
            pivot = makePoint(this.toPixels(centerX), toPixels(this.centerY));
            this.radiusTopText.rotateAround(pivot, -180.0f);
            pivot = makePoint(this.toPixels(this.centerX), toPixels(this.centerY));
            this.diameterLine.rotateAround(pivot, -180.0f);
            pivot = makePoint(this.toPixels(this.centerX), toPixels(this.centerY));
            this.slideLine2.rotateAround(pivot, -180.0f);

        }
        // lowerLine now marks where the first radius landed, and the second bracket and r label
        // appear beside it.
        if (this.step.advance(100.0f) > 0) {
            this.bottomRadius.finish();
            float tx = toPixels(this.centerX - 18.0f) - this.radiusWidth / 2;
            this.radiusBottomText.moveToX(tx);
            this.lowerLine.setAlpha(1.0f);
        }
        // The second half turn sweeps the right half; slideLine2 is not turned again, and after
        // 360 in total the radius, bracket and label are back on their starting side.
        if (this.step.advance(600.0f) > 0) {
            this.rightHalf.setProgress(-180.0f);
            Vector2 pivot = makePoint(this.toPixels(this.centerX), toPixels(this.centerY));
            this.topRadius.rotateAround(pivot, -180.0f);
            pivot = makePoint(this.toPixels(centerX), toPixels(this.centerY));
            this.radiusTopText.rotateAround(pivot, -180.0f);
            pivot = makePoint(this.toPixels(this.centerX), toPixels(this.centerY));
            this.diameterLine.rotateAround(pivot, -180.0f);

        }

        if (this.diameterLabel != null) {
            if (this.step.advance(100.0f) > 0) {
                this.diameterLabel.moveToX(20.0f);
                this.step.advance(100.0f);
            }
        }

        // The diameter bracket is finished and the d label moves to 21 right of the centre line,
        // on the side opposite the r labels.
        if (this.step.advance(100.0f) > 0) {
            this.diameterRadius.finish();
            float tx = toPixels(this.centerX + 21.0f);
            this.diameterText.moveToX(tx);
        }

        if (this.step.advance(100.0f) > 0) {
            this.relationText.moveToX(toPixels(160.0f));
        }

        return this.step.advance(100.0f);
    }
}
