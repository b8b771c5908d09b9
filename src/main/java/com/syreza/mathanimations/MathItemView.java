/*
 * Builds one fixed-size list row entirely in code. A thumbnail sits at the left, a white title to
 * its right, a small arrow near the right edge, a looping FormulaView centered over a third of the
 * width, and a translucent lock icon at the top. Every child is stacked in the FrameLayout and
 * placed by translation, not by layout gravity. All sizes come from MathConfig.scale, the screen
 * width and the clamped row height.
 */
package com.syreza.mathanimations;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.geometry.FormulaView;

public class MathItemView extends FrameLayout {

	public final TextView titleView;
	public final ImageView lockIcon;
	public final ImageView thumbnail;
	public final FormulaView ruler;

	public MathItemView(Context context) {
		super(context);
		int w = MathConfig.screenWidth;
		int h = getLineH();
		setLayoutParams(new AbsListView.LayoutParams(w, h));

		int GAP = MathConfig.scale(30);
		int edge = MathConfig.scale(150);
		int smallHalfFix = h;

		//------------------------thumbnail
		thumbnail = new ImageView(context);
		addView(thumbnail, new LayoutParams(edge, smallHalfFix));
		float intro = 1.0f; 
		// With intro at 1.0 the thumbnail moves left by a tenth of edge; if edge is 150, it moves
		// by -15.
		thumbnail.setTranslationX(-edge*(intro/10));

		//------------------------titleView
		titleView = new TextView(context);
		// The title starts at 0.8 of edge and fills the rest of the row less GAP: with edge 150,
		// GAP 30 and width 720, that is 720 - 120 - 30 = 570, truncated to int.
		int rw = (int) (w - edge*(1.0f-intro/10.0f*2.0f) - GAP);
		addView(titleView, new LayoutParams(rw, smallHalfFix));
		
		// Text size scales with row height, with a larger ratio below 88; integer division gives
		// 16 for h = 60 (1440 / 88) and 21 for h = 132 (1848 / 88).
		if(h < 88){
			titleView.setTextSize(h*24/88);
		}else{
			titleView.setTextSize(h*14/88);
		}
		
		titleView.setGravity(Gravity.FILL_VERTICAL);
		float px = edge*(1.0f-intro/10.0f*2.0f);
		titleView.setTranslationX(px);
		titleView.setTextColor(Color.WHITE);

		//------------------------------------------arrow image view
		int tf = MathConfig.scale(15);
		ImageView img = new ImageView(context);
		img.setImageResource(R.drawable.jiantou);
		addView(img, new LayoutParams(tf, tf));
		// The arrow sits two arrow widths in from the right edge and is centered vertically; (h -
		// tf) / 2 uses integer division.
		img.setTranslationX(w - tf*2);
		img.setTranslationY((h - tf)/2);

		//----------------------------------------------------------------------------设置显示标题的formula！
		int rw2 = MathConfig.screenWidth/3;
		ruler = new FormulaView(getContext(), MathConfig.rect(0f, 0f, rw2, h));
		ruler.minWidth = MathConfig.scale(24);
		ruler.looping = true;
		ruler.textColor2 = Color.WHITE;
		ruler.setLayoutParams(new LinearLayout.LayoutParams(rw2, h));
		addView(ruler);
		// Shifting the third-width ruler by half of the remaining two thirds centers it across the
		// row.
		ruler.setTranslationX((MathConfig.screenWidth - rw2)/2);
		
		//-------------------------------------------------------------------
		setBackgroundResource(R.drawable.bg_item);
		
		//-----------------------------------
		lockIcon = new ImageView(context);
		addView(lockIcon, new LayoutParams(MathConfig.scale(30), MathConfig.scale(30)));
		lockIcon.setImageResource(R.drawable.lock);
		lockIcon.setTranslationX(edge*(intro/10));
		lockIcon.setTranslationY(0);  //perfect top
		lockIcon.setAlpha(0.75f);  //soft
	}
	
	/**
	 * Row height is the scaled 88 clamped to 44..176, so a scaled value of 200 gives 176 and a
	 * scaled value of 30 gives 44.
	 */
	private int getLineH(){
		int h = MathConfig.scale(88);
		int minHeight = 44;
		
		if(h > 176){ //大屏手机不要太高
			h = 176;
		}
		
		if(h < minHeight){
			h = minHeight;
		}
		
		return h;
	}
}
