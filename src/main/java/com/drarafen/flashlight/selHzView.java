/*
 * A draggable layout that scrolls its content sideways with the finger and turns the scroll offset
 * into an integer passed to a listener on every move. setScreenSize and then init must run before
 * dragging, because init derives the scroll limit MaxW from the stored screen width. The listener
 * must be set before any move arrives.
 */
package com.drarafen.flashlight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class selHzView extends RelativeLayout {
    private static float screenH;
    private static float screenW;
    private float MaxW;
    private float Tx;
    private float Ty;
    private hzListener listener;

    public selHzView(Context context) {
        super(context);
    }

    public selHzView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setScreenSize(int Width, int Height) {
        screenH = Height;
        screenW = Width;
    }

    public void setListener(hzListener listener) {
        this.listener = listener;
    }

    @Override
    @SuppressLint({"WrongCall"})
    public boolean onTouchEvent(MotionEvent ev) {
        // Up is ignored.
        int action = ev.getAction();
        float cx = ev.getRawX();
        float cy = ev.getRawY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Log.d("Touch", "DOWN");
                this.Tx = cx;
                this.Ty = cy;
                break;
            case MotionEvent.ACTION_MOVE:
                // The new offset is the current scroll minus the finger's sideways travel since
                // the last event, so dragging right makes it more negative.
                float cHz = getScrollX() - (cx - this.Tx);
                Log.d("getHZ", cHz + "");
                // Clamping to the range -MaxW to 0 keeps the reported value between 2 at offset 0
                // and 20 at offset -MaxW.
                if (cHz < (-this.MaxW)) {
                    cHz = -this.MaxW;
                }
                if (cHz > 0.0f) {
                    cHz = 0.0f;
                }
                // For example, with MaxW 900 an offset of -450 gives 450 / 50 + 2 = 11.
                scrollTo((int) cHz, 0);
                // Map the scroll offset onto 18 steps, starting at 2
                this.listener.hzChange((int) (((-cHz) / (this.MaxW / 18.0f)) + 2.0f));
                // Saving the latest position makes each move measure only its change since the
                // previous event.
                this.Ty = cy;
                this.Tx = cx;
                break;
            case MotionEvent.ACTION_CANCEL:
                Log.d("Touch", "CANCEL");
                break;
        }
        invalidate();
        return true;
    }

    public static void setLayoutX(View view, int x) {
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
        margin.setMargins(x, margin.topMargin, margin.width + x, margin.bottomMargin);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
        view.setLayoutParams(layoutParams);
    }

    public void init(int width) {
        // For example, a width of 1080 with screenW 1080 gives MaxW = 1080 - 67.5 = 1012.5.
        this.MaxW = width - (0.0625f * screenW);
    }
}
