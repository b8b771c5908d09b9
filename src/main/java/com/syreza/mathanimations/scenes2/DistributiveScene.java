/*
 * Animates a 4-row dot grid split into a 2-column group and a 3-column group to show (2+3) × 4 as
 * a sum of two products. The constructor lays out the dots, colouring the first groupSize columns
 * apart from the rest, and creates arcs and text labels at their start positions. advance then
 * plays a fixed chain of timed stages gated on step.advance. First it presents the whole width
 * under one arc labelled (2+3). It then removes that arc, finishes the two group arcs, moves the
 * second group 40 units right and brings in the expanded sum and the general formula.
 */
package com.syreza.mathanimations.scenes2;

import android.widget.FrameLayout;
import com.syreza.mathanimations.board.MathUtils;
import com.syreza.mathanimations.shapes.Arc;
import com.syreza.mathanimations.shapes.ColorDot;
import com.syreza.mathanimations.shapes.TransformedLabel;

public class DistributiveScene extends BaseScene {
	/**
	 * Sized 25; cellCount is 4 * 5 = 20 here, so rowCount * colCount must stay at most 25.
	 */
	ColorDot[] circles = new ColorDot[25];
	
	
	int rowCount = 4;
	int groupSize = 2;
	int groupCount = 3;
	/**
	 * Field initialisers run in order, so colCount is 5 and cellCount 20 once groupSize and
	 * groupCount are set above.
	 */
	int colCount =  groupSize + groupCount;
	int cellCount = rowCount * colCount;
	
	float gridLeft;
	float gridTop;
	float dotRadius = 20f;
	
	String groupText;
	String rowCountText;

	TransformedLabel groupLabel;
	TransformedLabel rowCountLabel;
	
	TransformedLabel timesLabel;
	TransformedLabel equalsLabel;
	
	TransformedLabel expansionLabelA;
	TransformedLabel expansionLabelB;
	TransformedLabel formulaLabel;
	
	Arc topArc;
	Arc groupLeftArc;
	Arc groupRightArc;
	
	Arc rowLeftArc;
	

	Arc rowRightArc;

	
	TransformedLabel groupTextAbove;
	TransformedLabel groupSizeLabel;
	TransformedLabel groupCountLabel;
	
	TransformedLabel rowCountSideLabel;
	TransformedLabel rowCountRightLabel;
	
	public DistributiveScene(FrameLayout layout) {
		super(layout);

		// Spacing is 1.7 radii, or 34 units; gridLeft = (320 - 4 * 34) / 2 - 10 = 82, so the five
		// columns run from 82 to 218 around x 150.
		float colstep = dotRadius + dotRadius * 0.7f;
		gridLeft = (320f - (colCount - 1) * colstep)/2f - 10f;
		float rowstep = dotRadius + dotRadius * 0.7f;
		// offsetY = (640 - 320 - 136 - 80) / 2 = 52, so gridTop is 132 and rows sit at y 132, 166,
		// 200 and 234.
		float offsetY = (640f - 320f - rowCount * rowstep - 80)/ 2;
		gridTop = 80f + offsetY;
		
		float y = gridTop;
		float x;
		for (int i = 0; i < rowCount; i ++) {
			x = gridLeft;
			for (int j = 0; j < colCount; j ++) {
				int index = colCount * i + j; 
				circles[index] = new ColorDot(makePoint(x, y), dotRadius, 0);
				// Columns below groupSize form the first group and use the red drawable; the rest
				// use the green one.
				if (j < groupSize) {
					circles[index].setColor(0xFF0000);
					circles[index].setColorValue(MathUtils.redLargeDrawable(), toPixels(20f));
				} else {
					circles[index].setColor(0xFF);
					circles[index].setColorValue(MathUtils.greenLargeDrawable(), toPixels(20f));
				}
				
				addChild(circles[index]);
				
				
				x += colstep;
			}
			y += rowstep;		
		}
		
		//numbers
		groupText = "(" + groupSize + "+" + groupCount + ")";
		rowCountText = MathUtils.longToString(rowCount);

		// All equation labels share y 52 and start at x 600 until advance moves them in.
		float yLabel = offsetY;

		groupLabel = new TransformedLabel(groupText, 
				makePoint(600f,yLabel));
		rowCountLabel = new TransformedLabel(rowCountText,
				makePoint(600f, yLabel));
		timesLabel = new TransformedLabel("\u00D7",
				makePoint(600f, yLabel));
		equalsLabel = new TransformedLabel("=",
				makePoint(600f, yLabel));
		
		// Unlike expansionLabelB, this text is a fixed string passed through translate rather than
		// built from the counts.
		expansionLabelA = new TransformedLabel(translate("= 2\u00D74 +"),
				makePoint(600f, yLabel));
		addChild(expansionLabelA);
		expansionLabelB = new TransformedLabel(groupCount + "\u00D7" + rowCount,
				makePoint(600f, yLabel));
		addChild(expansionLabelB);
		expansionLabelB.setColor(0xFF);
		// y is the value left by the grid loop, 132 + 4 * 34 = 268, so the formula sits at 278
		// below the grid.
		formulaLabel = new TransformedLabel(translate("(a+b)\u00D7c = a\u00D7c + b\u00D7c"),
				makePoint(600f, y + 10f));
		addChild(formulaLabel);
		
		float textSize = 32f;
		groupLabel.setFontSize(textSize);
		rowCountLabel.setFontSize(textSize);
		timesLabel.setFontSize(textSize);
		equalsLabel.setFontSize(textSize);
		expansionLabelA.setFontSize(textSize);
		expansionLabelB.setFontSize(textSize);
		formulaLabel.setFontSize(textSize);
		
		addChild(groupLabel);
		addChild(rowCountLabel);

		
		addChild(timesLabel);
		addChild(equalsLabel);
				
		// Radius (5 * 34 - 34) / 2 = 68 spans all five columns around x 150; y is 132 - 17 - 5 =
		// 110.
		topArc = new Arc(makePoint(150, gridTop - colstep/2 - 5f), (colCount * colstep - colstep) / 2);
		topArc.setAngle(180f);
		addChild(topArc);
		
		//Arc group left
		groupLeftArc = new Arc(makePoint(150f - colstep * 1.5f, gridTop - colstep/2 - 5f), (groupSize * colstep - colstep) / 2);
		groupLeftArc.setAngle(180f);
		addChild(groupLeftArc);
		
		//Arc group right
		groupRightArc = new Arc(makePoint(150f + colstep, gridTop - colstep/2 - 5f), (groupCount * colstep - colstep) / 2);
		groupRightArc.setAngle(180f);
		addChild(groupRightArc);

		// x is 82 - 10 - 15 = 57, left of the grid, and y is 132 + 51 = 183, the middle of the
		// rows; radius is 51.
		rowLeftArc = new Arc(makePoint(gridLeft - dotRadius/2 - 15f, gridTop + (rowCount * rowstep - rowstep) / 2), (rowCount * rowstep - rowstep) / 2);
		rowLeftArc.setAngle(90f);
		addChild(rowLeftArc);

		
		// x is 82 - 10 + 25 + 68 = 165, which falls in the gap that opens between column 1 at 116
		// and the shifted second group starting at 190.
		rowRightArc = new Arc(makePoint(gridLeft - dotRadius/2 + 25f + 2f * colstep, gridTop + (rowCount * rowstep - rowstep) / 2), (rowCount * rowstep - rowstep) / 2);
		rowRightArc.setAngle(90f);
		addChild(rowRightArc);
		
		//top label
		groupTextAbove = new TransformedLabel(groupText, makePoint(480, gridTop - colstep/2 - 15f - 10f));

		//group count, column count etc
		groupSizeLabel = new TransformedLabel(MathUtils.longToString(groupSize), makePoint(480, gridTop - colstep/2 - 15f - 10f));
		// Group labels start at x 480 and y 132 - 17 - 25 = 90, above the arcs; advance moves them
		// over their group arcs.
		groupCountLabel = new TransformedLabel(MathUtils.longToString(groupCount), makePoint(480, gridTop - colstep/2 - 15f - 10f));
		
		// Both row labels share the middle-row height 183; one is later placed by the left arc and
		// the other by the right arc.
		rowCountSideLabel = new TransformedLabel(MathUtils.longToString(rowCount), makePoint(480, gridTop + (rowCount * rowstep - rowstep) / 2));
		rowCountRightLabel = new TransformedLabel(MathUtils.longToString(rowCount), makePoint(480, gridTop + (rowCount * rowstep - rowstep) / 2));
		
		groupCountLabel.setColor(0xFF);
		rowCountRightLabel.setColor(0xFF);

		addChild(groupTextAbove);
		addChild(groupSizeLabel);
		addChild(groupCountLabel);
		addChild(rowCountSideLabel);
		addChild(rowCountRightLabel);
	}
	
	@Override
	public float advance(float timeRate) {
		// Each stage runs its block only when step.advance returns a positive value, in the order
		// written.
		updateChildren();
		step.init(timeRate);
		
		//(2 + 3)
		if (step.advance(100f) > 0) {
			// Equation labels land near multiples of the 32-unit font size: 48, 104 and 128.
			groupLabel.moveToX(toPixels(32f * 1.5f));
		}
		
		//2
		if (step.advance(100f) > 0) {
			for (int i = 0; i < groupSize; i ++) {
				circles[i].applyZoom(1f);
			}
		}
	
		//3
		if (step.advance(100f) > 0) {
			// Completes row 0 by showing its second-group columns, indices 2 to 4.
			for (int i = groupSize; i < colCount; i ++) {
				circles[i].applyZoom(1f);
			}
		}

		//arcs
		if (step.advance(100f) > 0) {
			topArc.finish();
		}
		if (step.advance(100f) > 0) {
			groupTextAbove.moveToX(toPixels(150));
		}

		//multiply
		if (step.advance(100f) > 0) {
			timesLabel.moveToX(toPixels(32f * 3 + 8f));
		}

		//4
		if (step.advance(100f) > 0) {
			rowCountLabel.moveToX(toPixels(32f * 4));
		}
		
		if (step.advance(100f) > 0) {
			rowLeftArc.finish();
		}		
	
		
		
		if (step.advance(100f) > 0) {
			rowCountSideLabel.moveToX(toPixels(gridLeft - dotRadius/2 - 30f));
		}
		
		//remaining rows
		for (int i = 1; i < rowCount; i ++) {
			if (step.advance(100f) > 0) {
				for (int j = 0; j < colCount; j ++) {
					int cell = colCount * i + j;
					circles[cell].applyZoom(1f);
				}
			}
		}
		
		
		// A pause stage with no action.
		step.advance(100f);
		
		if (step.advance(100f) > 0) {
			// A shift of -500 pushes the whole-width arc and its (2+3) label away; the group
			// labels go to 99 and 184, the centres of the two group arcs.
			int shift = -500;
			topArc.translateBy(toPixels(shift), 0);
			groupTextAbove.translateBy(toPixels(shift), 0);
			groupLeftArc.finish();
			groupRightArc.finish();
			groupSizeLabel.moveToX(toPixels(150f - 1.5f * 34f));
			groupCountLabel.moveToX(toPixels(150 + 34));
		}
		
		//Shift to make group size
		if (step.advance(400f) > 0) {
			// Only second-group columns (j from groupSize) move, together with their arc and count
			// label, opening a 40-unit gap between the groups.
			int shift = 40;
			groupCountLabel.translateBy(toPixels(shift), 0);
			groupRightArc.translateBy(toPixels(shift), 0);	
			for (int i = 0; i < rowCount; i ++) {
				for (int j = groupSize; j < colCount; j ++) {
					int cell = colCount * i + j;
					
					circles[cell].translateBy(toPixels(shift), 0);
				}
			}
		}
		
		if (step.advance(100f) > 0) {
			rowRightArc.finish();
			// 82 - 10 + 78 = 150 puts this label left of rowRightArc at 165.
			rowCountRightLabel.moveToX(toPixels(gridLeft - dotRadius/2 + 68f + 10f));
		}
		
		if (step.advance(100f) > 0) {
			// Places the two halves of the expansion side by side on the equation row.
			expansionLabelA.moveToX(toPixels(200f));
			expansionLabelB.moveToX(toPixels(287f));
		}
		
		if (step.advance(100f) > 0) {
			formulaLabel.moveToX(toPixels(160f));
		}
		
		// Returns the value of this last stage.
		return step.advance(100f);
	}
}
