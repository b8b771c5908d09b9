/*
 * Draws the exercise grid for the owning BoardView, which adds it as a full-size child. onDraw
 * makes two passes over every column and row: the first fills each cell rectangle, and the second
 * draws each cell's label centred in it. Both passes share the board's Paint, so the colour, style
 * and text settings left by one pass carry into the next.
 */
package com.syreza.mathanimations.board;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

class BoardPainter extends View  {
    final BoardView board;


    Rect cellRect = new Rect();

    public BoardPainter(BoardView boardView, Context context) {
        super(context);
        board = boardView;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The table is indexed by column only, so every cell in a column shares a fill. The
        // entries hold no alpha byte; the else branch ORs it in.
        int[] cellColors = new int[] {
                0x92A16E, 0x5A8FBF, 0x8C6494, 0x567F59, 0x834841, 0x4B7DAF, 0x567F59,
                0x8C6494, 0x567F59, 0x92A16E, 0x567F59, 0x92A16E, 0x567F59, 0x8C6494,
                0x92A16E, 0x92A16E, 0x5A8FBF, 0x8C6494, 0x567F59, 0x834841, 0x4B7DAF,
                0x567F59, 0x8C6494, 0x567F59, 0x92A16E, 0x567F59, 0x92A16E, 0x567F59,
                0x8C6494, 0x92A16E, 0x92A16E
        };


        for (int col = 0; col < board.cellCols; col++) {
            for (int row = 0; row < board.cellRows; row++) {
                if (board.isSpecialCell( col, row)) {
                    board. paint.setColor(0xFFFFFFFF);
                } else {
                    int alpha = 0xFF000000;
                    board.paint.setColor(alpha | cellColors[col]);
                }
                // A cell starts one margin in from its column and row origin and ends at the next
                // origin, leaving a margin-wide gap between neighbours. With an unscaled width of
                // 76 and margin 4, column 2 spans x 156 to 228.
                float x = col * BoardView.CELL_WIDTH + BoardView.CELL_MARGIN, y = row * BoardView.CELL_HEIGHT + BoardView.CELL_MARGIN;
                board.paint.setStyle(Paint.Style.FILL);
                cellRect.set((int) x, (int) y, (int) (x + BoardView.CELL_WIDTH - BoardView.CELL_MARGIN), (int) (y + BoardView.CELL_HEIGHT - BoardView.CELL_MARGIN));
                canvas.drawRect(cellRect, board.paint);
            }
        }

        // Labels are black, replacing the last fill colour left on the shared Paint.
        board.paint.setColor(0xFF000000);

        board.paint.setTextSize(board.textSize);
        board.paint.setTextAlign(Paint.Align.CENTER);

        for (int col = 0; col < board.cellCols; col++) {
            for (int row = 0; row < board.cellRows; row++) {
                float x = col * BoardView.CELL_WIDTH + BoardView.CELL_MARGIN, y = row * BoardView.CELL_HEIGHT + BoardView.CELL_MARGIN;
                // This is the centre of the filled rectangle: for column 2 above, 156 + 72 / 2 =
                // 192.
                float x1 = x + (BoardView.CELL_WIDTH - BoardView.CELL_MARGIN) / 2, y1 = y + (BoardView.CELL_HEIGHT - BoardView.CELL_MARGIN) / 2;
                String resultString = board.labelFor(board.operation, col, row);
                MathUtils.drawCenteredText(canvas, board.paint, x1, y1, resultString);
            }
        }
    }
}
