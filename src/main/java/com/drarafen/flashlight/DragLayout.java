/*
 * A RelativeLayout that slides its own content up and down by scrolling it between two resting
 * offsets. MinY is 0, with the content at its top, and MaxY is negative, which shifts the content
 * down so only a strip stays on screen. A press in the handle strip starts a drag, each move
 * scrolls the content with the finger within [MaxY, MinY], and each release snaps to the other
 * resting offset. The owner calls setScreen, then init once the view has a height, and adsHasShow
 * when a banner appears to shorten the downward travel.
 */
package com.drarafen.flashlight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

@SuppressLint("WrongCall")
public class DragLayout extends RelativeLayout {
    /**
     * These are static, so setScreen on any instance sets them for all instances. They must be set
     * before init or the first touch, since every bound and the handle test scale with them.
     */
    private static float screenW;
    private static float screenH;
    private float Mx;
    private float My;
    private float Tx;
    private float Ty;
    
    private long startTime;
    private long finishTime;
    private long curTime;
    
    private float MaxY = 0;
    private float MinY;
    private float sourceY = 0;
    private float TargetY = 0;
    
    private float curY = 0;
    
    private boolean touchAble = true;
    
    private Interpolation interpo;
    private boolean Up = false;
    private boolean iniShow = false;
    private boolean adsShow = false;
    private float mAdsHeight = 100;
    private float viewHeight = this.getHeight();
    
	public DragLayout(Context context) {
		super(context);
	}
	
	public DragLayout(Context context, AttributeSet attrs)  {
		super(context, attrs);
		
	}
	
	public void setTouchable(boolean flag) {
		touchAble = flag;
	}

	public boolean onTouchEvent(MotionEvent event) {
		boolean consumed = true;
		int action = event.getAction();
		
		float x = event.getRawX();
		float y = event.getRawY();
		
		switch (action) {
		case MotionEvent.ACTION_DOWN:
	        Log.d("Touch","DOWN");
	        
	        // Example with a 960 by 960 screen and scrollY -905: the handle is x in (320, 640) and
	        // y in (905, 985) of this view, the strip at the top of the shifted content. A DOWN
	        // outside it returns false, so Android sends no further events of that gesture to this
	        // view.
	        float cx = event.getX();
	        float cy = event.getY();
	        Log.d("cx, cy",""+cx+", "+cy);
	        Log.d("scroolDown",""+getScrollY());
	        
	        // only the middle third of the top strip acts as the drag handle
	        if (cx>screenW/3.0F && cx<screenW/3.0F*2.0F && cy<screenH*(1.0F/12.0F)-getScrollY() 
	        		&& cy>-getScrollY() && touchAble) {
	        	Tx = x;
	        	Ty = y;
	        	curY = this.getBottom();
	        }
	        else
	        	consumed = false;
	        
			break;
		case MotionEvent.ACTION_UP:
			Log.d("Touch","UP");
			
			curY = this.getBottom();
	        TargetY = curY + y - Ty;
			
			startTime = System.currentTimeMillis();
			
		  
			// Each release snaps to the opposite end from the last one, whatever the drag
			// direction. Up is true while the content rests at MinY; init sets it for the end it starts at.
			if (Up) {
				Up = false;
				TargetY = MaxY;
				
				interpo = Interpolation.circleOut;
		        finishTime = startTime + 800;
		        scrollTo(0, (int)MaxY);
			}
			else {
				Up = true;
				interpo = Interpolation.elasticOut;
				TargetY = MinY;
		        finishTime = startTime + 500;
		        scrollTo(0, (int)MinY);
				
			}
			
			break;
		case MotionEvent.ACTION_CANCEL:
			Log.d("Touch","CANCEL");
			break;
		case MotionEvent.ACTION_MOVE:
			
	        // Ty moves only after the finger has gone more than 10 px, so small steps add up until
	        // they pass the threshold instead of being dropped.
	        float py = y - Ty;
	        if (Math.abs(py)>10.0F) {
	        	
	        	sourceY = this.getBottom();
	        	// Dragging the finger 50 px down lowers scrollY by 50, so the content follows the
	        	// finger. The result is then clamped between MaxY (the lowest content position)
	        	// and MinY (0).
	        	TargetY = getScrollY() - (y - Ty);
	
	        	if (TargetY < MaxY)
	        		TargetY = MaxY;
	        	if (TargetY > MinY)
	        		TargetY = MinY;
	        	
	
				startTime = System.currentTimeMillis();
		        finishTime = startTime + 10;
	        	Tx = x;
	        	Ty = y;
	        	interpo = Interpolation.linear;
	        	Log.d("scrollY",""+TargetY);
	        	scrollTo(0, (int)TargetY);
	        	
	        }
			
			Log.d("scroll", ""+ "x"+getScrollX()+", "+getScrollY());
	         
	        break;
		default:
	        break;
		}
	
		if (consumed)
			invalidate();
		
		return consumed;
	}
	
	public void adsHasShow(float height) {
		if (!adsShow) {
			mAdsHeight = height;
			// The jump to the new MaxY happens only when the content is not resting at 0, so an
			// open layout stays open. The adsShow flag makes the whole update run once.
			if (Math.abs(getScrollY()) > 1) {
				MaxY = -getHeight() + screenH*(5.5F/96.0F) + mAdsHeight;
        		scrollTo(0,(int)MaxY);
			}
			
			interpo = Interpolation.linear;
			MinY = 0;
			MaxY = -0.42708334f*screenH;
			// Example with screenH 960, height 960 and a 100 px ad: MaxY = -960 + 55 + 100 = -805,
			// which is 100 px less travel than the -905 used without an ad.
			MaxY = -getHeight() + screenH*(5.5F/96.0F) + mAdsHeight;
			

			adsShow = true;
		}
	}
	
	/**
	 * Needs a measured height, since getHeight() is 0 before layout, and MainActivity calls it
	 * from a pre-draw listener. setTop true rests the content at 0 and sets Up, so the next
	 * release drops it to MaxY. False does the reverse.
	 */
	public void init(boolean setTop) {
		
		My = screenH * 0.8020833f;
		MaxY = -0.5208333f*screenH;
		MaxY = -getHeight() + screenH*(1.0F/12.0F);
		
		if (adsShow) {
			MaxY = - getHeight() + screenH*(5.5F/96.0F) + mAdsHeight;
		}
		else {
			MaxY = - getHeight() + screenH*(5.5F/96.0F);
		}
		
		
		Log.d("sd","init");
		MinY = 0;
		if (setTop) {
			TargetY = MinY;
		}
		else {
			TargetY = MaxY;
		}
		Up = setTop;
		
		scrollTo(0,(int)TargetY);
		startTime = System.currentTimeMillis();
        finishTime = startTime ;
        curY = 0;
        sourceY = 0;
		iniShow = true;
		interpo = Interpolation.linear;
		invalidate();
	}
    
	/**
	 * Also makes the view visible, so it appears once sizes are known.
	 */
	public  void setScreen(int screenw, int screenh) {
    	screenW = screenw;
    	screenH = screenh;
    	
    	this.setVisibility(View.VISIBLE);
    }
	
}
