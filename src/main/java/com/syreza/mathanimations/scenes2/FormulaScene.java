/*
 * Animates a rectangle's four edges being turned upright and set side by side, with braces, sum
 * labels and measurement arcs. The constructor may stack up to three translated prompt labels at
 * the top and push the caller's origin down by their height, plus a margin in compact mode. It
 * then builds the edges 768 units to the right and places the other pieces. advance slides the
 * edges in, and unless stopped it reveals the measurements and moves each edge in turn.
 * compactMode picks one of two orders.
 */
package com.syreza.mathanimations.scenes2;

import android.widget.FrameLayout;

import com.syreza.mathanimations.board.MathUtils;
import com.syreza.mathanimations.geometry.Vector2;
import com.syreza.mathanimations.shapes.Arc;
import com.syreza.mathanimations.shapes.Segment2;
import com.syreza.mathanimations.shapes.TransformedLabel;

/**
 * Geometry diagram scene with labels and measurement markers.
 */
public class FormulaScene extends BaseScene {
	// Top labels
    TransformedLabel widthLabel;
    TransformedLabel heightLabel;
    TransformedLabel opLabel;
	/**
	 * x that centres the wider of the width and height prompt labels in a 320-unit span.
	 */
	float labelX;
    float totalHeight;  // Offset introduced by top labels.
	/**
	 * Set only when the "cfx_zc_mode" key translates to something other than the key itself.
	 */
	boolean compactMode;
	
	// Origin point for scene geometry.
	Vector2 origin;
	// Box edges
	Segment2 topEdge;     
	Segment2 leftEdge;
	Segment2 rightEdge;   
	Segment2 bottomEdge;  
	float boxWidth;
	float boxHeight;
	
	// Formula labels
	TransformedLabel sumLabelL;
	TransformedLabel sumLabelW;
	TransformedLabel questionLabel;
	TransformedLabel hintLabel;
    
	// Braces and operators
	Arc leftBrace;
	Arc rightBrace;
	Arc bracket;
	TransformedLabel exponentLabel;
	
	// Measurement arrows
	Arc widthArrow;
	Arc heightArrow;
	TransformedLabel widthValue;
	TransformedLabel heightValue;
	
	public FormulaScene(FrameLayout container, Vector2 origin, float boxWidth, float boxHeight, int fontSize) {
		super(container);
		// Each prompt label present takes a 16-unit row starting at y 16 but adds only 12 to
		// totalHeight. With all three present, the rows sit at 16, 32 and 48, and totalHeight is
		// 36.
		if(hasTranslation("cfx_zc_w=?")||hasTranslation("cfx_zc_h=?")||hasTranslation("cfx_zc_o=?")) {
			float labelY = 16f;
			if(hasTranslation("cfx_zc_w=?")){
				widthLabel = new TransformedLabel(translate("cfx_zc_w=?"), makePoint(768, labelY));
				labelY+=16f;
				totalHeight+=12f;
			}
			if(hasTranslation("cfx_zc_h=?")) {
				heightLabel = new TransformedLabel(translate("cfx_zc_h=?"), makePoint(768, labelY));
				labelY+=16f;
				totalHeight+=12f;
			}
			if(hasTranslation("cfx_zc_o=?")) {
				opLabel = new TransformedLabel(translate("cfx_zc_o=?"), makePoint(768, labelY));
				totalHeight+=12f;
			}
			if(widthLabel != null) widthLabel.setColor(0xEEEEFF);
			if(heightLabel != null) heightLabel.setColor(0xEEEEFF);
			if(opLabel != null) opLabel.setColor(0xEEEEFF);
			if(widthLabel != null) widthLabel.setFontSize(14);
			if(heightLabel != null) heightLabel.setFontSize(14);
			if(opLabel != null) opLabel.setFontSize(14);
			if(widthLabel != null) widthLabel.alignLeft();
			if(heightLabel != null) heightLabel.alignLeft();
			if(opLabel != null) opLabel.alignLeft();
			if(widthLabel != null)addChild(widthLabel);
			if(heightLabel != null)addChild(heightLabel);
			if(opLabel != null)addChild(opLabel);
			// origin is the caller's Vector2, so this shift also changes the caller's vector, and
			// this.origin later refers to the same object.
			origin.y += this.totalHeight;
			float maxWidth = 0;
			if(widthLabel != null) maxWidth = widthLabel.getContentWidth();
			if(heightLabel != null&&heightLabel.getContentWidth()>maxWidth) maxWidth = heightLabel.getContentWidth();
			 // Only the width and height labels count. If toPixels(320) is 640 and the widest
			 // label is 200, labelX is 220.
			 labelX = (toPixels(320)-maxWidth)/2;
		}
		String sceneMode = translate("cfx_zc_mode");
		if (!"cfx_zc_mode".equals(sceneMode)) {
			compactMode = true;
			totalHeight+= 15;
			origin.y+=15;
		}
		this.origin = origin;
		origin.x += 768;
		// The edges are built with x shifted 768 right. The first stage of advance slides them
		// back, and origin.x is shifted back by 768 once they are built, so later positions use
		// the unshifted x.
		topEdge = new Segment2(origin, makePoint(origin.x + boxWidth, origin.y));
		leftEdge = new Segment2(origin, makePoint(origin.x, origin.y + boxHeight));
		rightEdge = new Segment2(makePoint(origin.x + boxWidth, origin.y), makePoint(origin.x + boxWidth, origin.y + boxHeight));
		bottomEdge = new Segment2(makePoint(origin.x, origin.y + boxHeight), makePoint(origin.x + boxWidth, origin.y + boxHeight));
		topEdge.enableTail();
		leftEdge.enableTail();
		rightEdge.enableTail();
		bottomEdge.enableTail();
		topEdge.setRGB(0x4119BF8A);
		leftEdge.setRGB(0x4119BF8B);
		rightEdge.setRGB(0x4119BF8C);
		bottomEdge.setRGB(0x4119BF8D);
		addChild(topEdge);
		addChild(leftEdge);
		addChild(rightEdge);
		addChild(bottomEdge);
		origin.x -= 768;
		this.boxWidth = boxWidth;
		this.boxHeight = boxHeight;
		
		// Sum labels.
		if(compactMode) {
			// Compact mode uses the "l+l" and "w+w" texts. Otherwise both sum labels show "(w+h)",
			// 3 units higher.
			sumLabelL = new TransformedLabel(translate("l+l"), makePoint(480, 140+origin.y));
			sumLabelW = new TransformedLabel(translate("w+w"), makePoint(480, 140+origin.y));
		}else{
			sumLabelL = new TransformedLabel(translate("(w+h)"), makePoint(480, 140+origin.y-3));
			sumLabelW = new TransformedLabel(translate("(w+h)"), makePoint(480, 140+origin.y-3));
		}
		
		
		// Lifts the question 20 units in compact mode.
		float offsetY =0;
		if(compactMode){
			offsetY -=20;
		}
		String question = translate("cfx_zc_gs");
		
		// With origin.y 50, totalHeight 36 and compact mode, the label y is 235+50-20-18 = 247.
		questionLabel = new TransformedLabel(question, makePoint(650, 235+origin.y+offsetY-(totalHeight*0.5f)));
		float questionFontSize = MathUtils.fitTextSize(question, 300f, 30);
		questionLabel.setFontSize(questionFontSize);
		
		String hint = translate("cfx_zc_gs2");
		// An empty or null hint leaves hintLabel null, and advance then skips its stage.
		if(hint!=null && hint.length() > 0) {
			hintLabel = new TransformedLabel(hint, makePoint(650, 260+origin.y-(totalHeight)));
			float hintFontSize = MathUtils.fitTextSize(hint, 300f, 30);
			hintLabel.setFontSize(hintFontSize);
		}
		
		
		// Braces
		
		leftBrace = new Arc(makePoint(145+origin.x, 120+origin.y-3), 20);
		rightBrace = new Arc(makePoint(235+origin.x, 120+origin.y-3), 20);
		bracket = new Arc(makePoint(190+origin.x, 170+origin.y-6-3), 48);
		exponentLabel = new TransformedLabel("2", makePoint(480, 194+origin.y-10-3));
		
		// Both sum labels are fitted to 80 by 20.
		sumLabelL.fitToSize(80, 20);
		sumLabelW.fitToSize(80, 20);
		
		addChild(sumLabelL);
		addChild(sumLabelW);
		addChild(questionLabel);
		addChild(hintLabel);
		
		
		
		addChild(leftBrace);
		addChild(rightBrace);
		addChild(bracket);
		addChild(exponentLabel);
		// Measure labels
		widthArrow = new Arc(makePoint(origin.x+boxWidth/2,  origin.y + boxHeight+12), boxWidth/2);
		addChild(widthArrow);
		// Placed 7 right of the left edge with radius boxHeight/2 and turned to 270.
		heightArrow = new Arc(makePoint(origin.x+7,  origin.y + boxHeight/2), boxHeight/2);
		addChild(heightArrow);
		heightArrow.setAngle(270);
		widthValue = new TransformedLabel(translate("cfx_zc_w"), makePoint(origin.x+boxWidth/2, origin.y + boxHeight+12+18), 0);
		widthValue.setFontSize(16);
		addChild(widthValue);
		heightValue = new TransformedLabel(translate("cfx_zc_h"), makePoint(origin.x+20, origin.y + boxHeight/2), 0);
		heightValue.setFontSize(16);
		addChild(heightValue);
		
		heightValue.alignLeft();
		
		
		
	}

	@Override
	public float advance(float deltaMs) {
		updateChildren();
		step.init(deltaMs);

		// 0.3 of the box width, for example 30 for a width of 100.
		float centerX = boxWidth*3f/10;
		
		// The first stage moves all four edges 768 left over the box outline. When stopped, it
		// also zooms them to 0.15 and no later stage runs.
		if(step.advance(100f) > 0) {
			topEdge.translateBy(toPixels(-768), 0);
			leftEdge.translateBy(toPixels(-768), 0);
			rightEdge.translateBy(toPixels(-768), 0);
			bottomEdge.translateBy(toPixels(-768), 0);
			if(stopped) {
				topEdge.applyZoom(0.15f);
				leftEdge.applyZoom(0.15f);
				rightEdge.applyZoom(0.15f);
				bottomEdge.applyZoom(0.15f);
			}
		}
		if(!stopped) {
		
			// Because of short-circuiting, step.advance is not called at all when a label is null.
			if(widthLabel != null &&  step.advance(100f) > 0) {
				widthLabel.moveToX(labelX);
			}
			
			// The width arc and its value appear in the same stage.
			if(step.advance(100f) > 0) {
				widthArrow.finish();
				widthValue.applyZoom(1);
			}
			
			if(heightLabel != null &&  step.advance(100f) > 0) {
				heightLabel.moveToX(labelX);
			}
			
			if(step.advance(100f) > 0) {
				heightArrow.finish();
				heightValue.applyZoom(1);
			}
			
			if(opLabel != null &&  step.advance(100f) > 0) {
				opLabel.moveToX(labelX);
			}
			
			if(compactMode) {
				// deltaX is 0.6 of the width. For width 100 at origin.x 0, the top edge moves to
				// span 60 to 160, then turns -90 about (160, origin.y), which is its new right
				// end.
				float deltaX = boxWidth*3f/10 + centerX;
				if(step.advance(100f) > 0)topEdge.translateBy(toPixels(deltaX), 0);  
				if(step.advance(100f) > 0)topEdge.rotateAround(makePoint(toPixels(deltaX + (origin.x+boxWidth)), toPixels(origin.y)),-90);
				// The bottom edge shifts right by centerX and down by boxWidth-boxHeight, then
				// turns 90 about its shifted right end.
				float shiftY = boxWidth-boxHeight;
				if(step.advance(100f) > 0)bottomEdge.translateBy(toPixels(centerX), toPixels(shiftY)); 
				if(step.advance(100f) > 0)bottomEdge.rotateAround(makePoint(toPixels(origin.x+boxWidth+centerX), toPixels(shiftY+(origin.y+boxHeight))),90);
				if(step.advance(100f) > 0)leftBrace.finish();
				if(step.advance(100f) > 0)sumLabelL.moveToX(toPixels(origin.x+144));
				// The right edge goes 1.5 widths right and the left edge 2.2 widths right, both
				// down by boxWidth-boxHeight. Width 100 and height 60 give 150 and 220, both down
				// 40.
				if(step.advance(100f) > 0)rightEdge.translateBy(toPixels(boxWidth*12/10+centerX), toPixels(boxWidth-boxHeight));
				if(step.advance(100f) > 0)leftEdge.translateBy(toPixels(centerX+(boxWidth+boxWidth*9/10)), toPixels(boxWidth-boxHeight));
				if(step.advance(100f) > 0)rightBrace.finish();
				if(step.advance(100f) > 0)sumLabelW.moveToX(toPixels(origin.x+237));
				if(step.advance(100f) > 0)questionLabel.moveToX(toPixels(160));
				// The stage exists only when a hint was created.
				if(hintLabel != null && step.advance(100f) > 0)hintLabel.moveToX(toPixels(160));
			}else{
				// Draw each edge and reveal the labels/marks in sequence.
				if(step.advance(100f) > 0)rightEdge.translateBy(toPixels(boxWidth*12/10+centerX), toPixels(boxWidth-boxHeight)); 
				float deltaX = boxWidth*9/10 + centerX;
				if(step.advance(100f) > 0)topEdge.translateBy(toPixels(deltaX), 0);  
				if(step.advance(100f) > 0)topEdge.rotateAround(makePoint(toPixels(deltaX + (origin.x+boxWidth)), toPixels(origin.y)),-90);
				float shiftY = boxWidth-boxHeight;
				if(step.advance(100f) > 0)bottomEdge.translateBy(toPixels(centerX), toPixels(shiftY)); 
				if(step.advance(100f) > 0)bottomEdge.rotateAround(makePoint(toPixels(origin.x+boxWidth+centerX), toPixels(shiftY+(origin.y+boxHeight))),90);
				if(step.advance(100f) > 0)leftEdge.translateBy(toPixels(centerX+(boxWidth+boxWidth*3/10)), toPixels(boxWidth-boxHeight));
				if(step.advance(100f) > 0)leftBrace.finish();
				if(step.advance(100f) > 0)sumLabelL.moveToX(toPixels(origin.x+144));
				if(step.advance(100f) > 0)rightBrace.finish();
				if(step.advance(100f) > 0)sumLabelW.moveToX(toPixels(origin.x+237));
				if(!compactMode) {
					// The bracket and exponent stages run only in this branch.
					if(step.advance(100f) > 0)bracket.finish();
					if(step.advance(100f) > 0)exponentLabel.moveToX(toPixels(190+origin.x));
				}
				if(step.advance(100f) > 0)questionLabel.moveToX(toPixels(160));
				if(hintLabel != null && step.advance(100f) > 0)hintLabel.moveToX(toPixels(160));
			}
		}
		// Returns the result of one more step.advance call after the last step.
		return step.advance(100f);
	}

}
