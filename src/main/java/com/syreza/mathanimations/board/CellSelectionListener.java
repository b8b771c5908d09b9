package com.syreza.mathanimations.board;

import com.syreza.mathanimations.geometry.Vector2;

public interface CellSelectionListener {
    /**
     * Called only for cells inside the grid, with board.getContentOffset() at that moment.
     */
    void onCellSelected(Vector2 point, int col, int row);
}
