/*
 * Runs a bottom-anchored settings dialog with rows for pen colour, pen width and eraser size.
 * onCreate inflates the layout, looks up every row, preselects the first width and first eraser
 * size, then attaches one shared click listener. A click on a width or eraser row highlights that
 * row alone through the select helpers and reports its zero-based index to the matching callback
 * if one has been registered. Callers can also move the highlight by index with the public
 * setters, which notify nobody, and show() resizes the window each time the dialog appears.
 */
package com.soltania.dev.faenote.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.soltania.dev.faenote.R;

public class PersonalDialog extends AlertDialog {

    private AlertDialog personalDialog;
    private View contentView;
    private AlertDialog.Builder builder;
    private Context mContext;
    private RelativeLayout mRlColor;
    private RelativeLayout mRlColorBlack;
    private RelativeLayout mRlColorBrown;
    private RelativeLayout mRlColorPurple;
    private RelativeLayout mRlColorBlue;
    private RelativeLayout mRLColorGreen;
    private RelativeLayout mRlColorYellow;
    private RelativeLayout mRlColorOrange;
    private RelativeLayout mRlColorRed;

    private RelativeLayout mRlFontWidth;
    private RelativeLayout mRlFontWidth1;
    private RelativeLayout mRlFontWidth2;
    private RelativeLayout mRlFontWidth3;
    private RelativeLayout mRlFontWidth4;
    private RelativeLayout mRlFOntWidth5;


    private RelativeLayout mRlEraserSize;
    private RelativeLayout mRlEraserSize1;
    private RelativeLayout mRlEraserSize2;
    private RelativeLayout mRlEraserSize3;

    private ImageView mIvColor;
    private ImageView mIvColorBlack;
    private ImageView mIvColorYellow;
    private ImageView mIvColorBlue;
    private ImageView mIvColorOrange;
    private ImageView mIvColorBrown;
    private ImageView mIvColorGreen;
    private ImageView mIvColorPurple;

    private ImageView mIvFontWidth;
    private ImageView mIvFontWidth1;
    private ImageView mIvFontWidth2;
    private ImageView mIvFontWidth3;
    private ImageView mIvFontWidth4;
    private ImageView mIvFOntWidth5;

    private ImageView mIvEraserSize;
    private ImageView mIvEraserSize1;
    private ImageView mIvEraserSize2;
    private ImageView mIvEraserSize3;


    /**
     * The views are looked up only in onCreate, which runs on the first show(), so the row fields
     * stay null and the selection setters cannot be used until then.
     */
    public PersonalDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before initView, whose lookups search it, and the views
        // must exist before the default selections and listeners are applied to them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_personal);
        initView();
        setSelectFontWidth(0);
        setEraserSize(0);
        initListener();

    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first call, so the content exists before the window
        // settings below are applied; they are reapplied on every show.
        super.show();
        Window window = getWindow();
        // 设置弹窗的宽高
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置弹窗背景
        window.setBackgroundDrawableResource(R.color.color_bar);
        // 设置弹窗出现的位置
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Every id must exist in dialog_personal, since a missing one leaves its field null and the
     * first setSelected or setOnClickListener call on it throws a NullPointerException.
     */
    private void initView() {
        mRlColor = findViewById(R.id.rl_color);
        mRlColorBlack = findViewById(R.id.rl_color_black);
        mRlColorBrown = findViewById(R.id.rl_color_brown);
        mRlColorPurple = findViewById(R.id.rl_color_purple);
        mRlColorBlue = findViewById(R.id.rl_color_blue);
        mRLColorGreen = findViewById(R.id.rl_color_green);
        mRlColorYellow = findViewById(R.id.rl_color_yellow);
        mRlColorOrange = findViewById(R.id.rl_color_orange);
        mRlColorRed = findViewById(R.id.rl_color_red);

        mRlFontWidth = findViewById(R.id.rl_font_width);
        mRlFontWidth1 = findViewById(R.id.rl_font_width_1);
        mRlFontWidth2 = findViewById(R.id.rl_font_width_2);
        mRlFontWidth3 = findViewById(R.id.rl_font_width_3);
        mRlFontWidth4 = findViewById(R.id.rl_font_width_4);
        mRlFOntWidth5 = findViewById(R.id.rl_font_width_5);

        mRlEraserSize = findViewById(R.id.rl_eraser_size);
        mRlEraserSize1 = findViewById(R.id.rl_eraser_size_1);
        mRlEraserSize2 = findViewById(R.id.rl_eraser_size_2);
        mRlEraserSize3 = findViewById(R.id.rl_eraser_size_3);
    }

    /**
     * Maps a zero-based index to one of the five width rows, for example 2 highlights the third
     * row and clears the rest; values outside 0 to 4 change nothing, and no listener is notified.
     */
    public void setSelectFontWidth(int width) {
        if(width == 0) { selectFontWidth(true, false, false, false, false); }
        if(width == 1) { selectFontWidth(false, true, false, false, false); }
        if(width == 2) { selectFontWidth(false, false, true, false, false); }
        if(width == 3) { selectFontWidth(false, false, false, true, false); }
        if(width == 4) { selectFontWidth(false, false, false, false, true); }
    }

    /**
     * Same mapping for the three eraser rows: 0, 1 or 2 selects the first, second or third row,
     * and anything else leaves the current highlight as it is.
     */
    public void setEraserSize(int size) {
        if(size == 0) { selectEraserRange(true, false, false); }
        if(size == 1) { selectEraserRange(false, true, false); }
        if(size == 2) { selectEraserRange(false, false, true); }
    }

    /**
     * Each flag sets the selected state of one colour row, which selector drawables can show
     * through state_selected; passing exactly one true keeps a single highlighted row.
     */
    private void selectColor(boolean black, boolean brown, boolean purple, boolean blue, boolean green, boolean yellow, boolean orange, boolean red) {
        mRlColorBlack.setSelected(black);
        mRlColorBrown.setSelected(brown);
        mRlColorPurple.setSelected(purple);
        mRlColorBlue.setSelected(blue);
        mRLColorGreen.setSelected(green);
        mRlColorYellow.setSelected(yellow);
        mRlColorOrange.setSelected(orange);
        mRlColorRed.setSelected(red);
    }

    /**
     * Callers pass one true flag to keep the five width rows mutually exclusive; all false clears
     * every highlight.
     */
    public void selectFontWidth(boolean fontWidth1, boolean fontWidth2, boolean fontWidth3, boolean fontWidth4, boolean fontWidth5) {
        mRlFontWidth1.setSelected(fontWidth1);
        mRlFontWidth2.setSelected(fontWidth2);
        mRlFontWidth3.setSelected(fontWidth3);
        mRlFontWidth4.setSelected(fontWidth4);
        mRlFOntWidth5.setSelected(fontWidth5);
    }

    /**
     * Works like selectFontWidth for the three eraser rows, so one true flag gives a single
     * highlighted size.
     */
    public void selectEraserRange(boolean range1, boolean range2, boolean range3) {
        mRlEraserSize1.setSelected(range1);
        mRlEraserSize2.setSelected(range2);
        mRlEraserSize3.setSelected(range3);
    }

    /**
     * One listener serves every row and branches on the clicked view's id; each handled case
     * updates the highlight first and then reports the index, so the row already looks selected
     * when the callback runs.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_eraser_size_1:
                    selectEraserRange(true, false, false);
                    // The callback is optional; with none registered the click still moves the
                    // highlight.
                    if (onEraserClickListener != null) {
                        onEraserClickListener.onEraserRangeChanged(0);
                    }
                    break;
                case R.id.rl_eraser_size_2:
                    selectEraserRange(false, true, false);
                    if (onEraserClickListener != null) {
                        onEraserClickListener.onEraserRangeChanged(1);
                    }
                    break;
                case R.id.rl_eraser_size_3:
                    selectEraserRange(false, false, true);
                    if (onEraserClickListener != null) {
                        onEraserClickListener.onEraserRangeChanged(2);
                    }
                    break;
                // Width rows report 0 to 4, the same indices setSelectFontWidth accepts, so a
                // stored value can later be fed back to restore the highlight.
                case R.id.rl_font_width_1:
                    selectFontWidth(true, false, false, false, false);
                    if (onPenWidthChangedListener != null) {
                        onPenWidthChangedListener.onPenWidthChanged(0);
                    }
                    break;
                case R.id.rl_font_width_2:
                    selectFontWidth(false, true, false, false, false);
                    if (onPenWidthChangedListener != null) {
                        onPenWidthChangedListener.onPenWidthChanged(1);
                    }
                    break;
                case R.id.rl_font_width_3:
                    selectFontWidth(false, false, true, false, false);
                    if (onPenWidthChangedListener != null) {
                        onPenWidthChangedListener.onPenWidthChanged(2);
                    }
                    break;
                case R.id.rl_font_width_4:
                    selectFontWidth(false, false, false, true, false);
                    if (onPenWidthChangedListener != null) {
                        onPenWidthChangedListener.onPenWidthChanged(3);
                    }
                    break;
                case R.id.rl_font_width_5:
                    selectFontWidth(false, false, false, false, true);
                    if (onPenWidthChangedListener != null) {
                        onPenWidthChangedListener.onPenWidthChanged(4);
                    }
                    break;
            }
        }
    };

    /**
     * Must follow initView, since it attaches the shared listener to the row fields that initView
     * fills in.
     */
    private void initListener() {
        mRlColorBlack.setOnClickListener(listener);
        mRlColorBlue.setOnClickListener(listener);
        mRlColorBrown.setOnClickListener(listener);
        mRLColorGreen.setOnClickListener(listener);
        mRlColorOrange.setOnClickListener(listener);
        mRlColorPurple.setOnClickListener(listener);
        mRlColorYellow.setOnClickListener(listener);
        mRlColorRed.setOnClickListener(listener);

        mRlFontWidth1.setOnClickListener(listener);
        mRlFontWidth2.setOnClickListener(listener);
        mRlFontWidth3.setOnClickListener(listener);
        mRlFontWidth4.setOnClickListener(listener);
        mRlFOntWidth5.setOnClickListener(listener);

        mRlEraserSize1.setOnClickListener(listener);
        mRlEraserSize2.setOnClickListener(listener);
        mRlEraserSize3.setOnClickListener(listener);

    }





    /**
     * fontWidth is the zero-based position of the chosen width row, 0 to 4, not a size in pixels.
     */
    public interface OnPenWidthChangedListener {
        void onPenWidthChanged(int fontWidth);
    }

    /**
     * The field is read at click time, so the listener can be set before or after show(); passing
     * null stops the reports.
     */
    public void setOnPenWidthChangedListener(OnPenWidthChangedListener onPenWidthChangedListener) {
        this.onPenWidthChangedListener = onPenWidthChangedListener;
    }

    private OnPenWidthChangedListener onPenWidthChangedListener;

    public interface OnEraserClickListener {
        void onClearClick();
        void onCloseClick();
        /**
         * eraserSize is the zero-based eraser row, 0 to 2, matching the indices setEraserSize
         * accepts.
         */
        void onEraserRangeChanged(int eraserSize);
    }

    /**
     * Read at click time like the pen-width listener; passing null stops eraser range reports.
     */
    public void setOnEraserClickListener(OnEraserClickListener onEraserClickListener) {
        this.onEraserClickListener = onEraserClickListener;
    }

    private OnEraserClickListener onEraserClickListener;

}
