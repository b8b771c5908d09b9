/*
 * Moves a FlyingBadge horizontally as the move animation's progress t runs from 0 to 1.
 */
package com.syreza.mathanimations.board;

import com.syreza.mathanimations.geometry.FloatListener;
import com.syreza.mathanimations.geometry.Vector2;

class PositionUpdater implements FloatListener {
    final ShowListener owner;

    PositionUpdater(ShowListener showListener, FlyingBadge self, Vector2 initialPoint, Vector2 targetPoint) {

        this.owner = showListener;
        this.self = self;
        this.initialPoint = initialPoint;
        this.targetPoint = targetPoint;
    }

    private final FlyingBadge self;
    private final Vector2 initialPoint;
    private final Vector2 targetPoint;

    @Override
    public void onUpdate(float t) {
        // x is targetPoint.x at t = 0 and initialPoint.x at t = 1, so a target of 500 with offset
        // 100 gives 450 halfway; y stays fixed.
        self.position.setPosition(initialPoint.x * t + targetPoint.x * (1 - t), initialPoint.y);
    }
}
