/*
 * Builds and plays a step-by-step long division scene on a layout 320 units across and down. The
 * constructor normalises both operands and shifts their decimal points right until the divisor is
 * whole. It then dry-runs the division to count digit columns and quotient digits, sizes the cells
 * to fit, and creates every label, underline and the bracket up front. advance reveals, hides and
 * moves those prebuilt nodes in a fixed sequence of timed steps, walking the per-column arrays the
 * constructor filled. When either operand is "0", the column layout is skipped and a single result
 * label is shown.
 */
package com.syreza.mathanimations.scenes2;

import android.widget.FrameLayout;

import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.board.MathUtils;
import com.syreza.mathanimations.geometry.LayoutBounds;
import com.syreza.mathanimations.geometry.Vector2;
import com.syreza.mathanimations.shapes.ArrowPathContainer;
import com.syreza.mathanimations.shapes.Segment2;
import com.syreza.mathanimations.shapes.TransformedLabel;

public class DivisionAnimation extends BaseScene {
  public boolean animating;
  
  /**
   * Digits of the padded dividend with the decimal point dropped; entries past the dividend stay
   * 0, which supplies the zeros brought down when the division continues into decimals.
   */
  final int digits[] = new int[32];
  
  /**
   * Per-column nodes indexed by the dividend digit position; an entry stays null where that column
   * produced no such node, and advance tests quotientDigits, remainderLabels, remainders and
   * coloredDigits for null before use.
   */
  final TransformedLabel[] coloredDigits = new TransformedLabel[32];
  final TransformedLabel[] plainDigits = new TransformedLabel[32];
  final TransformedLabel[] minusSigns = new TransformedLabel[32];
  final TransformedLabel[] quotientDigits = new TransformedLabel[32];
  final int quotient[] = new int[32];
  final TransformedLabel[] remainderLabels = new TransformedLabel[32];
  final TransformedLabel[] remainders = new TransformedLabel[32];
  final Segment2[] underlines = new Segment2[32];
  
  String dividend;
  String divisor;
  String paddedDivisor;
  String paddedDividend;
  String dividendDigits;
  /**
   * The padded divisor parsed as a whole number; all quotient and remainder arithmetic is done
   * against it.
   */
  long divisorValue;
  /**
   * Index in digits of the last digit before the decimal point, or of the final digit when there
   * is none; columns after it are shifted right by charOffset to make room for the point.
   */
  int decimalIndex;
  /**
   * digitCount is the number of digit columns laid out and animated; quotientDigitCount counts
   * dry-run columns where the divisor fits at least once and drives font scaling.
   */
  int digitCount, quotientDigitCount;
  /**
   * Set when either operand is "0"; the scene then shows only one result label.
   */
  boolean trivial;
  
  /**
   * Size of one digit column and row in layout units; charOffset is half the width of "." and is
   * added to every column after the decimal point.
   */
  float cellWidth, cellHeight;
  float charOffset;
  
  float x0, y0, lineWidth;
  
  /**
   * The original operands start 768 units right of the padded ones and slide in; when padding
   * changed an operand, its original is replaced by the padded form.
   */
  TransformedLabel paddedDividendLabel;
  TransformedLabel dividendLabel;
  TransformedLabel paddedDivisorLabel;
  TransformedLabel divisorLabel;
  ArrowPathContainer bracket;
  TransformedLabel leftDecimalPoint;
  TransformedLabel rightDecimalPoint;
  
  
  public DivisionAnimation(
      FrameLayout layer,
      String dividend,
      String divisor,
      int color,
      boolean integerOperation)
  {
    super(layer);
    // Both operands go through MathConfig.replaceComma before any check below looks for ".".
    dividend = MathConfig.replaceComma(dividend);
  	divisor = MathConfig.replaceComma(divisor);
  	
  	// A zero operand forces whole-number handling; otherwise a decimal point in either operand
  	// forces decimal continuation, whatever the caller passed.
  	if (dividend.equals("0") || divisor.equals("0"))
  	  integerOperation = true;
  	else
  	  if (dividend.indexOf(".") >= 0 || divisor.indexOf(".") >= 0)
        integerOperation = false;
    
    this.dividend = dividend;
    this.divisor = divisor;
    
    // Both operands shift right by the divisor's decimal places, so the quotient is unchanged
    // while the divisor becomes whole; 7.5 ÷ 2.5 becomes 75 ÷ 25.
    int divisorDecimals = MathUtils.decimalPlaces(divisor);
    this.paddedDivisor = padDecimals(divisor, divisorDecimals);
    this.paddedDividend = padDecimals(dividend, divisorDecimals);
    
    dividendDigits = paddedDividend;
    if (paddedDividend.indexOf(".") >= 0) {
      String[] tmpDigits = paddedDividend.split("\\.");
      if (tmpDigits.length == 2)
        dividendDigits = new StringBuilder(String.valueOf(tmpDigits[0])).append(tmpDigits[1]).toString();
    }
    // Long.parseLong throws NumberFormatException unless paddedDivisor is plain digits.
    divisorValue = Long.parseLong(paddedDivisor);
    
    // Copies only the characters '0' to '9', so the decimal point is skipped and j ends at the
    // number of digits.
    for (int i = 0, j = 0; i < paddedDividend.length(); i++) {
      int digit = paddedDividend.charAt(i);
      if ('0' <= digit && digit <= '9') {
        digit -= '0';
        digits[j++] = digit;
      }
    }
    
    // Dry run used only to size the layout; value is the running partial dividend. The loop covers
    // at most 32 digits and stops once 9 quotient digits are counted.
    long value = 0, lastValue = -1;
    int done = 0;
    for (int i = 0; i < 32 && quotientDigitCount <= 8; i++)
    {
      value = value * 10 + digits[i];
      if (value >= divisorValue)
      {
    	  // Ends when the partial dividend repeats past the end of the dividend. For 1 ÷ 3 with
    	  // decimals, i=1 gives value 10, quotient 3 and remainder 1. At i=2 the value is 10
    	  // again, so the loop ends with digitCount 3 and two quotient digits.
    	  if (lastValue == value && i + 1 >= paddedDividend.length())
            done = 1;
        lastValue = value;
        long divResult = value / divisorValue;
        long remainder = value - divResult * divisorValue;
        quotient[i] = (int)divResult;
        value = remainder;
        digitCount = i + 1;
        quotientDigitCount++;
        if (done != 0 || (integerOperation && digitCount >= paddedDividend.length()))
          break;
      }
    }
    
    // For "12.5" the point is at index 2, so decimalIndex is 1, the position of the 2 in digits.
    int decimalPointIndex = paddedDividend.indexOf(".");
    if (decimalPointIndex >= 0)
      decimalIndex = decimalPointIndex - 1;
    else
      decimalIndex = paddedDividend.length() - 1;
    
    // digitCount never ends below the number of dividend digits, so every dividend digit gets a
    // column even when the last ones produce no quotient digit.
    if (digitCount < paddedDividend.length())
    {    	
    	if(paddedDividend.indexOf(".") >=0)
    		digitCount = paddedDividend.length() - 1;
    	else
    		digitCount = paddedDividend.length();
    }
    if (integerOperation)
        digitCount = paddedDividend.length();
    if (dividend.equals("0") || divisor.equals("0")) {
      digitCount = 1;
      quotientDigitCount = 1;
      trivial = true;
    }
    // Text shrinks once more than three quotient digits are expected; six digits give 3/6 = 0.5.
    // Whole-number divisions whose operands total over 10 characters shrink further, by 10 over
    // that total.
    float boostFactor = 1.0F;
    if (quotientDigitCount > 3)
      boostFactor = 3.0F / quotientDigitCount;

    if (integerOperation && paddedDividend.length() + paddedDivisor.length() > 10)
      boostFactor *= 10.0D / (paddedDividend.length() + paddedDivisor.length());

    float unitSize = boostFactor * 38.0F;
    // cell sizes are rounded up to whole units
    cellWidth = (int) (MathConfig.charWidth("88888888888", unitSize) + 0.99F);
    cellHeight = (int) (MathConfig.textHeight("88888888888", unitSize) + 0.99F);
    charOffset = MathConfig.charWidth(".", unitSize) / 2.0F;
    // Centres the grid horizontally. For 4 columns, a 2-digit divisor and cellWidth 20, the count
    // is 4 + 2 - 2/2 = 5 cells, so x0 = (320 - 100) / 2 = 110.
    x0 = (320.0F - (digitCount + 2 - paddedDivisor.length() / 2) * cellWidth) / 2.0F;
    // Centres vertically with two rows per quotient digit, then lifts the grid by 1.5 rows.
    y0 = (320.0F - quotientDigitCount * cellHeight * 2.0F) / 2.0F - cellHeight * 1.5F;
    
    // The stroke scales with cell width, 3 units at a 32-unit cell, and never drops below 1;
    // cellWidth 20 gives 1.875.
    lineWidth = 3.0F;
    lineWidth *= cellWidth / 32.0F;
    if (lineWidth < 1.0F)
      lineWidth = 1.0F;
    
    float fontSize = (float)(unitSize * 0.8D);
    
    // The divisor is right-aligned on x0, the quotient row starts one cell in and the dividend two
    // cells in. quotientPivotXPosition + cellWidth therefore equals dividendPivotXPosition, so
    // quotient digits line up over dividend digits.
    float quotientPivotXPosition = x0;
    quotientPivotXPosition += 0 * cellWidth;
    quotientPivotXPosition += cellWidth;
    float dividendPivotXPosition = x0 + 1 * cellWidth;
    dividendPivotXPosition += cellWidth;
    float divisorPivotXPosition = x0;     
    
    // General Information
    paddedDividendLabel = new TransformedLabel(paddedDividend, makePoint(dividendPivotXPosition, y0 + 2.3F * cellHeight), 0f);
    paddedDividendLabel.setFontSize(fontSize);
    paddedDividendLabel.setColor(0xFFFFFF);
    addChild(paddedDividendLabel);
    paddedDividendLabel.alignLeft();
    
    dividendLabel = new TransformedLabel(dividend, makePoint(dividendPivotXPosition + 768.0F, y0 + 2.3F * cellHeight));
    dividendLabel.setFontSize(fontSize);
    dividendLabel.setColor(0xFFFFFF);
    addChild(dividendLabel);
    dividendLabel.alignLeft();
    
    paddedDivisorLabel = new TransformedLabel(paddedDivisor, makePoint(divisorPivotXPosition, y0 + 2.3F * cellHeight), 0f);
    paddedDivisorLabel.setFontSize(fontSize);
    paddedDivisorLabel.setColor(0xFFFFFF);
    addChild(paddedDivisorLabel);
    paddedDivisorLabel.alignRight();
    
    divisorLabel = new TransformedLabel(divisor, makePoint(divisorPivotXPosition + 768.0F, y0 + 2.3F * cellHeight));
    divisorLabel.setFontSize(fontSize);
    divisorLabel.setColor(0xFFFFFF);
    addChild(divisorLabel);
    divisorLabel.alignRight();    

    // Division involving zero
    if (trivial) {
      String result = "0";
      if (dividend.equals("0") && divisor.equals("0"))
        result = "1";
      else if (dividend.equals("0")) {
        result = "0";
      } else if (divisor.equals("0")) {
        result = "\u221e";
      }
      float trivialQuotientX = quotientPivotXPosition;     
      trivialQuotientX += cellWidth;
      trivialQuotientX += cellWidth * 0;
      float offset = decimalIndex < 0 ? charOffset : 0.0F;
      trivialQuotientX += offset;
      float trivialQuotientY = y0 + cellHeight * 0.8F;
      Vector2 quotientPos = makePoint(trivialQuotientX, trivialQuotientY);
      TransformedLabel label = new TransformedLabel(result, quotientPos, 0.0F);
      quotientDigits[0] = label;
      label.setFontSize(fontSize);
      label.setColor(color);
      addChild(label);
      label.alignLeft();
    }
    
    if (trivial == false)
    {
      // Replays the dry-run division column by column, this time creating each step's nodes;
      // rowOffset puts each subtraction two rows below the previous one.
      long remainder = 0;      
      float remainderYPosition = y0 + 3.3F * cellHeight;      
      float minusYPosition = y0 + 3.8F * cellHeight;
    
      // *** Digit Placement
      int rowOffset = 0;
      // numbersBegin suppresses leading zeros: a column where the divisor does not fit gets a "0"
      // only after a quotient digit has been placed or the decimal point column reached.
      int numbersBegin = 0;      
      for(int i = 0; i < digitCount && i < 32; i++){
    	if(i == decimalIndex)
          numbersBegin=1;      
    	
    	// White digits
        float xPosition = dividendPivotXPosition;     
        // Digit i is centred in column i, shifted by half a point width after the decimal point.
        // The white and highlight copies share one position, so advance can reveal the copy and
        // move it down while the white digit stays.
        xPosition += cellWidth * i; 
        xPosition += 0.5F * cellWidth;
        int decimalOffset =  (i > decimalIndex) ? 1 : 0;
        xPosition += (decimalOffset) * charOffset;
        float yPosition = y0 + 2.3F * cellHeight;
        String digit = "" + digits[i];
        Vector2 grayDigitPos = makePoint(xPosition, yPosition);
        TransformedLabel grayDigitLabel = new TransformedLabel(digit, grayDigitPos, 0f);
        plainDigits[i] = grayDigitLabel;
        grayDigitLabel.setFontSize(fontSize);
          grayDigitLabel.setColor(0xFFFFFF);
          addChild(grayDigitLabel);
        
        // Digits in the highlight color
        String digit2 = "" + digits[i];
        Vector2 blueDigitPos = makePoint(xPosition, yPosition);
        TransformedLabel blueDigitLabel = new TransformedLabel(digit2, blueDigitPos, 0f);
        coloredDigits[i] = blueDigitLabel;
        blueDigitLabel.setFontSize(fontSize);
          blueDigitLabel.setColor(color);
          addChild(blueDigitLabel);
        
        //division
      	remainder = remainder * 10 + digits[i];
        
        // For 75 ÷ 25, column 0 holds 7, below 25 and before the point column, so nothing is
        // drawn. Column 1 raises the remainder to 75, giving quotient 3, product 75 and remainder
        // 0, which is shown because it is the last column.
        if (remainder >= divisorValue) {
          // pp is the quotient digit times the divisor; it is shown under the partial dividend and
          // subtracted from it.
          long pp = remainder / divisorValue * divisorValue;
          String result = "" + remainder / divisorValue;
          float resultX = quotientPivotXPosition;     
          resultX += cellWidth;
          resultX += cellWidth * i;
          resultX += ((i > decimalIndex) ? charOffset : 0.0F);
          quotientDigits[i] = new TransformedLabel(result, makePoint(resultX, y0 + cellHeight * 0.8F), 0.0F);
          quotientDigits[i].setFontSize(fontSize);
          quotientDigits[i].setColor(color);
          addChild(quotientDigits[i]);
          quotientDigits[i].alignLeft();          
          // The product is right-aligned on the right edge of column i, the same edge as the
          // dividend digit it was taken down to.
          String remainderString = "" + pp;
          int remainderStringLength = remainderString.length();
          float remainderX = quotientPivotXPosition;     
          remainderX += cellWidth * 2; // move to result position
          remainderX += cellWidth * i;
          remainderX += ((i > decimalIndex) ? charOffset : 0.0F);
          float remainderY = remainderYPosition + cellHeight * rowOffset;
          remainderLabels[i]= new TransformedLabel(remainderString, makePoint(remainderX, remainderY), 0.0F);
          remainderLabels[i].setFontSize(fontSize);
          remainderLabels[i].setColor(color);
          addChild(remainderLabels[i]);
          remainderLabels[i].alignRight();          
          float lineEndOffsetX = charOffset;
          if (i <= decimalIndex)
              lineEndOffsetX = 0.0F;
          
          // The underline starts 0.8 cell left of the product's first digit, plus charOffset after
          // the point. It spans two cells more than the product, reaching under the minus sign.
          float underlinePivotX = quotientPivotXPosition;     
          underlinePivotX += cellWidth * 2; // move to result position
          underlinePivotX += cellWidth * i;
          underlinePivotX -= cellWidth * remainderStringLength;
          underlinePivotX -= cellWidth * 0.8F;          
          float lineStartX = lineEndOffsetX + underlinePivotX;
          float lineStartY = minusYPosition + rowOffset * cellHeight;          
          Vector2 lineStartPoint = makePoint(lineStartX, lineStartY);
          float lineEndX = lineStartX + cellWidth * (remainderStringLength + 2);
          Vector2 lineEndPoint = makePoint(lineEndX, lineStartY);          
          underlines[i] = new Segment2(lineStartPoint, lineEndPoint, 0f);
          underlines[i].setLineW(lineWidth);
          underlines[i].setRGB(0xEEEEEE);
          addChild(underlines[i]);          
          // The minus sign is right-aligned against the product's left edge, half a row above the
          // underline.
          float minusPivotX = quotientPivotXPosition;     
          minusPivotX += cellWidth * 2;
          minusPivotX += cellWidth * i;
          minusPivotX -= remainderStringLength * cellWidth;          
          float minusY = minusYPosition + rowOffset * cellHeight;
          Vector2 pos = makePoint(minusPivotX, minusY - 0.5F * cellHeight);
          minusSigns[i] = new TransformedLabel("-", pos, 0f);
          minusSigns[i].setColor(0xFF0000);
          minusSigns[i].setFontSize(fontSize);
          addChild(minusSigns[i]);
          minusSigns[i].alignRight();          
          remainder -= pp;         
          // A zero remainder before the last column gets no label, so remainders[i] stays null
          // there.
          if (remainder != 0 || i == digitCount - 1) {
            String remainderResultString = "" + remainder;        
            float resultingRemainderX = quotientPivotXPosition;     
            resultingRemainderX += cellWidth * 2; // move to result position
            resultingRemainderX += cellWidth * i;
            resultingRemainderX += ((i > decimalIndex) ? charOffset : 0.0F);
            float resultingRemainderY = y0 + 4.36F * cellHeight + cellHeight * rowOffset;
            remainders[i] = new TransformedLabel(remainderResultString, makePoint(resultingRemainderX, resultingRemainderY), 0.0F);
            remainders[i].setFontSize(fontSize);
            remainders[i].setColor(0xEEEE00);
            addChild(remainders[i]);
            remainders[i].alignRight();            
          }
          rowOffset += 2;
          numbersBegin = 1;
        } else if (numbersBegin != 0) {
          float zeroX = dividendPivotXPosition;     
          zeroX += cellWidth * i;
          zeroX += ((i > decimalIndex) ? charOffset : 0.0F);          
          float zeroY = y0 + cellHeight * 0.8F;          
          quotientDigits[i] = new TransformedLabel("0", makePoint(zeroX, zeroY), 0.0F);
          quotientDigits[i].setFontSize(fontSize);
          quotientDigits[i].setColor(color);
          addChild(quotientDigits[i]);
          quotientDigits[i].alignLeft();          
        }
      }
    }    
    
    // Draw Bracket
    float bracketWidth = digitCount + 4;
    // The bracket spans digitCount + 4 cells and starts a fifth of that width left of x0, plus
    // half a cell. Its bounds are converted to pixels with a 10-pixel lift and a height of 60
    // units.
    bracketWidth *= cellWidth;
    float startX = x0 - 0.2F * bracketWidth + 0.5F * cellWidth;
    float startY = y0 + 1.5F * cellHeight;    
    LayoutBounds bound = makeLine(toPixels(startX), toPixels(startY) - 10.0F, toPixels(bracketWidth),  toPixels(60.0F));    
    bracket = new ArrowPathContainer(bound);
    bracket.strokeWidth = lineWidth;
    addChild(bracket);    
    
    // Draw Decimal Points
    if (decimalIndex >= 0 && decimalIndex < 100) {
      // pointX reduces to dividendPivotXPosition + (decimalIndex + 1) * cellWidth, the right edge
      // of the last whole-number column. Both points sit a tenth of a cell further right, in the
      // dividend and quotient rows.
      float pointX = dividendPivotXPosition;     
      pointX += decimalIndex * cellWidth;
      pointX -= cellWidth;
      pointX += 2 * cellWidth;
      float leftPointX = pointX + 0.1F * cellWidth;
      float leftPointY = y0 + 2.3F * cellHeight;
      leftDecimalPoint = new TransformedLabel(".", makePoint(leftPointX, leftPointY), 0.0F);
      leftDecimalPoint.setFontSize(fontSize);
      leftDecimalPoint.setColor(0xFF0000);
      addChild(leftDecimalPoint);     
      float rightPointX = pointX + 0.1F * cellWidth;
      float rightPointY = y0 + cellHeight * 0.8F;      
      rightDecimalPoint = new TransformedLabel(".", makePoint(rightPointX, rightPointY), 0.0F);
      rightDecimalPoint.setFontSize(fontSize);
      rightDecimalPoint.setColor(0xFF0000);
      addChild(rightDecimalPoint);
    }
  }

  
  /**
   * Moves the point of input right by digits places, appending zeros when there are too few
   * decimals. Without a point the zeros are appended directly, so "12" with 2 gives "1200". "1.5"
   * with 2 becomes "15.", loses the trailing point, gains one zero to give "150", then passes
   * through MathUtils.formatDecimal.
   */
  String padDecimals(String input, int digits) {
    if (input.indexOf(".") < 0) {
      StringBuffer result = new StringBuffer();
      result.append(input);
      for (int i = 0; i < digits; i++)
        result.append("0");
      return result.toString();
    }
    // A trailing point is dropped first, so "3." is treated as having no decimals.
    if (input.charAt(input.length() - 1) == '.') {
      input = input.substring(0, input.length() - 1);
    }
    StringBuffer sb = new StringBuffer();
    sb.append(input);
    // Each pass finds the point again one place further on; the bound stops it at the last
    // character, and zeros below make up the remaining places.
    for (int i = 0; i < sb.length() - 1 && digits > 0; i++) {
      if (sb.charAt(i) == '.') {
        sb.deleteCharAt(i);
        sb.insert(i + 1, ".");
        digits--;
      }
    }
    if (sb.charAt(sb.length() - 1) == '.')
      sb.deleteCharAt(sb.length() - 1);
    if (digits > 0) {
      for (int i = 0; i < digits; i++)
        sb.append("0");
    }
    return MathUtils.formatDecimal(sb.toString());
  }
  
  @Override
  public String getName() {
    // Scene title as dividend ÷ divisor, using the original rather than padded operands.
    return dividend + " \u00f7 " + divisor;
  }

  @Override
  public float advance(float time)
  {  
    // step is re-initialised with time on every frame, and the step.advance calls always run in
    // the same order with their durations, so that order sets when each action fires. Adding,
    // removing or reordering a call shifts every later action.
    updateChildren();
    
  	step.init(time);

    // Opening: the original dividend slides 768 units left into place, the bracket scales up, then
    // the divisor slides in.
    if (step.advance(100.0f) > 0.0f) {
      dividendLabel.translateBy(toPixels(-768.0F), 0.0F);
    }
    if (step.advance(100.0f) > 0.0f) {
        bracket.applyZoom(1.0F);
      }
    if (step.advance(100.0f) > 0.0f) {
        divisorLabel.translateBy(toPixels(-768.0F), 0.0F);
    }
  	
    if (!trivial) {
    	// When padding changed neither operand, the whole dividend label is swapped for its
    	// separate digit labels, and the point shows only if some column lies after it.
    	if (paddedDividend.equals(dividend) && paddedDivisor.equals(divisor)) {
		        if (step.advance(200.0f) > 0.0f) {
		        	dividendLabel.applyZoom(0.0F);
		        	for(int i = 0; i<32; i++)
		        		if ((plainDigits[i] != null))
		        			plainDigits[i].applyZoom(1.0F);
		        	if (decimalIndex + 1 < digitCount) {
		        		leftDecimalPoint.applyZoom(1.0F);
		        	}
		        }
    	}else{
	        // Otherwise changed originals drop 0.9 row, the padded digits and divisor appear in
	        // their place, and the originals are then hidden.
	        if (step.advance(300.0f) > 0.0f) {
	        	if(!paddedDividend.equals(dividend)){
	        		dividendLabel.translateBy(0.0F, toPixels(cellHeight * 0.9F));
	        	}
	        	if(!paddedDivisor.endsWith(divisor)){
	        		divisorLabel.translateBy(0.0F, toPixels(cellHeight * 0.9F));
	        	}           
	        }
	        if (step.advance(300.0f) > 0.0f) {
	        	if(!paddedDividend.equals(dividend)){
	        		leftDecimalPoint.applyZoom(1.0F);
		        	   for(int i = 0; i<32; i++)
		        		   if ((plainDigits[i] != null))
		        			   plainDigits[i].applyZoom(1.0F);
	        	}
	        	if(!paddedDivisor.equals(divisor)){
	        		paddedDivisorLabel.applyZoom(1.0F);
	        	}
	                    
	      }
	        if (step.advance(300.0f) > 0.0f) {
	        	if(!paddedDividend.equals(dividend)){
	        		dividendLabel.applyZoom(0.0F);
	        	}
	        	if(!paddedDivisor.equals(divisor)){
		        		divisorLabel.applyZoom(0.0F);
		        }
	      }
	}
    	
    }
    
    if (trivial) {
      if (step.advance(100.0f) > 0.0f) {
        quotientDigits[0].applyZoom(1.0F);
      }
    } else {
      // alt is how far, in rows, the next brought-down digit drops. It grows by 2 per subtraction
      // to follow rowOffset, so after the first subtraction 2.05 puts the digit at y0 + 4.35 rows,
      // level with the first remainder at y0 + 4.36.
      float alt = 0.05F;
      int digitsBegin = 0;
      for (int i = 0; i < digitCount; i++) {
        if (i == decimalIndex) {
          digitsBegin = 1;
        }
        // The quotient's decimal point appears just before the first column after the point.
        if (i == decimalIndex + 1) {
          digitsBegin = 1;
          if (step.advance(100.0f) > 0.0f) {
            rightDecimalPoint.applyZoom(1.0F); 
          }
        } 
        if (quotientDigits[i] != null) {
          if (step.advance(100.0f) > 0.0f) {
            quotientDigits[i].applyZoom(1.0F);
          }
        }
        // A product label means the column also has an underline and a minus sign, so those are
        // read without null checks; only the remainder may be missing.
        if (remainderLabels[i] != null) {
          alt += 2.0F;
          digitsBegin = 1;
          if (step.advance(100.0f) > 0.0f) {
            remainderLabels[i].applyZoom(1.0F);
          }
          if (step.advance(100.0f) > 0.0f) {
              underlines[i].applyZoom(1.0F);
            }
          if (step.advance(100.0f) > 0.0f) {
              minusSigns[i].applyZoom(1.0F);
            }
          if (step.advance(100.0f) > 0.0f) {
            if (remainders[i] != null) {
                remainders[i].applyZoom(1.0F);
              }
          }
        }
        // Brings down the next column's highlight copy: it appears over the white digit, then
        // slides down by alt rows. After the last column coloredDigits[i + 1] is null, yet both
        // slots still take their time.
        if (digitsBegin != 0) {
          if (step.advance(100.0f) > 0.0f) {
            if (coloredDigits[i + 1] != null) {
              coloredDigits[i + 1].applyZoom(1.0F);
            } 
          }
          if (step.advance(300.0f) > 0.0f) {
            if (coloredDigits[i + 1] != null) {
              coloredDigits[i + 1].translateBy(toPixels(cellWidth * 0), toPixels(cellHeight * alt));
            }
          }
        }
      }
    }
    // A final 100-unit slot after the last action; its result is what advance returns.
    return step.advance(100.0f);
  }
}
