/*
 * Shows the first step of the manual pen-connection flow, inflating fragment_manual_connect_step1
 * and binding it to the ConnectViewModel obtained through the host ConnectActivity. The binding's
 * lifecycle owner is the fragment's view lifecycle, and the view model is set once the view is
 * loaded. A lifecycle-aware AnimationHandler is created when the activity is created, and its
 * messages are dispatched by what code.
 */
package com.soltania.dev.faenote.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.soltania.dev.faenote.R;
import com.soltania.dev.faenote.base.BaseDataBindingFragment;
import com.soltania.dev.faenote.databinding.FragmentManualConnectStep1Binding;
import com.soltania.dev.faenote.vm.ConnectViewModel;
import com.soltania.dev.sdk.common.LifecycleHandler;

import java.lang.ref.WeakReference;

public class ManualConnectFirstStepFragment extends BaseDataBindingFragment<FragmentManualConnectStep1Binding> {
    private static final String TAG = ManualConnectFirstStepFragment.class.getSimpleName();
    private static final int[] IMAGE_IDS = new int[]{R.drawable.ic_guide_connect1, R.drawable.ic_guide_connect2, R.drawable.ic_guide_connect3, R.drawable.ic_guide_connect4, R.drawable.ic_guide_connect5, R.drawable.ic_guide_connect6};
    /**
     * Message code that AnimationHandler's switch recognises by name; any other code falls through
     * to the default branch.
     */
    private static final int MSG_CHANGE_IMAGE = 100;
    private static final int ANIMATION_INTERVAL = 180;
    private ConnectViewModel mViewModel;
    private int mCurImageIndex = 0;

    private AnimationHandler mHandler;

    public static ManualConnectFirstStepFragment newInstance() {
        return new ManualConnectFirstStepFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onBeforeLoadView() {
    }

    @Override
    public void onAfterLoadView() {
        // The binding observes for as long as this fragment's view lives.
        mDataBinding.setLifecycleOwner(getViewLifecycleOwner());
        // The view model is fetched through the host activity rather than built here, so the
        // binding uses whatever instance ConnectActivity returns for that activity.
        mViewModel = ConnectActivity.obtainViewModel(getActivity());
        mDataBinding.setVm(mViewModel);
        initView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The handler exists only from this callback onward, and gets the fragment both as the
        // lifecycle source for LifecycleHandler and as its weak reference.
        mHandler = new AnimationHandler(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_manual_connect_step1;
    }

    private void initView() {
    }

    private void handleChangeImage() {
    }

    /**
     * Static nested class holding the fragment only through a WeakReference, so a queued message
     * does not keep the fragment alive.
     */
    static class AnimationHandler extends LifecycleHandler {
        private WeakReference<ManualConnectFirstStepFragment> mFragment;

        public AnimationHandler(ManualConnectFirstStepFragment fragment) {
            super(fragment);
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // get() returns null once the fragment has been garbage-collected.
            ManualConnectFirstStepFragment fragment = mFragment.get();
            switch (msg.what) {
                case MSG_CHANGE_IMAGE:
                    break;
                default:
                    break;
            }
        }
    }
}
