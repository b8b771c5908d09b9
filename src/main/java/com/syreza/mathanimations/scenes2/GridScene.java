/*
 * Builds a rectangle of unit squares and animates counting them. The constructor lays out every
 * shape from fixed sizes, and advance reveals the shapes along a timeline of stages. The static
 * alternate flag flips with each new scene; when it is set, the rectangle is clipped to its first
 * half of columns and rows, and only the cells outside that block are created. Those cells are
 * numbered from 1 and start at half scale on the unit square beside the grid. advance slides the
 * titles in, shows the unit square with its arrows, then the rectangle and the question, then
 * moves each cell to its spot, and finally shows the count.
 */
package com.syreza.mathanimations.scenes2;

import android.widget.FrameLayout;

import com.syreza.mathanimations.board.MathUtils;
import com.syreza.mathanimations.shapes.Arc;
import com.syreza.mathanimations.shapes.LabeledRect;
import com.syreza.mathanimations.shapes.TransformedLabel;

public class GridScene extends BaseScene {
	int rows;
	int columns;
	int cellCount;
	float cellSize;
	LabeledRect mainCell, sideCell;
	LabeledRect[] cells = new LabeledRect[99];
	float originX, originY, gridX, gridY, labelY;
	

	TransformedLabel titleText;
	Arc upArrow;
	Arc leftArrow;
	TransformedLabel leftText;
	TransformedLabel questionText;

	TransformedLabel countText;

	TransformedLabel subtitle;
	TransformedLabel unitText;
	float cellStartX;

	public GridScene(FrameLayout layer) {
		super(layer);

		columns = pickCount();
		rows = pickCount();

		// These fixed values are what the layout uses: 8 cells of size 35.
		columns = 4;
		rows = 2;

		if (columns < 2)
			columns = 2;
		if (rows < 2)
			rows = 2;

		cellCount = columns * rows;
		if (columns <= 2) {
			cellSize = 40;
		} else {
			cellSize = 35;
		}
		// The grid is centred in a 320-unit square. With 4x2 cells of 35, originX = (320-140)/2 =
		// 90 and originY = (320-70)/2 = 125. labelY = (125+70+320)/2 = 257.5, halfway between the
		// grid bottom and 320.
		originX = (320 - columns * cellSize) / 2;
		originY = (320 - rows * cellSize) / 2;
		labelY = (originY + rows * cellSize + 320) / 2;
		gridX = originX;
		gridY = originY;

		for (int i = 0; i < 99; i++) {
			cells[i] = null;
		}

		mainCell = new LabeledRect(makePoint(gridX + cellSize / 2, gridY), columns * cellSize, rows * cellSize, 0, 0xffffffff);
		mainCell.setMode(false);
		addChild(mainCell);
		// alternate is static, so it is shared by all instances and flips on each construction,
		// which gives the first scene the clipped layout. For 4x2 the clip is 70 by 35, with
		// baseline 2 and gap 1.
		alternate = !alternate;
		if (alternate) {
			mainCell.clipWidth = (int) (columns / 2 * cellSize);
			mainCell.clipHeight = (int) (rows / 2 * cellSize);
			mainCell.baseline = columns / 2;
			mainCell.gap = rows / 2;
		}

		cellStartX = originX - 1.5f * cellSize;
		sideCell = new LabeledRect(makePoint(cellStartX, originY), cellSize, 0, 0xffffffff);
		addChild(sideCell);

		int index = 1;

		// In the clipped 4x2 case, cells 0 and 1 stay null and the other six get index 1 to 6.
		for (int i = 0; i < cellCount; i++) {
			int x = i % columns;
			int y = i / columns;

			if ((x >= mainCell.baseline) || (y >= mainCell.gap)) {
				cells[i] = new LabeledRect(makePoint(cellStartX, originY), cellSize, 0, index);
				cells[i].scale = 0.5f;
				cells[i].setColor(3);
				cells[i].setTextColor(0x00ffffff);
				addChild(cells[i]);
				cells[i].flagged = true;
				index++;
			}
		}

		float yshift = 0;

		// An empty translated title leaves titleText null and lifts the subtitle by 30.
		if (translate("mj_define_title").length() > 0) {
			titleText = new TransformedLabel(translate("mj_define_title"), makePoint(600, 140));
			addChild(titleText);
		} else {
			yshift -= 30;
		}

		if (titleText != null) {
			titleText.fitToSize(300, 40);
		}

		subtitle = new TransformedLabel(translate("mj_yl"), makePoint(800, 190 + yshift));
		addChild(subtitle);
		subtitle.setFontSize(22);
		subtitle.setColor(0xffff00);
		subtitle.fitToSize(310, 32);

		upArrow = new Arc(makePoint(cellStartX + cellSize / 2, originY - 10), cellSize / 2);
		upArrow.setAngle(180);
		addChild(upArrow);

		leftArrow = new Arc(makePoint(cellStartX - 30 + cellSize / 2, originY + cellSize / 2), cellSize / 2);
		addChild(leftArrow);
		leftArrow.setAngle(90);

		leftText = new TransformedLabel("1", makePoint(600, originY + cellSize / 2));
		leftText.setFontSize(16);
		addChild(leftText);

		topText = new TransformedLabel("1", makePoint(600, originY - 25));
		topText.setFontSize(16);
		addChild(topText);

		// The question is centred over the grid width and over the rows below gap, which is
		// (177.5, 177.5) in the clipped 4x2 case.
		questionText = new TransformedLabel(translate("mj=?"), makePoint(gridX + columns * cellSize / 2 + cellSize / 2, gridY + mainCell.gap * cellSize + (rows - mainCell.gap) * cellSize / 2), 0);
		addChild(questionText);
		questionText.setColor(0xffff00);
		float fontSize = MathUtils.fitTextSize(questionText.getDisplayText(), columns * cellSize, 20);
		questionText.setFontSize(fontSize);

		float posy = labelY;

		// The count shows the cells outside the clipped block: 8 - 2*1 = 6 in the clipped case.
		String txt = translate("mj=") + (cellCount - mainCell.baseline * mainCell.gap);
		countText = new TransformedLabel(txt, makePoint(600, posy), 1);
		countText.setColor(0xff0000);
		countText.fitToSize(280, 34);
		addChild(countText);

		unitText = new TransformedLabel(translate("unit"), makePoint(cellStartX + cellSize / 2, originY + cellSize + 20), 0);
		addChild(unitText);
		unitText.setFontSize(16);
		unitText.fitToSize(cellSize * 2.8f, 16);
	}

	@Override
	public float advance(float t) {
		updateChildren();

		step.init(t);
		float dt = 200;
		if (titleText != null && step.advance(dt) > 0) {
			titleText.moveToX(toPixels(160));
		}

		if (step.advance(dt) > 0) {
			subtitle.moveToX(toPixels(160));
		}

		// There are two 300 stages: a pause, then the subtitle moves to the top while the title
		// zooms out upward.
		dt = 300;
		step.advance(dt);
		if (step.advance(dt) > 0) {
			subtitle.applyZoom(1);
			subtitle.moveTo(toPixels(160), toPixels(30));
			if (titleText != null) {
				titleText.applyZoom(0);
				titleText.translateBy(0, toPixels(-200));
			}
		}

		if (step.advance(100) > 0) {
			sideCell.applyZoom(1);
			unitText.applyZoom(1);
		}
		if (step.advance(100) > 0) {
			upArrow.finish();
			topText.moveToX(toPixels(cellStartX + cellSize / 2));
		}

		if (step.advance(100) > 0) {
			leftArrow.finish();
			leftText.moveToX(toPixels(cellStartX - 45 + cellSize / 2));
		}

		dt = 100;
		if (step.advance(dt) > 0) {
			mainCell.applyZoom(1);
		}

		dt = 300;
		if (step.advance(dt) > 0) {
			questionText.applyZoom(1);
		}

		dt = 100;
		if (step.advance(dt) > 0) {
			// show one cell first
			if ((cells[0] == null))
				;
			else {
				cells[0].applyZoom(1);
			}
		}

		dt = 100;
		if (step.advance(dt) > 0) {
			for (int i = 0; i < cellCount; i++) {
				// This is the target centre of cell i. The extra half cell matches mainCell's x
				// offset of cellSize/2, so i=2 lands at (90+70+35, 125+17.5) = (195, 142.5).
				float x = gridX + (i % columns) * cellSize + cellSize / 2 + cellSize / 2;
				float y = gridY + (i / columns) * cellSize + cellSize / 2;

				// Null cells use no stage, and each created cell gets its own 100 stage. That
				// stage also zooms in the next cell before it moves. cells[i+1] stays in bounds
				// because cellCount is 8 and the array holds 99.
				if (cells[i] == null) {
					// need to skip
				} else if ((step.advance(dt) > 0)) {
					cells[i].moveTo(toPixels(x), toPixels(y));
					cells[i].applyZoom(1);
					if (cells[i + 1] != null) {
						cells[i + 1].applyZoom(1);
					}

					questionText.applyZoom(0);
				}
			}
		}

		dt = 100;
		if (step.advance(dt) > 0) {
			countText.moveToX(toPixels(160));
		}

		return step.advance(100);
	}

	int pickCount() {
		// Masking to 16 bits makes the value non-negative, so the result is 2, 3 or 4.
		int value = (nextRandom()) & 0xffff;
		return (value % 3) + 2;// 3 values
	}

	static boolean alternate = false;
	TransformedLabel topText;
}
