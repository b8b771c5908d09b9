package com.syreza.mathanimations.scenes2;

import android.widget.FrameLayout;

import com.syreza.mathanimations.core.Point;
import com.syreza.mathanimations.core.Texture;
import com.syreza.mathanimations.shapes.Box;
import com.syreza.mathanimations.shapes.Brace;
import com.syreza.mathanimations.shapes.Label;
import com.syreza.mathanimations.shapes.Tile;
import com.syreza.mathanimations.util.Assets;
import com.syreza.mathanimations.board.Input;

public class SumAnimation extends BaseScene {
	Tile[] leftTiles = new Tile[20];
	Tile[] rightTiles = new Tile[20];

	Label[] labels = new Label[20];
	Label[] spareLabels = new Label[20];

	Box[] dividers = new Box[20];

	int total;
	int leftCount;
	int rightCount;
	boolean compact;

	boolean useGrid;
	float tileSize;
	Label rightCountLabel;

	String leftText;
	String rightText;
	String totalText;
	Label totalView;
	Label leftView;
	Label rightView;
	Label plusView;
	Label equalsView;
	Label resultView;
	float barX;
	Brace brace;

	public SumAnimation(FrameLayout layout2) {
		super(layout2);

		if (Input.current.getInputEnd()) {
			// Two input digits form the total, so it starts at 0..99 and is capped at 19. That cap
			// keeps every index below the 20-slot arrays.
			total = Input.current.nextDigit() * 10 + Input.current.nextDigit();
			if (total > 19)
				total = 19;
			leftCount = Input.current.nextDigit();
			// If the third digit exceeds the total, the two are swapped so that rightCount is
			// never negative. For example, digits 0,3,7 give leftCount 3, total 7 and rightCount
			// 4.
			if (leftCount > total) {
				int t = leftCount;
				leftCount = total;
				total = t;
			}
			rightCount = total - leftCount;
			Input.current.clear();
			useSonAlpha = true;
		} else {
			total = randomTotal();
			leftCount = randomLeftCount();
			rightCount = total - leftCount;

			if (leftCount == 1)
				leftCount += 1;
			if (rightCount == 1)
				rightCount += 1;

			// fixed values replace the random ones
			leftCount=9;
			rightCount=3;

		}

		// The total is recomputed from the two counts so that it matches any adjusted or fixed
		// count. With 9 and 3 it is 12.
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
			Point pos = makePoint((320f - 9 * stepX) / 2f, 190f);
			// One row of ten boxes is drawn, or two rows once the total exceeds 10. Each array
			// therefore needs at least 20 slots.
			int dotCount = total > 10 ? 10 + 10 : 10;
			for (int i = 0; i < dotCount; i++) {

				// Index i/10 moves boxes in the second row back ten steps and down two steps. With
				// stepX 30, pos.x is 25, so box 12 gets x 70 and y 235.
				float x = pos.x + i * stepX - tileSize / 2 + (float) (i % 10 >= 5 ? 1 : 0);
				x += (i / 10) * (-10 * stepX);

				float y = pos.y - tileSize / 2;
				y += (i / 10) * (2 * stepX);
				dividers[i] = new Box(makePoint(x, y), tileSize, tileSize, 0, -1);
				dividers[i].setMode(false);
				dividers[i].setLineW(1f);
				addChild(dividers[i]);

				if (i % 10 >= 5)
					dividers[i].setColor(0xff00);

				labels[i] = new Label(Assets.numberText(i % 10 + 1), makePoint(i * stepX + pos.x + (float) (i % 10 >= 5 ? 1 : 0)
						+ (i / 10) * (-10 * tileSize) , pos.y - 25f + (i / 10) * (2 * stepX)), 0);
				labels[i].setFontSize(tileSize / 35f * 20f);
				addChild(labels[i]);
			}

			String str = Assets.numberText(rightCount);
			Point pos2 = makePoint(0, 0);
			rightCountLabel = new Label(str, pos2, 0);
			rightCountLabel.setFontSize(tileSize / 35f * 20f);
			rightCountLabel.setColor(0xffff00);
			addChild(rightCountLabel);

			Texture redColor = Assets.redTexture();
			Texture greenColor = Assets.greenTexture();
			for (int i = 0; i < total; i++) {

				float x = i * stepX + pos.x + (float) (i >= 5 ? 1 : 0);
				x += (i / 10) * (-10 * stepX);

				float y = pos.y;
				y += (i / 10) * (2 * stepX);

				leftTiles[i] = new Tile(makePoint(x, y), tileSize, 0f);
				leftTiles[i].setColor(0xff0000);
				addChild(leftTiles[i]);

				if (i < 10) {
					leftTiles[i].setTexture(redColor, toPixels(tileSize));
				} else {
					// The second-row colour depends on integer half of the total. With 9 of 12, 9
					// >= 6 gives green.
					if (leftCount >= total / 2)
						leftTiles[i].setTexture(greenColor, toPixels(tileSize));
					else
						leftTiles[i].setTexture(redColor, toPixels(tileSize));
				}
				leftTiles[i].setScale(tileSize / 35f);

			}

			leftText = Assets.numberText(leftCount);
			rightText = Assets.numberText(rightCount);
			totalText = Assets.numberText(total);

			totalView = new Label(totalText, makePoint(768f, 190f / 2),
					1);
			leftView = new Label(leftText, makePoint(768f, 190f / 2),
					1);

			rightView = new Label(rightText, makePoint(768f, 190f / 2));
			if (leftCount == 0) {
			}

			plusView = new Label("-", makePoint(768f, 190f / 2));
			equalsView = new Label("=", makePoint(768f, 190f / 2));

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

			// The grid branch returns here. The row layout below runs only when useGrid is false.
			return;
		}

		// This centres the row of tile centres on a width of 320. A total of 12 gives a startX of
		// -5.
		float startX = (320f - (total - 1) * stepX) / 2f;
		Texture color2 = Assets.greenTexture();
		Texture color = Assets.redTexture();
		float x = startX;

		for (int i = 0; i < leftCount; i++) {
			leftTiles[i] = new Tile(makePoint(x, 190f), tileSize, 0f);
			leftTiles[i].setColor(0xff0000);
			addChild(leftTiles[i]);

			labels[i] = new Label(Assets.numberText(i + 1), makePoint(x, 190f - tileSize),
					0);
			if (compact) {
				labels[i].setFontSize(tileSize / 35f * 20f);
			}
			addChild(labels[i]);

			x += stepX;

			leftTiles[i].setTexture(color2, toPixels(tileSize));
			if (compact)
				leftTiles[i].setScale(tileSize / 35f);
		}
		for (int i = 0; i < rightCount; i++) {
			rightTiles[i] = new Tile(makePoint(x, 190f), tileSize, 0f);
			rightTiles[i].setColor(0xff);
			addChild(rightTiles[i]);

			labels[leftCount + i] = new Label(Assets.numberText(leftCount + i + 1),
					makePoint(x, 190f - tileSize), 0);
			if (compact) {
				labels[leftCount + i].setFontSize(tileSize / 35f * 20f);
			}
			addChild(labels[leftCount + i]);

			x += stepX;

			rightTiles[i].setTexture(color, toPixels(tileSize));
			if (compact)
				rightTiles[i].setScale(tileSize / 35f);
		}

		leftText = Assets.numberText(leftCount);
		rightText = Assets.numberText(rightCount);
		totalText = Assets.numberText(total);

		totalView = new Label(leftText, makePoint(768f, 190f / 2),
				1);
		leftView = new Label(rightText, makePoint(768f, 190f / 2),
				1);
		rightView = new Label(totalText, makePoint(768f, 190f / 2));

		if (leftCount == 0 && rightCount == 0) {
		} else {
			resultView = new Label(totalText, makePoint(768f, 50f + 190f));
		}

		plusView = new Label("+",
				makePoint(768f, 190f / 2));
		equalsView = new Label("=",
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

		// Here x has reached startX + total * stepX, so barX is midway between the first and last
		// tile centres. The brace takes half that span as its size.
		barX = (x - startX - tileSize) / 2f + startX;
		if (leftCount == 0 && rightCount == 0) {
		} else {
			brace = new Brace(makePoint(barX, 25f + 190f),
					(x - startX - tileSize) / 2f);
		}
		addChild(brace);

	}

	@Override
	public float advance(float time) {
		updateChildren();

		step.setTime(time);

		// the equation terms slide in one after another, 53 units apart
		if (step.phase(100) > 0f)
			totalView.slideTo(toPixels(1 * 53f));
		if (step.phase(300) > 0f) {

			for (int i = 0; i < 20; i++) {
				if (leftTiles[i] != null) {
					leftTiles[i].fadeTo(1);
				}
			}

			for (int i = 0; i < 20; i++) {
				if (labels[i] != null) {
					labels[i].fadeTo(1);
				}
				if (dividers[i] != null) {
					dividers[i].fadeTo(1);
				}
			}
		}

		step.phase(300);

		if (step.phase(100) > 0f)
			plusView.slideTo(toPixels(2 * 53f));

		if (step.phase(100) > 0f)
			leftView.slideTo(toPixels(3 * 53f));

		// Every case except a total of 10..14 with exactly five on the left goes through this
		// branch.
		if (total < 10 || total >= 15 || leftCount != 5) {
			if (leftCount >= rightCount) {
				if (step.phase(500) > 0f) {
					for (int i = 0; i < leftCount; i++) {
						if (leftTiles[i] != null) {
							leftTiles[i].fadeTo(0);
							leftTiles[i].moveBy(0, -toPixels(30f));
						}
					}
				}
				if (leftCount < 10) {
					// the remaining tiles move into the first boxes
					if (step.phase(200) > 0f) {
						// Tile i of the second row moves onto box i - 10 in the first row.
						for (int i = 10; i < total; i++) {
							Point pos = dividers[i - 10].getPosition();
							if (leftTiles[i] != null)
								leftTiles[i].moveTo(pos.x, pos.y);
						}
					}
					if (total >= 10 && step.phase(200) > 0f) {
						for (int i = leftCount; i < 10; i++) {
							// The first-row tiles from leftCount onward fill the boxes after the
							// moved ones. With 9 of 12, tiles 10 and 11 go to boxes 0 and 1, and
							// tile 9 goes to box 2.
							Point pos = dividers[i - leftCount + (total - 10)].getPosition();
							if (leftTiles[i] != null)
								leftTiles[i].moveTo(pos.x, pos.y);
						}
					}
				}
			} else {
				if (step.phase(300) > 0f) {
					// These indices are all below the total, and the grid layout creates a tile
					// for each of them. For that reason these loops skip the null check.
					for (int i = total - leftCount; i < total; i++) {
						leftTiles[i].fadeTo(0);
					}
					for (int i = total - leftCount; i < total; i++) {
						leftTiles[i].moveBy(0, toPixels(30f) * 1.8f);
					}
				}
				if (step.phase(200) > 0f) {
					for (int i = total - leftCount; i < total; i++) {
						leftTiles[i].moveBy(toPixels(768f), 0);
					}
				}
			}
		} else if (leftCount == 5) {
			if (step.phase(300) > 0f) {
				for (int i = 0 + leftCount; i < 10; i++) {
					if (leftTiles[i] != null) {
						leftTiles[i].fadeTo(0);
						leftTiles[i].moveBy(0, -toPixels(30f));
					}
				}
			}
			if (step.phase(200) > 0f) {
				for (int i = 10; i < total; i++) {
					// Second-row tiles land on boxes from index 5. For a total of 13, tiles 10..12
					// go to boxes 5..7.
					Point pos = dividers[i - 10 + 5].getPosition();
					if (leftTiles[i] != null)
						leftTiles[i].moveTo(pos.x, pos.y);
				}
			}
		}

		if (step.phase(100) > 0f)
			equalsView.slideTo(toPixels(4 * 53f));

		if (step.phase(100) > 0f && resultView != null)
			resultView.slideTo(toPixels(barX));

		if (step.phase(100) > 0f)
			rightView.slideTo(toPixels(5 * 53f));

		return step.phase(100);
	}

	@Override
	public String getName() {
		return total + " - " + leftCount;
	}

	int randomLeftCount() {
		int n = nextRandom();
		// The mask keeps the value non-negative before the modulo, so the result lies in 4..9.
		return (n & 0x0000FFFF) % (10 - 4) + 4;
	}

	int randomTotal() {
		int n = nextRandom();
		// The same masking gives a total in 11..15.
		return (n & 0x0000FFFF) % (16 - 11) + 11;
	}
}
