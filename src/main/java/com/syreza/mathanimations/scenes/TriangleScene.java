/*
 * Builds a Transition showing one TriangleScene2 from two base points and a point made from the
 * average of v1 and a rotated v3. A mode digit read when keyboard input has ended picks shifts for
 * the start, the middle point and the end. Mode 0 sets all three to zero. mode is static, so it
 * keeps its last value.
 */
package com.syreza.mathanimations.scenes;

import com.syreza.mathanimations.scenes2.TriangleScene2;
import com.syreza.mathanimations.board.ActorView;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.shapes.Geometry;
import com.syreza.mathanimations.geometry.Vector2;

public class TriangleScene extends Transition {

    public TriangleScene(ActorView host) {
        super(host);
        float midShift = 90;
        float endShift = -100;
        if (MathConfig.keyboard.getInputEnd()) {
            mode = MathConfig.keyboard.nextDigit();
            MathConfig.keyboard.reset();
        } else {
            mode = 0;
        }
        float startShift;
        // Mode 1 shifts start by 90, middle by -100 and end by -100. Any other nonzero mode shifts
        // start by 10, middle by 90 and end by -100.
        if (mode != 0) {
            if (mode == 1) {
                startShift = 90;
                midShift = -100;
            } else {
                startShift = 10;
            }
        } else {
            endShift = 0;
            midShift = 0;
            startShift = 0;
        }

        Vector2 v1 = createPoint(30 + startShift, 120);
        Vector2 v2 = createPoint(startShift + 230, v1.y);
        Vector2 v3 = Geometry.rotatePoint(v1, v2, -60);
        // 求2个线段中点的坐标
        Vector2 v4 = createPoint(midShift + (v3.x + v1.x) / 2, (v3.y + v1.y) / 2);
        // endShift is applied after v3 and v4 are computed, so it moves only v2, for example by
        // -100 in modes 1 and 2.
        v2.x += endShift;
        begin(null, new TriangleScene2(container.container, v1, v2, v4));
        markReady();
    }
    static int mode = 0;

}
