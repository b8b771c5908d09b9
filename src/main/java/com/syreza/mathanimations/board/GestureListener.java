/*
 * Callbacks sent by GestureLayout for presses, drags, flings and four-way swipes, with positions
 * and deltas in pixels.
 */
package com.syreza.mathanimations.board;

public interface GestureListener {
	void onSwipeLeft();

	void onDrag(float deltaX, float deltaY);

	void onSwipeRight();

	void onPressStart(float pointX, float pointY);

	void onPressEnd(float pointX, float pointY);

	void onSwipeUp();

	void onFling(float vx, float vy);

	void onSwipeDown();
}
