/*
 * Shows the connected pen's name, Bluetooth MAC and battery level, and lets the user drop this pen
 * to connect another one. onResume fills each field from the cached PenManager values, or asks the
 * PenCommAgent to query the pen when a value is still unknown. The EventBus subscribers run on the
 * main thread and fill the same fields when pen events arrive. The replace dialog is built on
 * first use, released after any button press and again in onDestroy. A disconnected or failed
 * connection status closes the screen.
 */
package com.soltania.dev.faenote.view;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.midera.tqlpencomm.PenCommAgent;
import com.midera.tqlpencomm.bean.PenStatus;
import com.soltania.dev.faenote.R;
import com.soltania.dev.faenote.base.BasePenCommActivity;
import com.soltania.dev.faenote.data.PenManager;
import com.soltania.dev.faenote.databinding.ActivityPenInfoBinding;
import com.soltania.dev.faenote.dialog.EasyDialog;
import com.soltania.dev.faenote.event.DeviceStatusChangedEvent;
import com.soltania.dev.faenote.event.PenBatteryNotifyEvent;
import com.soltania.dev.faenote.event.PenMacNotifyEvent;
import com.soltania.dev.faenote.event.PenTypeNotifyEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PenInfoActivity extends BasePenCommActivity<ActivityPenInfoBinding> implements View.OnClickListener {
    private static final String TAG = PenInfoActivity.class.getSimpleName();
    /**
     * Pen SDK agent. It is set in onBeforeLoadView and used for the queries in onResume and for
     * the disconnect in the replace dialog.
     */
    private PenCommAgent mAgent;
    /**
     * Built on first use. It is set back to null after dismissal, so the next tap builds a new
     * dialog.
     */
    private EasyDialog mReplacePenDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_pen_info;
    }

    @Override
    public void onBeforeLoadView() {
        mAgent = PenCommAgent.GetInstance(getApplication());
    }

    @Override
    public void onAfterLoadView() {
        super.onAfterLoadView();
        mDataBinding.setLifecycleOwner(this);
        mDataBinding.rlBack.setOnClickListener(this);
        mDataBinding.rlReplace.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PenManager penManager = getApp().getPenManager();
        if (penManager != null) {
            // An empty cached name means it is not known yet, so the pen is queried instead of
            // showing a blank field. The subscriber methods below fill the view when an event
            // comes back.
            if (TextUtils.isEmpty(penManager.getName())) {
                mAgent.getPenName();
            } else {
                mDataBinding.tvPenName.setText(penManager.getName());
            }
            if (TextUtils.isEmpty(penManager.getMac())) {
                mAgent.getPenMac();
            } else {
                mDataBinding.tvBleMac.setText(penManager.getMac());
            }
            // A negative battery value means unknown. Zero is a real reading and is displayed.
            if (penManager.getBattery() < 0) {
                mAgent.getPenPowerStatus();
            } else {
                // "%%" prints a literal percent sign, so a battery value of 75 shows as "75%".
                mDataBinding.tvRemainBattery
                        .setText(String.format("%d%%", penManager.getBattery()));
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from outliving the activity.
        dismissReplacePenDialog();
    }

    @Override
    public void onClick(View v) {
        // The clicked view is matched by identity against the bound views, not by id.
        if (v == mDataBinding.rlBack) {
            finish();
        } else if (v == mDataBinding.rlReplace) {
            showReplacePenDialog();
        }
    }

    private void showReplacePenDialog() {
        if (mReplacePenDialog == null) {
            mReplacePenDialog = new EasyDialog.Builder(this).setButtonType(EasyDialog.ButtonType.TypeTwoButtons)
                    .setTitle(R.string.replace_pen)
                    .setMessage(R.string.confirm_to_replace_pen)
                    .setOnButtonClickListener((dialog, button) -> {
                        if (button == DialogInterface.BUTTON_POSITIVE) {
                            // 断开连接
                            ARouter.getInstance().build("/app/pen/connect").navigation();
                            // Disconnect and reset run only when a MAC is known. disconnect reads
                            // the MAC before reset is called on the same PenManager.
                            if (!TextUtils.isEmpty(getApp().getPenManager().getMac())) {
                                mAgent.disconnect(getApp().getPenManager().getMac());
                                getApp().getPenManager().reset();
                            }
                            finish();
                        }
                        // This runs for both buttons, so a cancel also closes and releases the
                        // dialog.
                        dismissReplacePenDialog();
                    }).setCancelable(true).create();
        }
        // Showing a dialog over an activity that is already finishing can fail with a window
        // error, so that case is skipped.
        if (!isFinishing()) {
            mReplacePenDialog.show();
        }
    }

    private void dismissReplacePenDialog() {
        if (mReplacePenDialog != null) {
            mReplacePenDialog.dismiss();
            mReplacePenDialog = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePenType(PenTypeNotifyEvent event) {
        // The name is read from the SDK's PenStatus singleton, not from the event object.
        mDataBinding.tvPenName.setText(PenStatus.GetInstance().mPenName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePenMac(PenMacNotifyEvent event) {
        mDataBinding.tvBleMac.setText(event.getMac());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePenBattery(PenBatteryNotifyEvent event) {
        mDataBinding.tvRemainBattery.setText(String.format("%d%%", event.getPercent()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStatusChanged(DeviceStatusChangedEvent event) {
        int deviceStatus = event.getStatus();
        // Both statuses mean no pen is connected, so the screen closes rather than keep showing
        // values for a pen that is gone.
        if (deviceStatus == PenManager.STATUS_DISCONNECTED || deviceStatus == PenManager.STATUS_CONNECT_FAILED) {
            finish();
        }
    }

}
