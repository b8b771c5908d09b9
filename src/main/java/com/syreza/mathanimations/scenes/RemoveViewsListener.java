package com.syreza.mathanimations.scenes;

import android.animation.Animator;

import com.syreza.mathanimations.geometry.Callback;

/**
 * End and cancel do the same teardown: detach both containers from the host, clear both
 * references, then run the callback. The callback runs once: a cancel clears it, so the end that
 * follows a cancel does not run it again.
 */
class RemoveViewsListener implements Animator.AnimatorListener {

    final Transition owner;

    private Callback callback;

    RemoveViewsListener(Transition owner, Callback cb) {
        this.owner = owner;
        this.callback = cb;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (owner.current != null) {
            owner.host.removeView(owner.current.container);
        }
        if (owner.next != null) {
            owner.host.removeView(owner.next.container);
        }
        // References are cleared before the callback, so the callback sees no current or next
        // scene.
        owner.current = null;
        owner.next = null;
        // An exception from the callback is logged, not rethrown.
        try {
            if (callback != null) {
                callback.invoke();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Android also calls onAnimationEnd after a cancel; the null checks then skip the second
        // removal and the second callback.
        if (owner.current != null) {
            owner.host.removeView(owner.current.container);
        }
        if (owner.next != null) {
            owner.host.removeView(owner.next.container);
        }
        owner.current = null;
        owner.next = null;
        try {
            if (callback != null) {
                callback.invoke();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        callback = null;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
