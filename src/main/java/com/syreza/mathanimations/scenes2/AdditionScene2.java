/*
 * Builds and animates one addition example, left + right, as red and blue dots, with counts from
 * two keyboard digits when input has ended and otherwise from a random draw (6 + 5 the first
 * time). The constructor lays out either two ten-box rows (grid mode) or one centred row of dots
 * with running labels and an arc under them, and parks the equation labels at x 768. advance plays
 * a timeline through the shared step object each frame: the equation labels slide into place and
 * the rows zoom in. In grid mode, one of three regrouping helpers then moves dots between the rows
 * to make a ten. The helpers share step, the total field and the tens and ones labels made by the
 * constructor.
 */
package com.syreza.mathanimations.scenes2;

import android.annotation.SuppressLint;
import android.widget.FrameLayout;

import com.syreza.mathanimations.geometry.ColorValue;
import com.syreza.mathanimations.geometry.Vector2;
import com.syreza.mathanimations.shapes.Arc;
import com.syreza.mathanimations.shapes.ColorDot;
import com.syreza.mathanimations.shapes.TaggedRect;
import com.syreza.mathanimations.shapes.TransformedLabel;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.board.MathUtils;

@SuppressLint("ViewConstructor")
public class AdditionScene2 extends BaseScene {

	public AdditionScene2(FrameLayout ctx) {
		super(ctx);

		// The next two digits become the addends, and reset is called only after both are read;
		// the fixed first example is not applied on this path.
		if(MathConfig.keyboard.getInputEnd()){
			leftCount = MathConfig.keyboard.nextDigit();
			rightCount = MathConfig.keyboard.nextDigit();
			MathConfig.keyboard.reset();
			fromSaved = true;
		}else{
			// randomLeftCount gives 1 to 7 and randomRightCount 1 to 9; a count of 1 is raised to
			// 2, so random addends range 2 to 7 and 2 to 9.
			leftCount = randomLeftCount();
			rightCount = randomRightCount();
			if(leftCount == 1) leftCount++;
			if(rightCount == 1) rightCount++;
			// The first example in the process is fixed at 6 + 5; later ones keep the random counts.
			if(!initialized){
				initialized = true;
				leftCount = 6;
				rightCount = 5;
			}
		}

		total = leftCount + rightCount;

		// Clears every dot slot so entries past the counts stay null.
		for(int i=0;i<20;i++) topBars[i] = bottomBars[i] = null;

		// Compact spacing is 300/total, for example 25 for total 12; otherwise spacing stays 35.
		compact = total > 8;
		float spacing = 35.0f;
		if(compact) spacing = 300.0f / total;
		if(spacing > 35.0f) spacing = 35.0f;
		// Grid mode overrides the spacing with 30, so the values above only reach sums of 3 or
		// less or sums with a zero addend.
		if(total > 3 && leftCount!=0 && rightCount!=0){ gridMode = true; spacing = 30;}
		// Kept for animateCrossed, which offsets dots by multiples of it.
		cellSize = spacing;
		float left;

		
		if(gridMode){
			// Centres ten column centres: with spacing 30, left = (320 - 270)/2 = 25, the top row
			// sits at y 190 and the bottom row two cells lower at 250.
			left = (320.0f-(9.0f*spacing))/2;
			Vector2 t1 = new Vector2(left, 190);
			Vector2 t2 = new Vector2(left, 190 + 2 * spacing);

			for(int i=0; i<10; i++)
			{
				// Each box is placed by its top-left corner, half a cell up and left of the column
				// centre; columns 5 to 9 shift 1 unit right, splitting each row into two fives,
				// and are coloured green.
				topBoxes[i] = new TaggedRect(
						makePoint(t1.x + i * spacing + (i>=5?1:0) -spacing/2, t1.y - spacing / 2),
						spacing, spacing, 0, -1);
				topBoxes[i].setMode(false);
				topBoxes[i].setLineW(1);
				addChild(topBoxes[i]);
				if(i>=5) topBoxes[i].setColor(0x00FF00);
				
				bottomBoxes[i] = new TaggedRect(
						makePoint(t2.x + i * spacing + (i>=5?1:0) - spacing/2, t2.y - spacing / 2),
						spacing, spacing, 0, -1);
				bottomBoxes[i].setMode(false);
				bottomBoxes[i].setLineW(1);
				addChild(bottomBoxes[i]);
				if(i>=5) bottomBoxes[i].setColor(0x00FF00);
				
				// Column numbers 1 to 10 sit 25 units above each row, and the font scales with
				// spacing relative to 35, so 30 gives about 17.1.
				topLabels[i] = new TransformedLabel(
					MathUtils.longToString(i+1),
					makePoint(t1.x + i * spacing + (i>=5?1:0), t1.y + -25),
					0);
				topLabels[i].setFontSize((spacing / 35.0f) * 20);
				addChild(topLabels[i]);
				
				bottomLabels[i] = new TransformedLabel(
					MathUtils.longToString(i+1),
					makePoint(t2.x + i * spacing + (i>=5?1:0), t2.y + -25),
					0);
				bottomLabels[i].setFontSize((spacing / 35.0f) * 20);
				addChild(bottomLabels[i]);
			}
			
			// tensLabel shows the sum rounded down to tens and onesLabel its last digit, 10 and 3
			// for 13; both start at the origin until a regrouping helper moves them onto a column
			// label.
			tensLabel = new TransformedLabel(MathUtils.longToString((total/10)*10), makePoint(0, 0), 0);
			tensLabel.setFontSize((spacing / 35.0f) * 20);
			tensLabel.setColor(0xFFFF00);
			addChild(tensLabel);
			onesLabel = new TransformedLabel(MathUtils.longToString(total%10), makePoint(0, 0), 0);
			onesLabel.setFontSize((spacing / 35.0f) * 20);
			onesLabel.setColor(0xFFFF00);
			addChild(onesLabel);

			ColorValue cv1 = MathUtils.redDrawable();
			ColorValue cv2 = MathUtils.greenDrawable();
			// The left addend fills the top row from column 0 and the right addend the bottom row.
			for(int i=0; i<leftCount; i++)
			{
				topBars[i] = new ColorDot(makePoint(t1.x + i * spacing + (i>=5?1:0), t1.y), 30, 0);
				topBars[i].setColor(0xFF0000);
				
				addChild(topBars[i]);
				
				topBars[i].setColorValue(cv1, MathConfig.useDensityScale?72:30);
				// 0.85714287 equals 30/35, the zoom the bottom dots get from spacing/35 at the
				// grid spacing of 30.
				topBars[i].zoomLevel = 0.85714287f;
			}

			for(int i=0; i<rightCount; i++)
			{
				bottomBars[i] = new ColorDot(makePoint(t2.x + i * spacing + (i>=5?1:0), t2.y), 30, 0);
				bottomBars[i].setColor(0x0000FF);
				
				addChild(bottomBars[i]);
				
				bottomBars[i].setColorValue(cv2, MathConfig.useDensityScale?72:30);
				bottomBars[i].zoomLevel = spacing / 35.0f;
			}

			leftText = MathUtils.longToString(leftCount);
			rightText = MathUtils.longToString(rightCount);
			sumText = MathUtils.longToString(total);
			// Integer division gives y 95; every equation label starts at x 768, and advance
			// slides it into place.
			float y = 190/2;
			leftNumber=new TransformedLabel(leftText, makePoint(768,y), 1);
			rightNumber=new TransformedLabel(rightText, makePoint(768,y), 1);
			totalNumber=new TransformedLabel(sumText, makePoint(768,y));
			if (leftCount == 0) { }
			plusSign=new TransformedLabel("+",makePoint(768,y));
			equalsSign=new TransformedLabel("=", makePoint(768,y));
			
			addChild(leftNumber);
			addChild(rightNumber);
			addChild(totalNumber);
			addChild(sumHint);
			addChild(plusSign);
			addChild(equalsSign);
			
			
			leftNumber.setFontSize(50);
			rightNumber.setFontSize(50);
			totalNumber.setFontSize(50);
			if (sumHint != null) sumHint.setFontSize(26);
			plusSign.setFontSize(50);
			equalsSign.setFontSize(50);
			
			totalNumber.setColor(0xFFFF00);

			
			// The grid layout is complete, so the single-row layout below is skipped.
			return ;
			
		}
		
		// Centres one row of total dots: for 2 + 1, spacing is 35 and left = (320 - 70)/2 = 125,
		// giving dots at 125, 160 and 195.
		left = (320.0f-((total-1)*spacing))/2;
		float right = left;

		ColorValue cv1 = MathUtils.redDrawable();
		ColorValue cv2 = MathUtils.greenDrawable();
		for(int i=0; i<leftCount; i++)
		{
			// right walks along the row, so the second group continues where the first stops;
			// after both loops it sits one spacing past the last dot.
			topBars[i] = new ColorDot(makePoint(right, 190), 30, 0);
			topBars[i].setColor(0xFF0000);
			addChild(topBars[i]);

			// Labels count on across both groups from 1 to total, 30 units above the dots; only
			// compact rows shrink them.
			topLabels[i] = new TransformedLabel(MathUtils.longToString(i+1), makePoint(right, 190 + -30), 0);
			if(compact) topLabels[i].setFontSize((spacing / 35.0f) * 20);
			addChild(topLabels[i]);
			
			right += spacing;
			
			topBars[i].setColorValue(cv1, MathConfig.useDensityScale?72:30);
			if(compact)topBars[i].zoomLevel = spacing / 35.0f;
		}

		for(int i=0; i<rightCount; i++)
		{
			bottomBars[i] = new ColorDot(makePoint(right, 190), 30, 0);
			bottomBars[i].setColor(0x0000FF);
			addChild(bottomBars[i]);

			// Slots from leftCount onward keep topLabels in order 1 to total, which the shrinking
			// loop in advance relies on.
			topLabels[leftCount+i] = new TransformedLabel(MathUtils.longToString(leftCount+i+1), makePoint(right, 190+-30), 0);
			if(compact)topLabels[leftCount+i].setFontSize((spacing / 35.0f) * 20);
			addChild(topLabels[leftCount+i]);

			right += spacing;
			
			bottomBars[i].setColorValue(cv2, MathConfig.useDensityScale?72:30);
			if(compact)bottomBars[i].zoomLevel = spacing / 35.0f;
		}

		leftText = MathUtils.longToString(leftCount);
		rightText = MathUtils.longToString(rightCount);
		sumText = MathUtils.longToString(total);
		float y = 190/2;
		leftNumber=new TransformedLabel(leftText, makePoint(768,y), 1);
		rightNumber=new TransformedLabel(rightText, makePoint(768,y), 1);
		totalNumber=new TransformedLabel(sumText, makePoint(768,y));
		// The sum hint and the arc are created only when at least one addend is non-zero.
		if (!(leftCount == 0 && rightCount == 0)) {
			sumHint=new TransformedLabel(sumText, makePoint(768,50+190)); }
		plusSign=new TransformedLabel("+",makePoint(768,y));
		equalsSign=new TransformedLabel("=", makePoint(768,y));
		
		addChild(leftNumber);
		addChild(rightNumber);
		addChild(totalNumber);
		addChild(sumHint);
		addChild(plusSign);
		addChild(equalsSign);
		
		leftNumber.setFontSize(50);
		rightNumber.setFontSize(50);
		totalNumber.setFontSize(50);
		if (sumHint != null) sumHint.setFontSize(26);
		plusSign.setFontSize(50);
		equalsSign.setFontSize(50);
			
		// The midpoint between the first and last dot: for 2 + 1, (230 - 125 - 35)/2 + 125 = 160,
		// and the arc's radius of 35 reaches from there to both end dots.
		splitX = (right - left - spacing )/2 + left;
		
		if (!(leftCount == 0 && rightCount == 0))
		indicator = new Arc(makePoint(splitX, 190+25), (right - left - spacing) / 2);
		
		addChild(indicator);
	}
	


	/**
	 * Phases are chained by successive step.advance calls with the given lengths, an action runs
	 * when its call returns a positive value, and the last call's result is returned.
	 */
	@Override
	public float advance(float fdt) {
		updateChildren();
		step.init(fdt);
		
		// Equation labels land at x 53, 106, 159, 212 and 265 while the rows zoom in.
		if(gridMode){
			if (step.advance(100)>0)	
				leftNumber.moveToX(toPixels(1*53.0f));
			if (step.advance(300)>0){
				for(int i=0; i<leftCount; i++)
					topBars[i].applyZoom(1.0f);
				for(int i=0; i<10; i++){
					topLabels[i].applyZoom(1.0f);
					topBoxes[i].applyZoom(1f);
				}
			}
			
			// This unguarded call only adds a 300-long pause before the plus sign.
			step.advance(300);
			if (step.advance(100)>0)	
				plusSign.moveToX(toPixels(2*53.0f));
			
			if (step.advance(700)>0) {
				rightNumber.moveToX(toPixels(3*53.0f));
				for(int i=0; i<rightCount; i++)
					bottomBars[i].applyZoom(1.0f);
				for(int i=0; i<10; i++){
					bottomLabels[i].applyZoom(1.0f);
					bottomBoxes[i].applyZoom(1.0f);
				}
			}
			
			// Sums up to ten use animateLeading; above ten, 6 + 6, 7 + 7 and a five paired with 6,
			// 7 or 8 use animateCrossed, and every other sum uses animateTrailing. The argument
			// order is swapped so the helper's first row is never the shorter one.
			if(total <= 10){
				if(leftCount >= rightCount) 
					animateLeading(topBoxes, bottomBoxes, topBars, bottomBars, leftCount, rightCount, topLabels, bottomLabels);
				else
					animateLeading(bottomBoxes, topBoxes, bottomBars, topBars, rightCount, leftCount, bottomLabels, topLabels);
			}else{
				if((leftCount == 6 && rightCount == 6) || (leftCount == 7 && rightCount == 7))
					animateCrossed(bottomBoxes, topBoxes, bottomBars, topBars, rightCount, leftCount, bottomLabels, topLabels);
				else if(rightCount == 5 && (leftCount == 6 || leftCount == 7 || leftCount == 8))
					animateCrossed(topBoxes, bottomBoxes, topBars, bottomBars, leftCount, rightCount, topLabels, bottomLabels);
				else if(leftCount == 5 && (rightCount == 6 || rightCount == 7 || rightCount == 8))
					animateCrossed(bottomBoxes, topBoxes, bottomBars, topBars, rightCount, leftCount, bottomLabels, topLabels);
				else
					if(leftCount >= rightCount) 
						animateTrailing(topBoxes, bottomBoxes, topBars, bottomBars, leftCount, rightCount, topLabels, bottomLabels);
					else
						animateTrailing(bottomBoxes, topBoxes, bottomBars, topBars, rightCount, leftCount, bottomLabels, topLabels);
			}
			
			
			if (step.advance(100)>0)	
				equalsSign.moveToX(toPixels(4*53.0f));
			// The grid path of the constructor does not assign sumHint, so the null check skips
			// the move and this phase only takes time.
			if (step.advance(100)>0 && sumHint != null)
				sumHint.moveToX(toPixels(splitX));
			if (step.advance(100)>0)	
				totalNumber.moveToX(toPixels(5*53.0f));
			
			return step.advance(100);	
		}
		
		// Single-row timeline: each group's labels zoom in with its dots, then every running label
		// shrinks to 0.1 before the arc and the sum appear.
		if (step.advance(100)>0)	
			leftNumber.moveToX(toPixels(1*53.0f));
		if (step.advance(300)>0){
			for(int i=0; i<leftCount; i++){
				topBars[i].applyZoom(1.0f);
				topLabels[i].applyZoom(1.0f);
			}
		}
		if (step.advance(100)>0)	
			plusSign.moveToX(toPixels(2*53.0f));
		if (step.advance(100)>0)	
			rightNumber.moveToX(toPixels(3*53.0f));
		if (step.advance(300)>0) {
			for(int i=0; i<rightCount; i++){
				bottomBars[i].applyZoom(1.0f);
				topLabels[leftCount+i].applyZoom(1.0f);
			}
		}
		if (step.advance(100)>0)	
			equalsSign.moveToX(toPixels(4*53.0f));
		if (step.advance(200)>0){
			for(int i=0; i<leftCount + rightCount; i++)
				topLabels[i].applyZoom(0.1f);
		}
		if (step.advance(200)>0 && indicator!=null)
			indicator.applyZoom(1.0f);
		if (step.advance(100)>0 && sumHint != null)
			sumHint.moveToX(toPixels(splitX));
		if (step.advance(100)>0)	
			totalNumber.moveToX(toPixels(5*53.0f));
		
		return step.advance(100);
	}
	
	/**
	 * Fills the first row up to total with the second row's dots, which first slide along their
	 * own row to columns leftCount onward and then cross into the same columns of the first row.
	 * Example 6 + 3: bottom dots go to bottom columns 6 to 8, then top columns 6 to 8, and column
	 * label 9 zooms with onesLabel on it. The parameters shadow the fields, so topBoxes may be the
	 * bottom row, but total is still the field; a total of at most ten keeps leftCount + i inside
	 * the boxes.
	 */
	void animateLeading(TaggedRect topBoxes[], TaggedRect bottomBoxes[], ColorDot topBars[], ColorDot bottomBars[], int leftCount, int rightCount, TransformedLabel topLabels[], TransformedLabel bottomLabels[])
	{
		if(step.advance(200) > 0)
		{
			for(int i=0;i<rightCount;i++)
			{
				Vector2 p = bottomBoxes[leftCount + i].getCenter();
				bottomBars[i].moveTo(p.x, p.y);
			}
		}
		if(step.advance(200) > 0)
		{
			for(int i=0;i<rightCount;i++)
			{
				Vector2 p = topBoxes[leftCount + i].getCenter();
				bottomBars[i].moveTo(p.x, p.y);
			}
			
			// onesLabel serves sums 1 to 9 and tensLabel a sum of 10, so the label placed on the
			// last filled column always shows the whole sum.
			if(total > 0 && total < 10){
				onesLabel.moveTo(topLabels[total-1].getCenter().x, topLabels[total-1].getCenter().y);
			}else{
				tensLabel.moveTo(topLabels[total-1].getCenter().x, topLabels[total-1].getCenter().y);
			}
		}
		// Grid mode guarantees total above 3, so topLabels[total - 1] is in range.
		if(total > 0 && step.advance(100) > 0)
		{
			topLabels[total-1].applyZoom(1);
			if(total > 0 && total < 10){
				onesLabel.applyZoom(1);
			}else{
				tensLabel.applyZoom(1);
			}
		}
	}
	
	/**
	 * Completes the longer first row to ten with the last num dots of the second row, sliding them
	 * to columns leftCount onward in their own row and then up into the first row. Example 9 + 4:
	 * num is 1, so the fourth bottom dot goes to bottom column 9 and then top column 9, leaving 10
	 * above and 3 below. Because total exceeds ten, rightCount exceeds num, so rightCount - num +
	 * i is never negative.
	 */
	void animateTrailing(TaggedRect topBoxes[], TaggedRect bottomBoxes[], ColorDot topBars[], ColorDot bottomBars[], int leftCount, int rightCount, TransformedLabel topLabels[], TransformedLabel bottomLabels[])
	{
		int num = 10 - leftCount; //!< Number of bottom bars that are moved up (from bottom to top row, both)
		if(step.advance(300) > 0)
		{
			for(int i=0;i<num;i++)
			{
				Vector2 p = bottomBoxes[leftCount + i].getCenter();
				bottomBars[rightCount - num + i].moveTo(p.x, p.y);
			}
		}
		if(step.advance(100) > 0)
		{
			for(int i=0;i<num;i++)
			{
				Vector2 p = topBoxes[leftCount + i].getCenter();
				bottomBars[rightCount - num + i].moveTo(p.x, p.y);
			}
			// tensLabel marks the tenth column of the full row, and onesLabel marks the column
			// where the second row's remaining dots end; for 13, onesIndex is 2, under the label
			// 3.
			tensLabel.moveTo(topLabels[9].getCenter().x, topLabels[9].getCenter().y);
			
			int onesIndex = (total % 10) - 1;
			// A sum ending in 0 gives onesIndex -1, which the range check skips.
			if (onesIndex >= 0 && onesIndex < 10){
				onesLabel.moveTo(bottomLabels[onesIndex].getCenter().x, bottomLabels[onesIndex].getCenter().y);
			}
		}
		if(step.advance(100) > 0)
		{
			topLabels[9].applyZoom(1);
			
			int onesIndex = (total % 10) - 1;
			if (onesIndex >= 0 && onesIndex < 10){
				bottomLabels[onesIndex].applyZoom(1);
			}
			onesLabel.applyZoom(1);
			tensLabel.applyZoom(1);
		}
	}
	
	/**
	 * Covers sums over ten where one row has five and the other 6 to 8, or both have 6 or 7; the
	 * first row never has fewer dots. Its dots past five step out vertically, and its first five
	 * slide to its own columns 5 to 9, then drop into the other row's columns 5 to 9, completing
	 * that row. Finally the stepped-out dots of both rows gather at the left of the first row.
	 * Example 7 + 5: two top dots rise, five top dots move to bottom columns 5 to 9, and the two
	 * risen dots settle in top columns 0 and 1.
	 */
	void animateCrossed(TaggedRect topBoxes[], TaggedRect bottomBoxes[], ColorDot topBars[], ColorDot bottomBars[], int leftCount, int rightCount, TransformedLabel topLabels[], TransformedLabel bottomLabels[])
	{
		int num = leftCount-5; //!< Number of elements for top (from the middle) in the top row
		int num2 = rightCount-5; //!< Number of elements for top (from the middle) in the bottom row
		
		//! top
		if(step.advance(200) > 0)
		{
			//! Intertwine elements
			for(int i=0;i<num;i++)
			{
				Vector2 p = topBoxes[5 + i].getCenter();
				Vector2 p2 = bottomBoxes[5 + i].getCenter();
				// The upper row's extra dots always move up 1.5 cells and the lower row's down 1.3
				// cells, scaled by MathConfig.scale, which puts them outside both rows.
				if(p.y < p2.y) p.y -= MathConfig.scale(cellSize*1.5f);
				else p.y += MathConfig.scale(cellSize*1.3f);
				
				topBars[5 + i].moveTo(p.x, p.y);
			}
		}
		//! bottom
		if(num2 > 0){
			// With no extras in the second row this call is not made, so its 200 never joins the
			// timeline.
			if(step.advance(200) > 0)
			{
				//! Intertwine elements
				for(int i=0;i<num2;i++)
				{
					Vector2 p = topBoxes[5+i].getCenter();
					Vector2 p2 = bottomBoxes[5+i].getCenter();
					if(p.y < p2.y) p2.y += MathConfig.scale(cellSize*1.3f);
					else p2.y -= MathConfig.scale(cellSize*1.5f);
					
					bottomBars[5+ i].moveTo(p2.x, p2.y);
				}
			}
		}
		
		//! Pull top and then bottom elements
		if(step.advance(200) > 0)
		{
			//! top
			for(int i=0;i<5;i++)
			{
				Vector2 p = topBoxes[5+i].getCenter();
				topBars[i].moveTo(p.x, p.y);
			}
		}
		if(step.advance(200) > 0)
		{
			//! bottom
			for(int i=0;i<5;i++)
			{
				Vector2 p = bottomBoxes[5+i].getCenter();
				topBars[i].moveTo(p.x, p.y);
			}
		}
		
		
		if(step.advance(200) > 0)
		{
			//! top
			for(int i=0;i<num;i++)
			{
				// The second row's extras take columns 0 to num2 - 1 and the first row's follow
				// from num2, leaving total - 10 dots at the left of the first row.
				Vector2 p = topBoxes[num2 + i].getCenter();
				topBars[5 + i].moveTo(p.x, p.y);
			}
			//! bottom
			for(int i=0;i<num2;i++)
			{
				Vector2 p = topBoxes[i].getCenter();
				bottomBars[5 + i].moveTo(p.x, p.y);
			}
			// The ten ends in the second row, so tensLabel goes to its tenth label and onesLabel
			// to the first row's label for the leftover count; for 12, onesIndex is 1.
			tensLabel.moveTo(bottomLabels[9].getCenter().x, bottomLabels[9].getCenter().y);
			
			int onesIndex = (total % 10) - 1;
			if (onesIndex >= 0 && onesIndex < 10)
				onesLabel.moveTo(topLabels[onesIndex].getCenter().x, topLabels[onesIndex].getCenter().y);
		}
		if(step.advance(100) > 0)
		{
			bottomLabels[9].applyZoom(1);
			
			int onesIndex = (total % 10) - 1;
			if (onesIndex >= 0 && onesIndex < 10)
				topLabels[onesIndex].applyZoom(1);
			
			onesLabel.applyZoom(1);
			tensLabel.applyZoom(1);
		}
	}
	
	@Override
	public String getName() {
		return leftCount + " + " + rightCount;
	}

	/**
	 * Masking to 16 bits keeps the value non-negative before the modulo, so the result is 1 to 7.
	 */
	int randomLeftCount() {
		return (nextRandom() & 0xffff) % 7 + 1;
	}

	/**
	 * The same masking gives 1 to 9.
	 */
	int randomRightCount() {
		return (nextRandom() & 0xffff) % 9 + 1;
	}
	
	int randomSplitCount() {
		return (nextRandom() & 0xffff) % 5 + 5;
	}

	/**
	 * Dot and label arrays hold 20 so the single-row layout can number up to total labels; boxes
	 * exist only in grid mode, ten per row.
	 */
	ColorDot topBars[] = new ColorDot[20], bottomBars[] = new ColorDot[20];
	TransformedLabel topLabels[] = new TransformedLabel[20], bottomLabels[] = new TransformedLabel[20];
	TaggedRect topBoxes[] = new TaggedRect[10];
	TaggedRect bottomBoxes[] = new TaggedRect[10];

	int leftCount, rightCount, total;
	boolean compact; //!< Equally smalled bars for both rows
	boolean gridMode; //!< Use the two ten-box rows when both addends are non-zero and the sum exceeds 3
	float cellSize;
	TransformedLabel tensLabel;
	TransformedLabel onesLabel;
	
	String leftText, rightText, sumText; 
	TransformedLabel leftNumber;
	TransformedLabel rightNumber;
	TransformedLabel totalNumber;
	TransformedLabel sumHint;
	TransformedLabel plusSign;
	TransformedLabel equalsSign;
	/**
	 * Set only by the single-row layout; it stays 0 in grid mode.
	 */
	float splitX;
	Arc indicator;
	
	/**
	 * Set when the counts came from the keyboard.
	 */
	public boolean fromSaved;
	/**
	 * Shared by every instance; the keyboard path leaves it unchanged.
	 */
	static boolean initialized = false;
}
