/*
 * Animates a cols by rows dot grid that counts out their product. The dimensions come from
 * MathConfig.keyboard when its input has ended and are picked at random otherwise. The constructor
 * works out spacing from the counts and builds numbered dots and the equation labels; for a
 * non-empty grid it also builds two arcs and their count labels. advance shows the first row
 * column by column, brings in the equation and the remaining rows, then hides the number labels.
 * Arcs and result labels stay null for an empty grid, and advance checks them before use.
 */
package com.syreza.mathanimations.scenes2;

import android.widget.FrameLayout;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.board.MathUtils;
import com.syreza.mathanimations.geometry.ColorValue;
import com.syreza.mathanimations.shapes.Arc;
import com.syreza.mathanimations.shapes.ColorDot;
import com.syreza.mathanimations.shapes.TransformedLabel;

public class MultiplyGridScene extends BaseScene {
	/**
	 * Room for 91 cells, indexed colCount * row + column.
	 */
	ColorDot[] dots = new ColorDot[91];
	TransformedLabel[] labels = new TransformedLabel[91];
	
	int cellCount;
	int rowCount;
	int colCount;
	
	float gridLeft;
	float gridTop;
	float dotRadius;
	
	String colCountText;
	String rowCountText;
	String cellCountText;

	TransformedLabel colCountLabel;
	TransformedLabel rowCountLabel;
	TransformedLabel cellCountLabel;
	
	TransformedLabel timesLabel;
	TransformedLabel equalsLabel;
	
	Arc colArrow;
	Arc rowArrow;
	
	TransformedLabel colResultLabel;
	TransformedLabel rowResultLabel;
	
	public MultiplyGridScene(FrameLayout layout) {
		super(layout);
		int cols, rows;
		// Digits are read columns first, then rows, and the keyboard is reset after both are read.
		if (MathConfig.keyboard.getInputEnd()) {
			cols = MathConfig.keyboard.nextDigit();
			rows = MathConfig.keyboard.nextDigit();
			MathConfig.keyboard.reset();
		} else {
			// randomDimension returns 2 to 5, so this path gives 4 to 25 cells.
			cols = randomDimension();
			rows = randomDimension();
			//mostly avoid a dimension of 1
			if (nextRandom() % 10 != 0) {
				if (cols == 1) {
					cols++;
				}
				if (rows == 1) {
					rows++;
				}
			}
			// The first grid in the process is the fixed 2 x 3 example.
			if (!initialized) {
				// The flag is set only on the random path, so a keyboard-driven scene built first
				// does not use up the fixed example.
				initialized = true;
				cols = 2;
				rows = 3;
			}

		}
		cellCount = rows * cols;
		rowCount = rows;
		colCount = cols;
		
		for (int i = 0; i < 91; i ++) {
			dots[i] = null;
		}
		
		float colstep = 100f;
		float rowstep = 100f;
		dotRadius = 30f;
		if (rowCount == 4) {
			dotRadius = 25f;
		}
		// Column spacing uses integer division: 3 columns give 200 / 3 = 66, 4 give 50 and 5 give
		// 40; 2 columns are set to 66 directly, and 0 keeps 100.
		if (colCount == 2) {
			colstep = 66f;
		} else if (colCount > 0) {
			colstep = 200 / colCount;
		}
		
		// More than two rows also divide with integers, so 3 rows give 60 and 4 give 45; two rows
		// use 60 and fewer use 150, while more than two rows with no cells keep 100.
		if (rowCount > 2) {
			if (cellCount > 0) {
				rowstep = 180 / rowCount;
			}
		} else if (rowCount == 2) {
			rowstep = 60f;
		} else {
			rowstep = 150f;
		}
		
		// Centres the columns on x 160: 2 columns 66 apart give gridLeft 127 and columns at 127
		// and 193.
		gridLeft = (320f - (colCount - 1) * colstep)/2f;
		gridTop = 120f + 10f;
		
		float y = gridTop;
		float x;
		float scale = 1;
		// Large grids shrink their labels and dots: a largest dimension of 8 gives 200 / 8 / 40 =
		// 0.625. Random grids never exceed 5, so only keyboard input reaches this.
		if (Math.max(colCount, rowCount) > 5) {
			scale *= 200.0 / Math.max(colCount, rowCount) / 40.0;
		}
		ColorValue dotDraw = MathUtils.redDrawable();
		for (int i = 0; i < rowCount; i ++) {
			x = gridLeft;
			// Half a step before and after each row puts row i at gridTop + rowstep * (i + 0.5): 3
			// rows 60 apart land at y 160, 220 and 280.
			y += rowstep/2;
			for (int j = 0; j < colCount; j ++) {
				int index = colCount * i + j; 
				dots[index] = new ColorDot(makePoint(x, y), dotRadius, 0);
				dots[index].setColor(0xFF0000);

				dots[index].setColorValue(dotDraw, toPixels(30f));
				
				addChild(dots[index]);
				
				labels[index] = new TransformedLabel(MathUtils.longToString(index + 1),
						makePoint(x, y + 3f), 0f);
				labels[index].setColor(0xFFFF00);
				labels[index].setFontSize(16.0f * scale);
				dots[index].zoomLevel = scale;
				addChild(labels[index]);
				
				
				x += colstep;
			}
			y += rowstep/2;
		}
		
		//numbers
		colCountText = MathUtils.longToString(colCount);
		rowCountText = MathUtils.longToString(rowCount);
		cellCountText = MathUtils.longToString(cellCount);
		float yLabel = 30f;
		// An empty grid moves the equation row from y 40 to y 140.
		if (cellCount == 0) {
			yLabel = 130f;
		}
		colCountLabel = new TransformedLabel(colCountText, 
				makePoint(480f, 10f + yLabel));
		rowCountLabel = new TransformedLabel(rowCountText,
				makePoint(480f, 10f + yLabel));
		cellCountLabel = new TransformedLabel(cellCountText,
				makePoint(480f, 10f + yLabel));
		timesLabel = new TransformedLabel("\u00D7",
				makePoint(480f, 10f + yLabel));
		equalsLabel = new TransformedLabel("=",
				makePoint(480f, 10f + yLabel));
		
		colCountLabel.setFontSize(50f);
		rowCountLabel.setFontSize(50f);
		cellCountLabel.setFontSize(50f);
		cellCountLabel.setColor(0xFFFF00);
		timesLabel.setFontSize(50f);
		equalsLabel.setFontSize(50f);
		addChild(colCountLabel);
		addChild(rowCountLabel);
		addChild(cellCountLabel);
		
		addChild(timesLabel);
		addChild(equalsLabel);
		
		//No arcs for an empty grid
		if (colCount == 0 || rowCount == 0) {
			// Returning here leaves colArrow, rowArrow and both result labels null, which advance
			// tests for.
			return;
		}
		//Arcs
		colArrow = new Arc(makePoint(160f, gridTop - 30f + rowstep/2f), (colCount * colstep - colstep) / 2);
		colArrow.setAngle(180f);
		addChild(colArrow);
		// Centred on the middle row, with a radius of half the distance from the first to the last
		// row centre: y 220 and radius 60 for three rows 60 apart.
		rowArrow = new Arc(makePoint(gridLeft - dotRadius/2 - 15f, gridTop + (rowCount * rowstep - rowstep) / 2 + rowstep/2f), (rowCount * rowstep - rowstep) / 2);
		rowArrow.setAngle(90f);
		addChild(rowArrow);
		
		colResultLabel = new TransformedLabel(MathUtils.longToString(colCount), makePoint(480, gridTop - 50f + rowstep/2f));
		rowResultLabel = new TransformedLabel(MathUtils.longToString(rowCount), makePoint(480, gridTop + (rowCount * rowstep - rowstep) / 2 + rowstep/2f));
		
		addChild(colResultLabel);
		addChild(rowResultLabel);
	}
	
	@Override
	public float advance(float timeRate) {
		updateChildren();
		step.init(timeRate);
		
		if (step.advance(100f) > 0) {
			colCountLabel.moveToX(toPixels(53f * 1));
		}
		// Only row 0 (indices 0 to colCount - 1) appears here, one stage per column; a grid with
		// no rows has no dots to show.
		for (int i = 0; rowCount > 0 && i < colCount; i ++) {
			if (step.advance(100f) > 0) {
				dots[i].applyZoom(1f);
				labels[i].applyZoom(1f);
			}
		}
		// For an empty grid the null checks skip these stages entirely, so later stages start
		// earlier.
		if (colArrow != null && step.advance(100f) > 0) {
			colArrow.finish();
		}
		
		if (colResultLabel != null && step.advance(100f) > 0) {
			colResultLabel.moveToX(toPixels(160));
		}
		
		if (step.advance(100f) > 0) {
			timesLabel.moveToX(toPixels(53f * 2));
		}
			
		if (step.advance(100f) > 0) {
			rowCountLabel.moveToX(toPixels(53f * 3));
		}
		
		if (rowArrow != null && step.advance(100f) > 0) {
			rowArrow.finish();
		}
		
		if (rowResultLabel != null && step.advance(100f) > 0) {
			rowResultLabel.moveToX(toPixels(gridLeft - dotRadius/2 - 30f));
			// The remaining rows are nested in this stage's block, so they get stages only once it
			// has begun; each row takes 500 units.
			for (int i = 1; i < rowCount; i ++) {
				if (step.advance(500f) > 0) {
					for (int j = 0; j < colCount; j ++) {
						int cell = colCount * i + j;
						dots[cell].applyZoom(1f);
						labels[cell].applyZoom(1f);
					}
				}
			}
		}
		
		if (step.advance(200f) > 0) {
			equalsLabel.moveToX(toPixels(53f * 4));
		}
		
		if (step.advance(200f) > 0) {
			cellCountLabel.moveToX(toPixels(53f * 5));
		}
		
		if (step.advance(100f) > 0) {
			// Hides every number label, leaving the dots and the equation.
			for (int i = 0; i < cellCount; i ++) {
				labels[i].applyZoom(0f);
			}
		}
		// Returns the value of the last stage.
		return step.advance(100f);
	}

	@Override
	public String getName() {
		// Gives text such as 2 × 3, with columns first.
		return "" + colCount + " \u00D7 " + rowCount;
	}
	
	int randomDimension() {
		// Masking to the low 16 bits keeps the value non-negative before the remainder, so the
		// result is 2, 3, 4 or 5.
		return (nextRandom() & 0xFFFF) % 4 + 2;
	}

	/**
	 * Static, so it persists across scene instances for as long as the class stays loaded.
	 */
	static boolean initialized = false;
}
