/*
 * Hosts a scrollable BoardView for one numbered slot. It records the last selection the board
 * reports through onCellSelected in static arrays indexed by that slot. The constructor builds the
 * scroll container and board, registers itself as the listener, adds the view to the layout and
 * sizes it through onStart.
 */
package com.syreza.mathanimations.scenes2;

import android.widget.FrameLayout;
import com.syreza.mathanimations.board.BoardView;
import com.syreza.mathanimations.board.CellSelectionListener;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.geometry.ScrollContainer;
import com.syreza.mathanimations.geometry.Vector2;

public class ScreenSlot extends BaseScene implements CellSelectionListener{

	//记录每个界面上次选择的点数据
	static Vector2[] positions = {new Vector2(0, 0), new Vector2(0, 0),
		new Vector2(0, 0), new Vector2(0, 0), 
		new Vector2(0, 0), new Vector2(0, 0),
		new Vector2(0, 0), new Vector2(0, 0)};
	static int[] counts = {3,3,3,3,0,0,0,0,0};
	static int[] limits = {4,4,4,4,0,0,0,0,0};
	static boolean initialized = false;
	
	ScrollContainer view;
	BoardView controller;
	int index;
	public ScreenSlot(FrameLayout gameLayout, int index){
		super(gameLayout);
		// Runs once for the class: without density scaling, the first four counts start at 1.
		if( !initialized){
			initialized = true;
			if( !MathConfig.useDensityScale ){
				for( int i=0; i<4; i++){
					counts[i] = 1;
					limits[i] = 4;
				}
			}
		}
		this.index = index;
		
		view = new ScrollContainer(MathConfig.activity);
		controller = new BoardView(view, index);
		controller.selectionListener = this;
		
		view.setContent(controller);
		gameLayout.addView(view);
		
		onStart();
	}

	@Override
	public void onCellSelected(Vector2 anchor, int maxCount, int maxMulti) {
		positions[this.index] = anchor;
		counts[this.index] = maxCount;
		limits[this.index] = maxMulti;
	}

	@Override
	public void onStart() {
		float width = MathConfig.screenWidth * 1;
		float height = MathConfig.screenHeight * 0.6f;
		// Full width and 60% of the height, centred: with screenHeight 1000, the view spans y 200
		// to 800.
		view.bounds.setBounds((MathConfig.screenWidth- width)/2,
				(MathConfig.screenHeight- height)/2,
				width, height);
	}
	
}
