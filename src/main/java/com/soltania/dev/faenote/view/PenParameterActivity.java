/*
 * Shows four pen properties as list rows at fixed indices 0 to 3: name, MAC address, Bluetooth
 * firmware version and MCU firmware version. The rows are built with empty values before the view
 * loads. After loading, each value is taken from the app's PenManager when present, or requested
 * from PenCommAgent when empty. Requested values come back as EventBus events handled on the main
 * thread, and each handler writes its fixed row and refreshes only that position.
 */
package com.soltania.dev.faenote.view;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.midera.tqlpencomm.PenCommAgent;
import com.soltania.dev.faenote.R;
import com.soltania.dev.faenote.adapter.PenParameterAdapter;
import com.soltania.dev.faenote.base.BasePenCommActivity;
import com.soltania.dev.faenote.data.PenManager;
import com.soltania.dev.faenote.databinding.ActivityPenPeremeterBinding;
import com.soltania.dev.faenote.event.PenBtFwVersionNotifyEvent;
import com.soltania.dev.faenote.event.PenMacNotifyEvent;
import com.soltania.dev.faenote.event.PenMcuFwVersionNotifyEvent;
import com.soltania.dev.faenote.event.PenNameNotifyEvent;
import com.soltania.dev.faenote.vo.PenProperty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PenParameterActivity extends BasePenCommActivity<ActivityPenPeremeterBinding> {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_pen_peremeter;
    }

    @Override
    public void onBeforeLoadView() {
        // The agent must be set here because onAfterLoadView uses it to send requests.
        this.mAgent = PenCommAgent.GetInstance(getApplication());
        // Building the list before the view loads means initRecyclerView finds it ready.
        initData();
    }

    @Override
    public void onAfterLoadView() {
        super.onAfterLoadView();
        mDataBinding.setLifecycleOwner(this);
        initView();
        initRecyclerView();
        
        PenManager pm = getApp().getPenManager();
        // With no PenManager, nothing is requested and all four rows keep their empty values.
        if (pm != null) {
            if (TextUtils.isEmpty(pm.getName())) {
                // Only a request is sent here; the name arrives later through
                // onHandlePenNameNotify.
                mAgent.getPenName();
            } else {
                // The indices must match the order in initData: 0 name, 1 MAC, 2 Bluetooth
                // version, 3 MCU version.
                mPropList.get(0).setValue(pm.getName());
                mAdapter.notifyItemChanged(0);
            }

            if (TextUtils.isEmpty(pm.getMac())) {
                mAgent.getPenMac();
            } else {
                mPropList.get(1).setValue(pm.getMac());
                mAdapter.notifyItemChanged(1);
            }

            if (TextUtils.isEmpty(pm.getBtVersion())) {
                mAgent.getPenBTFirmVersion();
            } else {
                mPropList.get(2).setValue(pm.getBtVersion());
                mAdapter.notifyItemChanged(2);
            }

            if (TextUtils.isEmpty(pm.getMcuVersion())) {
                mAgent.getPenMcuFirmVersion();
            } else {
                mPropList.get(3).setValue(pm.getMcuVersion());
                mAdapter.notifyItemChanged(3);
            }
        }
    }

    private void initData() {
        mPropList = new ArrayList<>();
        // Values start empty and are filled either from PenManager or by the event handlers.
        mPropList.add(new PenProperty(0, getString(R.string.pen_name), "", false));
        mPropList.add(new PenProperty(0, getString(R.string.ble_address), "", false));
        mPropList.add(new PenProperty(0, getString(R.string.bluetooth_firmware_version), "", false));
        mPropList.add(new PenProperty(0, getString(R.string.mcu_firmware_version), "", false));
    }

    private void initView() {
        mDataBinding.topBar.tvTitle.setText(R.string.pen_peremeter);
        mDataBinding.topBar.ivLeft.setVisibility(View.VISIBLE);
        mDataBinding.topBar.ivLeft.setOnClickListener(v -> finish());
    }

    private void initRecyclerView() {
        mAdapter = new PenParameterAdapter();
        // Rows are redrawn by changing these PenProperty objects in place and then calling
        // notifyItemChanged with their index.
        mAdapter.setList(mPropList);

        mDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDataBinding.recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so the handler can update the adapter directly,
     * whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandlePenNameNotify(PenNameNotifyEvent event) {
        mPropList.get(0).setValue(event.getName());
        mAdapter.notifyItemChanged(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandlePenMacNotify(PenMacNotifyEvent event) {
        mPropList.get(1).setValue(event.getMac());
        mAdapter.notifyItemChanged(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandlePenBtFwVersionNotify(PenBtFwVersionNotifyEvent event) {
        // Writes the third row, matching the order built in initData.
        mPropList.get(2).setValue(event.getBtFwVersion());
        mAdapter.notifyItemChanged(2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandlePenMcuFwVersionNotify(PenMcuFwVersionNotifyEvent event) {
        mPropList.get(3).setValue(event.getMcuFwVersion());
        mAdapter.notifyItemChanged(3);
    }

    private PenCommAgent mAgent;
    private List<PenProperty> mPropList;
    private PenParameterAdapter mAdapter = null;
}
