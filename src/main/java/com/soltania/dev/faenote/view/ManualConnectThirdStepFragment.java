/*
 * Shows the outcome of a pen connection, with a success or failure panel, the pen's name and its
 * MAC address. Each resume picks the panel from the application's isPenConnected and fills in the
 * name from the PenStatus singleton. The MAC comes from PenManager when it holds one; otherwise it
 * is requested from PenCommAgent and filled in when PenMacNotifyEvent arrives. Complete finishes
 * the activity, and reconnect posts ShowConnectFragmentEvent(1).
 */
package com.soltania.dev.faenote.view;

import android.text.TextUtils;
import android.view.View;

import com.midera.tqlpencomm.PenCommAgent;
import com.midera.tqlpencomm.bean.PenStatus;
import com.soltania.dev.faenote.R;
import com.soltania.dev.faenote.base.BaseDataBindingFragment;
import com.soltania.dev.faenote.data.PenManager;
import com.soltania.dev.faenote.databinding.FragmentManualConnectStep3Binding;
import com.soltania.dev.faenote.event.DeviceStatusChangedEvent;
import com.soltania.dev.faenote.event.PenMacNotifyEvent;
import com.soltania.dev.faenote.event.PenTypeNotifyEvent;
import com.soltania.dev.faenote.event.ShowConnectFragmentEvent;
import com.soltania.dev.faenote.util.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ManualConnectThirdStepFragment extends BaseDataBindingFragment<FragmentManualConnectStep3Binding> implements View.OnClickListener {
    private PenCommAgent mAgent;

    public static ManualConnectThirdStepFragment newInstance() {
        return new ManualConnectThirdStepFragment();
    }

    @Override
    public void onBeforeLoadView() {
        // The agent is fetched with the application before the view loads, so it is ready when
        // onResume may ask it for the MAC.
        mAgent = PenCommAgent.GetInstance(getActivity().getApplication());
    }

    @Override
    public void onAfterLoadView() {
        Logger.d("Connected to GATT server isPenConnected" + getApp().isPenConnected());
        mDataBinding.btnComplete.setOnClickListener(this);
        mDataBinding.btnReconnect.setOnClickListener(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_manual_connect_step3;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregister in onPause, so MAC and pen-type replies update the views only
        // while this fragment is resumed.
        EventBus.getDefault().register(this);
        // The panels switch between VISIBLE and INVISIBLE rather than GONE, so the hidden one
        // still takes up its layout space.
        if (getApp().isPenConnected()) {
            mDataBinding.llConncetSuccess.setVisibility(View.VISIBLE);
            mDataBinding.llConnectFail.setVisibility(View.INVISIBLE);
        } else {
            mDataBinding.llConncetSuccess.setVisibility(View.INVISIBLE);
            mDataBinding.llConnectFail.setVisibility(View.VISIBLE);
        }
        PenManager penManager = getApp().getPenManager();
        // Name and MAC are filled in only when the application has a PenManager; otherwise both
        // text views keep their previous text.
        if (penManager != null) {
            mDataBinding.tvPenName.setText(getString(R.string.pen_name) + PenStatus.GetInstance().mPenName);
            // A null or empty MAC starts an asynchronous request, and the text is set later by
            // onReceivePenMac.
            if (TextUtils.isEmpty(penManager.getMac())) {
                mAgent.getPenMac();
            } else {
                mDataBinding.tvMac.setText(getString(R.string.MAC) + penManager.getMac());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectChangedEvent(DeviceStatusChangedEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePenType(PenTypeNotifyEvent event) {
        // The name is re-read from the PenStatus singleton rather than from the event.
        mDataBinding.tvPenName.setText(getString(R.string.pen_name) + PenStatus.GetInstance().mPenName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePenMac(PenMacNotifyEvent event) {
        Logger.d("Tam onReceivePenMac ManualConnectThreeStepFragment " + event.getMac());
        mDataBinding.tvMac.setText(getString(R.string.MAC) + event.getMac());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_complete:
                getActivity().finish();
                break;
            case R.id.btn_reconnect:
                // Reconnect leaves the activity open and posts an event carrying 1, whereas
                // complete finishes the activity.
                EventBus.getDefault().post(new ShowConnectFragmentEvent(1));
                break;
            default:
                break;
        }
    }
}
