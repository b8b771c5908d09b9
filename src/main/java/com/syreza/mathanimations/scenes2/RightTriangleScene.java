/*
 * Animates a slanted four-sided figure of base width and height being cut and rearranged into a
 * width by height rectangle, and then reveals an area formula. The constructor builds the moving
 * outlines and pieces 768 units to the right. It also builds optional translated labels, arcs,
 * dashed guides and the formula label in place. advance slides the offset pieces in and then
 * follows a fixed chain of step.advance slots: it splits the figure along a diagonal, moves one
 * half, cuts off a left triangle, moves it right by width, swaps in the rectangle and reveals the
 * formula part by part. extraMid is slid in only by the first slot, so addExtraEdges has to run
 * before that slot for extraMid to reach the view.
 */
package com.syreza.mathanimations.scenes2;

import android.widget.FrameLayout;
import com.syreza.mathanimations.board.MathUtils;
import com.syreza.mathanimations.geometry.Vector2;
import com.syreza.mathanimations.shapes.Arc;
import com.syreza.mathanimations.shapes.Polygon;
import com.syreza.mathanimations.shapes.Segment2;
import com.syreza.mathanimations.shapes.TransformedLabel;

public class RightTriangleScene extends BaseScene {
    Polygon mainTriangle;
    Polygon leftTriangle;
    Polygon rightTriangle;
    Polygon leftSide;
    Polygon bottomSide;
    Polygon leftTop;
    Polygon baseTri;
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
    /**
     * This is the same object the caller passed in. The constructor shifts its y down by
     * labelOffset, so the caller's vector is changed as well.
     */
    Vector2 origin;
    float baseWidth;
    float baseHeight;
    /**
     * Vertical space added above the figure. It is 10 each for the base and height labels and 16
     * for the area label when present, or 20 when none of the three keys exists.
     */
    float labelOffset;
    /**
     * Common x that advance moves every present side label to.
     */
    float labelX;
    int lineColor;

    public RightTriangleScene(FrameLayout frameLayout, Vector2 origin,
                              float width, float height, float lineWidth) {
        super(frameLayout);
        boolean hasOffset = hasTranslation("pxsbx_a=?")
                || hasTranslation("pxsbx_base=?")
                || hasTranslation("pxsbx_h=?");

        if (hasOffset) {
            // Labels stack 16 apart from y 16, and y grows only when a label is made. With only
            // the area key, the area label sits at 16; with all three keys they sit at 16, 32 and
            // 48.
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
            // A label whose key is missing stays null and is left out.
            if (this.baseLabel != null) this.baseLabel.setColor(0xEEEEFF);
            if (this.heightLabel != null) this.heightLabel.setColor(0xEEEEFF);
            if (this.areaLabel != null) this.areaLabel.setColor(0xEEEEFF);
            if (this.baseLabel != null) this.baseLabel.setFontSize(14f);
            if (this.heightLabel != null) this.heightLabel.setFontSize(14f);
            if (this.areaLabel != null) this.areaLabel.setFontSize(14f);
            if (this.baseLabel != null) this.baseLabel.alignLeft();
            if (this.heightLabel != null) this.heightLabel.alignLeft();
            if (this.areaLabel != null) this.areaLabel.alignLeft();
            addChild(this.baseLabel);
            addChild(this.heightLabel);
            addChild(this.areaLabel);
            // Example: with all three keys the offset is 10 + 10 + 16 = 36, so the figure starts
            // 36 lower.
            origin.y += labelOffset;
            float maxW = 0;
            if (baseLabel != null) maxW = baseLabel.getContentWidth();
            if (heightLabel != null && heightLabel.getContentWidth() > maxW) {
                maxW = heightLabel.getContentWidth();
            }
            if (areaLabel != null && areaLabel.getContentWidth() > maxW) {
                maxW = areaLabel.getContentWidth();
            }
            // Centres the widest present label inside a span of toPixels(320).
            this.labelX = (toPixels(320f) - maxW) / 2f;
        } else {
            this.labelOffset = 20f;
            origin.y += labelOffset;
        }
        // hw is half the width, the horizontal lean of each slanted side.
        float hw = width / 2f;
        this.origin = origin;
        // The moving pieces are built 768 units to the right and slid into view later
        origin.x += 768f;
        this.topLine = new Segment2(origin, makePoint(origin.x + width, origin.y), 0f);
        this.rightEdge = new Segment2(makePoint(origin.x + width, origin.y),
                makePoint(origin.x + width - hw, origin.y + height), 0f);
        this.rightBase = new Segment2(makePoint(origin.x + width - hw, origin.y + height),
                makePoint(origin.x, origin.y + height), 0f);
        // Relative to origin and before the 768 shift, the vertices are (w,0), (-hw,h), (w-hw,h)
        // and (2w,0). This is a four-sided figure whose top and bottom edges are both w long and h
        // apart.
        Vector2[] p4 = {makePoint(origin.x + width, origin.y),
                makePoint(origin.x - hw, origin.y + height),
                makePoint(origin.x + width - hw, origin.y + height),
                makePoint(origin.x + width * 2f, origin.y)};
        this.mainTriangle = new Polygon(p4, 4, lineWidth);
        this.mainTriangle.setColors(0xFFFFFF, 4);
        addChild(mainTriangle);
        Vector2[] p5 = {makePoint(origin.x + width, origin.y),
                makePoint(origin.x - hw, origin.y + height),
                makePoint(origin.x + width - hw, origin.y + height)};
        // leftTriangle and rightTriangle are the two halves of that figure, cut along the diagonal
        // from (w,0) to (w-hw,h).
        this.leftTriangle = new Polygon(p5, 3, 0f);
        this.leftTriangle.setColors(0xFFFFFF, 4);
        addChild(leftTriangle);
        Vector2[] p6 = {makePoint(origin.x + width, origin.y),
                makePoint(origin.x + width - hw, origin.y + height),
                makePoint(origin.x + width * 2f, origin.y)};
        this.rightTriangle = new Polygon(p6, 3, 0f);
        this.rightTriangle.setColors(0xFFFFFF, 4);
        addChild(rightTriangle);
        // leftSide is the triangle (0,0), (-hw,h), (0,h), left of the vertical through origin.
        // bottomSide is the rest of the figure. leftTop is the shape (0,0), (-hw,h), (w-hw,h),
        // (w,0) that the halves form once the right one slides left by w.
        Vector2[] p7 = {origin,
                makePoint(origin.x - hw, origin.y + height),
                makePoint(origin.x, origin.y + height)};
        this.leftSide = new Polygon(p7, 3, 0f);
        this.leftSide.hideLine();
        this.leftSide.setColors(0, 0);
        Vector2[] p8 = {origin,
                makePoint(origin.x, origin.y + height),
                makePoint(origin.x + width - hw, origin.y + height),
                makePoint(origin.x + width, origin.y)};
        this.bottomSide = new Polygon(p8, 4, 0f);
        this.bottomSide.hideLine();
        this.bottomSide.setColors(0, 4);
        Vector2[] p9 = {origin,
                makePoint(origin.x - hw, origin.y + height),
                makePoint(origin.x + width - hw, origin.y + height),
                makePoint(origin.x + width, origin.y)};
        this.leftTop = new Polygon(p9, 4, 0f);
        this.leftTop.hideLine();
        this.leftTop.setColors(0, 4);
        this.leftEdge = new Segment2(origin, makePoint(origin.x - hw, origin.y + height), 0f);
        this.leftBase = new Segment2(makePoint(origin.x - hw, origin.y + height),
                makePoint(origin.x, origin.y + height), 0f);
        // Undoes the offset, so baseTri, the labels, the arcs and the guides below are built at
        // their on-screen position.
        origin.x -= 768f;
        this.baseWidth = width;
        this.baseHeight = height;
        // This is the rectangle from (0,0) to (w,h), which has the same area as the slanted figure
        // and is shown near the end.
        Vector2[] p3 = {origin, makePoint(origin.x, origin.y + height),
                makePoint(origin.x + width, origin.y + height),
                makePoint(origin.x + width, origin.y)};
        this.baseTri = new Polygon(p3, 4, 0f);
        this.baseTri.hideLine();
        this.baseTri.setColors(0, 0);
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
        this.topLine.enableMid();
        this.rightEdge.enableMid();
        this.rightBase.enableMid();
        this.leftEdge.enableMid();
        this.leftBase.enableMid();
        addChild(topLine);
        addChild(rightEdge);
        addChild(rightBase);
        addChild(leftEdge);
        addChild(leftBase);
        this.baseText = new TransformedLabel(translate("base"),
                makePoint(480f, origin.y + height + 30f));
        this.heightText = new TransformedLabel(translate("h"),
                makePoint(480f, origin.y + height / 2f));
        this.heightText.alignLeft();
        this.baseText.setColor(0xFFFF00);
        this.heightText.setColor(0xFFFF00);
        this.formulaText = new TransformedLabel(translate("pxsbx=wxh"),
                makePoint(600f, origin.y + height + 95f), 0f);
        // Since width / 2 equals hw, the centre x is origin.x. With radius w/2 the arc spans
        // origin.x - hw to origin.x + hw, the bottom edge of leftTop, 13 units below it.
        this.baseArc = new Arc(makePoint(origin.x + width / 2f - hw, origin.y + height + 13f), width / 2f);
        // The arc is centred 10 right of x origin.x + width at half the height, with radius h/2
        // and turned -90 degrees, so it runs alongside the height.
        this.heightArc = new Arc(makePoint(origin.x + 10f + width, origin.y + height / 2f), height / 2f);
        this.heightArc.setAngle(-90f);
        float formulaWidth = 320f;
        // parseInt throws NumberFormatException if this translation is not a whole number. A valid
        // value widens the formula's fit width beyond 320.
        if (hasTranslation("pxsbx_gs_needmorewidth")) {
            formulaWidth += Integer.parseInt(translate("pxsbx_gs_needmorewidth"));
        }
        float fontSize = MathUtils.fitTextSize(formulaText.getDisplayText(), formulaWidth, 40f);
        formulaText.setFontSize(fontSize);
        formulaText.flipped = true;
        formulaText.zoom = 1f;
        // Either marker may be absent, so each is null-checked before its fill index is set.
        if (formulaText.firstMarker != null) {
            formulaText.firstMarker.fillColorIndex = 4;
        }
        if (formulaText.secondMarker != null) {
            formulaText.secondMarker.fillColorIndex = 0;
        }
        addChild(baseText);
        addChild(heightText);
        addChild(formulaText);
        addChild(baseArc);
        addChild(heightArc);
        // The extra edges are still null at this point; they exist only after addExtraEdges.
        this.resetLineWidths();
        // Dashed vertical from (w,0) down to (w,h): the drop from the top-right corner of leftTop
        // to the line of its base.
        this.baseHighlight = new Segment2(makePoint(origin.x + width, origin.y),
                makePoint(origin.x + width, origin.y + height), 0f);
        this.baseHighlight.dashed = true;
        this.baseHighlight.rounded = true;
        this.baseHighlight.setRGB(0xFFFF00);
        this.baseHighlight.setLineW(1.5f);
        this.baseHighlight.enableAll();
        addChild(baseHighlight);
        // Extends the base line from (w-hw,h) to (w,h) so that the dashed drop meets it.
        this.heightHighlight = new Segment2(makePoint(origin.x + width - hw, origin.y + height),
                makePoint(origin.x + width, origin.y + height), 0f);
        this.heightHighlight.dashed = true;
        this.heightHighlight.setRGB(0xFFFF00);
        this.heightHighlight.setLineW(1.5f);
        addChild(heightHighlight);
    }

    /**
     * Sets every outline to width 2. The extra edges are skipped while null, so this works whether
     * or not addExtraEdges has run.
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
        step.init(dt);
        // The first slot moves every piece built 768 to the right back by 768. baseTri, the
        // labels, the arcs and the guides were built in place and are not moved.
        if (step.advance(100f) > 0f) {
            topLine.translateBy(toPixels(-768f), 0f);
            rightEdge.translateBy(toPixels(-768f), 0f);
            rightBase.translateBy(toPixels(-768f), 0f);
            leftEdge.translateBy(toPixels(-768f), 0f);
            leftBase.translateBy(toPixels(-768f), 0f);
            leftSide.translateBy(toPixels(-768f), 0f);
            bottomSide.translateBy(toPixels(-768f), 0f);
            if (extraMid != null) {
                extraMid.translateBy(toPixels(-768f), 0f);
            }
            leftTop.translateBy(toPixels(-768f), 0f);
            mainTriangle.translateBy(toPixels(-768f), 0f);
            leftTriangle.translateBy(toPixels(-768f), 0f);
            rightTriangle.translateBy(toPixels(-768f), 0f);
        }
        // When stopped is set, every step below is skipped and only the closing slot runs.
        if (!stopped) {
            if (step.advance(100f) > 0f) {
                baseArc.finish();
            }
            if (step.advance(100f) > 0f) {
                baseText.moveToX(toPixels(origin.x));
            }
            // With && a null label skips its advance call, so that slot takes no time.
            if (baseLabel != null && step.advance(100f) > 0f) {
                baseLabel.moveToX(labelX);
            }
            if (step.advance(100f) > 0f) {
                baseHighlight.applyZoom(1f);
                heightHighlight.applyZoom(1f);
            }
            if (step.advance(100f) > 0f) {
                heightArc.finish();
            }
            if (step.advance(100f) > 0f) {
                heightText.moveToX(toPixels(origin.x + 21f + baseWidth));
            }
            if (heightLabel != null && step.advance(100f) > 0f) {
                heightLabel.moveToX(labelX);
            }
            // Empty slot used as a pause.
            step.advance(200f);
            // Replaces the whole figure with its two halves.
            if (step.advance(300f) > 0f) {
                mainTriangle.applyZoom(0f);
                leftTriangle.applyZoom(1f);
                rightTriangle.applyZoom(1f);
            }
            // Moving the right half left by w puts it at (0,0), (-hw,h), (w,0); together with the
            // left half it fills leftTop.
            if (step.advance(300f) > 0f) {
                rightTriangle.translateBy(toPixels(-baseWidth), 0f);
            }
            // The halves give way to the single shape leftTop and its outlines.
            if (step.advance(300f) > 0f) {
                leftTriangle.applyZoom(0f);
                rightTriangle.applyZoom(0f);
                leftTop.applyZoom(1f);
                topLine.applyZoom(1f);
                rightEdge.applyZoom(1f);
                rightBase.applyZoom(1f);
                leftEdge.applyZoom(1f);
                leftBase.applyZoom(1f);
                if (extraMid != null) {
                    extraMid.applyZoom(1f);
                }
            }
            if (step.advance(200f) > 0f && extraLeft != null) {
                extraLeft.applyZoom(1f);
            }
            step.advance(100f);
            // leftTop is replaced by leftSide and bottomSide, the two pieces of the cut along the
            // vertical through origin.
            if (step.advance(400f) > 0f) {
                leftTop.applyZoom(0f);
                leftSide.applyZoom(1f);
                bottomSide.applyZoom(1f);
                if (extraRight != null) {
                    extraRight.applyZoom(1f);
                }
                leftBase.applyZoom(1f);
                if (extraMid != null) {
                    extraMid.applyZoom(0f);
                }
                if (extraLeft != null) {
                    extraLeft.applyZoom(1f);
                }
            }
            // Moving the cut triangle right by w puts it at (w,0), (w-hw,h), (w,h), which closes
            // bottomSide into the rectangle (0,0) to (w,h). extraRight, the cut edge, moves with
            // it and becomes the rectangle's right side.
            if (step.advance(400f) > 0f) {
                leftEdge.translateBy(toPixels(baseWidth), 0f);
                leftBase.translateBy(toPixels(baseWidth), 0f);
                if (extraRight != null) {
                    extraRight.translateBy(toPixels(baseWidth), 0f);
                }
                leftSide.translateBy(toPixels(baseWidth), 0f);
            }
            if (step.advance(100f) > 0f) {
                leftBase.applyZoom(1f);
                if (extraRight != null) {
                    extraRight.applyZoom(1f);
                }
            }
            if (step.advance(100f) > 0f) {
                leftEdge.applyZoom(0f);
                rightEdge.applyZoom(0f);
            }
            // Shifting by w/2 centres the base arc and the base text on the rectangle's bottom
            // edge, from origin.x to origin.x + w.
            if (step.advance(100f) > 0f) {
                baseText.translateBy(toPixels(baseWidth / 2f), 0f);
                baseArc.translateBy(toPixels(baseWidth / 2f), 0f);
            }
            if (step.advance(100f) > 0f) {
                baseHighlight.applyZoom(0f);
                heightHighlight.applyZoom(0f);
            }
            // s is read on every frame from the formula label, and the reveal below is split into
            // s parts.
            int s = formulaText.getSonAlphaNum();
            if (step.advance(100f) > 0f) {
                // The single rectangle baseTri replaces the two pieces that now cover the same
                // area.
                baseTri.applyZoom(1f);
                leftSide.applyZoom(0f);
                bottomSide.applyZoom(0f);
            }
            if (areaLabel != null && step.advance(100f) > 0f) {
                areaLabel.moveToX(labelX);
            }
            if (step.advance(400f) > 0f) {
                formulaText.moveToX(toPixels(160f));
                // The formula starts at 2/s of its full zoom.
                formulaText.applyZoom(2f / s);
            }
            // Reveal the remaining parts of the formula one at a time
            for (int i = 3; i <= s; ++i) {
                step.advance(300f);
                if (step.advance(400f) > 0f) {
                    formulaText.applyZoom(1f * i / s);
                }
            }
        }
        return step.advance(100f);
    }

    public void onEnter() {
    }

    /**
     * Builds the cut edges: extraLeft runs down from origin, and extraRight is the same segment
     * drawn upward. Both start with scaleY 0 and later receive applyZoom(1) in advance. extraRight
     * is moved right by width together with leftSide.
     */
    public void addExtraEdges() {
        this.extraLeft = new Segment2(this.origin,
                makePoint(this.origin.x, this.origin.y + this.baseHeight), 0f);
        this.extraRight = new Segment2(makePoint(this.origin.x, this.origin.y + this.baseHeight),
                makePoint(this.origin.x, this.origin.y), 0f);
        this.extraRight.scaleY = 0f;
        this.extraLeft.scaleY = 0f;
        addChild(this.extraLeft);
        addChild(this.extraRight);
        this.extraLeft.setRGB(lineColor);
        this.extraRight.setRGB(lineColor);
        this.extraLeft.enableMid();
        this.extraRight.enableMid();
        // extraMid is the bottom edge of leftTop, from origin.x - hw to origin.x - hw + w. It is
        // built 768 to the right like the other moving pieces, so the first slot of advance slides
        // it into place.
        float hw2 = baseWidth / 2f;
        this.extraMid = new Segment2(makePoint(origin.x - hw2 + 768f, origin.y + baseHeight),
                makePoint(origin.x - hw2 + baseWidth + 768f, origin.y + baseHeight), 0f);
        addChild(this.extraMid);
        this.extraMid.setRGB(lineColor);
        this.extraMid.enableMid();
        // Gives the new edges the same width 2 as the other outlines.
        this.resetLineWidths();
    }
}
