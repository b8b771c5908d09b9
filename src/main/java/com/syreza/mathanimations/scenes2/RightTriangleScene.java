package com.syreza.mathanimations.scenes2;

import android.widget.FrameLayout;
import com.syreza.mathanimations.board.MathUtils;
import com.syreza.mathanimations.geometry.Vector2;
import com.syreza.mathanimations.shapes.Arc;
import com.syreza.mathanimations.shapes.Curve;
import com.syreza.mathanimations.shapes.Segment2;
import com.syreza.mathanimations.shapes.TransformedLabel;

/**
 * Shows a slanted quadrilateral being cut and rearranged into a rectangle of the same base and
 * height. Most outline and fill pieces are built 768 units right of their final place and slid in
 * together by the first timeline slot.
 */
public class RightTriangleScene extends BaseScene {
    Curve mainTriangle;
    Curve leftTriangle;
    Curve rightTriangle;
    Curve leftSide;
    Curve bottomSide;
    Curve leftTop;
    Curve baseTri;
    Segment2 topLine;
    Segment2 rightEdge;
    Segment2 rightBase;
    Segment2 leftEdge;
    Segment2 leftBase;
    Segment2 extraMid;
    Segment2 extraLeft;
    Segment2 extraRight;
    Segment2 baseHighlight;
    Segment2 heightHighlight;
    TransformedLabel baseText;
    TransformedLabel heightText;
    TransformedLabel formulaText;
    TransformedLabel baseLabel;
    TransformedLabel heightLabel;
    TransformedLabel areaLabel;
    Arc baseArc;
    Arc heightArc;
    Vector2 origin;
    float baseWidth;
    float baseHeight;
    float labelOffset;
    float labelX;
    int lineColor;

    public RightTriangleScene(FrameLayout frameLayout, Vector2 origin,
                              float width, float height, float lineWidth) {
        super(frameLayout);
        // Any one of the three translated label keys switches the layout to the stacked-label
        // variant.
        boolean hasOffset = hasTranslation("pxsbx_a=?")
                || hasTranslation("pxsbx_base=?")
                || hasTranslation("pxsbx_h=?");

        if (hasOffset) {
            // Labels stack at x 768 from y 16, each 16 lower. labelOffset grows by 10, 10 and 16,
            // so all three push the figure down by 36.
            float y = 16f;
            this.labelOffset = 0f;
            if (hasTranslation("pxsbx_base=?")) {
                this.baseLabel = new TransformedLabel(translate("pxsbx_base=?"), makePoint(768f, 16f));
                y = 16f + 16f;
                this.labelOffset += 10f;
            }
            if (hasTranslation("pxsbx_h=?")) {
                this.heightLabel = new TransformedLabel(translate("pxsbx_h=?"), makePoint(768f, y));
                y += 16f;
                this.labelOffset += 10f;
            }
            if (hasTranslation("pxsbx_a=?")) {
                this.areaLabel = new TransformedLabel(translate("pxsbx_a=?"), makePoint(768f, y));
                this.labelOffset += 16f;
            }
            this.baseLabel.setColor(0xEEEEFF);
            this.heightLabel.setColor(0xEEEEFF);
            this.areaLabel.setColor(0xEEEEFF);
            this.baseLabel.setFontSize(14f);
            this.heightLabel.setFontSize(14f);
            this.areaLabel.setFontSize(14f);
            this.baseLabel.refresh();
            this.heightLabel.refresh();
            this.areaLabel.refresh();
            addChild(this.baseLabel);
            addChild(this.heightLabel);
            addChild(this.areaLabel);
            // Mutates the caller's vector. The same object is stored at the next assignment, so
            // this.origin keeps this y shift.
            origin.y += labelOffset;
            float maxW = baseLabel.getContentWidth() > heightLabel.getContentWidth()
                    ? baseLabel.getContentWidth() : heightLabel.getContentWidth();
            if (areaLabel.getContentWidth() > maxW) {
                maxW = areaLabel.getContentWidth();
            }
            // Centres the widest label in a 320-unit width. For example, a 100 px label in 640 px
            // gives labelX 270.
            this.labelX = (toPixels(320f) - maxW) / 2f;
        } else {
            // Without the stacked labels the figure still drops by a fixed 20.
            this.labelOffset = 20f;
            origin.y += labelOffset;
        }
        float hw = width / 2f;
        this.origin = origin;
        // The moving pieces are built 768 units to the right and slid into view later
        origin.x += 768f;
        this.topLine = new Segment2(origin, makePoint(origin.x + width, origin.y), 0f);
        this.rightEdge = new Segment2(makePoint(origin.x + width, origin.y),
                makePoint(origin.x + width - hw, origin.y + height), 0f);
        this.rightBase = new Segment2(makePoint(origin.x + width - hw, origin.y + height),
                makePoint(origin.x, origin.y + height), 0f);
        // With width 100, height 60 and hw 50, the corners are (100,0), (-50,60), (50,60) and
        // (200,0) relative to the shifted origin. The two triangles below split it along the
        // diagonal from (100,0) to (50,60).
        Vector2[] p4 = {makePoint(origin.x + width, origin.y),
                makePoint(origin.x - hw, origin.y + height),
                makePoint(origin.x + width - hw, origin.y + height),
                makePoint(origin.x + width * 2f, origin.y)};
        this.mainTriangle = new Curve(p4, 4, lineWidth);
        this.mainTriangle.setStyle(0xFFFFFF, 4);
        addChild(mainTriangle);
        Vector2[] p5 = {makePoint(origin.x + width, origin.y),
                makePoint(origin.x - hw, origin.y + height),
                makePoint(origin.x + width - hw, origin.y + height)};
        // Line widths start at 0 and are set by resetLineWidths once every segment exists.
        this.leftTriangle = new Curve(p5, 3, 0f);
        this.leftTriangle.setStyle(0xFFFFFF, 4);
        addChild(leftTriangle);
        Vector2[] p6 = {makePoint(origin.x + width, origin.y),
                makePoint(origin.x + width - hw, origin.y + height),
                makePoint(origin.x + width * 2f, origin.y)};
        this.rightTriangle = new Curve(p6, 3, 0f);
        this.rightTriangle.setStyle(0xFFFFFF, 4);
        addChild(rightTriangle);
        Vector2[] p7 = {origin,
                makePoint(origin.x - hw, origin.y + height),
                makePoint(origin.x, origin.y + height)};
        // leftSide and bottomSide together tile leftTop, a parallelogram with base width. leftSide
        // is the triangle left of origin.x.
        this.leftSide = new Curve(p7, 3, 0f);
        this.leftSide.enableFill();
        this.leftSide.setStyle(0, 0);
        Vector2[] p8 = {origin,
                makePoint(origin.x, origin.y + height),
                makePoint(origin.x + width - hw, origin.y + height),
                makePoint(origin.x + width, origin.y)};
        this.bottomSide = new Curve(p8, 4, 0f);
        this.bottomSide.enableFill();
        this.bottomSide.setStyle(0, 4);
        Vector2[] p9 = {origin,
                makePoint(origin.x - hw, origin.y + height),
                makePoint(origin.x + width - hw, origin.y + height),
                makePoint(origin.x + width, origin.y)};
        this.leftTop = new Curve(p9, 4, 0f);
        this.leftTop.enableFill();
        this.leftTop.setStyle(0, 4);
        // These two edges outline leftSide and move with it when it is slid across.
        this.leftEdge = new Segment2(origin, makePoint(origin.x - hw, origin.y + height), 0f);
        this.leftBase = new Segment2(makePoint(origin.x - hw, origin.y + height),
                makePoint(origin.x, origin.y + height), 0f);
        // Undoes the 768 shift. Everything built from here on, and this.origin, sits at the
        // on-screen x.
        origin.x -= 768f;
        this.baseWidth = width;
        this.baseHeight = height;
        // The target rectangle that the rearranged pieces end up covering.
        Vector2[] p3 = {origin, makePoint(origin.x, origin.y + height),
                makePoint(origin.x + width, origin.y + height),
                makePoint(origin.x + width, origin.y)};
        this.baseTri = new Curve(p3, 4, 0f);
        this.baseTri.enableFill();
        this.baseTri.setStyle(0, 0);
        addChild(baseTri);
        addChild(bottomSide);
        addChild(leftSide);
        addChild(leftTop);
        this.lineColor = 0xFFFFFF;
        this.topLine.setRGB(lineColor);
        this.rightEdge.setRGB(lineColor);
        this.rightBase.setRGB(lineColor);
        this.leftEdge.setRGB(lineColor);
        this.leftBase.setRGB(lineColor);
        this.topLine.refresh();
        this.rightEdge.refresh();
        this.rightBase.refresh();
        this.leftEdge.refresh();
        this.leftBase.refresh();
        addChild(topLine);
        addChild(rightEdge);
        addChild(rightBase);
        addChild(leftEdge);
        addChild(leftBase);
        this.baseText = new TransformedLabel(translate("base"),
                makePoint(480f, origin.y + height + 30f));
        this.heightText = new TransformedLabel(translate("h"),
                makePoint(480f, origin.y + height / 2f));
        this.heightText.alignVertical();
        this.baseText.setColor(0xFFFF00);
        this.heightText.setColor(0xFFFF00);
        this.formulaText = new TransformedLabel(translate("pxsbx=wxh"),
                makePoint(600f, origin.y + height + 95f), 0f);
        // width / 2 - hw cancels to 0, so the arc is centred on origin.x, under the
        // parallelogram's base. It is moved by width / 2 later to sit under the rectangle.
        this.baseArc = new Arc(makePoint(origin.x + width / 2f - hw, origin.y + height + 13f), width / 2f);
        this.heightArc = new Arc(makePoint(origin.x + 10f + width, origin.y + height / 2f), height / 2f);
        // Turns the arc to run vertically beside the right edge.
        this.heightArc.setAngle(-90f);
        float formulaWidth = 320f;
        if (hasTranslation("pxsbx_gs_needmorewidth")) {
            // Integer.parseInt throws NumberFormatException if this translation is not a plain
            // integer.
            formulaWidth += Integer.parseInt(translate("pxsbx_gs_needmorewidth"));
        }
        float fontSize = MathUtils.fitTextSize(formulaText.getText(), formulaWidth, 40f);
        formulaText.setFontSize(fontSize);
        formulaText.autoScale = true;
        formulaText.scaleFactor = 1f;
        // Either part may be null depending on the translated text.
        if (formulaText.firstPart != null) {
            formulaText.firstPart.align = 4;
        }
        if (formulaText.secondPart != null) {
            formulaText.secondPart.align = 0;
        }
        addChild(baseText);
        addChild(heightText);
        addChild(formulaText);
        addChild(baseArc);
        addChild(heightArc);
        // Extra edges are still null here. addExtraEdges calls this again after creating them.
        this.resetLineWidths();
        // Dashed vertical arrow up the rectangle's right side, from (width,0) to (width,height).
        this.baseHighlight = new Segment2(makePoint(origin.x + width, origin.y),
                makePoint(origin.x + width, origin.y + height), 0f);
        this.baseHighlight.dashed = true;
        this.baseHighlight.arrowed = true;
        this.baseHighlight.setRGB(0xFFFF00);
        this.baseHighlight.setLineW(1.5f);
        this.baseHighlight.updateStyle();
        addChild(baseHighlight);
        // Dashed span along the bottom from width - hw to width, the gap the slanted figure leaves
        // under the rectangle.
        this.heightHighlight = new Segment2(makePoint(origin.x + width - hw, origin.y + height),
                makePoint(origin.x + width, origin.y + height), 0f);
        this.heightHighlight.dashed = true;
        this.heightHighlight.setRGB(0xFFFF00);
        this.heightHighlight.setLineW(1.5f);
        addChild(heightHighlight);
    }

    /**
     * The extra segments exist only after addExtraEdges, hence the null checks.
     */
    void resetLineWidths() {
        this.topLine.setLineW(2f);
        if (this.extraLeft != null) {
            this.extraLeft.setLineW(2f);
        }
        this.rightEdge.setLineW(2f);
        this.rightBase.setLineW(2f);
        this.leftEdge.setLineW(2f);
        this.leftBase.setLineW(2f);
        if (this.extraRight != null) {
            this.extraRight.setLineW(2f);
        }
        if (this.extraMid != null) {
            this.extraMid.setLineW(2f);
        }
        this.mainTriangle.setLineW(2f);
        this.leftTriangle.setLineW(2f);
        this.rightTriangle.setLineW(2f);
    }

    @Override
    public float advance(float dt) {
        super.updateChildren();
        timeline.begin(dt);
        // This slide runs before the stopped check, so the pieces come on screen even when the
        // rest is skipped.
        if (timeline.step(100f) > 0f) {
            topLine.moveBy(toPixels(-768f), 0f);
            rightEdge.moveBy(toPixels(-768f), 0f);
            rightBase.moveBy(toPixels(-768f), 0f);
            leftEdge.moveBy(toPixels(-768f), 0f);
            leftBase.moveBy(toPixels(-768f), 0f);
            leftSide.moveBy(toPixels(-768f), 0f);
            bottomSide.moveBy(toPixels(-768f), 0f);
            if (extraMid != null) {
                extraMid.moveBy(toPixels(-768f), 0f);
            }
            leftTop.moveBy(toPixels(-768f), 0f);
            mainTriangle.moveBy(toPixels(-768f), 0f);
            leftTriangle.moveBy(toPixels(-768f), 0f);
            rightTriangle.moveBy(toPixels(-768f), 0f);
        }
        if (!stopped) {
            if (timeline.step(100f) > 0f) {
                baseArc.finish();
            }
            if (timeline.step(100f) > 0f) {
                baseText.appearAt(toPixels(origin.x));
            }
            // Short-circuit: with no label the step is never called. Its slot is not consumed and
            // every later step starts earlier.
            if (baseLabel != null && timeline.step(100f) > 0f) {
                baseLabel.appearAt(labelX);
            }
            if (timeline.step(100f) > 0f) {
                baseHighlight.fadeTo(1f);
                heightHighlight.fadeTo(1f);
            }
            if (timeline.step(100f) > 0f) {
                heightArc.finish();
            }
            if (timeline.step(100f) > 0f) {
                heightText.appearAt(toPixels(origin.x + 21f + baseWidth));
            }
            if (heightLabel != null && timeline.step(100f) > 0f) {
                heightLabel.appearAt(labelX);
            }
            // Pause.
            timeline.step(200f);
            // Swap the whole outline for its two triangles so they can move separately.
            if (timeline.step(300f) > 0f) {
                mainTriangle.fadeTo(0f);
                leftTriangle.fadeTo(1f);
                rightTriangle.fadeTo(1f);
            }
            if (timeline.step(300f) > 0f) {
                // Moving by -width puts rightTriangle at (0,0), (-hw,h), (width,0). Together with
                // leftTriangle it covers exactly leftTop.
                rightTriangle.moveBy(toPixels(-baseWidth), 0f);
            }
            // The rearranged pair now matches leftTop, so the outline and segments replace them.
            if (timeline.step(300f) > 0f) {
                leftTriangle.fadeTo(0f);
                rightTriangle.fadeTo(0f);
                leftTop.fadeTo(1f);
                topLine.fadeTo(1f);
                rightEdge.fadeTo(1f);
                rightBase.fadeTo(1f);
                leftEdge.fadeTo(1f);
                leftBase.fadeTo(1f);
                if (extraMid != null) {
                    extraMid.fadeTo(1f);
                }
            }
            if (timeline.step(200f) > 0f && extraLeft != null) {
                extraLeft.fadeTo(1f);
            }
            timeline.step(100f);
            // Split leftTop into the cut-off triangle and the remaining piece.
            if (timeline.step(400f) > 0f) {
                leftTop.fadeTo(0f);
                leftSide.fadeTo(1f);
                bottomSide.fadeTo(1f);
                if (extraRight != null) {
                    extraRight.fadeTo(1f);
                }
                leftBase.fadeTo(1f);
                if (extraMid != null) {
                    extraMid.fadeTo(0f);
                }
                if (extraLeft != null) {
                    extraLeft.fadeTo(1f);
                }
            }
            // Shifting leftSide by width moves it to (width,0), (width-hw,h), (width,h). That
            // closes bottomSide into the rectangle baseTri.
            if (timeline.step(400f) > 0f) {
                leftEdge.moveBy(toPixels(baseWidth), 0f);
                leftBase.moveBy(toPixels(baseWidth), 0f);
                if (extraRight != null) {
                    extraRight.moveBy(toPixels(baseWidth), 0f);
                }
                leftSide.moveBy(toPixels(baseWidth), 0f);
            }
            if (timeline.step(100f) > 0f) {
                leftBase.fadeTo(1f);
                if (extraRight != null) {
                    extraRight.fadeTo(1f);
                }
            }
            if (timeline.step(100f) > 0f) {
                leftEdge.fadeTo(0f);
                rightEdge.fadeTo(0f);
            }
            if (timeline.step(100f) > 0f) {
                // Recentre base label and arc under the rectangle instead of the parallelogram.
                baseText.moveBy(toPixels(baseWidth / 2f), 0f);
                baseArc.moveBy(toPixels(baseWidth / 2f), 0f);
            }
            if (timeline.step(100f) > 0f) {
                baseHighlight.fadeTo(0f);
                heightHighlight.fadeTo(0f);
            }
            // Number of formula parts. The first reveal shows two, then one more per loop pass.
            // For example, s = 5 gives 0.4, 0.6, 0.8, 1.0. With s of 2 or less the loop does not
            // run.
            int s = formulaText.getSonAlphaNum();
            if (timeline.step(100f) > 0f) {
                baseTri.fadeTo(1f);
                leftSide.fadeTo(0f);
                bottomSide.fadeTo(0f);
            }
            if (areaLabel != null && timeline.step(100f) > 0f) {
                areaLabel.appearAt(labelX);
            }
            if (timeline.step(400f) > 0f) {
                formulaText.appearAt(toPixels(160f));
                formulaText.fadeTo(2f / s);
            }
            // Reveal the remaining parts of the formula one at a time
            for (int i = 3; i <= s; ++i) {
                // Pause before each further part.
                timeline.step(300f);
                if (timeline.step(400f) > 0f) {
                    formulaText.fadeTo(1f * i / s);
                }
            }
        }
        // The last step's value is what the caller receives from advance.
        return timeline.step(100f);
    }

    public void onEnter() {
    }

    /**
     * Adds vertical edges at origin.x and a bottom edge for the parallelogram. Call it after
     * construction.
     */
    public void addExtraEdges() {
        this.extraLeft = new Segment2(this.origin,
                makePoint(this.origin.x, this.origin.y + this.baseHeight), 0f);
        // Same segment as extraLeft but drawn in the opposite direction. This one is later moved
        // by width to the rectangle's right side.
        this.extraRight = new Segment2(makePoint(this.origin.x, this.origin.y + this.baseHeight),
                makePoint(this.origin.x, this.origin.y), 0f);
        // Hidden until the timeline fades them in.
        this.extraRight.alpha = 0f;
        this.extraLeft.alpha = 0f;
        addChild(this.extraLeft);
        addChild(this.extraRight);
        this.extraLeft.setRGB(lineColor);
        this.extraRight.setRGB(lineColor);
        this.extraLeft.refresh();
        this.extraRight.refresh();
        float hw2 = baseWidth / 2f;
        // Built with the 768 offset because the first timeline slot slides extraMid left along
        // with the other off-screen pieces.
        this.extraMid = new Segment2(makePoint(origin.x - hw2 + 768f, origin.y + baseHeight),
                makePoint(origin.x - hw2 + baseWidth + 768f, origin.y + baseHeight), 0f);
        addChild(this.extraMid);
        this.extraMid.setRGB(lineColor);
        this.extraMid.refresh();
        this.resetLineWidths();
    }
}
