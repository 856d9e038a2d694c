/*
 * Turns raw touches into two kinds of reports to an OnGestureListener: pinch steps (a scale factor
 * about a focus point) and one-finger drag steps (dx, dy). Every event goes first to a
 * ScaleGestureDetector. A drag starts only once the active pointer moves past the touch slop, and
 * it is not reported while a pinch is in progress. The active pointer id and last position persist
 * between events; when the dragging finger lifts, another finger takes over without a jump.
 */
package com.soltania.dev.faenote.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

/**
 * Turns touches into pinch scaling about a focus point and one-finger drags, reported to an
 * OnGestureListener as per-event steps. Flings are not reported.
 */
public class ScaleDragDetector {
    private final ScaleGestureDetector mScaleDetector;
    private final OnGestureListener mListener;
    /**
     * The distance, in pixels, a finger must move before its movement counts as a drag.
     */
    private final float mTouchSlop;
    /**
     * An id rather than an index, because indices shift as other fingers go down or up.
     */
    private int mActivePointerId = MotionEvent.INVALID_POINTER_ID;
    private float mLastTouchX;
    private float mLastTouchY;
    private boolean mIsDragging;

    public ScaleDragDetector(Context context, OnGestureListener listener) {
        mListener = listener;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                // Returning false leaves the detector's reference span unchanged, so the next
                // factor is measured from the older span.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
                    return false;
                }
                // The factor is relative to the previous step. For example, 1.05 means 5% larger
                // since the last event.
                mListener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public boolean isScaling() {
        return mScaleDetector.isInProgress();
    }

    public boolean isDragging() {
        return mIsDragging;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        // The scale detector sees the event first, so isScaling() below already reflects this
        // event.
        mScaleDetector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only the first finger down drives drags.
                mActivePointerId = ev.getPointerId(0);
                mLastTouchX = ev.getX();
                mLastTouchY = ev.getY();
                mIsDragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(mActivePointerId);
                // A negative index means the tracked pointer is absent from this event, for
                // example after ACTION_UP reset it.
                if (index < 0) {
                    break;
                }
                float x = ev.getX(index);
                float y = ev.getY(index);
                float dx = x - mLastTouchX;
                float dy = y - mLastTouchY;
                if (!mIsDragging) {
                    // Once the slop is crossed, dragging stays true until up or cancel. With a
                    // slop of 8 and a move of (6, 8), hypot gives 10, so the whole (6, 8) is
                    // reported at once.
                    mIsDragging = Math.hypot(dx, dy) >= mTouchSlop;
                }
                // A pinch moves the page through its focus point, so its pointers do not also drag.
                if (mIsDragging && !isScaling()) {
                    // The last position advances only when a step is reported, so movement below
                    // the slop accumulates from the down point.
                    mListener.onDrag(dx, dy);
                    mLastTouchX = x;
                    mLastTouchY = y;
                } else if (isScaling()) {
                    // Following the finger during a pinch keeps the first drag after the pinch
                    // from jumping.
                    mLastTouchX = x;
                    mLastTouchY = y;
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // The finger that drags lifted: the other one takes over.
                int pointerIndex = ev.getActionIndex();
                if (ev.getPointerId(pointerIndex) == mActivePointerId) {
                    // Example: with two fingers, lifting index 0 hands over to index 1. With more
                    // than two, only index 0 or 1 is ever chosen.
                    int newIndex = pointerIndex == 0 ? 1 : 0;
                    mActivePointerId = ev.getPointerId(newIndex);
                    mLastTouchX = ev.getX(newIndex);
                    mLastTouchY = ev.getY(newIndex);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mActivePointerId = MotionEvent.INVALID_POINTER_ID;
                // Resets so the next gesture must cross the slop again.
                mIsDragging = false;
                break;
        }
        // Every event is consumed, so the view keeps receiving the rest of the gesture.
        return true;
    }
}
