/*
 * Supplies a generic base fragment that builds its view from a data-binding layout and offers a
 * loading overlay shown over the hosting activity. The view comes from getLayoutResId in
 * onLoadView, and the overlay is created lazily, cached in mLoadingHud, and dismissed whenever the
 * fragment stops.
 */
package com.soltania.dev.faenote.base;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.soltania.dev.faenote.NoteApplication;
import com.soltania.dev.sdk.common.fragment.BaseFragment;
import com.soltania.dev.faenote.util.Logger;
import com.soltania.dev.sdk.common.util.SystemUtil;

public abstract class BaseDataBindingFragment<V extends ViewDataBinding> extends BaseFragment {
    private static final String TAG = BaseDataBindingFragment.class.getSimpleName();

    protected V mDataBinding;

    protected KProgressHUD mLoadingHud;

    @Override
    public View onLoadView(LayoutInflater inflater, ViewGroup container) {
        // With attachToRoot false the root comes back unattached, leaving the caller to add it to
        // the container.
        mDataBinding = DataBindingUtil.inflate(inflater, getLayoutResId(), container, false);
        // Pending bindings run at once, so the returned root already holds bound values.
        mDataBinding.executePendingBindings();
        return mDataBinding.getRoot();
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.d(TAG, "onStop");
        // Dismissing on stop keeps the overlay from staying on screen once this fragment is no
        // longer visible.
        dismissLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showLoading(String message) {
        if (mLoadingHud != null && mLoadingHud.isShowing())
            return;
        // Without a host activity there is no context for the HUD, so the call does nothing.
        if (getActivity() == null)
            return;
        if (mLoadingHud == null) {
            mLoadingHud = KProgressHUD.create(getActivity())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCornerRadius(SystemUtil.dip2px(getActivity().getApplicationContext(), 5))
                    .setAnimationSpeed(2)
                    .setDimAmount(0.2f);
        }
        if (!TextUtils.isEmpty(message))
            mLoadingHud.setLabel(message);
        // Nothing is shown while the host activity is finishing.
        if (!getActivity().isFinishing() && !mLoadingHud.isShowing()) {
            mLoadingHud.show();
        }
    }

    @Override
    public void dismissLoading() {
        // A hidden HUD is left cached, so the next showLoading reuses it.
        if (mLoadingHud != null && mLoadingHud.isShowing()) {
            mLoadingHud.dismiss();
            mLoadingHud = null;
        }
    }

    /**
     * Gives subclasses the application singleton.
     */
    protected NoteApplication getApp() {
        return NoteApplication.getInstance();
    }

    public KProgressHUD getLoadingHud() {
        return mLoadingHud;
    }

}
