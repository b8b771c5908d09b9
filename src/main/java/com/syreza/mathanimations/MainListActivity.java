/*
 * This activity starts the app. It reads the screen size into MathConfig, loads a string table
 * chosen by locale, derives number-format flags from that table, and stacks a swipe list, an
 * off-screen ActorView, a side MenuPanel and a header overlay in one FrameLayout. animatePanel and
 * animateFade drive two lazily created, reused ValueAnimators whose update listeners move the
 * panels. MathConfig.showGrid records which state is showing: animatePanel picks its direction
 * from it, and the back key uses it to decide whether to return or leave.
 */
package com.syreza.mathanimations;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.board.MathUtils;
import com.syreza.mathanimations.board.MenuPanel;
import com.syreza.mathanimations.geometry.Callback;
import com.syreza.mathanimations.geometry.PressableImageView;
import com.syreza.mathanimations.geometry.SoundPlayer;
import com.syreza.mathanimations.geometry.StringTable;

import java.util.Locale;

public class MainListActivity extends Activity
{
    public final boolean pendingFlag = false;
    public boolean keyboardShown;
    /**
     * Created once by initPanelAnimator and reused for every panel slide; its values reach the
     * views through PanelSlideUpdateListener.
     */
    ValueAnimator panelAnimator;
    ValueAnimator dismissAnimator;
    public ActorView actorView;
    public MenuPanel sidePanel;
    public ImageView progressIcon;//箭头位置
    /**
     * 54 row labels. onCreate fills each one with its own index as text, "0" through "53", before
     * they go to MenuAdapter.
     */
    private final String[] itemLabels = new String[54];
    SwipeListView listView;
    TextView titleText;
    
    /**
     * Views are added in this order: top bar, bottom bar, title, menu button, help button, arrow.
     * Later views draw above earlier ones. Every size goes through MathConfig.scale and every
     * position is a translation from the top-left corner. topBarHeight is used as the distance the
     * bars are shifted, and statusBarHeight as their height.
     */
    public static HeaderViews buildHeader(Activity activity, FrameLayout root)
    {
        HeaderViews views = new HeaderViews();
        int topBarHeight = MathConfig.scale(15);
        int statusBarHeight = MathConfig.scale(58);
        
        //上顶部
        ImageView topBar = new ImageView(activity);
        topBar.setImageResource(R.drawable.barup);
        root.addView(topBar, new FrameLayout.LayoutParams(-1, statusBarHeight));
        // Moves the top bar up by topBarHeight, so part of its image sits above the top edge of
        // the screen.
        topBar.setTranslationY(-topBarHeight);
        views.topBarView = topBar;
        
        // 底部
        ImageView bottomBar = new ImageView(activity);
        bottomBar.setImageResource(R.drawable.bardown);
        root.addView(bottomBar, new FrameLayout.LayoutParams(-1, statusBarHeight));
        // The bottom bar's lower edge ends topBarHeight below the screen. If scale returned 58 and
        // 15 on a 1000-pixel screen, y = 1000 - 58 + 15 = 957 and the bar reaches 1015.
        bottomBar.setTranslationY(MathConfig.screenHeight - statusBarHeight + topBarHeight);
        
        // 标题栏
        TextView titleText = new TextView(activity);
        root.addView(titleText, new FrameLayout.LayoutParams(-1, MathConfig.scale(36)));
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextSize(MathConfig.scale(16));
        titleText.setTextColor(0xffefefef);
        views.titleView = titleText;
        
        // 菜单按钮
        PressableImageView menuButton = new PressableImageView(activity);
        menuButton.setImageUp(R.drawable.menu);
        menuButton.setImageDown(R.drawable.menu_);
        root.addView(menuButton, new FrameLayout.LayoutParams(MathConfig.scale(38), MathConfig.scale(34)));
        menuButton.setTranslationX(MathConfig.scale(0));
        menuButton.setTranslationY(MathConfig.scale(0));
        views.menuButton = menuButton;
        
        // 帮助按钮
        PressableImageView helpButton = new PressableImageView(activity);
        helpButton.setImageUp(R.drawable.helpsmall);
        int helpWidth = MathConfig.scale(35);
        int helpHeight = MathConfig.scale(30);
        root.addView(helpButton, new FrameLayout.LayoutParams(helpWidth, helpHeight));
        // Right-aligns the help button: x = screenWidth - helpWidth.
        helpButton.setTranslationX(MathConfig.screenWidth - helpWidth);
        helpButton.setTranslationY(MathConfig.scale(2));
        views.helpButton = helpButton;
        
        // 箭头
        int iconSize = (int) MathConfig.scale(30.000002f);
        ImageView iconView = new ImageView(activity);
        iconView.setImageResource(R.drawable.hbc);
        root.addView(iconView, new FrameLayout.LayoutParams((int) MathConfig.scale(68.4f), iconSize));
        iconView.setAlpha(0.88f);
        // With y = screenHeight - iconSize + 1, the arrow's bottom sits one pixel below the screen
        // edge; its x is changed later by updateProgressOffset.
        iconView.setTranslationY(MathConfig.screenHeight - iconSize + 1);
        views.bottomBarView = iconView;
        return views;
    }
    
    /**
     * screenWidth and screenHeight must be set before the list height, the bar positions and the
     * help button position are computed. On failure a stack trace is printed and both keep their
     * previous values.
     */
    private void readScreenSize()
    {
        try
        {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            MathConfig.screenWidth = dm.widthPixels;
            MathConfig.screenHeight = dm.heightPixels;
            Log.d("debug", "exampledev-------"  + MathConfig.screenWidth + "----" + MathConfig.screenHeight );
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
    private void initPanelAnimator()
    {
        // Built only on the first call, so the update listener is attached once.
        if (panelAnimator == null)
        {
            panelAnimator = ValueAnimator.ofFloat( 0f, 1f );
            panelAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            panelAnimator.addUpdateListener(new PanelSlideUpdateListener(this));
        }
    }
    
    private void initDismissAnimator()
    {
        // Same lazy creation as the panel animator, with a vertical update listener.
        if (dismissAnimator == null)
        {
            dismissAnimator = ValueAnimator.ofFloat( 0f, 1f );
            dismissAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            dismissAnimator.addUpdateListener(new PanelVerticalUpdateListener(this));
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        readScreenSize();//读取手机屏幕像素尺寸
        // PrefsStore opens its file through MathConfig.activity in its static initializer. This
        // must therefore be set before the first PrefsStore use, which is the first-login check
        // below.
        MathConfig.activity = this;
        MathConfig.mainActivity = this;
        // A re-created activity (e.g. after a language change) starts on the list, whatever the
        // last one showed.
        MathConfig.showGrid = false;
        
        try
        {  
            for (int itemIndex = 0; itemIndex < itemLabels.length; itemIndex ++)
            {
                itemLabels[itemIndex] = (itemIndex) + "";
            }
            //加载语言
            String language = Locale.getDefault().getLanguage().toLowerCase(Locale.US);//当前语言
            String country = Locale.getDefault().getCountry().toLowerCase(Locale.US);//国家
            MathConfig.debugLog("Language: " + language + "  ---   " + country);
            // Chinese loads the tw table when the country is "tw" and the zh_rcn table for any
            // other country.
            if ("zh".equals(language))
            {
                if(country.equals("tw"))
                {
                    StringTable.load(this, R.raw.tw);
                }
                else
                {
                    StringTable.load(this, R.raw.zh_rcn);
                }
            }
            else if ("da".equals(language))
            {
                StringTable.load(this, R.raw.da);
            }
            else if ("de".equals(language))
            {
                StringTable.load(this, R.raw.de);
            }
            else if ("el".equals(language))
            {
                StringTable.load(this, R.raw.el);
            }
            else if ("es".equals(language))
            {
                StringTable.load(this, R.raw.es);
            }
            else if ("fi".equals(language))
            {
                StringTable.load(this, R.raw.fi);
            }
            else if ("fr".equals(language))
            {
                StringTable.load(this, R.raw.fr);
            }
            else if ("it".equals(language))
            {
                StringTable.load(this, R.raw.it);
            }
            else if ("ja".equals(language))
            {
                StringTable.load(this, R.raw.ja);
            }
            else if ("ko".equals(language))
            {
                StringTable.load(this, R.raw.ko);
            }
            else if ("nb".equals(language))
            {
                StringTable.load(this, R.raw.nb);
            }
            else if ("nl".equals(language))
            {
                StringTable.load(this, R.raw.nl);
            }
            else if ("pt".equals(language))
            {
                StringTable.load(this, R.raw.pt);
            }
            else if ("ru".equals(language))
            {
                StringTable.load(this, R.raw.ru);
            }
            else if ("sv".equals(language))
            {
                StringTable.load(this, R.raw.sv);
            }
            else if ("tr".equals(language))
            {
                StringTable.load(this, R.raw.tr);
            }
            else if ( ! ( country.equals("au") || country.equals("gb") ))
            {
                //en
                StringTable.load(this, R.raw.en);
            }
            else
            {
                //uk
                StringTable.load(this, R.raw.uk);
            }
            //判断语言，取得小数点、乘法
            MathConfig.commaDecimal = ",".equals(StringTable.lookup("."));
            MathConfig.customTimes = ! ("\u00d7".equals(StringTable.lookup("\u00d7")));//判断乘法
            MathConfig.autoPlay = ":".equals(StringTable.lookup("\u00f7"));//判断除法
            MathConfig.symbolsEnabled = true;
            // Reset to false first, so a re-created activity does not keep values from an earlier
            // table.
            MathConfig.reversedRows = false;
            MathConfig.shiftedLayout = false;
            // reversedRows is set only with comma decimals and when "german_mul_mode" looks up to
            // something other than its own key. shiftedLayout follows the same rule with
            // "norweigian_mul_mode".
            if(MathConfig.commaDecimal && ! ("german_mul_mode".equals(StringTable.lookup("german_mul_mode")) ) )
            {
                MathConfig.reversedRows = true;
            }
            if(MathConfig.commaDecimal && ! ("norweigian_mul_mode".equals(StringTable.lookup("norweigian_mul_mode")) ) )
            {
                MathConfig.shiftedLayout = true;
            }
            
            //顶级容器
            FrameLayout rootView = new FrameLayout(MainListActivity.this);
            // Children of this root stack in the order they are added: list, actorView, sidePanel,
            // then the header views on top.
            setContentView(rootView, new FrameLayout.LayoutParams(-1, -1)); //整个页面背景
            
            //附加列表
            listView = new SwipeListView(MainListActivity.this);
            listView.setBackgroundResource(R.drawable.bg);
            // The list is scale(60) shorter than the screen and is moved down by scale(30) below,
            // leaving room for the header and the arrow.
            rootView.addView(listView, new FrameLayout.LayoutParams(-1, MathConfig.screenHeight - MathConfig.scale(60)));
            
            //里面的滚动区域
            MenuAdapter adapter = new MenuAdapter(MainListActivity.this, itemLabels);
            listView.setAdapter(adapter);
            listView.setTranslationY(MathConfig.scale(30));        //列表整体下移
            listView.setDividerHeight(4);                   //每行的边高
            listView.setDivider(getResources().getDrawable(R.drawable.divider));
            // A fully transparent selector hides the default row highlight.
            listView.setSelector( new ColorDrawable( 0x00000000 ) );
            
            listView.setOnItemClickListener(new MainListItemClickListener(this));
            // SwipeListView runs this task when its touch handling detects a fast left-to-right
            // drag.
            listView.setLeftToRightListener(new DeferredRefreshTask(this));
            
            SoundPlayer.getInstance();
            actorView = new ActorView(MainListActivity.this);
            rootView.addView(actorView, new FrameLayout.LayoutParams(-1, -1));
            // The actor view starts one screen width to the right, off screen, already showing
            // actor 0.
            actorView.setTranslationX(MathConfig.screenWidth);
            actorView.showActor(0);
            
            sidePanel = new MenuPanel(MainListActivity.this);
            MathConfig.menuPanel = sidePanel;
            rootView.addView(sidePanel, new FrameLayout.LayoutParams(-1,-1) );
            
            //创建页面头、底部
            HeaderViews header = buildHeader(MainListActivity.this, rootView);
            titleText = header.titleView;
            // One TextView serves as both the activity title and the actor view's subtitle, so
            // text set through either one replaces the other.
            actorView.subtitleView = header.titleView;//公式列表里面元素的标题
            
            progressIcon = header.bottomBarView;
            
            titleText.setText(StringTable.lookup("math_master"));
            // The title is refitted to half the screen width after its text is set.
            refreshTitleSize();
            
            header.menuButton.setMyClickListener(new ClearSelectionClickListener(this));
            header.helpButton.setMyClickListener(new PlayClickListener(this));
        }
        catch (Exception e)
        {
            // A failure anywhere in setup is printed and logged. The activity keeps whatever views
            // were added before the failure, and the first-login check below still runs.
            e.printStackTrace();
            MathConfig.debugLog(e.toString());
        }
        
        //判断是否第一次登陆
        if(!PrefsStore.getBoolean( "firstLogIn"))
        {
            MathConfig.compactMode = true;
            TextView textView = new TextView(MainListActivity.this);
            textView.setText(StringTable.lookup("tutor"));
            textView.setTextSize(MathConfig.scale(16));
            textView.setGravity(Gravity.CENTER);
            new AlertDialog.Builder(MainListActivity.this).setView(textView).
            setPositiveButton(StringTable.lookup("ok"), new FirstLoginDialogListener(this)).show();
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean rc = true;
        
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
            {
                //先关闭侧滑菜单
                if (sidePanel.isOpen())
                {
                    sidePanel.showPanel(null);
                }
                else if (MathConfig.showGrid)
                {
                    MathConfig.mainActivity.animatePanel(null);
                }
                else
                {
                    rc = super.onKeyDown(keyCode, event);
                }
            }
            
            break;
            case KeyEvent.KEYCODE_MENU:
            {
                sidePanel.toggleWith(null);
            }
            
            break;
            default:
                rc = super.onKeyDown(keyCode, event);
        }
        
        return rc;
    }
    
    public void showDownloadDialog()
    {
        TextView textView = new TextView(this);
        textView.setText(StringTable.lookup("downloadfullversion"));
        textView.setTextSize(MathConfig.scale(16));
        textView.setGravity(Gravity.CENTER);
        
        new AlertDialog.Builder(this).setView(textView).setPositiveButton(StringTable.lookup("ok"), new NoOpDialogClickListener(this)).show();
    }
    
    /**
     * Maps value/maxValue onto the space left beside the arrow. For example, value 250, maxValue
     * 1000, screenWidth 1080 and icon width 120 give 0.25 × 960 = 240.
     */
    public void updateProgressOffset(float value, float maxValue)
    {
        if (progressIcon != null && maxValue > 0.0f)
        {
            int width = progressIcon.getWidth();
            float offset;
            if (maxValue > 0.0f)
            {
                offset = value / maxValue;//滚动进度
            }
            else
            {
                offset = 0.0f;//没有移动
            }
            float translationX = offset * (MathConfig.screenWidth-width);
            progressIcon.setTranslationX( translationX );
        }
        else
        {
            // A maxValue of zero or less puts the arrow back at x 0.
            progressIcon.setTranslationX( 0 );
        }
    }
    
    /**
     * Clears keep-screen-on every time it is called. A call is ignored while a slide is running.
     * The direction is read from showGrid at the start: set runs -1 to 0, clear runs 0 to -1. The
     * callback reaches ModeToggleAnimatorListener with the run.
     */
    public void animatePanel(Callback callback)
    {
        MathConfig.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initPanelAnimator();
        initDismissAnimator();
        
        if (!panelAnimator.isRunning())
        {
            if (MathConfig.showGrid)
            {
                panelAnimator.setFloatValues(-1f, 0);
            }
            else
            {
                panelAnimator.setFloatValues(0, -1f);
            }
            
            if (!MathConfig.showGrid)
            {
                // When leaving the list, the actor view's vertical shift is cleared before the
                // slide starts.
                MathConfig.actorView.setTranslationY(0);
            }
            
            panelAnimator.addListener(new ModeToggleAnimatorListener(this, callback));
            panelAnimator.setDuration(450);
            panelAnimator.start();
        }
    }
    
    /**
     * Converts the symbols in the current title text and fits its size to half the screen width,
     * starting from scale(16). The size is written before the text. A failure is printed and
     * leaves the title unchanged.
     */
    public void refreshTitleSize()
    {
        try
        {
            String s = MathConfig.convertSymbols(new StringBuffer("" + titleText.getText()).toString());
            float size = MathUtils.fitTextSize(s, (float) MathConfig.screenWidth * 0.50f, MathConfig.scale(16));
            titleText.setTextSize(size);
            titleText.setText(s);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    public void selectListItem(int position)
    {
        MathConfig.debugLog("changeButtonIdx0: " + position);
        // SnapListView applies the position on its next layout pass, not at once.
        listView.selectPosition(position, true);
    }
    
    /**
     * Starts only when neither animator is running. It always runs the dismiss animator from 0 to
     * -1 and hands the callback to CallbackAnimatorListener.
     */
    public void animateFade(Callback callback)
    {
        initPanelAnimator();
        initDismissAnimator();
        if(!panelAnimator.isRunning() && ! dismissAnimator.isRunning() )
        {
            dismissAnimator.setFloatValues(0, -1f);
            dismissAnimator.addListener(new CallbackAnimatorListener(this, callback));
            dismissAnimator.setDuration(450);
            dismissAnimator.start();
        }
    }
    
    /**
     * Needs MathConfig.currentPad to be set. It hides the pad's badge and input button and
     * releases its actor, then shows the actor view and runs animatePanel with a callback that
     * carries p1.
     */
    void showActor(long p1)
    {          
        MathConfig.currentPad.hotBadge.setVisibility( View.INVISIBLE );
        MathConfig.currentPad.inputButton.setVisibility( View.INVISIBLE );
        MathConfig.currentPad.releaseActor();
        MathConfig.actorView.setVisibility(View.VISIBLE);
        animatePanel(new SelectItemCallback(this, p1));
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
    }
    
}
