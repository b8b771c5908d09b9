/*
 * Runnable, posted by FormulaView's handler, that performs one blink step on its view.
 */
package com.syreza.mathanimations.geometry;

class BlinkTask implements Runnable {
    final FormulaView owner;

    BlinkTask(FormulaView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.blink();
    }
}
