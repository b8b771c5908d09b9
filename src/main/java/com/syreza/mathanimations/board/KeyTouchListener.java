/*
 * Connects gestures to a KeyButton: only the start and end of a press act, calling pressKey and
 * then cancelPress, while swipes, drags and flings do nothing.
 */
package com.syreza.mathanimations.board;

class KeyTouchListener implements GestureListener {
  final KeyButton button;

  KeyTouchListener(KeyButton button) {
    this.button = button;
  }

  @Override
  public void onSwipeLeft() {

  }

  @Override
  public void onDrag(float speedX, float speedY) {

  }

  @Override
  public void onSwipeRight() {

  }

  @Override
  public void onPressStart(float viewX, float viewY) {
    button.pressKey();
  }

  @Override
  public void onPressEnd(float viewX, float viewY) {
    // Releasing clears the pressed flag and may submit the keyboard.
    button.cancelPress();
  }

  @Override
  public void onSwipeUp() {

  }

  @Override
  public void onFling(float speedX, float speedY) {

  }

  @Override
  public void onSwipeDown() {

  }
}
