/*
 * Builds a tile animation for a two-number problem. The constructor takes the numbers from keypad
 * digits or picks them at random, then lays out numbered boxes and coloured tiles in rows of ten.
 * It also parks the equation labels off to the right. advance then plays the stages in order. The
 * tiles, labels and boxes share index positions across their arrays, so the box a tile moves to in
 * advance depends on the layout computed in the constructor.
 */
package com.syreza.mathanimations.scenes2;

import android.widget.FrameLayout;

import com.syreza.mathanimations.geometry.Vector2;
import com.syreza.mathanimations.geometry.ColorValue;
import com.syreza.mathanimations.shapes.TaggedRect;
import com.syreza.mathanimations.shapes.Arc;
import com.syreza.mathanimations.shapes.TransformedLabel;
import com.syreza.mathanimations.shapes.ColorDot;
import com.syreza.mathanimations.board.MathUtils;
import com.syreza.mathanimations.board.MathConfig;

public class SumAnimation extends BaseScene {
	ColorDot[] leftTiles = new ColorDot[20];
	ColorDot[] rightTiles = new ColorDot[20];

	TransformedLabel[] labels = new TransformedLabel[20];
	TransformedLabel[] spareLabels = new TransformedLabel[20];

	TaggedRect[] dividers = new TaggedRect[20];

	int total;
	int leftCount;
	int rightCount;
	boolean compact;

	boolean useGrid;
	float tileSize;
	TransformedLabel rightCountLabel;

	String leftText;
	String rightText;
	String totalText;
	TransformedLabel totalView;
	TransformedLabel leftView;
	TransformedLabel rightView;
	TransformedLabel plusView;
	TransformedLabel equalsView;
	TransformedLabel resultView;
	float barX;
	Arc brace;
	/**
	 * Static, so it is shared by every instance and stays true for the rest of the process once
	 * set.
	 */
	static boolean initialized = false;

	public SumAnimation(FrameLayout layout2) {
		super(layout2);

		// Two digits give the total, capped at 19, and a third gives the left count; if that digit
		// is larger the two are swapped, so digits 0, 7, 9 give a total of 9 with 7 on the left.
		if (MathConfig.keyboard.getInputEnd()) {
			total = MathConfig.keyboard.nextDigit() * 10 + MathConfig.keyboard.nextDigit();
			if (total > 19)
				total = 19;
			leftCount = MathConfig.keyboard.nextDigit();
			if (leftCount > total) {
				int t = leftCount;
				leftCount = total;
				total = t;
			}
			rightCount = total - leftCount;
			MathConfig.keyboard.reset();
			useSonAlpha = true;
		} else {
			// Random totals fall in 11 to 15 and left counts in 4 to 9, so the right count is 2 to
			// 11.
			total = randomTotal();
			leftCount = randomLeftCount();
			rightCount = total - leftCount;

			if (leftCount == 1)
				leftCount += 1;
			if (rightCount == 1)
				rightCount += 1;

			// fixed values replace the random ones in the first example of the process only
			if (!initialized) {
				initialized = true;
				leftCount=9;
				rightCount=3;
			}

		}

		// Recomputed because the random branch may replace the counts after the total was drawn;
		// the first-run values give 12.
		total = leftCount + rightCount;

		for (int i = 0; i < 20; i++) {
			leftTiles[i] = null;
			rightTiles[i] = null;
		}
		compact = total > 8;

		useGrid = true;
		tileSize = 30f;
		float stepX = tileSize;

		if (useGrid) {
			// rows of ten boxes, the second half of each row shifted by one pixel
			Vector2 pos = makePoint((320f - 9 * stepX) / 2f, 190f);
			// A second row of ten boxes is added only when the total exceeds ten.
			int dotCount = total > 10 ? 10 + 10 : 10;
			for (int i = 0; i < dotCount; i++) {

				float x = pos.x + i * stepX - tileSize / 2 + (float) (i % 10 >= 5 ? 1 : 0);
				// Indices 10 and up move back 300 and the next step moves them down 60, so box 12
				// starts at x 70, y 235, under box 2.
				x += (i / 10) * (-10 * stepX);

				float y = pos.y - tileSize / 2;
				y += (i / 10) * (2 * stepX);
				dividers[i] = new TaggedRect(makePoint(x, y), tileSize, tileSize, 0, -1);
				dividers[i].setMode(false);
				dividers[i].setLineW(1f);
				addChild(dividers[i]);

				if (i % 10 >= 5)
					dividers[i].setColor(0xff00);

				// Each label shows its position within its row, 1 to 10, 25 units above the row
				// centre, at a font size of about 17.
				labels[i] = new TransformedLabel(MathUtils.longToString(i % 10 + 1), makePoint(i * stepX + pos.x + (float) (i % 10 >= 5 ? 1 : 0)
						+ (i / 10) * (-10 * tileSize) , pos.y - 25f + (i / 10) * (2 * stepX)), 0);
				labels[i].setFontSize(tileSize / 35f * 20f);
				addChild(labels[i]);
			}

			String str = MathUtils.longToString(rightCount);
			Vector2 pos2 = makePoint(0, 0);
			rightCountLabel = new TransformedLabel(str, pos2, 0);
			rightCountLabel.setFontSize(tileSize / 35f * 20f);
			rightCountLabel.setColor(0xffff00);
			addChild(rightCountLabel);

			ColorValue redColor = MathUtils.redDrawable();
			ColorValue greenColor = MathUtils.greenDrawable();
			// One tile is made for every unit of the total, all kept in leftTiles; in this layout
			// the rightTiles entries stay null.
			for (int i = 0; i < total; i++) {

				float x = i * stepX + pos.x + (float) (i >= 5 ? 1 : 0);
				x += (i / 10) * (-10 * stepX);

				float y = pos.y;
				y += (i / 10) * (2 * stepX);

				leftTiles[i] = new ColorDot(makePoint(x, y), tileSize, 0f);
				leftTiles[i].setColor(0xff0000);
				addChild(leftTiles[i]);

				if (i < 10) {
					leftTiles[i].setColorValue(redColor, toPixels(tileSize));
				} else {
					// Second-row tiles are green when the left count is at least half the total by
					// integer division; for 9 and 3, 9 >= 6 gives green.
					if (leftCount >= total / 2)
						leftTiles[i].setColorValue(greenColor, toPixels(tileSize));
					else
						leftTiles[i].setColorValue(redColor, toPixels(tileSize));
				}
				leftTiles[i].zoomLevel = tileSize / 35f;

			}

			leftText = MathUtils.longToString(leftCount);
			rightText = MathUtils.longToString(rightCount);
			totalText = MathUtils.longToString(total);

			// The equation labels start at x 768, right of the tile area, and advance slides each
			// one into its column.
			totalView = new TransformedLabel(totalText, makePoint(768f, 190f / 2),
					1);
			leftView = new TransformedLabel(leftText, makePoint(768f, 190f / 2),
					1);

			rightView = new TransformedLabel(rightText, makePoint(768f, 190f / 2));
			if (leftCount == 0) {
			}

			plusView = new TransformedLabel("-", makePoint(768f, 190f / 2));
			equalsView = new TransformedLabel("=", makePoint(768f, 190f / 2));

			addChild(totalView);
			addChild(leftView);
			addChild(rightView);
			addChild(resultView);

			addChild(plusView);
			addChild(equalsView);

			totalView.setFontSize(50f);
			leftView.setFontSize(50f);
			rightView.setFontSize(50f);
			if (resultView != null)
				resultView.setFontSize(26f);
			plusView.setFontSize(50f);
			equalsView.setFontSize(50f);

			// Returning here leaves brace unset and barX at 0.
			return;
		}

		// Centres a single row holding the left tiles and then the right tiles, numbered from 1
		// across both groups.
		float startX = (320f - (total - 1) * stepX) / 2f;
		ColorValue color2 = MathUtils.greenDrawable();
		ColorValue color = MathUtils.redDrawable();
		float x = startX;

		for (int i = 0; i < leftCount; i++) {
			leftTiles[i] = new ColorDot(makePoint(x, 190f), tileSize, 0f);
			leftTiles[i].setColor(0xff0000);
			addChild(leftTiles[i]);

			labels[i] = new TransformedLabel(MathUtils.longToString(i + 1), makePoint(x, 190f - tileSize),
					0);
			if (compact) {
				labels[i].setFontSize(tileSize / 35f * 20f);
			}
			addChild(labels[i]);

			x += stepX;

			leftTiles[i].setColorValue(color2, toPixels(tileSize));
			if (compact)
				leftTiles[i].zoomLevel = tileSize / 35f;
		}
		for (int i = 0; i < rightCount; i++) {
			rightTiles[i] = new ColorDot(makePoint(x, 190f), tileSize, 0f);
			rightTiles[i].setColor(0xff);
			addChild(rightTiles[i]);

			labels[leftCount + i] = new TransformedLabel(MathUtils.longToString(leftCount + i + 1),
					makePoint(x, 190f - tileSize), 0);
			if (compact) {
				labels[leftCount + i].setFontSize(tileSize / 35f * 20f);
			}
			addChild(labels[leftCount + i]);

			x += stepX;

			rightTiles[i].setColorValue(color, toPixels(tileSize));
			if (compact)
				rightTiles[i].zoomLevel = tileSize / 35f;
		}

		leftText = MathUtils.longToString(leftCount);
		rightText = MathUtils.longToString(rightCount);
		totalText = MathUtils.longToString(total);

		totalView = new TransformedLabel(leftText, makePoint(768f, 190f / 2),
				1);
		leftView = new TransformedLabel(rightText, makePoint(768f, 190f / 2),
				1);
		rightView = new TransformedLabel(totalText, makePoint(768f, 190f / 2));

		if (leftCount == 0 && rightCount == 0) {
		} else {
			resultView = new TransformedLabel(totalText, makePoint(768f, 50f + 190f));
		}

		plusView = new TransformedLabel("+",
				makePoint(768f, 190f / 2));
		equalsView = new TransformedLabel("=",
				makePoint(768f, 190f / 2));

		addChild(totalView);
		addChild(leftView);
		addChild(rightView);
		addChild(resultView);

		addChild(plusView);
		addChild(equalsView);

		totalView.setFontSize(50f);
		leftView.setFontSize(50f);
		rightView.setFontSize(50f);
		if (resultView != null)
			resultView.setFontSize(26f);
		plusView.setFontSize(50f);
		equalsView.setFontSize(50f);

		// barX is the midpoint of the tile row, where the brace is centred under the tiles.
		barX = (x - startX - tileSize) / 2f + startX;
		if (leftCount == 0 && rightCount == 0) {
		} else {
			brace = new Arc(makePoint(barX, 25f + 190f),
					(x - startX - tileSize) / 2f);
		}
		addChild(brace);

	}

	@Override
	public float advance(float time) {
		updateChildren();

		// Starts the stage sequence from the given time before the chained calls below.
		step.init(time);

		// the equation terms slide in one after another, 53 units apart
		if (step.advance(100) > 0f)
			totalView.moveToX(toPixels(1 * 53f));
		if (step.advance(300) > 0f) {

			for (int i = 0; i < 20; i++) {
				if (leftTiles[i] != null) {
					leftTiles[i].applyZoom(1);
				}
			}

			for (int i = 0; i < 20; i++) {
				if (labels[i] != null) {
					labels[i].applyZoom(1);
				}
				if (dividers[i] != null) {
					dividers[i].applyZoom(1);
				}
			}
		}

		// An unguarded stage of 300 only adds a pause between the zoom and the next label.
		step.advance(300);

		if (step.advance(100) > 0f)
			plusView.moveToX(toPixels(2 * 53f));

		if (step.advance(100) > 0f)
			leftView.moveToX(toPixels(3 * 53f));

		// The general path runs unless the total is 10 to 14 with exactly five on the left.
		if (total < 10 || total >= 15 || leftCount != 5) {
			if (leftCount >= rightCount) {
				if (step.advance(500) > 0f) {
					// The first leftCount tiles shrink and lift by 30 units, setting apart the
					// part being taken away.
					for (int i = 0; i < leftCount; i++) {
						if (leftTiles[i] != null) {
							leftTiles[i].applyZoom(0);
							leftTiles[i].translateBy(0, -toPixels(30f));
						}
					}
				}
				if (leftCount < 10) {
					// the remaining tiles move into the first boxes
					if (step.advance(200) > 0f) {
						// ColorDot i of the second row moves onto box i - 10 in the first row.
						for (int i = 10; i < total; i++) {
							Vector2 pos = dividers[i - 10].getCenter();
							if (leftTiles[i] != null)
								leftTiles[i].moveTo(pos.x, pos.y);
						}
					}
					// Then the remaining first-row tiles fill the boxes after the moved ones. For
					// 9 and 3, tiles 10 and 11 go to boxes 0 and 1, and tile 9 goes to box 9 - 9 +
					// 2 = 2.
					if (total >= 10 && step.advance(200) > 0f) {
						for (int i = leftCount; i < 10; i++) {
							Vector2 pos = dividers[i - leftCount + (total - 10)].getCenter();
							if (leftTiles[i] != null)
								leftTiles[i].moveTo(pos.x, pos.y);
						}
					}
				}
			} else {
				// When the right count is larger, the last leftCount tiles shrink, drop 54 units
				// and then shift 768 to the right.
				if (step.advance(300) > 0f) {
					for (int i = total - leftCount; i < total; i++) {
						leftTiles[i].applyZoom(0);
					}
					for (int i = total - leftCount; i < total; i++) {
						leftTiles[i].translateBy(0, toPixels(30f) * 1.8f);
					}
				}
				if (step.advance(200) > 0f) {
					for (int i = total - leftCount; i < total; i++) {
						leftTiles[i].translateBy(toPixels(768f), 0);
					}
				}
			}
		} else if (leftCount == 5) {
			// With five on the left, tiles 5 to 9 lift out and the second-row tiles fill boxes 5
			// onward, so for a total of 13, tiles 10 to 12 land in boxes 5 to 7.
			if (step.advance(300) > 0f) {
				for (int i = 0 + leftCount; i < 10; i++) {
					if (leftTiles[i] != null) {
						leftTiles[i].applyZoom(0);
						leftTiles[i].translateBy(0, -toPixels(30f));
					}
				}
			}
			if (step.advance(200) > 0f) {
				for (int i = 10; i < total; i++) {
					Vector2 pos = dividers[i - 10 + 5].getCenter();
					if (leftTiles[i] != null)
						leftTiles[i].moveTo(pos.x, pos.y);
				}
			}
		}

		if (step.advance(100) > 0f)
			equalsView.moveToX(toPixels(4 * 53f));

		// The result label moves only when it exists.
		if (step.advance(100) > 0f && resultView != null)
			resultView.moveToX(toPixels(barX));

		if (step.advance(100) > 0f)
			rightView.moveToX(toPixels(5 * 53f));

		// The value of the last stage is returned to the caller.
		return step.advance(100);
	}

	@Override
	public String getName() {
		// Joins the total and left count with a minus sign, for example 12 - 9.
		return total + " - " + leftCount;
	}

	int randomLeftCount() {
		int n = nextRandom();
		// Masking to the low 16 bits keeps the value non-negative before the modulo, giving 4 to
		// 9.
		return (n & 0x0000FFFF) % (10 - 4) + 4;
	}

	int randomTotal() {
		int n = nextRandom();
		// The same masking gives 11 to 15.
		return (n & 0x0000FFFF) % (16 - 11) + 11;
	}
}
