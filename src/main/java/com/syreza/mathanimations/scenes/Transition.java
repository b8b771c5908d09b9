/*
 * Base class for transitions that fade scenes into and out of a host ActorView. A subclass
 * constructor calls begin with an optional previous scene and a new one, and may then call
 * markReady. Callers drive the transition with setProgress, update and draw, can run a recorded
 * pass with prepare, and end it with finish or release. update and getName need next to be set,
 * and getDuration needs at least one scene. The fields initialized, running, counter and random
 * are static and shared by every transition.
 */
package com.syreza.mathanimations.scenes;

import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.syreza.mathanimations.board.ActorView;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.geometry.Callback;
import com.syreza.mathanimations.geometry.LayoutBounds;
import com.syreza.mathanimations.geometry.Vector2;
import com.syreza.mathanimations.scenes2.BaseScene;
import com.syreza.mathanimations.scenes2.PromptScene;

import java.util.Random;

public class Transition {
	public ActorView host;
	public boolean paused;
	public boolean autoAdvance;
	/**
	 * Each instance owns one PromptScene. Subclasses build their scenes on container.container,
	 * and this scene is reset, advanced and drawn alongside them.
	 */
	public final PromptScene container = new PromptScene(new FrameLayout(MathConfig.activity));
	static boolean running = false;
	BaseScene current;
	BaseScene next;
	float progress;
	boolean ready;
	
	static int total = 0;
	
	static int steps = 8;
	static int counter = 0;
	static boolean initialized = false;
	
	public static Random random = new Random(System.currentTimeMillis());
	public static int nextRandom() {
		return random.nextInt();
	}
	
	static void init() {
	}
	public static LayoutBounds createSpan(float x, float y,
			float width, float height) {
		
		return MathConfig.rect(x, y,  width,  height );
	}
	
	public static Vector2 createPoint(float x1, float y1) {
		
		return MathConfig.point( x1,  y1 );
	}
 
	public Transition(ActorView owner) {
		host = owner;
		autoAdvance = true;
		
		current = null;
		next = null;
		 
		progress = 0;
		ready = false;
		
		if (!initialized) {
			initialized = true;
			init();
		}
		
	}

	public void setProgress(float time, float total) {
		progress = time;
	}
	
	public static boolean canContinue() {
		return counter < 999;
	}
	/**
	 * The old pair is finished before it is replaced. The new scene is set fully transparent
	 * before being attached, so the fade starts from 0. Only one container is added, at index 0
	 * below the host's other children: next's when present, otherwise current's.
	 */
	public void begin(BaseScene last, BaseScene scene) {
		if (current != null) {
			current.onFinish();
		}
		if (next != null) {
			next.onFinish();
		}
		current = last;
		next = scene;
		 
		if (current != null) {
			current.stop();
		}
		
		if (next != null) {
			next.container.setAlpha(0);
		}else if (current != null) {
			current.container.setAlpha(0);
		}
		
		if (next != null) {
			host.addView(next.container, 0, new FrameLayout.LayoutParams(
		            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		}else if (current != null){
			host.addView(current.container, 0, new FrameLayout.LayoutParams(
		            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		}
		
		
		if (current != null) {
			current.resetChildren();
		}
		if (next != null) {
			next.resetChildren();
		}
		container.resetChildren();
		
		ValueAnimator anim = ValueAnimator.ofFloat(0, 1.0f);
		anim.setInterpolator(new DecelerateInterpolator());

		anim.addUpdateListener(new FallbackAlphaListener(this));
 
		anim.addListener(new AlphaResetListener(this)) ;

		anim.start();
		running = true;
	}

	public void finish(Callback callback) {
		
		if (current != null) {
			 current.onStop();
		}
		
		if (next != null) {
			next.onStop();
		}
		
		// With neither scene set, the method returns before any animator is built, so the callback
		// is never handed on.
		if (current == null && next == null) {
			return;
		}
		      
		ValueAnimator anim = ValueAnimator.ofFloat(1.0f, 0);
		anim.setInterpolator(new DecelerateInterpolator());

		anim.addUpdateListener(new AlphaUpdateListener(this));

		anim.addListener(new RemoveViewsListener(this, callback));

		anim.start();
		
	}

	
	public void markReady() {
		ready = true;
	}
	
	public float update() {
		
		// current advances only after markReady. The shared container and next always advance, so
		// next must be set before this is called.
		if (ready && current != null) {
			current.advance(progress);
		}
		container.advance(progress);
		float step = next.advance(progress);
		// A positive step from next is subtracted from progress, and the result is clamped at 0.
		// For example, progress 5 with step 2 leaves 3; with step 7 it would be -2 and becomes 0.
		if (step > 0) {
			 
			progress -= step;
		}
		
		if (progress <  0) {
			 
			progress = 0;
		}
		 
		
		return 0;
	}
	

	public void draw() {
		
		if (current != null) {
			current.applyChildState();
			 
		}
		
		if (next != null) {
			next.applyChildState();
			 
		}
		
		container.applyChildState();
		
	}
 
	public float getDuration() {
		BaseScene scene = (next != null ? next : current);
		return scene.computeMaxStep();
	}
	
	public float getDelay() {
		return 0;
	}
	/**
	 * Each scene is advanced by 900000 between setRecording(true) and setRecording(false), so only
	 * that pass is recorded. When both scenes exist, current's record is merged into next's.
	 */
	public void prepare() {
		if (next != null) {
			next.step.setRecording(true);
			next.advance(900000);
			next.step.setRecording(false);
		}
		if (current != null) {
			current.step.setRecording(true);
			current.advance(900000);
			current.step.setRecording(false);
		}
		
		if (current != null && next != null) {
			next.step.merge(current.step);
		}
	}
	
	/**
	 * Unlike finish, this removes both containers immediately with no fade, then clears both
	 * references.
	 */
	public void release() {
		
		if (current != null) {
			current.onStop();
		}
		
		if (next != null) {
			next.onStop();
		}
			 
		if (current != null) {
			host.removeView(current.container);
		}
		 
		if (next != null) {
			host.removeView(next.container);
		}
			 
		current = null;
		next = null;
	}
	
	public BaseScene getNext() {
		return next;
	}

	public String getName() {
		return next.getName();
	}

	
}
