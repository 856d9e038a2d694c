/*
 * A RelativeLayout whose touch interception can be switched on, letting it take every touch event
 * away from its children; while switched off it intercepts exactly as a plain RelativeLayout
 * would.
 */
package com.soltania.dev.faenote.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class InterceptTouchLayout extends RelativeLayout {


    private boolean mEnableIntercept = false;

    public InterceptTouchLayout(Context context) {
        super(context);
    }

    public InterceptTouchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptTouchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isEnableIntercept() {
        return mEnableIntercept;
    }

    public void setEnableIntercept(boolean enableIntercept) {
        this.mEnableIntercept = enableIntercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true routes the gesture to this layout's own onTouchEvent; the flag starts
        // false, so children get touches by default.
        if (mEnableIntercept) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
