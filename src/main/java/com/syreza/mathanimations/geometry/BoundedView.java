/*
 * Plain view paired with a LayoutBounds for positioning; setHidden toggles INVISIBLE, not GONE, so
 * the view keeps its space.
 */
package com.syreza.mathanimations.geometry;

import android.content.Context;
import android.view.View;

public class BoundedView extends View{
    public final LayoutBounds bounds = new LayoutBounds(this);

    public BoundedView(Context context) { super(context); }

    public void setHidden(boolean hidden) {
        if (hidden)
            setVisibility(View.INVISIBLE);
        else
            setVisibility(View.VISIBLE);
    }
}
