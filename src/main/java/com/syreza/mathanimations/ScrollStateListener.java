/*
 * Keeps SnapListView.userScrolling current. Every onScroll call and every non-idle state set it to
 * true, and only the idle state clears it.
 */
package com.syreza.mathanimations;

import android.widget.AbsListView;

class ScrollStateListener implements AbsListView.OnScrollListener
{
    final SnapListView list;
    
    ScrollStateListener(SnapListView listView)
    {
        this.list = listView;
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        list.userScrolling = true;
    }
    
    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState)
    {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                //滚动停止时( 手指抬起 且 不再滚动 ) 或者 直接点击条目
                list.userScrolling = false;
                break;
        
            default:
                list.userScrolling = true;
                break;
        }
    }
}
