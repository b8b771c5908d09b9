/*
 * Handler task that runs one cursor blink tick on its keyboard.
 */
package com.syreza.mathanimations.board;

class BlinkRunnable implements Runnable {
	final MathKeyboard owner;
	BlinkRunnable(MathKeyboard m) { owner = m; }
	@Override
	public void run() {
		owner.blinkTick(null);
	}
}
