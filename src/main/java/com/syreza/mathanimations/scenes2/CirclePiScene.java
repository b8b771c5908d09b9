/*
 * Animates a circle of radius 40 rolling along a line, measuring its circumference against its
 * diameter. The constructor places every piece at its start position. advance runs a fixed
 * timeline on each frame: after updateChildren, step.init(dt) resets it, and the chain of
 * step.advance(length) calls, in this order, forms the schedule. A guarded block runs when its
 * call returns a positive value, and the value of the last call is returned. Reordering, adding or
 * skipping a call moves every later slot.
 */
package com.syreza.mathanimations.scenes2;

import android.widget.FrameLayout;
import com.syreza.mathanimations.geometry.Vector2;
import com.syreza.mathanimations.shapes.Arc;
import com.syreza.mathanimations.shapes.RotatingArcView;
import com.syreza.mathanimations.shapes.Segment2;
import com.syreza.mathanimations.shapes.Slider;
import com.syreza.mathanimations.shapes.TransformedLabel;

public class CirclePiScene extends BaseScene {
    RotatingArcView topArcA, topArcB;
    RotatingArcView bottomArcA, bottomArcB;
    Slider angleArc;
    TransformedLabel dLabel;
    TransformedLabel cLabel;
    TransformedLabel otherLabel;
    TransformedLabel radiusLabel;
    TransformedLabel piLabel;
    Arc arcAtRadius;
    Arc rotatedArc;
    Segment2 angleLine;
    float startX = 45f;

    public CirclePiScene(FrameLayout frameLayout) {
        super(frameLayout);
        // startX is used as the x position of the circle's centre, at y 85. The A arcs move. The
        // B arcs stay behind at 0.2 alpha as the start position.
        this.topArcA = new RotatingArcView(true, makePoint(startX, 85), 40f, 0f);
        this.topArcB = new RotatingArcView(true, makePoint(startX, 85), 40f, 0f);
        addChild(topArcA);
        addChild(topArcB);
        this.bottomArcA = new RotatingArcView(true, makePoint(startX, 85), 40f, 0f);
        this.bottomArcB = new RotatingArcView(true, makePoint(startX, 85), 40f, 0f);
        // The bottom pair starts turned 180 degrees from the top pair, so each half turn in
        // advance drives a different pair.
        this.bottomArcA.addRotation(180f);
        this.bottomArcB.addRotation(180f);
        addChild(bottomArcA);
        addChild(bottomArcB);
        Vector2 sliderPos = makePoint(startX, 125);
        // 80 * PI is the full circumference 2 * PI * 40, about 251.3; the extra unit gives about
        // 252.3. The slider sits at y 125, the circle's lowest point (85 + 40).
        float sliderRadius = (float) (80.0 * PI + 1.0);
        this.angleArc = new Slider(sliderPos, 0f, sliderRadius);
        addChild(this.angleArc);
        String dText = translate("d");
        if (hasTranslation("pidefine_d")) {
            dText = translate("pidefine_d");
        }
        this.dLabel = new TransformedLabel(dText, makePoint(480f, 85));
        this.dLabel.alignLeft();
        addChild(this.dLabel);
        String cText = translate("c");
        this.cLabel = new TransformedLabel(cText, makePoint(600f, 155));
        addChild(this.cLabel);
        // Centred at startX + 40 * PI (about 170.7) with radius 40 * PI (about 125.7), this arc
        // reaches from 45 to about 296.3, the full rolled length.
        Vector2 arcAtRadiusPos = makePoint(startX + PI * 40.0, 137);
        float arcAtRadiusRadius = (float) (PI * 40.0);
        this.arcAtRadius = new Arc(arcAtRadiusPos, arcAtRadiusRadius);
        addChild(this.arcAtRadius);
        Vector2 rotatedArcPos = makePoint(startX + 10f, 85);
        float rotatedArcRadius = 40f;
        this.rotatedArc = new Arc(rotatedArcPos, rotatedArcRadius);
        addChild(this.rotatedArc);
        this.rotatedArc.setAngle(-90f);
        String piText = translate("\u03c0 =");
        Vector2 piLabelPos = makePoint(600f, 235);
        this.piLabel = new TransformedLabel(piText, piLabelPos);
        this.piLabel.fitToSize(320f, 35f);
        addChild(this.piLabel);
        // The vertical line from y 45 to y 125 passes through the centre at y 85: the 80-unit
        // diameter.
        this.angleLine = new Segment2(makePoint(startX, 45), makePoint(startX, 125), 0f);
        this.angleLine.setLineW(2f);
        this.angleLine.setRGB(0xFFFF00);
        addChild(this.angleLine);
    }

    @Override
    public float advance(float dt) {
        super.updateChildren();
        step.init(dt);
        // The first slot shows the moving A arcs at full zoom and leaves the B copies at 0.2 as
        // the start position.
        if (step.advance(100f) > 0f) {
            this.topArcA.applyZoom(1f);
            this.bottomArcA.applyZoom(1f);
            this.topArcB.applyZoom(0.2f);
            this.bottomArcB.applyZoom(0.2f);
        }
        // Empty slot used as a pause.
        step.advance(100f);
        // Each half turn rolls the circle forward by half its circumference
        if (step.advance(400f) > 0f) {
            this.topArcA.setProgress(180f);
            this.topArcA.translateBy(toPixels(CirclePiScene.PI * 40.0), 0f);
            this.bottomArcA.translateBy(toPixels(CirclePiScene.PI * 40.0), 0f);
            this.angleArc.moveBy(toPixels(CirclePiScene.PI * 40.0));
        }
        // The second half turn covers the same distance again, so the total is 80 * PI, about
        // 251.3, one full circumference.
        if (step.advance(400f) > 0f) {
            this.bottomArcA.setProgress(180f);
            this.topArcA.translateBy(toPixels(CirclePiScene.PI * 40.0), 0f);
            this.bottomArcA.translateBy(toPixels(CirclePiScene.PI * 40.0), 0f);
            this.angleArc.moveBy(toPixels(CirclePiScene.PI * 40.0));
        }
        if (step.advance(100f) > 0f) {
            this.angleLine.applyZoom(1f);
        }
        if (step.advance(100f) > 0f) {
            this.rotatedArc.finish();
        }
        if (step.advance(100f) > 0f) {
            this.dLabel.moveToX(toPixels(startX + 20f));
        }
        // With && the advance call is skipped while radiusLabel is null, so this slot takes no
        // time and later slots start earlier.
        if (this.radiusLabel != null && step.advance(100f) > 0f) {
            this.radiusLabel.moveToX(toPixels(100f));
        }
        if (step.advance(100f) > 0f) {
            this.arcAtRadius.finish();
        }
        if (step.advance(100f) > 0f) {
            // cLabel lands at startX + 40 * PI, the middle of the rolled length.
            this.cLabel.moveToX(toPixels(startX + CirclePiScene.PI * 40.0));
        }
        if (this.otherLabel != null && step.advance(100f) > 0f) {
            this.otherLabel.moveToX(toPixels(100f));
        }
        if (step.advance(100f) > 0f) {
            this.piLabel.moveToX(toPixels(160f));
        }
        // The final slot's value is the method's result.
        return step.advance(100f);
    }
}
