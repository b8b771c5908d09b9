/*
 * Builds a single-scene Transition that shows a SceneAnimation over three points made from a fixed
 * base segment. When keyboard input has ended, a mode digit is read from the keyboard and the
 * keyboard is reset. That digit picks a horizontal shift and an offset pair passed to the scene.
 * Otherwise mode is 0 and nothing is shifted. mode is static, so it keeps its value until the next
 * such scene is built.
 */
package com.syreza.mathanimations.scenes;

import com.syreza.mathanimations.scenes2.SceneAnimation;
import com.syreza.mathanimations.board.ActorView;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.shapes.Geometry;
import com.syreza.mathanimations.geometry.Vector2;

public class AngleScene extends Transition {


    public AngleScene(ActorView host) {
        super(host);

        float shift = 65;
        float deltaY = 0;

        if (MathConfig.keyboard.getInputEnd()) {
            mode = MathConfig.keyboard.nextDigit();
            MathConfig.keyboard.reset();
        } else {
            mode = 0;
        }
        float deltaX;
        // Mode 1 gives shift 65 and offsets (-65, -50). Any other nonzero mode gives shift -14 and
        // offsets (90, -70). Mode 0 gives all zeros.
        if (mode != 0) {
            if (mode == 1) {
                deltaX = -65;
                deltaY = -50;
            } else {
                deltaX = 90;
                deltaY = -70;
                shift = -14;
            }
        } else {
            deltaX = 0;
            shift = 0;
        }


        Vector2 v1 = createPoint(30, 120);
        Vector2 v2 = createPoint(150, v1.y);
        Vector2 v3 = Geometry.rotatePoint(v1, v2, -60);
        // 求2个线段中点的坐标
        Vector2 v4 = createPoint((v3.x + v1.x) / 2, (v3.y + v1.y) / 2 - 10);


        // The shift moves v1, v2 and v4 but not v3, which only served to place v4. In mode 1, for
        // example, each of the three x values grows by 65.
        v1.x += shift;
        v2.x += shift;
        v4.x += shift;

        begin(null, new SceneAnimation(container.container, v1, v2, v4, deltaX, deltaY));


        markReady();
    }
    static int mode = 0;
}
