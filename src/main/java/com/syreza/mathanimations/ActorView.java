/*
 * Wraps a board-level actor container in a full-screen gesture layout and publishes itself through
 * MathConfig.actorView so other code can reach it. Touches go to a RulerGestureHandler that is
 * given this view. showActor releases the old actor, clears the drag state and then selects and
 * updates the new one. The drag fields are package-visible, and isActorVisible compares currentX
 * with the next scene's step offset.
 */
package com.syreza.mathanimations;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syreza.mathanimations.board.GestureLayout;
import com.syreza.mathanimations.board.MathConfig;
import com.syreza.mathanimations.geometry.LayoutBounds;
import com.syreza.mathanimations.scenes.Transition;
import com.syreza.mathanimations.scenes2.BaseScene;

/**
 * A full-screen gesture layout holding a board ActorView that plays the chosen actor. It registers
 * itself as MathConfig.actorView.
 */
public class ActorView extends GestureLayout
{
    public boolean actorSelected;
    public TextView subtitleView;
    float dragTotalX;
    ValueAnimator moveAnimator;
    boolean dragging;
    float dragOffset;
    float currentX;
    float dragTotalY;
    com.syreza.mathanimations.board.ActorView actorContainer;
    
    public ActorView(Context context)
    {
        super(context);
        // Set before any child is created, so the static reference exists for everything that runs
        // after this line.
        MathConfig.actorView = this;
        Log.d("debug", "--- ActorActivity.onCreate ---");
        //全屏
        setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        
        //创建动画容器
        this.actorContainer = new com.syreza.mathanimations.board.ActorView(this, new LayoutBounds(0, 0, 0, 0));
        addView(this.actorContainer, new FrameLayout.LayoutParams(-1, -1));
        //设置背景
        actorContainer.setBackgroundResource(R.drawable.bg);
        
        setMyTouchListener(new RulerGestureHandler(this));
    }
    
    float absolute(float x)
    {
        return Math.abs(x);
    }
    
    public void showActor(int index)
    {
        try
        {
            // The current actor is released before the index changes, and the drag state is
            // cleared so the new actor starts from x 0.
            this.actorContainer.releaseActor();
            resetDragOffset();
            setActor(index);
            this.actorContainer.getTotalTime();
            this.actorContainer.updateActor(50, 0);
            // The final update with 0 and 0 sets the state left on screen. Any exception is
            // printed and swallowed, which can leave the old actor already released.
            this.actorContainer.updateActor(0, 0);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
    void cancelMove()
    {
        // Null until a move animation has been created; only an animation that is running is
        // cancelled.
        if (moveAnimator != null && moveAnimator.isRunning())
        {
            moveAnimator.cancel();
        }
    }
    
    public void setDragOffset(float p1)
    {
        this.dragOffset = p1;
    }
    
    public void resetDragOffset()
    {
        // Clears currentX along with the offset, because isActorVisible reads currentX.
        dragOffset = 0f;
        currentX = 0f;
    }
    
    public boolean canDrag()
    {
        // Always answers false.
        return false;
    }
    
    /**
     * Visible unless a current scene exists and currentX is more than 100 left of the scene length.
     * Example: a length of 500 gives 400 visible and 399 not.
     */
    public boolean isActorVisible()
    {
        boolean flag = true;
        Transition tc = this.actorContainer.getCurrentActor();
        if(tc!=null)
        {
            BaseScene s = tc.getNext();
            if(s!=null)
            {
                float x = s.step.offset;
                if(!(currentX >= x - 100))
                {
                    flag = false;
                }
            }
        }
        return flag;
    }
    
    public void setActor(int p1)
    {
        // The index is passed straight to the container with no range check here.
        actorContainer.setActorIdx(p1);
    }
}
