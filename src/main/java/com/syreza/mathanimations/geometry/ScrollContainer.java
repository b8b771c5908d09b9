/*
 * Pans a BoardView child by scrolling it from GestureLayout callbacks. Drags move the raw offsets,
 * and clampX and clampY damp any overscroll past the content edges. On release the stored fling
 * velocity picks a target inside the range, and ScrollAnimatorListener moves there over 500 ms
 * with deceleration. setContent must run before any gesture or offset call, since each of those
 * reads content.
 */
package com.syreza.mathanimations.geometry;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.syreza.mathanimations.board.BoardView;
import com.syreza.mathanimations.board.GestureLayout;

public class ScrollContainer extends GestureLayout {
	public final LayoutBounds bounds = new LayoutBounds(this);
	// 'scroll' position of the content
	float offsetX = 0;
	float offsetY = 0;
	/**
	 * Stored by onFling and read in onPressEnd to extend the settle target.
	 */
	float flingVelocityX;
	float flingVelocityY;
	// use a 0.2 factor for over scroll margins
	private float overscrollDamping = 5;
	/**
	 * Kept so a new press can cancel a settle that is still running.
	 */
	ValueAnimator settle;
	BoardView content;
    public ScrollContainer(Context context) {
		super(context);
	}
	// clamp the drawing X offset for content
	float clampX(float offsetX) {
		// Past either edge only the excess is divided by 5: -50 becomes -10, and with content 1000
		// wide in a 400 view, 650 becomes 600 + 50/5 = 610.
		if(offsetX < 0) offsetX /= overscrollDamping;
		if(offsetX > (content.touchPoint.getWidth() - getWidth())) {
			offsetX = (content.touchPoint.getWidth() - getWidth()) +
				(offsetX - (content.touchPoint.getWidth() - getWidth())) / overscrollDamping;
		}
		return offsetX;
	}
	@Override public void onDrag(float dx, float dy) {
		// Deltas are negated, so a finger moving right lowers the offset and reveals content
		// further left.
		offsetX += -dx;
		offsetY += -dy;
		// The damped values are local, so the stored offsets stay raw and a finger moving back
		// retraces the same path.
		float offsetX = clampX(this.offsetX);
		float offsetY = clampY(this.offsetY);
		content.scrollTo((int)offsetX, (int)offsetY);
	}
	// The settle animation of an earlier release stops when the finger comes back.
	@Override public void onPressStart(float x, float y) {
		if(settle != null) settle.cancel();
	}
	public void setContent(BoardView content) {
		this.content = content;
		// The child takes the touchPoint size, the same size the clamp limits are based on.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
			content.touchPoint.getWidth(), 
			content.touchPoint.getHeight());
		addView(content, params);
	}
	// clamp the drawing Y offset for content
	float clampY(float offsetY) {
		if(offsetY < 0) offsetY /= overscrollDamping;
		if(offsetY > (content.touchPoint.getHeight() - getHeight())) {
			offsetY = (content.touchPoint.getHeight() - getHeight()) +
				(offsetY - (content.touchPoint.getHeight() - getHeight())) / overscrollDamping;
		}
		return offsetY;
	}
	@Override public void onPressEnd(float x, float y) {
		// The target is the current offset plus 200 times the velocity, clamped hard to the valid
		// range, e.g. offset 100 with velocity 0.5 gives 200.
		float velocityScale = 200;
		float offsetX = this.offsetX + velocityScale * flingVelocityX;
		float offsetY = this.offsetY + velocityScale * flingVelocityY;
		if(offsetX < 0) offsetX = 0;
		if(offsetX > content.touchPoint.getWidth() - getWidth()) offsetX = content.touchPoint.getWidth() - getWidth();
		if(offsetY < 0) offsetY = 0;
		if(offsetY > content.touchPoint.getHeight() - getHeight()) offsetY = content.touchPoint.getHeight() - getHeight();
		float originalOffsetX = this.offsetX;
		float originalOffsetY = this.offsetY;
		// Animates only when the target is more than one pixel away on either axis.
		if(Math.abs(originalOffsetX - offsetX) > 1.0f ||
          Math.abs(originalOffsetY - offsetY) > 1.0f) {
			// The null check always passes, so each release builds a new animator.
			ValueAnimator animator = null;
			if(animator == null) {
				animator = ValueAnimator.ofFloat(0, 1);
				animator.setInterpolator(new DecelerateInterpolator());
				ScrollAnimatorListener listener = new ScrollAnimatorListener(
					this, originalOffsetX, offsetX, originalOffsetY, offsetY);
				animator.addUpdateListener(listener);
			}
			animator.setFloatValues(0, 1);
			animator.setDuration(500);
			animator.start();
			settle = animator;
		}
	}
	@Override
	public void onFling(float velocityX, float velocityY) {
		flingVelocityX = velocityX;
		flingVelocityY = velocityY;
	}
	public Vector2 getContentOffset() {
		// Reports the content's actual integer scroll, which includes damping, not the raw
		// offsets.
		return new Vector2(content.getScrollX(), content.getScrollY());
	}
	public LayoutBounds getVisibleBounds() { 
		return new LayoutBounds(content.getScrollX(), content.getScrollY(), 
			bounds.getWidth(), bounds.getHeight());
	}
	/**
	 * Scrolls directly without changing offsetX or offsetY, so the next drag starts again from the
	 * stored raw offsets.
	 */
	public void setContentOffset(Vector2 contentOffset) {
		content.scrollTo((int)contentOffset.x, (int)contentOffset.y);
	}
}
