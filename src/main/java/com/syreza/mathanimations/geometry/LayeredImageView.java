/*
 * Gesture layout that stacks two full-size image views, an up image and a down image, whose alphas
 * PressableImageView swaps to show a pressed state. The up image can be created on demand from a
 * resource or supplied directly.
 */
package com.syreza.mathanimations.geometry;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syreza.mathanimations.board.GestureLayout;

public class LayeredImageView extends GestureLayout
{
    ImageView downImage;
    ImageView upImage;

    public LayeredImageView(Context activity) {
        super(activity);
    }

    public void setHidden(boolean hidden) {
        if (hidden)
            setVisibility(View.INVISIBLE);
        else
            setVisibility(View.VISIBLE);
    }

    public void setImageResource(int resId) {
        // The up image is created on first use; later calls only change its resource, including
        // for an image passed to setImageViewUp.
        if (upImage == null) {
            upImage = new ImageView(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            addView(upImage, params);
        }
        upImage.setImageResource(resId);
    }

    public void setImageViewDown(ImageView image) {
        // Any previous down image is removed, so only one is attached at a time.
        if (downImage != null) {
            removeView(downImage);
        }
        downImage = image;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(downImage, params);
        // The down image starts fully transparent, so only the up image shows until a press.
        downImage.setAlpha(0f);
    }

    public void setImageViewUp(ImageView image) {
        if (upImage != null) {
            removeView(upImage);
        }
        upImage = image;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(upImage, params);
    }
}
