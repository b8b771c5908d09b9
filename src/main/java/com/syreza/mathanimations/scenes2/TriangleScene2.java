/*
 * Animates the triangle area formula by doubling a triangle into a parallelogram. The constructor
 * optionally adds header labels for base, height and area when their translations exist, moving
 * the triangle down by their total height. It then builds four outlines 768 units to the right
 * (the triangle, a copy to rotate, a final triangle and the parallelogram), along with dashed
 * height guides, arcs along the base and the height, and two formula labels. Each advance call
 * replays the step cues: the shapes slide in, the base and height are marked, the copy turns half
 * a turn about the midpoint of V and W, and both formulas grow in piece by piece. A header label
 * that is absent has no cue, so the timeline gets shorter.
 */
package com.syreza.mathanimations.scenes2;

import android.widget.FrameLayout;
import com.syreza.mathanimations.geometry.Vector2;
import com.syreza.mathanimations.shapes.Arc;
import com.syreza.mathanimations.shapes.Polygon;
import com.syreza.mathanimations.shapes.Segment2;
import com.syreza.mathanimations.shapes.TransformedLabel;
import com.syreza.mathanimations.board.MathUtils;

public class TriangleScene2 extends BaseScene {
	Vector2 pointU, pointV, pointW, midpoint;
	Polygon outlineK, outlineL, outlineM, outlineN;
	TransformedLabel baseTextLabel, heightTextLabel;
	TransformedLabel heightLabel, areaLabel, baseLabel, areaLabel1, areaLabel2;
	Segment2 arrowI, arrowJ;
	Arc arcBase, arcHeight;

	/**
	 * Adds 12 for each header label present. It moves the triangle down and lifts both formula
	 * labels by 0.7 of this amount.
	 */
	float totalLabelHeight = 0;
	/**
	 * Left x that centres the widest header label in a width of toPixels(320). For example, if
	 * that width is 320 and the widest label is 100, the result is 110.
	 */
	float labelX;

	public TriangleScene2(FrameLayout layer, Vector2 v1, Vector2 v2, Vector2 v3) {
		super(layer);

		if (hasTranslation("sjx_base=?")
				|| hasTranslation("sjx_h=?")
				|| hasTranslation("sjx_a=?")) {
			// Each label present takes the next 16-unit row, starting at 16. With only h and a
			// present, h sits at y 16 and a at y 32.
			float startY = 16;
			if (hasTranslation("sjx_base=?")) {
				baseLabel = new TransformedLabel(translate("sjx_base=?"),
						makePoint(768, 16));
				startY += 16;
				totalLabelHeight += 12;
			}
			if (hasTranslation("sjx_h=?")) {
				heightLabel = new TransformedLabel(translate("sjx_h=?"),
						makePoint(768, startY));
				startY += 16;
				totalLabelHeight += 12;
			}
			if (hasTranslation("sjx_a=?")) {
				areaLabel = new TransformedLabel(translate("sjx_a=?"),
						makePoint(768, startY));
				totalLabelHeight += 12;
			}
			if (baseLabel != null) {
				baseLabel.setColor(0xEEEEFF);
			}
			if (heightLabel != null) {
				heightLabel.setColor(0xEEEEFF);
			}
			if (areaLabel != null) {
				areaLabel.setColor(0xEEEEFF);
			}

			if (baseLabel != null) {
				baseLabel.setFontSize(14);
			}
			if (heightLabel != null) {
				heightLabel.setFontSize(14);
			}
			if (areaLabel != null) {
				areaLabel.setFontSize(14);
			}
			if (baseLabel != null) {
				baseLabel.alignLeft();
			}
			if (heightLabel != null) {
				heightLabel.alignLeft();
			}
			if (areaLabel != null) {
				areaLabel.alignLeft();
			}

			if (baseLabel != null) {
				addChild(baseLabel);
			}
			if (heightLabel != null) {
				addChild(heightLabel);
			}
			if (areaLabel != null) {
				addChild(areaLabel);
			}

			// This y shift stays on the caller's vectors; only the later x shift is undone.
			v1.y += totalLabelHeight;
			v2.y += totalLabelHeight;
			v3.y += totalLabelHeight;
			float maxW = 0;
			if (baseLabel != null) {
				maxW = baseLabel.getContentWidth();
			}
			if (heightLabel != null) {
				// Because of the negation, heightLabel also wins a tie, which gives the same
				// maximum.
				if (!(maxW > heightLabel.getContentWidth())) {
					maxW = heightLabel.getContentWidth();
				}
			}
			if (areaLabel != null) {
				if (areaLabel.getContentWidth() > maxW) {
					maxW = areaLabel.getContentWidth();
				}
			}
			labelX = (toPixels(320) - maxW) / 2;
		}

		pointU = v1;
		pointV = v2;
		pointW = v3;
		midpoint = makePoint((pointW.x + pointV.x) / 2, (pointW.y + pointV.y) / 2);

		// Shapes are built 768 to the right, and the first cue of advance slides them back. The
		// subtraction after them restores the points for the labels and arcs.
		pointU.x += 768;
		pointV.x += 768;
		pointW.x += 768;

		{
			// triangle
			Vector2[] points = { pointU, pointV, pointW };
			outlineK = new Polygon(points, 3, 1.0f);
			outlineK.lineWidth = 2;
			addChild(outlineK);
		}
		{
			// triangle shown at the end
			Vector2[] points = { pointU, pointV, pointW };
			outlineM = new Polygon(points, 3, 0);
			outlineM.lineWidth = 2;
			addChild(outlineM);
		}
		{
			// triangle copy that gets rotated around the midpoint
			Vector2[] points = { pointU, pointV, pointW };
			outlineL = new Polygon(points, 3, 1.0f);
			outlineL.lineWidth = 2;
			addChild(outlineL);
		}
		{
			// parallelogram formed by the two triangles
			Vector2[] points = { pointU, pointV, makePoint(pointW.x +
					(pointV.x - pointU.x), pointW.y), pointW };
			outlineN = new Polygon(points, 4, 0);
			outlineN.lineWidth = 2;
			addChild(outlineN);
		}

		// The vertical from W down to U's y marks the height.
		arrowI = new Segment2(pointW, makePoint(pointW.x, pointU.y), 0);
		arrowI.dashed = true;
		arrowI.setRGB(0xFFFF00);
		arrowI.setLineW(1.5f);
		arrowI.enableAll();
		addChild(arrowI);
		// When W lies to the right of both U and V, arrowJ extends the base from V to the foot of
		// the height. When W lies to the left of both, it runs from U instead. If neither holds,
		// arrowJ stays null.
		if (pointU.x < pointW.x && pointV.x < pointW.x) {
			arrowJ = new Segment2(pointV, makePoint(pointW.x, pointU.y), 0);
			arrowJ.dashed = true;
			arrowJ.setRGB(0xFFFF00);
			arrowJ.setLineW(1.5f);
			addChild(arrowJ);
			arrowI.rounded = true;
		} else if (pointU.x > pointW.x && pointV.x > pointW.x) {
			arrowJ = new Segment2(pointU, makePoint(pointW.x, pointU.y), 0);
			arrowJ.dashed = true;
			arrowJ.setRGB(0xFFFF00);
			arrowJ.setLineW(1.5f);
			addChild(arrowJ);
		} else {
			arrowI.rounded = true;
		}
		pointU.x -= 768;
		pointV.x -= 768;
		pointW.x -= 768;

		// bottom label for base of triangle
		baseTextLabel = new TransformedLabel(translate("sjx_base"), makePoint(480, pointU.y + 30));
		// side label for height of triangle
		heightTextLabel = new TransformedLabel(translate("sjx_h"), makePoint(480, (pointW.y + pointU.y) / 2));
		heightTextLabel.alignLeft();

		baseTextLabel.setColor(0xFFFF00);
		heightTextLabel.setColor(0xFFFF00);

		// Both formula labels sit below U, raised by 0.7 of totalLabelHeight so the header rows
		// don't push them too far down.
		areaLabel1 = new TransformedLabel(translate("sjx_mj_gs1"),
				makePoint(600, pointU.y + 85 - totalLabelHeight * 0.7f), 0);

		areaLabel1.setColor(0xF3F3F3);
		float fs = MathUtils.fitTextSize(areaLabel1.getDisplayText(), 320, 26);
		areaLabel1.setFontSize(fs);

		areaLabel2 = new TransformedLabel(translate("sjx_mj_gs2"),
				makePoint(600, 145 + pointU.y - totalLabelHeight * 0.7f), 0);
		areaLabel2.setColor(0xFFFFFF);
		areaLabel2.flipped = true;
		areaLabel2.zoom = 1;

		areaLabel1.flipped = true;
		areaLabel1.zoom = 1;

		arcBase = new Arc(makePoint(
				(pointU.x + pointV.x) / 2, pointU.y + 13),
				(pointV.x - pointU.x) / 2);

		// The radius is half of U.y minus W.y, and the arc is set at -90 so it lies beside the
		// height line.
		arcHeight = new Arc(makePoint(
				pointW.x + 6, (pointW.y + pointU.y) / 2),
				(pointU.y - pointW.y) / 2);
		arcHeight.setAngle(-90);

		float boxWidth = 320;
		// The translation must be a plain integer. Otherwise Integer.parseInt throws
		// NumberFormatException and construction fails.
		if (hasTranslation("sjx_mj_gs2_needmorewidth")) {
			String value = translate("sjx_mj_gs2_needmorewidth");
			boxWidth += Integer.parseInt(value);
		}
		float fs2 = MathUtils.fitTextSize(areaLabel2.getDisplayText(), boxWidth, 26);

		areaLabel2.setFontSize(fs2);

		addChild(baseTextLabel);
		addChild(heightTextLabel);
		addChild(areaLabel1);
		addChild(areaLabel2);
		addChild(arcBase);
		addChild(arcHeight);

		// The second value is a fill palette index (0 red, 4 cyan); the formula markers below take
		// the same indexes, so each matches the colour of its shape.
		outlineK.setColors(0xFFFFFF, 0);
		outlineL.setColors(0xFFFFFF, 4);
		outlineM.setColors(0xFFFFFF, 0);
		outlineN.setColors(0xFFFFFF, 4);
		// The first marker of areaLabel1 takes index 4, matching the parallelogram. areaLabel2
		// gets 0 and then 4, matching the triangle and then the parallelogram.
		if (areaLabel1 != null && areaLabel1.firstMarker != null) {
			areaLabel1.firstMarker.fillColorIndex = 4;
		}
		if (areaLabel2 != null && areaLabel2.firstMarker != null) {
			areaLabel2.firstMarker.fillColorIndex = 0;
		}
		if (areaLabel2 != null && areaLabel2.secondMarker != null) {
			areaLabel2.secondMarker.fillColorIndex = 4;
		}
	}

	@Override
	public float advance(float timeDelta) {
		updateChildren();

		step.init(timeDelta);

		if (step.advance(100) > 0) {
			outlineK.translateBy(toPixels(-768), 0);
			outlineL.translateBy(toPixels(-768), 0);
			outlineM.translateBy(toPixels(-768), 0);
			outlineN.translateBy(toPixels(-768), 0);
		}

		if (step.advance(100) > 0) {
			arcBase.finish();
		}
		if (step.advance(100) > 0) {
			baseTextLabel.moveToX(toPixels((pointU.x + pointV.x)) / 2);
			this.arrowI.translateBy(toPixels(-768), 0);
			if (arrowJ != null) {
				arrowJ.translateBy(toPixels(-768), 0);
			}
		}
		// This cue exists only when the label does, so every later cue starts earlier when the
		// label is absent.
		if (baseLabel != null) {
			if (step.advance(100) > 0) {
				baseLabel.moveToX(labelX);
			}
		}

		if (step.advance(100) > 0) {
			arrowI.applyZoom(1.0f);
			if (arrowJ != null) {
				arrowJ.applyZoom(1.0f);
			}
		}
		if (step.advance(100) > 0) {
			arcHeight.finish();
		}
		if (step.advance(100) > 0) {
			heightTextLabel.moveToX(toPixels(pointW.x + 17));
		}

		if (heightLabel != null) {
			if (step.advance(100) > 0) {
				heightLabel.moveToX(labelX);
			}
		}

		// A 300 pause before the rotation.
		step.advance(300);
		if (step.advance(500) > 0) {
			// rotate the triangle copy half a turn around the midpoint
			Vector2 pt = makePoint(toPixels(midpoint.x),
					toPixels(midpoint.y));
			// A half turn about the midpoint of V and W puts the copy against the original,
			// forming the parallelogram shown by outlineN.
			outlineL.rotateAround(pt, -180);
		}
		if (step.advance(300) > 0) {

			outlineN.applyZoom(1.0f);
			// The two triangles drop to 0.05 while the parallelogram appears at 1.0.
			outlineK.applyZoom(0.05f);
			outlineL.applyZoom(0.05f);
		}
		if (areaLabel != null) {
			if (step.advance(100) > 0) {
				areaLabel.moveToX(labelX);
			}
		}

		// Zoom grows in steps of 1/alphaNum, starting at 2/alphaNum. For alphaNum 5, the cues give
		// 0.4, 0.6, 0.8 and then 1.0, and the loop runs alphaNum−2 times.
		int alphaNum = areaLabel1.getSonAlphaNum();
		if (step.advance(300) > 0) {
			areaLabel1.moveToX(toPixels(160));
			areaLabel1.applyZoom(2.0f / alphaNum);
		}
		for (int i = 3; i <= alphaNum; i++) {
			if (step.advance(300) > 0) {
				areaLabel1.applyZoom(i * 1.0f / alphaNum);
			}
		}
		step.advance(300);
		if (step.advance(300) > 0) {
			// show the single triangle again
			outlineN.applyZoom(0.0f);
			outlineK.applyZoom(0.0f);
			outlineL.applyZoom(0.2f);
			outlineM.applyZoom(1.0f);
		}
		alphaNum = areaLabel2.getSonAlphaNum();
		if (step.advance(700) > 0) {
			areaLabel2.moveToX(toPixels(160));
			areaLabel2.applyZoom(2.0f / alphaNum);
		}
		for (int i = 3; i <= alphaNum; i++) {
			if (step.advance(500) > 0) {
				areaLabel2.applyZoom(i * 1.0f / alphaNum);
			}
		}

		// The caller gets the value of the last cue.
		return step.advance(100);
	}
}
