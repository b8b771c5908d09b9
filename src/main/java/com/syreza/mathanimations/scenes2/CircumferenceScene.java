/*
 * Rolls a circle of radius 40 along a baseline to show that its circumference is π times its
 * diameter, then brings in the related formulas one after another. The constructor lays out every
 * shape against a top offset, which grows with each optional translated label, and adds the shapes
 * as children. advance runs a fixed chain of stages. Each stage is gated by step.advance returning
 * a positive value, so the stages play in the order of the calls.
 */
package com.syreza.mathanimations.scenes2;

import android.widget.FrameLayout;
import com.syreza.mathanimations.board.MathUtils;
import com.syreza.mathanimations.shapes.Arc;
import com.syreza.mathanimations.shapes.RotatingArcView;
import com.syreza.mathanimations.shapes.Segment2;
import com.syreza.mathanimations.shapes.Slider;
import com.syreza.mathanimations.shapes.TransformedLabel;

public class CircumferenceScene extends BaseScene {

    /**
     * All four arcs share the circle centre and radius 40. thirdArc and fourthArc are turned 180
     * degrees in the constructor, and only secondArc and fourthArc move when the circle rolls.
     */
    RotatingArcView secondArc;
    RotatingArcView firstArc;
    RotatingArcView thirdArc;
    RotatingArcView fourthArc;
    TransformedLabel radiusText;
    TransformedLabel diameterText;
    Slider baseLine;

    TransformedLabel cFormula;
    TransformedLabel piTimesFormula;
    TransformedLabel piDivFormula;
    
    Arc tickA;
    Arc tickB;
    Arc radiusLine;

    TransformedLabel titleLabel;
    
    Segment2 verticalLine;
    Segment2 centerDot;
    
    TransformedLabel radiusLabel;
    TransformedLabel diameterLabel;
    TransformedLabel lengthLabel;

    float centerX;
    /**
     * Grows by 12 for each optional label present and is added to the top offset, so the circle
     * and formulas sit below the label list; it stays 0 when none of the three translations exist.
     */
    float labelsHeight;
    
    public CircumferenceScene(FrameLayout canvas)
    {
        super(canvas);
        
        float baseStart = 0;
        float height = 12f;
        if (hasTranslation("yz_r=?") || hasTranslation("yz_d=?") || hasTranslation("yz_l=?"))
        {
            // Each present label takes the next 16-unit row, so the labels pack without gaps: with
            // only d and l translated, d sits at y 22 and l at y 38.
            float next = 16f;
            if (hasTranslation("yz_r=?"))
            {
                radiusLabel = new TransformedLabel(translate("yz_r=?"), 
                        makePoint(768f, baseStart+6f+next));
                next += 16;
                labelsHeight += height;
            }
            if (hasTranslation("yz_d=?"))
            {
                diameterLabel = new TransformedLabel(translate("yz_d=?"), 
                        makePoint(768f, baseStart+6f+next));
                next += 16;
                labelsHeight += height;
            }
            if (hasTranslation("yz_l=?"))
            {
                lengthLabel = new TransformedLabel(translate("yz_l=?"), 
                        makePoint(768f, baseStart+6f+next));
                labelsHeight += height;
            }
            if (radiusLabel != null) radiusLabel.setColor(0xeeeeff);
            if (diameterLabel != null) diameterLabel.setColor(0xeeeeff);
            if (lengthLabel != null) lengthLabel.setColor(0xeeeeff);
            if (radiusLabel != null) radiusLabel.setFontSize(14);
            if (diameterLabel != null) diameterLabel.setFontSize(14);
            if (lengthLabel != null) lengthLabel.setFontSize(14);
            
            if (radiusLabel != null) radiusLabel.alignLeft();
            if (diameterLabel != null) diameterLabel.alignLeft();
            if (lengthLabel != null) lengthLabel.alignLeft();
            
            addChild(radiusLabel);
            addChild(diameterLabel);
            addChild(lengthLabel);
        }
        
        // Circle centre y, which is 85 with no labels and 85 + 36 = 121 with all three.
        float start = 85+labelsHeight;
        centerX = 45;
        secondArc = new RotatingArcView(true, 
                makePoint(centerX, start), 40, 0);
        firstArc = new RotatingArcView(true, 
                makePoint(centerX, start), 40, 0);
        addChild(firstArc);
        addChild(secondArc);
        fourthArc = new RotatingArcView(true, 
                makePoint(centerX, start), 40, 0);
        thirdArc = new RotatingArcView(true, 
                makePoint(centerX, start), 40, 0);
        fourthArc.addRotation(180);
        thirdArc.addRotation(180);
        
        addChild(thirdArc);
        addChild(fourthArc);
        
        
        
        // The baseline starts at the circle's bottom, start+40, and is 80π long, the circumference
        // of a radius-40 circle; the two half-rolls of PI*40 each cover half of it.
        baseLine = new Slider(makePoint(centerX, start+40), 0,
                (float)(80*PI));
        
        radiusText = new TransformedLabel(translate("r"), makePoint(480, start+20));
        radiusText.fitToSize(28, 20);
        radiusText.alignRight();
        final String dcontent = translate("d");
        diameterText = new TransformedLabel(dcontent, 
                makePoint(480, start));
        // Width follows the translated text. Integer division gives a one-character d a width of
        // 16*0+30 = 30, while a four-character text gets 16*2+30 = 62.
        diameterText.fitToSize(16*(dcontent.length()/2)+30, 18);
        // cFormula and piTimesFormula share y start+125. piTimesFormula later rises 50 into the
        // row above, and cFormula then rises into the slot it leaves.
        cFormula = new TransformedLabel(translate("C = d × π = 2 × r × π"), 
                makePoint(600, start+40+35+50));
        piDivFormula = new TransformedLabel(translate("π = C / d"), 
                makePoint(600, start+40+40));
        piTimesFormula = new TransformedLabel(translate("π × d = C"), 
                makePoint(600, start+40+35+50));
        
        // firstMarker can be null, so every flag is guarded.
        if (cFormula.firstMarker != null) cFormula.firstMarker.highlighted = true;
        if (piDivFormula.firstMarker != null) piDivFormula.firstMarker.highlighted = true;
        if (piTimesFormula.firstMarker != null) piTimesFormula.firstMarker.highlighted = true;
        
        if (cFormula.firstMarker != null) cFormula.firstMarker.noFill = true;
        if (piDivFormula.firstMarker != null) piDivFormula.firstMarker.noFill = true;
        if (piTimesFormula.firstMarker != null) piTimesFormula.firstMarker.noFill = true;
        
        piDivFormula.fitToSize(300, 20);
        piTimesFormula.fitToSize(300, 20);
        cFormula.fitToSize(300, 20);
        
        tickA = new Arc(makePoint(centerX - 8, start+20), 20);
        tickA.setAngle(90);
        // Placed PI*40 right of the centre with length PI*40, the same distance each roll stage
        // moves.
        radiusLine = new Arc(makePoint(centerX + PI*40, start+40+10), 
                (float) (PI*40));
        tickB = new Arc(makePoint(centerX + 8, start), 40);
        tickB.setAngle(-90);
        
        // start already includes labelsHeight, so subtracting half of it leaves the title
        // labelsHeight/2 lower in net: y 235 with no labels, 253 with all three.
        titleLabel = new TransformedLabel(translate("yx_zc_gs"),
                makePoint(600, start+40+45+65-labelsHeight*0.5));
        float fontSize = MathUtils.fitTextSize(titleLabel.getDisplayText(),
                300,
                30f);
        titleLabel.setFontSize(fontSize);
        
        addChild(baseLine);
        addChild(radiusText);
        addChild(diameterText);
        addChild(cFormula);
        addChild(piDivFormula);
        addChild(piTimesFormula);
        addChild(radiusLine);
        addChild(tickA);
        addChild(tickB);
        addChild(titleLabel);
        
        // Runs from start-40 to start+40, the full diameter through the circle centre.
        verticalLine = new Segment2(makePoint(centerX, start-40), makePoint(centerX, start+40), 0);
        verticalLine.setLineW(2);
        verticalLine.setRGB(0xffff00);
        
        
        addChild(verticalLine);
        
        // Both endpoints are the circle centre, so this segment draws as a single point.
        centerDot = new Segment2(makePoint(centerX, start), makePoint(centerX, start), 0);
        centerDot.setRGB(0xff0000);
        addChild(centerDot);
        
        diameterText.alignLeft();
    }

    @Override
    public float advance(float seconds) {
        updateChildren();
        step.init(seconds);
        
        // Base stage length passed to step.advance; the formula stages use three units each.
        float unit = 100;
        
        if (step.advance(unit*1) > 0)
        {
            // secondArc and fourthArc are shown at full size but firstArc and thirdArc at 0.2.
            // Only the full-size pair is rolled later.
            secondArc.applyZoom(1);
            fourthArc.applyZoom(1);
            firstArc.applyZoom(0.2f);
            thirdArc.applyZoom(0.2f);
        }
        if (step.advance(unit*1) > 0)
        {
            centerDot.applyZoom(1);
        }
        // roll the upper half
        if (step.advance(unit*1) > 0)
        {
            secondArc.setProgress(180);
            // Each half-roll moves PI*40 ≈ 125.7, half the circumference, and the baseline moves
            // by the same amount.
            secondArc.translateBy(toPixels(PI*40), 0);
            
            fourthArc.translateBy(toPixels(PI*40), 0);
            
            baseLine.moveBy(toPixels(PI*40));
        }
        
        // roll the lower half
        if (step.advance(unit*1) > 0)
        {
            fourthArc.setProgress(180);
            
            secondArc.translateBy(toPixels(PI*40), 0);
            
            fourthArc.translateBy(toPixels(PI*40), 0);
            
            baseLine.moveBy(toPixels(PI*40));
        }
        
        // radius
        if (step.advance(unit*1) > 0)
        {
            verticalLine.applyZoom(1);
        }
        
        if (step.advance(unit*1) > 0)
        {
            tickA.finish();
        }
        if (step.advance(unit*1) > 0)
        {
            radiusText.moveToX(toPixels(centerX - 16));
        }
        // Short-circuiting skips step.advance when the label is absent, so that stage takes no time
        // at all.
        if (radiusLabel != null && step.advance(unit*1) > 0)
        {
            radiusLabel.moveToX(toPixels(100));
        }
        
        // diameter
        if (step.advance(unit*1) > 0)
        {
            tickB.finish();
        }
        if (step.advance(unit*1) > 0)
        {
            diameterText.moveToX(toPixels(centerX + 18));
        }
        if (diameterLabel != null && step.advance(unit*1) > 0)
        {
            diameterLabel.moveToX(toPixels(100));
        }
        
        if (step.advance(unit*1) > 0)
        {
            radiusLine.finish();
        }
        if (lengthLabel != null && step.advance(unit*1) > 0)
        {
            lengthLabel.moveToX(toPixels(100));
        }
        
        // π = C / d enters first, then π × d = C enters below it. After a pause, π = C / d slides
        // 768 to the left while π × d = C rises 50, and cFormula then repeats that swap with π × d
        // = C.
        if (step.advance(unit*3) > 0)
        {
            piDivFormula.moveToX(toPixels(centerX + PI*40));
        }
        if (step.advance(unit*3) > 0)
        {
            piTimesFormula.moveToX(toPixels(centerX + PI*40));
        }
        // c = d * pi
        step.advance(unit*3);
        if (step.advance(unit*3) > 0)
        {
            piDivFormula.translateBy(-toPixels(768), 0);
            piTimesFormula.translateBy(0, -toPixels(50));
        }
        if (step.advance(unit*3) > 0)
        {
            cFormula.moveToX(toPixels(centerX + PI*40));
        }
        // The return value is ignored, so this call only adds a three-unit pause before π × d = C
        // leaves; the matching call before the first swap does the same.
        step.advance(unit*3);
        if (step.advance(unit*3) > 0)
        {
            piTimesFormula.translateBy(-toPixels(768), 0);
            cFormula.translateBy(0, -toPixels(50));
        }
        if (step.advance(unit*1) > 0)
        {
            titleLabel.moveToX(toPixels(160));
        }
        
        // The result of this closing 100-unit stage is what this frame reports to the caller.
        return step.advance(100);
    }

}
