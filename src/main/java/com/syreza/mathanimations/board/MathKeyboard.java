/*
 * An on-screen numeric keypad view that builds a 4x3 key grid, a formula display, two number
 * fields with close buttons, and three image keys for shape modes. In simple mode a key press goes
 * to the active number field; otherwise it replaces the first '?' or ';' placeholder in the
 * formula text. Each placed character is also recorded in a 64-char buffer that nextChar and
 * nextDigit read back in order. setKeyBoardMode loads a formula and resets the buffer and fields,
 * and submit stores the formula text and sets inputEnd. Cursor blinking is driven by a Handler
 * re-posting blinkTask.
 */
package com.syreza.mathanimations.board;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.syreza.mathanimations.R;
import com.syreza.mathanimations.geometry.BoundedImageView;
import com.syreza.mathanimations.geometry.BoundedView;
import com.syreza.mathanimations.geometry.ColorUtil;
import com.syreza.mathanimations.geometry.FormulaView;
import com.syreza.mathanimations.geometry.LayoutBounds;
import com.syreza.mathanimations.geometry.PressableImageView;

@SuppressLint("ViewConstructor")
public class MathKeyboard extends FrameLayout {


	/**
	 * Formula text captured by submit.
	 */
	public String text;

	
	public BoundedView displayView;

	FormulaView formulaView;
	
	public NumberField leftInput;
	
	public NumberField rightInput;
	/**
	 * When true, appendChar limits which keys stay enabled after the first and second recorded
	 * characters; setKeyBoardMode clears it.
	 */
	public boolean sequenceMode;
	
	/**
	 * Field that receives simple-mode input and shows the blinking cursor.
	 */
	public NumberField activeInput;

	/**
	 * Set by submit on its non-input-mode path and cleared by reset.
	 */
	boolean inputEnd;

	public boolean simpleMode;
	
	Handler handler = new Handler();
	
	/**
	 * True while a blink tick is scheduled; blinkTick only re-posts itself while this holds.
	 */
	boolean blinking;
	
	/**
	 * Even or negative values show the cursor and odd values hide it, so resetting to 0 makes the
	 * cursor visible on the next tick.
	 */
	int blinkCount;
	
	public int pendingCount;
	
	/**
	 * Current bounds; setInputMode copies circleBounds or normalBounds into it.
	 */
	public final LayoutBounds layoutBounds = new LayoutBounds(this);
	
	boolean circleInput;
	
	/**
	 * Holds the negation of the last shape setter's argument; it starts true.
	 */
	boolean plainInput;
	
	boolean triangleInput;
	
	boolean trapezoidInput;
	
	boolean parallelogramInput;

	public PressableImageView leftCloseButton;
	
	public PressableImageView rightCloseButton;
	
	/**
	 * Records up to 64 placed characters; further characters are dropped. nextChar reads them back
	 * from readIndex.
	 */
	final char[] inputBuffer = new char[64];
	
	PressableImageView circleKeyFirst;
	
	PressableImageView circleKeySecond;
	
	PressableImageView circleKeyThird;
	
	/**
	 * Number of characters stored in inputBuffer, from 0 to 64.
	 */
	int charCount;
	
	/**
	 * Next position nextChar reads; it stays at or below charCount and only reset rewinds it.
	 */
	int readIndex;
	
	/**
	 * Converted formula from the last setKeyBoardMode call.
	 */
	String formulaText;

	public MathKeyboard(LayoutBounds b) {
		// Registers this instance in MathConfig.keyboard so other code can reach it.
		super(MathConfig.activity);
		layoutBounds.copyFrom(b);
		MathConfig.keyboard = this;
		View frameView = new PreviewFrameView(this, MathConfig.activity);
		this.addView(frameView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		// Saved so setInputMode can restore the full bounds after a shape mode.
		normalBounds.copyFrom(b);
		
		float mar = MathConfig.scale(100);
		
		// circleBounds is the same box shrunk by mar at the top and bottom; for example, with mar
		// 100 and height 800 it starts 100 lower and is 600 tall.
		circleBounds.setBounds(b.getX(), b.getY() + mar, b.getWidth(), b.getHeight() - mar * 2);

		float rHeight1;
		// Row height as a fraction of key width.
		if(MathConfig.useDensityScale){
			rHeight1 = 0.7f;
		}else{
			rHeight1 = 0.65f;
		}
		
		float padding1 = MathConfig.scale(20);	
		float padding2 = MathConfig.scale(6);		

		// Key width is one third of the width left after padding1 on each side. With width 720 and
		// padding1 20, w is about 226.7 and a row is about 158.7 at 0.7. The grid then starts
		// 4*158.7+20, about 654.7, above the bottom.
		float w = (layoutBounds.getWidth() - padding1 * 2) / 3;

		float top = layoutBounds.getHeight() - (4 * w * rHeight1 + padding1);
		// Keys are listed row by row, so index k = i*3+j. '1'..'5' sit at indices 0..4, '.' at 9,
		// '0' at 10 and OK at 11, and the disable methods rely on these indices.
		String[] keys = { "1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "0", "OK" };
		int k = 0;
		for(int i = 0; i < 4; ++i)
			for(int j = 0; j < 3; ++j, ++k) {
				float tx = padding1 + w * j;
				float ty = top + w * rHeight1 * i;
				if(keys[k] == null)
					continue;
				// Each key is drawn padding2 below its cell top, with the full row height.
				KeyButton b1 = new KeyButton(MathConfig.rect(tx, (ty + padding2), w, w * rHeight1) , this);
				b1.setKeyValue(keys[k]);
				this.addView(b1);
				// The decimal and OK keys are kept in fields so setKeyBoardMode can hide them
				// outside simple mode.
				if(".".equals(keys[k])) {
					decimalKey = b1;
					b1.normalColor = 0x9ABE82;
					b1.pressedColor = 0x4E5F41;
				} else if("OK".equals(keys[k])){
					b1.normalColor = 0xF9F48B;
					b1.pressedColor = 0x7D7A45;
					okKey = b1;
				}else{
					b1.normalColor = 0x9ABE82;
					b1.pressedColor = 0x4E5F41;
				}
				
				// this.keys is the button array field, not the local string array of the same
				// name.
				this.keys[k] = b1;
			}
		

		float w1 = layoutBounds.getWidth();
		
		float outerPadding = MathConfig.scale(3);
		float verticalPadding = MathConfig.scale(3);
		float horizontalPadding = MathConfig.scale(12);
		
		displayView = new BoundedView(getContext());
		
		// The display view spans the width less 2*(verticalPadding+horizontalPadding) and about
		// the top quarter of the height, less its padding.
		displayView.bounds.setBounds(horizontalPadding + verticalPadding, horizontalPadding + outerPadding, 
				(w1 - 2 * verticalPadding - 2 * horizontalPadding), 
				(layoutBounds.getHeight() / 4 - horizontalPadding - 2 * outerPadding + 1) );
		displayView.setBackgroundColor(0xFFFFFFFF);
		this.addView(displayView);
		
		okKey.soundEnabled = false;

		formulaView = new FormulaView(getContext(), MathConfig.rect(0, 0, b.getWidth(), MathConfig.scale(80)));
		formulaView.scheduleBlink();
		formulaView.bounds.setPosition(layoutBounds.getWidth() / 2, b.getHeight() / 7);
		formulaView.setFont(MathConfig.scale(40));
		
		// Colour is built from RGBA fractions with alpha 1.
		int textColor = ColorUtil.packColor(0.578125, 0.81640625, 0.96484375, 1);
		formulaView.setTextColor(textColor);
		this.addView(formulaView);

		// Each field is 40% of the width. The left one starts fieldMargin from the left edge, the
		// right one ends fieldMargin from the right edge, and both are inset by fieldInsetX and
		// fieldInsetY.
		float fieldWidth = layoutBounds.getWidth() * 0.4f;
		float fieldInsetY = MathConfig.scale(5);
		float fieldInsetX = MathConfig.scale(3);
		float fieldMargin = MathConfig.scale(12);
		leftInput = new NumberField(MathConfig.rect(fieldMargin + fieldInsetX, fieldMargin
				+ fieldInsetY, fieldWidth - 2 * fieldInsetX, layoutBounds.getHeight() / 4 - fieldMargin - 2 * fieldInsetY));

		rightInput = new NumberField(MathConfig.rect(layoutBounds.getWidth() - fieldMargin - fieldWidth + fieldInsetX,
				fieldMargin + fieldInsetY, fieldWidth - 2 * fieldInsetX, layoutBounds.getHeight() / 4 - fieldMargin - 2 * fieldInsetY));

		this.addView(leftInput);
		this.addView(rightInput);

		leftInput.setMyClickListener(new FirstInputClickListener(this));
		
		rightInput.setMyClickListener(new SecondInputClickListener(this));
		
		// Each field's prev points at the other, so selectInput and blinkTick can hide the other
		// field's cursor; only leftInput gets a next.
		leftInput.prev = rightInput;
		rightInput.prev = leftInput;

		leftInput.next = rightInput;
		
		leftInput.callback = this;
		rightInput.callback = this;

		leftInput.dotCount = 0;
		rightInput.dotCount = 1;

		float d = MathConfig.scale(32);
		
		// The shift is truncated to whole pixels; a d of 32 gives 3.84, which becomes 3.
		float shiftPixels = (int)(0.12f * d);
		
		LayoutBounds left = leftInput.bounds;
		
		// The close button of side d is placed so its corner area overlaps the field's top-right
		// corner, moved inward and down by shiftPixels.
		PressableImageView mek = new PressableImageView(getContext(), MathConfig.rect(left.getX() - d / 2 + left.getWidth() - shiftPixels,
				left.getY() - d / 2 + shiftPixels, d, d));
		mek.dimOnPress = false;
		mek.setImageUp(R.drawable.close);
		mek.setMyClickListener(new CloseLeftClickListener(this));

		this.addView(mek);
		// Close buttons start invisible, and setInputMode hides them again on every mode change.
		mek.setVisibility(INVISIBLE);
		leftCloseButton = mek;

		LayoutBounds right = rightInput.bounds;
		
		PressableImageView mek2 = new PressableImageView(getContext(), MathConfig.rect(right.getX() - d / 2 + right.getWidth() - shiftPixels,
				right.getY() - d / 2 + shiftPixels, d, d));
		mek2.setImageUp(R.drawable.close);
		mek2.dimOnPress = false;
		mek2.setMyClickListener(new CloseRightClickListener(this));

		this.addView(mek2);
		mek2.setVisibility(INVISIBLE);
		rightCloseButton = mek2;

		float circleWidth = circleBounds.getWidth();
		float circleHeight = circleBounds.getHeight();
		
		// Unlike the other paddings this one is a raw, unscaled value.
		float circlePadding = 20;
		
		// Three square keys of side circleW fill the circle width, vertically centred by
		// (circleHeight - circleW)/2. With width 720, circleW is about 226.7, and width and height
		// are truncated to 226.
		float circleW = (circleWidth - circlePadding * 2) / 3;
		
		float circleItemHeight = circleHeight - circleW;
		
		float circleItemTop = circleItemHeight / 2;
		
		float width = (int)circleW;
		
		float height = (int)circleW;
		
		circleKeyFirst = new PressableImageView(getContext(), MathConfig.rect(circlePadding + width * 0, circleItemTop, width, height));
		circleKeySecond = new PressableImageView(getContext(), MathConfig.rect(circlePadding + width * 1, circleItemTop, width, height));
		circleKeyThird = new PressableImageView(getContext(), MathConfig.rect(circlePadding + width * 2, circleItemTop, width, height));

		circleKeyFirst.setImageUp(R.drawable.c1);
		circleKeySecond.setImageUp(R.drawable.c2);
		circleKeyThird.setImageUp(R.drawable.c3);
		
		this.addView(circleKeyFirst);
		this.addView(circleKeySecond);
		this.addView(circleKeyThird);

		circleKeyFirst.setMyClickListener(new HomeClickListener(this));

		circleKeySecond.setMyClickListener(new BackClickListener(this));

		circleKeyThird.setMyClickListener(new ResetClickListener(this));

		secondLock = new BoundedImageView(getContext());
		secondLock.setImageResource(R.drawable.lock);
		circleKeySecond.addView(secondLock);
		// Each 30-unit lock icon is positioned at its key's half width and half height and shown
		// at 0.9 alpha.
		secondLock.bounds.setBounds(0, 0, MathConfig.scale(30), dp(30));
		secondLock.bounds.setPosition(circleKeySecond.bounds.getWidth() / 2,
				circleKeySecond.bounds.getHeight() / 2);
		
		thirdLock = new BoundedImageView(getContext());
		thirdLock.setImageResource(R.drawable.lock);

		circleKeyThird.addView(thirdLock);
		
		thirdLock.bounds.setBounds(0, 0, dp(30), dp(30));
		
		thirdLock.bounds.setPosition(circleKeyThird.bounds.getWidth() / 2,
				circleKeyThird.bounds.getHeight() / 2);
		
		secondLock.setHidden(false);
		thirdLock.setHidden(false);
		
		secondLock.setAlpha(0.9f);
		thirdLock.setAlpha(0.9f);
		
		plainInput = true;

		leftInput.sign = leftCloseButton;
		rightInput.sign = rightCloseButton;
		
		// Starts invisible; setHidden(false) shows it.
		this.setVisibility(INVISIBLE);
		
	}
	
	/**
	 * Shorthand for MathConfig.scale.
	 */
	static float dp(float m) {
		return MathConfig.scale(m);
	}

	public void submit() {
		// If the pad is in input mode it is only hidden, and text and inputEnd stay unchanged.
		// Otherwise the formula is captured, inputEnd is set, and a DoneCallbackAdapter is handed
		// to playOrQueue.
		if(MathConfig.currentPad.hasInputMode())
			MathConfig.currentPad.onHide();
		else {
			this.text = formulaView.getMyText();
			inputEnd = true;
			
			MathConfig.currentPad.playOrQueue(new DoneCallbackAdapter(this));
		}
	}
	
	void appendChar(char c) {
		
		// The bound check keeps a 65th character from overflowing the buffer; once charCount is 64
		// no switch case matches.
		if(charCount < 64)
			inputBuffer[charCount++] = c;
		
		if(sequenceMode) {
			
			// charCount already includes c here. A first character of '2' leaves only 1, 2, 3 and
			// 0 enabled, and any second character leaves 1 to 5 and 0. inputKey re-enables all
			// keys before each press, so each limit lasts one key.
			switch(charCount) {
			
				case 1:
					if(c == '2')
						disableAllExceptOneTwoThreeZero();
					break;
				case 2:
					disableAllExceptOneToFiveZero();
					break;
			}
		}
	}

	/**
	 * Indices must be within 0..63; charCount is not checked.
	 */
	public void swapChars(int a, int b) {
		
		char c = inputBuffer[a];
		inputBuffer[a] = inputBuffer[b];
		inputBuffer[b] = c;
	}

	void selectInput(NumberField in) {
		
		// Tapping the already active field clears its text.
		if(activeInput == in) {
			
			activeInput.setMyText(null);
		}
		activeInput = in;
		// Shows this field's cursor and hides the other one through prev; blinkCount 0 keeps it
		// visible on the next tick.
		activeInput.cursor.setVisibility(VISIBLE);
		activeInput.prev.cursor.setVisibility(INVISIBLE);
		blinkCount = 0;
	}

	/**
	 * The argument is unused. Counts 0, 1, 2 give visible, hidden, visible; the other field's
	 * cursor is hidden on every tick.
	 */
	void blinkTick(Object s) {
		if(activeInput != null) {
			if(blinkCount < 0 || (blinkCount & 1) == 0)
				activeInput.cursor.setHidden(false);
			else
				activeInput.cursor.setVisibility(INVISIBLE);
			activeInput.prev.cursor.setVisibility(INVISIBLE);
		}
		++blinkCount;
		if(blinking)
			startBlinking();
	}

	
	
	
	
	final LayoutBounds normalBounds = new LayoutBounds();
	
	final LayoutBounds circleBounds = new LayoutBounds();

	final KeyButton[] keys = new KeyButton[12];
	
	public BoundedImageView secondLock;
	
	public BoundedImageView thirdLock;

	public KeyButton okKey;
	
	KeyButton decimalKey;

	void inputKey(String s) {
		
		// Clears any key limits set by appendChar on the previous press.
		enableAllKeys();
		// An empty string changes nothing beyond re-enabling keys.
		if(s.length() > 0 && simpleMode) {
			activeInput.onInput(s);
			activeInput.cursor.setHidden(false);
			blinkCount = 0;
		} else if(s.length() > 0) {
			char c = s.charAt(0);
			String t0 = formulaView.getMyText();
			// Put the typed key into the first placeholder ('?' or ';') of the formula.
			StringBuffer sb1 = new StringBuffer();
			boolean preE = true;
			for(int i = 0; i < t0.length(); ++i) {
				char key = t0.charAt(i);
				// Setting s to null after the first placeholder means later placeholders are
				// copied unchanged, and a formula without placeholders is left as is and records
				// nothing.
				if(s != null && (key == '?' || key == ';')) {
					// A dot is inserted before the placeholder, which is kept for the digits that
					// follow, only when the previous character is a digit or space, or the
					// placeholder is first, and no dot precedes those digits. For example, "12?"
					// becomes "12.?", while a second dot in "12.?" is refused because the
					// preceding character is '.'.
					if(s.equals(".")) {
						if(preE && noDecimalBefore(t0, i)) {
							sb1.append(s);
							sb1.append(key);
							appendChar(c);
						} else {
							sb1.append(key);
						}
						s = null;
					} else {
						sb1.append(s);
						appendChar(c);
						s = null;
					}
				} else {
					sb1.append(key);
				}
				// Derived from the original character, so at each placeholder it describes the
				// character just before it.
				preE = '0' <= key && key <= '9' || ' ' == key;
			}
			
			formulaView.setMyText(sb1.toString());
		}
	}

	/**
	 * A single instance, so removeCallbacks in stopBlinking matches what startBlinking posted.
	 */
	final Runnable blinkTask = new BlinkRunnable(this);
	
	void setInputMode(boolean b){
		
		// True hides the grid, formula, fields and display, shows the three image keys and
		// switches to circleBounds; false reverses all of this.
		for(int i = 0; i < keys.length; ++i) {
			keys[i].setHidden(b);
		}

		formulaView.setHidden(b);
		
		leftInput.setHidden(b);
		
		rightInput.setHidden(b);
	
		displayView.setHidden(b);
		
		circleKeyFirst.setHidden(!b);
		
		circleKeySecond.setHidden(!b);

		circleKeyThird.setHidden(!b);
		
		if(b)
			layoutBounds.copyFrom(circleBounds);
		else
			layoutBounds.copyFrom(normalBounds);
		
		leftCloseButton.setVisibility(INVISIBLE);
		
		rightCloseButton.setVisibility(INVISIBLE);
	}
	
	// Walks back over the digits before position i; false if they follow a '.'.
	boolean noDecimalBefore(String t0, int i) {
		
		boolean f = true;
		
		for(int j = i - 1; j >= 0; --j) {
			char c = t0.charAt(j);
			if('0' <= c && c <= '9')
				continue;
			
			if(c == '.')
				f = false;
			break;
		}
		return f;
	}
	
	void startBlinking() {
		// Removing any pending post first keeps a single tick chain running, ticking every 330 ms
		// as blinkTick calls back here.
		stopBlinking();
		handler.postDelayed(blinkTask, 330);
		blinking = true;
	}

	void stopBlinking() {
		// Clearing the flag also stops a tick that is already running from re-posting.
		blinking = false;
		handler.removeCallbacks(blinkTask);
	}
	
	void clearLeft() {
		
		leftInput.setMyText(null);
		selectInput(leftInput);
	}

	void clearRight() {
		
		rightInput.setMyText(null);
		selectInput(rightInput);
	}
	
	/**
	 * INVISIBLE keeps the view's layout space, unlike GONE.
	 */
	public void setHidden(boolean b){
		if(b) {
			this.setVisibility(INVISIBLE);
		}else{
			this.setVisibility(VISIBLE);
		}
	}
	
	public void enableAllKeys() {
		
		for(int i = 0; i < keys.length; ++i) {
			
			if(keys[i] == null)
				continue;
			
			// Only disabled keys are touched, and their alpha is restored to 1.
			if(!keys[i].isEnabled()) {
				
				keys[i].setEnabled(true);				
				keys[i].setAlpha(1.0f);				
			}
		}
	}
	
	/**
	 * Leaves '1' (index 0) and '0' (index 10) enabled; all other keys, including '.' and OK, are
	 * dimmed to 0.1 alpha.
	 */
	public void disableAllExceptOneZero(){
		
		for(int i = 0; i < keys.length; ++i){

			if(i == 0)
				continue;

			if(i == 10)
				continue;
			
			if(keys[i] == null)
				continue;
			keys[i].setEnabled(false);
			keys[i].setAlpha(0.1f);
		}
	}
	
	/**
	 * Leaves '1', '2' and '0' enabled.
	 */
	public void disableAllExceptOneTwoZero(){
		
		for(int i = 0; i < keys.length; ++i){

			if(i == 0)
				continue;
			
			if(i == 1)
				continue;
			
			if(i == 10)
				continue;
			
			if(keys[i] == null)
				continue;
			
			keys[i].setEnabled(false);
			keys[i].setAlpha(0.1f);
		}
	}
	
	
	/**
	 * Leaves '1', '2', '3' and '0' enabled.
	 */
	public void disableAllExceptOneTwoThreeZero(){
		
		for(int i = 0; i < keys.length; ++i){
			if(i == 0)
				continue;
			if(i == 1)
				continue;		
			if(i == 2)
				continue;		
			if(i == 10)
				continue;
			if(keys[i] == null)
				continue;
			
			keys[i].setEnabled(false);
			keys[i].setAlpha(0.1f);
		}
	}
	
	/**
	 * Leaves '1' to '5' and '0' enabled.
	 */
	void disableAllExceptOneToFiveZero(){
		
		for(int i = 0; i < keys.length; ++i){
			if(i == 0)
				continue;
			if(i == 1)
				continue;		
			if(i == 2)
				continue;		
			if(i == 3)
				continue;	
			if(i == 4)
				continue;	
			if(i == 10)
				continue;
			if(keys[i] == null)
				continue;
			
			keys[i].setEnabled(false);
			keys[i].setAlpha(0.1f);
		}
	}
	
	char nextChar() {
		// Returns char 0 once every recorded character has been read.
		if(readIndex < charCount)
			return inputBuffer[readIndex++];
		return 0;
	}
	
	public boolean getInputEnd(){
		
		return inputEnd;
	}
	
	public int nextDigit() {
		// Digits map to 0..9; '.', other characters and an exhausted buffer all give 0, so "2.5"
		// reads as 2, 0, 5.
		int n = nextChar();
		if('0' <= n && n <= '9')
			n -= '0';
		else
			n = 0;
		return n;
	}

	public void reset() {
		// Old buffer contents stay but become unreachable.
		readIndex = charCount = 0;
		inputEnd = false;
	}

	
	
	void zeroAndSubmit() {
		// The '0' is recorded in the buffer only; the formula text is unchanged.
		appendChar('0');
		submit();
	}
	
	void refreshGlobalState(){
		MathConfig.mainActivity.refreshTitleSize();
	}
	
	void refreshGlobalStateAlt(){
		MathConfig.mainActivity.refreshTitleSize();
	}
	
	void onInputClick(NumberField nf){
		
		// From the left field selection moves to the right one; from any other field the input is
		// submitted.
		if(nf == leftInput){
			
			selectInput(rightInput);
			
		}else{
			
			submit();
		}
	}
	
	public int countPlaceholders(){
		
		int counter = 0;
		
		// Simple mode reports a fixed 10. Otherwise '?' and ';' are counted, so "?+?;" gives 3.
		if(simpleMode){
			
			counter = 10;
		
		}else{
			
			String formulas = formulaView.getMyText();
			
			for(int i  = 0; i < formulas.length(); ++i){
				
				char c = formulas.charAt(i);
				
				if(c == '?' || c == ';'){
					
					counter ++;
				}
			}
		}
		return counter;
	}

	public void setKeyBoardMode(String s){
		
		s = MathConfig.convertSymbols(s);
		
		// Simple mode shows both fields and hides the display; otherwise the reverse.
		if(simpleMode) {
			
			activeInput = leftInput;
			
			leftInput.setVisibility(VISIBLE);
			
			rightInput.setVisibility(VISIBLE);
		
			displayView.setVisibility(View.INVISIBLE);
		} else{
			
			activeInput = null;
			
			leftInput.setVisibility(View.INVISIBLE);
			
			rightInput.setVisibility(View.INVISIBLE);
			
			displayView.setVisibility(View.VISIBLE);
		}
		
		
		// The decimal and OK keys only appear in simple mode.
		decimalKey.setHidden(!simpleMode);
		
		okKey.setHidden(!simpleMode);
		
		formulaText = s;
		
		formulaView.setMyText(formulaText);
		
		// Rewinds the buffer and clears inputEnd before new input.
		reset();
		
		activeInput = leftInput;
		
		leftInput.setMyText(null);
		
		rightInput.setMyText(null);
		
		// With activeInput already leftInput, selectInput clears the left field again and shows
		// its cursor.
		selectInput(leftInput);	
		
		// Any sequence limits must be turned on after this call.
		sequenceMode = false;		
	}

	public void setCircleInput(boolean b) {

		// All four shape setters share setInputMode and set plainInput to !b. Each changes only
		// its own flag and swaps images only when enabling.
		circleInput = b;
		
		setInputMode(b);
		 
		plainInput = !b;
		
		if(b){
			
			circleKeyFirst.setImageUp(R.drawable.c1);
			circleKeySecond.setImageUp(R.drawable.c2);
			circleKeyThird.setImageUp(R.drawable.c3);
		}
	}
	
	/**
	 * Loads the triangle images when enabling.
	 */
	public void setTriangleInput(boolean b) {
		
		triangleInput = b;
		
		setInputMode(b);
		
		plainInput = !b;
		
		if(b){
			
			circleKeyFirst.setImageUp(R.drawable.sjx1);
			circleKeySecond.setImageUp(R.drawable.sjx2);
			circleKeyThird.setImageUp(R.drawable.sjx3);
		}
	}
	
	/**
	 * Loads the trapezoid images when enabling.
	 */
	public void setTrapezoidInput(boolean b) {
		this.trapezoidInput = b;
		
		setInputMode(b);
		
		plainInput = !b;
		
		if(b){
			
			circleKeyFirst.setImageUp(R.drawable.tx1);
			circleKeySecond.setImageUp(R.drawable.tx2);
			circleKeyThird.setImageUp(R.drawable.tx3);
		}
	}
	
	/**
	 * Loads the parallelogram images when enabling.
	 */
	public void setParallelogramInput(boolean b) {
		this.parallelogramInput = b;
		
		setInputMode(b);
		
		plainInput = !b;
		
		if(b){
			
			circleKeyFirst.setImageUp(R.drawable.pxsbx1);
			circleKeySecond.setImageUp(R.drawable.pxsbx2);
			circleKeyThird.setImageUp(R.drawable.pxsbx3);
		}
	}
}
