/*
 * Builds a Transition that shows one AngleSumScene from v1, v2 and a point made from the average
 * of v1 and v3, where v3 comes from rotatePoint with -60. initShapes runs before the scene is
 * passed to begin, with a null first argument.
 */
package com.syreza.mathanimations.scenes;

import com.syreza.mathanimations.scenes2.AngleSumScene;
import com.syreza.mathanimations.board.ActorView;
import com.syreza.mathanimations.shapes.Geometry;
import com.syreza.mathanimations.geometry.Vector2;

public class ArcScene extends Transition {

    public ArcScene(ActorView host) {
        super(host);
        Vector2 v1 = createPoint(60, 130);
        Vector2 v2 = createPoint(260, v1.y);
        Vector2 v3 = Geometry.rotatePoint(v1, v2, -60);

        // 求2个线段中点的坐标
        Vector2 v4 = createPoint((v3.x + v1.x) / 2, (v3.y + v1.y) / 2);
        AngleSumScene as1 = new AngleSumScene(container.container, v1, v2, v4);
        as1.initShapes();

        begin(null, as1);


    }
}
