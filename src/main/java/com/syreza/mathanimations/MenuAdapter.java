/*
 * Builds the rows of the main menu list. buildItem maps a row position to a LevelInfo holding a
 * drawable resource id and a caption, and getView draws that LevelInfo into a MathItemView. Most
 * captions come from StringTable through translate; the decimal rows use fixed text, and rows 22
 * to 25 show hard-coded fraction labels. Several icon choices read MathConfig flags (isAddOnRight,
 * customTimes, autoPlay, commaDecimal) on every call, so a row that is redrawn after a flag
 * changes shows the new icon. getView also reads MathConfig.currentPad and
 * MathConfig.animationEnabled to decide on the lock icon.
 */
package com.syreza.mathanimations;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.geometry.StringTable;

/**
 * Raw ArrayAdapter over the String array given to the constructor. Those strings only set the row
 * count; each row's content comes from buildItem, by position alone.
 */
public class MenuAdapter extends ArrayAdapter {

	/**
	 * Returns a new LevelInfo on each call, with index set to a drawable resource id and title set
	 * to display text. Positions 0 to 52 and 54 each have their own case; 53 and every other
	 * value, including negative positions or positions past 54, fall to the about entry.
	 */
	public static LevelInfo buildItem(int position) {
		LevelInfo levelInfo = new LevelInfo();
		switch (position) {
		case 0: // tutor
			levelInfo.index = R.drawable.help;
			levelInfo.title = translate("tutor");
			break;

		case 1: // 123
			levelInfo.index = R.drawable.numb;
			levelInfo.title = translate("1 2 3 4 5 ...");
			break;
		case 2: // add
			levelInfo.index = R.drawable.add;
			levelInfo.title = translate("add");
			break;
		case 3:
			levelInfo.index = R.drawable.addtable;
			levelInfo.title = translate("addtable");
			// The operation-table rows fall back to a built-in three-line grid when the lookup
			// gives an empty caption.
			if (levelInfo.title.length() <= 0) {
				levelInfo.title = "1+1  1+2  1+3 ...\n" + "2+1  2+2  2+3 ...\n"
						+ "...   ...   ...";
			}
			break;
		case 4: // sub
			levelInfo.index = R.drawable.sub;
			levelInfo.title = translate("sub");
			break;
		case 5:
			levelInfo.index = R.drawable.subtable;
			levelInfo.title = translate("subtable");
			if (levelInfo.title.length() <= 0) {
				levelInfo.title = "1-1  2-2  3-3 ...\n" + "2-1  3-2  4-3 ...\n"
						+ "...   ...   ...";
			}
			break;
			
		case 6: // multiply
			levelInfo.index = R.drawable.mul;
			levelInfo.title = translate("mul");
			break;
		case 7:
			levelInfo.index = R.drawable.multable;
			levelInfo.title = translate("multable");
			if (levelInfo.title.length() <= 0) {
				levelInfo.title = "1×1  1×2  1×3 ...\n" + "2×1  2×2  2×3 ...\n"
						+ "...   ...   ...";
			}
			break;

		case 8: // divide
			levelInfo.index = R.drawable.div;
			levelInfo.title = translate("div");
			break;
		case 9:
			levelInfo.index = R.drawable.divtable;
			levelInfo.title = translate("divtable");
			if (levelInfo.title.length() <= 0) {
				levelInfo.title = "1÷1  2÷2  3÷3 ...\n" + "2÷1  4÷2  6÷3 ...\n"
						+ "...   ...   ...";
			}
			break;
			
		case 10:
			levelInfo.index = R.drawable.img_123;
			levelInfo.title = translate("123 = ?");
			break;
		case 11:
			// Column addition and subtraction rows use the r_ drawable when isAddOnRight is set,
			// otherwise the img_ one.
			levelInfo.index = MathConfig.isAddOnRight() ? R.drawable.r_12add34
					: R.drawable.img_12add34;
			levelInfo.title = translate("12 + 45");
			break;
		case 12:
			levelInfo.index = MathConfig.isAddOnRight() ? R.drawable.r_123add456
					: R.drawable.img_123add456;
			levelInfo.title = translate("123 + 456");
			break;

		case 13:
			levelInfo.index = MathConfig.isAddOnRight() ? R.drawable.r_34sub12
					: R.drawable.img_34sub12;
			levelInfo.title = translate("45 - 12");
			break;

		case 14:
			levelInfo.index = MathConfig.isAddOnRight() ? R.drawable.r_456sub123
					: R.drawable.img_456sub123;
			levelInfo.title = translate("456 - 123");
			break;

		case 15:
			// customTimes is checked before isAddOnRight, so a grayscale icon wins over the
			// right-hand one.
			levelInfo.index = MathConfig.customTimes ? R.drawable.g_12mul3 : 
                     (MathConfig.isAddOnRight() ? R.drawable.r_12mul3 : R.drawable.img_12mul3);
			levelInfo.title = translate("12 × 3");
			break;

		case 16:
			levelInfo.index = MathConfig.customTimes ? R.drawable.g_12mul45 : 
                     (MathConfig.isAddOnRight() ? R.drawable.r_12mul45 : R.drawable.img_12mul45);
			levelInfo.title = translate("12 × 45");
			break;

		case 17:
			levelInfo.index = MathConfig.customTimes ? R.drawable.g_123mul56 : 
                     (MathConfig.isAddOnRight() ? R.drawable.r_123mul56 : R.drawable.img_123mul56);
			levelInfo.title = translate("123 × 56");
			break;

		case 18:
			// The division icons switch on autoPlay, not on customTimes.
			levelInfo.index = MathConfig.autoPlay ? R.drawable.g_456div3 : R.drawable.img_456div3;
			levelInfo.title = translate("456 ÷ 3");
			break;

		case 19:
			levelInfo.index = MathConfig.autoPlay ? R.drawable.g_456div12 : R.drawable.img_456div12;
			levelInfo.title = translate("456 ÷ 12");
			break;
			

		case 20:
			levelInfo.index = R.drawable.clock;
			levelInfo.title = translate("clock");
			break;
			
		case 21:
			levelInfo.index = R.drawable.fenshu;
			levelInfo.title = translate("fs");
			break;
		
		case 22:
			levelInfo.index = R.drawable.fsaddfs;
			levelInfo.title = translate("fs_add");
			break;
			
		case 23:
			levelInfo.index = R.drawable.fssubfs;
			levelInfo.title = translate("fs_sub");
			break;
			
		case 24:
			levelInfo.index = R.drawable.fsmulfs;
			levelInfo.title = translate("fs_mul_fs");
			break;
		case 25:
			levelInfo.index = R.drawable.fsdivfs;
			levelInfo.title = translate("fs_div_fs");
			break;

		case 26: // zhengfangxing
			levelInfo.index = R.drawable.zfx_bk;
			levelInfo.title = translateWithFallback("zfx_zc0", "zfx_zc");
			break;

		case 27:
			levelInfo.index = R.drawable.cfx_bk;
			levelInfo.title = translateWithFallback("cfx_zc0", "cfx_zc");
			break;

		case 28:
			levelInfo.index = R.drawable.mj_define;
			levelInfo.title = translate("mj_define");
			break;
		case 29: // zhengfangxing
			levelInfo.index = R.drawable.zfx_sx;
			levelInfo.title = translateWithFallback("zfx_mj0", "zfx_mj");
			break;

		case 30:
			levelInfo.index = R.drawable.cfx_sx;
			levelInfo.title = translateWithFallback("cfx_mj0", "cfx_mj");
			break;

		case 31: // pingxing sibianxing
			levelInfo.index = R.drawable.pxsbx_sx;
			levelInfo.title = translateWithFallback("pxsbx_mj0", "pxsbx_mj");
			break;
			
		case 32: // sanjiaoxing
			levelInfo.index = R.drawable.sjx_sx;
			levelInfo.title = translateWithFallback("sjx_mj0", "sjx_mj");
			break;

		case 33:
			levelInfo.index = R.drawable.tx_sx;
			levelInfo.title = translateWithFallback("tx_mj0", "tx_mj");
			break;

		case 34:
			levelInfo.index = R.drawable.sjx_njh;
			levelInfo.title = translate("∠1 + ∠2 + ∠3 = 180°");
			break;

		case 35:
			levelInfo.index = R.drawable.yx_define;
			levelInfo.title = translate("yx_define");
			break;

		case 36:
			levelInfo.index = R.drawable.img_2rd;
			levelInfo.title = translate("2xr=d");
			break;

		case 37:
			levelInfo.index = R.drawable.pi;
			levelInfo.title = translate("π");
			break;

		case 38:
			levelInfo.index = R.drawable.yx_bk;
			levelInfo.title = translateWithFallback("yx_zc0", "yx_zc");
			break;
		case 39:
			levelInfo.index = R.drawable.yx_sx;
			levelInfo.title = translateWithFallback("yx_mj0", "yx_mj");
			break;
			
			
		case 40: // decimal 1.23+4.56
			// isAddOnRight wins over commaDecimal. The decimal captions are fixed text and never go
			// through translate.
			levelInfo.index = MathConfig.isAddOnRight() ? R.drawable.r_1p23add4p56 : 
                (MathConfig.commaDecimal ? R.drawable.d_1p23add4p56 : R.drawable.img_1p23add4p56);
			levelInfo.title = "1.23 + 0.56";
			break;

		case 41: // 1.23-4.56
			levelInfo.index = MathConfig.isAddOnRight() ? R.drawable.r_1p23sub4p56 : 
                (MathConfig.commaDecimal ? R.drawable.d_1p23sub4p56 : R.drawable.img_1p23sub4p56);
			levelInfo.title = "1.23 - 0.56";
			break;

		case 42: // 1.2 * 0.5
			// There are three levels. isAddOnRight picks r_. Otherwise d_g_ needs customTimes and
			// commaDecimal together, commaDecimal alone gives d_, and neither gives img_. For
			// example, customTimes on with commaDecimal off yields img_1p2mul0p5.
			levelInfo.index =  MathConfig.isAddOnRight() ? R.drawable.r_1p2mul0p5 :
                     (MathConfig.customTimes && MathConfig.commaDecimal ? R.drawable.d_g_1p2mul0p5 :
                     (MathConfig.commaDecimal ? R.drawable.d_1p2mul0p5 : R.drawable.img_1p2mul0p5));
			levelInfo.title = "1.2 × 0.5";
			break;

		case 43: // 1.2 * 4.5
			levelInfo.index =  MathConfig.isAddOnRight() ? R.drawable.r_1p2mul4p5 :
                     (MathConfig.customTimes && MathConfig.commaDecimal ? R.drawable.d_g_1p2mul4p5 :
                     (MathConfig.commaDecimal ? R.drawable.d_1p2mul4p5 : R.drawable.img_1p2mul4p5));
			
			levelInfo.title = "1.2 × 4.5";
			break;

		case 44: // 1.23 * 4.56
			levelInfo.index =  MathConfig.isAddOnRight() ? R.drawable.r_1p23mul4p56 :
                     (MathConfig.customTimes && MathConfig.commaDecimal ? R.drawable.d_g_1p23mul4p56 :
                     (MathConfig.commaDecimal ? R.drawable.d_1p23mul4p56 : R.drawable.img_1p23mul4p56));
			
			levelInfo.title = "1.23 × 0.56";
			break;
			
		case 45: // 1.23 / 0.5
			// d_g_ is used only when autoPlay and commaDecimal are both set. autoPlay alone
			// changes nothing here.
			levelInfo.index = MathConfig.autoPlay && MathConfig.commaDecimal ? R.drawable.d_g_1p23div0p5 :
				(MathConfig.commaDecimal ? R.drawable.d_1p23div0p5 : R.drawable.img_1p23div0p5);
			
			levelInfo.title = "4.56 ÷ 2";
			break;

		case 46: // 1.23 / 4.56
			levelInfo.index = MathConfig.autoPlay && MathConfig.commaDecimal ? R.drawable.d_g_1p23div4p56 : 
				(MathConfig.commaDecimal ? R.drawable.d_1p23div4p56 : R.drawable.img_1p23div4p56);
			levelInfo.title = "4.56 ÷ 1.2";
			break;
			 
		case 47:
			levelInfo.index = R.drawable.addabba;
			levelInfo.title = translate("a + b = b + a");
			break;
		case 48:
			levelInfo.index = R.drawable.mulabba;
			levelInfo.title = translate("a × b = b × a");
			break;

		case 49:
			levelInfo.index = R.drawable.mul_abc_acbc;
			levelInfo.title = translate("(a+b)×c = a×c + b×c");
			break;

		case 50:
			levelInfo.index = R.drawable.xadd3_12;
			levelInfo.title = translate("X + 2 = 6");
			break;

		case 51:
			levelInfo.index = R.drawable.xmul3_12;
			levelInfo.title = translate("2X = 8");
			break;

		case 52:
			levelInfo.index = R.drawable.xmul2_add3_11;
			levelInfo.title = translate("2X + 3 = 11");
			break;


		// Case order does not matter in a Java switch. 53 is paired with default, so both it and
		// any unknown position show the about entry.
		case 54:
			levelInfo.index = R.drawable.settings;
			levelInfo.title = translate("settings");
			break;

		case 53: // about
		default:
			levelInfo.index = R.drawable.about;
			levelInfo.title = translate("about");
			break;

		}
		return levelInfo;
	}

	/**
	 * Every caption lookup goes through here. Some tags are themselves display text, such as "12 +
	 * 45".
	 */
	static String translate(String tag) {
		return StringTable.lookup(tag);
	}

	/**
	 * Looks up first, and if the result equals first itself, returns the lookup of second instead.
	 * Otherwise it returns the first lookup, which on that path runs twice.
	 */
	static String translateWithFallback(String first, String second) {
        return translate(first).equals(first) ? translate(second)
                : translate(first);
    }

	/**
	 * list_mobile is passed to the superclass, but getView below builds its own MathItemView rows
	 * instead of inflating it.
	 */
	public MenuAdapter(Activity context, String[] objects) {
		super(context, R.layout.list_mobile, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View itemView;
		// A recycled row is reused by casting convertView to MathItemView, so every row view
		// handed back to this adapter must be one made here. New rows are built on
		// MathConfig.activity, not on the adapter's context.
		if (convertView == null) {
			itemView = new MathItemView(MathConfig.activity);
		} else {
			itemView = (MathItemView) convertView;
		}

		LevelInfo info = buildItem(position);
 
		MathItemView holder = (MathItemView) itemView;
		holder.thumbnail.setImageResource(info.index);
		// When isSpecialId returns true the lock icon is made visible; when it returns false the
		// icon is hidden.
		boolean unlocked = MathConfig.currentPad.isSpecialId(position);

		if (unlocked) {
			holder.lockIcon.setVisibility(View.VISIBLE);
		}else {
			holder.lockIcon.setVisibility(View.INVISIBLE);
			}
		// This runs after the unlock check so that animationEnabled always leaves the lock icon
		// hidden.
		if (MathConfig.animationEnabled) {
			holder.lockIcon.setVisibility(View.INVISIBLE);
		}
        
		// Rows 22 to 25 blank the text title and show the ruler view with a fixed fraction label
		// instead, so the StringTable captions built for these rows are not shown.
		if (position == 22 || position == 23 || position == 24 || position==25) {
			holder.titleView.setText("");
			holder.ruler.setVisibility(View.VISIBLE);
			switch (position) {
			case 22:
				holder.ruler.setMyText("1/2  +  1/3");
				break;
			case 23:
				holder.ruler.setMyText("1/2  -  1/3");
				break;
			case 24:
				holder.ruler.setMyText("1/2  ×  1/3");
				break;
			case 25:
				holder.ruler.setMyText("1/2  ÷  1/3");
				break;
			}
			
		}else {
			// Other rows pass the caption through MathConfig.convertSymbols and hide the ruler.
			// Hiding it matters because a recycled view may still have the ruler visible from a
			// fraction row.
			holder.titleView.setText(MathConfig.convertSymbols(info.title));
			holder.ruler.setVisibility(View.INVISIBLE);
		}

		return itemView;
	}

}
