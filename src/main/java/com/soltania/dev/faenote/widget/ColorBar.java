/*
 * Draws a horizontal gradient through eight fixed colours with a round thumb the user drags along
 * it, and reports the colour under the thumb. onSizeChanged derives the bar and thumb geometry
 * from the view size, onTouchEvent moves and clamps the thumb and switches to seek mode, and
 * onDraw then samples the colour with getCurrentColor, paints the thumb in it and notifies the
 * listener. setOffset places the thumb from code and samples the colour straight away.
 */
package com.soltania.dev.faenote.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class ColorBar extends View {

    /**
     * 颜色板的高度
     **/
    private int barHeight = 30;
    /**
     * 颜色板的起始x坐标
     **/
    private int barStartX;
    /**
     * 颜色板的起始y坐标
     **/
    private int barStartY;
    /**
     * 滑块尺寸
     **/
    private int thumbRadius = barHeight;
    /**
     * 滑块颜色
     **/
    private int currentColor;
    /**
     * 颜色板的宽度
     **/
    private int barWidth;
    /**
     * 滑块的偏移量
     **/
    private int currentThumbOffset = thumbRadius;

    /**
     * 颜色变化监听器
     **/
    ColorChangeListener colorChangeListener;
    Paint thumbPaint = new Paint();
    /**
     * 定义几个常见的颜色
     **/
    private final static int COLORS[] = new int[]{0xFFFF0000, 0xFFFF00FF,
            0xFF0000FF, 0xFF00FFFF, 0xFF00FF00, 0xFFFFFF00, 0xFFFFFFFF,
            0xFF000000};

    /**
     * 重绘一次颜色
     */
    private final static int STATUS_INIT = 0;
    /**
     * 重绘滑块
     */
    private final static int STATUS_SEEK = 1;
    /**
     * 状态标志
     **/
    private int status;

    public ColorBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentColor = COLORS[0];
        status = STATUS_INIT;
        // 设置画笔抗锯齿
        thumbPaint.setDither(true);
        thumbPaint.setAntiAlias(true);
        invalidate();
    }

    /**
     * 设置绘制的颜色板的高度
     */
    public void setHeight(int height) {
        // Both values are replaced from the view height the next time onSizeChanged runs.
        this.barHeight = height / 2;
        thumbRadius = barHeight;
    }

    /**
     * 在尺寸发生改变的时候进行回调
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Geometry for a 400 x 40 view: thumb radius 20, bar height 20, bar width 360 from x 20 to
        // 380, and bar top at y 10, so the bar sits vertically centred and the thumb can overhang
        // both ends by its radius.
        this.thumbRadius = h / 2;
        this.barHeight = h / 2;
        this.barWidth = w - 2 * thumbRadius;
        this.barStartX = thumbRadius;
        this.barStartY = h / 2 - barHeight / 2;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 设置颜色变化监听器
     */
    public void setOnColorChangerListener(ColorChangeListener
                                                  changListener) {
        colorChangeListener = changListener;
    }

    /**
     * 画颜色板
     */
    private void drawBar(Canvas canvas) {
        Paint paint = new Paint();
        // 设置画笔抗锯齿
        paint.setAntiAlias(true);
        paint.setDither(true);
        // positions is null, so the colours are spaced evenly along the bar's horizontal midline;
        // CLAMP repeats the end colours outside that span.
        LinearGradient shader = new LinearGradient(barStartX, barStartY + barHeight / 2f, barStartX + barWidth, barStartY + barHeight / 2f, COLORS, null, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        RectF rectF = new RectF(barStartX, barStartY, barStartX + barWidth, barStartY + barHeight);
        canvas.drawRoundRect(rectF, 20, 20, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 移动到绘出的位置
                currentThumbOffset = (int) (event.getX());
                // 限制滑块在颜色板范围内
                if (currentThumbOffset <= thumbRadius) {
                    currentThumbOffset = thumbRadius;
                }
                if (currentThumbOffset >= barWidth + thumbRadius) {
                    currentThumbOffset = barWidth + thumbRadius;
                }
                // Only a touch switches status to seek, which makes later draws sample the colour
                // and call the listener.
                status = STATUS_SEEK;
                break;
            case MotionEvent.ACTION_MOVE:
                // 移动到绘出的位置
                currentThumbOffset = (int) (event.getX());
                if (currentThumbOffset <= thumbRadius) {
                    currentThumbOffset = thumbRadius;
                }
                if (currentThumbOffset >= barWidth + thumbRadius) {
                    currentThumbOffset = barWidth + thumbRadius;
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // Runs for every action, including up; only the rectangle around the thumb's new position
        // is redrawn.
        invalidate(currentThumbOffset - thumbRadius, barStartY + barHeight / 2 - thumbRadius, currentThumbOffset + thumbRadius, barStartY + barHeight / 2 + thumbRadius);
        return true;
    }

    public int getOffset() {
        return currentThumbOffset;
    }

    /**
     * The offset is taken as given, not clamped like a touch, and status is left unchanged, so in
     * the initial state the thumb is drawn in the new colour without calling the listener.
     */
    public void setOffset(int offset) {
        currentThumbOffset = offset;
        // 根据当前的位置计算颜色
        currentColor = getCurrentColor();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        switch (status) {
            case STATUS_INIT:
                // 画颜色条
                drawBar(canvas);
                // 画滑块
                drawThumb(canvas);
                break;
            // The listener fires on every redraw in this state, not only when the colour actually
            // changes.
            case STATUS_SEEK:
                // 画颜色条
                drawBar(canvas);
                // 根据当前的位置计算颜色
                currentColor = getCurrentColor();
                // 画滑块
                drawThumb(canvas);
                // 调用颜色变化监听器
                if (null != colorChangeListener) {
                    colorChangeListener.colorChange(currentColor);
                }
                break;
        }
        super.onDraw(canvas);
    }

    /**
     * 颜色变化监听器接口
     */
    public interface ColorChangeListener {
        void colorChange(int color);
    }

    /**
     * 取两个值之间的一个值
     *
     * @param start      起始值
     * @param end        结束值
     * @param fullLength 整段长度
     * @param length     当前位置在段内的长度
     */
    private int ave(int start, int end, int fullLength,
                    int length) {
        // Linear interpolation with integer division, which truncates toward zero; for 255 to 0 at
        // length 50 of 100 it gives 255 + (-255 * 50) / 100 = 128. The caller returns early when
        // fullLength would be zero.
        return start + (end - start) * length / fullLength;
    }

    /**
     * 绘制滑块
     */
    private void drawThumb(Canvas canvas) {
        thumbPaint.setColor(currentColor);
        canvas.drawOval(getThumbRect(), thumbPaint);
    }

    /**
     * 计算滑块绘出的范围
     */
    private RectF getThumbRect() {
        return new RectF(currentThumbOffset - thumbRadius, barStartY + barHeight / 2 - thumbRadius, currentThumbOffset + thumbRadius, barStartY + barHeight / 2 + thumbRadius);
    }

    /**
     * 获取滑块当前的位置颜色
     */
    private int getCurrentColor() {
        // 颜色条总共COLORS.length -1 段，scale表示每一段的绘制尺寸大小
        int scale = barWidth / (COLORS.length - 1);
        // Before layout the bar has no width, so the colour stays as it is.
        if (scale == 0) {
            return currentColor;
        }
        // 偏移量
        int unit = (currentThumbOffset - thumbRadius);
        // 当前滑块位于第几个颜色上
        int position = unit / scale;
        Log.e("colorbar", "position:" + position);
        // average is the distance into segment number position. With barWidth 700 there are seven
        // segments of 100 pixels; offset 170 with radius 20 gives unit 150, so position 1 and
        // average 50, and each channel is interpolated halfway from the second colour to the
        // third, for example red from 255 to 0 gives 128.
        int average = unit % scale;
        // Because scale is rounded down, seven segments may cover slightly less than barWidth, and
        // any unit past them takes the last colour; with barWidth 703 and scale 100, units 700 to
        // 703 return it.
        if (position >= COLORS.length - 1) {
            return COLORS[COLORS.length - 1];
        } else {
            int color0 = COLORS[position];
            int color1 = COLORS[position + 1];
            int a = ave(Color.alpha(color0), Color.alpha(color1), scale, average);
            int r = ave(Color.red(color0), Color.red(color1), scale, average);
            int g = ave(Color.green(color0), Color.green(color1), scale, average);
            int b = ave(Color.blue(color0), Color.blue(color1), scale, average);
            return Color.argb(a, r, g, b);
        }
    }
}
