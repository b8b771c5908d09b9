/*
 * Implements a keypad key: a text label layered over two KeyImageView faces, one for the up state
 * and one for the down state. Touches reach it through a KeyTouchListener. The start of a press
 * sends the key's value to the MathKeyboard. The end of a press submits the keyboard once no
 * placeholders remain, and otherwise plays a sound if sound is enabled. setKeyValue gives the key
 * its value and label; a key whose value is "OK" also gets a hidden lock icon.
 */
package com.syreza.mathanimations.board;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syreza.mathanimations.R;
import com.syreza.mathanimations.geometry.BoundedImageView;
import com.syreza.mathanimations.geometry.LayoutBounds;
import com.syreza.mathanimations.geometry.PressableImageView;
import com.syreza.mathanimations.geometry.SoundPlayer;

@SuppressLint("ViewConstructor") public class KeyButton extends PressableImageView {
  MathKeyboard keypad; String key; boolean soundEnabled; boolean pressed;
  BoundedImageView lockIcon;
  int normalColor, pressedColor; TextView label;

  public KeyButton(LayoutBounds bounds, MathKeyboard keypad) {
    super(MathConfig.activity);
    this.bounds.copyFrom(bounds);
    this.keypad = keypad;
    this.setMyTouchListener(new KeyTouchListener(this));
    soundEnabled = true;
    // Colors are plain RGB; KeyImageView adds the opaque alpha when painting.
    pressedColor = 0xfff585;
    normalColor = 0xfffac2;

    KeyImageView imageViewUp = new KeyImageView(this, MathConfig.activity);
    imageViewUp.isDown = false;

    setImageViewUp(imageViewUp);
    KeyImageView imageViewDown = new KeyImageView(this, MathConfig.activity);
    imageViewDown.isDown = true;
    setImageViewDown(imageViewDown);

    label = new TextView(MathConfig.activity);
    // -1, -1 are MATCH_PARENT, so the label fills the key and CENTER gravity centers its text.
    this.addView(label, new FrameLayout.LayoutParams(-1, -1));
    label.setGravity(Gravity.CENTER);
    label.setTextSize(MathConfig.scale(20));
    label.setTextColor(0xFF000000);
  }

  @Override
  public void setHidden(boolean hidden) {
    // INVISIBLE keeps the key's layout space, so hiding a key does not shift its neighbours.
    if (hidden) { this.setVisibility(INVISIBLE); }
    else { this.setVisibility(VISIBLE); }
  }

  void pressKey() { //key is pressed
    pressed = true;
    // key stays null until setKeyValue has been called.
    keypad.inputKey(key);
  }

  void submitIfComplete() { //submit when no placeholders remain, else play a sound
    // Each release checks the placeholder count, so the release that fills the last placeholder
    // submits the input.
    if (keypad.countPlaceholders() <= 0) {
      keypad.submit();
    } else if (soundEnabled) {
      SoundPlayer.getInstance().play();
    }
  }

  void cancelPress() { //key is released
    pressed = false;
    submitIfComplete();
  }

  public void setKeyValue(String key) {
    this.key = key;
    label.setText(MathConfig.convertSymbols(this.key));
    if ("OK".equals(key)) {
      // The lock icon is a 30-unit square placed in the top-left corner and created hidden.
      lockIcon = new BoundedImageView(getContext());
      lockIcon.setImageResource(R.drawable.lock);
      this.addView(lockIcon);
      float wh = MathConfig.scale(30);
      lockIcon.bounds.setBounds(0, 0, wh, wh);
      lockIcon.bounds.setPosition(wh / 2, wh / 2);
      lockIcon.setAlpha(0.9f);
      lockIcon.setHidden(true);
    }
  }
}
