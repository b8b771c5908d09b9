/*
 * Animates a radius swept around a centre. A yellow vertical segment of length 80 from (baseX,
 * baseY), with red end dots, an arc and an "r" label, turns about that point in two half-turns
 * while two RotatingArcView arcs, one pre-turned by 180, are driven in turn. The arcs and dots are
 * created 768 to the right and slide in during advance; afterwards the shapes move off to -300 and
 * labelYx slides in. An optional hint, shown only when translating "r=?" yields something other
 * than the key, pushes the layout down by topOffset and adds one step to the advance sequence.
 */
package com.syreza.mathanimations.scenes2;

import android.annotation.SuppressLint;
import android.widget.FrameLayout;
import com.syreza.mathanimations.shapes.Arc;
import com.syreza.mathanimations.shapes.RotatingArcView;
import com.syreza.mathanimations.shapes.Segment2;
import com.syreza.mathanimations.shapes.TransformedLabel;

@SuppressLint("ViewConstructor")
public class RadiusScene extends BaseScene {
	
	RotatingArcView bottomArrow;
	RotatingArcView topArrow;
	Segment2 verticalLine;
	
	Segment2 startDot, endDot;
	Arc angleArc;
	
	TransformedLabel labelRx;
	TransformedLabel labelYx;
	TransformedLabel hintText;
		
	float baseY;
	float baseX;
	float topOffset;
	float labelWidth;
	
	public RadiusScene(FrameLayout root) {
		super(root);
		
		// When the hint is added, topOffset becomes 18 and every shape below moves down by that
		// much; otherwise topOffset keeps its default of 0.
		if (!"r=?".equals(translate("r=?"))) {
		    
		    hintText = new TransformedLabel(translate("r=?"), makePoint(768, 18));
			hintText.setColor(0xEEEEFF);
			hintText.setFontSize(16);
			hintText.alignLeft();
			addChild(hintText);
			topOffset = 18;
		}
		
		baseY = 120+topOffset;		
		baseX = 160;
		
		bottomArrow = new RotatingArcView(makePoint(baseX + 768, baseY), 80, 1.0f);
		
		addChild(bottomArrow);
		topArrow = new RotatingArcView(makePoint(baseX + 768, baseY), 80, 1.0f);
		// topArrow is the same arc as bottomArrow turned by 180, so the two start on opposite
		// sides of the centre.
		topArrow.addRotation(180f);
		addChild(topArrow);
		
		verticalLine = new Segment2(makePoint(baseX, baseY), makePoint(baseX, baseY+80), 0.0f);
		verticalLine.setRGB(0xFFFF00);
		verticalLine.setLineW(2);
		addChild(verticalLine);
		
		startDot = new Segment2(makePoint(baseX + 768, baseY), makePoint(baseX + 768, baseY));		 
		startDot.setRGB(0xFF0000);
		addChild(startDot);
		endDot = new Segment2(makePoint(baseX + 768, baseY+80), makePoint(baseX + 768, baseY+80), 1.0f);
		endDot.setRGB(0xFF0000);
		addChild(endDot);
		
		labelRx = new TransformedLabel(translate("r"), makePoint(480, baseY + 40));
		angleArc = new Arc(makePoint(baseX-9, baseY +40), 40.0f);
		angleArc.setAngle(90);
		
		labelYx =  new TransformedLabel(translate("yx_name"), makePoint(600, baseY + 80 + 50));
		labelYx.setFontSize(40);
		
		addChild(labelRx);
		addChild(angleArc);
		addChild(labelYx);
		
		// Measured once, after the label text is set, so advance can centre labelRx left of the
		// segment at toPixels(baseX - 18) - labelWidth / 2.
		labelWidth = labelRx.getContentWidth();
		
		
	}

	@Override
	public float advance(float dt) {
		updateChildren();

		step.init(dt);
		
		// The result is ignored, but the call still takes its slot in the sequence and delays
		// every block after it.
		step.advance(100);
		
		if (step.advance(100) > 0) {
			bottomArrow.translateBy(toPixels(-768), 0);
			topArrow.translateBy(toPixels(-768), 0);
			startDot.translateBy(toPixels(-768), 0);
			endDot.translateBy(toPixels(-768), 0);
		}
		
		if (step.advance(100) > 0) {
			verticalLine.applyZoom(1);
		}
		
		if (step.advance(100) > 0) {
			angleArc.finish();
		}
		
		if (step.advance(100) > 0) {
			labelRx.moveToX(toPixels(baseX - 18) - labelWidth / 2);
		}
		
		// When hintText is null, && skips step.advance entirely, so every later step.advance call
		// shifts.
		if (hintText != null && step.advance(100) > 0) {
			hintText.moveToX(120);
		}
		
		// Another ignored slot, holding the scene between setup and the rotation.
		step.advance(100);
		
		// Both 600 steps rotate the same group by -180 about (baseX, baseY), a full turn in total,
		// and each one drives one of the two arcs.
		if (step.advance(600) > 0) {
			bottomArrow.setProgress(-180);
			angleArc.rotateAround(makePoint(toPixels(baseX), toPixels(baseY)), -180);
			labelRx.rotateAround(makePoint(toPixels(baseX), toPixels(baseY)), -180);
			verticalLine.rotateAround(makePoint(toPixels(baseX), toPixels(baseY)), -180);
			endDot.rotateAround(makePoint(toPixels(baseX), toPixels(baseY)), -180);
		}
		
		if (step.advance(600) > 0) {
			topArrow.setProgress(-180);
			angleArc.rotateAround(makePoint(toPixels(baseX), toPixels(baseY)), -180);
			labelRx.rotateAround(makePoint(toPixels(baseX), toPixels(baseY)), -180);
			verticalLine.rotateAround(makePoint(toPixels(baseX), toPixels(baseY)), -180);
			endDot.rotateAround(makePoint(toPixels(baseX), toPixels(baseY)), -180);
		}
		
		// All shapes except the two arcs and labelYx move to x -300. verticalLine is zoomed to 0
		// instead of moved.
		if (step.advance(100) > 0) {

			startDot.moveToX(toPixels(-300));
			endDot.moveToX(toPixels(-300));
			angleArc.moveToX(toPixels(-300));
			
			labelRx.moveToX(toPixels(-300));
			verticalLine.applyZoom(0f);
			if (hintText != null) {
				hintText.moveToX(toPixels(-300));
			}
		}
		if (step.advance(100) > 0) {
			labelYx.moveToX(toPixels(160));
		}
			
		return step.advance(100);
	}

}
