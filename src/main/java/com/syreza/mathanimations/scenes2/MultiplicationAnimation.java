/*
 * Builds and plays a step-by-step long multiplication scene for two decimal strings. The
 * constructor normalizes both factors into digit arrays, then lays out every label, rule and
 * highlight box in a 320-unit frame and keeps each one in a field. advance walks a fixed script of
 * stages through step. It slides the factors in, then for each non-zero multiplier digit
 * multiplies it by each multiplicand digit in a scratch area. It drops each digit product into
 * that digit's row and swaps in the longer running partial product, then reveals the result. The
 * digit arrays are indexed from the left, while per-digit labels, slots and grids are indexed from
 * the right, so index conversions such as length-1-i appear throughout.
 */
package com.syreza.mathanimations.scenes2;

import android.widget.FrameLayout;

import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.board.MathUtils;
import com.syreza.mathanimations.geometry.Vector2;
import com.syreza.mathanimations.shapes.LabeledRect;
import com.syreza.mathanimations.shapes.Segment2;
import com.syreza.mathanimations.shapes.TaggedRect;
import com.syreza.mathanimations.shapes.TransformedLabel;

import java.util.Random;

public class MultiplicationAnimation extends BaseScene{
	String multiplicand;//被乘数
	String multiplier;	//乘数
	/**
	 * Factor digits with the decimal point removed, left-padded with zeros; advance also scans
	 * this string for leading zeros.
	 */
	String paddedMultiplicand;
	String paddedMultiplier;
	/**
	 * Digits after the point in each factor; their sum places the product's decimal point.
	 */
	int multiplicandDecimals;
	int multiplierDecimals;
	/**
	 * Lengths of the padded digit strings, so they include padding zeros.
	 */
	int multiplicandLength;
	int multiplierLength;
	
	/**
	 * Digits from the left, one per entry; the fixed 32 entries bound how many digits a factor can
	 * have.
	 */
	int multiplicandValues[] = new int[32];
	int multiplierValues[]   = new int[32];
	int gridValues[][] = new int[32][32];
	
	//	被乘数随机移动的长度
	int randomShiftA;
	//	乘数随机移动的长度
	int randomShiftB;
	int randomShiftSum;
	
	/**
	 * Column width; column k from the right is anchored at rightX - digitWidth * k.
	 */
	float digitWidth;
	float rowHeight;
	float strokeWidth;
	float lineWidth;
	float baseFontSize;
	/**
	 * Top of the layout; every row is placed as a multiple of rowHeight below it.
	 */
	float baseY;
	float baseX;
	/**
	 * -20 in the right-side operator layout, otherwise 0; shifts the whole layout and scratch area
	 * left.
	 */
	float xShift;
	
	/**
	 * Offset added only to the multiplicand's labels; zero unless reversedRows or shiftedLayout
	 * moves it.
	 */
	final Vector2 origin = point(0,0);
	Segment2 topRule;
	Segment2 middleRule;
	TransformedLabel topTimesSign;
	TransformedLabel leftPlusSign;
	TransformedLabel plusMarker;
	TransformedLabel middleTimesSign;
	Segment2 resultRule;
	TransformedLabel multiplicandLabel;
	TransformedLabel multiplierLabel;
	/**
	 * Box that advance moves onto the cell of the partial-product row being written.
	 */
	LabeledRect carryLine;
	TransformedLabel resultLabel;
	TransformedLabel decimalPoint;
	
	/**
	 * Set exactly when MathConfig.isMulOnRight() holds; then plusMarker is placed three columns
	 * further right and advance never zooms it in.
	 */
	boolean useCompactLayout;
	
	/**
	 * Box positions 0.35 columns left of each digit's anchor, indexed from the rightmost digit.
	 */
	final Vector2 multiplicandSlots[] = new Vector2[32];
	final Vector2 multiplierSlots[] = new Vector2[32];
	/**
	 * Per-digit labels indexed from the right; advance moves them into the scratch area and back.
	 */
	final TransformedLabel multiplicandDigits[] = new TransformedLabel[32];
	final TransformedLabel multiplierDigits[] = new TransformedLabel[32];
	/**
	 * partialProducts[j][k] holds the rightmost j+1 multiplicand digits times multiplier digit k
	 * (counted from the right).
	 */
	final TransformedLabel partialProducts[][] = new TransformedLabel[32][32];
	/**
	 * productDigits[k][j] is the single-digit product of multiplier digit k and multiplicand digit
	 * j, both from the right; rows for zero multiplier digits stay null.
	 */
	final TransformedLabel productDigits[][] = new TransformedLabel[32][32];
	
	//	非0乘数的位
	int nonZeroCount;
	
	//	被乘数
	LabeledRect topUnderline;
	//	乘数
	LabeledRect bottomUnderline;
	
	/**
	 * Right anchor of the rightmost digit column; right-aligned labels hang off it.
	 */
	float rightX;
	private Random random4;
	/**
	 * The factor labels start this far right of their place and advance slides them back by the
	 * same amount.
	 */
	private float slideDistance = 768;

	public MultiplicationAnimation(FrameLayout layout, String n1, String n2, int color) {
		super(layout);
		
		// Only the random shift values below draw from this generator.
		random4 = new Random(System.currentTimeMillis());
		
		if (MathConfig.isMulOnRight()) {
			useCompactLayout = true;
		}
		
		n1 = MathConfig.replaceComma(n1);
		n2 = MathConfig.replaceComma(n2);
		
		n1 = MathUtils.formatDecimal(n1);
		n2 = MathUtils.formatDecimal(n2);
		
		//	第一个数为0时交换, 0 作为乘数
		String tmp;
		// After the swap a zero factor is always the multiplier, which makes advance's final
		// branch add no result stage when the multiplier is "0".
		if (n1.equals("0")) {
			tmp = n1;
			n1 = n2;
			n2 = tmp;
		}
		
		multiplicand = n1;
		multiplier = n2;
		
		multiplicandDecimals = MathUtils.decimalPlaces(multiplicand);
		multiplierDecimals = MathUtils.decimalPlaces(multiplier);
		
		// These strings are then left-padded with zeros until longer than their decimal count, so
		// at least one digit stays left of the point; a length-2 string with three decimals
		// becomes length 4.
		paddedMultiplicand = MathUtils.parseScaled(multiplicand) + "";
		paddedMultiplier = MathUtils.parseScaled(multiplier) + "";
		
		while (paddedMultiplicand.length() <= multiplicandDecimals) paddedMultiplicand = "0" + paddedMultiplicand;
		while (paddedMultiplier.length() <= multiplierDecimals) paddedMultiplier = "0" + paddedMultiplier;
		
		//	被乘数和乘数的长度
		multiplicandLength = paddedMultiplicand.length();
		multiplierLength = paddedMultiplier.length();
		
		n1 = paddedMultiplicand;	
		n2 = paddedMultiplier;
		
		// Equal to multiplicandLength and multiplierLength, since n1 and n2 now hold the padded
		// strings.
		int size1 = n1.length();
		int size2 = n2.length();
		
		for (int i=0; i < n1.length(); i++) {
			multiplicandValues[i] = n1.charAt(i) - '0';
		}
		for (int i=0; i < n2.length(); i++) {
			multiplierValues[i] = n2.charAt(i) - '0';
		}
		
		//	非0乘数的位数
		for (int i=0;i<multiplierLength;i++) {
			// nonZeroCount ends up as the number of rows the partial products actually take.
			if (multiplierValues[i] != 0) {
				nonZeroCount ++;
			}
		}
		
		//	随机移动被乘数和乘数
		randomShiftA = (random4.nextInt() & 0xFFFF) % (size1+1);
		// Masking with 0xFFFF makes the value non-negative, so each shift lies in 0..length
		// inclusive.
		randomShiftB = (random4.nextInt() & 0xFFFF) % (size2+1);
		if (randomShiftA == 0 && randomShiftB == 0) {
			// If both shifts came out zero one is forced to 1: an even draw picks B, an odd or
			// negative odd draw picks A.
			if (random4.nextInt() % 2 == 0) {
				randomShiftB = 1;
			}else{
				randomShiftA = 1;
			}
		}
		
		randomShiftSum = randomShiftA + randomShiftB;
		
		float fontSize = 40;
		float outerFontSize = fontSize;
		digitWidth = 0.98f * 32;
		rowHeight = 32;
		strokeWidth = 5;
		lineWidth = 3;
		
		// Shrinks sizes once the factors have more than six digits together; with 5 and 3 digits
		// the ratio is 0.75, giving rowHeight 24 and font size 30.
		if (multiplicandLength + multiplierLength > 6) {
			float ratio = 6f / (multiplicandLength + multiplierLength);
			digitWidth *= ratio;
			rowHeight *= ratio;
			
			fontSize *= ratio;
			outerFontSize *= ratio;
			
			strokeWidth *= ratio;
			if (strokeWidth < 1.0f) strokeWidth = 1.0f;
		}
		
		// The column width is replaced by the operator width for the possibly scaled font, and
		// lineWidth is then scaled by that width relative to 32, never below 1.
		digitWidth = MathConfig.operatorWidth(outerFontSize);
		lineWidth *= (digitWidth / 32.0);
		if (lineWidth < 1) {
			lineWidth = 1.0f;
		}
		
		baseFontSize = fontSize;
		
		// Rows used: two factor rows, two half-row gaps, one per non-zero multiplier digit and one
		// result row; for multiplier 12 that is 6 rows, 192 units at rowHeight 32, leaving a
		// 64-unit margin and baseY 48.
		float totalHeight = (2 + 0.5f + countNonZeroDigits(multiplier) + 0.5f + 1);
		float offsetHeight = (320 - rowHeight * totalHeight) / 2.0f;
		
		baseY = offsetHeight - rowHeight * 0.5f;
		// Centers the combined width of both factors' digit counts within the 320-unit frame.
		baseX = (320 - (multiplicandLength + multiplierLength) * digitWidth) / 2.0f;
		
		if (MathConfig.isMulOnRight()) {
			xShift = -20;
		}
		
		baseX += xShift;

		// In these modes the multiplicand moves left by multiplierLength+1 columns and down a row
		// onto the multiplier's row, leaving one column for the times sign between them.
		if (MathConfig.reversedRows || MathConfig.shiftedLayout) {
			origin.set(-digitWidth * (multiplierLength + 1), rowHeight);
			baseY -= rowHeight / 2.0f;
		}
		// rightX sits 0.9375 columns short of the right edge of the centered block.
		rightX = baseX + (multiplicandLength + multiplierLength) * digitWidth - 0.9375f * digitWidth;
		
		// Rule under the factors: the multiplier row is at 2 rows, the rule at 2.75.
		topRule = new Segment2(
				point(baseX - digitWidth, baseY + 2.75f * rowHeight), 
				point(baseX + (multiplicandLength + multiplierLength) * digitWidth + xShift * 0.5f, baseY + 2.75f * rowHeight), 
				0);
		topRule.setLineW((float)lineWidth);	
		addChild(topRule);
		
		// Rule under the last partial-product row, a quarter row below where those rows end.
		middleRule = new Segment2(
				point(baseX - digitWidth, baseY + rowHeight * (2f + 0.5f + countNonZeroDigits(multiplier) + 0.5f + 0.25f)), 
				point(baseX + (multiplicandLength + multiplierLength) * digitWidth + xShift * 0.5f, baseY + rowHeight * (2f + 0.5f + countNonZeroDigits(multiplier) + 0.5f + 0.25f)),
				0);
		middleRule.setLineW((float)lineWidth);	
		addChild(middleRule);
			
		float y = baseY + (2) * rowHeight;
		float x = baseX - 0.1f * digitWidth;
		if (MathConfig.reversedRows || MathConfig.shiftedLayout) {
			x = rightX - digitWidth * (multiplierLength + 0);
		}
		
		// The times sign sits right of the block at rule height in the right-operator layout,
		// otherwise left of the multiplier row (between the factors in reversed or shifted mode).
		if (MathConfig.isMulOnRight()) {
			topTimesSign = new TransformedLabel("×", 
					point(baseX + (multiplicandLength + multiplierLength) * digitWidth + digitWidth * 0.5f,
					baseY + 2.75f * rowHeight - 3), 0);
		}else{
			topTimesSign = new TransformedLabel("×", point(x, y), 0);
		}
		topTimesSign.setColor(0xFF0000);
		topTimesSign.setFontSize(fontSize);
		
		topTimesSign.alignRight();
		addChild(topTimesSign);
		
		if (MathConfig.isMulOnRight()) {
			leftPlusSign = new TransformedLabel("+", 
					point(baseX + (multiplicandLength + multiplierLength) * digitWidth + digitWidth * 0.5f,
							baseY + rowHeight * (2f + 0.5f + countNonZeroDigits(multiplier) + 0.5f + 0.25f) - 3), 0);
		}else{
			leftPlusSign = new TransformedLabel("+", point(baseX - 1 * digitWidth, 
					baseY + rowHeight * (2f + 0.5f + countNonZeroDigits(multiplier))),
					0);
		}
		leftPlusSign.setColor(0xFF0000);
		leftPlusSign.setFontSize(fontSize);
		
		leftPlusSign.alignRight();
		addChild(leftPlusSign);
		
		// Start position only; advance moves plusMarker next to each new digit product before
		// showing it.
		plusMarker = new TransformedLabel("+", point(baseX + 6.3999996f, 240+baseY - 32), 0);
		plusMarker.setColor(0xFF0000);
		plusMarker.setFontSize(fontSize);
		plusMarker.alignRight();
		addChild(plusMarker);
		
		float offy = 0;
		if (MathConfig.reversedRows || MathConfig.shiftedLayout) {
			offy = - rowHeight * 0.15f;
		}
		
		// The scratch area is a fixed spot near the right edge: the times sign and resultRule
		// frame a single-digit multiplication there.
		if (MathConfig.isMulOnRight()) {
			middleTimesSign = new TransformedLabel("×", point(313.6f + xShift + digitWidth * 0.68f, 161.79999f), 0);
		}else{
			middleTimesSign = new TransformedLabel("×", point(288, 144 + (32-digitWidth)* 0.5f + offy), 0);
		}
		middleTimesSign.setColor(0xFF0000);
		
		if (MathConfig.isMulOnRight()) {
			middleTimesSign.setFontSize(outerFontSize * 0.75f);
		}else{
			middleTimesSign.setFontSize(outerFontSize * 0.9f);
		}
				
		middleTimesSign.alignRight();
		addChild(middleTimesSign);
		
		resultRule = new Segment2(point(281.6f + xShift, 164.79999f), 
				point(313.6f + xShift, 164.79999f), 0);
		resultRule.setLineW((float)lineWidth);
		addChild(resultRule);
		
		String prod;
		// i counts multiplier digits from the right; zero digits are skipped, so their
		// productDigits row stays null.
		for (int i=0;i<multiplierLength;i++) {
			if (multiplierValues[multiplierLength-1-i] == 0) {
				continue;
			}
			for (int j=0;j<multiplicandLength;j++) {
				int value = multiplierValues[multiplierLength-1-i] * multiplicandValues[multiplicandLength-1-j];
				
				// Two-digit products are spaced like other numbers, so 7×8 gives "5 6"; they are
				// anchored at 320 instead of 313.6 so the extra digit fits.
				if (value >= 10) {
					prod = ((value/10) % 10) + " " + (value % 10);
				}else{
					prod = value + "";	
				}
				
				float extraX = 313.6f;
				if (value >= 10) {
					extraX = 320;
				}
				
				// Moves the anchor left by half the amount digitWidth falls short of 32.
				extraX -= (32 - digitWidth) * 0.5f;
				
				productDigits[i][j] = new TransformedLabel(prod, point(extraX + xShift, 164.79999f + rowHeight), 0);					
				productDigits[i][j].setFontSize(outerFontSize);
				productDigits[i][j].setColor(color);
				addChild(productDigits[i][j]);
				
				productDigits[i][j].alignRight();
			}
		}
		
		float rowBase = 3.5f * rowHeight;

		for (int i=0;i<multiplicandLength;i++) {
			
			long prefix = 0;
			// prefix is the number formed by the rightmost i+1 multiplicand digits; for digits
			// 3,4,5 and i=1 it is 45.
			for (int j = multiplicandLength - 1 - i; j < multiplicandLength; j++) {
				prefix = prefix * 10 + multiplicandValues[j];	
			}
			
			int ignoredRows = 0;
			for (int k=0;k<multiplierLength;k++) {
				long val = multiplierValues[multiplierLength - 1 - k] * prefix;

				StringBuffer sb = new StringBuffer();
				// The do-while emits "0" for a zero product; multiplying 45 by 7 gives "3 1 5".
				do{
					if (val >= 0) {
						if (sb.length() > 0) {
							sb.insert(0, " ");
						}
						
						sb.insert(0, MathUtils.longToString(val%10));
					}
					val /= 10;
				}while(val > 0);
				
				// Pads to at least i+1 digits so the running product fills every column processed
				// so far; prefix 05 times 1 becomes "0 5".
				while(sb.length() < i*2+1){
					sb.insert(0, "0 ");
				}
				
				// Zero multiplier digits before k are subtracted so rows stay packed with no gaps.
				float rowY = (k - ignoredRows) * rowHeight + rowBase + baseY;
				
				// Reversed mode stacks the same rows bottom-up over nonZeroCount rows.
				if (MathConfig.reversedRows) {
					rowY = (nonZeroCount - 1 - (k - ignoredRows)) * rowHeight + rowBase + baseY;
				}
				// Right edge under multiplier column k, so each row shifts one column left per
				// multiplier digit.
				TransformedLabel t = new TransformedLabel(sb.toString(), point(rightX - digitWidth * k, rowY), 0);
				partialProducts[i][k] = t;
				
				partialProducts[i][k].setFontSize(outerFontSize);
				partialProducts[i][k].setColor(0xFFFFFF);
				addChild(partialProducts[i][k]);
				
				partialProducts[i][k].alignRight();
				
				// Incremented after placement, so a zero digit's row shares its y with the next
				// non-zero row, and its "0" lands just right of that row as a placeholder.
				if (multiplierValues[multiplierLength - 1 - k] == 0) {
					ignoredRows++;
				}
			}
		}
		
		StringBuffer sb = new StringBuffer();
		// Joins digits with spaces and puts the point after the digit with multiplicandDecimals
		// digits to its right; digits 1,2,5 with one decimal give "1 2.5".
		for (int i=0;i<multiplicandLength;i++) {
			if (multiplicandDecimals == (multiplicandLength - i - 1)) {
				if (multiplicandDecimals == 0){
					sb.append(multiplicandValues[i]);
				}else{
					sb.append(multiplicandValues[i] + ".");
				}
			}else{
				if (i == multiplicandLength - 1) {
					sb.append(multiplicandValues[i]);
				}else{
					sb.append(multiplicandValues[i] + " ");
				}
			}
		}
		// Starts slideDistance to the right; advance slides it onto the multiplicand row.
		multiplicandLabel = new TransformedLabel(sb.toString(), point(rightX + slideDistance + origin.x, baseY + 1 * rowHeight + origin.y));
		multiplicandLabel.setFontSize(outerFontSize);
		multiplicandLabel.setColor(0xFFFFFF);
		
		// Green marks the multiplicand when it shares the multiplier's row.
		if (MathConfig.reversedRows || MathConfig.shiftedLayout) {
			multiplicandLabel.setColor(0x00FF00);
		}
		
		addChild(multiplicandLabel);
		
		multiplicandLabel.alignRight();
		
		sb = new StringBuffer();
		for (int i=0;i<multiplierLength;i++) {
			if (multiplierDecimals == (multiplierLength - i - 1)) {
				if (multiplierDecimals == 0){
					sb.append(multiplierValues[i]);
				}else{
					sb.append(multiplierValues[i] + ".");
				}
			}else{
				if (i == multiplierLength - 1) {
					sb.append(multiplierValues[i]);
				}else{
					sb.append(multiplierValues[i] + " ");
				}
			}
		}
		multiplierLabel = new TransformedLabel(sb.toString(), point(rightX + slideDistance, baseY + 2 * rowHeight));
		
		multiplierLabel.setFontSize(outerFontSize);
		multiplierLabel.setColor(0xFFFFFF);
		addChild(multiplierLabel);
		
		multiplierLabel.alignRight();
		
		for (int i=0;i<multiplicandLength;i++) {
			// One label per digit, from the right, at that digit's column in the factor row.
			Vector2 v = point(rightX - digitWidth * i + origin.x, baseY + 1 * rowHeight + origin.y);
			
			multiplicandDigits[i] = new TransformedLabel(
					MathUtils.longToString(multiplicandValues[multiplicandLength - 1 - i]), v, 0);
			multiplicandDigits[i].setFontSize(outerFontSize);
			multiplicandDigits[i].setColor(color);
			multiplicandDigits[i].alignRight();
			
			// Slot sits 0.35 columns left of the anchor, roughly the digit's center, for the
			// highlight box.
			v.x -= digitWidth * 0.35;
			multiplicandSlots[i] = v;
			// Only column 0 creates the box; advance moves it between slots afterwards.
			if (topUnderline == null) {
				topUnderline = new TaggedRect(v, digitWidth * 0.7f, 0.81f * fontSize, 0, 0xFFFFFFFF);
				topUnderline.setMode(false);
				topUnderline.setLineW(1.0f);
				topUnderline.padding = 1;
				addChild(topUnderline);
			}
			
			addChild(multiplicandDigits[i]);
		}
		
		for (int i=0;i<multiplierLength;i++) {
			Vector2 v = point(rightX - digitWidth * i, (baseY + 2 * rowHeight));
			
			multiplierDigits[i] = new TransformedLabel(
					MathUtils.longToString(multiplierValues[multiplierLength - 1 - i]), v, 0);
			multiplierDigits[i].setFontSize(outerFontSize);
			multiplierDigits[i].setColor(color);
			multiplierDigits[i].alignRight();
			
			v.x -= digitWidth * 0.35f;
			multiplierSlots[i] = v;
			if (bottomUnderline == null) {
				bottomUnderline = new TaggedRect(v, digitWidth * 0.7f, 0.81f * fontSize, 0, 0xFFFFFFFF);
				bottomUnderline.setMode(false);
				bottomUnderline.setLineW(1.0f);
				bottomUnderline.padding = 1;
				addChild(bottomUnderline);
			}
			
			addChild(multiplierDigits[i]);
		}
		
		// Starts on the multiplier row at column 1; advance moves it before showing it.
		Vector2 v0 = point(rightX - digitWidth * 1, (baseY + 2 * rowHeight));
		carryLine = new TaggedRect(v0, underlineWidth(), 0.8f * fontSize + 2, 0.0f, 0xFFFFFFFF);
		carryLine.setColor(0xFFFF00);
		carryLine.setMode(false);
		carryLine.setLineW(1.0f);
		carryLine.padding = 1;
		addChild(carryLine);
		
		float ry = rowHeight * (2f + 0.5f + countNonZeroDigits(multiplier) + 0.5f + 1);
		// Multiplies the point-free digit values, so the decimal point is handled separately
		// below.
		String multRes = spacedDigits(multiplicandValue() * multiplierValue());
		// Pads until there are more digits than decimals; product digits 1,0 with two decimals
		// become "0 1 0".
		while(((multRes.length()+1) / 2) <= multiplicandDecimals + multiplierDecimals){
			multRes = "0 " + multRes;	
		}
		resultLabel = new TransformedLabel(multRes, point(rightX, ry + baseY), 0);
		resultLabel.setColor(0xFFFF00);
		resultLabel.setFontSize(outerFontSize);
		addChild(resultLabel);
		resultLabel.alignRight();
		
		ry = rowHeight * (2f + 0.5f + countNonZeroDigits(multiplier) + 0.5f + 1);
		// The point is drawn only when a factor has decimals; for two decimals its anchor is 1.65
		// columns left of rightX. With no decimals decimalPoint stays null, hence the null checks
		// later.
		if (multiplicandDecimals + multiplierDecimals > 0) {
			decimalPoint = new TransformedLabel(".", point(
					rightX - digitWidth * (multiplicandDecimals + multiplierDecimals) + (digitWidth * 0.35f),
					ry + baseY), 0);
		}
		
		if (decimalPoint != null) {
			decimalPoint.setColor(0xFFFF00);
			decimalPoint.setFontSize(outerFontSize);
			decimalPoint.alignRight();
			addChild(decimalPoint);
		}
	}
	/**
	 * Positions for every shape go through MathConfig.point.
	 */
	public static Vector2 point(float x, float y) {
		return MathConfig.point(x, y);
	}
	/**
	 * Width of the cell box: 1.6 columns plus 3 units.
	 */
	float underlineWidth() {
		return digitWidth * 1.6f + 3;
	}
	@Override
	public float advance(float delta) {
		updateChildren();
		
		// The order and durations of the step.advance calls below form the script; the number of
		// calls depends only on the digits and MathConfig flags, so adding or removing one shifts
		// every later stage.
		step.init(delta);
		
		// Constructor positions are in layout units, whereas moveTo and translateBy here take
		// values passed through toPixels.
		if (step.advance(200) > 0) {
			multiplicandLabel.translateBy(toPixels(-slideDistance), 0);
		}
		if (step.advance(200) > 0) {
			multiplierLabel.translateBy(toPixels(-slideDistance), 0);
		}
		
		if(step.advance(300) > 0){
			topTimesSign.applyZoom(1);
			topRule.applyZoom(1);
		}
		// Count of zero multiplier digits before the current row, used to pull later rows up over
		// skipped rows.
		int offsetRows = 0;
		int lastRow = 0;
		// lastRow is the highest index from the right holding a non-zero multiplier digit; zero
		// digits above it, such as a padding zero, get no stages.
		for (int i=0;i<multiplierLength;i++) {
			if (multiplierValues[multiplierLength-1-i] != 0) {
				lastRow = i;
			}
		}
		
		// Both flags are local, so each call replays the zoom-in stages at the same points in the
		// script.
		boolean underlinesVisible = false;
		boolean bottomRuleVisible = false;
		for (int i=0;i<multiplierLength;i++) {
			int multiplierRow;
			
			multiplierRow = i;
			// Reversed mode walks the multiplier from its leftmost digit.
			if (MathConfig.reversedRows) multiplierRow = multiplierLength - i - 1;
			
			if (MathConfig.reversedRows) {
				offsetRows = 0;
				// Reversed order visits rows out of index order, so the zero count below this row
				// is recomputed instead of accumulated.
				for (int i2=0;i2<multiplierRow;i2++) {
					if (multiplierValues[multiplierLength-1-i2] == 0) {
						offsetRows++;
					}
				}
			}
			
			// A zero digit gets no products: the multiplicand box is hidden, the multiplier box
			// and cell box mark the row, and the placeholder "0" appears.
			if (multiplierValues[multiplierLength - 1 - multiplierRow] == 0) {
				if (multiplierRow <= lastRow) {
					if (step.advance(100) > 0) {
						topUnderline.applyZoom(0);
						bottomUnderline.moveTo(toPixels(multiplierSlots[multiplierRow].x), toPixels(multiplierSlots[multiplierRow].y));
						Vector2 carry = null;
						float f = rowHeight * 5;
						
						// Same cell formula as npos1 below with j = 0: five rows down, row offset,
						// minus 1.5 rows.
						if (MathConfig.reversedRows) {
							carry = point(toPixels(rightX + digitWidth * (-multiplierRow)), toPixels(f + rowHeight * (nonZeroCount - 1 - multiplierRow) +
									baseY +
									offsetRows* rowHeight -
									rowHeight * 1.5f));
						}else{
							carry = point(toPixels(rightX + digitWidth * (-multiplierRow)), toPixels(f + rowHeight * multiplierRow +
									baseY -
									offsetRows *
							rowHeight - rowHeight * 1.5f));	
						}
						carry.x -= toPixels(underlineWidth()/2);
						carryLine.moveTo(carry.x, carry.y);
					}
					if (step.advance(100) > 0) {
						bottomUnderline.applyZoom(0.90f);
					}
					if (step.advance(100) > 0) {
						carryLine.applyZoom(0.90f);
					}
					
					// partialProducts[0][row] for a zero digit is the single "0" placed by the
					// constructor.
					if (step.advance(300) > 0) {
						partialProducts[0][multiplierRow].applyZoom(1);
					}
					// The zero row hid the multiplicand's box; the next non-zero row fades it in
					// again.
					underlinesVisible = false;
				}
				offsetRows++;
				continue;
			}
			
			// Each non-zero row starts by moving the multiplier box onto its digit; the box zooms
			// in only on the first such row.
			if(step.advance(100) > 0){
				bottomUnderline.moveTo(toPixels(multiplierSlots[multiplierRow].x), toPixels(multiplierSlots[multiplierRow].y));
			}
			if (!bottomRuleVisible) {
				bottomRuleVisible = true;
				
				if(step.advance(50) > 0){
					bottomUnderline.applyZoom(0.90f);
				}				
			}
						
			// Leading zeros of the padded multiplicand are not multiplied; digits 0,5 give 1, so
			// only the rightmost digit is used.
			int availableDigits = multiplicandLength;
			
			for (int i2=0;i2<paddedMultiplicand.length();i2++) {
				char ch = paddedMultiplicand.charAt(i2);
				if (ch == '0') {
					availableDigits --;
				}else if (ch == '.') {
					//	小数点不计入, 继续
				}else{
					break;
				}
			}

			for (int j=0;j<availableDigits;j++) {
				// Current centers are saved so both digits can be returned after their trip to the
				// scratch area.
				Vector2 pos1 = multiplicandDigits[j].getCenter();
				Vector2 pos2 = multiplierDigits[multiplierRow].getCenter();
				float y = 5 * rowHeight;
				Vector2 npos1 = point(toPixels(rightX + digitWidth * (-j-multiplierRow)),
						toPixels(y + rowHeight * multiplierRow + baseY -
								offsetRows * rowHeight - rowHeight * 1.5f));
				
				if (MathConfig.reversedRows) {
					npos1 = point(toPixels(rightX + digitWidth * (-j-multiplierRow)),
							toPixels(y + rowHeight * (nonZeroCount - 1 - multiplierRow) + baseY + offsetRows *
									rowHeight - rowHeight * 1.5f));
				}
				
				// Shifts left by half the box width so the box is centered on the cell.
				npos1.x -= toPixels(underlineWidth() / 2);
				
				if (step.advance(100) > 0) {
					topUnderline.moveTo(toPixels(multiplicandSlots[j].x), toPixels(multiplicandSlots[j].y));
					carryLine.moveTo(npos1.x, npos1.y);
				}
				if (!underlinesVisible) {
					underlinesVisible = true;
					if (step.advance(50) > 0) {
						topUnderline.applyZoom(0.90f);
						carryLine.applyZoom(0.90f);
					}
				}
				
				// Brings both digits to full size; in reversed or shifted mode the scratch times
				// sign is moved first, since the digits then sit side by side.
				if (step.advance(200) > 0) {
					multiplicandDigits[j].applyZoom(1);
					multiplierDigits[multiplierRow].applyZoom(1);
					
					if (MathConfig.reversedRows || MathConfig.shiftedLayout) {
						middleTimesSign.moveTo(toPixels(313.6f - digitWidth * 0.6f), toPixels(140.8f + (32-digitWidth) * 0.45f));
					}
				}

				// Moves the pair into the scratch area: stacked above the rule normally, or side
				// by side in reversed or shifted mode.
				if (step.advance(200) > 0) {
					multiplicandDigits[j].applyZoom(1);
					multiplierDigits[multiplierRow].applyZoom(1);
					
					if (MathConfig.reversedRows || MathConfig.shiftedLayout) {
						multiplicandDigits[j].moveTo(toPixels(313.6f - digitWidth * 1.2f + xShift), toPixels(140.8f + (32-digitWidth) * 0.45f));
						multiplierDigits[multiplierRow].moveTo(toPixels(313.6f + xShift), toPixels(140.8f + (32-digitWidth) * 0.45f));

					}else{
						multiplicandDigits[j].moveTo(toPixels(313.6f - (32-digitWidth)*0.5f + xShift), toPixels(108.8f + (32-digitWidth) * 0.9f));
						multiplierDigits[multiplierRow].moveTo(toPixels(313.6f - (32-digitWidth)*0.5f + xShift), toPixels(140.8f + (32-digitWidth) * 0.45f));
					}
					middleTimesSign.applyZoom(1);
					resultRule.applyZoom(1);
				}
				
				// For every digit after the first, plusMarker moves to the left of the row, since
				// the new product will be added to the running total.
				if (step.advance(200) > 0) {
					productDigits[multiplierRow][j].applyZoom(1);
					if (j != 0) {
						float oy = 5*rowHeight + rowHeight*multiplierRow + baseY - offsetRows * rowHeight;
						if (MathConfig.reversedRows) {
							oy = 5*rowHeight + rowHeight * (nonZeroCount - 1 - multiplierRow) + baseY + offsetRows * rowHeight;

						}
						if (useCompactLayout) {
							plusMarker.moveTo(toPixels(baseX + digitWidth * (multiplicandLength + multiplierLength - 3 - j - multiplierRow) + digitWidth * 3), toPixels(oy));
						}else{
							plusMarker.moveTo(toPixels(baseX + digitWidth *(multiplicandLength + multiplierLength - 3 - j - multiplierRow)), 
									toPixels(oy));
						}						
					}
				}

				// Clears the scratch area and moves the digit product into the row: the first
				// digit directly into its cell, later digits 1.5 rows below it beside the plus
				// sign.
				if (step.advance(200) > 0) {
					middleTimesSign.applyZoom(0);
					resultRule.applyZoom(0);
					multiplicandDigits[j].applyZoom(0);
					multiplierDigits[multiplierRow].applyZoom(0);
					
					float offy = 5 * rowHeight;
					if (j != 0) {
						if (!useCompactLayout)	plusMarker.applyZoom(0.80f);
						float oy = offy + rowHeight*multiplierRow + baseY - offsetRows * rowHeight;
						if (MathConfig.reversedRows) {
							oy = offy + rowHeight * (nonZeroCount - 1 - multiplierRow) + baseY + offsetRows * rowHeight;
						}
						productDigits[multiplierRow][j].moveTo(toPixels(rightX + digitWidth * (-j-multiplierRow)),
								toPixels(oy));
					}else{
						float oy = offy + rowHeight*multiplierRow + baseY - offsetRows * rowHeight - rowHeight * 1.5f;
						if (MathConfig.reversedRows) {
							oy = offy + rowHeight * (nonZeroCount - 1 - multiplierRow) + baseY + offsetRows * rowHeight - rowHeight * 1.5f;
						}
						productDigits[multiplierRow][j].moveTo(toPixels(rightX + digitWidth * (-j-multiplierRow)),
								toPixels(oy));							
					}
				}
				// Later products slide up 1.5 rows into the cell, then the running total
				// partialProducts[j][row] replaces partialProducts[j-1][row].
				if (step.advance(100) > 0) {
					if (j != 0) {
						plusMarker.translateBy(0, this.toPixels(-rowHeight * 1.5f));
						plusMarker.applyZoom(0);
					
						productDigits[multiplierRow][j].translateBy(0, this.toPixels(-rowHeight*1.5f));
					}
					productDigits[multiplierRow][j].applyZoom(0);
					partialProducts[j][multiplierRow].applyZoom(1);
					
					if (j > 0) {
						partialProducts[j-1][multiplierRow].applyZoom(0);
					}
					// Returns both digits to the centers saved before the trip.
					multiplicandDigits[j].moveTo(pos1.x, pos1.y);
					multiplierDigits[multiplierRow].moveTo(pos2.x, pos2.y);
				}
			}
		}
		
		if (step.advance(100) > 0) {
			topUnderline.applyZoom(0);	
			bottomUnderline.applyZoom(0);
			carryLine.applyZoom(0);
		}
		
		// With at most one non-zero multiplier digit there is a single row and no addition; if
		// neither factor has a point or the multiplier is "0", that row already shows the answer.
		if(countNonZeroDigits(multiplier) <= 1) {
			if (multiplier.equals("0") || (
					multiplicand.indexOf('.') < 0 &&
					multiplier.indexOf('.') < 0
					)) {
				
			}else{
				// Moves the result up onto the single row: with one non-zero digit it starts 5
				// rows below baseY, and minus 1.5 gives 3.5 rows, the first partial row's y.
				if (step.advance(100) > 0) {
					resultLabel.translateBy(0, toPixels(-rowHeight*1.5f));
					if (decimalPoint != null) {
						decimalPoint.translateBy(0, toPixels(-rowHeight*1.5f));
					}
				}
				if(step.advance(300) > 0){
					resultLabel.applyZoom(1);
					if (decimalPoint != null) {
						decimalPoint.applyZoom(1);
					}
					
					// Hides every created partial product so only the result with its point
					// remains.
					for (int a=0;a<32;a++) {
						for (int b=0;b<32;b++) {
							if (partialProducts[a][b] == null) continue;
							
							partialProducts[a][b].applyZoom(0);
						}
					}
				}
			}
		}else{
			// Two or more rows: the rule and plus sign mark the sum, then the result appears
			// below.
			if (step.advance(100) > 0) {
				middleRule.applyZoom(1);
			}
			if (step.advance(100) > 0){
				leftPlusSign.applyZoom(1);
			}
			if (step.advance(100) > 0) {
				resultLabel.applyZoom(1);
			}
			// The short circuit means the decimal-point stage exists only when a point was
			// created.
			if (decimalPoint != null && step.advance(100) > 0) {
				decimalPoint.applyZoom(1);
			}			
		}

		// Final hold stage; its value is what advance returns.
		return step.advance(100);
	}
	
	/**
	 * Counts only '1' to '9', so '0', '.' and other characters are ignored.
	 */
	int countNonZeroDigits(String q){
		int count = 0;
		for (int i=0;i<q.length();i++) {
			char ch = q.charAt(i);
			if ('1' <= ch && ch <= '9') count++;
		}
		return count;
	}
	
	/**
	 * Collects digits from least significant until the value reaches 0, then emits them spaced
	 * from most significant; 1234 gives "1 2 3 4" and 0 gives "0".
	 */
	String spacedDigits(long value){
		StringBuffer sb = new StringBuffer();
		int digits[] = new int[64];
		int count;
		for (count=0;count<60;count++) {
			digits[count] = (int) (value % 10);
			value /= 10;
			if (value == 0) {
				break;	
			}
		}
		for (int i=count;i>=0;i--) {
			sb.append(digits[i]);
			if (i > 0) {
				sb.append(" ");
			}
		}
		return sb.toString();
	}
	/**
	 * Uses the normalized strings after any swap, so a zero factor always appears second.
	 */
	@Override
	public String getName() {
		return multiplicand + " × " + multiplier;
	}
	/**
	 * Reads the padded digits as one integer with the point dropped; digits 1,2,5 give 125.
	 */
	long multiplicandValue() {
		
		long value = 0;
		for (int i=0;i<multiplicandLength;i++) {
			value = value * 10 + multiplicandValues[i];	
		}
		return value;
	}
	/**
	 * Same reading for the multiplier; the product of the two feeds resultLabel.
	 */
	long multiplierValue() {
		long x = 0;
		for (int i=0;i<multiplierLength;i++) {
			x = x * 10 + multiplierValues[i];	
		}
		return x;
	}
}
