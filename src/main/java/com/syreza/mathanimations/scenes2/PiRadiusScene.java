/*
 * Cuts a radius-60 circle into equal wedges, lays the upper half out as a row of wedges pointing
 * alternately, interlocks the lower half with it into a strip π × 60 long, then reveals the π × r
 * label and a formula token by token. The constructor builds the wedges, a full background disc,
 * two braces and three labels. advance drives a fixed chain of stages through step.advance. Once
 * stopped is set, only the disc and wedge zoom stages still run, plus the closing stage.
 */
package com.syreza.mathanimations.scenes2;

import android.widget.FrameLayout;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.board.MathUtils;
import com.syreza.mathanimations.geometry.Vector2;
import com.syreza.mathanimations.shapes.AngleMath;
import com.syreza.mathanimations.shapes.Arc;
import com.syreza.mathanimations.shapes.TransformedLabel;

public class PiRadiusScene extends BaseScene {
    TransformedLabel piLabel;
    TransformedLabel formulaLabel;
    TransformedLabel rLabel;
    float arcScale;
    float labelOffset;
    
    /**
     * Sized for the largest segmentCount the switch can give, 36.
     */
    AngleMath[] arcs = new AngleMath[64];
    int segmentCount;
    /**
     * Static, so its value is shared across instances. The constructor sets it to 0 each time,
     * which makes segmentCount 12.
     */
    static int segmentMode = 0;
    Arc rowBrace;
    Arc radiusBrace;
    AngleMath backgroundArc;
    
    public PiRadiusScene(FrameLayout canvas)
    {
        this(canvas, 1);
    }
    
    public PiRadiusScene(FrameLayout canvas, float arcScale)
    {
        super(canvas);
        
        if (MathConfig.keyboard.getInputEnd())
        {
            segmentMode = MathConfig.keyboard.nextDigit()*2;
            MathConfig.keyboard.reset();
        }
        // the segment mode is fixed at 0
        segmentMode = 0;
        // Modes 0 and 1 give 12 wedges, 2 and 3 give 24, and any other value gives 36.
        switch (segmentMode)
        {
        case 0:
        case 1:
            segmentCount = 12;
            break;
        case 2:
        case 3:
            segmentCount = 24;
            break;
        default:
            segmentCount = 36;
            break;
        }
        this.arcScale = arcScale;
        for (int i = 0; i < segmentCount; i++)
        {
            Vector2 top = makePoint(150f, 75f);
            Vector2 bot = makePoint(210f, 75f);
            if (backgroundArc == null)
            {
                // Created only on the first loop pass and added before any wedge, as a nearly full
                // 359.999-degree sweep.
                backgroundArc = new AngleMath(top, 
                        bot,
                        0, 359.999f, 60, 0);
                backgroundArc.setColor(0xff0000);
                backgroundArc.setFillColor(0xffffff);
                backgroundArc.setShowLine(false);
                
                addChild(backgroundArc);
            }
            // Wedge i starts at 360*i/n degrees and sweeps 360/n, so 12 wedges start every 30
            // degrees and tile the circle. The 60 passed here is the radius the layout uses in
            // PI*60.
            arcs[i] = new AngleMath(
                top, 
                bot,
                360*i/(float)segmentCount, 360f/segmentCount, 60, 0);
            arcs[i].setShowLine(false);
            addChild(arcs[i]);
        }
        rowBrace = new Arc(makePoint(165, 215), (float)(HALF_PI * 60));
        radiusBrace = new Arc(makePoint(180, 68), 30);
        radiusBrace.setAngle(180);
        
        addChild(rowBrace);
        addChild(radiusBrace);
        
        piLabel = new TransformedLabel(translate("π × r"), 
                makePoint(768, 238), 0);
        piLabel.flipped = true;
        piLabel.zoom = 0;
        String rContent = translate("yxmj_r");
        rLabel = new TransformedLabel(rContent, makePoint(180, 55), 0);
        
        if ("true".equals(translate("π×r_needmore"))){
            piLabel.fitToSize(280, 22);
        }else{
            piLabel.fitToSize(220, 22);
        }
        rLabel.fitToSize(38, 20);
        rLabel.setColor(0xffff00);
        // When the r text is longer than one character, it gets an extra 15-unit shift to the
        // right once the lower row is placed.
        if (rContent.length() > 1)
        {
            labelOffset = 15;
        }
        
        formulaLabel = new TransformedLabel(translate("yx_mj_gs"), makePoint(768, 275), 0);
        formulaLabel.flipped = true;
        formulaLabel.zoom = 1;
        float fontSize = MathUtils.fitTextSize(formulaLabel.getDisplayText(),
                320,
                35f);
        formulaLabel.setFontSize(fontSize);
        
        addChild(piLabel);
        addChild(rLabel);
        addChild(formulaLabel);
        
        // colours of the two halves
        for (int i = 0; i < segmentCount/2; i++)
        {
            AngleMath arc = arcs[i];
            // The first half gets red outlines and is laid out as the upper row in advance; the
            // second half is blue and forms the lower row.
            arc.setColor(0xff0000);
            arc.setFillShadow(false);
            if (i % 2 == 0 ) { 
                arc.setFillColor(0xffffff);
            } else {
                arc.setFillColor(0xffffff);
            }
        }
        for (int i = segmentCount/2; i < segmentCount; i++)
        {
            AngleMath arc = arcs[i];
            arc.setColor(0x0077ff);
            arc.setFillShadow(false);
            if (i % 2 == 0 ) { 
                arc.setFillColor(0xffffff);
            } else {
                arc.setFillColor(0xffffff);
            }
        }
    }
    
    /**
     * Gives the first half alternating greens and the second half alternating yellows, so
     * neighbouring wedges within a row differ.
     */
    public void tintArcs(){
    	for (int i = 0; i < segmentCount/2; i++)
        {
            if (i % 2 == 0 ) { 
            	arcs[i].setFillColor(0x77ff00);
            } else {
            	arcs[i].setFillColor(0x77ee00);
            }
            arcs[i].setFillShadow(false);
        }
        for (int i = segmentCount/2; i < segmentCount; i++)
        {
            if (i % 2 == 0 ) { 
            	arcs[i].setFillColor(0xffff77);
            } else {
            	arcs[i].setFillColor(0xf0e077);
            }
            arcs[i].setFillShadow(false);
        }
    }

    @Override
    public float advance(float seconds) {
        updateChildren();
        step.init(seconds);
        // Half of one wedge's width along the row: with 12 wedges, PI*60/12/2 ≈ 7.85.
        float thetaOffset = (float) (PI * 60 / segmentCount / 2);
        // Right end of a row π×60 ≈ 188.5 wide, centred in 320 units: 65.75 + 188.5 = 254.25.
        float arcStartX = (float) ((float) ((320-PI*60)/2) + PI * 60);
        float backgroundArcFill = 100f;
        // Neither call is gated, so together they give a 200-unit opening pause.
        step.advance(backgroundArcFill);
        step.advance(100f);
        
        for (int i = 0; i < segmentCount; i++)
        {
            arcs[i].translateBy(0, 0);
        }
        // Runs on every frame while not stopped, before the stages that zoom the disc to 0.8 and
        // then to 0.
        if (!stopped) backgroundArc.applyZoom(1);
        // Stages run in the order of the step.advance calls, so inserting or removing a call shifts
        // every later stage.
        if (step.advance(backgroundArcFill) > 0)
        {
            backgroundArc.applyZoom(0.8f);
            if (!stopped) {
                radiusBrace.finish();
                rLabel.applyZoom(1);
            }
        }
        if (step.advance(backgroundArcFill) > 0)
        {
            for (int i = 0; i < segmentCount; i++)
            {
                // The wedges appear at arcScale while the background disc zooms to 0, so the
                // separate pieces replace the single disc.
                arcs[i].applyZoom(arcScale);
            }
            backgroundArc.applyZoom(0);
        }
        
        if (!stopped)
        {
            step.advance(backgroundArcFill);
            if (step.advance(200) > 0)
            {
                for (int i = 0; i < segmentCount/2; i++)
                {
                    // With 12 wedges, upper wedge i goes to x 254.25 - i*31.4 - 7.85: i=0 lands at
                    // 246.4 and i=5 at 89.3, filling the row right to left at y 145.
                    arcs[i].moveTo(toPixels((float) (arcStartX - i*2*PI*60/segmentCount) - thetaOffset), 
                            toPixels(145));
                }

                // With 12 wedges this is -(65.75 - 7.85 - 160) ≈ 102.1, so the brace and the r
                // label shift about 104.6 right and 70 down together.
                float currentOffset = (float) -((320-PI*60)/2 - PI * 60 / segmentCount/2 - 160);
                radiusBrace.translateBy(toPixels(currentOffset + 2.5), toPixels(145-75));
                rLabel.translateBy(toPixels(currentOffset + 2.5), toPixels(145-75));
            }
            
            if (step.advance(300) > 0)
            {
                for (int i = 0; i < segmentCount/2; i++)
                {
                    // Each turn is 90 minus the wedge's middle angle, its start plus half its
                    // sweep. With 12 wedges, i=0 turns 75 degrees and i=5 turns -75, so every
                    // upper wedge gets the same orientation.
                    arcs[i].rotateAround(makePoint(toPixels((float) (arcStartX - i*2*PI*60/segmentCount) - thetaOffset), 
                            toPixels(145)),
                            90-i*(360f/segmentCount)-360f/segmentCount/2);

                }
                radiusBrace.rotateAround(makePoint(toPixels(arcStartX - thetaOffset), 
                        toPixels(145)), 90);
                rLabel.rotateAround(makePoint(toPixels(arcStartX - thetaOffset), 
                        toPixels(145)), 90);
            }
            
            if (step.advance(200) > 0)
            {
                // Per-count nudges for the brace and r label; 24 wedges falls to the last branch.
                if (segmentCount == 12)
                {
                    radiusBrace.translateBy(toPixels(18), toPixels(-8));
                    rLabel.translateBy(toPixels(18), toPixels(-8));
                }
                else if (segmentCount == 36)
                {
                    radiusBrace.translateBy(toPixels(5), toPixels(2));
                    rLabel.translateBy(toPixels(5), toPixels(2));
                }
                else
                {
                    radiusBrace.translateBy(toPixels(9), toPixels(-1));
                    rLabel.translateBy(toPixels(9), toPixels(-1));
                }
                
                // Resets to the row's left end, 65.75. Lower wedge k then sits at 65.75 + k*31.4 +
                // 7.85, for example 73.6 for k=0. That is half a wedge width off the upper row's
                // centres, so the two rows can interlock.
                arcStartX = (float) ((320-PI*60)/2 );
                for (int i = segmentCount/2; i < segmentCount; i++)
                {
                    arcs[i].moveTo(toPixels((float) (arcStartX + (i-segmentCount/2)*2*PI*60/segmentCount) + thetaOffset), 
                            toPixels(145));
                }
                
                if (labelOffset > 0)
                {
                    rLabel.translateBy(toPixels(labelOffset), 0);
                }
            }
            if (step.advance(300) > 0)
            {
                for (int i = segmentCount/2; i < segmentCount; i++)
                {
                    // Uses 270 where the upper row used 90, so the lower wedges turn the other
                    // way: with 12 wedges, i=6 turns 75 degrees and i=11 turns -75.
                    arcs[i].rotateAround(makePoint(toPixels((float) (arcStartX + (i-segmentCount/2)*2*PI*60/segmentCount) + thetaOffset), 
                            toPixels(145)),
                            270-i*(360f/segmentCount)-360f/segmentCount/2);
                }
            }
            if (step.advance(200) > 0)
            {
                for (int i = segmentCount/2; i < segmentCount; i++)
                {
                    // Moves the whole lower row down by 60, the same radius every wedge uses.
                    arcs[i].translateBy(0, toPixels(60));
                }
            }
            
            if (step.advance(200) > 0)
            {
                rowBrace.finish();
            }
            
            // reveal the π × r label token by token
            final int mulTokenCount = piLabel.getSonAlphaNum();
            float dt = 500f;
            if (step.advance(dt) > 0)
            {
                piLabel.moveToX(toPixels(165));
                piLabel.applyZoom(1/(float)mulTokenCount);
            }
            
            dt = 400;
            for (int i = 2; i <= mulTokenCount; i++)
            {
                if (step.advance(dt) > 0)
                {
                    piLabel.applyZoom(1*i/(float)mulTokenCount);
                }
            }
            
            // reveal the area formula
            final int fTokenCount = formulaLabel.getSonAlphaNum();
            dt = 600f;
            if (step.advance(dt) > 0)
            {
                formulaLabel.moveToX(toPixels(160));
                // The formula starts with two tokens shown, so its loop begins at 3; with 5 tokens
                // the zoom goes 2/5, 3/5, 4/5, 1.
                formulaLabel.applyZoom(2/(float)fTokenCount);
            }
            
            dt = 400;
            for (int i = 3; i <= fTokenCount; i++)
            {
                if (step.advance(dt) > 0)
                {
                    formulaLabel.applyZoom(1*i/(float)fTokenCount);
                }
            }
        }
        
        // Reached even when stopped, so a stopped scene still reports this closing 100-unit stage.
        return step.advance(100f);
    }

}
