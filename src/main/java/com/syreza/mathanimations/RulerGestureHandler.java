package com.syreza.mathanimations;

import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

import com.syreza.mathanimations.board.GestureListener;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.geometry.SoundPlayer;
import com.syreza.mathanimations.scenes.Transition;

//扩展：实现ruler滚动
class RulerGestureHandler implements GestureListener {

	/**
	 * Shared view state; every handler below reads and writes it, and the fling and spring-back
	 * listeners reach it through this handler.
	 */
	final ActorView state;

	RulerGestureHandler(ActorView state) {//state is ActorView
		this.state = state;
	}

	/**
	 * A press while unlocked stops any running fling and zeroes the per-gesture totals, so the
	 * once-per-gesture sound check in onDrag starts fresh.
	 */
	@Override
	public void onPressStart(float x, float y) {
		if (!state.actorContainer.started) {// not locked
			state.actorSelected = true;
			state.cancelMove();

			state.dragging = false;
			state.dragTotalX = 0;
			state.dragTotalY = 0;
		}
	}

	@Override
	public void onDrag(float x1, float y1) {
		if (!state.actorContainer.started) {// not locked
			state.actorSelected = true;
			state.cancelMove();

			// The sound plays at most once per gesture, because dragging stays true until the
			// finger lifts.
			if (!state.dragging) {

				// The test compares the summed x drag since the press with the summed y drag.
				if (state.absolute(state.absolute(state.dragTotalX) - 50) < 45) {
					if (state.absolute(state.dragTotalX) > state.absolute(state.dragTotalY)) {
						SoundPlayer.getInstance().play();// 只播放1次
						state.dragging = true;
					}
				}
			}
			// Deltas are negated, so moving the finger by x1 moves the offset by -x1. dragTotalX
			// and dragTotalY are running totals of x and y travel, not speeds.
			state.dragOffset += -x1;
			state.dragTotalX += -x1;
			state.dragTotalY += -y1;

			float maxLen = state.actorContainer.getCurrentActor().getNext().step.offset;
			// Failures from setOffset or the progress update are only logged; the rubber-band step
			// below still runs.
			try {
				state.actorContainer.updateActor(state.dragOffset, 0);
				MathConfig.mainActivity.updateProgressOffset(state.dragOffset, maxLen);
			} catch (Exception e) {
				e.printStackTrace();
			}

			float border = maxLen;
			// Past either end the container moves by a tenth of the overshoot, against it. 100px
			// past maxLen gives a translation of -10px.
			if (state.dragOffset > border) {
				float offset2 = (state.dragOffset - border) * 0.1f;// rebound
																	// ratio:
																	// 0.1f
				state.actorContainer.setTranslationX(-offset2);// -offset2
			} else if (state.dragOffset < 0) {
				float offset2 = state.dragOffset * 0.1f;// rebound
				state.actorContainer.setTranslationX(-offset2);
			}
		}
	}

	/**
	 * On release, pick a target in currentX, then either pin both values to an edge or animate
	 * toward the target.
	 */
	@Override
	public void onPressEnd(float x, float y) {
		if (!state.actorContainer.started) {// not locked

			state.actorSelected = false;
			state.dragging = false;
			// flingVelocityX holds the x velocity from the last onFling and is not reset here. offset
			// projects it by 500.
			float offset = flingVelocityX * 500;
		// The branch follows the sign of the summed x drag, not the fling value.
		if (state.dragTotalX == 0) {
				Transition a0 = state.actorContainer.getCurrentActor();// 当前原件
				state.currentX = a0.getNext().step.nearest(state.dragOffset);

				if (state.currentX > a0.getNext().step.offset) {
					state.currentX = a0.getNext().step.offset;// adjust
				}
			} else if (state.dragTotalX > 0) {
				Transition a0 = state.actorContainer.getCurrentActor();// 当前原件
				float site = a0.getNext().step.floorValue(state.dragOffset + offset);// 传入未校准的点

				// A forward snap counts only if it is positive and ahead of the offset. Otherwise
				// the unsnapped projection is used.
				if (site > 0 && site > state.dragOffset) {
					// 如果校准后的site小于dragOffset,本次flying作废
					state.currentX = site;
				} else {// use original forward
					state.currentX = state.dragOffset + offset; // 没经过校准的计算结果
				}

				if (state.currentX > a0.getNext().step.offset) {
					state.currentX = a0.getNext().step.offset;// adjust
				}
			} else {// < 0 backward
				Transition a0 = state.actorContainer.getCurrentActor();// 当前原件
				float site = a0.getNext().step.ceilValue(state.dragOffset + offset);// 传入未校准的点

				// A backward snap that is negative or not behind the offset is dropped, and the
				// offset stays put.
				if (site < 0 || site >= state.dragOffset) { // >=dragOffset： 没有backward的空间
					state.currentX = state.dragOffset;// this move
																// discarded
				} else {
					state.currentX = site;
				}
			}
			// 碰到边界处理：
			float border = state.actorContainer.getCurrentActor().getNext().step.offset;
			// At either end both values are set to the edge with no animation. The -1 gives a 1px
			// tolerance at maxLen.
			if (state.dragOffset <= 0 && state.currentX <= 0) {// dragOffset夹到0点
				state.dragOffset = 0;
				state.currentX = 0;

			} else if (state.dragOffset >= border - 1 && state.currentX >= border - 1) {
				state.dragOffset = border;
				state.currentX = border;
			} else if (Math.abs(state.currentX - state.dragOffset) > 1) {

				// The animator is built once and reused, and its listeners are only added here.
				// Moves of 1px or less are not animated.
				if (state.moveAnimator == null) {
					state.moveAnimator = ValueAnimator.ofFloat(state.dragOffset, state.currentX);
					state.moveAnimator.setInterpolator(new DecelerateInterpolator());
					state.moveAnimator.addUpdateListener(new FlingUpdateListener(this));
					state.moveAnimator.addListener(new FlingEndListener(this));
				}
				// Cancelling fires FlingEndListener, which clears actorSelected, so actorSelected
				// is set again after start.
				state.cancelMove();
				state.moveAnimator.setFloatValues(state.dragOffset, state.currentX);
				// The duration is a fixed 1500ms whatever the distance.
				state.moveAnimator.setDuration(1500);
				state.moveAnimator.start();
				state.actorSelected = true;

			}
			state.dragTotalX = 0;
			state.dragTotalY = 0;

			float maxLen = state.actorContainer.getCurrentActor().getNext().step.offset;
			// Clamp into [0, maxLen] before reporting progress.
			if (state.dragOffset > maxLen) {
				state.dragOffset = maxLen;
			}
			if (state.dragOffset < 0) {
				state.dragOffset = 0;
			}
			MathConfig.mainActivity.updateProgressOffset(state.dragOffset, maxLen);

			// Any rubber-band translation left from onDrag springs back to 0. TranslateEndListener
			// releases actorSelected afterwards.
			float xx = state.actorContainer.getTranslationX();// rebound
			if (xx != 0) {
				ValueAnimator translationAnimator = ValueAnimator.ofFloat(xx, 0);
				translationAnimator.setInterpolator(new DecelerateInterpolator());
				translationAnimator.addUpdateListener(new TranslateUpdateListener(this));
				translationAnimator.addListener(new TranslateEndListener(this));
				translationAnimator.start();
				state.actorSelected = true;
			}
		}
	}

	@Override
	public void onSwipeLeft() {// at the rightmost screen, scrolling will not
								// scroll
		if (!state.actorContainer.started) {// not locked
			state.cancelMove();

			// After the fade, ScrollResetCallback resets the panel and layout.
			MathConfig.mainActivity.animateFade(new ScrollResetCallback(this));

		}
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
	 * Last x velocity from onFling; onPressEnd reads it.
	 */
	float flingVelocityX;

	/**
	 * Only the x velocity is kept; the y velocity is ignored.
	 */
	@Override
	public void onFling(float velocityX, float velocityY) {
		flingVelocityX = velocityX;
	}

}
