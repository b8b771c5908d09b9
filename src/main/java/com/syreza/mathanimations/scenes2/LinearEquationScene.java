/*
 * Builds a step-by-step worked solution of a random linear equation and animates it row by row.
 * The constructor picks numbers and a layout by mode: mode 1 solves X + a = b by adding the
 * opposite of a, mode 2 solves aX = b by dividing, and any other mode combines both for kX + a =
 * b. Each row is a TransformedLabel added as a child. advance then reveals and dims those labels
 * in a fixed sequence whose branches mirror the constructor's, so it only touches labels the
 * chosen mode created. getName rebuilds the title equation from the same fields.
 */
package com.syreza.mathanimations.scenes2;

import android.widget.FrameLayout;
import com.syreza.mathanimations.geometry.Vector2;
import com.syreza.mathanimations.shapes.TransformedLabel;

public class LinearEquationScene extends BaseScene {

	TransformedLabel titleText;
	TransformedLabel stepText1;
	TransformedLabel stepText2;
	TransformedLabel stepText3;
	TransformedLabel resultText;
	/**
	 * Only the combined mode (mode other than 1 or 2) assigns stepText5, stepText6, stepText7 and
	 * finalText. In modes 1 and 2 they stay null, which works only because advance touches them in
	 * its else branch alone.
	 */
	TransformedLabel stepText5;
	TransformedLabel stepText6;
	TransformedLabel stepText7;
	TransformedLabel finalText;

	public static int stepCount = 6 + 2;
	public static  float topMargin  = 25.599998f;
	
	int numA, numB;
	/**
	 * factor is assigned only in the combined mode, and getName reads it only there.
	 */
	int factor;
	
	float fontSize = 42;
	/**
	 * mode selects the branch in the constructor, in advance and in getName, and all three must
	 * agree on its value.
	 */
	int mode;

	public LinearEquationScene(FrameLayout parent, int[] input, int i, int mode) {
		super(parent);
		
		this.mode = mode;
		
		if (mode == 1) { 
			// Masking with 0xFFFFF makes the value non-negative before % 100, so both numbers fall
			// in 0..99.
			numA = (nextRandom() & 0xFFFFF) % 100;
			numB = (nextRandom() & 0xFFFFF) % 100;
			
			if (numA > numB) {
				int tmp = numA;
				numA = numB;
				numB = tmp;
			}
			
			// Since numA <= numB here, a zero appears in numA first; adding 1 to both keeps numA
			// <= numB and leaves numB - numA unchanged.
			if (numA == 0 || numB == 0) {
				numA += 1;
				numB += 1;
			}
			
			
			// A coin flip on the low bit negates numA, so the title can read, for example, "X - 7
			// = 30".
			if ((nextRandom() & 1) == 0) {
				numA = -numA;
			}
            
   
			// Example: numA = -7, numB = 30 gives the title "X - 7 = 30", the red row "+ 7 ... +
			// 7", then "X - 7 + 7 = 30 + 7", "X = 30 + 7" and the result "X = 37", since numB -
			// numA = 30 - (-7).
			String str = "X " + formatSigned(numA) + " = " + numB;
			
			// The title starts at x 1056, and advance's first step shifts it left by 768 so it
			// lines up with the step rows at 288 (300 - 12).
			Vector2 center = makePoint(1056.0f, 48 + topMargin);
			titleText = new TransformedLabel(str, center);
			titleText.setFontSize(fontSize);
			titleText.setColor(0xFFFFFF);
			addChild(titleText);
			// Every line ends at its x, so each red term falls under the side it is added to.
			titleText.alignRight();
			
			// second equation
			float y = 48 + 38.399998f;
			
			String str2 = formatSigned( -numA) + "          " +formatSigned(-numA);
			center = makePoint(300 - 12, topMargin + y);
			stepText1 = new TransformedLabel(str2, center, 0);
			stepText1.setFontSize(fontSize * 0.6f);
			stepText1.setColor(0xFF0000);
			addChild(stepText1);
			stepText1.alignRight();
		
			
			
			// third equation
			y += 38.399998f;
			
			String str4 = "X " + formatSigned(numA) + " " +formatSigned(-numA) +
					" = " + numB + " "+ formatSigned(-numA);
			
			center = makePoint(300 - 12, topMargin + y);
			stepText2 = new TransformedLabel(str4, center, 0);
			stepText2.setFontSize(fontSize * 0.6f);
			stepText2.setColor(0xFFFFFF);
			addChild(stepText2);
			stepText2.alignRight();
			
			// fourth equation
			y += 38.399998f;
			
			String str5 = "X = " + numB + " " +formatSigned(-numA);
			center = makePoint(300 - 12, topMargin + y);
			stepText3 = new TransformedLabel(str5, center, 0);
			stepText3.setFontSize(fontSize * 0.6f);
			stepText3.setColor(0xFFFFFF);
			addChild(stepText3);
			stepText3.alignRight();
			
			// last equation
			String str7 = "X = " + (numB - numA);
			// Placed one row below the fourth equation at y + 38.4 without adding to y, and left
			// without alignRight, unlike the rows above it.
			center = makePoint(182.4f, y + 38.399998f + topMargin);
			resultText = new TransformedLabel(str7, center, 0);
			resultText.setFontSize(fontSize * 0.6f);
			resultText.setColor(0xFFFF00);
			addChild(resultText);			
		}
		else if (mode == 2) {
			numA = (nextRandom() & 0xFFFFF) % 20 + 2; // numA is 2 to 21
			numB = ((nextRandom() & 0xFFFFF) % 20 + 1) * numA; // numB is a multiple of numA 
			
			if (numA > numB) {
				int tmp = numA;
				numA = numB;
				numB = tmp;
			}
            
   
			// Example: numA = 4 and multiplier 6 give numB = 24, the title "4X = 24", the red row
			// "÷4 ... ÷4" and finally "X = 6". The division is exact because numB is a multiple of
			// numA.
			String str = String.valueOf(numA) + "X = " + numB;
			
			// 1040 less the 768 shift in advance lands on 272, the x of this mode's step rows.
			Vector2 center = makePoint(1040.0f, 48 + topMargin);
			titleText = new TransformedLabel(str, center);
			titleText.setFontSize(fontSize);
			titleText.setColor(0xFFFFFF);
			addChild(titleText);
			titleText.alignRight();
			
			// second equation
			float y = 48 + 38.399998f;
			
			String str2 = " \u00F7" + numA + "          " + "\u00F7" + numA ;
			center = makePoint(272, topMargin + y);
			stepText1 = new TransformedLabel(str2, center, 0);
			stepText1.setFontSize(fontSize * 0.6f);
			stepText1.setColor(0xFF0000);
			addChild(stepText1);
			stepText1.alignRight();
			
			// third equation
			y += 38.399998f;
			
			String str3 = String.valueOf(numA) + "X " + "\u00F7 "+ numA +" = "+numB +" \u00F7 " +numA;
			
			center = makePoint(272, topMargin + y);
			stepText2 = new TransformedLabel(str3, center, 0);
			stepText2.setFontSize(fontSize * 0.6f);
			stepText2.setColor(0xFFFFFF);
			addChild(stepText2);
			stepText2.alignRight();
			
			// fourth equation
			y += 38.399998f;
			
			String str5 = "X = " +numB+ " \u00F7 "+numA;
			center = makePoint(272, topMargin + y);
			stepText3 = new TransformedLabel(str5, center, 0);
			stepText3.setFontSize(fontSize * 0.6f);
			stepText3.setColor(0xFFFFFF);
			addChild(stepText3);
			stepText3.alignRight();
			
			// last equation
			String str7 = "X = " + (numB / numA);
			center = makePoint(160.0f, y + 38.399998f + topMargin);
			resultText = new TransformedLabel(str7, center, 0);
			resultText.setFontSize(fontSize * 0.6f);
			resultText.setColor(0xFFFF00);
			addChild(resultText);				
		}
		else {
			// answer is chosen first (1..10) and numB is built from it, so the equation has a
			// whole-number solution by construction.
			int answer = (nextRandom() & 0xFFFFF) % 10 + 1;
			numA = (nextRandom() & 0xFFFFF) % 10 + 1;
			
			// factor is 2..11, so the X coefficient is never 0 or 1 and the division rows always
			// divide by at least 2.
			factor = (nextRandom() & 0xFFFFF) % 10 + 2; 
			
			if ((nextRandom() & 1) == 0) {
				numA = -numA;
			}

			// Example: answer = 3, factor = 5, numA = -4 gives numB = 15 - 4 = 11 and the title
			// "5X - 4 = 11". Then numB - numA = 15, and 15 / 5 = 3 recovers answer.
			numB = answer * factor + numA;
            
			// The combined mode stacks nine rows, so it uses a smaller font, a 28.8 row spacing
			// instead of 38.4, and a start at 20.8 instead of 48.
			fontSize = 38;
   
			String str = String.format("%dX %s = %d", factor, formatSigned(numA), numB);
			
			Vector2 center = makePoint(1056.0f, 20.8f + topMargin);
			titleText = new TransformedLabel(str, center);
			titleText.setFontSize(fontSize);
			titleText.setColor(0xFFFFFF);
			addChild(titleText);
			titleText.alignRight();
			
			// second equation
			float y = 20.8f + 28.800001f;
			
			String str2 = String.format("%s           %s", formatSigned(-numA), formatSigned(-numA));
			center = makePoint(300 - 12, topMargin + y);
			stepText1 = new TransformedLabel(str2, center, 0);
			stepText1.setFontSize(fontSize * 0.6f);
			stepText1.setColor(0xFF0000);
			addChild(stepText1);
			stepText1.alignRight();
			
			// third equation
			y += 28.800001f;
			
			String str4 = String.format("%dX %s %s = %d %s",  
					factor, formatSigned(numA), formatSigned(-numA), numB,  formatSigned(-numA));
			
			center = makePoint(300 - 12, topMargin + y);
			stepText2 = new TransformedLabel(str4, center, 0);
			stepText2.setFontSize(fontSize * 0.6f);
			stepText2.setColor(0xFFFFFF);
			addChild(stepText2);
			stepText2.alignRight();
			
			// fourth equation
			y += 28.800001f;
			
			String str5 = String.format("          %dX = %d %s", factor, numB, formatSigned(-numA));
			center = makePoint(300 - 12, topMargin + y);
			stepText3 = new TransformedLabel(str5, center, 0);
			stepText3.setFontSize(fontSize * 0.6f);
			stepText3.setColor(0xFFFFFF);
			addChild(stepText3);
			stepText3.alignRight();
			
			// fifth equation
			y += 28.800001f;
			
			// Here resultText holds the intermediate "kX = numB - numA" (for example "5X = 15"),
			// not the answer; finalText carries the answer.
			String str6 = String.format("%dX = %d", factor, numB - numA);
			center = makePoint(192.0f, topMargin + y);
			resultText = new TransformedLabel(str6, center, 0);
			resultText.setFontSize(fontSize * 0.6f);
			resultText.setColor(0xFFFF00);
			addChild(resultText);		
			
			// sixth equation
			y += 28.800001f;
			String str7 = String.format("\u00F7%d      \u00F7%d", factor, factor);
			center = makePoint(192.0f, topMargin + y);
			stepText5 = new TransformedLabel(str7, center, 0);
			stepText5.setFontSize(fontSize * 0.6f);
			stepText5.setColor(0xFF0000);
			addChild(stepText5);
					
			// seventh equation
			y += 28.800001f;
			
			String str8 = String.format("%dX \u00F7 %d = %d \u00F7 %d", 
					factor, factor, numB - numA, factor);
			center = makePoint(300 - 12, topMargin + y);
			stepText6 = new TransformedLabel(str8, center, 0);
			stepText6.setFontSize(fontSize * 0.6f);
			stepText6.setColor(0xFFFFFF);
			addChild(stepText6);
			stepText6.alignRight();
			
			// eighth equation
			y += 28.800001f;
			
			String str9 = String.format("X = %d \u00F7 %d", numB - numA, factor);
			
			center = makePoint(300 - 12, topMargin + y);
			stepText7 = new TransformedLabel(str9, center, 0);
			stepText7.setFontSize(fontSize * 0.6f);
			stepText7.setColor(0xFFFFFF);
			addChild(stepText7);
			stepText7.alignRight();
			
			
			// last equation 
			String str11 = String.format("X = %d", (numB - numA) / factor);
			center = makePoint(192.0f, y + 28.800001f + topMargin);
			finalText = new TransformedLabel(str11, center, 0);
			finalText.setFontSize(fontSize * 0.6f);
			finalText.setColor(0xFFFF00);
			addChild(finalText);
		}
	}

	/**
	 * Writes the sign as its own token followed by a space: 5 becomes "+ 5", -3 becomes "- 3" and
	 * 0 becomes "+ 0". This lets the result follow a term directly in the equation strings.
	 */
	static String formatSigned(int num) {
		return num >= 0 ? "+ " + num : "- " + (-num);
	}

	@Override
	public float advance(float dt) {
		// Children are updated before the step sequence is set up with this frame's dt.
		updateChildren();
		
		step.init(dt);
		
		// Modes 1 and 2 share one sequence: a 100 slide, then seven 300 steps that alternately
		// raise a row to zoom 1 and drop it to 0.2, ending on resultText.
		if (mode == 1 || mode == 2) {
			// Each block is gated by its own step.advance call, taken in this fixed order. Reordering
			// or removing a call shifts every later step.
			if (step.advance(100) > 0) {
				titleText.translateBy(toPixels(-768), 0f);
			}
		
			if (step.advance(300) > 0) {
				stepText1.applyZoom(1f);
			}
			if (step.advance(300) > 0) {
				// fading out the first equation
				titleText.applyZoom(0.2f);
				stepText1.applyZoom(0.2f);
			}
		
			if (step.advance(300) > 0) {
				stepText2.applyZoom(1f);
			}
		
			if (step.advance(300) > 0) {
				stepText2.applyZoom(0.2f);
			}
		
			if (step.advance(300) > 0) {
				stepText3.applyZoom(1f);
			}
		
			if (step.advance(300) > 0) {
				stepText3.applyZoom(0.2f);
			}
		
			// final equation
			if (step.advance(300) > 0) {
				resultText.applyZoom(1f);
			}
		}
		else {
			// The combined mode follows the slide with eight 200 steps. Each one drops the
			// previous row to 0.5 while raising the next to 1, handing over from the title down to
			// finalText.
			if (step.advance(100) > 0) {
				titleText.translateBy(toPixels(-768), 0f);
			}
		
			if (step.advance(200) > 0) {
				// fading out the first equation
				titleText.applyZoom(0.5f);
				stepText1.applyZoom(1f);
			}
			if (step.advance(200) > 0) {
				stepText1.applyZoom(0.5f);
				stepText2.applyZoom(1f);
			}
		
			if (step.advance(200) > 0) {
				stepText2.applyZoom(0.5f);
				stepText3.applyZoom(1f);
			}
		
			if (step.advance(200) > 0) {
				stepText3.applyZoom(0.5f);
				resultText.applyZoom(1f);
			}
			
			if (step.advance(200) > 0) {
				resultText.applyZoom(0.5f);				
				stepText5.applyZoom(1f);
			}
			
			if (step.advance(200) > 0) {	
				stepText5.applyZoom(0.5f);
				stepText6.applyZoom(1f);
			}
			
			if (step.advance(200) > 0) {
				stepText6.applyZoom(0.5f);
				stepText7.applyZoom(1f);			
			}
						
			if (step.advance(200) > 0) {
				stepText7.applyZoom(0.5f);
				finalText.applyZoom(1f);
			}
		}
		
		// The trailing step.advance(100) adds a final hold, and its value is what advance returns.
		return  step.advance(100);
	}
	
	@Override
	public String getName() {
		// Each branch reproduces the title string its mode built in the constructor, so the name
		// matches the equation on screen.
		if (mode == 1) {
			return String.format("X %s = %d", formatSigned(numA), numB);
		}
		else if (mode == 2) {
			return String.format("%dX = %d", numA, numB);
		}
		else {
			return String.format("%dX %s = %d", factor, formatSigned(numA), numB);
		}
	}

}
