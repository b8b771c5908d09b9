/*
 * Builds a draggable clock from two overlapping dial faces (day and night, swapped by alpha), two
 * rotating hand views, a time bubble, a center pointer and a show button. The one piece of time
 * state is minutesOfDay, the minutes since midnight. Dragging around the center changes
 * minutesOfDay by the angle swept. setClockHand then turns the hands and picks the face from the
 * hour. Tapping the button writes the time as HH:MM into the bubble. The starting time comes from
 * four queued keyboard digits if input has ended, else from the system clock.
 */
package com.syreza.mathanimations.board;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.syreza.mathanimations.R;
import com.syreza.mathanimations.geometry.LayoutBounds;
import com.syreza.mathanimations.geometry.PressableImageView;
import com.syreza.mathanimations.geometry.Vector2;
import com.syreza.mathanimations.shapes.Segment2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

//Clock animation view
@SuppressLint("ViewConstructor") public class ClockView extends FrameLayout {
  DialView dayDial, nightDial; //daytime and nighttime views (overlap them)
  HandView hourHand, minuteHand; //hour and minute hands
  ValueBubble timeLabel; //the time label
  Segment2 pointer; //a pointer to the center
  public static int MODE_FIRST = 1, MODE_SECOND = 2; //mode constants
  PressableImageView showButton;
  boolean isDay; //true if day mode

  /**
   * Layout box of the whole clock; half its width and height give the center used for the hands,
   * the pointer and touch angles.
   */
  public final LayoutBounds bounds = new LayoutBounds(this);

  public ClockView(LayoutBounds bounds) {
    super(MathConfig.activity);
    this.bounds.copyFrom(bounds); //initial sizes

    // The smaller side keeps both dials square so they fit inside a non-square box.
    float side = MathConfig.min(bounds.getWidth(), bounds.getHeight());
    dayDial = new DialView(rect(0, 0, side, side));
    nightDial = new DialView(rect(0, 0, side, side));

    addView(dayDial);
    addView(nightDial);
    dayDial.bounds3.setPosition(bounds.getWidth() / 2, bounds.getHeight() / 2);
    nightDial.bounds3.setPosition(bounds.getWidth() / 2, bounds.getHeight() / 2);

    nightDial.faceColor = 0xff000000;
    nightDial.frameColor = 0xff000000;
    nightDial.tickColor = 0xffffffff;
    nightDial.numberColor = 0xffffffff;

    // The day face starts opaque and the night face invisible, matching isDay = true; setClockHand
    // only swaps the faces when isDay flips, so these three must agree.
    dayDial.setAlpha(1);
    nightDial.setAlpha(0);
    isDay = true;

    hourHand = new HandView(rect(0, 0, dp(24), dp(90)), 0xd3983e);
    minuteHand = new HandView(rect(0, 0, dp(24), dp(150)), 0xcd1d1d);

    hourHand.bounds.setPivot(0.5f, 0.8f);
    minuteHand.bounds.setPivot(0.5f, 0.8f);

    this.addView(hourHand);
    this.addView(minuteHand);

    timeLabel = new ValueBubble(rect(0, dp(200), dp(120), dp(120)));
    timeLabel.maxWidth = dp(300);
    this.addView(timeLabel);
    timeLabel.stick();

    pointer = new Segment2(point(0, 0), point(0, 0), 0);
    pointer.setRGB(0);
    pointer.filled = true;
    this.addView(pointer);

    refreshHands();
    minutesOfDay = 12 * 60;

    int minutes;
    // The four digits are read as HHMM, e.g. digits 0, 9, 3, 0 give 60 * 9 + 30 = 570 minutes
    // (09:30); the hour is not limited here, but setClockHand and refreshDisplay take it mod 24.
    if (MathConfig.keyboard.getInputEnd()) { //set time if any
      minutes = 60 * (10 * MathConfig.keyboard.nextDigit() + MathConfig.keyboard.nextDigit()) + 10 * MathConfig.keyboard.nextDigit() + MathConfig.keyboard.nextDigit();
      MathConfig.keyboard.reset();
    } else { //use time from system clock
      // A fixed "HH:mm" pattern in Locale.US always gives two ASCII digits, a colon and two
      // digits, so characters 0-1 are the hour and 3-4 the minute, e.g. "14:05" gives 14 * 60 + 5
      // = 845.
      DateFormat df = new SimpleDateFormat("HH:mm", Locale.US);
      String time = df.format(new Date());
      int hour = 10 * (time.charAt(0) - '0') + (time.charAt(1) - '0');
      int minute = 10 * (time.charAt(3) - '0') + (time.charAt(4) - '0');
      minutes = 60 * hour + minute;
    }

    refreshHands();
    minutesOfDay = minutes;
    setClockHand(true);

    showButton = new PressableImageView();
    showButton.setImageUp(R.drawable.show);
    showButton.bounds.setBounds(0, 0, dp(50), dp(50));
    showButton.setMyClickListener(new ClockClickListener(this));
    addView(showButton);
    setOnTouchListener(new ClockTouchListener(this));
    layoutButton();
  }

  static float dp(float val) { return MathConfig.scale(val); }
  static Vector2 point(float x, float y) { return MathConfig.point(x, y); }
  static LayoutBounds rect(float x, float y, float w, float h) { return MathConfig.rect(x, y, w, h); }

  void onTapButton() { refreshDisplay(); } //show the time

  /**
   * Minutes since midnight, kept as a float so small drag steps add up; readers drop the fraction.
   * handleTouch raises it by 1440 when it goes below zero, and values above 1440 are left as they
   * are.
   */
  float minutesOfDay;

  /**
   * Start point of the current drag step; set on ACTION_DOWN and after every move, so each move
   * measures only the angle since the previous event.
   */
  final Vector2 lastPoint = new Vector2(); //last touch point

  void handleTouch(Vector2 point, int action) { //move the hands
    Vector2 currentPoint = point.copy();
    if (action == MotionEvent.ACTION_DOWN) {
      lastPoint.setFrom(currentPoint);
    } else if (action == MotionEvent.ACTION_UP) {

    } else if (action == MotionEvent.ACTION_MOVE) {
      Vector2 center = MathConfig.point(bounds.getWidth() / 2, bounds.getHeight() / 2);
      double x1 = lastPoint.x - center.x;
      double y1 = lastPoint.y - center.y;
      double x2 = currentPoint.x - center.x;
      double y2 = currentPoint.y - center.y;
      double l1 = Math.sqrt(x1 * x1 + y1 * y1);
      double l2 = Math.sqrt(x2 * x2 + y2 * y2);
      // Points within 5 px of the center give no stable angle, so a step is skipped when either
      // is that close.
      if (l1 > 5 && l2 > 5) {
        // The cross product of the two unit vectors is the sine of the angle swept, which is close
        // to the angle itself for small steps. With y pointing down, a clockwise step of 0.1 rad
        // gives about -0.0998, so minutesOfDay rises by about 0.95; a full clockwise turn adds 60
        // minutes, one hour per turn as with the minute hand.
        double crossProduct = y1 / l1 * (x2 / l2) - (x1 / l1 * (y2 / l2));
        minutesOfDay -= (crossProduct * 60 / Math.PI / 2);
      }
      lastPoint.setFrom(currentPoint);
      // Wraps back one day, e.g. -3 becomes 1437 (23:57).
      if (minutesOfDay < 0) minutesOfDay += 24 * 60;
      setClockHand(true);
    }
  }

  /**
   * With density scaling the button sits 0.6 of its own size in from the right and bottom edges,
   * otherwise the same distance in from the left and bottom.
   */
  void layoutButton() {
    if (MathConfig.useDensityScale) {
      showButton.bounds.setPosition(
              bounds.getWidth() - showButton.bounds.getWidth() * 0.6,
              bounds.getHeight() - showButton.bounds.getHeight() * 0.6);
    } else {
      showButton.bounds.setPosition(
              showButton.bounds.getWidth() * 0.6,
              bounds.getHeight() - showButton.bounds.getHeight() * 0.6);
    }
  }

  void refreshDisplay() { //refresh the time display
    // Truncates to whole minutes and formats each digit on its own so hours and minutes are
    // zero-padded, e.g. 845.7 gives 845, hour 14 and minute 5, shown as "14:05".
    int nominalValue = (int) minutesOfDay;
    int hour = nominalValue / 60 % 24;
    int minute = nominalValue % 60;
    String showString = String.format(Locale.US, "%d%d:%d%d", hour / 10, hour % 10, minute / 10, minute % 10);
    timeLabel.setShowString(showString);
    // In both layouts the label keeps its width and height and is placed at this view's origin.
    if (MathConfig.wideLayout) {
      timeLabel.position = rect(0, 0,
              timeLabel.position.getWidth(), timeLabel.position.getHeight());
    } else {
      timeLabel.position = rect(0, 0,
              timeLabel.position.getWidth(), timeLabel.position.getHeight());
    }
  }

  public void refreshHands() { setClockHand(false); }

  /**
   * Resizes the dials to fill the new frame; the hands and pointer only move to the new center the
   * next time setClockHand runs.
   */
  void setFrame(LayoutBounds parentBounds) {
    bounds.copyFrom(parentBounds);
    dayDial.bounds3.setBounds(0, 0, parentBounds.getWidth(), parentBounds.getHeight());
    nightDial.bounds3.setBounds(0, 0, parentBounds.getWidth(), parentBounds.getHeight());
  }

  void setClockHand(boolean animated) { //set the hands
    // Truncating makes the hands move in whole-minute steps even though drags change minutesOfDay
    // by fractions.
    float minutes = (int) minutesOfDay; //whole minutes

    hourHand.bounds.setPosition(bounds.getWidth() / 2, bounds.getHeight() / 2);
    minuteHand.bounds.setPosition(bounds.getWidth() / 2, bounds.getHeight() / 2);

    // The hour hand turns 30 degrees per hour and the minute hand 6 degrees per minute, e.g. 570
    // minutes gives 285 and 3420 degrees, the latter being 180 after a full turn is removed.
    hourHand.setRotation((float) (minutes / 60f * 30.0));
    minuteHand.setRotation((float) (minutes * 6.0));

    pointer.bounds.setPosition(bounds.getWidth() * 0.5, bounds.getHeight() * 0.5);

    //check time and switch to day/night faces
    int hr = (int) minutes / 60 % 24;
    if (hr >= 6 && hr < 18) {
      if (!isDay) {
        isDay = true;
        if (animated) {
          dayDial.setAlpha(1);
          nightDial.setAlpha(0);
        } else {
          dayDial.setAlpha(1);
          nightDial.setAlpha(0);
        }
      }
    } else {
      if (isDay) {
        isDay = false;
        if (animated) {
          dayDial.setAlpha(0);
          nightDial.setAlpha(1);
        } else {
          dayDial.setAlpha(0);
          nightDial.setAlpha(1);
        }
      }
    }

  }

  void setClockTime(float minutes) {

  }
}
