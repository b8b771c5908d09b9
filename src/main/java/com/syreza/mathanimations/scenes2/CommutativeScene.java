/*
 * Animates a 3 by 4 dot grid that builds the product of its column and row counts. When showResult
 * has been called, it also turns the grid a quarter turn and ends on a general formula. The
 * constructor builds every dot, number label, arc and text label at its start position and
 * registers each with addChild. advance then runs a fixed chain of timed stages, each gated on
 * step.advance returning a positive value, that move labels in, zoom dots and labels up and finish
 * arcs. The resultShown flag decides which of two closing branches advance takes.
 */
package com.syreza.mathanimations.scenes2;

import android.widget.FrameLayout;
import com.syreza.mathanimations.board.MathUtils;
import com.syreza.mathanimations.geometry.ColorValue;
import com.syreza.mathanimations.geometry.StringTable;
import com.syreza.mathanimations.geometry.Vector2;
import com.syreza.mathanimations.shapes.Arc;
import com.syreza.mathanimations.shapes.ColorDot;
import com.syreza.mathanimations.shapes.TransformedLabel;

public class CommutativeScene extends BaseScene {
	/**
	 * Sized 25, but only the first cellCount slots (12 here) are filled, at index colCount * row +
	 * column; labels uses the same indexing.
	 */
	ColorDot[] circles = new ColorDot[25];
	TransformedLabel[] labels = new TransformedLabel[25];
	/**
	 * Set only by showResult; advance reads it on each call to pick its closing branch.
	 */
	boolean resultShown = false;
	
	/**
	 * Must match rowCount * colCount, because the loops in advance, applyTransform and translateBy
	 * walk both arrays up to this count.
	 */
	int cellCount = 3 * 4;
	int rowCount = 3;
	int colCount = 4;
	
	float gridLeft;
	float gridTop;
	float dotRadius;
	
	String colCountText;
	String rowCountText;
	String cellCountText;

	TransformedLabel colCountLabel;
	TransformedLabel rowCountLabel;
	TransformedLabel cellCountLabel;
	TransformedLabel cellCountLabelSecond;
	
	TransformedLabel timesLabel;
	TransformedLabel equalsLabel;
	
	Arc topArrow;
	Arc bottomArrow;
	Arc sideArrow;
	
	TransformedLabel colResultLabel;
	TransformedLabel rowResultLabel;
	
	//Final states
	TransformedLabel equationLabel;
	TransformedLabel commutativeLabel;
	
	public CommutativeScene(FrameLayout layout, int colorv) {
		super(layout);
		
		for (int i = 0; i < 25; i ++) {
			circles[i] = null;
		}
		
		// Dots are spaced 1.5 radii apart: with radius 20, colstep and rowstep are 30, gridLeft is
		// 50 and gridTop 140, so columns sit at x 50, 80, 110 and 140 and rows at y 140, 170 and
		// 200.
		dotRadius = 20f;
		float colstep = dotRadius + dotRadius * 0.5f;
		float rowstep = dotRadius + dotRadius * 0.5f;
		gridLeft = dotRadius + 30f;
		gridTop = 90f + 50f;
		
		ColorValue dotDraw;
		float y = gridTop;
		float x;
		for (int i = 0; i < rowCount; i ++) {
			x = gridLeft;
			for (int j = 0; j < colCount; j ++) {
				// Row-major index: row 2, column 1 gives 4 * 2 + 1 = 9, whose label reads 10
				// because labels count from 1.
				int index = colCount * i + j; 
				circles[index] = new ColorDot(makePoint(x, y), dotRadius, 0);
				circles[index].setColor(colorv);
				// A colorv of exactly 255 picks the red large drawable; any other value picks the
				// green one.
				if (colorv == 255) {
					dotDraw = MathUtils.redLargeDrawable();
				
					circles[index].setColorValue(dotDraw, toPixels(20f));
				} else {
					dotDraw = MathUtils.greenLargeDrawable();
					circles[index].setColorValue(dotDraw, toPixels(20f));
				}
				addChild(circles[index]);
				
				labels[index] = new TransformedLabel(MathUtils.longToString(index + 1),
						makePoint(x, y + 3f), 0f);
				labels[index].setColor(0xFFFF00);
				labels[index].setFontSize(12.0f);
				addChild(labels[index]);
				
				
				x += colstep;
			}
			y += rowstep;
		}
		
		//numbers
		colCountText = MathUtils.longToString(colCount);
		rowCountText = MathUtils.longToString(rowCount);
		cellCountText = MathUtils.longToString(cellCount);

		// Every equation label starts at x 480 on the same row; advance slides each in with
		// moveToX to 53 times its place in the equation.
		float yLabel = 50f;

		colCountLabel = new TransformedLabel(colCountText, 
				makePoint(480f,yLabel));
		rowCountLabel = new TransformedLabel(rowCountText,
				makePoint(480f, yLabel));
		cellCountLabel = new TransformedLabel(cellCountText,
				makePoint(480f, yLabel));
		cellCountLabelSecond = new TransformedLabel(cellCountText,
				makePoint(480f, 290f));
		timesLabel = new TransformedLabel("\u00D7",
				makePoint(480f, yLabel));
		equalsLabel = new TransformedLabel("=",
				makePoint(480f, yLabel));
		
		rowCountLabel.setColor(0xFFFF00);
		colCountLabel.setFontSize(48f);
		rowCountLabel.setFontSize(48f);
		cellCountLabel.setFontSize(48f);
		cellCountLabelSecond.setFontSize(48f);
		timesLabel.setFontSize(48f);
		equalsLabel.setFontSize(48f);
		addChild(colCountLabel);
		addChild(rowCountLabel);
		addChild(cellCountLabel);
		addChild(cellCountLabelSecond);
		addChild(timesLabel);
		addChild(equalsLabel);
		
		//Arcs
		topArrow = new Arc(makePoint(95f, gridTop - colstep/2 - 5f), (colCount * colstep - colstep) / 2);
		topArrow.setAngle(180f);
		addChild(topArrow);
		// y is the value left by the grid loop, 140 + 3 * 30 = 230, so this arc sits at 220 below
		// the last row; only the result branch of advance finishes it.
		bottomArrow = new Arc(makePoint(95f, y - 10f), (colCount * colstep - colstep) / 2);
		addChild(bottomArrow);
		// Centre x is 50 - 10 - 11 = 29, left of the grid, and centre y is 140 + 30 = 170 (the
		// middle row); radius 30 covers rows 140 to 200.
		sideArrow = new Arc(makePoint(gridLeft - dotRadius/2 - 11f, gridTop + (rowCount * rowstep - rowstep) / 2), (rowCount * rowstep - rowstep) / 2);
		sideArrow.setAngle(90f);
		addChild(sideArrow);
		
		// y is 140 - 15 - 22 = 103, just above topArrow; x stays at 480 until advance moves it.
		colResultLabel = new TransformedLabel(MathUtils.longToString(colCount), makePoint(480, gridTop - colstep/2 - 15f - 7f));
		rowResultLabel = new TransformedLabel(MathUtils.longToString(rowCount), makePoint(480, gridTop + (rowCount * rowstep - rowstep) / 2));
		rowResultLabel.setColor(0xFFFF00);
		addChild(colResultLabel);
		addChild(rowResultLabel);
		
		// 4 * 3 = 3 * 4
		equationLabel = new TransformedLabel("4 \u00D7 3 = 3 \u00D7 4", makePoint(600f, 270f));
		equationLabel.setFontSize(48f);
		addChild(equationLabel);
		
		// Unlike equationLabel, this text goes through StringTable.lookup; it is zoomed to 1 only
		// in the last stage of the result branch.
		commutativeLabel = new TransformedLabel(StringTable.lookup("a \u00D7 b = b \u00D7 a"), makePoint(160f, 270f), 0f);
		commutativeLabel.setFontSize(48f);
		addChild(commutativeLabel);
	}
	
	@Override
	public float advance(float timeRate) {
		// Stages fire in the order written, so reordering these blocks changes when each action
		// happens.
		updateChildren();
		step.init(timeRate);
		
		if (step.advance(100f) > 0) {
			colCountLabel.moveToX(toPixels(53f * 1));
		}
		
		// Shows the top row, indices 0 to colCount - 1.
		if (step.advance(100f) > 0) {
			for (int i = 0; i < colCount; i ++) {
				circles[i].applyZoom(1f);
			}
		}
		
		if (step.advance(100f) > 0) {
			topArrow.finish();
		}
		
		if (step.advance(100f) > 0) {
			// 160 - 66 = 94 puts the column count next to the top arc's centre at 95.
			colResultLabel.moveToX(toPixels(160 -66));
		}
		
		if (step.advance(100f) > 0) {
			timesLabel.moveToX(toPixels(53f * 2));
		}
			
		if (step.advance(100f) > 0) {
			rowCountLabel.moveToX(toPixels(53f * 3));
		}
		
		if (step.advance(100f) > 0) {
			sideArrow.finish();
		}
		
		if (step.advance(100f) > 0) {
			// 50 - 10 - 26 = 14 places the row count left of sideArrow at 29.
			rowResultLabel.moveToX(toPixels(gridLeft - dotRadius/2 - 26f));
		}
		
		// Starts at 1 because row 0 was shown earlier; each remaining row gets one stage, so rows
		// 1 and 2 fill indices 4 to 7 and 8 to 11.
		for (int i = 1; i < rowCount; i ++) {
			if (step.advance(100f) > 0) {
				for (int j = 0; j < colCount; j ++) {
					int cell = colCount * i + j;
					circles[cell].applyZoom(1f);
				}
			}
		}
		
		if (step.advance(100f) > 0) {
			for (int i = 0; i < cellCount; i ++) {
				labels[i].applyZoom(1f);
			}
		}
		
		if (step.advance(100f) > 0) {
			equalsLabel.moveToX(toPixels(53f * 4));
		}
		
		if (step.advance(100f) > 0) {
			cellCountLabel.moveToX(toPixels(53f * 5));
		}
		
		
		//Now, things get different
		if (resultShown) {
			//All move to the right bottom
			if (step.advance(400f) > 0) {
				// Turns the grid, its arcs and its result labels about (160, 175) and then shifts
				// them; the equation labels are not in this group and stay put.
				applyTransform(makePoint(toPixels(160f), toPixels(175f)), 90f);
				//Right
				translateBy(toPixels(70f), toPixels(60f));
			}
			//original label
			if (step.advance(100f) > 0) {
				bottomArrow.finish();
				// After the turn, colResultLabel is pulled 135 units left.
				colResultLabel.translateBy(toPixels(-135f), 0);
			}
			
			if (step.advance(100f) > 0) {
				// Moves the top arc to x 600, away from the turned grid.
				topArrow.moveToX(toPixels(600f));
			}
			
			if (step.advance(100f) > 0) {
				equationLabel.moveToX(toPixels(160f));
			}
			
			// These two calls are pauses that use up time with no action.
			step.advance(100f);
			
			step.advance(100f);

			if (step.advance(300f) > 0) {
				equationLabel.applyZoom(0f);
			}
			
			if (step.advance(100f) > 0) {
				for (int i = 0; i < cellCount; i ++) {
					labels[i].applyZoom(0f);
				}
			}

			if (step.advance(300f) > 0) {
				commutativeLabel.applyZoom(1f);
			}
		} else {
			// Without a result, one 1200-unit pause takes the place of the result branch's
			// movements before the number labels shrink.
			step.advance(400f + 800f);
			
			if (step.advance(100f) > 0) {
				for (int i = 0; i < cellCount; i ++) {
					labels[i].applyZoom(0f);
				}
			}
		}
		
		// The value of this final stage is what advance returns to its caller.
		return step.advance(100f);
	}
	
	/**
	 * Applies the same rotation about pos to every cell, all three arcs and both result labels;
	 * advance calls it with 90.
	 */
	void applyTransform(Vector2 pos, float angle) {
		for (int i = 0; i < cellCount; i ++) {
			circles[i].rotateAround(pos, angle);
			labels[i].rotateAround(pos, angle);
		}
		topArrow.rotateAround(pos, angle);
		bottomArrow.rotateAround(pos, angle);
		sideArrow.rotateAround(pos, angle);
		colResultLabel.rotateAround(pos, angle);
		rowResultLabel.rotateAround(pos, angle);
		
		
	}
	
	void translateBy(float x, float y) {
		for (int i = 0; i < cellCount; i ++) {
			circles[i].translateBy(x, y);
			// Labels move 3 units further than the dots on each axis.
			labels[i].translateBy(x + 3, y + 3);
		}
		topArrow.translateBy(x, y);
		bottomArrow.translateBy(x, y);
		sideArrow.translateBy(x, y);
		colResultLabel.translateBy(x, y);
		rowResultLabel.translateBy(x, y);
	}
	
	/**
	 * Only sets the flag; the next advance call takes the result branch.
	 */
	public void showResult() {
		resultShown = true;
	}
}
