/*
 * ListView that applies a requested position on the next layout pass. selectPosition stores the
 * position and requests a layout. layoutChildren then jumps near the target when that is closer
 * than the current top, and smooth-scrolls the target to the top.
 */
package com.syreza.mathanimations;

import android.content.Context;
import android.widget.ListView;

public class SnapListView extends ListView
{
    /**
     * -1 means no position is waiting to be applied.
     */
    private int pendingPosition = -1;
    boolean userScrolling;
    
    public SnapListView( Context context )
    {
        super( context );
        //配置监听
        this.setOnScrollListener(new ScrollStateListener(this));
    }
    
    public void selectPosition( int positionIdx, boolean pendingFlag )
    {
        pendingPosition = positionIdx;
        requestLayout();
    }
    
    @Override
    protected void layoutChildren()
    {
        super.layoutChildren();
        
        if(pendingPosition >=0)
        {
            final int position = pendingPosition;
            // Cleared before scrolling so the extra layoutChildren calls below do not apply it
            // again.
            pendingPosition = -1;
            
            userScrolling = true;
            
            // Example: rows 10 to 18 visible give firstVisible 11 and fullyVisibleCount 7. For
            // target 3, pos = 10 and |10-3| = 7 < |11-3| = 8, so the list jumps to 10 and then
            // smooth-scrolls the rest.
            final int firstVisible = getFirstVisiblePosition() + 1;
            final int fullyVisibleCount = getLastVisiblePosition() - firstVisible;
            int pos;
            if(position<firstVisible)
            {
                pos = position+fullyVisibleCount;
                if(pos>=getCount()) pos=getCount()-1;
                if(Math.abs(pos-position)<Math.abs(firstVisible-position))
                {
                    setSelection(pos);
                    // Lays out again so the jump is in place before the smooth scroll starts from
                    // it.
                    super.layoutChildren();
                }
            }
            else
            {
                pos = position-fullyVisibleCount;
                if(pos<0)
                    pos=0;
                if(Math.abs(pos-position)<Math.abs(firstVisible-position))
                {
                    setSelection(pos);
                    super.layoutChildren();
                }
            }
            smoothScrollToPositionFromTop( position, 0 );
        }
    }
}
