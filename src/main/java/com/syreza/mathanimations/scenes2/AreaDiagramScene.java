package com.syreza.mathanimations.scenes2;

import android.widget.FrameLayout;

import com.syreza.mathanimations.board.MathUtils;
import com.syreza.mathanimations.geometry.Vector2;
import com.syreza.mathanimations.shapes.Arc;
import com.syreza.mathanimations.shapes.Curve;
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
	Curve lowerTriangle;
	Curve leftFace;
	Curve rightFace;
	
	Segment2 backEdgeLeft;
	Segment2 backEdgeRight;
	Curve bottomFace;
	int lineColor;
	
	TransformedLabel baseText;
	TransformedLabel heightText;
	
	TransformedLabel titleText;
	Arc baseArrow;
	Arc heightArrow;

	public AreaDiagramScene(FrameLayout surface, Vector2 origin_,
			float width_, float height_, float cross) {
		super(surface);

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

			baseLabel.setColor(0xEEEEFF);
			heightLabel.setColor(0xEEEEFF);
			slantLabel.setColor(0xEEEEFF);

			baseLabel.setFontSize(14.0f);
			heightLabel.setFontSize(14.0f);
			slantLabel.setFontSize(14.0f);

			baseLabel.refresh();
			heightLabel.refresh();
			slantLabel.refresh();

			addChild(baseLabel);
			addChild(heightLabel);
			addChild(slantLabel);

			// This moves the caller's point down by the space the labels take: base 10 + h 10 + a
			// 16 gives up to 36, against a fixed 20 when no label text exists.
			origin_.y += labelSpacing;

			float maxWidth = baseLabel.getContentWidth();
			if (heightLabel.getContentWidth() > maxWidth) maxWidth = heightLabel.getContentWidth();
			if (slantLabel.getContentWidth() > maxWidth) maxWidth = slantLabel.getContentWidth();

			// This centres the widest label in a 320-unit column, so all three labels share one x
			// and line up.
			labelX = (toPixels(320.0f) - maxWidth) / 2.0f;
		} else {
			labelSpacing = 20.0f;
			origin_.y += labelSpacing;
		}

		width = width_;
		height = height_;
		// Depth is a third of the width, e.g. width 90 gives a slant of 30 units.
		float depth_ = width_ / 3.0f;
		// origin keeps this same Vector2 object, so the +768 shift below and the -768 shift before
		// bottomFace must stay paired, or origin (used later by addExtraEdges) ends up shifted.
		origin = origin_;
		// The moving parts are built off-screen to the right and slid in later
		origin_.x += 768.0f;

		frontEdge = new Segment2(origin_, makePoint(origin_.x + width_, origin_.y));
		leftEdge = new Segment2(makePoint(origin_.x, origin_.y), makePoint(origin_.x + depth_, origin_.y + height_));
		bottomEdge = new Segment2(makePoint(origin_.x + width_, origin_.y + height_), makePoint(origin_.x + depth_, origin_.y + height_));
		leftEdge.curveOffset = cross;

		Vector2 frontRight = makePoint(origin_.x + width_, origin_.y);
		Vector2[] tri = {frontRight, makePoint(frontRight.x + depth_, frontRight.y + height_), makePoint(frontRight.x, frontRight.y + height_)};
		lowerTriangle = new Curve(tri, 3, 0.0f);
		lowerTriangle.finish();
		lowerTriangle.setStyle(0, 0);

		Vector2[] leftFacePts = {origin_, makePoint(origin_.x + depth_, origin_.y + height_), makePoint(origin_.x + width_, origin_.y + height_), makePoint(origin_.x + width_, origin_.y)};
		leftFace = new Curve(leftFacePts, 4, 0.0f);
		leftFace.finish();
		leftFace.setStyle(0, 4);

		Vector2[] rightFacePts = {origin_, makePoint(origin_.x + depth_, origin_.y + height_), makePoint(origin_.x + width_ + depth_, origin_.y + height_), makePoint(origin_.x + width_, origin_.y)};
		rightFace = new Curve(rightFacePts, 4, cross);
		rightFace.finish();
		rightFace.setStyle(0, 4);

		Vector2 origRight = makePoint(origin_.x + width, origin_.y);
		backEdgeLeft = new Segment2(origRight, makePoint(origRight.x + depth_, origRight.y + height_));
		backEdgeRight = new Segment2(makePoint(depth_ + origRight.x, origRight.y + height_), makePoint(origRight.x, origRight.y + height_));
		backEdgeLeft.curveOffset = cross;
		backEdgeRight.curveOffset = cross;

		// bottomFace is built in place, not off-screen, because it only fades in and is never
		// slid.
		origin_.x -= 768.0f;
		Vector2[] bottomFacePts = {origin_, makePoint(origin_.x, origin_.y + height_), makePoint(origin_.x + width_, origin_.y + height_), makePoint(origin_.x + width_, origin_.y)};
		bottomFace = new Curve(bottomFacePts, 4, 0.0f);
		bottomFace.finish();
		bottomFace.setStyle(0, 0);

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
		frontEdge.refresh();
		leftEdge.refresh();
		bottomEdge.refresh();
		backEdgeLeft.refresh();
		backEdgeRight.refresh();

		addChild(frontEdge);
		addChild(leftEdge);
		addChild(bottomEdge);
		addChild(backEdgeLeft);
		addChild(backEdgeRight);

		baseText = new TransformedLabel(translate("base"), makePoint(768.0f, origin_.y + height_ + 30.0f));
		heightText = new TransformedLabel(translate("h"), makePoint(768.0f, origin_.y + height_ / 2.0f));
		heightText.finish();
		baseText.setColor(0xFFFF00);
		heightText.setColor(0xFFFF00);

		titleText = new TransformedLabel(translate("pxsbx=wxh"),
				makePoint(600.0f, origin_.y + height_ + 95.0f - labelSpacing / 2.0f), 0.0f);
		baseArrow = new Arc(makePoint(origin_.x + width / 2.0f + width / 3.0f, origin_.y + height_ + 13.0f), width / 2.0f);
		heightArrow = new Arc(makePoint(origin_.x - 10.0f + width, origin_.y + height_ / 2.0f), height / 2.0f);
		heightArrow.setAngle(90.0f);

		float minTitleWidth = 320.0f;
		if (hasTranslation("pxsbx_gs_needmorewidth")) {
			// The translation must parse as an integer, or parseInt throws NumberFormatException.
			// Its value is added to the base 320 width the title text is fitted into.
			minTitleWidth = Integer.parseInt(translate("pxsbx_gs_needmorewidth")) + 320.0f;
		}
		float fittedSize = MathUtils.fitTextSize(titleText.getText(), minTitleWidth, 40.0f);
		titleText.setFontSize(fittedSize);

		titleText.autoSize = true;
		titleText.scale = 1.0f;
		if (titleText.x != null) titleText.x.anchor = 4;
		if (titleText.y != null) titleText.y.anchor = 0;

		addChild(baseText);
		addChild(heightText);
		addChild(titleText);
		addChild(baseArrow);
		addChild(heightArrow);

		// No extra edges exist yet, so they are skipped here. addExtraEdges calls this again once
		// they are created.
		applyLineWidths();
	}

	@Override
	public float advance(float deltaTime) {
		updateChildren();
		step.start(deltaTime);

		// The first segment slides every part built at +768 back by the same amount. extraEdgeSide
		// takes part only if addExtraEdges ran before this segment.
		if (step.segment(100.0f) > 0.0f) {
			frontEdge.moveBy(toPixels(-768.0f), 0.0f);
			leftEdge.moveBy(toPixels(-768.0f), 0.0f);
			bottomEdge.moveBy(toPixels(-768.0f), 0.0f);
			backEdgeLeft.moveBy(toPixels(-768.0f), 0.0f);
			backEdgeRight.moveBy(toPixels(-768.0f), 0.0f);
			lowerTriangle.moveBy(toPixels(-768.0f), 0.0f);
			leftFace.moveBy(toPixels(-768.0f), 0.0f);
			if (extraEdgeSide != null) extraEdgeSide.moveBy(toPixels(-768.0f), 0.0f);
			rightFace.moveBy(toPixels(-768.0f), 0.0f);
		}

		// Once stopped, only the slide-in and the final segment run.
		if (!stopped) {
			if (step.segment(100.0f) > 0.0f)
				baseArrow.finish();

			if (step.segment(100.0f) > 0.0f)
				baseText.moveToX(toPixels(160.0f + width / 3.0f));

			// With &&, a missing label skips its step.segment call as well, so its 100-unit slot
			// drops out and later steps start sooner.
			if (baseLabel != null && step.segment(100.0f) > 0.0f)
				baseLabel.moveToX(labelX);

			if (step.segment(100.0f) > 0.0f)
				heightArrow.finish();

			if (step.segment(100.0f) > 0.0f)
				heightText.moveToX(toPixels(215.0f));

			if (heightLabel != null && step.segment(100.0f) > 0.0f)
				heightLabel.moveToX(labelX);

			// This is a 200-unit pause between labelling and folding.
			step.segment(200.0f);

			if (step.segment(400.0f) > 0.0f) {
				rightFace.fadeTo(0.0f);
				lowerTriangle.fadeTo(1.0f);
				leftFace.fadeTo(1.0f);
				if (extraEdgeDown != null) extraEdgeDown.fadeTo(1.0f);
				backEdgeRight.fadeTo(1.0f);
				if (extraEdgeSide != null) extraEdgeSide.fadeTo(0.0f);
				if (extraEdgeUp != null) extraEdgeUp.fadeTo(1.0f);
			}

			// This moves the lower triangle and its edges left by one width, onto the left side of
			// the figure.
			if (step.segment(400.0f) > 0.0f) {
				backEdgeLeft.moveBy(toPixels(-width), 0.0f);
				backEdgeRight.moveBy(toPixels(-width), 0.0f);
				if (extraEdgeDown != null) extraEdgeDown.moveBy(toPixels(-width), 0.0f);
				lowerTriangle.moveBy(toPixels(-width), 0.0f);
			}

			if (step.segment(100.0f) > 0.0f) {
				baseText.moveBy(toPixels(-width / 3.0f), 0.0f);
				baseArrow.moveBy(toPixels(-width / 3.0f), 0.0f);
			}

			if (step.segment(100.0f) > 0.0f) {
				backEdgeRight.fadeTo(1.0f);
				if (extraEdgeDown != null) extraEdgeDown.fadeTo(1.0f);
			}

			if (step.segment(100.0f) > 0.0f) {
				backEdgeLeft.fadeTo(0.0f);
				leftEdge.fadeTo(0.0f);
			}

			// titleText first fades to 2/alphaCount, and the loop then raises it one part at a
			// time. For example, alphaCount 5 goes 2/5, 3/5, 4/5, 5/5, each after a 300-unit pause
			// and a 400-unit fade.
			int alphaCount = titleText.getSonAlphaNum();

			if (step.segment(100.0f) > 0.0f) {
				bottomFace.fadeTo(1.0f);
				lowerTriangle.fadeTo(0.0f);
				leftFace.fadeTo(0.0f);
			}

			if (slantLabel != null && step.segment(100.0f) > 0.0f)
				slantLabel.moveToX(labelX);

			if (step.segment(400.0f) > 0.0f) {
				titleText.moveToX(toPixels(160.0f));
				titleText.fadeTo(2.0f / alphaCount);
			}

			// Reveal the formula one part at a time
			for (int i = 3; i <= alphaCount; i++) {
				step.segment(300.0f);
				if (step.segment(400.0f) > 0.0f)
					titleText.fadeTo(i * 1.0f / alphaCount);
			}
		}

		// The last 100-unit segment's value is what the caller receives.
		return step.segment(100.0f);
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

	@Override
	public void onReset() {

	}

	/**
	 * This needs origin, width, height and lineColor, so it is only valid after the constructor
	 * has run.
	 */
	public void addExtraEdges() {
		extraEdgeUp = new Segment2(makePoint(origin.x + width, origin.y), makePoint(origin.x + width, origin.y + height));
		// extraEdgeDown covers the same line as extraEdgeUp but runs the other way. Only
		// extraEdgeDown is slid left with the triangle.
		extraEdgeDown = new Segment2(makePoint(origin.x + width, origin.y + height), makePoint(origin.x + width, origin.y));
		extraEdgeDown.curveOffset = 0.0f;
		extraEdgeUp.curveOffset = 0.0f;

		addChild(extraEdgeUp);
		addChild(extraEdgeDown);

		extraEdgeUp.setRGB(lineColor);
		extraEdgeDown.setRGB(lineColor);
		extraEdgeUp.refresh();
		extraEdgeDown.refresh();

		float depth_ = width / 3.0f;
		// extraEdgeSide is built 768 units to the right because the opening slide moves it in with
		// the other off-screen parts.
		extraEdgeSide = new Segment2(makePoint(origin.x + depth_ + 768.0f, origin.y + height),
				makePoint(depth_ + origin.x + width + 768.0f, origin.y + height));
		addChild(extraEdgeSide);
		extraEdgeSide.setRGB(lineColor);
		extraEdgeSide.refresh();

		applyLineWidths();
	}

}
