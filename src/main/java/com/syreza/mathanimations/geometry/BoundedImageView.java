/*
 * Image view paired with a LayoutBounds that moves and sizes it; setHidden uses INVISIBLE, so a
 * hidden view still keeps its layout space.
 */
package com.syreza.mathanimations.geometry;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class BoundedImageView extends ImageView {
    public final LayoutBounds bounds = new LayoutBounds(this);

    public BoundedImageView(Context context) { super(context); }

    public void setHidden(boolean hidden)
    {
        if (hidden)
            setVisibility(View.INVISIBLE);
        else
            setVisibility(View.VISIBLE);
    }
}
