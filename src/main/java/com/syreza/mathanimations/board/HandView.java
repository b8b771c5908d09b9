/*
 * Draws a clock hand as a solid rectangle inset 7 scaled units from each edge of its bounds;
 * ClockView positions and rotates it.
 */
package com.syreza.mathanimations.board;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.syreza.mathanimations.geometry.BoundedView;
import com.syreza.mathanimations.geometry.LayoutBounds;

@SuppressLint("ViewConstructor") public class HandView extends BoundedView {
  final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  int color; RectF rect = new RectF();

  public HandView(LayoutBounds initPos, int color) {
    super(MathConfig.activity);
    this.color = color;
    this.bounds.copyFrom(initPos);
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Colors are given as RGB, e.g. 0xd3983e, so OR-ing in 0xff000000 makes them fully opaque.
    paint.setColor(0xff000000 | color);
    paint.setStyle(Paint.Style.FILL);
    float x = MathConfig.scale(7);
    rect.set(x, x, getWidth() - x, getHeight() - x);

    canvas.drawRect(rect, paint);
  }
}
