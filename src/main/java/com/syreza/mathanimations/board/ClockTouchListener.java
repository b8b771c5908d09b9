/*
 * Hands every touch on the clock to ClockView as a point plus the raw action code, and always
 * returns true so the touch is consumed and the following move and up events of the same gesture
 * keep arriving here.
 */
package com.syreza.mathanimations.board;

import android.view.MotionEvent;
import android.view.View;

import com.syreza.mathanimations.geometry.Vector2;

class ClockTouchListener implements View.OnTouchListener {
  final ClockView clockView;

  ClockTouchListener(ClockView clockView) {
    this.clockView = clockView;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    clockView.handleTouch(new Vector2(event.getX(), event.getY()), event.getAction()); //move the hands
    return true;
  }
}
