/*
 * Pressable image view whose constructor copies the given layout bounds into the inherited bounds;
 * the menu panel builds its backdrop, item container and slot items from it.
 */
package com.syreza.mathanimations.board;

import android.annotation.SuppressLint;
import android.content.Context;

import com.syreza.mathanimations.geometry.LayoutBounds;
import com.syreza.mathanimations.geometry.PressableImageView;

@SuppressLint("ViewConstructor")
public class MenuItemView extends PressableImageView {

	public MenuItemView(Context context,LayoutBounds bounds) {
		super(context);
		super.bounds.copyFrom(bounds);
	}

}
