/*
 * Static helpers shared by the board code: text measuring and fitting with an Android Paint,
 * palette colours picked by index, drawable choice by the density flag, decimal string parsing and
 * formatting, and random number strings. The random helpers all draw from one static Random seeded
 * with the start time, and the h_mul_w lookup caches its first answer in static fields, so both
 * keep state across calls.
 */
package com.syreza.mathanimations.board;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.syreza.mathanimations.R;
import com.syreza.mathanimations.geometry.ColorUtil;
import com.syreza.mathanimations.geometry.ColorValue;

import java.util.Random;

/**
 * 多个功能实现类中使用到的地方的公共工具函数们。
 */
public class MathUtils {

	/**
	 * 随机数生成器
	 */
    private static Random random = new Random(System.currentTimeMillis());   

	/**
	 * 返回最合适的字体大小(缩小为原大小乘以一定的比率)。
	 */
	public static float fitTextSize(String text,float width,float textSize){
		// The size shrinks in proportion to the overshoot: text measuring 200 at size 40 in a
		// width of 150 gets 40 * 150 / 200 = 30.
		Rect rect = measureText(text, textSize);
		float textWidth = rect.width();
		// Empty text measures 0 and is clamped to 1, so it keeps the full size unless width is
		// below 1.
		if(textWidth<=0){
			textWidth = 1;
		}
		if(textWidth>width){
			float scale = width / textWidth;
			return textSize * scale;
		}
		return textSize;
	}
	
	/**
	 * 指定位置的颜色。
	 */
	public static int indexColor(int i){
		double alpha = 0.4;		
		// The index goes through pickColor, so any int, negatives included, lands on one of the
		// five colours.
		int color = pickColor(i,alpha);		
		return color;
	}

	/**
	 * 得到不同颜色
	 */
	public static int colorByIndex(int indexColor,double alpha) {
		int color= 0;
		// Indexes 0 to 3 have their own colours, and every other value falls to the default.
		switch(indexColor){
		case 0: //红
			color= ColorUtil.packColor(1, 0.3, 0.3,alpha);
			break;
		case 1:	//绿
			color= ColorUtil.packColor(0.2, 1, 0.2,alpha);
			break;
		case 2:	//蓝
			color= ColorUtil.packColor(0.3, 0.3, 1,alpha);
			break;
		case 3:	//黄
			color= ColorUtil.packColor(1, 1, 0.2,alpha);
			break;
		default:
			color= ColorUtil.packColor(0.0, 1, 1,alpha);
			break;
		}
		return color;
	}	

	/**
	 * 最大公约数。
	 */
	public static int gcd(int a,int b){
		// Counts r down from a and returns the first value that divides both, so gcd(12, 18) tests
		// 12 down to 7 and returns 6. When a is 1 or less the loop is skipped and 1 comes back.
		int r = a;
		while(r>1){
			if(a % r ==0 && b % r == 0){
				return r;
			}
			r -- ;
		}
		return 1;
	}

	/**
	 * 测量文本实际尺寸。<p>
	 * 
	 * 在文本两侧各加一个8后测量，再减去"88"的宽度；单个数字按"8"测量。
	 */
	public static Rect measureText(String text,float textSize){
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Rect bounds = new Rect();    
		paint.setTextSize(textSize);
		// Null or empty text leaves bounds as a zero-sized Rect.
		if(text!=null&&text.length()>0){
			if(text.length()==1){
				char c = text.charAt(0);
				// A lone digit is measured as 8, so every single digit gets the same width.
				if('0'<=c&&c<='9'){
					text = "8";  
				}
			}
			// An 8 is added on each side so that the text's own edges, such as spaces, are
			// counted; getTextBounds alone gives only the tight ink box. The width of 88 is taken
			// off afterwards, and the height is that of the padded string.
			String text8in = "8"+text+"8";
			Rect bounds8out = new Rect();
			paint.getTextBounds(text8in, 0, text8in.length(), bounds);
			String text8out = "88";
			paint.getTextBounds(text8out, 0, text8out.length(), bounds8out);
			bounds.set(0, 0, bounds.width()-bounds8out.width(), bounds.height());
		}
		return bounds;
	}

	/**
	 * 红色按钮。
	 */
	public static ColorValue redDrawable(){
		if(MathConfig.useDensityScale){
			return ColorValue.of(R.drawable.redipad);
		}else{
			return ColorValue.of(R.drawable.red30);
		}
	}

	/**
	 * 长整型数转为字符串。
	 */
	public static String longToString(long value){
		return Long.toString(value);
	}

	/**
	 * 将一个以小数表示的数格式化(去除结尾的0)。<p>
	 * 例如：
	 * 3.000 => "3"
	 * 3.120 => "3.12"
	 */
	public static String formatDecimal(String text){
		if(text==null||text.length()==0){
			return text;
		}
		// A leading dot gets a 0 and a trailing dot is dropped: .5 becomes 0.5, and 5. becomes 5.
		if(text.charAt(0)=='.'){
			text = "0"+text;
		}
		if(text.charAt(text.length()-1)=='.'){
			text = text.substring(0,text.length()-1);
		}
		//去除小数末尾的0。
		if(text.split("\\.").length >= 2){
			while(text.length()>=2 && text.charAt(text.length()-1)=='0' && text.charAt(text.length()-2)!='.'){
				text = text.substring(0,text.length()-1);
			}
		}
		//去除开头的0。
		while(text.length()>=2 && text.charAt(0)=='0' && text.charAt(1)!='.'){
			text = text.substring(1);
		}
		//去除结尾的".0"。
		if(text.length()>=3 && text.indexOf(".0") == text.length()-2){
			text = text.substring(0,text.length()-2);
		}
		return text;
	}

	/**
	 * 在给定位置绘制垂直居中的文本。
	 */
	public static void drawCenteredText(Canvas canvas, Paint paint,
			float centerX, float centerY, String text) {
		//居中绘制文本。
		Paint.FontMetrics fm = paint.getFontMetrics();
		// The baseline is chosen so the glyph box from top to bottom is centred on centerY. The
		// box midpoint is baseline + (top + bottom) / 2, and this formula makes that equal to
		// centerY.
		float fontTop = centerY + (fm.bottom-fm.top)/2 - fm.bottom;
		MathConfig.applyShadow(paint);
		canvas.drawText(text,centerX,fontTop,paint);
	}

	/**
	 * 按序号选取颜色，序号可以是任意整数，取绝对值后按5循环。
	 */
	public static int pickColor(int index,double alpha){
		// Example: -7 becomes 7, then 7 % 5 = 2.
		if(index<0){
			index = - index;
		}
		index = index % 5;
		return colorByIndex(index,alpha);
	}

	/**
	 * 随机取得[a,b]的一个整数。
	 */
	public static int randomInRange(int a,int b){
		// The mask keeps 24 non-negative bits before the modulo, so a = 1, b = 9 gives 0..8
		// shifted to 1..9. b must be at least a, because b - a + 1 of 0 throws
		// ArithmeticException.
		return (random.nextInt() & 0xFFFFFF) % (b-a+1) + a; 
	}

	/**
	 * 确定小数数位：<p>
	 * 3.14 = 2<p>
	 * 3.1 = 1<p>
	 * 3.0 = 1<p>
	 * 3 = 0
	 */
	public static int decimalPlaces(String text){
		// Scans from the end for the last dot and counts the characters after it, so 3. gives 0,
		// and text with no dot also gives 0.
		for(int i=text.length()-1;i>=0;i--){
			if(text.charAt(i)=='.'){
				return text.length()-1-i; 
			}
		}
		return 0;
	}

	/**
	 * 10^n
	 */
	public static long powerOfTen(int n){
		// An n of 0 or less returns 1, and the result fits in a long only up to n = 18.
		long r = 1;
		for(int i=0;i<n;i++){
			r *= 10;
		}
		return r;
	}

	/**
	 * 绿色按钮。
	 */
	public static ColorValue greenDrawable(){
		if(MathConfig.useDensityScale){
			return ColorValue.of(R.drawable.greenipad);
		}else{
			return ColorValue.of(R.drawable.green30);
		}
	}

	/**
	 * 去掉小数点后解析为整数，无法解析时返回1。
	 */
	public static long parseScaled(String value){
		long r = 0;
		// With two parts, the integer part is scaled by 10 to the fraction length: 3.14 gives 3 *
		// 100 + 14 = 314, and 3.05 gives 300 + 5 = 305.
		String[] parts = value.split("\\.");
		if(parts.length==2){
			String a = parts[0];
			String b = parts[1];
			long scale = powerOfTen(b.length());
			r = r + Long.parseLong(a) * scale;
			while(b.length()>1&&b.charAt(0)=='0'){
				b = b.substring(1);
			}
			// A negative value takes its fraction away: "-3.05" gives -305.
			r += a.startsWith("-") ? -Long.parseLong(b) : Long.parseLong(b);
		}else{
			// Any other shape is parsed whole. Split drops a trailing empty part, so 3. parses as
			// 3, while text that fails to parse, such as 1.2.3, yields 1. A parse failure in the
			// two-part branch is not caught.
			try {
				r = Long.parseLong(value);
			} catch (Exception e) {
				e.printStackTrace();
				r = 1;
			}
		}
		return r;
	}

	/**
	 * 红色大按钮。
	 */
	public static ColorValue redLargeDrawable(){
		if(MathConfig.useDensityScale){
			return ColorValue.of(R.drawable.red48);
		}else{
			return ColorValue.of(R.drawable.red20);
		}
	}

	/**
	 * 工具函数：返回给定位数(>=1)的随机整数。
	 */
	public static String randomIntText(int n){
		// The first digit comes from 1..9, so the text has exactly n digits. An n of 0 gives 0,
		// and more than 9 digits goes past the int range.
		int value = 0;
		for(int i=0;i<n;i++){
			value *= 10;
			if(i==0){
				value += randomInRange(1, 9);
			}else{
				value += randomInRange(0, 9);
			}
		}
		return Integer.toString(value);
	}

	/**
	 * 绿色大按钮。
	 */
	public static ColorValue greenLargeDrawable(){
		if(MathConfig.useDensityScale){
			return ColorValue.of(R.drawable.green48);
		}else{
			return ColorValue.of(R.drawable.green20);
		}
	}

	/**
	 * 工具函数：返回给定位数(>=1)的随机数字，首位和末位不为0。
	 */
	public static String randomDigitText(int n){
		int value = 0;
		for(int i=0;i<n;i++){
			value *= 10;
			// For n = 1 the single digit is both first and last, so it comes from 1..9.
			if(i==0||i==n-1){
				value += randomInRange(1, 9);
			}else{
				value += randomInRange(0, 9);
			}
		}
		return Integer.toString(value);
	}

	/**
	 * 工具函数：返回给定位数随机小数。<p>
	 */
	public static String randomDecimal(int n){
		String number = MathUtils.randomDigitText(n);
		StringBuffer nb = new StringBuffer();
		nb.append(number);
		// The dot goes before one of the digits and never after the last one, which is non-zero,
		// so the fraction never ends in 0. For 4071, position 0 gives 0.4071 and position 2 gives
		// 40.71.
		nb.insert(MathUtils.randomInRange(0, nb.length()-1), ".");
		if(nb.charAt(0)=='.'){
			nb.insert(0, "0");
		}
		return nb.toString();
	}

	/**
	 * 配置项 fs_china 是否为 true。
	 */
	public static boolean isChinaFont(){
		// Comparing from the literal's side makes a null setting read as false.
		return "true".equals(MathConfig.getString("fs_china"));
	}
	
	/**
	 * 配置项 h_mul_w 是否为 true，首次读取后缓存结果。
	 */
	private static boolean defaultTrue = true,defaultFalse = false;
	private static boolean cacheReady = false;
	private static boolean cachedValue = false;
	/**
	 * The first call sets cacheReady and stores the answer, so later changes to h_mul_w are not
	 * seen. defaultTrue and defaultFalse are only the constants written into the cache.
	 */
	public static boolean isHMulWEnabled(){
		if(cacheReady){
			return cachedValue;
		}else{
			cacheReady = defaultTrue;
			String hMulW = MathConfig.getString("h_mul_w");
			if(hMulW.equals("true")){
				cachedValue = defaultTrue;
				return defaultTrue;
			}else{
				cachedValue = defaultFalse;
				return defaultFalse;
			}
		}
	}
}
