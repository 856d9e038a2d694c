package com.soltania.dev.faenote.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal hue bar. Touching it picks the hue under the finger (full saturation and value)
 * and reports it as HSV. saveViewType() keeps the current pick; setViewType() goes back to the
 * kept one, dropping a pick that was not confirmed.
 */
public class ColorPickerView extends View {

    public interface OnColorChangedListener {
        void onColorChanged(float[] hsv);
    }

    private static final int[] HUES = {
            0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFF0000
    };

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Hue in [0, 360), or -1 while nothing is picked. */
    private float mHue = -1f;
    private float mSavedHue = -1f;
    private OnColorChangedListener mListener;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMarkPaint.setStyle(Paint.Style.STROKE);
        mMarkPaint.setColor(Color.WHITE);
        mMarkPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        mListener = listener;
    }

    /** Keeps the current pick as the one to come back to. */
    public void saveViewType() {
        mSavedHue = mHue;
    }

    /** Shows the kept pick again. */
    public void setViewType() {
        mHue = mSavedHue;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mBarPaint.setShader(new LinearGradient(0, 0, Math.max(w, 1), 0, HUES, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(0, 0, w, h, mBarPaint);
        if (mHue >= 0) {
            float x = mHue / 360f * w;
            float half = mMarkPaint.getStrokeWidth() * 2;
            canvas.drawRect(x - half, 1, x + half, h - 1, mMarkPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int w = getWidth();
        if (!isEnabled() || w <= 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // fall through
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float x = Math.max(0f, Math.min(event.getX(), w));
                mHue = Math.min(x / w * 360f, 359.9f);
                invalidate();
                if (mListener != null) {
                    mListener.onColorChanged(new float[]{mHue, 1f, 1f});
                }
                return true;
            default:
                return true;
        }
    }
}
