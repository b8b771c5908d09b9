/*
 * Adds detection of a fast left-to-right drag to SnapListView. Move events add up the change in
 * GestureLayout.sumX and sumY. Once that length passes GestureLayout.swipeThreshold and the drag
 * is mostly rightward, the left-to-right callback runs once for the gesture. Every event is still
 * passed to ListView, so normal scrolling continues. The list registers itself as
 * MathConfig.currentInput.
 */
package com.syreza.mathanimations;

import android.content.Context;
import android.view.MotionEvent;

import com.syreza.mathanimations.board.GestureLayout;
import com.syreza.mathanimations.board.MathConfig;

public class SwipeListView extends SnapListView
{
    private float downX;
    private float downY;
    private float dragDx;//水平
    private float dragDy;//垂直
    Runnable leftToRightCallback;
    private boolean swipeEnabled;
    private boolean swipeActive;
    private int pointerCount;
    
    public SwipeListView( Context context )
    {
        super( context );
        swipeEnabled = true;
        swipeActive = true;
        MathConfig.currentInput = this;
    }
    
    private boolean isFastSwipe()
    {
        // Compares squared values, which avoids a square root. For example, dx 30 and dy 40 give
        // length 50.
        return dragDx * dragDx + dragDy* dragDy > GestureLayout.swipeThreshold() * GestureLayout.swipeThreshold();
    }
    
    private boolean isHorizontalSwipe()
    {
        // Adds 1 to |dy| so a purely horizontal drag never divides by zero. For example, dx 30 and
        // dy 10 give 30/11 ≈ 2.7, which counts; dx 20 and dy 10 give 1.8, which does not. Both
        // outcomes end detection for the gesture, so the value overwritten here is not used later.
        dragDy = Math.abs(dragDy)+1;
        return dragDx > 0 && (dragDx / dragDy) > 2;
    }
    
    public boolean isSwipeActive()
    {
        return this.swipeActive;
    }
    
    /**
     * Detection stays off until a down event, a pointer down or up, or a change in finger count
     * resets it.
     */
    public void markLeftToRight()
    {
        swipeEnabled = false;
        swipeActive = false;
        MathConfig.debugLog("-----leftToRight------");
    }
    
    @Override
    public boolean onTouchEvent( MotionEvent event )
    {
        int pointerCount = event.getPointerCount();
        int action = event.getAction();
        // A new gesture or a change in finger count restarts tracking. -99999 marks that there is
        // no previous point, so the next move only records a start.
        if ( action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP || pointerCount != this.pointerCount )
        {
            swipeEnabled = true;
            swipeActive = true;
            downX = -99999;
            downY = -99999;
            this.pointerCount = event.getPointerCount();
        }
        // Displacement is cleared at down and at up, so each gesture starts from zero.
        if ( action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP )
        {
            dragDx = 0;
            dragDy = 0;
        }
        if ( action == MotionEvent.ACTION_UP )
        {
            swipeEnabled = false;
        }
        if ( swipeEnabled && action == MotionEvent.ACTION_MOVE )
        {
            // After the first move sets the baseline, each move adds the change since the last
            // point. dragDx and dragDy therefore hold the total drag for the current finger count.
            if ( downX > -99999 || downY > -99999 )
            {
                final float sumX = GestureLayout.sumX( event );
                final float sumY = GestureLayout.sumY( event );
                dragDx += sumX - downX;
                dragDy += sumY - downY;
                downX = sumX;
                downY = sumY;
            }
            else
            {
                downX = GestureLayout.sumX( event );
                downY = GestureLayout.sumY( event );
            }
            if ( isFastSwipe() )
            {
                if ( isHorizontalSwipe() )
                {
                    markLeftToRight();
                    if ( leftToRightCallback != null )
                    {
                        leftToRightCallback.run();
                    }
                }
                else
                {
                    // A fast drag that is not mostly rightward ends detection for this gesture, so
                    // a vertical scroll cannot later turn into a swipe.
                    swipeEnabled = false;
                }
            }
        }
        
        return super.onTouchEvent( event );
    }
    
    public void setLeftToRightListener( Runnable callback )
    {
        leftToRightCallback = callback;
    }
}
