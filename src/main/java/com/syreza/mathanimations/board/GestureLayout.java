/*
 * Turns raw touch events into press, drag, fling and swipe callbacks. Each callback goes first to
 * an optional registered GestureListener and then to this layout's own overridable hook.
 * onTouchEvent tracks the summed pointer coordinates in lastPoint, adds the movement since the
 * gesture began into dx and dy, and keeps a decaying velocity estimate. A down event, or a change
 * in pointer count, starts a gesture. Moves report drags and, through dispatchSwipe, fire at most
 * one swipe per gesture. An up event reports a fling with the negated velocity, then a press end,
 * and resets the tracking.
 */
package com.syreza.mathanimations.board;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.widget.FrameLayout;

@SuppressLint("ClickableViewAccessibility")
public class GestureLayout extends FrameLayout implements GestureListener {
	public GestureLayout(Context context) {
		super(context);
	}

	/**
	 * Adds up the x of every pointer, so with several fingers the sum is tracked, not the mean; a
	 * two-finger move of 10 pixels changes it by 20.
	 */
	public static float sumX(MotionEvent event) {
		float sum = 0;
		for (int i = 0; i < event.getPointerCount(); i++) {
			sum += event.getX(i);
		}
		return sum;
	}

	public static float sumY(MotionEvent event) {
		float sum = 0;
		for (int i = 0; i < event.getPointerCount(); i++) {
			sum += event.getY(i);
		}
		return sum;
	}

	private float distanceSquared() {
		return dx * dx + dy * dy;
	}

	private void dispatchSwipe() {
		if (!gestureActive)
			return;
		// Fires only once the travel passes the scaled threshold, comparing squares so no square
		// root is needed. At screenWidth 480 the threshold is about 44.5 and its square about
		// 1983, so dx=40, dy=20 gives 2000 and fires.
		if (distanceSquared() > swipeThreshold() * swipeThreshold()) {
			// Cleared before dispatch so later moves in the same gesture cannot fire a second
			// swipe.
			gestureActive = false;
			float fx = dx;
			float fy = dy;

			// Keeps x away from zero so the ratio below stays finite for a purely vertical move.
			if (Math.abs(fx) < 0.1) {
				fx = (float) 0.1;
			}

			float y = Math.abs(fy);
			float x = Math.abs(fx);
			try {
				// The ratio band from 0.9 to about 1.11 is the near-diagonal zone. For example,
				// dx=50, dy=48 gives 0.96 and fires nothing, yet gestureActive is already false,
				// so that gesture can no longer swipe.
				float div = y / x;
				if (div < .9f || div > 1.0f / .9f) {
					// near-diagonal movement is ignored. A vertical move reports right (down) or
					// left (up) and a horizontal one down (right) or up (left); the listeners'
					// handlers are written for this.
					if (Math.abs(fy) > Math.abs(fx)) {
						if (fy > 0.) {
							if (gestureListener != null)
								gestureListener.onSwipeRight();
							onSwipeRight();
						} else {
							if (gestureListener != null)
								gestureListener.onSwipeLeft();
							onSwipeLeft();
						}
					} else {
						if (fx > 0.) {
							if (gestureListener != null)
								gestureListener.onSwipeDown();
							onSwipeDown();
						} else {
							if (gestureListener != null)
								gestureListener.onSwipeUp();
							onSwipeUp();
						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Scaled minimum travel for a swipe; 30 units become about 44.53 pixels when screenWidth is
	 * 480.
	 */
	public static float swipeThreshold() {
		return MathConfig.scale(30);
	};

	long lastTime;
	long currentTime;

	double velocityX;
	double velocityY;

	private int dx, dy, pointerCount;

	/**
	 * Last summed pointer position; -99999 in both coordinates marks that no position is held, as
	 * after an up event.
	 */
	private final Point lastPoint = new Point(-99999, -99999);

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled())
			return true;

		// Masking removes the pointer index bits, so multi-touch down and up events compare equal
		// to the plain action constants.
		int action = event.getAction() & MotionEvent.ACTION_MASK;

		// Any down, or a pointer count that differs from the one recorded at gesture start,
		// restarts the gesture in the last branch; only a steady set of pointers is tracked as a
		// drag.
		if (action != MotionEvent.ACTION_POINTER_DOWN && action != MotionEvent.ACTION_DOWN
				&& pointerCount == event.getPointerCount()) {
			if (action == MotionEvent.ACTION_MOVE) {
				float xx = sumX(event);
				float yy = sumY(event);
				// With a held position the move is a drag step; otherwise it is reported as a
				// press start and only the position and timing are seeded.
				if (lastPoint.x > -99999 || lastPoint.y > -99999) {
					float deltaX = xx - lastPoint.x;
					float deltaY = yy - lastPoint.y;

					try {
						if (gestureListener != null)
							gestureListener.onDrag(deltaX, deltaY);
						onDrag(deltaX, deltaY);

					} catch (Exception ex) {
						ex.printStackTrace();
					}

					lastPoint.x = (int) xx;
					lastPoint.y = (int) yy;

					// dx and dy are ints, so each compound addition casts the float sum back to
					// int and drops its fractional part.
					this.dx += deltaX;
					this.dy += deltaY;

					currentTime = event.getEventTime();

					// Each step divides the previous velocity by 5 and adds this step's pixels per
					// millisecond; the +1 keeps the divisor positive when two events share a
					// timestamp. Previous 1.0 with a delta of 8 over 3 ms gives 0.2 + 8/4 = 2.2.
					velocityX = velocityX / 5 + 1. * deltaX / (currentTime - lastTime + 1);
					velocityY = velocityY / 5 + 1. * deltaY / (currentTime - lastTime + 1);
					lastTime = currentTime;

				} else {
					float pointX = event.getX();
					float pointY = event.getY();
					try {
						if (gestureListener != null)
							gestureListener.onPressStart(pointX, pointY);
						onPressStart(pointX, pointY);
					} catch (Exception ex) {
						ex.printStackTrace();
					}

					lastPoint.x = (int) xx;
					lastPoint.y = (int) yy;

					velocityX = 0;
					velocityY = 0;
					lastTime = event.getEventTime();
				}
				// Checked after every move, so a swipe fires as soon as the threshold is crossed
				// rather than on lift.
				dispatchSwipe();
			} else if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP) {
				float pointX = event.getX();
				float pointY = event.getY();

				// Clearing travel and gestureActive means no swipe can fire again until a down
				// restarts the gesture.
				dx = 0;
				dy = 0;
				gestureActive = false;

				// Velocity is negated, so a finger moving right reports a negative vx; the fling
				// is always sent before the press end.
				try {
					if (gestureListener != null)
						gestureListener.onFling((float) -velocityX, (float) -velocityY);
					onFling((float) -velocityX, (float) -velocityY);

					if (gestureListener != null)
						gestureListener.onPressEnd(pointX, pointY);
					onPressEnd(pointX, pointY);

				} catch (Exception ex) {
					ex.printStackTrace();
				}

				lastPoint.x = -99999;
				lastPoint.y = -99999;

				velocityX = 0;
				velocityY = 0;
				lastTime = event.getEventTime();
			}
		} else {
			// Start of a gesture: the press is reported at the first pointer's position, while
			// tracking uses the summed positions of all pointers.
			float pointX = event.getX();
			float pointY = event.getY();
			try {
				if (gestureListener != null)
					gestureListener.onPressStart(pointX, pointY);
				onPressStart(pointX, pointY);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			lastPoint.x = (int) sumX(event);
			lastPoint.y = (int) sumY(event);
			velocityX = 0;
			velocityY = 0;
			lastTime = event.getEventTime();
			dx = 0;
			dy = 0;
			gestureActive = true;
			// Recorded so that a later event with a different number of pointers restarts the
			// gesture instead of producing a jump in the summed position.
			pointerCount = event.getPointerCount();
		}

		return true;
	}

	/**
	 * These hooks do nothing here; subclasses override them to get the same events as the
	 * registered listener, which is called before each of them.
	 */
	@Override
	public void onFling(float velocityX, float velocityY) {
	}

	@Override
	public void onSwipeLeft() {
	}

	@Override
	public void onSwipeRight() {
	}

	@Override
	public void onSwipeUp() {
	}

	@Override
	public void onSwipeDown() {
	}

	/**
	 * Holds one listener; a new call replaces the previous one, and null stops delivery to a
	 * listener.
	 */
	public void setMyTouchListener(GestureListener onGestureListener) {
		this.gestureListener = onGestureListener;
	}

	@Override
	public void onDrag(float deltaX, float deltaY) {
	}

	@Override
	public void onPressStart(float pointX, float pointY) {
	}

	@Override
	public void onPressEnd(float pointX, float pointY) {
	}

	private GestureListener gestureListener;
	/**
	 * Set at each gesture start and cleared once a swipe fires or the pointers lift, which limits
	 * each gesture to one swipe.
	 */
	private boolean gestureActive = true;
}
