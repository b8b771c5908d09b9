/*
 * Draws a parallelogram of the given width and height, split by a vertical line into a left
 * triangle and a trapezoid. It then animates the triangle sliding right by width so the shape
 * becomes a rectangle, and shows the area formula. The constructor builds the shapes and adds them
 * through BaseScene.addChild; initExtraLines adds optional lines. Most pieces are built 768 units
 * to the right and shifted by -768 in advance's first step. advance is an ordered chain of
 * step.advance calls, each gating one group of moves, zooms or label slides.
 */
package com.syreza.mathanimations.scenes2;

import android.widget.FrameLayout;

import com.syreza.mathanimations.board.MathUtils;
import com.syreza.mathanimations.geometry.Vector2;
import com.syreza.mathanimations.shapes.Arc;
import com.syreza.mathanimations.shapes.Polygon;
import com.syreza.mathanimations.shapes.Segment2;
import com.syreza.mathanimations.shapes.TransformedLabel;

public class TriangleScene extends BaseScene {
    /**
     * Copy of origin taken after the label shift and before the +768 offset; initExtraLines builds
     * from it.
     */
    final Vector2 origin = new Vector2();
    /**
     * Vertical room for the optional labels: 20 when none is present, otherwise 12 (16 x 0.75) per
     * label, so two labels give 24. The formula is also lifted by half of it.
     */
    float labelWidth;
    TransformedLabel baseLabel;
    TransformedLabel heightLabel;
    TransformedLabel altitudeLabel;
    /**
     * X that centres the widest optional label within 320 units; each label slides there in
     * advance.
     */
    float labelX;
    Segment2 baseSegment;
    Segment2 sideSegment1;
    Segment2 sideSegment2;
    Segment2 leftLine;
    Segment2 leftSegment;
    Segment2 leftSegment2;
    float width;
    float height;
    TransformedLabel baseText;
    TransformedLabel heightText;
    Arc baseArc;
    Arc heightArc;
    TransformedLabel formulaText;
    Polygon leftArc;
    Polygon topArc;
    Polygon sideArc;
    Polygon rightArc;
    Segment2 rightLine;
    Segment2 extraLine;
    int lineColor;

    /**
     * The caller's origin is changed: its y keeps the labelWidth shift, while the +768 added to x
     * is undone before the rectangle and texts are built. format becomes scaleY of several
     * segments, which resetChildren restores as their alpha, and is passed to sideArc.
     */
    public TriangleScene(FrameLayout container, Vector2 origin, float width, float height, float format) {
        super(container);

        // The fixed 20-unit gap is used only when none of the three label keys is translated.
        if (!hasTranslation("pxsbx_a=?") && !hasTranslation("pxsbx_base=?")
                && !hasTranslation("pxsbx_h=?")) {
            this.labelWidth = 20;
            origin.y += this.labelWidth;
        } else {
            // i is the next label's y: 16, then 32, then 48, skipping absent labels.
            float i = 16;
            this.labelWidth = 0;
            int fontSize = 16;
            if (hasTranslation("pxsbx_base=?")) {
                this.baseLabel = new TransformedLabel(translate("pxsbx_base=?"), makePoint(768, 16));
                i += fontSize;
                this.labelWidth += (float) (fontSize * 0.75);
            }
            if (hasTranslation("pxsbx_h=?")) {
                this.heightLabel = new TransformedLabel(translate("pxsbx_h=?"), makePoint(768, i));
                i += fontSize;
                this.labelWidth += (float) (fontSize * 0.75);
            }
            if (hasTranslation("pxsbx_a=?")) {
                this.altitudeLabel = new TransformedLabel(translate("pxsbx_a=?"), makePoint(768, i));
                this.labelWidth += (float) (fontSize * 0.75);
            }

            if (this.baseLabel != null) {
                this.baseLabel.setColor(0xEEEEFF);
            }
            if (this.heightLabel != null) {
                this.heightLabel.setColor(0xEEEEFF);
            }
            if (this.altitudeLabel != null) {
                this.altitudeLabel.setColor(0xEEEEFF);
            }
            if (this.baseLabel != null) {
                this.baseLabel.setFontSize(14.0F);
            }
            if (this.heightLabel != null) {
                this.heightLabel.setFontSize(14.0F);
            }
            if (this.altitudeLabel != null) {
                this.altitudeLabel.setFontSize(14.0F);
            }
            if (this.baseLabel != null) {
                this.baseLabel.alignLeft();
            }
            if (this.heightLabel != null) {
                this.heightLabel.alignLeft();
            }
            if (this.altitudeLabel != null) {
                this.altitudeLabel.alignLeft();
            }
            if (this.baseLabel != null) {
                addChild(this.baseLabel);
            }
            if (this.heightLabel != null) {
                addChild(this.heightLabel);
            }
            if (this.altitudeLabel != null) {
                addChild(this.altitudeLabel);
            }
            origin.y += this.labelWidth;
            // i is reused for the widest content width among the labels present, starting from 0.
            i = 0;
            if (this.baseLabel != null) {
                i = this.baseLabel.getContentWidth();
            }
            if (this.heightLabel != null) {
                if (this.heightLabel.getContentWidth() > i) {
                    i = this.heightLabel.getContentWidth();
                }
            }
            if (this.altitudeLabel == null) {
                this.labelX = (toPixels(320) - i) / 2;
            } else {
                if (this.altitudeLabel.getContentWidth() > i) {
                    i = this.altitudeLabel.getContentWidth();
                }

                this.labelX = (toPixels(320) - i) / 2;
            }
        }

        // tmp is the slant: the lower edge runs from origin.x - tmp to origin.x + width - tmp, so
        // both long edges are width long.
        final float tmp = width / 3;
        this.origin.setFrom(origin);
        // Shapes built from here up to the -768 below sit 768 units right of their final place.
        origin.x += 768;
        // These three segments outline the trapezoid: top edge, slanted right edge, and lower edge
        // back to origin.x.
        this.baseSegment = new Segment2(origin, makePoint(origin.x + width, origin.y));
        this.sideSegment1 = new Segment2(makePoint(origin.x + width, origin.y),
                makePoint(origin.x + width - tmp, origin.y + height));
        this.sideSegment2 = new Segment2(makePoint(origin.x + width - tmp, origin.y + height),
                makePoint(origin.x, origin.y + height));
        this.sideSegment1.scaleY = format;

        // leftArc is the triangle left of the vertical line at origin.x; it is the piece that
        // slides right by width later.
        Vector2[] vector2s = {(origin), makePoint(origin.x - tmp, origin.y + height), makePoint(origin.x, origin.y + height)};
        this.leftArc = new Polygon(vector2s, vector2s.length, 0);
        this.leftArc.hideLine();
        this.leftArc.setColors(0, 0);

        // topArc is the trapezoid that remains; with leftArc it covers sideArc, the whole
        // parallelogram built next.
        vector2s = new Vector2[]{(origin),
                (makePoint(origin.x, origin.y + height)), (makePoint(origin.x + width - tmp, origin.y + height)), (makePoint(origin.x + width, origin.y))};
        this.topArc = new Polygon(vector2s, vector2s.length, 0);
        this.topArc.hideLine();
        this.topArc.setColors(0, vector2s.length);
        vector2s = new Vector2[]{(origin),
                (makePoint(origin.x - tmp, origin.y + height)), (makePoint(origin.x + width - tmp, origin.y + height)),
                (makePoint(origin.x + width, origin.y))};
        this.sideArc = new Polygon(vector2s, vector2s.length, format);
        this.sideArc.hideLine();
        this.sideArc.setColors(0, vector2s.length);


        // These two segments outline the left triangle so the outline can move with leftArc.
        this.leftSegment = new Segment2(origin, makePoint(origin.x - tmp, origin.y + height));
        this.leftSegment2 = new Segment2(makePoint(origin.x - tmp, origin.y + height),
                makePoint(origin.x, origin.y + height));
        this.leftSegment.scaleY = format;
        this.leftSegment2.scaleY = format;
        // Back at the final x, rightArc is the width by height rectangle from origin.
        origin.x -= 768;
        this.width = width;
        this.height = height;


        vector2s = new Vector2[]{(origin),
                (makePoint(origin.x, origin.y + height)), (makePoint(origin.x + width, origin.y + height)), (makePoint(origin.x + width, origin.y))};
        this.rightArc = new Polygon(vector2s, vector2s.length, 0);
        this.rightArc.hideLine();
        this.rightArc.setColors(0, 0);
        // Views added later draw on top in a FrameLayout, so the filled polygons go in before
        // outlines and texts.
        addChild(this.rightArc);
        addChild(this.topArc);
        addChild(this.leftArc);
        addChild(this.sideArc);
        this.lineColor = 0xFFFFFF;

        this.baseSegment.setRGB(this.lineColor);
        this.sideSegment1.setRGB(this.lineColor);
        this.sideSegment2.setRGB(this.lineColor);
        this.leftSegment.setRGB(this.lineColor);
        this.leftSegment2.setRGB(this.lineColor);
        this.baseSegment.enableMid();
        this.sideSegment1.enableMid();
        this.sideSegment2.enableMid();
        this.leftSegment.enableMid();
        this.leftSegment2.enableMid();
        addChild(this.baseSegment);
        addChild(this.sideSegment1);
        addChild(this.sideSegment2);
        addChild(this.leftSegment);
        addChild(this.leftSegment2);
        this.baseText = new TransformedLabel(translate("base"),
                makePoint(480, origin.y + height + 30));
        this.heightText = new TransformedLabel(translate("h"),
                makePoint(480, origin.y + height / 2));
        this.heightText.alignRight();
        this.baseText.setColor(0xFFFF00);
        this.heightText.setColor(0xFFFF00);
        this.formulaText = new TransformedLabel(translate("pxsbx=wxh"),
                makePoint(600, origin.y + height + 95 - this.labelWidth / 2), 0);

        // The centre starts at origin.x + width/6, the middle of the lower edge (from -width/3 to
        // 2width/3); the later width/3 shift puts it at width/2, the rectangle's middle.
        this.baseArc = new Arc(
                makePoint(origin.x + width / 2 - width / 3, origin.y + height + 13), width / 2);
        this.heightArc = new Arc(makePoint(origin.x + 10, origin.y + height / 2), height / 2);
        this.heightArc.setAngle(-90);
        // this.width already holds the parameter, so the local is reused as the formula's
        // available width: 320 plus the integer in pxsbx_gs_needmorewidth when translated;
        // non-integer text makes parseInt throw.
        width = 320.0F;
        if (hasTranslation("pxsbx_gs_needmorewidth")) {
            width = 320.0F + Integer.parseInt(translate("pxsbx_gs_needmorewidth"));
        }

        width = MathUtils.fitTextSize(this.formulaText.getDisplayText(), width, 40.0F);
        this.formulaText.setFontSize(width);
        // flipped makes applyChildState and resetChildren send this label's alpha through
        // setSonAlpha.
        this.formulaText.flipped = true;
        this.formulaText.zoom = 1.0F;
        if (this.formulaText.firstMarker != null) {
            this.formulaText.firstMarker.fillColorIndex = 4;
        }
        if (this.formulaText.secondMarker != null) {
            this.formulaText.secondMarker.fillColorIndex = 0;
        }

        addChild(this.baseText);
        addChild(this.heightText);
        addChild(this.formulaText);
        addChild(this.baseArc);
        addChild(this.heightArc);
        // Called again by initExtraLines once the optional lines exist.
        applyLineWidth();
    }

    /**
     * Each step.advance call is one timeline step, taken in call order with the given duration,
     * and a positive result enables the actions under it. Adding, removing or reordering a call
     * shifts every later step. Steps inside a check on an optional label exist only when that
     * label was built. The last result is returned for computeMaxStep.
     */
    @Override
    public float advance(float timeds) {
        // Saves every child's state before new targets are set for this time.
        updateChildren();
        this.step.init(timeds);
        // First step: moves the pieces built 768 units right by -768, beside rightArc and the
        // texts.
        if (this.step.advance(100f) > 0.0F) {
            this.baseSegment.translateBy(toPixels(-768), 0.0F);
            this.sideSegment1.translateBy(toPixels(-768), 0.0F);
            this.sideSegment2.translateBy(toPixels(-768), 0.0F);
            this.leftSegment.translateBy(toPixels(-768), 0.0F);
            this.leftSegment2.translateBy(toPixels(-768), 0.0F);
            this.leftArc.translateBy(toPixels(-768), 0.0F);
            this.topArc.translateBy(toPixels(-768), 0.0F);
            if (this.extraLine != null) {
                this.extraLine.translateBy(toPixels(-768.0F), 0.0F);
            }
            this.sideArc.translateBy(toPixels(-768), 0.0F);
        }
        // When stopped, the timeline ends after this first step.
        if (this.stopped) {
            return this.step.advance(100f);
        }
        if (this.step.advance(100f) > 0.0F) {
            this.baseArc.finish();
        }
        if (this.step.advance(100f) > 0.0F) {
            this.baseText.moveToX(toPixels(160 - this.width / 3));
        }
        if (this.baseLabel != null) {
            if (this.step.advance(100f) > 0.0F) {
                this.baseLabel.moveToX(this.labelX);
            }
        }
        if (this.step.advance(100f) > 0.0F) {
            this.heightArc.finish();
        }
        if (this.step.advance(100f) > 0.0F) {
            this.heightText.moveToX(toPixels(266 - this.width));
        }
        if (this.heightLabel != null) {
            if (this.step.advance(100f) > 0.0F) {
                this.heightLabel.moveToX(this.labelX);
            }
        }
        // A 200 step with no action before the split.
        this.step.advance(200f);
        // sideArc and the optional extraLine get zoom 0, while the two pieces and the vertical
        // lines get 1.
        if (this.step.advance(400f) > 0.0F) {
            this.sideArc.applyZoom(0.0F);
            this.leftArc.applyZoom(1.0F);
            this.topArc.applyZoom(1.0F);
            if (this.rightLine != null) {
                this.rightLine.applyZoom(1.0F);
            }
            this.leftSegment2.applyZoom(1.0F);
            if (this.extraLine != null) {
                this.extraLine.applyZoom(0.0F);
            }
            if (this.leftLine != null) {
                this.leftLine.applyZoom(1.0F);
            }
        }
        // Moving the triangle, its outline and rightLine right by width fills the gap at the
        // slanted edge and forms the rectangle.
        if (this.step.advance(400f) > 0.0F) {
            this.leftSegment.translateBy(toPixels(this.width), 0.0F);
            this.leftSegment2.translateBy(toPixels(this.width), 0.0F);
            if (this.rightLine != null) {
                this.rightLine.translateBy(toPixels(this.width), 0.0F);
            }
            this.leftArc.translateBy(toPixels(this.width), 0.0F);
        }
        if (this.step.advance(100f) > 0.0F) {
            this.baseText.translateBy(toPixels(this.width / 3), 0.0F);
            this.baseArc.translateBy(toPixels(this.width / 3), 0.0F);
        }
        if (this.step.advance(100f) > 0.0F) {
            this.leftSegment2.applyZoom(1.0F);
            if (this.rightLine != null) {
                this.rightLine.applyZoom(1.0F);
            }
        }
        // After the slide, leftSegment lies on sideSegment1, so both slanted edges get zoom 0
        // together.
        if (this.step.advance(100f) > 0.0F) {
            this.leftSegment.applyZoom(0.0F);
            this.sideSegment1.applyZoom(0.0F);
        }
        // n sets how many zoom steps the formula takes below.
        int n = this.formulaText.getSonAlphaNum();
        if (this.step.advance(100f) > 0.0F) {
            // The rectangle polygon gets zoom 1 and the two pieces 0.
            this.rightArc.applyZoom(1.0F);
            this.leftArc.applyZoom(0.0F);
            this.topArc.applyZoom(0.0F);
        }
        if (this.altitudeLabel != null) {
            if (this.step.advance(100f) > 0.0F) {
                this.altitudeLabel.moveToX(this.labelX);
            }
        }
        // The formula zoom starts at 2/n and the loop raises it to i/n for i = 3..n, each after a
        // 300 step; n = 4 gives 0.5, 0.75, 1.0. For n below 3 the loop adds no steps.
        if (this.step.advance(400f) > 0.0F) {
            this.formulaText.moveToX(toPixels(160));
            this.formulaText.applyZoom(2.0F / n);
        }
        for (int i = 3; i <= n; ) {
            this.step.advance(300f);
            if (this.step.advance(400f) > 0.0F) {
                this.formulaText.applyZoom(i * 1.0F / n);
            }
            i++;
        }

        return this.step.advance(100f);
    }

    /**
     * Width 2 for every outline; the optional lines are skipped until initExtraLines builds them.
     */
    void applyLineWidth() {
        float f = 2.0F * 1.0F;
        this.baseSegment.setLineW(f);
        if (this.leftLine != null) {
            this.leftLine.setLineW(f);
        }
        this.sideSegment1.setLineW(f);
        this.sideSegment2.setLineW(f);
        this.leftSegment.setLineW(f);
        this.leftSegment2.setLineW(f);
        if (this.rightLine != null) {
            this.rightLine.setLineW(f);
        }
        if (this.extraLine != null) {
            this.extraLine.setLineW(f);
        }
    }

    public void onHide() {
    }

    /**
     * advance uses these lines only after this runs. leftLine and rightLine lie along origin.x at
     * their final place with scaleY 0, the alpha resetChildren restores. extraLine covers the
     * lower edge, from origin.x - width/3 for width, and is built 768 units right because the
     * first step shifts it by -768.
     */
    public void initExtraLines() {
        this.leftLine = new Segment2(this.origin, makePoint(this.origin.x, this.origin.y + this.height));
        this.rightLine = new Segment2(makePoint(this.origin.x, this.origin.y + this.height),
                makePoint(this.origin.x, this.origin.y));

        this.rightLine.scaleY = 0.0F;
        this.leftLine.scaleY = 0.0F;

        addChild(this.leftLine);
        addChild(this.rightLine);

        this.leftLine.setRGB(this.lineColor);
        this.rightLine.setRGB(this.lineColor);
        this.leftLine.enableMid();
        this.rightLine.enableMid();
        final float tmp = this.width / 3;

        this.extraLine = new Segment2(
                makePoint(this.origin.x - tmp + 768, this.origin.y + this.height),
                makePoint(this.origin.x - tmp + this.width + 768, this.origin.y + this.height));
        addChild(this.extraLine);
        this.extraLine.setRGB(this.lineColor);
        this.extraLine.enableMid();

        applyLineWidth();
    }
}
