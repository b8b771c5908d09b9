/*
 * Pressable layered image that shows a pressed look on touch down and restores it on up or cancel.
 * It reports a click only when the press ends inside the view. The pressed look is, in order of
 * preference, the down image view, a down resource swapped into the up image, or a dimmed up
 * image.
 */
package com.syreza.mathanimations.geometry;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.syreza.mathanimations.board.MathConfig;

@SuppressLint("ViewConstructor")
public class PressableImageView extends LayeredImageView {
    public final LayoutBounds bounds = new LayoutBounds(this);
    public boolean dimOnPress = true;
    private View.OnClickListener clickListener;
    /**
     * -1 means no resource has been set.
     */
    private int upResId = -1;
    private int downResId = -1;

    public PressableImageView() {
        this(MathConfig.activity);
    }

    public PressableImageView(Context activity) {
        this(activity, null);
    }

    public PressableImageView(Context activity, LayoutBounds bounds) {
        super(activity);
        setBackgroundColor(0);
        if (bounds != null) {
            this.bounds.copyFrom(bounds);
        }
    }

    @Override
    public void onPressEnd(float x, float y) {
        // Coordinates are in view space, so a release on or beyond an edge is not a click.
        if (clickListener != null && x > 0 && x < getWidth() && y > 0 && y < getHeight()) {
            clickListener.onClick(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view gets default handling with no pressed look.
        if (isEnabled() == false)
            return super.onTouchEvent(event);

        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            if (downImage != null) {
                // Needs an up image, which setImageViewUp or setImageUp provides.
                upImage.setAlpha(0f);
                downImage.setAlpha(1f);
            } else if (downResId >= 0) {
                setImageResource(downResId);
            } else if (dimOnPress == true) {
                if (upImage != null)
                    upImage.setAlpha(0.4f);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (downImage != null) {
                upImage.setAlpha(1f);
                downImage.setAlpha(0f);
            } else {
                // Swaps a down resource back to the up resource and undoes any dimming.
                if (upResId >= 0)
                    setImageResource(upResId);
                if (upImage != null)
                    upImage.setAlpha(1f);
            }
        }
        return super.onTouchEvent(event);
    }

    public void setImageDown(int resId) {
        downResId = resId;
    }

    public void setImageUp(int resId) {
        // Goes through LayeredImageView, which creates the up image view if needed.
        super.setImageResource(resId);
        upResId = resId;
    }

    public void setMyClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }
}
