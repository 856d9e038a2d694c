/*
 * Keeps an off-screen bitmap that callers draw into through getCanvas and getPaint, and onDraw
 * copies that bitmap onto the view at the origin. setBitmapSize has to run before drawing, since
 * until then the canvas has no bitmap and onDraw falls back to the default view drawing. clear
 * wipes the bitmap to transparent, and destroy clears and recycles it and drops the canvas and
 * paint. Size changes are forwarded to an optional listener, which can use them to size the cache.
 */
package com.soltania.dev.faenote.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.soltania.dev.faenote.util.Logger;

import java.lang.ref.SoftReference;

/**
 * 画笔工具
 *
 */
public class DrawView extends View {

    private static final String TAG = DrawView.class.getSimpleName();
    /**
     * 画笔View的尺寸大小改变监听器
     */
    private OnSizeChangeListener mOnSizeChangeListener;
    /**
     * 笔刷
     */
    private Paint mPaint;
    // 内部创建的画布Cache
    public Bitmap mBitmap;
    public Canvas mCanvas;
    /* 画布cache尺寸 */
    private int mBmpWidth = 0, mBmpHeight = 0;
    // 笔刷颜色
    private int mPaintColor = 0xFFFF0000;
    // 笔刷宽
    private int mLineWidth = 3;

    public DrawView(Context context) {
        super(context);
        // 初始化
        initDraw(context);
    }

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 初始化
        initDraw(context);
    }

    public DrawView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDraw(context);
    }

    /**
     * 初始化画笔相关属性
     */
    public void initDraw(Context context) {
        // 绘制工具
        mCanvas = new Canvas();
        mPaint = new Paint();

        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        // SRC mode makes drawn pixels replace the bitmap's pixels, alpha included, rather than
        // blending over them.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        mPaint.setColor(Color.BLACK);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStyle(Paint.Style.FILL);

        invalidate();
    }

    /**
     * 设置画笔View的尺寸大小改变监听器
     */
    public void setOnSizeChangeListener(OnSizeChangeListener l) {
        mOnSizeChangeListener = l;
    }

    /**
     * 画笔视图View的尺寸大小改变回调函数，可重写
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mOnSizeChangeListener != null) {
            // The listener is the hook for resizing the cache; the view itself never calls
            // setBitmapSize.
            mOnSizeChangeListener.onSizeChange(w, h, oldw, oldh);
        }
    }

    /**
     * 将画笔cache画到屏幕上
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // A null bitmap means setBitmapSize has not yet created one or destroy has run.
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, 0, 0, null);
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * 设置内部的绘图cache的尺寸大小，建议页面View初始化时设置，或者绘图前设置
     */
    public void setBitmapSize(int width, int height) {
        // Non-positive sizes and the current size are ignored, so repeated calls with an unchanged
        // size keep what has been drawn; a real change recycles the old bitmap, so its drawing is
        // lost and the new one starts blank.
        if (width <= 0 || height <= 0) {
            return;
        }
        if (width == mBmpWidth && height == mBmpHeight)
            return;
        mBmpWidth = width;
        mBmpHeight = height;
        Logger.d(TAG, "setCacheSize:w=" + mBmpWidth + ",h=" + mBmpHeight);

        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }

        Bitmap bmp = Bitmap.createBitmap(mBmpWidth, mBmpHeight, Bitmap.Config.ARGB_8888);
        SoftReference<Bitmap> bmpWrefence = new SoftReference<>(bmp);
        mBitmap = bmpWrefence.get();
        // Binding the new bitmap to the existing canvas means callers that already hold the canvas
        // from getCanvas draw into it without fetching it again.
        mCanvas.setBitmap(mBitmap);
        invalidate();
    }

    /**
     * 返回画布
     */
    public Canvas getCanvas() {
        return mCanvas;
    }

    public Paint getPaint() {
        return mPaint;
    }

    /**
     * 设置笔刷颜色
     */
    public void setPaintColor(int color) {
        mPaintColor = color;
        mPaint.setColor(color);
    }

    public int getPaintColor() {
        return mPaintColor;
    }

    /**
     * 设置笔刷宽度
     */
    public void setLineWidth(int w) {
        mLineWidth = w;
        mPaint.setStrokeWidth(w);
    }

    public int getLineWidth() {
        return mLineWidth;
    }

    /**
     * 销毁资源
     */
    public void destroy() {
        // The cache is cleared while its bitmap still lives, then freed. Afterwards mPaint and
        // mCanvas are null, so getPaint, setPaintColor and setLineWidth cannot be used on this view.
        clear();
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
        mPaint = null;
        mCanvas = null;
    }

    /**
     * 清屏
     */
    public void clear() {
        // After destroy the canvas is null, so clearing becomes a no-op.
        if (mCanvas != null) {
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // CLEAR mode sets every pixel of the bitmap to fully transparent, whatever the paint
            // colour.
            mCanvas.drawPaint(paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            invalidate();
        }
    }

    /**
     * View尺寸大小发生改变监听器
     *
     */
    public interface OnSizeChangeListener {
        /**
         * Old sizes arrive as doubles; onSizeChanged passes its ints, which widen without loss.
         */
        public void onSizeChange(int w, int h, double oldw, double oldh);
    }
}
