/*
 * Paints a key face as an oval inset 4 scaled units with a soft drop shadow. The fill is the
 * owning KeyButton's pressed color when isDown is set and its normal color otherwise. Because
 * super.draw is not called, any drawable set on this ImageView is not painted.
 */
package com.syreza.mathanimations.board;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView;

class KeyImageView extends ImageView {
  Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  final KeyButton button;
  public boolean isDown;
  RectF rect = new RectF();

  public KeyImageView(KeyButton button, Context context) {
    super(context);
    this.button = button;
    paint.setAntiAlias(true);
  }

  @Override
  public void draw(Canvas canvas) {
    float inset = MathConfig.scale(4);
    if (isDown) {
      paint.setColor(button.pressedColor | 0xff000000);
    } else {
      paint.setColor(button.normalColor | 0xff000000);
    }
    paint.setStyle(Paint.Style.FILL);
    rect.set(inset, inset,
            getWidth() - inset,
            getHeight() - inset);
    paint.setShadowLayer(2, 1, 2, 0x77000000);
    // Corner radii of half the width and half the height round the rectangle into an oval.
    canvas.drawRoundRect(rect, rect.width() / 2, rect.height() / 2, paint);
  }
}
