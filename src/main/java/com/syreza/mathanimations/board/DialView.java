/*
 * Paints a clock face sized from the view's smaller side. The layers are a faint rounded-rectangle
 * shadow, a filled circle, 48 thin minute ticks, 12 thick hour ticks and the numerals 1 to 12. The
 * four colors are public fields; the owner may change them after construction, as ClockView does
 * for the night face.
 */
package com.syreza.mathanimations.board;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.syreza.mathanimations.geometry.BoundedView;
import com.syreza.mathanimations.geometry.LayoutBounds;

@SuppressLint("ViewConstructor") public class DialView extends BoundedView {
  /**
   * Layout box filled from the constructor argument; ClockView positions and resizes the dial
   * through it.
   */
  public final LayoutBounds bounds3 = new LayoutBounds(this);
  final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  final RectF rect = new RectF();
  final Path path = new Path();
  double pi = Math.PI;
  public int faceColor, frameColor, tickColor, numberColor;

  public DialView(LayoutBounds bounds) {
    super(MathConfig.activity);
    this.bounds3.copyFrom(bounds);
    faceColor = 0xffffffff;
    frameColor = 0xffffffff;
    tickColor = 0xff000000;
    numberColor = 0xff000000;
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float radius;
    // Radius is 90% of half the width when the width is smaller, else 95% of half the height, e.g.
    // 400 x 600 gives 180.
    if (getWidth() < getHeight()) {
      radius = getWidth() / 2 * 0.9f;
    } else {
      radius = getHeight() / 2 * 0.95f;
    }
    // bx and by center the 2r square in the view; adding radius + bx (or by) turns coordinates
    // around the circle center into view coordinates.
    float bx = (getWidth() - radius * 2) / 2;
    float by = (getHeight() - radius * 2) / 2;

    //draw shadow
    paint.setColor(0x22000000);
    rect.set(0, 0, getWidth(), getHeight());
    canvas.drawRoundRect(rect, 20, 20, paint);

    //draw face
    paint.setColor(faceColor);
    paint.setStyle(Paint.Style.FILL);
    canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius - (radius * 0.05f), paint);

    //draw ticks
    paint.setColor(tickColor);
    paint.setStrokeWidth(2);
    paint.setStyle(Paint.Style.STROKE);
    path.reset();
    for (int i = 0;i < 60;i++) {
      // Every fifth position is left to the wider hour ticks, leaving 48 thin ticks that run from
      // 0.91r in to 0.84r.
      if (i % 5 != 0) {
        float sx = (float) (radius * 0.91f * Math.cos(2 * pi * i / 60f));
        float sy = (float) (radius * 0.91f * Math.sin(2 * pi * i / 60f));
        float ex = (float) (radius * 0.84f * Math.cos(2 * pi * i / 60f));
        float ey = (float) (radius * 0.84f * Math.sin(2 * pi * i / 60f));
        path.moveTo(sx + radius + bx, sy + radius + by);
        path.lineTo(ex + radius + bx, ey + radius + by);
      }
    }
    canvas.drawPath(path, paint);

    //wider ticks
    paint.setColor(tickColor);
    paint.setStrokeWidth(MathConfig.scale(10));
    paint.setStyle(Paint.Style.STROKE);
    path.reset();
    // Hour ticks start at the same outer ring but reach further in, to 0.74r, so they read as
    // longer and thicker.
    for (int i = 0;i < 12;i++) {
      float sx = (float) (radius * 0.91 * Math.cos(2 * pi * i / 12f));
      float sy = (float) (radius * 0.91 * Math.sin(2 * pi * i / 12f));
      float ex = (float) (radius * 0.74 * Math.cos(2 * pi * i / 12f));
      float ey = (float) (radius * 0.74 * Math.sin(2 * pi * i / 12f));
      path.moveTo(sx + radius + bx, sy + radius + by);
      path.lineTo(ex + radius + bx, ey + radius + by);
    }
    canvas.drawPath(path, paint);

    //render hour numbers
    paint.setColor(numberColor);
    float size = MathConfig.scale(20);
    paint.setTextSize(size);
    paint.setStyle(Paint.Style.FILL);
    paint.setTextAlign(Paint.Align.CENTER);
    for (int i = 0;i < 12;i++) {
      // The -pi/3 shift puts numeral i+1 at 2pi(i-2)/12; with y pointing down, "1" lands at -60
      // degrees (upper right) and "12" at 270 degrees (straight up), at 0.65r inside the ticks.
      float x = (float) (radius * 0.65 * Math.cos(2 * pi * i / 12f - pi / 3));
      float y = (float) (radius * 0.65 * Math.sin(2 * pi * i / 12f - pi / 3));
      String number = MathUtils.longToString(i + 1);
      MathUtils.drawCenteredText(canvas, paint, x + radius + bx, y + radius + by, number);
    }

  }

}
