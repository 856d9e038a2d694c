/*
 * Fragment counterpart of the base activity: onCreateView calls onBeforeLoadView, onLoadView and
 * onAfterLoadView in order and returns the inflated view. The toast helpers mirror the activity's,
 * but they use the application context and do nothing while the fragment has no activity.
 */
package com.soltania.dev.sdk.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.soltania.dev.sdk.common.interfaces.FragmentViewLoader;
import com.soltania.dev.sdk.common.interfaces.VariousMessageToast;
import com.soltania.dev.faenote.util.Logger;

public abstract class BaseFragment extends Fragment implements FragmentViewLoader, VariousMessageToast {
    private static final String TAG = BaseFragment.class.getSimpleName();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.d(TAG,"onCreateView");
        onBeforeLoadView();
        View view = onLoadView(inflater, container);
        // Runs before onCreateView returns, so getView() is still null inside onAfterLoadView.
        onAfterLoadView();
        return view;
    }

    @Override
    public View onLoadView(LayoutInflater inflater, ViewGroup container) {
        // Inflates with a null root, so container is ignored and the layout's root layout params
        // are not resolved against it.
        return inflater.inflate(getLayoutResId(), null);
    }

    @Override
    public void showSuccessToast(String msg, boolean isLengthLong) {
        showToast(msg, isLengthLong);
    }

    @Override
    public void showErrorToast(String msg, boolean isLengthLong) {
        showToast(msg, isLengthLong);
    }

    @Override
    public void showToast(String msg, boolean isLengthLong) {
        // Null when the fragment is detached; the message is then dropped without notice.
        if (getActivity() != null) {
            Toast.makeText(getActivity().getApplicationContext(), msg, isLengthLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showSuccessToast(String msg) {
        showSuccessToast(msg, false);
    }

    @Override
    public void showErrorToast(String msg) {
        showErrorToast(msg, false);
    }

    @Override
    public void showToast(String msg) {
        showToast(msg, false);
    }

    public abstract void showLoading(String message);

    public abstract void dismissLoading();
}
