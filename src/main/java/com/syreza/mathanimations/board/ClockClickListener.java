/*
 * Forwards a click on the clock's show button to its ClockView, which then writes the current time
 * into the time bubble.
 */
package com.syreza.mathanimations.board;

import android.view.View;

class ClockClickListener implements View.OnClickListener {
  final ClockView clockView;

  ClockClickListener(ClockView clockView) {
    this.clockView = clockView;
  }

  @Override
  public void onClick(View v) {
    clockView.onTapButton();
  }
}
