/*
 * Builds an animated division problem from a random rows-by-cols array of numbered dots. The
 * constructor picks the sizes, creates every dot and its number off to the right, and places the
 * formula labels and measurement arcs. advance then runs one stage for each step.advance(100f)
 * call that returns a positive value, in the order written. The stages write total ÷ cols, slide
 * the dots in, lay them out in a grid, draw the arcs and end with = rows. The static initialized
 * flag is shared by every instance, so only the first scene built gets the fixed 2 by 3 array.
 */
package com.syreza.mathanimations.scenes2;

import android.widget.FrameLayout;

import com.syreza.mathanimations.board.MathUtils;
import com.syreza.mathanimations.geometry.ColorValue;
import com.syreza.mathanimations.shapes.Arc;
import com.syreza.mathanimations.shapes.ColorDot;
import com.syreza.mathanimations.shapes.TransformedLabel;

/**
 * Division scene showing a rectangular array and the resulting side length.
 */
public class DivisionScene extends BaseScene {
	// All possible cells 5x5
	ColorDot[] cells = new ColorDot[25];  
	// Number labels for the cells
	TransformedLabel[] cellLabels = new TransformedLabel[25]; 

	// Total items
	int total;  
	int rows;
	int cols;
	
	// Visual layout
	float cellSize;
	float startX;
	float startY;
	
	// Formula labels
	String totalText;
	String colsText;
	String rowsText;
	TransformedLabel totalLabel;
	TransformedLabel colsLabel;
	TransformedLabel rowsLabel;
	TransformedLabel divideLabel;
	TransformedLabel equalsLabel;
	
	// Measurement arcs
	Arc colsArrow;
	Arc rowsArrow;
	TransformedLabel colsValue;
	TransformedLabel rowsValue;

	public DivisionScene(FrameLayout container) {
		super(container);
		// Pick random dimensions; most of the time neither of them is 1.
		int r1,r2;
		// Each draw is 1 to 4. For example, a draw of 1 and 3 becomes 2 by 3 unless
		// nextRandom()%10 is 0.
		r1 = pickDimension();
		r2 = pickDimension();
		
		if((nextRandom()%10)!=0) {
			if(r1 == 1)r1 = r1+1;
			if(r2 == 1)r2 = r2+1;
		}
		if(!initialized) {
			initialized = true;
			r1 = 2; r2 = 3; // The first array sample is fixed.
		}
		
		// total is at most 4*4 = 16, so it fits the 25-slot arrays. Dots are indexed row by row as
		// i*cols+j.
		total = r1*r2;
		rows = r1;
		cols = r2;
		
		for(int i = 0; i < 25; i++) cells[i] = null; // 初始化为 5x5 最大规格
		
		cellSize = 30;
		float cellSpace = cellSize + cellSize*0.5f; // Reserve extra gap around each cell.
		
		// With cellSpace 45, cols 3 gives startX (320-90)/2 = 115, and rows 2 gives offsetY
		// (320-90-50)/2 = 90, so startY is 190.
		startX = (320 - (cols-1)*(cellSpace))/2;
		float offsetY = (320 - (rows)*cellSpace - 50)/2;
		startY = 100 + offsetY;

		ColorValue color = MathUtils.redDrawable();
		// 使用绝对像素位置初始化砖块
		for(int i = 0; i < rows; i++) {
			for(int j = 0; j < cols; j++) {
				int index = i*cols + j;
				// Every dot starts at x 1058, which is 768 past 290. The first slide in advance
				// brings them all back to x 290.
				cells[index] = new ColorDot(makePoint(320-cellSize+768, startY+30), cellSize, index == 0 ? 1 : 0); // 起始Y下移30
				cells[index].setColor(0xff0000);
				cells[index].setColorValue(color, toPixels(30));
				addChild(cells[index]);
				
				cellLabels[index] = new TransformedLabel(MathUtils.longToString(index+1), makePoint(320-cellSize+768, startY+33), 1); // 数字Y下移30 (3+30)
				addChild(cellLabels[index]);
				cellLabels[index].setFontSize(16);
			}
		}
		
		totalText = MathUtils.longToString(total);
		colsText = MathUtils.longToString(cols);
		rowsText = MathUtils.longToString(rows);
		
		float labelY = 10 + offsetY;
		totalLabel = new TransformedLabel(totalText, makePoint(480, labelY));
		colsLabel = new TransformedLabel(colsText, makePoint(480, labelY));
		rowsLabel = new TransformedLabel(rowsText, makePoint(480, labelY));
		rowsLabel.setColor(0xffff00);
		divideLabel = new TransformedLabel("÷", makePoint(480, labelY));
		equalsLabel = new TransformedLabel("=", makePoint(480, labelY));
		
		totalLabel.setFontSize(50);
		colsLabel.setFontSize(50);
		rowsLabel.setFontSize(50);
		divideLabel.setFontSize(50);
		equalsLabel.setFontSize(50);
		addChild(totalLabel);
		addChild(colsLabel);
		addChild(rowsLabel);
		addChild(divideLabel);
		addChild(equalsLabel);
		
		// Arcs and measurement texts for the array dimensions.
		colsArrow = new Arc(makePoint(160,  startY - cellSpace/2 - 3), (cols*cellSpace  - cellSpace)/2);
		colsArrow.setAngle(180);
		addChild(colsArrow);
		// Sits half a cell plus 15 left of the first column, centred on the span of the rows.
		rowsArrow = new Arc(makePoint(startX - cellSize/2 - 15,  startY + (rows*cellSpace - cellSpace)/2), (rows*cellSpace - cellSpace)/2);
		rowsArrow.setAngle(90);
		addChild(rowsArrow);
		
		colsValue = new TransformedLabel(MathUtils.longToString(cols), makePoint(480, startY - cellSpace/2 - 15 - 5)); // Raise the label above the arrow.
		rowsValue = new TransformedLabel(MathUtils.longToString(rows), makePoint(480, startY + (rows*cellSpace - cellSpace)/2)); // Place the label at the arrow center.
		rowsValue.setColor( 0xFFFF00);
		addChild(colsValue);
		addChild(rowsValue);
	}

	@Override
	public float advance(float deltaMs) {
		updateChildren();
		step.init(deltaMs);

		// Formula labels move to x = 53, 106, 159, 212 and 265 through toPixels, in the order
		// total, ÷, cols, =, rows.
		if(step.advance(100f) > 0)totalLabel.moveToX(toPixels(1*53));
		if(step.advance(100f) > 0) {
			for(int i = 0; i < total; i++) {
				cells[i].translateBy(toPixels(-768), 0);
				cellLabels[i].translateBy(toPixels(-768), 0);
			}
		}
		if(step.advance(100f) > 0) {
			// The last dot is shown first because the grid loop below puts it in the top-left
			// slot.
			cells[total-1].applyZoom(1);
			cellLabels[total-1].applyZoom(1);
		}
		if(step.advance(100f) > 0)divideLabel.moveToX(toPixels(2*53));
		if(step.advance(100f) > 0)colsLabel.moveToX(toPixels(3*53));	
		if(step.advance(100f) > 0)colsArrow.finish();
		if(step.advance(100f) > 0)colsValue.moveToX(toPixels(160));

		float cellSpace = cellSize + cellSize*0.5f;
		// Recomputes the same startX and startY as the constructor, because 100 + offsetY equals
		// this expression.
		startX = (320 - (cols-1)*(cellSpace))/2;
		startY = (320 - (rows)*cellSpace - 50)/2+100;
		float slotY = startY;
		for(int row = 0; row < rows; row++) {
			float slotX = startX;
			for(int col = 0; col < cols; col++) {
				int index = row*cols + col;
				// Slots are filled in reverse. For a 2 by 3 array, slot 0 at the top left gets dot
				// 5, and slot 5 at the bottom right gets dot 0. The same stage applies zoom 1 to
				// the next two dots to be moved, guarded so no index goes below 0.
				int revIndex = total - index - 1;
				if(step.advance(100f) > 0) {
					cells[revIndex].applyZoom(1);
					if(revIndex-1>=0)cells[revIndex-1].applyZoom(1);
					if(revIndex-2>=0)cells[revIndex-2].applyZoom(1);
					cells[revIndex].moveTo(toPixels(slotX), toPixels(slotY));
					cellLabels[revIndex].moveTo(toPixels(slotX), toPixels(3+slotY)); // 数字Y下移3
				}
				// Because the conditions are nested, no step.advance call is made when revIndex is
				// 0, so the last dot placed has no separate label stage.
				if(revIndex-1>=0)if(step.advance(100f) > 0)cellLabels[revIndex-1].applyZoom(1);
				slotX += cellSpace;
			}
			slotY += cellSpace;
		}

		if(step.advance(100f) > 0)rowsArrow.finish();
		if(step.advance(100f) > 0)rowsValue.moveToX(toPixels(startX - cellSize/2 - 30));

		if(step.advance(100f) > 0)equalsLabel.moveToX(toPixels(4*53));
		if(step.advance(100f) > 0)rowsLabel.moveToX(toPixels(5*53));
		// Returns the result of one more step after the final stage.
		return step.advance(100f);
	}

	@Override
	public String getName() {
		// Gives a name such as "6 ÷ 3". The answer, rows, is not part of it.
		return total + " ÷ " + cols;
	}
	
	int pickDimension() {
		// The mask keeps the value non-negative, so the result is always 1 to 4.
		return (nextRandom()&0xFFFF)%4 + 1;
	}
	
    static boolean initialized = false;
}
