/*
 * Animates the division of two fractions, denMultiplier/divisorY ÷ numMultiplier/divisorX. Both
 * fractions are rewritten over the least common multiple of the divisors, and the quotient is
 * shown as denominator/numerator, reduced when possible. The constructor computes that multiple
 * and the scaled values and builds every label. When both multipliers are 1, it also builds a
 * circle cut into divisorX sectors, three spoke rings and a bar. advance rebuilds step from the
 * elapsed time and walks a chain of step.advance calls, each given a phase length, whose positive
 * result gates one set of moves and zooms. The flipped flag and setHighlighted are read on every
 * call and steer which phases, positions and pauses apply.
 */
package com.syreza.mathanimations.scenes2;

import android.widget.FrameLayout;

import com.syreza.mathanimations.geometry.Vector2;
import com.syreza.mathanimations.shapes.AngleMath;
import com.syreza.mathanimations.shapes.ColorDot;
import com.syreza.mathanimations.shapes.FractionLabel;
import com.syreza.mathanimations.shapes.Segment2;
import com.syreza.mathanimations.shapes.SpokeContainer;
import com.syreza.mathanimations.shapes.TransformedLabel;

import java.util.Locale;

public class FractionScene extends BaseScene {

	ColorDot baseCircle;
	AngleMath[] sectors = new AngleMath[100];
	FractionLabel[] cellLabels = new FractionLabel[100];
	SpokeContainer outerRing;
	SpokeContainer midRing;
	SpokeContainer resultRing;
	FractionLabel leftFraction;
	FractionLabel rightFraction;
	FractionLabel reducedLabel;
	FractionLabel opLabel;
	TransformedLabel divideSign;
	TransformedLabel equalsSign;
	Segment2 rangeBar;

	/**
	 * cellCount holds the least common multiple of the divisors; sectorCount equals divisorX.
	 */
	int cellCount, sectorCount;
	FractionLabel productLabel;
	boolean complex;
	
	public boolean flipped;
	public boolean dimmed;

	/**
	 * numerator and denominator are the two fractions rewritten over cellCount, each times its
	 * multiplier.
	 */
	int numMultiplier, denMultiplier, divisorX, divisorY, numerator,
			denominator;
	boolean highlighted;

	Vector2 origin;

	public boolean isMixed() {
		return false;
	}

	public FractionScene(FrameLayout _pixels, int _divisorX, int _divisorY,
			int _numMulti, int _degMulti, Vector2 _position,
			int _startingIndex) {

		super(_pixels);

		divisorX = _divisorX;
		divisorY = _divisorY;

		// A zero divisor becomes 1 so the remainder tests and divisions below never divide by
		// zero.
		if (divisorX == 0) {
			divisorX = 1;
		}

		if (divisorY == 0) {
			divisorY = 1;
		}

		// Any multiplier other than 1 marks the scene complex: it is raised 85 units and drawn
		// without circle, sectors, rings or bar.
		if (_numMulti != 1 || _degMulti != 1) {
			complex = true;
		}

		float y = _position.y;
		if (complex) {
			y -= 85;
		}

		numerator = 1;
		denominator = 1;
		numMultiplier = _numMulti;
		denMultiplier = _degMulti;

		sectorCount = divisorX;
		// least common multiple of the two divisors
		cellCount = divisorX * divisorY;
		// Scanning up from the larger divisor stops at the first common multiple below the
		// product; if none is found the product stays. For example, 4 and 6 stop at 12, while 3
		// and 1 keep 3.
		for (int j = maxInt(divisorX, divisorY); j < cellCount; j++) {
			if (j % divisorX == 0 && j % divisorY == 0) {
				cellCount = j;
				break;
			}
		}
		// With divisors 4 and 6 and both multipliers 1: numerator = 12/4·1 = 3, denominator =
		// 12/6·1 = 2.
		numerator = cellCount / divisorX * numMultiplier;
		denominator = cellCount / divisorY * denMultiplier;

		origin = _position;

		if (!complex) {
			baseCircle = new ColorDot(_position, 140, 0);
			baseCircle.setColor(0xdddddd);
			addChild(baseCircle);
		}

		float innerRadius = 70;

		if (!complex) {
			for (int i = 0; i < sectorCount; i++) {
				Vector2 p1 = makePoint(_position.x + innerRadius, y);

				sectors[i] = new AngleMath(_position, p1, 360f * i / sectorCount,
						360f / sectorCount, innerRadius, 0);
				sectors[i].setShowLine(false);
				addChild(sectors[i]);

				float width = (float) (innerRadius
						* cos(2 * PI * i / sectorCount + 2 * PI * 0.5f / sectorCount) * computeScale(sectorCount));

				float height = (float) (innerRadius
						* sin(2 * PI * i / sectorCount + 2 * PI * 0.5f / sectorCount) * computeScale(sectorCount));

				cellLabels[i] = new FractionLabel(1, sectorCount, makePoint(
						_position.x + width, _position.y + height), 0, 20);
				addChild(cellLabels[i]);
			}
		}

		divideSign = new TransformedLabel("÷", makePoint(600,
				y + 122));
		equalsSign = new TransformedLabel("=", makePoint(600,
				y + 122));

		divideSign.setFontSize(30);
		equalsSign.setFontSize(30);

		addChild(divideSign);
		addChild(equalsSign);

		leftFraction = new FractionLabel(numMultiplier, sectorCount,
				makePoint(origin.x, y + 125), 0, 30);

		String str1;
		String str2;
		// The expansion label exists only when the scaled numerator exceeds 1; otherwise
		// productLabel stays null, which hasProductLabel reports and advance uses to pick its
		// branch.
		if (numerator > 1) {
			str1 = String.format(Locale.US, "%d × %d", numMultiplier, cellCount
					/ divisorX);
			str2 = String.format(Locale.US, "%d × %d", divisorX, cellCount
					/ divisorX);

			productLabel = new FractionLabel(str1, str2,
					makePoint(origin.x, y + 125), 0, 20);
			addChild(productLabel);
		} else {
			productLabel = null;
		}

		// Top is denominator and bottom numerator, so the quotient shows directly: divisors 4 and
		// 6 with multipliers 1 give 2/3, matching 1/6 ÷ 1/4.
		rightFraction = new FractionLabel(denominator, numerator,
				makePoint(600, y + 125), 1, 30);

		// Where the scaling factor is 1 only the multiplier is printed, padded with spaces toward
		// the width of the "a × b" form.
		if (cellCount / divisorX == 1) {
			str1 = String.format(Locale.US, "   %d  ", numMultiplier);
		} else {
			str1 = String.format(Locale.US, "%d × %d", numMultiplier, cellCount
					/ divisorX);
		}

		if (cellCount / divisorY == 1) {
			str2 = String.format(Locale.US, "   %d  ", denMultiplier);
		} else {
			str2 = String.format(Locale.US, "%d × %d", denMultiplier, cellCount
					/ divisorY);
		}
		opLabel = new FractionLabel(str2, str1, makePoint(600, y
				+ 125), 1, 20);
		addChild(opLabel);

		reducedLabel = null;
		// Counting down from the smaller value, the first shared divisor is the greatest one:
		// numerator 6 and denominator 4 stop at 2 and show 2/3. A fraction already in lowest terms
		// leaves reducedLabel null.
		for (int j = minInt(numerator, denominator); j > 1; j--) {
			if (numerator % j == 0 && denominator % j == 0) {

				reducedLabel = new FractionLabel(denominator / j, numerator / j,
						makePoint(600, y + 125), 1, 30);
				addChild(reducedLabel);
				break;
			}

		}

		opLabel.setColors(0xffff00, 0xff);

		addChild(leftFraction);
		addChild(rightFraction);

		if (!complex) {

			sectors[0].setColor(0xff0000);

			// The first sector is kept when the others are hidden later; its fill colour comes
			// from _startingIndex.
			sectors[0].setFillColor(_startingIndex);

			outerRing = new SpokeContainer(_position, sectorCount, 0, innerRadius);
			addChild(outerRing);

			resultRing = new SpokeContainer(_position, cellCount, 0, innerRadius);
			addChild(resultRing);

			midRing = new SpokeContainer(_position, cellCount, 0, innerRadius);
			midRing.count = numerator + 1;
			addChild(midRing);
		}

		highlighted = false;

		if (productLabel != null) {
			productLabel.setColors(0xffff00, 0xffffff);
		}

		if (!complex) {
			rangeBar = new Segment2(makePoint(848, origin.y), makePoint(
					1008, origin.y));
			addChild(rangeBar);
		}

	}

	/**
	 * Only productLabel's colours change here; the flag itself is read by advance on each call,
	 * choosing positions and whether the final swap phases run.
	 */
	public void setHighlighted(boolean _highlighted) {
		highlighted = _highlighted;
		if (productLabel != null) {
			productLabel.setColors(0xff, 0xffffff);
		}
	}

	@Override
	public float advance(float passed) {
		updateChildren();

		step.init(passed);

		// Bare step.advance calls like this one are pauses: they take up time but gate no change.
		step.advance(0.2f * 500);

		if (step.advance(0.2f * 500) > 0) {
			leftFraction.moveToX(toPixels(origin.x));
			leftFraction.applyZoom(1);
		}

		if (step.advance(0.2f * 500) > 0) {
			if (highlighted) {
				divideSign.moveToX(toPixels(480 - 320));
			}
		}

		// A complex scene has no circle, sectors, rings or rangeBar; their steps change nothing.
		if (step.advance(0.2f * 500) > 0 && !complex) {
			baseCircle.applyZoom(1);
		}

		if (step.advance(0.2f * 500) > 0 && !complex) {

			for (int i = 0; i < sectorCount; i++) {

				sectors[i].applyZoom(1);
			}
			outerRing.applyZoom(1);
		}

		// Only cellLabels[0] is zoomed in, labelling the first sector.
		if (step.advance(0.2f * 3000) > 0 && !complex) {
			for (int i = 0; i < 1; i++) {
				cellLabels[i].applyZoom(1);
			}
		}

		step.advance(0.4f * 500);

		// Without a product label and unflipped, the fraction only slides left. Otherwise the
		// expansion may replace it, and with a product label and flipped set a 600-unit pause
		// comes before the slide when highlighted, or after the swap when not.
		if (!hasProductLabel() && !flipped) {

			if (step.advance(0.6f * 500) > 0) {
				if (highlighted) {
					leftFraction.translateBy(toPixels(-50), 0);
				} else {
					leftFraction.translateBy(toPixels(-25), 0);
				}

				if (highlighted) {
					divideSign.moveToX(toPixels(480 - 370));
				}
			}

			if (step.advance(0.6f * 500) > 0 && !complex) {
				outerRing.applyZoom(0);
				resultRing.applyZoom(1);
			}

		} else {

			if (hasProductLabel() && flipped && highlighted) {
				step.advance(0.2f * 3000);
			}

			if (step.advance(0.6f * 500) > 0) {
				leftFraction.translateBy(toPixels(-50), 0);
				if (highlighted) {
					divideSign.translateBy(toPixels(-25), 0);
				}
			}

			if (step.advance(0.6f * 500) > 0) {
				if (productLabel != null) {
					leftFraction.applyZoom(0);
					productLabel.applyZoom(1);
				}

				if (!complex) {
					outerRing.applyZoom(0);
					resultRing.applyZoom(1);
				}
			}
			if (hasProductLabel() && flipped && !highlighted) {
				step.advance(0.2f * 3000);
			}
		}

		// The loop starts at 1 so sectors[0] stays while the other sectors, the base circle and
		// resultRing give way to midRing.
		if (step.advance(0.6f * 500) > 0 && !complex) {
			baseCircle.applyZoom(0);
			resultRing.applyZoom(0);
			midRing.applyZoom(1);
			for (int i = 1; i < 100; i++) {
				if (sectors[i] != null) {
					sectors[i].applyZoom(0);
				}
			}
			cellLabels[0].applyZoom(0);
		}

		if (step.advance(1f * 500) > 0) {
			if (highlighted) {
				if (productLabel != null) {
					productLabel.moveToX(toPixels(480 - 320));
				}
				leftFraction.moveToX(toPixels(480 - 320));

				// divideSign's x follows the layout: a product label and flipped together, or
				// neither, give 110; only a product label gives 100; only flipped gives 120.
				if (hasProductLabel() == flipped) {
					divideSign.moveToX(toPixels(480 - 370));
				} else if (hasProductLabel()) {
					divideSign.moveToX(toPixels(480 - 380));
				} else {
					divideSign.moveToX(toPixels(480 - 360));
				}

				equalsSign.moveToX(toPixels(480 - 270));
			} else {
				if (productLabel != null) {
					productLabel.moveToX(toPixels(60));
				}
			}
		}

		// Three sectors shift the group 17 left and more than three shift it 35, so 1 or 2 sectors
		// land at x 160. Highlighted scenes place it at origin.y + 10, others at origin.y − 80.
		if (step.advance(0.2f * 500) > 0 && !complex) {
			float offsetX = 0;
			if (divisorX == 3) {
				offsetX -= 17;
			} else if (divisorX > 3) {
				offsetX -= 35;
			}
			if (highlighted) {

				for (int i = 0; i < 100; i++) {
					if (sectors[i] != null) {
						sectors[i].moveTo(toPixels(480 - 320 + offsetX),
								toPixels(origin.y + 10));
					}

				}

				midRing.moveTo(toPixels(480 - 320 + offsetX), toPixels(origin.y + 10));
			} else {

				for (int i = 0; i < 100; i++) {
					if (sectors[i] != null) {
						sectors[i].moveTo(toPixels(480 - 320 + offsetX), toPixels(
								(origin.y - 70 - 10)));
					}

				}
				midRing.moveTo(toPixels(480 - 320 + offsetX), toPixels((origin.y - 70
						- 10)));
			}

		}

		if (step.advance(0.2f * 500) > 0 && !complex) {
			if (highlighted) {
				rangeBar.translateBy(toPixels(-768), 0);
			}
		}

		if (step.advance(0.2f * 500) > 0) {
			if (highlighted) {
				opLabel.moveToX(toPixels(480 - 220));
			}
		}

		// Only highlighted scenes play the final swaps, so their timeline runs longer; the reduced
		// fraction replaces rightFraction only when reducedLabel exists.
		if (highlighted) {

			if (step.advance(0.6f * 500) > 0) {
				opLabel.applyZoom(0);
				rightFraction.moveToX(toPixels(480 - 240));
			}

			if (reducedLabel != null) {
				if (step.advance(0.6f * 500) > 0) {

					rightFraction.applyZoom(0);
					reducedLabel.moveToX(toPixels(480 - 240));
				}
			}
		}

		return step.advance(0.2f * 500);
	}

	/**
	 * The name shows the same division that rightFraction solves, with the dividend first.
	 */
	@Override
	public String getName() {
		return String.format(Locale.US, "%d/%d  ÷  %d/%d", denMultiplier,
				divisorY, numMultiplier, divisorX);
	}

	public boolean hasProductLabel() {
		return productLabel != null;
	}
}
