/*
 * Animates counting from 1 to 70 on a 10-column grid of dots. The constructor lays out a header
 * row of outlined boxes numbered 1 to 10, one label for each digit 0–9 in both the tens and ones
 * places, and 70 dots all placed at the top row. advance fills seven rows one dot at a time and
 * pushes the earlier rows down before each new row starts. highlightDigits shows the running count
 * as it goes.
 */
package com.syreza.mathanimations.scenes2;

import android.widget.FrameLayout;
import com.syreza.mathanimations.board.MathUtils;
import com.syreza.mathanimations.geometry.ColorValue;
import com.syreza.mathanimations.geometry.Vector2;
import com.syreza.mathanimations.shapes.ColorDot;
import com.syreza.mathanimations.shapes.TaggedRect;
import com.syreza.mathanimations.shapes.TransformedLabel;

public class NumberBoard extends BaseScene{
	/**
	 * Sized 200, but the constructor fills only indices 0–69, row by row.
	 */
	ColorDot[] cells = new ColorDot[200];
	
	final TransformedLabel[] onesDigits = new TransformedLabel[10];
	final TransformedLabel[] tensDigits = new TransformedLabel[10];
	
	TaggedRect[] lines = new TaggedRect[10];
	TransformedLabel[] indexLabels = new TransformedLabel[10];
	
	float cellSize = 30;
	
	public NumberBoard(FrameLayout gameLayout){
		super(gameLayout);
		// Centres nine cell widths in 320: x = (320-270)/2 = 25, so column i sits at 25+30i, plus
		// 1 from column 5 on.
		Vector2 corner = makePoint( 
				(320-cellSize*9)/2f,120);
		
		int num = 10;
		for(int i=0; i<num; i++){
			// 后五格右移1像素,当作分隔线
			lines[i] = new TaggedRect(
					makePoint((i>=5?1:0) + (corner.x+i*cellSize-cellSize/2), 
						corner.y-cellSize/2),
					cellSize, 
						cellSize, 0, -1);
			lines[i].setMode(false);
			lines[i].setLineW(1);
			addChild(lines[i]);
			
			if( i >= 5 ){
				lines[i].setColor(65280);
			}
			
			indexLabels[i] = new TransformedLabel( MathUtils.longToString(i+1), 
						makePoint((i>=5?1:0) + (i*cellSize+corner.x), corner.y-25), 0);
			// 30/35*20 ≈ 17.1, so the label size follows cellSize.
			indexLabels[i].setFontSize( cellSize/35*20f );
			addChild( indexLabels[i] );
		}
		
		for(int i=0; i<num; i++){
			onesDigits[i] = new TransformedLabel( MathUtils.longToString(i),
				makePoint(160,50), 0);
			onesDigits[i].setFontSize(50);
			onesDigits[i].setColor(16776960);
			addChild(onesDigits[i]);
			
			tensDigits[i] = new TransformedLabel( MathUtils.longToString(i),
				makePoint(130,50), 0);
			tensDigits[i].setFontSize(50);
			tensDigits[i].setColor(16776960);
			addChild(tensDigits[i]);
		}
		
		
		ColorValue color = MathUtils.redDrawable();
		
		// 10x7 数格子
		for(int i=0; i<7; i++){
			for(int j=0; j<10; j++){
				int index = i*10+j;
				cells[index] = new ColorDot(
					makePoint((j>=5?1:0) + (j*cellSize+corner.x), corner.y),
					30, 
						0);
				cells[index].setColor(16711680);
				addChild(cells[index]);
				
				cells[index].setColorValue(color, toPixels(30));
				cells[index].zoomLevel = 30f/35;
			}
		}
	}
	
	@Override
	public float advance(float sinceStart) {
		updateChildren();
		step.init(sinceStart);
		step.reset(200f);
		// 动画起始状态
		if( step.advance(200f) > 0 ){
			for(int i=0; i<10; i++){
				indexLabels[i].applyZoom(1);
				lines[i].applyZoom(1);
			}
			highlightDigits(0);
		}
		
		// 7行, 每行10个格子
		for(int block=0; block<7; block++){
			// 已有的格子下移一行
			if( step.advance(200f) > 0 ){
				// Moves the block*10 dots already shown down one cellSize so that the new row
				// appears at corner.y. For block 0 nothing moves.
				for(int i=0; i<block*10; i++){
					cells[i].translateBy(0, toPixels(cellSize));
				}
			}
			// 一个一个的增加格子
			for(int i=0; i<10; i++){
				if( step.advance(200f) > 0 ){
					// The count shown is one past the index, so the last dot (index 69) shows 70.
					highlightDigits( block*10+i+1 );
					cells[block*10+i].applyZoom(1);
				}
			}
		}
		
		step.advance(200f);
		return step.advance(100f);
	}
	
	void highlightDigits(int n){
		// Only two places are derived: 37 splits into tens 3 and ones 7, and 100 would give tens
		// 0.
		int tens = (n/10)%10;
		int ones = (n%10);
		
		// Starts at 1, so tensDigits[0] is never zoomed here.
		for(int i=1; i<10; i++){
			if( i == tens ){
				tensDigits[i].applyZoom(1);
			}else{
				tensDigits[i].applyZoom(0);
			}
		}
		for(int i=0; i<10; i++){
			if( i == ones ){
				onesDigits[i].applyZoom(1);
			}else{
				onesDigits[i].applyZoom(0);
			}
		}
		
		// 十位数不为零时往左拉开
		if( tens > 0 ){
			for(int i=0; i<10; i++){
				tensDigits[i].moveToX( toPixels(160-cellSize/2) );
				onesDigits[i].moveToX( toPixels(cellSize/2+160) );
			}
		}else{
			for(int i=0; i<10; i++){
				tensDigits[i].moveToX( toPixels(160-cellSize) );
				onesDigits[i].moveToX( toPixels(160) );
			}
		}
		
	}
	
}
