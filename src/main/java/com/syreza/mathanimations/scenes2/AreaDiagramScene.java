/*
 * Builds an animated area diagram: white edges and grey-indexed faces forming a slanted solid,
 * yellow base and height captions with arrows, optional translated labels, and a title formula.
 * The constructor creates every shape and places the moving edges and faces 768 units to the
 * right; advance() then runs a timed sequence through the shared step object that slides them in,
 * finishes the arrows, moves the captions, swaps faces by zooming, shifts the back part left by
 * the width, and reveals the title piece by piece. addExtraEdges() depends on origin, width,
 * height and lineColor set by the constructor, so it must be called afterwards.
 */
package com.syreza.mathanimations.scenes2;

import android.widget.FrameLayout;

import com.syreza.mathanimations.board.MathUtils;
import com.syreza.mathanimations.geometry.Vector2;
import com.syreza.mathanimations.shapes.Arc;
import com.syreza.mathanimations.shapes.Polygon;
import com.syreza.mathanimations.shapes.Segment2;
import com.syreza.mathanimations.shapes.TransformedLabel;

public class AreaDiagramScene extends BaseScene {

	Segment2 extraEdgeUp;
	Segment2 extraEdgeDown;
	Segment2 extraEdgeSide;
	
	float labelSpacing;
	TransformedLabel baseLabel;
	TransformedLabel heightLabel;
	TransformedLabel slantLabel;
	
	float labelX;
	float width, height;
	Vector2 origin;
	
	Segment2 frontEdge;
	Segment2 leftEdge;
	Segment2 bottomEdge;
	Polygon lowerTriangle;
	Polygon leftFace;
	Polygon rightFace;
	
	Segment2 backEdgeLeft;
	Segment2 backEdgeRight;
	Polygon bottomFace;
	int lineColor;
	
	TransformedLabel baseText;
	TransformedLabel heightText;
	
	TransformedLabel titleText;
	Arc baseArrow;
	Arc heightArrow;

	public AreaDiagramScene(FrameLayout surface, Vector2 origin_,
			float width_, float height_, float cross) {
		super(surface);

		// Each optional label gets its own row at x 768, and labelSpacing grows with it. With base
		// and h only, the rows sit at y 16 and 32 and labelSpacing is 20; with all three it is 10
		// + 10 + 16 = 36.
		if (hasTranslation("pxsbx_a=?") || hasTranslation("pxsbx_base=?") || hasTranslation("pxsbx_h=?")) {
			float accumulatedHeight = 0.0f;
			labelSpacing = 0.0f;
			float labelVerticalStart = 16.0f;

			if (hasTranslation("pxsbx_base=?")) {
				baseLabel = new TransformedLabel(translate("pxsbx_base=?"),
						makePoint(768.0f, labelVerticalStart));
				accumulatedHeight += 16.0f;
				labelSpacing += 10.0f;
			}

			if (hasTranslation("pxsbx_h=?")) {
				heightLabel = new TransformedLabel(translate("pxsbx_h=?"),
						makePoint(768.0f, labelVerticalStart + accumulatedHeight));
				accumulatedHeight += 16.0f;
				labelSpacing += 10.0f;
			}

			if (hasTranslation("pxsbx_a=?")) {
				slantLabel = new TransformedLabel(translate("pxsbx_a=?"),
						makePoint(768.0f, labelVerticalStart + accumulatedHeight));
				labelSpacing += 16.0f;
			}

			// Labels exist only when their translation does, so each is checked for null before
			// styling.
			if (baseLabel != null) baseLabel.setColor(0xEEEEFF);
			if (heightLabel != null) heightLabel.setColor(0xEEEEFF);
			if (slantLabel != null) slantLabel.setColor(0xEEEEFF);

			if (baseLabel != null) baseLabel.setFontSize(14.0f);
			if (heightLabel != null) heightLabel.setFontSize(14.0f);
			if (slantLabel != null) slantLabel.setFontSize(14.0f);

			if (baseLabel != null) baseLabel.alignLeft();
			if (heightLabel != null) heightLabel.alignLeft();
			if (slantLabel != null) slantLabel.alignLeft();

			addChild(baseLabel);
			addChild(heightLabel);
			addChild(slantLabel);

			// origin_ is the caller's vector, so this shift, and the later x offsets, also change
			// the caller's point; it moves the diagram past the label rows.
			origin_.y += labelSpacing;

			float maxWidth = baseLabel != null ? baseLabel.getContentWidth() : 0.0f;
			if (heightLabel != null && heightLabel.getContentWidth() > maxWidth) maxWidth = heightLabel.getContentWidth();
			if (slantLabel != null && slantLabel.getContentWidth() > maxWidth) maxWidth = slantLabel.getContentWidth();

			// Centers the widest label inside toPixels(320); all labels later move to this same x,
			// so they line up on the left.
			labelX = (toPixels(320.0f) - maxWidth) / 2.0f;
		} else {
			labelSpacing = 20.0f;
			origin_.y += labelSpacing;
		}

		width = width_;
		height = height_;
		// The depth offset is a third of the width, for example 30 for a width of 90.
		float depth_ = width_ / 3.0f;
		origin = origin_;
		// The moving parts are built off-screen to the right and slid in later
		origin_.x += 768.0f;

		frontEdge = new Segment2(origin_, makePoint(origin_.x + width_, origin_.y));
		leftEdge = new Segment2(makePoint(origin_.x, origin_.y), makePoint(origin_.x + depth_, origin_.y + height_));
		bottomEdge = new Segment2(makePoint(origin_.x + width_, origin_.y + height_), makePoint(origin_.x + depth_, origin_.y + height_));
		leftEdge.scaleY = cross;

		Vector2 frontRight = makePoint(origin_.x + width_, origin_.y);
		Vector2[] tri = {frontRight, makePoint(frontRight.x + depth_, frontRight.y + height_), makePoint(frontRight.x, frontRight.y + height_)};
		lowerTriangle = new Polygon(tri, 3, 0.0f);
		lowerTriangle.hideLine();
		lowerTriangle.setColors(0, 0);

		Vector2[] leftFacePts = {origin_, makePoint(origin_.x + depth_, origin_.y + height_), makePoint(origin_.x + width_, origin_.y + height_), makePoint(origin_.x + width_, origin_.y)};
		leftFace = new Polygon(leftFacePts, 4, 0.0f);
		leftFace.hideLine();
		leftFace.setColors(0, 4);

		Vector2[] rightFacePts = {origin_, makePoint(origin_.x + depth_, origin_.y + height_), makePoint(origin_.x + width_ + depth_, origin_.y + height_), makePoint(origin_.x + width_, origin_.y)};
		// Only rightFace gets cross as its third argument, while the other polygons get 0.
		rightFace = new Polygon(rightFacePts, 4, cross);
		rightFace.hideLine();
		rightFace.setColors(0, 4);

		Vector2 origRight = makePoint(origin_.x + width, origin_.y);
		backEdgeLeft = new Segment2(origRight, makePoint(origRight.x + depth_, origRight.y + height_));
		backEdgeRight = new Segment2(makePoint(depth_ + origRight.x, origRight.y + height_), makePoint(origRight.x, origRight.y + height_));
		backEdgeLeft.scaleY = cross;
		backEdgeRight.scaleY = cross;

		// The offset is undone before bottomFace is built, so bottomFace starts in its final place
		// and is not included in the slide at the start of advance().
		origin_.x -= 768.0f;
		Vector2[] bottomFacePts = {origin_, makePoint(origin_.x, origin_.y + height_), makePoint(origin_.x + width_, origin_.y + height_), makePoint(origin_.x + width_, origin_.y)};
		bottomFace = new Polygon(bottomFacePts, 4, 0.0f);
		bottomFace.hideLine();
		bottomFace.setColors(0, 0);

		addChild(bottomFace);
		addChild(leftFace);
		addChild(lowerTriangle);
		addChild(rightFace);

		lineColor = 0xFFFFFF;
		frontEdge.setRGB(lineColor);
		leftEdge.setRGB(lineColor);
		bottomEdge.setRGB(lineColor);
		backEdgeLeft.setRGB(lineColor);
		backEdgeRight.setRGB(lineColor);
		frontEdge.enableMid();
		leftEdge.enableMid();
		bottomEdge.enableMid();
		backEdgeLeft.enableMid();
		backEdgeRight.enableMid();

		addChild(frontEdge);
		addChild(leftEdge);
		addChild(bottomEdge);
		addChild(backEdgeLeft);
		addChild(backEdgeRight);

		baseText = new TransformedLabel(translate("base"), makePoint(768.0f, origin_.y + height_ + 30.0f));
		heightText = new TransformedLabel(translate("h"), makePoint(768.0f, origin_.y + height_ / 2.0f));
		heightText.alignRight();
		baseText.setColor(0xFFFF00);
		heightText.setColor(0xFFFF00);

		// Like the captions above it, the title starts to the right and is moved in later; its y
		// rises by half of labelSpacing.
		titleText = new TransformedLabel(translate("pxsbx=wxh"),
				makePoint(600.0f, origin_.y + height_ + 95.0f - labelSpacing / 2.0f), 0.0f);
		// The arrow starts centered at width/2 + width/3 and moves back by width/3 later. For a
		// width of 90 it starts at 75 and ends at 45, the middle of the base.
		baseArrow = new Arc(makePoint(origin_.x + width / 2.0f + width / 3.0f, origin_.y + height_ + 13.0f), width / 2.0f);
		heightArrow = new Arc(makePoint(origin_.x - 10.0f + width, origin_.y + height_ / 2.0f), height / 2.0f);
		heightArrow.setAngle(90.0f);

		float minTitleWidth = 320.0f;
		if (hasTranslation("pxsbx_gs_needmorewidth")) {
			// The translation must be an integer string, since Integer.parseInt throws
			// NumberFormatException otherwise. A value of 40 widens the limit to 360.
			minTitleWidth = Integer.parseInt(translate("pxsbx_gs_needmorewidth")) + 320.0f;
		}
		// The fitted size for the title within minTitleWidth, with 40 as the last argument,
		// becomes its font size.
		float fittedSize = MathUtils.fitTextSize(titleText.getDisplayText(), minTitleWidth, 40.0f);
		titleText.setFontSize(fittedSize);

		titleText.flipped = true;
		titleText.zoom = 1.0f;
		if (titleText.firstMarker != null) titleText.firstMarker.fillColorIndex = 4;
		if (titleText.secondMarker != null) titleText.secondMarker.fillColorIndex = 0;

		addChild(baseText);
		addChild(heightText);
		addChild(titleText);
		addChild(baseArrow);
		addChild(heightArrow);

		// Extra edges are still null here; addExtraEdges calls this again once it creates them.
		applyLineWidths();
	}

	@Override
	public float advance(float deltaTime) {
		updateChildren();
		step.init(deltaTime);

		// Moves every shape built at the +768 offset back by the same amount. bottomFace and the
		// extra up and down edges were built without it, so they are left out.
		if (step.advance(100.0f) > 0.0f) {
			frontEdge.translateBy(toPixels(-768.0f), 0.0f);
			leftEdge.translateBy(toPixels(-768.0f), 0.0f);
			bottomEdge.translateBy(toPixels(-768.0f), 0.0f);
			backEdgeLeft.translateBy(toPixels(-768.0f), 0.0f);
			backEdgeRight.translateBy(toPixels(-768.0f), 0.0f);
			lowerTriangle.translateBy(toPixels(-768.0f), 0.0f);
			leftFace.translateBy(toPixels(-768.0f), 0.0f);
			if (extraEdgeSide != null) extraEdgeSide.translateBy(toPixels(-768.0f), 0.0f);
			rightFace.translateBy(toPixels(-768.0f), 0.0f);
		}

		// When stopped, only the slide-in step and the trailing step run.
		if (!stopped) {
			if (step.advance(100.0f) > 0.0f)
				baseArrow.finish();

			if (step.advance(100.0f) > 0.0f)
				baseText.moveToX(toPixels(160.0f + width / 3.0f));

			// With &&, a missing label skips its step.advance call as well, so its 100-unit slot
			// drops out and later steps start sooner.
			if (baseLabel != null && step.advance(100.0f) > 0.0f)
				baseLabel.moveToX(labelX);

			if (step.advance(100.0f) > 0.0f)
				heightArrow.finish();

			if (step.advance(100.0f) > 0.0f)
				heightText.moveToX(toPixels(215.0f));

			if (heightLabel != null && step.advance(100.0f) > 0.0f)
				heightLabel.moveToX(labelX);

			// This slot has no action and acts as a pause before the faces change.
			step.advance(200.0f);

			// Swaps which faces and edges show by zooming them in to 1 or out to 0; the optional
			// extra edges take part only after addExtraEdges.
			if (step.advance(400.0f) > 0.0f) {
				rightFace.applyZoom(0.0f);
				lowerTriangle.applyZoom(1.0f);
				leftFace.applyZoom(1.0f);
				if (extraEdgeDown != null) extraEdgeDown.applyZoom(1.0f);
				backEdgeRight.applyZoom(1.0f);
				if (extraEdgeSide != null) extraEdgeSide.applyZoom(0.0f);
				if (extraEdgeUp != null) extraEdgeUp.applyZoom(1.0f);
			}

			// Shifts the back edges and the lower triangle left by the full width, onto the left
			// side of the figure.
			if (step.advance(400.0f) > 0.0f) {
				backEdgeLeft.translateBy(toPixels(-width), 0.0f);
				backEdgeRight.translateBy(toPixels(-width), 0.0f);
				if (extraEdgeDown != null) extraEdgeDown.translateBy(toPixels(-width), 0.0f);
				lowerTriangle.translateBy(toPixels(-width), 0.0f);
			}

			if (step.advance(100.0f) > 0.0f) {
				baseText.translateBy(toPixels(-width / 3.0f), 0.0f);
				baseArrow.translateBy(toPixels(-width / 3.0f), 0.0f);
			}

			if (step.advance(100.0f) > 0.0f) {
				backEdgeRight.applyZoom(1.0f);
				if (extraEdgeDown != null) extraEdgeDown.applyZoom(1.0f);
			}

			if (step.advance(100.0f) > 0.0f) {
				backEdgeLeft.applyZoom(0.0f);
				leftEdge.applyZoom(0.0f);
			}

			// The number of title parts is read on every frame and drives the reveal loop below.
			int alphaCount = titleText.getSonAlphaNum();

			if (step.advance(100.0f) > 0.0f) {
				bottomFace.applyZoom(1.0f);
				lowerTriangle.applyZoom(0.0f);
				leftFace.applyZoom(0.0f);
			}

			if (slantLabel != null && step.advance(100.0f) > 0.0f)
				slantLabel.moveToX(labelX);

			// The title first shows 2 of its alphaCount parts; if alphaCount were 0, float
			// division would give infinity rather than throw.
			if (step.advance(400.0f) > 0.0f) {
				titleText.moveToX(toPixels(160.0f));
				titleText.applyZoom(2.0f / alphaCount);
			}

			// Reveal the formula one part at a time
			for (int i = 3; i <= alphaCount; i++) {
				step.advance(300.0f);
				if (step.advance(400.0f) > 0.0f)
					titleText.applyZoom(i * 1.0f / alphaCount);
			}
		}

		// The trailing 100-unit slot's result is returned to the caller.
		return step.advance(100.0f);
	}

	void applyLineWidths() {
		float lw = 2.0f;
		frontEdge.setLineW(lw);
		if (extraEdgeUp != null) extraEdgeUp.setLineW(lw);
		leftEdge.setLineW(lw);
		bottomEdge.setLineW(lw);
		backEdgeLeft.setLineW(lw);
		backEdgeRight.setLineW(lw);
		if (extraEdgeDown != null) extraEdgeDown.setLineW(lw);
		if (extraEdgeSide != null) extraEdgeSide.setLineW(lw);
	}

	public void onReset() {

	}

	public void addExtraEdges() {
		// Up and down run along the same vertical line at the right of the front face, in opposite
		// directions, and start flat with scaleY 0. They use the unshifted origin, so they are not
		// slid in.
		extraEdgeUp = new Segment2(makePoint(origin.x + width, origin.y), makePoint(origin.x + width, origin.y + height));
		extraEdgeDown = new Segment2(makePoint(origin.x + width, origin.y + height), makePoint(origin.x + width, origin.y));
		extraEdgeDown.scaleY = 0.0f;
		extraEdgeUp.scaleY = 0.0f;

		addChild(extraEdgeUp);
		addChild(extraEdgeDown);

		extraEdgeUp.setRGB(lineColor);
		extraEdgeDown.setRGB(lineColor);
		extraEdgeUp.enableMid();
		extraEdgeDown.enableMid();

		float depth_ = width / 3.0f;
		// Unlike the other two, the side edge is built at the +768 offset, so advance() slides it
		// in with the main parts.
		extraEdgeSide = new Segment2(makePoint(origin.x + depth_ + 768.0f, origin.y + height),
				makePoint(depth_ + origin.x + width + 768.0f, origin.y + height));
		addChild(extraEdgeSide);
		extraEdgeSide.setRGB(lineColor);
		extraEdgeSide.enableMid();

		applyLineWidths();
	}

}
