/*
 * Animates an image that slides sideways and fades once the actor has stayed hidden for a while.
 * launch stores the destination and starts a chain of ticks posted every 200 ms on the view's
 * Handler. Each tick reposts itself while pending is true, and detaching from the window clears
 * pending and removes the queued tick. spawn runs three TweenAnimators in turn, fade-in, a 3 s
 * move and fade-out, linked through ShowListener and HideListener. Meanwhile animating blocks
 * overlapping runs until ResetListener clears it.
 */
package com.syreza.mathanimations.board;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syreza.mathanimations.R;
import com.syreza.mathanimations.geometry.Callback;
import com.syreza.mathanimations.geometry.LayoutBounds;
import com.syreza.mathanimations.geometry.Vector2;

@SuppressLint("ViewConstructor")
public class FlyingBadge extends ImageView {
    Handler handler = new Handler();

    //---------------------------------------------------------------------
    // Animations
    //---------------------------------------------------------------------
    Callback endListener = new ResetListener(this);

    final TweenAnimator fadeInAnimator = new TweenAnimator();
    final TweenAnimator moveAnimator = new TweenAnimator();
    final TweenAnimator fadeOutAnimator = new TweenAnimator();
    final TweenAnimator spareAnimator = new TweenAnimator();

    Runnable updateTask =  new UpdateRunnable(this);
    boolean animating, pending;

    int frameCount;

    float targetX, targetY, offset;

    void scheduleUpdate() {
        pending = true;
        handler.postDelayed(updateTask, 200);
    }

    public void launch(float destinationX, float destinationY, float offset) {
        this.targetX = destinationX;
        this.targetY = destinationY;
        this.offset = offset;
        scheduleUpdate();
    }

    // Spawns the badge after more than five consecutive non-idle ticks.
    void tick() {
        if (MathConfig.actorView.isActorVisible()) {
            frameCount = 0;
        } else {
            frameCount++;
            // frameCount resets even when spawn declines, so at 200 ms a tick the next attempt
            // comes after six more hidden ticks, about 1.2 s.
            if (frameCount > 5) {
                frameCount = 0;
                spawn(targetX, targetY, offset);

            }
        }
        if (pending) {
            scheduleUpdate();

        }
    }

    /**
     * The badge's screen is gone: the tick chain stops, so it no longer keeps the view alive.
     */
    @Override
    protected void onDetachedFromWindow() {
        pending = false;
        handler.removeCallbacks(updateTask);
        super.onDetachedFromWindow();
    }

    final int serial;
    public final LayoutBounds position = new LayoutBounds(this);

    public FlyingBadge(FrameLayout parent) {
        super(MathConfig.activity);

        this.parent = parent;
        setImageResource(R.drawable.sz);
        parent.addView(this);
        position.copyFrom(MathConfig.rect(0, 0, 60, 90));
        // count is static and pre-incremented, so the first badge gets serial 1.
        serial = ++count;
        setVisibility(View.INVISIBLE);
    }

    private static int count = 0;

    FrameLayout parent;

    void spawn(float destinationX, float destinationY, float offset) {
        // Each guard leaves the badge invisible and animating false, so a later tick can try
        // again.
        if (animating) return;
        if (!MathConfig.showGrid) return;
        if (MathConfig.actorView.canDrag()) return;
        if (MathConfig.actorView.actorSelected) return;

        setVisibility(View.VISIBLE);
        setAlpha(0f);
        position.setPosition(destinationX, destinationY);
        Vector2 targetPoint = position.getCenter().copy();
        Vector2 initialPoint = position.getCenter().copy();
        // The move runs from the destination centre toward a point offset units to the left, at
        // the same height.
        initialPoint.x -= offset;

        animating = true;
        // ResetListener handles a cancel of the fade-in; ShowListener handles its end.
        fadeInAnimator.play(0.45f, this, 0, 1, null, endListener, new ShowListener(this, this, initialPoint, targetPoint));
    }

}
