/*
 * Supplies a generic base activity that inflates a data-binding layout and gives subclasses
 * loading and progress overlays, toasts and small view helpers. The layout comes from
 * getLayoutResId, which subclasses provide, and the binding is stored in mDataBinding once
 * onLoadView runs. The activity registers itself on the default EventBus in onCreate and
 * unregisters in onDestroy, where both overlays are also dismissed. Each overlay is built lazily
 * on its first show call and cached in its field until a dismiss call clears it.
 */
package com.soltania.dev.faenote.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.soltania.dev.sdk.common.activity.BaseActivity;
import com.soltania.dev.sdk.common.util.SystemUtil;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseDataBindingActivity<V extends ViewDataBinding> extends BaseActivity {

    /**
     * Binding for the layout from getLayoutResId; null until onLoadView has run.
     */
    protected V mDataBinding;

    protected KProgressHUD mLoadingHud;
    /**
     * Pie overlay used by showProgress, scaled from 0 to 100.
     */
    protected KProgressHUD mProgressHud;

    @Override
    public void onLoadView() {
        mDataBinding = DataBindingUtil.setContentView(this, getLayoutResId());
        // Making the activity the lifecycle owner lets LiveData bound in the layout update the
        // views while the activity is active.
        mDataBinding.setLifecycleOwner(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // EventBus rejects a subscriber class that has no @Subscribe methods, so subclasses need
        // at least one.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);

        // Dismissing here keeps the overlay dialogs from outliving the activity window.
        dismissLoading();
        dismissProgress();
    }

    @Override
    public void showLoading(String message) {
        // An overlay already on screen is left as is, so a second call does not change its label.
        if (mLoadingHud != null && mLoadingHud.isShowing()) return;
        if (mLoadingHud == null) {
            mLoadingHud = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCornerRadius(SystemUtil.dip2px(getApplicationContext(), 5))
                    .setAnimationSpeed(2)
                    .setDimAmount(0.2f);
        }
        // A null or empty message keeps any earlier label.
        if (!TextUtils.isEmpty(message)) {
            mLoadingHud.setLabel(message);
        }
        // For a finishing activity the HUD is still built and cached but not shown.
        if (!isFinishing()) {
            mLoadingHud.show();
        }
    }

    @Override
    public void dismissLoading() {
        if (mLoadingHud != null) {
            mLoadingHud.dismiss();
            // Clearing the field makes the next showLoading build a new HUD.
            mLoadingHud = null;
        }
    }

    public KProgressHUD getLoadingHud() {
        return mLoadingHud;
    }

    public void showProgress(int progress) {
        // While the pie is visible only its value changes; showProgress(40) then showProgress(75)
        // moves the same pie from 40 to 75 of 100.
        if (mProgressHud != null && mProgressHud.isShowing()) {
            if (!isFinishing()) {
                mProgressHud.setProgress(progress);
            }
            return;
        }
        if (mProgressHud == null) {
            mProgressHud = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.PIE_DETERMINATE)
                    .setCornerRadius(SystemUtil.dip2px(getApplicationContext(), 5))
                    .setAnimationSpeed(2)
                    .setMaxProgress(100)
                    .setDimAmount(0.2f);
        }
        // The value is set before show, so the pie appears already at the given progress.
        mProgressHud.setProgress(progress);
        if (!isFinishing()) {
            mProgressHud.show();
        }
    }

    public void dismissProgress() {
        // A hidden HUD is not cleared, so showProgress reuses it.
        if (mProgressHud != null && mProgressHud.isShowing()) {
            mProgressHud.dismiss();
            mProgressHud = null;
        }
    }

    @Override
    public void showToast(String text, boolean isLong) {
        // The application context keeps the toast from holding a reference to this activity.
        Toasty.normal(getApplicationContext(), text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccessToast(String text, boolean isLong) {
        Toasty.success(getApplicationContext(), text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showErrorToast(String text, boolean isLong) {
        Toasty.error(getApplicationContext(), text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * Applies one visibility value, such as View.GONE, to each view passed in.
     */
    protected void setViewVisibility(int visibility, View... views) {
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }

    protected void gotoPage(Class<? extends Activity> aClass) {
        // Starts the given activity with an explicit intent that carries no extras.
        startActivity(new Intent(BaseDataBindingActivity.this, aClass));
    }

}
