/*
 * Shows a popup where the user picks a custom pen color, a font width, an eraser size and a note
 * background, and reports each choice to an OnStyleItemSelectedListener. The three size and
 * background rows are horizontal lists of PaintStyle items built from the static resource arrays.
 * Each item carries a selected flag, and updateAdapter keeps those flags in step with the matching
 * current-index field. The color panel combines a picker with a seek bar that blends the picked
 * color toward black. The static savedColor is shared by every instance and rebuilds the seek bar
 * gradient each time the popup is shown.
 */
package com.soltania.dev.faenote.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import androidx.annotation.IntDef;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.soltania.dev.faenote.R;
import com.soltania.dev.faenote.adapter.PaintStyleSetAdapter;
import com.soltania.dev.faenote.databinding.PopupPersonalizeBinding;
import com.soltania.dev.faenote.vo.PaintStyle;
import com.soltania.dev.sdk.common.util.SystemUtil;
import com.soltania.dev.sdk.common.widget.SpaceItemDecoration;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class PersonalizePopup extends PopupWindow implements OnItemChildClickListener {

    /**
     * initData fills these lists in the constructor before the adapters are given them, so each
     * row starts with one item already flagged as selected.
     */
    private final List<PaintStyle> mFontList = new ArrayList<>();
    private final List<PaintStyle> mEraserList = new ArrayList<>();
    private final List<PaintStyle> mBgList = new ArrayList<>();
    private final PopupPersonalizeBinding binding;
    private final PaintStyleSetAdapter mFontAdapter;
    private final PaintStyleSetAdapter mEraserAdapter;
    private final PaintStyleSetAdapter mBgAdapter;
    /**
     * The color index is only stored and returned; no list or adapter is tied to it.
     */
    private int mCurColorSelectedIndex = 0;
    private int mCurFontSelectedIndex = 0;
    private int mCurEraserSelectedIndex = 0;
    /**
     * Background starts at index 4, so initData marks the fifth of the six backgrounds as
     * selected.
     */
    private int mCurBgSelectedIndex = 4;
    GradientDrawable gradientDrawable;
    private OnStyleItemSelectedListener mOnStyleItemSelectedListener;
    private long lastTime;
    /**
     * -1 is 0xFFFFFFFF, opaque white as an ARGB int, so a seek bar blend made before any pick or
     * setWindowInt call starts from white.
     */
    private int windowInt = -1;
    private int seekBarProgress = 0;
    /**
     * True while the color panel is visible; onItemChildClick ignores list taps while it is set.
     */
    private boolean isShowWindowPersonalize;
    /**
     * Static, so a color confirmed in one popup instance shapes the gradient of any instance shown
     * later; showAsDropDown treats 0 as nothing saved.
     */
    static int savedColor;

    private Context context;


    public PersonalizePopup(Context context, int width, int height) {
        super( context);
        this.context = context;
        // Must run before setupRecyclerView below, because the adapters are handed these lists.
        initData();
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.popup_personalize, null, true);
        setContentView(binding.getRoot());
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setOutsideTouchable(true);
        // The popup is focusable and closes on outside touches, and its window background is
        // transparent so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //初始icon设置
        binding.ivIcon.setImageResource(R.drawable.ic_color_selector);
        binding.rlFontSize.ivIcon.setImageResource(R.drawable.ic_font_width_selector);
        binding.rlEraserSize.ivIcon.setImageResource(R.drawable.ic_eraser_selector);
        binding.rlBgNote.ivIcon.setImageResource(R.drawable.note_deflaut_icon_bg);


        //进度条初始化
        binding.windowPersonalizeSeekbar.setProgress(seekBarProgress);

        // Each row gets its own adapter and spacing: 15dp between font and eraser items, 2dp
        // between background items, which are also the only row built with isImage true.
        mFontAdapter = setupRecyclerView(context, binding.rlFontSize.recyclerView, mFontList, false);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(SystemUtil.dip2px(context, 15), 0);
        binding.rlFontSize.recyclerView.addItemDecoration(spaceItemDecoration);
        mEraserAdapter = setupRecyclerView(context, binding.rlEraserSize.recyclerView, mEraserList, false);
        SpaceItemDecoration spaceItemDecoration2 = new SpaceItemDecoration(SystemUtil.dip2px(context, 15), 0);
        binding.rlEraserSize.recyclerView.addItemDecoration(spaceItemDecoration2);
        mBgAdapter = setupRecyclerView(context, binding.rlBgNote.recyclerView, mBgList, true);
        SpaceItemDecoration spaceItemDecoration3 = new SpaceItemDecoration(SystemUtil.dip2px(context, 2), 0);
        binding.rlBgNote.recyclerView.addItemDecoration(spaceItemDecoration3);

        // Starting gradient runs from white to black, with its center moved to 70% of the width.
        gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[] { 0xFFFFFFFF, 0xFF000000 });
        //参数分别为渐变中心点X和Y的坐标
        gradientDrawable.setGradientCenter(0.7f, 0.5f);
        binding.windowPersonalizeSeekbarBg.setBackground(gradientDrawable);

        // The picker delivers an HSV value; the resulting color becomes both the blend start and
        // the output color, the seek bar goes back to 0, and the gradient is rebuilt from the
        // picked color to black.
        binding.windowPersonalizePv.setOnColorChangedListener(color -> {
            outputColor = windowInt = Color.HSVToColor(color);
            binding.windowPersonalizeSeekbar.setProgress(0);
            savedColor = windowInt;
            gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[] { windowInt, windowInt, 0xFF000000 });
            //参数分别为渐变中心点X和Y的坐标
            gradientDrawable.setGradientCenter(0.7f, 0.5f);
            binding.windowPersonalizeSeekbarBg.setBackground(gradientDrawable);
        });

        //颜色弹窗的显示
        binding.colorBar.setOnClickListener(view -> {
            // Debounces the color bar: a tap counts only if more than 300 ms have passed since the
            // last counted tap, e.g. taps at 1000 and 1200 ms toggle the panel once, not twice.
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - lastTime > 300) {
                lastTime = currentTimeMillis;
                isShowWindowPersonalize = !isShowWindowPersonalize;
                binding.windowPersonalizeLayout.setVisibility(isShowWindowPersonalize ? View.VISIBLE : View.GONE);
            }
        });

        binding.windowPersonalizeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //得到对应颜色
                float percent = (float) progress / seekBar.getMax();
                // Progress is turned into a fraction of the maximum, e.g. progress 25 of max 100
                // gives 0.25, a quarter of the way from windowInt to black.
                outputColor = getColorFrom(windowInt, 0xFF000000, percent);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Confirm closes the panel and stores the color and seek bar progress for the next show.
        // It reports COLOR with outputColor in the index argument and 0 as color, so the listener
        // must be set before this button is tapped.
        binding.windowPersonalizeTv.setOnClickListener(view -> {
            isShowWindowPersonalize = false;
            savedColor = windowInt;
            binding.windowPersonalizePv.saveViewType();
            mProgress = binding.windowPersonalizeSeekbar.getProgress();
            binding.windowPersonalizeLayout.setVisibility(isShowWindowPersonalize ? View.VISIBLE : View.GONE);
            mOnStyleItemSelectedListener.onStyleItemSelected(COLOR, this.outputColor, 0);
        });

    }

    /**
     * Set to the pure picked color by the picker and to the blended color by the seek bar; only
     * the confirm button reports it.
     */
    private int outputColor;
    /**
     * Changes only the blend start; outputColor and the gradient keep their values until the
     * picker or seek bar fires.
     */
    public void setWindowInt(int windowInt) {
        this.windowInt = windowInt;
    }

    //根据fraction值，计算两种颜色之间的过渡值
    public int getColorFrom(int from, int to, float fraction) {
        int fromA = 255;
        int fromR = Color.red(from);
        int fromG = Color.green(from);
        int fromB = Color.blue(from);

        int toA = 255;
        int toR = Color.red(to);
        int toG = Color.green(to);
        int toB = Color.blue(to);
        int newA = (int) (fromA + (toA - fromA) * fraction + 0.5);
        int newR = (int) (fromR + (toR - fromR) * fraction + 0.5);
        int newG = (int) (fromG + (toG - fromG) * fraction + 0.5);
        int newB = (int) (fromB + (toB - fromB) * fraction + 0.5);
        return Color.argb(newA, newR, newG, newB);
    }

    /**
     * Each entry is flagged selected when its index equals the current index. Background entries
     * also take the string at the same index of STYLE_BG_TEXT_IDS, so the two background arrays
     * must stay the same length.
     */
    private void initData() {
        // Font
        for (int i = 0; i < STYLE_FONT_IDS.length; i++) {
            mFontList.add(new PaintStyle(STYLE_FONT_IDS[i], mCurFontSelectedIndex == i ? true : false));
        }

        // Eraser
        for (int i = 0; i < STYLE_ERASER_IDS.length; i++) {
            mEraserList.add(new PaintStyle(STYLE_ERASER_IDS[i], mCurEraserSelectedIndex == i ? true : false));
        }

        // Bg
        for (int i = 0; i < STYLE_BG_IDS.length; i++) {
            mBgList.add(new PaintStyle(STYLE_BG_IDS[i], STYLE_BG_TEXT_IDS[i], mCurBgSelectedIndex == i ? true : false));
        }
    }

    /**
     * Every list scrolls horizontally; isImage is only passed on to the adapter.
     */
    private PaintStyleSetAdapter setupRecyclerView(Context context, RecyclerView recyclerView, List<PaintStyle> list, boolean isImage) {
        PaintStyleSetAdapter adapter = new PaintStyleSetAdapter(
                isImage);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL,
                false);
        adapter.setList(list);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The popup is the single child-click listener for all three adapters; onItemChildClick
        // tells them apart by reference.
        adapter.setOnItemChildClickListener(this);
        return adapter;
    }

    public int getCurrentColorSelectedIndex() {
        return mCurColorSelectedIndex;
    }

    /**
     * Only stores the index; nothing is redrawn and no listener is called.
     */
    public void setCurrentColorSelectedIndex(int index) {

        if (mCurColorSelectedIndex != index) {
            mCurColorSelectedIndex = index;
        }
    }

    public int getCurrentFontSelectedIndex() {
        return mCurFontSelectedIndex;
    }

    /**
     * Redraws the old and new items only when the index changes, and does not notify the listener.
     * The index must lie within the list, or updateAdapter's list access throws
     * IndexOutOfBoundsException.
     */
    public void setCurrentFontSelectedIndex(int index) {

        if (mCurFontSelectedIndex != index) {

            int oldIndex = mCurFontSelectedIndex;
            mCurFontSelectedIndex = index;
            updateAdapter(FONT_SIZE, oldIndex, index);
        }
    }

    public int getCurrentEraserSelectedIndex() {
        return mCurEraserSelectedIndex;
    }

    public void setCurrentEraserSelectedIndex(int index) {
        if (mCurEraserSelectedIndex != index) {

            int oldIndex = mCurEraserSelectedIndex;
            mCurEraserSelectedIndex = index;
            updateAdapter(ERASER_SIZE, oldIndex, index);
        }
    }

    public int getCurrentBgSelectedIndex() {
        return mCurBgSelectedIndex;
    }

    public void setCurrentBgSelectedIndex(int index) {
        if (mCurBgSelectedIndex != index) {

            int oldIndex = mCurBgSelectedIndex;
            mCurBgSelectedIndex = index;
            updateAdapter(BG_IMAGE, oldIndex, index);
        }
    }

    /**
     * Clears the old flag, sets the new one and redraws just those two positions. COLOR or any
     * unknown type leaves list and adapter null, so nothing happens. Both indices must be valid
     * list positions.
     */
    private void updateAdapter(int type, int oldIndex, int index) {
        List<PaintStyle> list = null;
        PaintStyleSetAdapter adapter = null;
        switch (type) {
            case FONT_SIZE:
                list = mFontList;
                adapter = mFontAdapter;

                break;

            case ERASER_SIZE:
                list = mEraserList;
                adapter = mEraserAdapter;
                break;

            case BG_IMAGE:
                list = mBgList;
                adapter = mBgAdapter;
                break;

            default:
                break;
        }
        if (null != list) {

            list.get(oldIndex).setSelected(false);
            list.get(index).setSelected(true);
        }
        if (null != adapter) {
            adapter.notifyItemChanged(oldIndex);
            adapter.notifyItemChanged(index);
        }
    }

    public void setOnStyleItemSelectedListener(OnStyleItemSelectedListener onStyleItemSelectedListener) {
        mOnStyleItemSelectedListener = onStyleItemSelectedListener;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps on the rows are ignored while the color panel is open.
        if (isShowWindowPersonalize) return;
        // Font width reports only when the position changes. The eraser and background rows below
        // report even when the already selected item is tapped again.
        if (adapter == mFontAdapter) {
            int oldIndex = mCurFontSelectedIndex;
            if (oldIndex != position) {
                mCurFontSelectedIndex = position;
                updateAdapter(FONT_SIZE, oldIndex, position);
                if (null != mOnStyleItemSelectedListener) {
                    mOnStyleItemSelectedListener.onStyleItemSelected(FONT_SIZE, position, 0);
                }
            }
        }
        else if (adapter == mEraserAdapter) {
            int oldIndex = mCurEraserSelectedIndex;
            if (oldIndex != position) {
                mCurEraserSelectedIndex = position;
                updateAdapter(ERASER_SIZE, oldIndex, position);
            }
            if (null != mOnStyleItemSelectedListener) {
                mOnStyleItemSelectedListener.onStyleItemSelected(ERASER_SIZE, position, 0);
            }
        }
        else if (adapter == mBgAdapter) {
            int oldIndex = mCurBgSelectedIndex;
            if (oldIndex != position) {
                mCurBgSelectedIndex = position;
                updateAdapter(BG_IMAGE, oldIndex, position);
            }
            if (null != mOnStyleItemSelectedListener) {
                mOnStyleItemSelectedListener.onStyleItemSelected(BG_IMAGE, position, 0);
            }
        }
    }

    public void setOffset() {}

    /**
     * Seek bar progress saved on confirm and restored in showAsDropDown.
     */
    int mProgress;

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // If the popup was dismissed with the color panel still open, the panel is closed and the
        // seek bar goes back to its last confirmed progress. Unconfirmed picks are not reported.
        if(isShowWindowPersonalize == true) {
            isShowWindowPersonalize = false;
            binding.windowPersonalizeLayout.setVisibility(isShowWindowPersonalize ? View.VISIBLE : View.GONE);
            binding.windowPersonalizeSeekbar.setProgress(mProgress);
        }
        binding.windowPersonalizePv.setViewType();
        // Rebuilds the gradient from the last confirmed color, so a reopened popup shows the saved
        // color fading to black instead of the white-to-black default.
        if(savedColor!= 0){
            gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[] { savedColor, savedColor, 0xFF000000 });
            //参数分别为渐变中心点X和Y的坐标
            gradientDrawable.setGradientCenter(0.7f, 0.5f);
            binding.windowPersonalizeSeekbarBg.setBackground(gradientDrawable);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    /**
     * Passed as the listener's styleType and switched on in updateAdapter.
     */
    public static final int COLOR = 0;
    public static final int FONT_SIZE = 1;
    public static final int ERASER_SIZE = 2;
    public static final int BG_IMAGE = 3;

    @IntDef({COLOR, FONT_SIZE, ERASER_SIZE, BG_IMAGE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface StyleType {}

    /**
     * index is the chosen row position for FONT_SIZE, ERASER_SIZE and BG_IMAGE, but for COLOR it
     * carries the ARGB color. Every call here passes 0 as color.
     */
    public interface OnStyleItemSelectedListener {
        void onStyleItemSelected(@StyleType int styleType, int index, int color);
    }

    private static final int[] STYLE_COLOR_IDS = new int[]{
            R.drawable.ic_color_black_selector,
            R.drawable.ic_color_brown_selector,
            R.drawable.ic_color_purple_selector,
            R.drawable.ic_color_blue_selector,
            R.drawable.ic_color_green_selector,
            R.drawable.ic_color_yellow_selector,
            R.drawable.ic_color_orange_selector,
            R.drawable.ic_color_red_selector
    };

    /**
     * Five font widths; their order gives the positions reported for FONT_SIZE.
     */
    private static final int[] STYLE_FONT_IDS = new int[]{
            R.drawable.ic_font_width_1_selector,
            R.drawable.ic_font_width_2_selector,
            R.drawable.ic_font_width_3_selector,
            R.drawable.ic_font_width_4_selector,
            R.drawable.ic_font_width_5_selector
    };

    /**
     * Three eraser sizes, reported by position for ERASER_SIZE.
     */
    private static final int[] STYLE_ERASER_IDS = new int[]{
            R.drawable.ic_eraser_size_1_selector,
            R.drawable.ic_eraser_size_2_selector,
            R.drawable.ic_eraser_size_3_selector
    };

    /**
     * Six backgrounds, paired by index with STYLE_BG_TEXT_IDS; mCurBgSelectedIndex starting at 4
     * depends on at least five entries.
     */
    private static final int[] STYLE_BG_IDS = new int[]{
            R.drawable.ic_note_bg_1_selector,
            R.drawable.ic_note_bg_2_selector,
            R.drawable.ic_note_bg_3_selector,
            R.drawable.ic_note_bg_4_selector,
            R.drawable.ic_note_bg_5_selector,
            R.drawable.ic_note_bg_6_selector,
    };

    private static final int[] STYLE_BG_TEXT_IDS = new int[]{
            R.string.bg_0,
            R.string.bg_1,
            R.string.bg_2,
            R.string.bg_3,
            R.string.bg_4,
            R.string.bg_5
    };
}
