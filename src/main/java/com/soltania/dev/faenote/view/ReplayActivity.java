/*
 * Replays the pen strokes recorded on one notebook page. The book and page ids arrive as intent
 * extras, and the page's dots are loaded and time-sorted on an IO thread. A view model, given a
 * lifecycle handler, then emits which list position to draw next. Each position is drawn by
 * converting the dot's paper coordinates to canvas pixels and passing it to a stroke builder that
 * keeps its last points in shared float fields and gPIndex, so dots have to be drawn in list order
 * from the start of a stroke. Seeking clears the canvas and redraws every dot up to the chosen
 * position, and the speed icon cycles the interval between dots.
 */
package com.soltania.dev.faenote.view;

import android.graphics.Color;
import android.graphics.Path;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Ordering;
import com.midera.tqlpencomm.bean.Dot;
import com.soltania.dev.faenote.R;
import com.soltania.dev.faenote.base.BasePenCommActivity;
import com.soltania.dev.faenote.data.DotEntity;
import com.soltania.dev.faenote.data.DotMode;
import com.soltania.dev.faenote.databinding.ActivityReplayBinding;
import com.soltania.dev.faenote.util.BookSize;
import com.soltania.dev.faenote.util.ConstantUtil;
import com.soltania.dev.faenote.util.DrawViewUtil;
import com.soltania.dev.faenote.util.PaperUtils;
import com.soltania.dev.faenote.vm.ReplayViewModel;
import com.soltania.dev.faenote.vm.ViewModelFactory;
import com.soltania.dev.faenote.widget.DrawView;
import com.soltania.dev.sdk.common.LifecycleHandler;
import com.soltania.dev.faenote.util.Logger;
import com.soltania.dev.sdk.common.util.SystemUtil;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 放像活动<br>
 * 先异步加载当前页的全部 {@link DotEntity}，再按进度逐点绘制到画布上。
 * <br>
 * 绘图时要考虑偏移x和y，边距值用 A5_X_OFFSET和A5_Y_OFFSET表示
 */
public class ReplayActivity extends BasePenCommActivity<ActivityReplayBinding> implements View.OnClickListener {
    private static final String TAG = ReplayActivity.class.getSimpleName();

    /**
     * 点间隔步进为6，也就是两个点之间的间隔最快是6ms
     */
    private static final int INTERVAL_STEP = 6;

    /**
     * 速度icon
     */
    private static final int[] SPEED_RES_IDS = new int[]{
            R.drawable.ic_speed_1,
            R.drawable.ic_speed_2,
            R.drawable.ic_speed_3,
            R.drawable.ic_speed_4,
            R.drawable.ic_speed_5
    };

    /**
     * Null until the asynchronous load delivers it on the main thread. updateCurrentTime,
     * updateTotalTime and the seek-bar release check for null first. A dot's index in this list is
     * also its seek bar progress and play position.
     */
    ImmutableList<DotEntity> mDotList;
    /**
     * The load of the dot list, disposed when the screen goes.
     */
    private Disposable mLoadDisposable;
    private ReplayViewModel mViewModel;
    private LifecycleHandler mPlayHandler;
    /**
     * Screen size in pixels, read in initData; mWidth also becomes the background width.
     */
    private int mWidth, mHeight;
    /**
     * Paper size used to convert dot coordinates; these defaults stay unless fitActualDimension
     * reads a book size.
     */
    private double A5_WIDTH = 182.86;
    private double A5_HEIGHT = 256;
    /**
     * Pixel margins added during point conversion. The x margin is always 0 because BG_WIDTH
     * equals mWidth, and calcBackgroundSize sets the y margin to 0.
     */
    private int A5_X_OFFSET, A5_Y_OFFSET;
    /**
     * Shared with drawSubFountainPen3 as the stroke point counter. PEN_DOWN sets it to 0 and each
     * later dot adds one. It goes back to -1 in clearDrawView and when a PEN_UP ends a drawn
     * segment.
     */
    private int gPIndex = -1; // 0：起笔  -1：未落笔  >1：滑动
    /**
     * Reused outline path, rewound before each segment so only the current piece is drawn.
     */
    protected Path mDrawPath = new Path();
    /**
     * Set by calcBackgroundSize; used to size the page views and canvas bitmap and as the target
     * span when converting points.
     */
    private int BG_WIDTH;//背景图宽
    private int BG_HEIGHT;//背景图高
    /**
     * Rolling stroke state kept between calls. 0 is the current segment start, 1 the previous raw
     * point, 2 the midpoint toward 3, the newest point. p holds pen widths, v scaled direction
     * vectors and n perpendicular offsets.
     */
    private float g_x0, g_y0, g_p0, g_norm, g_x1, g_y1, g_p1, g_x2, g_y2, g_p2, g_x3, g_y3, g_p3, g_vx21, g_vy21, g_vx01, g_vy01, g_n_x2, g_n_y2, g_n_x0, g_n_y0;
    /**
     * Nothing in this class changes the scale or offsets, so canvas points are the converted
     * points plus 0.1 in x.
     */
    private float gScale = 1f;
    private float gOffsetX = 0f, gOffsetY = 0f;
    // 当前速度档位下标
    private int mCurSpeedIndex = 0;

    /**
     * Filled from intent extras by the ARouter injection in initData; -1 when an extra is missing.
     */
    int mCurBookID = -1;
    int mCurPageID = -1;

    /**
     * 是否正在滑动 seekBar
     */
    private boolean mIsTracking = false;

    /**
     * 判断滑动seekBar之前是否处于播放中
     */
    private boolean mIsContinuePlay = false;

    /**
     * seekBar 滑动监听
     */
    public SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            Logger.d(TAG, "onStartTrackingTouch");
            // While tracking, render events stop moving the thumb so the user's drag is not
            // overwritten.
            mIsTracking = true;
            if (mViewModel.isPlaying()) {
                mIsContinuePlay = true;
                mViewModel.pause();
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            Logger.d("Huz seekTo onStopTrackingTouch");
            mIsTracking = false;
            // With nothing loaded the release is ignored; mIsContinuePlay then stays set, so a
            // later release with dots present resumes playback.
            if (mDotList == null || mDotList.size() <= 0) {
                return;
            }
            int progress = seekBar.getProgress();
            Logger.d("Huz seekTo onStopTrackingTouch progress " + progress);
            // The canvas is redrawn before seekTo, so the drawn strokes already match the new
            // position when playback resumes.
            changeProgress(progress);
            mViewModel.seekTo(progress);
            if (mIsContinuePlay) {
                mIsContinuePlay = false;
                if (!mViewModel.isPlaying()) {
                    mViewModel.play();
                }
            }
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.activity_replay;
    }

    @Override
    public void onBeforeLoadView() {
        initData();
    }

    @Override
    public void onAfterLoadView() {
        super.onAfterLoadView();
        mDataBinding.setLifecycleOwner(this);
        // initView needs mCurBookID from initData, and initObserve needs mViewModel, so both run
        // after initData.
        initView();
        initListener();
        initObserve();
    }

    /**
     * 获取与该 Activity 绑定的 ReplayViewModel
     *
     * @param activity Activity
     */
    public static ReplayViewModel obtainViewModel(FragmentActivity activity) {
        // ViewModelProvider scopes the model to the activity, so repeated calls in one activity
        // return the same instance.
        ViewModelFactory factory = ViewModelFactory.getInstance(activity.getApplication());
        return new ViewModelProvider(activity, factory).get(ReplayViewModel.class);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mViewModel.isPlaying()) {
            mViewModel.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops the load result from reaching a destroyed activity; the field is null if
        // initDotListAsync never assigned it.
        if (mLoadDisposable != null) {
            mLoadDisposable.dispose();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        DisplayMetrics dm = new DisplayMetrics();//获取屏幕分辨率
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;
        // Injection has to come before the ids are logged and the load starts, because it fills
        // mCurBookID and mCurPageID.
        ARouter.getInstance().inject(this);
        mPlayHandler = new LifecycleHandler(this);
        mViewModel = obtainViewModel(this);
        mViewModel.setHandler(mPlayHandler);
        // Speed index 0 gives 6 × (5 − 0) = 30 ms per dot.
        mViewModel.setPlayInterval(INTERVAL_STEP * (SPEED_RES_IDS.length - mCurSpeedIndex));
        // mDotList is still null here, so the count is 0 until the load callback sets it again.
        mViewModel.setTotalPlayCount(mDotList != null ? mDotList.size() : 0);
        Logger.d(TAG, "initData:current book id=" + mCurBookID + ",page id=" + mCurPageID);
        initDotListAsync();
    }

    /**
     * 更新当前播放时间开销
     */
    private void updateCurrentTime() {
        if (mDotList == null) return;
        // Time always assumes the slowest pace of 30 ms per dot, whatever the speed; index 2000
        // gives 2000 × 30 / 1000 = 60 s, shown as 01:00.
        int curPlaySec = mViewModel.getCurrentPlayIndex() * (INTERVAL_STEP * SPEED_RES_IDS.length) / 1000;
        mDataBinding.tvCurrentTime.setText(formatTime(curPlaySec));
    }

    /**
     * 更新总共播放时间开销，单位秒
     */
    private void updateTotalTime() {
        if (mDotList == null) return;
        // Same 30 ms per dot: 5000 dots give 150 s, shown as 02:30.
        int totalPlaySec = mDotList.size() * (INTERVAL_STEP * SPEED_RES_IDS.length) / 1000;
        mDataBinding.tvTotalTime.setText(formatTime(totalPlaySec));
    }

    /**
     * 格式化时间
     *
     * @param sec 秒
     * @return mm:ss
     */
    private String formatTime(int sec) {
        // Minutes are not capped, so 3725 s formats as 62:05.
        int minute = sec / 60;
        int second = sec % 60;
        return String.format("%02d:%02d", minute, second);
    }

    /**
     * 异步初始化笔尖点列表
     */
    private void initDotListAsync() {
        // Both the success and the error callbacks dismiss the loading indicator.
        showLoading("");
        mLoadDisposable = Single.create((SingleOnSubscribe<ImmutableList<DotEntity>>) emitter -> {
            // An exception from this query is outside the try, so it goes to the error callback,
            // which logs it and ends the loading.
            List<DotEntity> dotList = mViewModel.getDotList(mCurBookID, mCurPageID);
            try {
                // 按 300ms 时间片排序
                Ordering<DotEntity> ordering = Ordering.from((DotEntity left, DotEntity right) ->
                        Long.compare(left.getDrewAt().getTime() / 300, right.getDrewAt().getTime() / 300));
                emitter.onSuccess(ordering.immutableSortedCopy(dotList));
            } catch (Exception e) {
                // If sorting throws, for example on a null drawn-at time, the dots are emitted in
                // query order instead.
                emitter.onSuccess(ImmutableList.copyOf(dotList));
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dotList -> {
                    mDotList = dotList;
                    dismissLoading();
                    mViewModel.setTotalPlayCount(mDotList != null ? mDotList.size() : 0);
                    // The maximum is size − 1, so the last progress value is the last index; an
                    // empty list gives 0.
                    mDataBinding.seekBar.setMax(Math.max(mDotList.size() - 1, 0));
                    updateTotalTime();
                }, throwable -> {
                    // After an error mDotList stays null, so the time labels are never set and a
                    // seek-bar release returns early.
                    Logger.e(TAG, throwable.toString());
                    dismissLoading();
                });
    }

    /**
     * 初始化 View
     */
    private void initView() {
        mDataBinding.setVm(mViewModel);
        // The load is asynchronous, so mDotList is usually still null here; the load callback sets
        // the maximum again.
        if (mDotList != null) {
            mDataBinding.seekBar.setMax(mDotList.size() - 1);
        }
        mDataBinding.topBar.tvTitle.setText(R.string.playback);
        mDataBinding.topBar.ivLeft.setVisibility(View.VISIBLE);

        // Passing -1 as the previous id makes the lookup run for any real book id; if mCurBookID
        // is itself -1, the default paper size is kept.
        fitActualDimension(mCurBookID, -1);
        // Has to follow fitActualDimension, because the height uses the paper's aspect ratio, and
        // come before setupPageView, which sizes views from BG_WIDTH and BG_HEIGHT.
        calcBackgroundSize();

        setupPageView(mCurBookID, mCurPageID);
    }

    /**
     * 初始化监听回调
     */
    private void initListener() {
        mDataBinding.topBar.ivLeft.setOnClickListener(this);

        mDataBinding.seekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
        mDataBinding.ivSpeed.setOnClickListener(this);
    }

    /**
     * 初始化数据监听
     */
    private void initObserve() {
        // 播放状态监听
        mViewModel.getPlaying().observe(this, playing -> {
            mDataBinding.ivPlay.setImageResource(playing ? R.drawable.ic_pause_circle : R.drawable.ic_play_circle);
        });

        // 渲染位置变化监听
        mViewModel.getRenderPositionEvent()
                .observe(this, event -> {
                    Integer position = event.getContentIfNotHandled();
                    // An event handled before (delivered again to a new screen) has no position.
                    if (position == null) return;
                    // 这里必须自己来渲染
                    renderCurrentDot(position);
                    if (!mIsTracking) {
                        mDataBinding.seekBar.setProgress(mViewModel.getCurrentPlayIndex());
                    }
                    updateCurrentTime();
                });

        // 重新放像事件监听
        mViewModel.getReplayNotifyEvent()
                .observe(this, event -> clearDrawView());
    }

    /**
     * 清除画布
     */
    private void clearDrawView() {
        Logger.d(TAG, "clearDrawView");
        // With -1, a following PEN_MOVE increments to 0 and is treated as a stroke start.
        gPIndex = -1;
        mDataBinding.drawView.clear();
    }

    @Override
    public void onClick(View v) {
        if (v == mDataBinding.topBar.ivLeft) {
            finish();
        } else if (v == mDataBinding.ivSpeed) {
            mCurSpeedIndex++;
            // The speed index cycles 0 to 4 and back to 0, giving intervals of 30, 24, 18, 12 and
            // 6 ms.
            mCurSpeedIndex %= SPEED_RES_IDS.length;
            Logger.d("mCurSpeedIndex = " + mCurSpeedIndex);
            mDataBinding.ivSpeed.setImageResource(SPEED_RES_IDS[mCurSpeedIndex]);
            mViewModel.setPlayInterval(INTERVAL_STEP * (SPEED_RES_IDS.length - mCurSpeedIndex));
        }
    }

    /**
     * 设置 PageView
     */
    private void setupPageView(int pBookId, int pPageNo) {
        int imgRes = PaperUtils.getBackgroundImageIdentifier(this, pBookId, pPageNo);
        // The two bg_book_0 images are not applied; the view then keeps the image from its layout.
        if (imgRes != R.drawable.bg_book_0_front && imgRes != R.drawable.bg_book_0_back) {
            mDataBinding.ivPageBg.setImageResource(imgRes);
        }

        boolean isPageNoCenter = PaperUtils.isShowPageNo(pBookId, pPageNo);
        if (isPageNoCenter) {
            mDataBinding.tvPageNo.setVisibility(View.VISIBLE);
            PaperUtils.changePageNoLayout(mDataBinding.tvPageNo, pBookId, pPageNo);
            // The page number text is set only for non-negative page ids; otherwise the view shows
            // its existing text.
            if (pPageNo >= 0) {
                mDataBinding.tvPageNo.setText(String.format("%d", PaperUtils.getPageNo(pBookId, pPageNo)));
            }
        } else {
            mDataBinding.tvPageNo.setVisibility(View.GONE);
        }

        // The page container, the draw view and the canvas bitmap all take the computed background
        // size, so converted dot coordinates land on the image.
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(BG_WIDTH, BG_HEIGHT);
        mDataBinding.rlPage.setLayoutParams(frameLayoutParams);

        mDataBinding.drawView.clear();
        mDataBinding.drawView.setBitmapSize(BG_WIDTH, BG_HEIGHT);
        RelativeLayout.LayoutParams drawViewLayoutParams =
                new RelativeLayout.LayoutParams(BG_WIDTH, BG_HEIGHT);
        // limit to background size
        mDataBinding.drawView.setLayoutParams(drawViewLayoutParams);
        mDataBinding.drawView.requestLayout();
        mDataBinding.rlPage.requestLayout();
    }

    /**
     * 根据点阵类型获取点阵实际尺寸
     *
     * @param pBookId       点阵
     * @param pPrevBookId    前点阵
     */
    private void fitActualDimension(int pBookId, int pPrevBookId) {
        Logger.d(TAG, "fitActualDimension:bookID = " + pBookId + ",prevBookID = " + pPrevBookId);
        // The size is looked up only when the book changes; equal ids keep the current A5_WIDTH
        // and A5_HEIGHT.
        if (pBookId != pPrevBookId) {
            BookSize bookSize = PaperUtils.getBookSize(pBookId);
            A5_WIDTH = bookSize.getWidth();
            A5_HEIGHT = bookSize.getHeight();
        }
        Logger.i(TAG, "fitActualDimension:A5_WIDTH = " + A5_WIDTH + ", A5_HEIGHT = " + A5_HEIGHT);
    }

    /**
     * 按屏幕宽度和点阵宽高比计算背景图尺寸及边距
     */
    public void calcBackgroundSize() {
        try {
            // Width always fills the screen. On a 1080 px screen with the default 182.86 × 256
            // paper, BG_HEIGHT = round(256 × 1080 / 182.86) = 1512.
            BG_WIDTH = mWidth;
            BG_HEIGHT = (int) Math.round(A5_HEIGHT * BG_WIDTH / A5_WIDTH);
            A5_X_OFFSET = (mWidth - BG_WIDTH) / 2;
            // mWidth / BG_WIDTH is integer division equal to 1, so scaledHeight equals BG_HEIGHT
            // and ratio is 1; ratio only appears in the log.
            float scaledHeight = (float) BG_HEIGHT * (mWidth / BG_WIDTH);
            float ratio = scaledHeight > BG_HEIGHT ? BG_HEIGHT / scaledHeight : scaledHeight / BG_HEIGHT;
            int scrollViewHeight = mDataBinding.scrollView.getMeasuredHeight();
            int bottomHeight = mDataBinding.rlBottom.getMeasuredHeight();
            int statusBarHeight = SystemUtil.getStatusBarHeight(this);
            Logger.e(TAG, " x 边距 measuredHeight " + scrollViewHeight + " stateBar2 " + statusBarHeight
                    + "  BG_HEIGHT = " + BG_HEIGHT + " mBottomFrameLayoutMeasuredHeight " + bottomHeight);
            // 取不到状态栏高度时按 86 计算
            int statusBar = statusBarHeight == 0 ? 86 : statusBarHeight;
            // yOffset is only logged; the y margin used for drawing is fixed at 0 below.
            int yOffset = mHeight - scrollViewHeight - bottomHeight - statusBar - BG_HEIGHT;
            Logger.d(TAG, "x 边  距  yOffset = " + yOffset);
            A5_Y_OFFSET = 0;
            Logger.d(TAG, " x 边距=" + A5_X_OFFSET + ",y 边距= " + A5_Y_OFFSET + ",ratio=" + ratio
                    + "背景图宽  = " + BG_WIDTH + "  背景图高=" + BG_HEIGHT
                    + " 屏幕高 =" + mHeight + " 屏幕宽 =" + mWidth);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 笔尖绘制<br>
     * 按点序号分段：第一个点画圆点，第二个点计算起始法向量，之后每个点以三次贝塞尔曲线绘制一段笔画，
     * 抬笔时补画最后一段直线并重置序号。
     *
     * @param drawView    画布
     * @param color       颜色
     * @param scale       缩放
     * @param offsetX     x偏移
     * @param offsetY     y偏移
     * @param aux_point   笔尖宽度
     * @param x           画布x，绘制画点的中心
     * @param y           画布y，绘制画点的中心
     * @param pressure    压力
     * @param x_f         原始x
     * @param y_f         原始y
     * @param type        点类型
     * @param isNType     是否按点类型更新点序号
     */
    private void drawSubFountainPen3(DrawView drawView, int color, float scale,
                                     float offsetX, float offsetY, float aux_point,
                                     float x, float y, int pressure,
                                     float x_f, float y_f, Dot.DotType type,
                                     boolean isNType) {
        try {
            drawView.setPaintColor(color);
            // All callers pass true. With false, gPIndex would keep its value and choose the
            // branch unchanged.
            if (isNType) {
                if (type == Dot.DotType.PEN_DOWN) {
                    gPIndex = 0;//起笔标记
                } else if (type == Dot.DotType.PEN_MOVE) {
                    // PEN_UP also advances the counter, so a closing dot reaches the segment
                    // branch and gets the final straight line. A PEN_UP that is only the second
                    // point reaches 1, draws nothing and does not reset.
                    gPIndex++;
                } else if (type == Dot.DotType.PEN_UP) { // 最后一点
                    gPIndex++;
                }
            }
            if (isNType) {
                Log.e(TAG, "drawSubFountainPen-- gPIndex-->" + gPIndex + " ntype " + type + " isNtype=true color " + color);
            } else {
                Log.i(TAG, "drawSubFountainPen-- gPIndex-->" + gPIndex + " ntype " + type + " isNtype=false, color " + color);
            }
            if (gPIndex == 0) { // 起笔
                // The 0.1 shift is added to every x, so it moves the whole stroke equally.
                g_x0 = x * scale + offsetX + 0.1f;
                g_y0 = y * scale + offsetY;
                g_p0 = aux_point;//尖笔宽度

                // 起笔点先画一个圆点
                drawView.getCanvas().drawCircle(g_x0, g_y0, 0.5f, drawView.getPaint());
            } else if (gPIndex == 1) { // 笔画的第二个点
                g_x1 = x * scale + offsetX + 0.1f;
                g_y1 = y * scale + offsetY;
                g_p1 = aux_point;

                g_vx01 = g_x1 - g_x0;
                g_vy01 = g_y1 - g_y0;
                // Adding 0.0001 under the root keeps the norm above zero when two points coincide,
                // so the division cannot give NaN. The factor 2 makes the scaled vector half the
                // pen width long: from (0,0) to (3,4) with width 2, norm ≈ 10 and the vector is
                // (0.6, 0.8), length 1.
                g_norm = (float) Math.sqrt(g_vx01 * g_vx01 + g_vy01 * g_vy01 + 0.0001f) * 2;

                g_vx01 = g_vx01 / g_norm * g_p0;
                g_vy01 = g_vy01 / g_norm * g_p0;

                // The normal is the direction turned a quarter, (vy, −vx); for (0.6, 0.8) it is
                // (0.8, −0.6).
                g_n_x0 = g_vy01;
                g_n_y0 = -g_vx01;
            } else if (gPIndex > 1 && gPIndex < 10000)//3,,,,
            {
                // The new point becomes point 3. The segment runs from the previous midpoint
                // (point 0), with point 1 as control, to the new midpoint (point 2), so the curve
                // passes through midpoints rather than raw dots.
                g_x3 = x * scale + offsetX + 0.1f;//下一个点
                g_y3 = y * scale + offsetY;
                g_p3 = aux_point;

                g_x2 = (g_x1 + g_x3) / 2; // 中点
                g_y2 = (g_y1 + g_y3) / 2;
                g_p2 = (g_p1 + g_p3) / 2;

                g_vx21 = g_x1 - g_x2;
                g_vy21 = g_y1 - g_y2;
                g_norm = (float) Math.sqrt(g_vx21 * g_vx21 + g_vy21 * g_vy21 + 0.0001f) * 2;

                g_vx21 = g_vx21 / g_norm * g_p2;
                g_vy21 = g_vy21 / g_norm * g_p2;

                // v21 points back toward point 1, so the normal turns the other way, (−vy, vx),
                // which keeps it on the same side as n0.
                g_n_x2 = -g_vy21;
                g_n_y2 = g_vx21;

                // One closed outline is built and drawn with the view's current paint: along the
                // +normal side to the midpoint, a cap around it, back along the −normal side, then
                // a cap around the start.
                mDrawPath.rewind();
                mDrawPath.moveTo((g_x0 + g_n_x0), (g_y0 + g_n_y0));
                mDrawPath.cubicTo((g_x1 + g_n_x0), (g_y1 + g_n_y0),
                        (g_x1 + g_n_x2), (g_y1 + g_n_y2),
                        (g_x2 + g_n_x2), (g_y2 + g_n_y2));
                mDrawPath.cubicTo((g_x2 + g_n_x2 - g_vx21), (g_y2 + g_n_y2 - g_vy21),
                        (g_x2 - g_n_x2 - g_vx21), (g_y2 - g_n_y2 - g_vy21),
                        (g_x2 - g_n_x2), (g_y2 - g_n_y2));
                mDrawPath.cubicTo((g_x1 - g_n_x2), (g_y1 - g_n_y2),
                        (g_x1 - g_n_x0), (g_y1 - g_n_y0),
                        (g_x0 - g_n_x0), (g_y0 - g_n_y0));
                mDrawPath.cubicTo((g_x0 - g_n_x0 - g_vx01), (g_y0 - g_n_y0 - g_vy01),
                        (g_x0 + g_n_x0 - g_vx01), (g_y0 + g_n_y0 - g_vy01),
                        (g_x0 + g_n_x0), (g_y0 + g_n_y0));

                drawView.getCanvas().drawPath(mDrawPath, drawView.getPaint());
                // On PEN_UP, a straight line of the last width joins point 1 to the raw last
                // point. The paint keeps that stroke width afterwards.
                if (type == Dot.DotType.PEN_UP) {
                    drawView.getPaint().setStrokeWidth(g_p3);
                    drawView.getCanvas().drawLine(g_x1, g_y1, g_x3, g_y3, drawView.getPaint());
                    gPIndex = -1;
                }
                // 当前段终点作为下一段起点
                g_x0 = g_x2;
                g_y0 = g_y2;
                g_p0 = g_p2;

                g_x1 = g_x3;
                g_y1 = g_y3;
                g_p1 = g_p3;

                // Negating makes it point forward along the stroke; the start cap bulges backward
                // by subtracting it.
                g_vx01 = -g_vx21;
                g_vy01 = -g_vy21;

                g_n_x0 = g_n_x2;
                g_n_y0 = g_n_y2;
            } else if (gPIndex >= 10000) {
                g_x2 = x * scale + offsetX + 0.1f;
                g_y2 = y * scale + offsetY;
                g_p2 = aux_point;

                g_vx21 = g_x1 - g_x2;
                g_vy21 = g_y1 - g_y2;

                g_norm = (float) Math.sqrt(g_vx21 * g_vx21 + g_vy21 * g_vy21 + 0.0001f) * 2;

                g_vx21 = g_vx21 / g_norm * g_p2;
                g_vy21 = g_vy21 / g_norm * g_p2;

                g_n_x2 = -g_vy21;
                g_n_y2 = g_vx21;

                mDrawPath.rewind();
                mDrawPath.moveTo((g_x0 + g_n_x0), (g_y0 + g_n_y0));
                mDrawPath.cubicTo((g_x1 + g_n_x0), (g_y1 + g_n_y0),
                        (g_x1 + g_n_x2), (g_y1 + g_n_y2),
                        (g_x2 + g_n_x2), (g_y2 + g_n_y2));
                mDrawPath.cubicTo((g_x2 + g_n_x2 - g_vx21), (g_y2 + g_n_y2 - g_vy21),
                        (g_x2 - g_n_x2 - g_vx21), (g_y2 - g_n_y2 - g_vy21),
                        (g_x2 - g_n_x2), (g_y2 - g_n_y2));
                mDrawPath.cubicTo((g_x1 - g_n_x2), (g_y1 - g_n_y2),
                        (g_x1 - g_n_x0), (g_y1 - g_n_y0),
                        (g_x0 - g_n_x0), (g_y0 - g_n_y0));
                mDrawPath.cubicTo((g_x0 - g_n_x0 - g_vx01), (g_y0 - g_n_y0 - g_vy01),
                        (g_x0 + g_n_x0 - g_vx01), (g_y0 + g_n_y0 - g_vy01),
                        (g_x0 + g_n_x0), (g_y0 + g_n_y0));

                drawView.getCanvas().drawPath(mDrawPath, drawView.getPaint());

                if (type == Dot.DotType.PEN_UP) {
                    drawView.getPaint().setStrokeWidth(g_p3);
                    drawView.getCanvas().drawLine(g_x1, g_y1, g_x3, g_y3, drawView.getPaint());
                    gPIndex = -1;
                }
            }

        } catch (Exception e) {
            // A drawing error is printed and the dot skipped; gPIndex keeps the value it was
            // updated to above.
            e.printStackTrace();
        }
    }


    /**
     * 设置画笔颜色
     *
     * @param drawView 画布
     * @param strColor 颜色字符串
     */
    public void setPenColor(DrawView drawView, String strColor) {
        try {
            // Color.parseColor throws IllegalArgumentException for an unknown string; that is
            // logged and the paint color is left as it was.
            drawView.setPaintColor(Color.parseColor(strColor));
        } catch (Exception e) {
            Logger.e(TAG, "setPenColor 异常" + e.getMessage() + "  color " + strColor);
        }
    }

    /**
     * 改变进度，清空画布后重新绘制到该进度为止的全部轨迹
     *
     * @param progress 位置
     */
    private void changeProgress(int progress) {
        long begin = System.currentTimeMillis();
        Logger.d(TAG, "changeProgress: spent " + (System.currentTimeMillis() - begin) + " ms!");
        begin = System.currentTimeMillis();
        clearDrawView();
        Logger.d(TAG, "changeProgress: progress =" + progress + ", clearAllDrawView "
                + (System.currentTimeMillis() - begin) + " ms!");
        begin = System.currentTimeMillis();
        // Redrawing from index 0 rebuilds the stroke state in order: progress 3 draws dots 0 to 3,
        // and progress 0 draws only the first dot.
        if (progress > 0) {
            for (int i = 0; i <= progress; i++) {
                renderCurrentDot(i);
            }
        } else {
            renderCurrentDot(progress);
        }
        Logger.d(TAG, "changeProgress: renderCurrentDot " + (System.currentTimeMillis() - begin) + " ms!");
    }

    /**
     * 颜色转换.
     * 色号 1~7 按画笔颜色表转换，0 为黑色，其他值原样返回
     *
     * @param colorIndex 色号
     * @return 颜色值
     */
    private int colorChangVersion(int colorIndex) {
        int colorInt = colorIndex;
        // Index 3 maps through the paint color table and 0 gives black; any other value, such as
        // 9, is returned unchanged and used as a color int.
        if (colorIndex >= 1 && colorIndex <= 7) {
            colorInt = Color.parseColor(ConstantUtil.getPaintColor(colorIndex));
        } else if (colorIndex == 0) {
            colorInt = Color.BLACK;//0
        }
        return colorInt;
    }

    /**
     * 渲染指定位置的点
     *
     * @param position 点在列表中的位置
     */
    private void renderCurrentDot(int position) {
        // There is no bounds check. Callers pass positions bounded by the seek bar maximum or the
        // view model's count, both set from mDotList's size.
        DotEntity dotPojo = mDotList.get(position);
        // 书签属性
        int bookId = dotPojo.getBookId();
        int pageId = dotPojo.getPageId();

        // 笔尖颜色
        int color = colorChangVersion(dotPojo.getColorIndex());
        // 笔尖坐标
        float penX = dotPojo.getX();
        float penY = dotPojo.getY();
        // The z value is passed as the pressure argument and as the pen id for width conversion.
        int penId = (int) dotPojo.getZ();

        // 点阵转换，得到 移动目标画布位置
        float newX = DrawViewUtil.convertPoint(dotPojo.getX(), BG_WIDTH,
                A5_WIDTH, 1.524, A5_X_OFFSET);

        float newY = DrawViewUtil.convertPoint(dotPojo.getY(), BG_HEIGHT,
                A5_HEIGHT, 1.524, A5_Y_OFFSET);
        // A stored width takes priority; only a width of 0 falls back to converting the width
        // index for this pen.
        float penWidth = (dotPojo.getWidth() != 0) ? dotPojo.getWidth()
                : DrawViewUtil.convertPenWidth(dotPojo.getWidthIndex(), penId);
        Dot.DotType dotType = dotPojo.getDotType();
        // The first dot always starts a stroke, so playback or a seek from position 0 never
        // continues a stroke left over from earlier drawing.
        if (position == 0 && dotType != Dot.DotType.PEN_DOWN) {
            dotType = Dot.DotType.PEN_DOWN;
        }
        // 绘制画笔
        if (dotPojo.getMode() == DotMode.ERASER) {
            // 橡皮擦
            float eraserWidth = ConstantUtil.getEraserRadius(dotPojo.getWidthIndex());
            // Eraser dots go through the same stroke builder, drawn in ERASER_COLOR with a radius
            // taken from the width index.
            drawSubFountainPen3(mDataBinding.drawView, ConstantUtil.ERASER_COLOR, gScale,
                    gOffsetX, gOffsetY, eraserWidth, newX, newY, 600, 0, 0, dotType, true);
        } else {
            drawSubFountainPen3(mDataBinding.drawView, color, gScale, gOffsetX, gOffsetY, penWidth,
                    newX, newY, penId, penX, penY, dotType, true);
        }
        // The view is asked to redraw only after a PEN_UP dot, once per finished stroke.
        if (dotType == Dot.DotType.PEN_UP) {
            mDataBinding.drawView.invalidate();
        }
    }


}
