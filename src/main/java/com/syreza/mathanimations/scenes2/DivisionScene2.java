/*
 * Animates the division 2 ÷ 3 = 2/3 as two shaded thirds of a circle. The constructor builds a
 * grey disc. For each part it adds an outer and an inner sector over the same arc, plus a 1/parts
 * marker and a count label at the arc's midpoint. It also adds the 2/3 bar, the equation text and
 * a large "1". advance is called with the elapsed time and rebuilds step from it. It then walks a
 * fixed chain of step.advance calls, each given a phase length, whose positive result gates that
 * phase's moves and zooms.
 */
package com.syreza.mathanimations.scenes2;

import android.widget.FrameLayout;

import com.syreza.mathanimations.board.MathUtils;
import com.syreza.mathanimations.geometry.Vector2;
import com.syreza.mathanimations.shapes.AngleMath;
import com.syreza.mathanimations.shapes.ColorDot;
import com.syreza.mathanimations.shapes.FractionLabel;
import com.syreza.mathanimations.shapes.TransformedLabel;

public class DivisionScene2 extends BaseScene {

	ColorDot wholeCircle;
	/**
	 * Outer and inner sectors share each arc: the outer set shows the whole split and the inner
	 * set, zoomed in later, shows the shaded share. Only indices below parts are filled or read.
	 */
	AngleMath[] outerSectors = new AngleMath[88];
	AngleMath[] innerSectors = new AngleMath[88];
	FractionLabel[] markers = new FractionLabel[88];
	TransformedLabel[] labels = new TransformedLabel[88];

	FractionLabel quotientBar;
	TransformedLabel oneLabel;
	TransformedLabel equationLabel;

	int parts, shadedCount;

	public DivisionScene2(FrameLayout container) {
		super(container);
		parts = pickPartCount();
		int count = parts;
		if (nextRandom() % 10 != 0 && count == 2) {
			count += 1;
		}
		parts = count;
		shadedCount = MathUtils.randomInRange(1, parts - 1);
		// the scene always shows 2 of 3 parts
		shadedCount = 2;
		parts = 3;

		float radius = 160;

		wholeCircle = new ColorDot(makePoint(480 + 448, 120), radius, 1);
		wholeCircle.setColor(0xdddddd);
		addChild(wholeCircle);

		float innerRadius = 80;
		for (int i = 0; i < parts; i++) {
			Vector2 p1 = makePoint(radius, 120);
			Vector2 p2 = makePoint(radius + innerRadius, 120);

			// Part i starts at 360·i/parts degrees; with parts = 3 the arcs start at 0, 120 and
			// 240.
			float startDegree = 360f * i / parts;
			float degree = 360f / parts;
			float arrowLength = 0;

			outerSectors[i] = new AngleMath(p1, p2, startDegree, degree,
					innerRadius, arrowLength);
			addChild(outerSectors[i]);

			innerSectors[i] = new AngleMath(p1, p2, startDegree, degree,
					innerRadius, arrowLength);
			addChild(innerSectors[i]);

			// The offsets aim at the middle of each arc: for parts = 3 and i = 0 the angle is π/3
			// (60 degrees), so width = 80·cos 60°·computeScale(3) = 40·computeScale(3); the marker
			// and count label share that spot.
			float width = (float) (innerRadius
					* cos(2 * PI * i / parts + 2 * PI * 0.5f / parts) * computeScale(parts));

			float height = (float) (innerRadius
					* sin(2 * PI * i / parts + 2 * PI * 0.5f / parts) * computeScale(parts));
			markers[i] = new FractionLabel(1, parts, makePoint(p1.x + width, p1.y + height), 0, 20);
			addChild(markers[i]);
			markers[i].setColor(0xffff00);
			markers[i].setLineColor(0xffff00);

			labels[i] = new TransformedLabel(MathUtils.longToString(i + 1), makePoint(width + p1.x, p1.y + height), 0);
			addChild(labels[i]);
			labels[i].setColor(0xffff00);

		}

		// With shadedCount = 2 and parts = 3 this reads "= 2÷3 = 2/3".
		equationLabel = new TransformedLabel(String.format("= %d÷%d = %d/%d", shadedCount, parts, shadedCount, parts),
				makePoint(600, 120 + 125));
		quotientBar = new FractionLabel(shadedCount, parts, makePoint(600, 120), 1, 30);
		equationLabel.setFontSize(36);
		addChild(equationLabel);

		addChild(quotientBar);

		quotientBar.setColor(0xffff00);
		quotientBar.setLineColor(0xffff00);

		// Only the first shadedCount inner sectors get the highlight colours, so the shaded share
		// is the arcs starting at 0 degrees.
		for (int i = 0; i < shadedCount; i++) {
			innerSectors[i].setColor(0xff0000);
			innerSectors[i].setFillColor(0xff00);
		}

		oneLabel = new TransformedLabel("1", makePoint(480 + radius * 2 + 160 - 32, 120));
		oneLabel.setFontSize(50);
		addChild(oneLabel);
		oneLabel.setColor(0xff0000);

	}

	@Override
	public float advance(float passed) {
		updateChildren();

		step.init(passed);

		if (step.advance(0.5f * 1000) > 0) {
			quotientBar.moveToX(toPixels(480 - 320));
		}

		if (step.advance(0.2f * 1000) > 0) {
			quotientBar.moveTo(toPixels(480 - 320), toPixels(480 - 232));
		}

		if (step.advance(0.1f * 1000) > 0) {
			wholeCircle.translateBy(toPixels(-768), 0);
			oneLabel.moveToX(toPixels(480 - 320));
		}

		if (step.advance(0.1f * 1000) > 0) {
			for (int i = 0; i < parts; i++) {
				outerSectors[i].applyZoom(1);
			}
		}

		if (step.advance(0.1f * 1000) > 0) {
			for (int i = 0; i < parts; i++) {
				labels[i].applyZoom(1);
			}
		}

		// The count labels and the "1" shown in earlier phases are zoomed out here, making room
		// for the 1/parts markers.
		if (step.advance(0.1f * 1000) > 0) {
			oneLabel.applyZoom(0);
			for (int i = 0; i < parts; i++) {
				labels[i].applyZoom(0);
			}
		}

		if (step.advance(0.1f * 1000) > 0) {
			for (int i = 0; i < parts; i++) {
				markers[i].applyZoom(1);
			}
		}

		if (step.advance(0.1f * 1000) > 0) {

			// Indices from shadedCount up are the unshaded parts: their outer sectors and markers
			// shrink to 0.1 while the shaded inner sectors grow, leaving 2 of 3 pieces in view.
			for (int i = shadedCount; i < parts; i++) {
				outerSectors[i].applyZoom(0.1f);

				markers[i].applyZoom(0.1f);
			}

			for (int i = 0; i < shadedCount; i++) {
				innerSectors[i].applyZoom(1);
			}

			wholeCircle.applyZoom(0.1f);
		}

		if (step.advance(0.1f * 1000) > 0) {
			quotientBar.moveToX(toPixels(68));
			equationLabel.moveToX(toPixels(180));
		}

		// The result of a final 100-unit step is handed back to the caller unchanged.
		return step.advance(0.1f * 1000);
	}

	/**
	 * Masking to the low 16 bits keeps the value non-negative before %, so the result is always 2
	 * through 7.
	 */
	int pickPartCount() {
		return (nextRandom() & 0xffff) % 6 + 2;
	}
}
