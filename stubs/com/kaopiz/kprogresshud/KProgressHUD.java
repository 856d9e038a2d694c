/*
 * Builds a dimmed dialog in code that cannot be cancelled. Its layout holds a progress view at
 * index 0 above a label that stays hidden until setLabel gives text. setStyle swaps that view and
 * carries the stored max and progress over to it.
 */
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the KProgressHUD library, which is not served: a dialog that cannot be cancelled,
 * showing a spinner or a horizontal progress bar above an optional label, built in code. The
 * setters return this so they can be chained.
 */
public class KProgressHUD {

    /**
     * Only two styles exist here, while the KProgressHUD library also has ANNULAR_DETERMINATE and
     * BAR_DETERMINATE.
     */
    public enum Style {
        SPIN_INDETERMINATE, PIE_DETERMINATE
    }

    private final Context mContext;
    private final Dialog mDialog;
    private final LinearLayout mLayout;
    private final GradientDrawable mBackground = new GradientDrawable();
    private final TextView mLabel;
    private ProgressBar mBar;
    private int mMax = 100;
    private int mProgress;

    private KProgressHUD(Context context) {
        mContext = context;
        int padding = dp(16);
        mBackground.setColor(Color.argb(204, 0, 0, 0));
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setGravity(Gravity.CENTER);
        mLayout.setPadding(padding, padding, padding, padding);
        mLayout.setBackground(mBackground);
        mLabel = new TextView(context);
        mLabel.setTextColor(Color.WHITE);
        mLabel.setGravity(Gravity.CENTER);
        mLabel.setPadding(0, padding / 2, 0, 0);
        mLabel.setVisibility(View.GONE);
        mLayout.addView(mLabel);
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(false);
        mDialog.setContentView(mLayout);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        setStyle(Style.SPIN_INDETERMINATE);
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    /**
     * SPIN_INDETERMINATE shows a spinner, PIE_DETERMINATE a bar filled to progress out of max.
     */
    public KProgressHUD setStyle(Style style) {
        if (mBar != null) mLayout.removeView(mBar);
        if (style == Style.PIE_DETERMINATE) {
            // The library draws a pie for PIE_DETERMINATE; this stub draws a platform horizontal
            // bar instead.
            mBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
            mBar.setIndeterminate(false);
            mBar.setMax(mMax);
            mBar.setProgress(mProgress);
            mLayout.addView(mBar, 0, new LinearLayout.LayoutParams(dp(160), LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            mBar = new ProgressBar(mContext);
            mBar.setIndeterminate(true);
            mLayout.addView(mBar, 0);
        }
        return this;
    }

    public KProgressHUD setCornerRadius(float radius) {
        mBackground.setCornerRadius(radius);
        return this;
    }

    /**
     * Kept for callers; the platform spinner turns at its own speed.
     */
    public KProgressHUD setAnimationSpeed(int scale) {
        return this;
    }

    public KProgressHUD setDimAmount(float dimAmount) {
        Window window = mDialog.getWindow();
        if (window != null) window.setDimAmount(dimAmount);
        return this;
    }

    public KProgressHUD setMaxProgress(int maxProgress) {
        mMax = maxProgress;
        mBar.setMax(maxProgress);
        return this;
    }

    /**
     * A null or empty label hides the label.
     */
    public KProgressHUD setLabel(String label) {
        mLabel.setText(label);
        mLabel.setVisibility(label == null || label.isEmpty() ? View.GONE : View.VISIBLE);
        return this;
    }

    public void setProgress(int progress) {
        mProgress = progress;
        mBar.setProgress(progress);
    }

    public KProgressHUD show() {
        if (!mDialog.isShowing()) mDialog.show();
        return this;
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog.isShowing()) mDialog.dismiss();
    }

    private int dp(int value) {
        return Math.round(value * mContext.getResources().getDisplayMetrics().density);
    }
}
