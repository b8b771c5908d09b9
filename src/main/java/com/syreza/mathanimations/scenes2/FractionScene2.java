/*
 * Builds and animates the subtraction of one fraction from another. The constructor reduces both
 * inputs, finds their common denominator, and creates every label, pie wedge and spoke grid up
 * front. advance only zooms and moves those children along a timeline of consecutive stages. The
 * pie exists only in the non-compact layout, which needs both numerators to be 1 and both
 * denominators above 1; otherwise only labels are built, and every pie step is guarded by !compact
 * or a null check. leftFraction shows the second pair n2/p2, and the answer is the absolute
 * difference of the two rescaled numerators over the common denominator.
 */
package com.syreza.mathanimations.scenes2;

import android.widget.FrameLayout;

import com.syreza.mathanimations.board.MathUtils;
import com.syreza.mathanimations.geometry.Vector2;
import com.syreza.mathanimations.shapes.AngleMath;
import com.syreza.mathanimations.shapes.ColorDot;
import com.syreza.mathanimations.shapes.FractionLabel;
import com.syreza.mathanimations.shapes.SpokeContainer;
import com.syreza.mathanimations.shapes.TransformedLabel;

import java.util.Locale;

public class FractionScene2 extends BaseScene {
	public boolean showAnswer;
	public boolean interactive;
	
	boolean compact;
	
	/**
	 * These arrays hold 100 entries and are indexed by slotCount and commonDenominator without a
	 * bound check, so both must stay at or below 100.
	 */
	AngleMath[] arcs = new AngleMath[100];
	AngleMath[] highlightArcs = new AngleMath[100];
	TransformedLabel[] labels = new TransformedLabel[100];
	final Vector2 center = new Vector2();
	int leftNumerator;
	int leftDenominator;
	int rightNumerator;
	int rightDenominator;
	int commonDenominator;
	int sliceCount;
	int sliceLength;
	int cycleCount;
	int cycleLength;
	int slotCount;

	ColorDot background;
	FractionLabel leftFraction, rightFraction, improperFraction, reducedFraction, reductionFraction, multiplierText;
	FractionLabel fractionLine;
	TransformedLabel upperMinus, lowerMinus, equalsSign;
	SpokeContainer leftGrid, rightGrid;
	
	boolean expanded;

	public FractionScene2(FrameLayout layer, int p2, int p1, int n2, int n1, Vector2 pos, int highlight) {
		super(layer);
		pos = pos.copy();
		// A zero denominator is replaced by 1, so the modulo and division steps below never divide
		// by zero.
		if (p2 == 0)
			p2 = 1;
		if (p1 == 0)
			p1 = 1;

		if (n2 != 1 || n1 != 1 || p2 <= 1 || p1 <= 1) {
			compact = true;
		}

		for (int i = 0; i < 100; i++) {
			labels[i] = null;
			arcs[i] = null;
			highlightArcs[i] = null;
		}

		center.setFrom(pos);
		float newCenterY = pos.y;
		if (compact) {
			newCenterY -= 85;
		}

		rightDenominator = p2;
		leftDenominator = p1;
		rightNumerator = n2;
		leftNumerator = n1;

		int reductionN1 = n1;
		int reductionP1 = p1;
		int minn1denom = minInt(p1, n1);
		// Each match recomputes from the unreduced p1 and n1, so the last match wins, and that is
		// the largest common divisor. For n1=4 and p1=6, i=2 gives 2/3, and neither 3 nor 4
		// divides both numbers, so 2/3 is kept.
		for (int i = 2; i <= minn1denom; i++) {
			if (p1 % i == 0 && n1 % i == 0) {
				reductionP1 = p1 / i;
				reductionN1 = n1 / i;
			}
		}

		int reductionN2 = n2;
		int reductionP2 = p2;
		int minn2denom = minInt(p2, n2);
		for (int i = 2; i <= minn2denom; i++) {
			if (p2 % i == 0 && n2 % i == 0) {
				reductionP2 = p2 / i;
				reductionN2 = n2 / i;
			}
		}

		// This finds the smallest multiple of both reduced denominators below their product,
		// falling back to the product. Denominators 4 and 6 stop at j=12, while coprime 3 and 5
		// keep 15.
		int mixedDenominator = reductionP1 * reductionP2;
		for (int j = 1; j < reductionP1 * reductionP2; j++) {
			if (j % reductionP1 == 0 && j % reductionP2 == 0) {
				mixedDenominator = j;
				break;
			}
		}
		// The reduced left pair is used only when reduction changed both values and the common
		// denominator differs from p1. For example, 2/4 against 1/3 reduces to 1/2, and the common
		// denominator 6 is not 4, so 1/2 is used.
		if ((reductionP1 != p1) && (reductionN1 != n1) && (mixedDenominator != p1)) {
			// use reduced p1/n1
			p1 = reductionP1;
			n1 = reductionN1;
		}
		if ((reductionP2 != p2) && (reductionN2 != n2) && (mixedDenominator != p2)) {
			// show reduction
			reductionFraction = new FractionLabel(true, n2, p2, makePoint(center.x, newCenterY + 125), 0, 30);
			// use reduced p2/n2
			p2 = reductionP2;
			n2 = reductionN2;
		}

		// From here the right pair, reduced or not, drives the pie: cycleCount and slotCount are
		// its denominator, sliceCount is its numerator, and cycleLength is the left denominator.
		cycleCount = p2;
		cycleLength = p1;
		slotCount = cycleCount;
		sliceCount = n2;
		sliceLength = n1;

		// When one denominator divides the other, the larger one is already common, so 3 and 6
		// give 6. Otherwise j climbs from the larger value, and setting maxdenom to j lowers the
		// loop bound, so the first common multiple ends the loop: 4 and 6 stop at 12.
		if (cycleCount % cycleLength == 0 || cycleLength % cycleCount == 0) {
			// use reduction:
			commonDenominator = maxInt(cycleCount, cycleLength);
		} else {
			// smallest common multiple of both denominators
			int maxdenom = cycleCount * cycleLength;
			for (int j = maxInt(cycleCount, cycleLength); j < maxdenom; j++) {
				if (j % cycleCount == 0 && j % cycleLength == 0) {
					maxdenom = j;
				}
			}
			commonDenominator = maxdenom;
			// If the common denominator equals the original right denominator, the reduction label
			// is dropped and the pie goes back to the unreduced right fraction.
			if (commonDenominator == rightDenominator) {
				// switch back to the original right fraction
				reductionFraction = null;
				{
					sliceCount = rightNumerator;
					cycleCount = rightDenominator;
					slotCount = rightDenominator;
				}

			}
		}

		if (reductionFraction != null) {
			addChild(reductionFraction);
		}

		// Both fractions are rescaled to the common denominator. With p2=2, p1=3 and both
		// numerators 1, the common denominator is 6, leftNumerator2 is 3, rightNumerator2 is 2,
		// and the answer is 1/6.
		int leftNumerator2 = sliceCount * (commonDenominator / cycleCount);
		int rightNumerator2 = n1 * (commonDenominator / p1);

		// These labels start at x 600 and are moved to their layout x by advance.
		upperMinus = new TransformedLabel("-", makePoint(600, newCenterY + 122));
		equalsSign = new TransformedLabel("=", makePoint(600, newCenterY + 121));
		upperMinus.setFontSize(40);
		equalsSign.setFontSize(40);

		addChild(upperMinus);

		if (!compact) {
			lowerMinus = new TransformedLabel("-", makePoint(600, newCenterY));
			addChild(lowerMinus);
		}
		addChild(equalsSign);

		if (!compact) {
			fractionLine = new FractionLabel(sliceCount, slotCount, makePoint(center.x - 56, newCenterY - 70), 0, 20);
			addChild(fractionLine);
			fractionLine.setColors(16776960, 16776960);
			fractionLine.setLineColor(16776960);
		}

		if (!compact) {
			background = new ColorDot(pos, 140, 0);
			background.setColor(0xdddddd);
			addChild(background);

			// Each slot of the right denominator gets one wedge of 360/slotCount degrees, starting
			// at 360*i/slotCount with radius 70. With slotCount 4, the wedges start at 0, 90, 180
			// and 270.
			for (int i = 0; i < slotCount; i++) {
				Vector2 posi = makePoint(pos.x + 70, newCenterY);
				arcs[i] = new AngleMath(pos, posi, 360f * i / slotCount, 360f / slotCount, 70, 0);
				arcs[i].setShowLine(false);
				addChild(arcs[i]);
			}
		}

		leftFraction = new FractionLabel(true, sliceCount, slotCount, makePoint(center.x, newCenterY + 125), 0, 30);
		leftFraction.clear();

		// This label is built only when the rescaled numerator grows. For a positive numerator
		// that means the factor commonDenominator/cycleCount is above 1. multiplierText then shows
		// that same factor under both the numerator and the denominator, for example × 3 when 1/2
		// becomes 3/6.
		if (leftNumerator2 > sliceCount) {
			improperFraction = new FractionLabel(leftNumerator2, commonDenominator, makePoint(center.x - 40, newCenterY + 125), 0, 30);
			addChild(improperFraction);

			String leftn2m = String.format(Locale.US, "   × %d", commonDenominator / cycleCount);
			String rightn1m = String.format(Locale.US, "   × %d", commonDenominator / cycleCount);

			multiplierText = new FractionLabel(leftn2m, rightn1m, makePoint(center.x + 25, newCenterY + 125), 0, 30);
			multiplierText.finish();
		} else {
			improperFraction = null;
		}

		addChild(leftFraction);

		rightFraction = new FractionLabel(absValue(leftNumerator2 - rightNumerator2), commonDenominator, makePoint(600, newCenterY + 125), 1, 30);
		addChild(rightFraction);

		int gc = MathUtils.gcd(absValue(leftNumerator2 - rightNumerator2), commonDenominator);
		// The answer is divided by the value from MathUtils.gcd only when that value exceeds 1;
		// otherwise reducedFraction stays null.
		if (gc > 1) {
			reducedFraction = new FractionLabel((absValue(leftNumerator2 - rightNumerator2)) / gc, commonDenominator / gc, makePoint(240, newCenterY + 125), 0, 30);
			addChild(reducedFraction);
		}

		// The compact layout has no pie, so no arcs.
		if (!compact) {
			// arcs[0] exists here because the non-compact layout has a right denominator of at
			// least 2, so slotCount is at least 2.
			arcs[0].setColor(0xff0000);
			arcs[0].setFillColor(highlight);
		}

		if (!compact) {
			float labelFontSize = 20;
			// Past 15 slices the label size shrinks in proportion, so 30 slices give 20*15/30 =
			// 10.
			if (commonDenominator > 15) {
				labelFontSize *= (15.0 / commonDenominator);
			}
			for (int i = 0; i < commonDenominator; i++) {
				Vector2 posi = makePoint(pos.x + 70, newCenterY);
				// Wedges from rightNumerator2 up to, but not including, leftNumerator2 mark the
				// difference. With 6 slices, 3 and 2, only wedge 2 is highlighted.
				if (i >= rightNumerator2 && i < leftNumerator2) {
					highlightArcs[i] = new AngleMath(pos, posi, 360f * i / commonDenominator, 360f / commonDenominator, 70, 0);
					addChild(highlightArcs[i]);
					highlightArcs[i].setFillColor(16776960);
					highlightArcs[i].setColor(0xff0000);
					highlightArcs[i].setShowLine(false);
				}

				// Each label sits at the angular middle of its slice, which is 2πi/cd plus half a
				// slice.
				float x = (float) (70 * cos(PI * 2.0 * i / commonDenominator + PI * 2.0 * 0.5 / commonDenominator) * computeScale(commonDenominator));
				float y = (float) (70 * sin(PI * 2.0 * i / commonDenominator + PI * 2.0 * 0.5 / commonDenominator) * computeScale(commonDenominator));
				// k is the number of common slices inside one right-denominator slice, so the
				// numbers count 1..k and then restart. With cd 6 and cycleCount 2, they read 1 2 3
				// 1 2 3.
				int k = commonDenominator / cycleCount;
				int l = i % k;

				labels[i] = new TransformedLabel(MathUtils.longToString((long) (l + 1)), makePoint(x + pos.x, y + pos.y), 0);
				int shift = 8;
				// Shifting 0xff0000 right by 0, 8 or 16 bits gives red, green or blue. An even
				// cycleCount alternates the first two colors from group to group, and an odd
				// cycleCount cycles through all three.
				int count = cycleCount % 2 == 0 ? (i / k) % 2 : (i / k) % 3;
				labels[i].setColor(0xff0000 >> (count * shift));
				labels[i].setFontSize(labelFontSize);
				addChild(labels[i]);
			}
		}

		if (!compact) {
			// leftGrid draws spokes for the common slices and rightGrid for the right denominator;
			// advance swaps one for the other during the conversion.
			leftGrid = new SpokeContainer(pos, commonDenominator, 0, 70);
			addChild(leftGrid);

			rightGrid = new SpokeContainer(pos, cycleCount, 0, 70);
			addChild(rightGrid);
		}
		expanded = false;
		
		// add after everything:
		if(multiplierText!=null){
			addChild(multiplierText);
		}
	}

	@Override
	public float advance(float time) {
		updateChildren();

		step.init(time);
		float dt = 200;
		// With a reduction label, that label appears first and is then replaced by leftFraction
		// after 300. Without one, leftFraction appears and is followed by a 300 pause, so both
		// paths last 500. The non-interactive path lasts 200.
		if (interactive || hasReduction()) {
			if (reductionFraction != null) {
				dt = 200;
				if (step.advance(dt) > 0) {
					reductionFraction.applyZoom(1);
					if (expanded) {
						upperMinus.moveToX(toPixels(160));
					}
				}
				dt = 300;
				if (step.advance(dt) > 0) {
					reductionFraction.applyZoom(0);
					leftFraction.moveToX(toPixels(center.x));
					leftFraction.applyZoom(1);
				}
			} else {
				dt = 200;
				if (step.advance(dt) > 0) {
					leftFraction.moveToX(toPixels(center.x));
					leftFraction.applyZoom(1);
					if (expanded) {
						upperMinus.moveToX(toPixels(160));
					}
				}
				dt = 300; // pause
				step.advance(dt);
			}
		} else {
			dt = 200;
			if (step.advance(dt) > 0) {
				leftFraction.moveToX(toPixels(center.x));
				leftFraction.applyZoom(1);
				if (expanded) {
					upperMinus.moveToX(toPixels(160));
				}
			}
		}

		// show bar:
		dt = 100;
		// step.advance is evaluated before !compact, so this stage still takes its time in the
		// compact layout, where background and lowerMinus are null.
		if (step.advance(dt) > 0 && !compact) {
			background.applyZoom(1);
			lowerMinus.moveToX(toPixels(160));
		}

		// show arcs
		dt = 600;
		if (step.advance(dt) > 0 && !compact) {
			for (int i = 0; i < slotCount; i++) {
				arcs[i].applyZoom(1);
			}
			rightGrid.applyZoom(1);
			fractionLine.applyZoom(1);
		}

		dt = 300; // pause
		step.advance(dt);

		if (hasImproperFraction() || showAnswer) {
			// When expanded, the 800 pause comes before the conversion; when not expanded, it
			// comes after it, further below.
			if (hasImproperFraction() && showAnswer && expanded) {
				dt = 800;
				step.advance(dt);
			}

			if (improperFraction != null) {
				// convert to improper fraction
				dt = 400;
				if (step.advance(dt) > 0) {
					if (!compact) {
						rightGrid.applyZoom(0);
						leftGrid.applyZoom(1);
					}
					// The !compact test sits in the loop condition because labels are only filled
					// in the non-compact layout.
					for (int i = 0; !compact && i < commonDenominator; i++) {
						labels[i].applyZoom(1);
					}
					leftFraction.moveBy(50);

					if(multiplierText!=null){
						multiplierText.applyZoom(1);
					}
				}
				dt = 200;
				if (step.advance(dt) > 0) {
					if (improperFraction != null) {
						improperFraction.applyZoom(1);
					}
				}
				dt = 200;
				if (step.advance(dt) > 0) {
					// hide factor
					if(multiplierText!=null){
						multiplierText.applyZoom(0);
					}
					// hide normal fraction, show improper
					leftFraction.applyZoom(0);
					if (improperFraction != null) {
						improperFraction.applyZoom(1);
					}
				}
			} else {
				dt = 200;
				if (step.advance(dt) > 0) {
					leftFraction.moveToX(toPixels(center.x));
				}
				dt = 600; // pause
				step.advance(dt);
			}

			if (hasImproperFraction() && showAnswer && !expanded) {
				dt = 800;
				step.advance(dt);
			}
		}

		dt = 100;
		if (step.advance(dt) > 0) {
			if (expanded) {
				if (improperFraction != null) {
					improperFraction.moveToX(toPixels(160));
				}
				if(multiplierText!=null){
					multiplierText.moveToX(toPixels(160));
				}
				leftFraction.moveToX(toPixels(160));

				upperMinus.moveToX(toPixels(120));
				equalsSign.moveToX(toPixels(200));
			} else {
				if (improperFraction != null) {
					improperFraction.moveToX(toPixels(80));
				}
				if(multiplierText!=null){
					multiplierText.moveToX(toPixels(80));
				}
				leftFraction.moveToX(toPixels(80));
			}
		}

		dt = 100;
		if (step.advance(dt) > 0) {
			if (expanded && !compact) {
				for (int i = 1; i < cycleCount; i++) {
					arcs[i].applyZoom(0);
				}
			}
			// Only the first k labels, one right-denominator slice, stay visible; hiding starts at
			// commonDenominator/cycleCount.
			for (int i = (commonDenominator / cycleCount); !compact && i < commonDenominator; i++) {
				labels[i].applyZoom(0);
			}
		}
		// leftGrid is null in the compact layout, so there the 300 stage is never reserved and the
		// compact timeline gets shorter from this point on.
		if (leftGrid == null) {
			// skip animation
		} else if (step.advance(300) > 0) {
			if (expanded) {
				// In the expanded layout, every pie part moves left: wedges and grids go to x 80,
				// and labels shift by -160.
				for (int i = 0; i < 100; i++) {
					if (arcs[i] != null)
						arcs[i].moveTo(toPixels(80), toPixels(center.y));
					if (labels[i] != null)
						labels[i].translateBy(toPixels(-160), 0);
				}
				leftGrid.moveTo(toPixels(80), toPixels(center.y));
				rightGrid.moveTo(toPixels(80), toPixels(center.y));
			}
		}

		dt = 100;
		if (step.advance(dt) > 0) {
			if (expanded && !compact) {
				rightGrid.applyZoom(0);
				leftGrid.applyZoom(0);
			}
		}

		// Short-circuiting means that when labels[0] is null, as in the compact layout,
		// step.advance(300) is not called and this stage adds no time.
		if ((labels[0] == null) // skip animation
				|| step.advance(300) <= 0) {
		} else {
			if (!expanded) {
				// show "top" fraction arcs:
				for (int i = 0; i < 100; i++) {
					if (highlightArcs[i] != null)
						highlightArcs[i].applyZoom(1);
				}
			}

			// hide original arcs:
			for (int i = 0; i < slotCount; i++) {
				if (arcs[i] != null) {
					arcs[i].applyZoom(0);
				}
			}

			for (int i = 0; i < 100; i++) {
				if (labels[i] != null)
					labels[i].applyZoom(0);
			}
		}

		dt = 100;
		step.advance(dt);

		// show subtraction answer
		dt = 100;
		if (step.advance(dt) > 0) {
			if (expanded)
				rightFraction.moveToX(toPixels(240));
		}

		// replace the answer by its reduced form
		if (expanded && reducedFraction != null) {
			if (step.advance(200) > 0) {
				rightFraction.applyZoom(0);
			}

			if (step.advance(200) > 0) {
				reducedFraction.applyZoom(1);
			}
		}

		return step.advance(100);
	}

	public void setExpanded(boolean b) {
		expanded = b;
	}

	@Override
	public String getName() {
		// This uses the constructor inputs before reduction, with any zero denominator already
		// turned into 1.
		return String.format(Locale.US, "%d/%d  -  %d/%d", leftNumerator, leftDenominator, rightNumerator, rightDenominator);
	}

	public boolean hasImproperFraction() {
		return improperFraction != null;
	}
	
	public boolean hasReduction(){
		return reductionFraction!=null;
	}
}
