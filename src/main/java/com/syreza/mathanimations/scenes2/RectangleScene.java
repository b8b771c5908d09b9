/*
 * Animates the perimeter of a square by unfolding its four sides into a row of equal segments,
 * then shows the "4" and the 4 × side formula. The constructor builds the outline 768 units to the
 * right of xy, along with captions, arcs and labels, and advance runs a timed chain of stages that
 * slides the outline in and moves each part. The caller's xy is changed: its y is pushed down by
 * the caption height, while its x is shifted and then restored. When the inherited stopped flag is
 * set, the outline is shown shrunk and the unfolding stages are never opened.
 */
package com.syreza.mathanimations.scenes2;

import android.widget.FrameLayout;

import com.syreza.mathanimations.board.MathUtils;
import com.syreza.mathanimations.geometry.Vector2;
import com.syreza.mathanimations.shapes.Arc;
import com.syreza.mathanimations.shapes.Segment2;
import com.syreza.mathanimations.shapes.TransformedLabel;

/**
 *  动画：正方形周长
 */
public class RectangleScene extends BaseScene {

    Segment2 bottomLine, topLine, leftLine, rightLine;
    TransformedLabel zcLabelS, zcLabelO;
    TransformedLabel extraLabel;
    /**
     * Total height taken by the captions, 16 units for each one shown.
     */
    float labelG;
    float labelLeft;
    float cellWidth, cellHeight;
    TransformedLabel sideLabelTop;
    TransformedLabel sideLabelMid;
    Arc rightArc, topArc, leftArc;
    TransformedLabel formulaLabel;
    /**
     * The square's on-screen top-left corner, copied from xy before the off-screen shift is
     * applied.
     */
    final Vector2 origin = new Vector2(0, 0);
    TransformedLabel titleLabel;    //4

    public RectangleScene(FrameLayout screen,  Vector2 xy, float width, float height, int k) {
        super(screen);

        if(hasTranslation("zfx_zc_s=?") || hasTranslation("zfx_zc_o=?")) {
            float topY = 20;
            if(hasTranslation("zfx_zc_s=?")) {
                // Captions start 448 units past the right edge and are later slid in to labelLeft.
                zcLabelS = new TransformedLabel(translate("zfx_zc_s=?"), makePoint(320 + 448, topY));
                topY += 16;
                labelG += 16;
            }
            if(hasTranslation("zfx_zc_o=?")) {
                zcLabelO = new TransformedLabel(translate("zfx_zc_o=?"), makePoint(320 + 448, topY));
                labelG += 16;
            }
            if(zcLabelS!=null) zcLabelS.setColor(0xeeeeff);
            if(zcLabelO!=null) zcLabelO.setColor(0xeeeeff);
            if(extraLabel!=null) extraLabel.setColor(0xeeeeff);

            if (zcLabelS != null) zcLabelS.setFontSize(14);
            if (zcLabelO != null) zcLabelO.setFontSize(14);
            if (extraLabel != null) extraLabel.setFontSize(14);

            if (zcLabelS != null) zcLabelS.alignLeft();
            if (zcLabelO != null) zcLabelO.alignLeft();
            if (extraLabel != null) extraLabel.alignLeft();

            if (zcLabelS != null) addChild(zcLabelS);
            if (zcLabelO != null) addChild(zcLabelO);
            if (extraLabel != null) addChild(extraLabel);

            // Moves the square down below the captions; this change stays in the caller's xy.
            xy.y += labelG;

            float tW = 0;
            if(zcLabelS!=null) tW = zcLabelS.getContentWidth();
            if(zcLabelO!=null && zcLabelO.getContentWidth()>tW) tW = zcLabelO.getContentWidth();
            float int0 = toPixels(320-0);
            // Centres the widest caption within 320 units.
            labelLeft = (int0-tW)/2;
        }

        origin.setFrom(xy);
        xy.x += 320+448;
        float x0 = xy.x, y0 = xy.y;

        // topLine starts at the xy object itself and leftLine ends at it, so xy has to be restored
        // afterwards rather than replaced.
        topLine = new Segment2(xy, makePoint(x0 + width, y0));
        leftLine = new Segment2(makePoint(x0, y0 + height), xy);
        rightLine = new Segment2(makePoint(x0 + width, y0), makePoint(x0 + width, y0 + height));
        bottomLine = new Segment2(makePoint(x0, y0 + height), makePoint(x0 + width, y0 + height));

        topLine.enableMid();
        leftLine.enableMid();
        rightLine.enableMid();
        bottomLine.enableMid();

        topLine.setRGB(0x4119BF8A);
        leftLine.setRGB(0x4119BF8B);
        rightLine.setRGB(0x4119BF8C);
        bottomLine.setRGB(0x4119BF8D);

        addChild(topLine);
        addChild(leftLine);
        addChild(rightLine);
        addChild(bottomLine);

        // xy 也被线段引用，恢复其横坐标
        xy.x -= 320+448;
        x0 -= 320+448;
        cellWidth = width;
        cellHeight = height;

        // Starts at x 480, off screen, and slides in to x 235 near the end.
        titleLabel = new TransformedLabel("4", makePoint(320 + 160, 140+y0));
        addChild(titleLabel);

        sideLabelTop = new TransformedLabel(translate("s"), makePoint(320 + 160 + 120, y0 + height + 30));
        addChild(sideLabelTop);
        sideLabelMid = new TransformedLabel(translate("s"), makePoint(320 + 160 + 120, y0 + height / 2));
        sideLabelMid.alignLeft();
        addChild(sideLabelMid);
        //周长公式
        String calcEquationDesc = translate("zfx_zc=4b");
        // Raised by half the caption height so that it stays near the square.
        formulaLabel = new TransformedLabel(calcEquationDesc, makePoint(650, 70 + 140 + y0 - this.labelG*0.5f));
        addChild(formulaLabel);

        rightArc = new Arc(makePoint(205 + x0, 120 + y0), width/2);
        addChild(rightArc);

        topArc = new Arc(makePoint(x0 + cellWidth/2, y0 + height + 10), width/2);
        addChild(topArc);

        leftArc = new Arc(makePoint(x0 + 10, y0 + height / 2), width/2);
        leftArc.setAngle(-90);
        addChild(leftArc);

        float fontSize = MathUtils.fitTextSize(formulaLabel.getDisplayText(), 300, 30);
        formulaLabel.setFontSize(fontSize);
    }

    @Override
    public float advance(float dt) {

        updateChildren();
        step.init(dt);

        float half = cellWidth / 2;

        // Slides all four sides back by 768 to the on-screen square.
        if(step.advance(0+100) > 0) {
            topLine.translateBy(toPixels(-320-448), 0); leftLine.translateBy(toPixels(-320-448), 0); rightLine.translateBy(toPixels(-320-448), 0); bottomLine.translateBy(toPixels(-320-448), 0);
            if(stopped){ topLine.applyZoom(0.15f); leftLine.applyZoom(0.15f); rightLine.applyZoom(0.15f); bottomLine.applyZoom(0.15f); }
        }
        step.advance(0+300);

        if(step.advance(0+200) > 0) {
            if(!stopped) {
                topArc.finish();
            }
        }
        if(step.advance(0+100) > 0) {
            if(!stopped){
                sideLabelTop.moveToX(toPixels(origin.x + cellWidth/2));
            }
        }

        // If stopped is set, or zcLabelS is null, this stage is never opened and the later stages
        // start earlier.
        if(!stopped){
            if(zcLabelS !=null && step.advance(0+100) > 0) {
                zcLabelS.moveToX(labelLeft);
            }
        }

        if(step.advance(0+200) > 0) {
            if(!stopped) {
                leftArc.finish();
            }
        }

        if(step.advance(0+100) > 0) {
            if(!stopped) {
                sideLabelMid.moveToX(toPixels(origin.x + 22));
            }
        }

        if(!stopped) {
            if(step.advance(0 + 100) > 0) {
                // The unfolded sides end up as vertical segments 0.3 × width apart; the right side
                // moves 1.5w, so it stands at 2.5w past the left edge.
                rightLine.translateBy(toPixels(cellWidth + half), 0);
            }
            // The top side moves 1.2w and turns about its right end, at 2.2w; with w = 40 the
            // shift is 48 and the pivot is at origin.x + 88.
            float upperShift = cellWidth * 7.0f / 10 + half;
            if(step.advance(0 + 100) > 0) {
                topLine.translateBy(toPixels(upperShift), 0);
            }
            if(step.advance(0 + 100) > 0) {
                topLine.rotateAround(makePoint(toPixels(upperShift + origin.x + cellWidth), toPixels(origin.y)), -90);
            }
            // The bottom side moves 0.9w and turns about its right end at 1.9w, at the bottom
            // edge's height.
            float lowerShift = cellWidth * 4.0f / 10 + half;
            if(step.advance(0 + 100) > 0) {
                bottomLine.translateBy(toPixels(cellWidth * 4.0f / 10 + half), 0);
            }
            if(step.advance(0 + 100) > 0) {
                bottomLine.rotateAround(makePoint(toPixels(lowerShift + origin.x + cellWidth), toPixels(origin.y + cellHeight)), 90);
            }
            if(step.advance(0 + 100) > 0) {
                // The left side moves 1.6w, finishing the row of segments at 1.6w, 1.9w, 2.2w and
                // 2.5w.
                leftLine.translateBy(toPixels(half + (cellWidth + cellWidth * 1.0f / 10)), 0);
            }

            if(step.advance(0+100 ) > 0) {
                rightArc.finish();
            }

            if(step.advance(0 + 100) > 0) {
                titleLabel.moveToX(toPixels(235));
            }

            if(!stopped){
                if(zcLabelO !=null && step.advance(0+100) > 0) {
                    zcLabelO.moveToX(labelLeft);
                }
            }

            if(step.advance(0 + 100) > 0) {
                formulaLabel.moveToX(toPixels(320 / 2));
            }
        }

        return step.advance(0+100);
    }
}
