/*
 * Builds a place-value scene for a three-digit number, splitting it into hundreds, tens and ones.
 * The digits come from the keyboard once its input has ended, and are otherwise 5, 1 and 8. They
 * are then adjusted so that hundreds is nonzero and tens and ones are not both zero. The
 * constructor creates the digit labels, the zero labels and the decomposition line. advance then
 * plays them as timed steps and skips the steps for a tens or ones digit that is zero.
 */
package com.syreza.mathanimations.scenes2;

import android.widget.FrameLayout;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.board.MathUtils;
import com.syreza.mathanimations.shapes.TransformedLabel;

public class EquationScene extends BaseScene {
	/**
	 * These initializers run before the constructor body, which overwrites all three digits.
	 */
	int hundreds = randomDigit();
	int tens = randomDigit();
	int ones = randomDigit();
	int value;
	
	TransformedLabel hundredsText;
	TransformedLabel tensText;
	TransformedLabel onesText;
	TransformedLabel zeroLabel;
	TransformedLabel zeroLabelTwo;
	TransformedLabel zeroLabelThree;
	TransformedLabel equationText;
	
	public EquationScene(FrameLayout gameLayout) {
		super(gameLayout);
		hundreds = 5;
		tens = 1;
		ones = 8;
		if( MathConfig.keyboard.getInputEnd() ){
			// Exactly three digits are read, in hundreds, tens, ones order, and then the keyboard
			// is reset.
			hundreds = MathConfig.keyboard.nextDigit();
			tens = MathConfig.keyboard.nextDigit();
			ones = MathConfig.keyboard.nextDigit();
			MathConfig.keyboard.reset();
		}
		if( hundreds == 0 ){
			hundreds = 1;
		}
		// Keeps at least one lower term in the equation: an even nextRandom() sets tens to 1 and
		// an odd one sets ones to 1, so 5,0,0 becomes 510 or 501.
		if( tens==0 && ones==0 ){
			int random = nextRandom();
			if( (random & 1) == 0){
				tens = 1;
			}else{
				ones = 1;
			}
		}
		float zeroHeight = 64;
		if(tens==0||ones==0){
			zeroHeight = 105.600006f;
		}
		
		value = hundreds*100+tens*10+ones;
		hundredsText = new TransformedLabel(MathUtils.longToString(hundreds),
			makePoint(896,zeroHeight));
		tensText = new TransformedLabel(MathUtils.longToString(tens),
			makePoint(928,zeroHeight));
		onesText = new TransformedLabel(MathUtils.longToString(ones),
			makePoint(960,zeroHeight));

		// The zero labels are built with an extra 0 argument and are zoomed to 1 only during
		// advance, as each digit drops.
		zeroLabel = new TransformedLabel(MathUtils.longToString(0), 
			makePoint(160,zeroHeight),0);
		zeroLabelTwo = new TransformedLabel(MathUtils.longToString(0),
			makePoint(192,zeroHeight),0);
		zeroLabelThree = new TransformedLabel(MathUtils.longToString(0),
			makePoint(192,zeroHeight),0);

		
		hundredsText.setColor(16776960);
		tensText.setColor(16776960);
		onesText.setColor(16776960);
		zeroLabel.setColor(16776960);
		zeroLabelTwo.setColor(16776960);
		zeroLabelThree.setColor(16776960);

		hundredsText.setFontSize(46);
		tensText.setFontSize(46);
		onesText.setFontSize(46);
		zeroLabel.setFontSize(46);
		zeroLabelTwo.setFontSize(46);
		zeroLabelThree.setFontSize(46);
		
		
		addChild(hundredsText);
		addChild(tensText);
		addChild(onesText);
		
		addChild(zeroLabel);
		addChild(zeroLabelTwo);
		addChild(zeroLabelThree);

		
		// Zero digits are left out of the sum: 518 gives "518 = 500 + 10 + 8", 510 gives "510 =
		// 500 + 10" and 508 gives "508 = 500 + 8". The both-zero case is ruled out above, so the
		// else branch always has tens 0 and a nonzero ones.
		if(tens!=0&&ones!=0){
			equationText= new TransformedLabel( value+" = "+hundreds+"00 + "+tens+"0 + "+ones,
				makePoint(928,224));
		}else if(tens!=0){
			equationText= new TransformedLabel( value+" = "+hundreds+"00 + "+tens+"0",
				makePoint(928,224));
		}else{
			equationText= new TransformedLabel( value+" = "+hundreds+"00 + "+ones,
				makePoint(928,224));
		}
		
		equationText.setFontSize(32);
		equationText.setColor(16777215);
		addChild(equationText);
	}

	@Override
	public float advance(float sinceStart) {
		updateChildren();
		// Each step.advance(d) takes the next slot of length d on the timeline measured from
		// sinceStart, and a block runs only when that call returns a positive value.
		step.init(sinceStart);
		
		// 数字左移入场
		if( step.advance(100f) > 0 ){
			hundredsText.translateBy( toPixels(-768), 0);
			tensText.translateBy( toPixels(-768), 0);
			onesText.translateBy( toPixels(-768), 0);
		}

		// Idle 100 slot between the slide-in and the first drop.
		step.advance(100f);
		float dropHeight = toPixels(48f);
		// When ones is 0, its drop and pause slots are not taken, so every later step starts
		// earlier.
		if( ones != 0 ){
			if( step.advance(300f) > 0 ){
				onesText.translateBy( 0, dropHeight );
				zeroLabelThree.applyZoom(1);
			}
			step.advance(200f);
		}	
		
		if( tens != 0 ){
			if( step.advance(300f) > 0 ){
				tensText.translateBy( 0, dropHeight );
				// Ones and its zero move down together with tens, keeping the row from the
				// previous drop intact.
				onesText.translateBy( 0, dropHeight );
				zeroLabelThree.translateBy( 0, dropHeight );
				zeroLabel.applyZoom(1);
				zeroLabelTwo.applyZoom(1);
			}
			step.advance(200f);
		}	
		
		// 最后结果
		if( step.advance(200f) > 0 ){
			equationText.translateBy( toPixels(-768), 0);
		}

		// The result of this final 100 slot is what the caller receives.
		return step.advance(100f);
	}

	@Override
	public String getName() {
		// Recomputed from the digits, e.g. "518 = ?".
		return String.valueOf( hundreds*100+tens*10+ones )+" = ?";
	}
	
	int randomDigit(){
		int random = nextRandom();
		// Takes the absolute value and then modulo 10, e.g. -37 gives 7.
		return (random<0?-random:random)%10;
	}

}
