/*
 * Slide-in menu panel that holds eight image slots in a grid over a backdrop. Showing and hiding
 * both go through animateSlide, which reuses one ValueAnimator: SlideUpdateListener moves the
 * panel on each frame, and a fresh SlideEndListener sets the final visibility and runs the
 * caller's callback. The slideLeft flag, set by showSlideIn or showSlideOut, decides whether the
 * move is vertical or horizontal, and open records the state. Taps on a slot go through openItem,
 * taps elsewhere on the panel toggle it, and left and up swipes toggle it vertically or
 * horizontally.
 */
package com.syreza.mathanimations.board;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.syreza.mathanimations.MainListActivity;
import com.syreza.mathanimations.R;
import com.syreza.mathanimations.geometry.Callback;
import com.syreza.mathanimations.geometry.ColorUtil;
import com.syreza.mathanimations.geometry.LayoutBounds;
import com.syreza.mathanimations.geometry.PressableImageView;

@SuppressLint("ViewConstructor")
public class MenuPanel extends PressableImageView implements GestureListener{

	public final static int margin = MathConfig.scale(50);
	static boolean initialized = false;
	MenuItemView backdrop;
	MenuItemView itemContainer;
	final int screenWidth = MathConfig.screenWidth;
	final int screenHeight = MathConfig.screenHeight;
	/**
	 * ItemAction identifies a tapped slot by comparing the view against this array.
	 */
	final PressableImageView[] slots = new PressableImageView[8];
	/**
	 * True selects a vertical slide in animateSlide. It is set by showSlideIn and showSlideOut and
	 * kept for later showPanel calls.
	 */
	boolean slideLeft = true;
	/**
	 * Direction of the current slide, read by SlideUpdateListener on every frame.
	 */
	boolean slideVertical = true;
	/**
	 * Changed only by setHidden2, and the constructor ends hidden, so it starts out false.
	 */
	private boolean open = true;

	ValueAnimator animator;
	public MenuPanel(MainListActivity context) {
		super(context);
		setBackgroundColor(ColorUtil.packColor(0.0, 0.0, 0.0, 0.03333299979567528));
		backdrop = new MenuItemView(getContext(),MathConfig.rect(0, 0, MathConfig.screenWidth, MathConfig.screenHeight));
		addView(backdrop);
		itemContainer = new MenuItemView(getContext(),MathConfig.rect(0, 0, screenWidth, screenHeight));
		itemContainer.setBackgroundColor(ColorUtil.packColor(0.91015625, 0.90234375, 0.90625, 1.0));
		addView(itemContainer);
		int icon1 = R.drawable.t1;
		// The icons for slots 1, 4 and 5 depend on MathConfig flags, and the slot order set here
		// is what ItemAction maps to list positions.
		int icon2 = MathConfig.isAddOnRight()?R.drawable.r_t2:R.drawable.t2;
		int icon3 = R.drawable.t3;
		int icon4 = R.drawable.t5;
		int icon5 = MathConfig.isAddOnRight()?R.drawable.r_t4:MathConfig.commaDecimal?R.drawable.d_t4:R.drawable.t4;
		int icon6 = MathConfig.customTimes?R.drawable.g_t7:R.drawable.t7;
		int icon7 = R.drawable.t6;
		int icon8 = R.drawable.t8;
		slots[0] = createItem(icon1);
		slots[1] = createItem(icon2);
		slots[2] = createItem(icon3);
		slots[3] = createItem(icon4);			
		slots[4] = createItem(icon5);
		slots[5] = createItem(icon6);
		slots[6] = createItem(icon7);
		slots[7] = createItem(icon8);
		layoutItems();
		itemContainer.setMyTouchListener(MenuPanel.this);
		backdrop.setMyTouchListener(MenuPanel.this);
		this.setMyTouchListener(MenuPanel.this);
		// The same listener goes on the container, the backdrop and the panel itself, so a tap
		// anywhere off a slot toggles the panel.
		View.OnClickListener menuClickListener = new MenuClickListener(this);
		itemContainer.setMyClickListener(menuClickListener);
		backdrop.setMyClickListener(menuClickListener);
		this.setMyClickListener(menuClickListener);
		// The panel starts invisible with open false, so the first showPanel slides it in.
		setHidden2(true);
	}

	PressableImageView createItem(int drawableResourceId){
		MenuItemView iv;
		// The bounds are set in the constructor and again below, and layoutItems later moves each
		// item to its grid cell.
		iv = new MenuItemView(getContext(),new LayoutBounds(margin, 0, MathConfig.scale(139), MathConfig.scale(91)));
		iv.setImageUp(drawableResourceId);
		iv.bounds.setBounds(margin, 0, MathConfig.scale(139), MathConfig.scale(91));
		itemContainer.addView(iv);
		iv.setMyClickListener(new ItemClickListener(this));
		iv.setMyTouchListener(MenuPanel.this);
		return iv;
	}	
	
	@Override
	public void onSwipeLeft() {
		showSlideIn(null);
	}

	@Override
	public void onSwipeUp() {
		showSlideOut(null);
	}

	/**
	 * With the grid shown, the item selection is passed through the activity's panel animation
	 * when the slide ends; otherwise the selection runs straight after the slide.
	 */
	void openItem(View v){
		ItemAction pa2 = new ItemAction(this,v);
		ItemChainAction pa1 = new ItemChainAction(this,pa2);
		if(!MathConfig.showGrid){
			showPanel(pa2);
		}else{
			showPanel(pa1);
		}		
	}

	/**
	 * 显示或隐藏面板。
	 */
	public void showPanel(Callback action) {
		// There is no open or closed argument, because animateSlide decides from isOpen, so each
		// call toggles the panel; slideLeft true means a vertical move.
		if(slideLeft){
			animateSlide(action,true,false);
		}else{
			animateSlide(action,false,false);
		}
	}

	@Override
	public void onDrag(float dx, float dy) {
	}

	@Override
	public void onSwipeRight() {
	}

	@Override
	public void onSwipeDown() {
	}

	@Override
	public void onPressStart(float x, float y) {
	}

	@Override
	public void onPressEnd(float x, float y) {
	}

	/**
	 * getter。
	 */
	public boolean isAnimating(){
		// Requires the animator, which initAnimator creates on first use.
		return animator.isRunning();
	}

	/**
	 * getter。
	 */
	public boolean isOpen() {
		return open;
	}
	
	/**
	 * 布局各菜单项。
	 */
	void layoutItems(){
		float topMargin = MathConfig.scale(33);
		float betweenMargin = MathConfig.scale(3);
		backdrop.bounds.copyFrom(MathConfig.rect(0,0,screenWidth,screenHeight));
		float itemWidth = MathConfig.scale(143);
		float itemHeight = MathConfig.scale(98);
		int columns,rows;
		// Portrait uses 2 columns by 4 rows, and landscape uses 3 by 3 with one cell left empty.
		// In portrait, slot 3 lands in column 1, row 1, at centre (1.5 * itemWidth + margin +
		// betweenMargin, 1.5 * itemHeight + topMargin).
		if(screenWidth<screenHeight){
			columns = 2;
			rows = 4;
		}else{
			columns = 3;
			rows = 3;
		}
		for(int i=0;i<8;i++){
			PressableImageView button = slots[i];
			if(button!=null){
				float centerX = (i%columns+0.5f) * itemWidth;
				float centerY = (i/columns+0.5f) * itemHeight;
				centerX += margin + betweenMargin;
				centerY += topMargin;
				button.bounds.setPositionFrom(MathConfig.point(centerX, centerY));
			}
		}
		// The container runs from -margin across all columns plus a small padding, and down
		// through all rows below topMargin.
		this.itemContainer.bounds.setBounds(-margin,0,columns*itemWidth+betweenMargin+MathConfig.scale(4)+margin,
				rows*itemHeight+topMargin+MathConfig.scale(2));
	}

	/**
	 * 以垂直方向滑动显示或隐藏。
	 */
	public void showSlideIn(Callback action) {
		slideLeft = true;
		showPanel(action);
	}

	/**
	 * 以水平方向滑动显示或隐藏。
	 */
	public void showSlideOut(Callback action) {
		slideLeft = false;
		showPanel(action);
	}

	/**
	 * 结束当前正在运行的动画等。
	 */
	void cancelAnimation() {
		if(animator!=null&&animator.isRunning()){
			animator.cancel();
		}		
	}

	/**
	 * 初始化用于实施动画的动画器。
	 */
	void initAnimator() {
		// The animator is created once and reused; the update listener is attached only here,
		// while end listeners are added for each slide.
		if(animator==null){
			animator = ValueAnimator.ofFloat(0,1);
			animator.setInterpolator(new DecelerateInterpolator());
			SlideUpdateListener listener = new SlideUpdateListener(this);
			animator.addUpdateListener(listener);
		}
	}
	/**
	 * 面板显示时先隐藏面板，然后切换输入界面。
	 */
	public void closeOrBack(){
		// When open, the panel slides shut first and ToggleAction runs at the end; when closed, it
		// runs at once.
		Callback toggleCallback = new ToggleAction(this);
		if(isOpen()){
			showPanel(toggleCallback);
		}else{
			toggleCallback.invoke();
		}
	}

	/**
	 * 转入或转出。
	 */
	public void toggleWith(Callback callback) {
		// Closing keeps the current direction, while opening always uses the vertical slide
		// through showSlideIn.
		if(isOpen()){
			showPanel(callback);
		}else{
			showSlideIn(callback);
		}
	}

	/**
	 * 在动画结束后，实现隐藏或显示。
	 */
	void setHidden2(boolean hidden) {
		open = !hidden;
		setVisibility(hidden?View.INVISIBLE:View.VISIBLE);
	}

	/**
	 * 实施动画。
	 * @param action 动画结束后的回调。
	 * @param slideVertical 是否垂直滚动。
	 * @param slideUp 未使用。
	 */
	void animateSlide(final Callback action,boolean slideVertical,boolean slideUp) {
		initAnimator();
		// A request made while a slide is running is ignored entirely, and its action never runs.
		if(!isAnimating()){
			cancelAnimation();			
			this.slideVertical = slideVertical;
			// Captured before the slide starts: true means the panel is closing, and
			// SlideEndListener will hide it.
			boolean slideHide = isOpen();
			//已打开则滑出，否则滑入。
			if(isOpen()){
				// Going from 0 to -1 moves the panel one screen up or left out of view, and -1 to
				// 0 brings it back.
				animator.setFloatValues(0, -1);
			}else{
				animator.setFloatValues(-1, 0);
			}
			// The panel is made visible for both directions, so a closing panel stays drawn until
			// the end listener hides it.
			this.setHidden2(false);
			final boolean finalOpen = slideHide;
			// Each slide adds its own end listener, which removes itself when done so the shared
			// animator does not build up listeners.
			animator.addListener(new SlideEndListener(this,finalOpen,action));
			animator.start();
		}
	}
}
