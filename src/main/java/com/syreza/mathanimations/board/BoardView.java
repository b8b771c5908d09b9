/*
 * Shows a scrollable grid of arithmetic exercises for one operation code and reacts to presses on
 * it. The constructor sizes the grid from the code, stacks a BoardPainter, an outline cursor and
 * two ValueBubbles, and registers itself as the ScrollContainer's touch listener. A press start
 * runs selectAt, which records the cell, shows its label in the result bubble, moves the cursor
 * and notifies selectionListener. The release runs beginDrag, showResult, finishMove and
 * clampCursor, which swap in the value bubble beside the cell. The selected cell, centerY and
 * currentValue carry from press to release, so a release shows the most recent in-grid selection.
 */
package com.syreza.mathanimations.board;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.syreza.mathanimations.geometry.LayoutBounds;
import com.syreza.mathanimations.geometry.ScrollContainer;
import com.syreza.mathanimations.geometry.Vector2;

import java.util.Locale;

@SuppressLint("ViewConstructor")
public class BoardView extends FrameLayout implements GestureListener {
    /**
     * Cell pitch: each column is CELL_WIDTH wide including its CELL_MARGIN gap, so the grid is
     * columns times width plus one closing margin.
     */
    public static final float CELL_WIDTH = MathConfig.scale(76);
    public static final float CELL_HEIGHT = MathConfig.scale(40);

    public static final float CELL_MARGIN = MathConfig.scale(4);
    public CellSelectionListener selectionListener;

    int selectedCol;
    int selectedRow;
    Paint paint;
    // 0: multiply, 1: divide, 2: add, 3: subtract
    int operation;

    float textSize = 20;

    public final LayoutBounds touchPoint = new LayoutBounds(this);

    ScrollContainer board;

    int cellCols;

    int cellRows;

    public BoardView(ScrollContainer board, int operation) {
        super(MathConfig.activity);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        addView(new BoardPainter(this, MathConfig.activity), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        this.operation = operation;

        this.board = board;
        this.board.setMyTouchListener(this);

        // Codes 0 and 1 fall through to a 12 by 13 grid, codes 2 and 3 to 15 by 15, and any other
        // code to 13 by 13.
        switch (operation) {

            case 0:

            case 1:

                cellCols = 12;
                cellRows = 13;
                break;

            case 2:

            case 3:

                cellCols = 15;
                cellRows = 15;
                break;

            default:
                cellCols = 13;
                cellRows = 13;
                break;
        }

        setBackgroundColor(0x00000000);
        // The touch area covers the whole grid plus the trailing margin: 12 unscaled columns give
        // 12 × 76 + 4 = 916.
        touchPoint.setBounds(0, 0, CELL_WIDTH * cellCols + CELL_MARGIN, CELL_HEIGHT * cellRows + CELL_MARGIN);

        textSize = MathConfig.scale(18);

        // The cursor is one cell plus one margin in each direction, so at a cell's origin it
        // frames the painted rectangle and the gaps on both sides.
        cursorView = new OutlineView(MathConfig.rect(0, 0, CELL_WIDTH + CELL_MARGIN, CELL_HEIGHT + CELL_MARGIN));
        cursorView.setAlpha(0.8f);
        addView(cursorView);

        valueBubble = new ValueBubble(MathConfig.rect(0, 0, dp(120), dp(120)));
        addView(valueBubble);
        // Only the value bubble is sticky, so it hides itself 1.5 s after each value. The result
        // bubble stays until showResult hides it.
        valueBubble.stick();

        resultBubble = new ValueBubble(MathConfig.rect(0, 0, dp(120), dp(120)));
        addView(resultBubble);
    }

    static float dp(float n) {
        return MathConfig.scale(n);
    }

    // Operands and result of the exercise shown in the cell at (col, row).
    Cell cellAt(int operation, int col, int row) {
        // This cell is kept only for codes outside 0 to 3: its operands are col and row, and its
        // value is 0.
        Cell cell = new Cell(this, col, row);
        switch (operation) {
            case 0:
                // Worked cases for column 2, row 5: multiply gives 3 × 5 = 15, divide 15 ÷ 3 = 5,
                // add 5 + 2 = 7, subtract 7 - 2 = 5. The divisor is col + 1, which is never zero.
                cell = new Cell(this, col + 1, row);
                cell.value = (col + 1) * row;
                break;
            case 1:
                cell = new Cell(this, (col + 1) * row, col + 1);
                cell.value = row;
                break;
            case 2:
                cell = new Cell(this, row, col);
                cell.value = row + col;
                break;
            case 3:
                cell = new Cell(this, row + col, col);
                cell.value = row;
                break;
        }

        return cell;
    }

    @Override
    public void onSwipeLeft() {

    }

    @Override
    public void onDrag(float x, float y) {

    }

    int currentValue;
    OutlineView cursorView;

    ValueBubble valueBubble;
    ValueBubble resultBubble;
    boolean leftSide;
    float centerX, centerY;
    Vector2 cursorPoint;
    boolean selecting;

    void selectAt(Vector2 point) {
        selecting = true;
        // Casting truncates toward zero, so points up to one cell left of or above the grid still
        // land in column or row 0. Other points outside the grid are ignored, leaving the previous
        // selection in place.
        int col = (int) (point.x / CELL_WIDTH);
        int row = (int) (point.y / CELL_HEIGHT);
        if (col >= 0 && col < cellCols && row >= 0 && row < cellRows) {
            selectedCol = col;
            selectedRow = row;

            centerX = col * CELL_WIDTH + CELL_WIDTH / 2;
            centerY = row * CELL_HEIGHT + CELL_HEIGHT / 2;

            // The result bubble goes at 45% of the visible width when the cell is right of the
            // middle, else at 55%, measured from board.getContentOffset(). Under density scaling
            // the middle moves one cell left.
            double resultX = centerX > board.getContentOffset().x + 0.5 * board.bounds.getWidth() - (MathConfig.useDensityScale ? CELL_WIDTH : 0) ?
                board.getContentOffset().x + 0.45 * board.bounds.getWidth() :
                board.getContentOffset().x + 0.55 * board.bounds.getWidth();
            double resultY;

            // A cell lower than the visible middle minus one row moves the result bubble to 40%
            // across (density scaling) or 50%, halfway between the visible top and the cell.
            // Otherwise the bubble sits halfway between the cell and the visible bottom: offset 0,
            // height 800 and centerY 100 give 450.
            if (centerY > board.getContentOffset().y + 0.5 * board.bounds.getHeight() - CELL_HEIGHT) {
                resultX = MathConfig.useDensityScale ? board.getContentOffset().x + 0.4 * board.bounds.getWidth() : board.getContentOffset().x + 0.5 * board.bounds.getWidth();
                resultY = board.getContentOffset().y * 0.5 + centerY * 0.5;
            } else {
                resultY = (board.getContentOffset().y + board.bounds.getHeight() + centerY) / 2;
            }

            // This runs after the result bubble is placed, moving the first and last rows' centerY
            // one row inward. Only the later value-bubble placement uses it.
            if (row == 0) {
                centerY += CELL_HEIGHT;
            } else if (row == cellRows - 1) {
                centerY -= CELL_HEIGHT;
            }

            String resultString = labelFor(operation, col, row);

            // The bubbles alternate: the press shows the result label and hides the value, and the
            // release does the reverse.
            valueBubble.setVisibility(View.INVISIBLE);
            resultBubble.setShowString(resultString);
            resultBubble.position.setPosition(resultX, resultY);

            Cell cell = cellAt(operation, col, row);
            currentValue = cell.value;
            cursorView.bounds.setBounds(col * CELL_WIDTH, row * CELL_HEIGHT, cursorView.bounds.getWidth(), cursorView.bounds.getHeight());

            // Throws NullPointerException if no selectionListener is assigned before a press lands
            // in the grid.
            selectionListener.onCellSelected(board.getContentOffset(), col, row);
        }
    }

    void finishMove(boolean refresh) {
        clampCursor();
        if (leftSide) {
            // Shifts by half the amount the bubble is wider than tall, toward its side: a 160 by
            // 110 bubble moves 25.
            cursorPoint.x -= (valueBubble.position.getWidth() - valueBubble.position.getHeight()) / 2;
        } else {
            cursorPoint.x += (valueBubble.position.getWidth() - valueBubble.position.getHeight()) / 2;
        }
        valueBubble.position.setPosition(cursorPoint.x, cursorPoint.y);
    }

    boolean isSpecialCell(int col, int row) {
        return operation == 3 && (col + row == 5 || col + row == 10 || col + row == 15 || col + row == 20)   ||  (operation == 2 && (col + row == 5 || col + row == 10 || col + row == 15 || col + row == 20 )) || (operation == 0 && col + 1 == row  ||  operation == 1 && col + 1 == row);
    }

    String labelFor(int operation, int col, int row) {
        String result;
        Cell cell = cellAt(operation, col, row);
        switch (operation) {
            case 1:
                // Locale.US keeps the digits ASCII, whatever the device locale, before
                // convertSymbols runs.
                result = String.format(Locale.US, "%d ÷ %d", cell.left, cell.right);
                break;
            case 2:
                result = String.format(Locale.US, "%d + %d", cell.left, cell.right);
                break;
            case 3:
                result = String.format(Locale.US, "%d - %d", cell.left, cell.right);
                break;
            default:
                result = String.format(Locale.US, "%d × %d", cell.left, cell.right);
                break;
        }
        return MathConfig.convertSymbols(result);
    }

    @Override
    public void onSwipeRight() {

    }

    @Override
    public void onPressStart(float x, float y) {
        // Touch coordinates are view-relative; adding this view's scroll gives grid coordinates.
        Vector2 point = new Vector2(getScrollX() + x, getScrollY() + y);
        selectAt(point);
    }

    void beginDrag(Vector2 point) {
        LayoutBounds bounds = board.bounds;
        if (point.x > bounds.getWidth() / 2 + board.getContentOffset().x) {
            leftSide = false;
        } else {
            leftSide = true;
        }
        showResult(true);
    }

    void showResult(boolean animated) {
        resultBubble.setVisibility(View.INVISIBLE);
        // The value is set before finishMove, so the shift there uses the bubble's size for the
        // new text.
        valueBubble.setShowValue(currentValue);
        finishMove(animated);
    }

    @Override
    public void onPressEnd(float x, float y) {
        Vector2 point = new Vector2(getScrollX() + x, getScrollY() + y);
        beginDrag(point);
    }

    @Override
    public void onSwipeUp() {

    }

    @Override
    public void onFling(float velocityX, float velocityY) {

    }

    @Override
    public void onSwipeDown() {

    }

    // Moves the bubble position sideways, away from the visible centre.
    void clampCursor() {
        // A cell left of the visible middle pushes centerX 1.2 cells right, otherwise 1.2 cells
        // left. For a 76-wide cell that is 91.2. The shift starts from the selected column's
        // centre, so a press outside the cells does not shift it again.
        centerX = selectedCol * CELL_WIDTH + CELL_WIDTH / 2;
        if (MathConfig.useDensityScale) {
            if (centerX < board.getVisibleBounds().getX() + 0.5*board.getVisibleBounds().getWidth() - CELL_WIDTH * 0.7) {
                centerX += CELL_WIDTH * 1.2;
            } else {
                centerX -= CELL_WIDTH * 1.2;
            }
        } else {
            if (centerX < board.getVisibleBounds().getX() + 0.5*board.getVisibleBounds().getWidth()) {
                centerX += CELL_WIDTH * 1.2;
            } else {
                centerX -= CELL_WIDTH * 1.2;
            }
        }

        // leftSide is true when the shift placed the bubble left of the selected cell.
        if (centerX < selectedCol * CELL_WIDTH + CELL_WIDTH / 2) {
            leftSide = true;
        } else {
            leftSide = false;
        }
        // Half a margin aligns the point with the painted cell's inset. centerY still carries
        // selectAt's edge-row adjustment.
        cursorPoint = MathConfig.point(CELL_MARGIN / 2 + centerX, CELL_MARGIN / 2 + centerY);
    }
}
