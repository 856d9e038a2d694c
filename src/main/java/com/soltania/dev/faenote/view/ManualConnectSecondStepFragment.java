/*
 * Lists nearby Bluetooth devices and connects to the one the user taps, then reacts to the
 * connection result. The device list lives in the host's ConnectViewModel as an ObservableList,
 * and a callback added in onStart and removed in onStop pushes each change into the RecyclerView
 * adapter. Scanning starts in onResume when Bluetooth is enabled and stops in onStop, while
 * EventBus registration runs from onResume to onPause, so status events arrive only while resumed.
 * On a status event it dismisses the loading dialog, and on success it records the pen's name and
 * address and creates default folders.
 */
package com.soltania.dev.faenote.view;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.View;

import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.midera.tqlpencomm.bean.PenStatus;
import com.soltania.dev.faenote.NoteApplication;
import com.soltania.dev.faenote.R;
import com.soltania.dev.faenote.adapter.PenInfoAdapter;
import com.soltania.dev.faenote.base.BaseDataBindingFragment;
import com.soltania.dev.faenote.data.NoteGroupEntity;
import com.soltania.dev.faenote.data.PenManager;
import com.soltania.dev.faenote.databinding.FragmentManualConnectStep2Binding;
import com.soltania.dev.faenote.event.DeviceStatusChangedEvent;
import com.soltania.dev.faenote.event.NoteFolderChangedEvent;
import com.soltania.dev.faenote.event.ShowConnectFragmentEvent;
import com.soltania.dev.faenote.vm.ConnectViewModel;
import com.soltania.dev.faenote.util.Logger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ManualConnectSecondStepFragment extends BaseDataBindingFragment<FragmentManualConnectStep2Binding> implements View.OnClickListener {
    private static final String TAG = ManualConnectSecondStepFragment.class.getSimpleName();
    private ConnectViewModel mViewModel;
    private PenInfoAdapter mAdapter;
    private BluetoothDevice mCurSelectedDevice;
    /**
     * Every callback ignores the positions it is given and hands the whole list to the adapter, so
     * inserting one device into a list of 3 calls setList with all 4 entries. It relies on
     * mAdapter having been created in initView.
     */
    private ObservableList.OnListChangedCallback<ObservableList<BluetoothDevice>> mListChangedCallback =
            new ObservableList.OnListChangedCallback<ObservableList<BluetoothDevice>>() {
                @Override
                public void onChanged(ObservableList<BluetoothDevice> sender) {
                    Logger.e(TAG, "onChanged:size=" + sender.size());
                    mAdapter.setList(sender);
                }

                @Override
                public void onItemRangeChanged(ObservableList<BluetoothDevice> sender, int positionStart, int itemCount) {
                    Logger.e(TAG, "onItemRangeChanged:size=" + sender.size());
                    mAdapter.setList(sender);
                }

                @Override
                public void onItemRangeInserted(ObservableList<BluetoothDevice> sender, int positionStart, int itemCount) {
                    Logger.e(TAG, "onItemRangeInserted:size=" + sender.size());
                    mAdapter.setList(sender);
                }

                @Override
                public void onItemRangeMoved(ObservableList<BluetoothDevice> sender, int fromPosition, int toPosition, int itemCount) {
                    Logger.e(TAG, "onItemRangeMoved:size=" + sender.size());
                    mAdapter.setList(sender);
                }

                @Override
                public void onItemRangeRemoved(ObservableList<BluetoothDevice> sender, int positionStart, int itemCount) {
                    Logger.e(TAG, "onItemRangeRemoved:size=" + sender.size());
                    mAdapter.setList(sender);
                }
            };

    public static ManualConnectSecondStepFragment newInstance() {
        return new ManualConnectSecondStepFragment();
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
        // Taken from the host activity, so this step reads the device list and connection state
        // from the same view model the activity provides.
        mViewModel = ConnectActivity.obtainViewModel(getActivity());
        mDataBinding.setVm(mViewModel);
        mDataBinding.tvRescan.setOnClickListener(this);
        initView();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_manual_connect_step2;
    }

    private void initView() {
        mAdapter = new PenInfoAdapter();
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The click position indexes the view model's device list directly; this matches the
            // adapter because the adapter is always filled from that same list.
            mCurSelectedDevice = mViewModel.getDeviceList().get(position);
            // The loading dialog stays up until a DeviceStatusChangedEvent arrives;
            // onConnectChangedEvent is where it is dismissed.
            showLoading(getString(R.string.connecting));
            // The chosen device is kept in mCurSelectedDevice because the status event handler
            // later reads its name and address from there.
            mViewModel.connect(mCurSelectedDevice);
        });
        mDataBinding.rvDeviceList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mDataBinding.rvDeviceList.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mDataBinding.rvDeviceList.setAdapter(mAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Added here and removed in onStop, so list changes are delivered only between start and
        // stop.
        mViewModel.getDeviceList().addOnListChangedCallback(mListChangedCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregister in onPause; EventBus throws if the same subscriber registers
        // twice, so the pair must stay balanced.
        EventBus.getDefault().register(this);
        // Without Bluetooth enabled no scan starts and only a log line is written, so the list
        // keeps whatever it already holds.
        if (mViewModel.isBluetoothEnabled()) {
            mViewModel.startScan();
        } else {
            Logger.e(TAG, "Don't support bluetooth!");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mViewModel.getDeviceList().removeOnListChangedCallback(mListChangedCallback);
        // Scanning stops together with the list callback, so no scan runs while the fragment is
        // stopped.
        mViewModel.stopScan();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectChangedEvent(DeviceStatusChangedEvent event) {
        int connectStatus = event.getStatus();
        // This is posted for every status value before the status is checked, success or failure.
        EventBus.getDefault().post(new ShowConnectFragmentEvent(2));
        dismissLoading();
        // Only STATUS_CONNECTED records the device; any other status just closes the loading
        // dialog.
        if (connectStatus == PenManager.STATUS_CONNECTED) {
            // mCurSelectedDevice is assigned only in the item click handler, so these reads use
            // the device last tapped.
            PenStatus.GetInstance().mPenName = mCurSelectedDevice.getName();
            PenStatus.GetInstance().mPenMac = mCurSelectedDevice.getAddress();
            NoteApplication.getInstance().getPenManager().setName(mCurSelectedDevice.getName());
            mViewModel.updateDevice();
            // The folder event is posted only when the returned list is non-empty, and posted
            // sticky so subscribers that register later still receive it.
            List<NoteGroupEntity> list = mViewModel.createDefaultFoldersIfNeed();
            if(list.size() > 0){
                EventBus.getDefault().postSticky(new NoteFolderChangedEvent(0,list));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the rescan view registers this listener, so tv_rescan is the single handled id.
        switch (v.getId()) {
            case R.id.tv_rescan:
                mViewModel.rescan();
                break;
            default:
                break;
        }
    }
}
