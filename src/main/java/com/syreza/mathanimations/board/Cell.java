/*
 * Holds an exercise's two operands; BoardView.cellAt sets value afterwards.
 */
package com.syreza.mathanimations.board;

class Cell {
    final BoardView owner;
    int left, right, value;

    Cell(BoardView boardView, int col, int row) {

        owner = boardView;
        left = col;
        right = row;
    }
}
