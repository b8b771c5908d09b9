/*
 * Delayed task posted by a sticky ValueBubble that undoes one show by calling hideOne.
 */
package com.syreza.mathanimations.board;

class BubbleHideTask implements Runnable {
    final ValueBubble owner;

    BubbleHideTask(ValueBubble valueBubble) {
        owner = valueBubble;
    }

    @Override
    public void run() {
        owner.hideOne();
    }
}
