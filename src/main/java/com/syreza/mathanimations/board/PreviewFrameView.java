/*
 * View that paints a framed preview: a faint dark wash over its full size and a light panel inset
 * by dp(6). When the keyboard's plainInput is set, it also paints a filled green band inset by
 * dp(12) that reaches down to a quarter of the height.
 */
package com.syreza.mathanimations.board;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

class PreviewFrameView extends View {

	private Paint paint;

	/**
	 * 绘制矩形时复用的区域。
	 */
	RectF bounds;
	
	final MathKeyboard outerType;

	public PreviewFrameView(MathKeyboard outerType,Context arg0) {
		super(arg0);
		this.outerType = outerType;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		bounds = new RectF();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		{	//背景半透明蒙版
			paint.setColor(0x22000000);
			paint.setStyle(Paint.Style.FILL);
			// The single RectF and Paint are reset before each shape, so draw allocates nothing.
			bounds.set(0, 0, getWidth(), getHeight());
			canvas.drawRect(bounds, paint);
		}
		//内部底色
		float padding = MathKeyboard.dp(6f);
		{
			paint.setStyle(Paint.Style.FILL);		
			paint.setColor(0xFFE7E5E6);
			bounds.set(padding,padding,getWidth()-padding,getHeight()-padding);
			canvas.drawRect(bounds, paint);
		}
		//顶部矩形
		if(outerType.plainInput){
			float offset = MathKeyboard.dp(12f);
			paint.setStrokeWidth(2);
			paint.setColor(0xFF9ABE82);
			bounds.set(offset,offset,getWidth()-offset,getHeight()/4);
			canvas.drawRect(bounds, paint);
		}
	}

}
