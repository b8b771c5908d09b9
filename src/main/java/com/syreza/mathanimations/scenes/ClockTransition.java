/*
 * Builds a two-scene geometry transition whose variant comes from a keyboard digit. 1 gives right
 * triangles, 2 gives area diagrams, and any other value, or no finished input, gives triangles. In
 * each variant a left scene made with 0.1f and a right one made with 1.0f go to begin; the right
 * one first gets extra edges or lines. The transition is then marked ready and the left scene is
 * stopped.
 */
package com.syreza.mathanimations.scenes;

import com.syreza.mathanimations.board.ActorView;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.geometry.Vector2;
import com.syreza.mathanimations.scenes2.AreaDiagramScene;
import com.syreza.mathanimations.scenes2.RightTriangleScene;
import com.syreza.mathanimations.scenes2.TriangleScene;

public class ClockTransition extends Transition {
	/**
	 * Static, so the last chosen variant stays visible to every instance until the next
	 * constructor overwrites it.
	 */
	static int mode = 0;
	public ClockTransition(ActorView host) {
		super(host);
		float screenWidth = 320;
		float width = 150;
		
		
		float excess = screenWidth - width;
		// Centers a 150-wide figure on a 320-wide screen: (320 - 150) / 2 = 85.
		float offset = excess  / 2;
		
		
		if (MathConfig.keyboard.getInputEnd()) {
			
			// Only one digit is read, and the keyboard is reset right after.
			mode = MathConfig.keyboard.nextDigit();
	  
	 		MathConfig.keyboard.reset();
		} else {
			// With no value entered, the first variant shows.
			mode = 0 ;
		}

		if (mode == 1) {
			RightTriangleScene left = new RightTriangleScene(container.container, createSpot(offset, 30), 100, 100 - 20, 0.1f);
			left.onEnter();
			RightTriangleScene right = new RightTriangleScene(container.container, createSpot(offset, 30), 100, 100 - 20, 1.0f);
			right.addExtraEdges();
			begin(left, right);
			markReady();
			left.stop();
		}
		else if (mode ==2) {
			AreaDiagramScene left = new AreaDiagramScene(container.container, createSpot(offset, 30), width, width - 20, 0.1f);
			left.onReset();
			AreaDiagramScene right = new AreaDiagramScene(container.container, createSpot(offset, 30), width, width - 20, 1.0f);
			right.addExtraEdges();
			begin(left, right);
			markReady();
			left.stop();

		}else {
			
			
			TriangleScene left = new TriangleScene(container.container, createSpot(offset - 10, 30), width + 20, width - 20, 0.1f);
			left.onHide();
			TriangleScene right = new TriangleScene(container.container, createSpot(offset - 10, 30), width + 20, width - 20, 1.0f);
			right.initExtraLines();
			begin(left, right);
			markReady();
			left.stop();
		
		}
	}
	 public static Vector2 createSpot(float x1, float y1) {
	 	
	 	return MathConfig.point( x1,  y1 );
	 }
}
