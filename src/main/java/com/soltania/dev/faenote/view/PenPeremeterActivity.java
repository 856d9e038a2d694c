/*
 * Shows the connected pen's name, MAC, MCU firmware version and Bluetooth firmware version, mostly
 * read from the SDK's PenStatus singleton. On view load it requests both firmware versions and at
 * once shows whatever PenStatus already holds. onResume queries the pen for values that PenManager
 * or PenStatus reports as missing. Name, MAC and MCU-version events all call setView, which
 * refreshes the four fields together. A helper asks for location permissions and, once they are
 * granted, checks that location services are switched on.
 */
package com.soltania.dev.faenote.view;

import android.Manifest;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.midera.tqlpencomm.PenCommAgent;
import com.midera.tqlpencomm.bean.PenStatus;
import com.soltania.dev.faenote.R;
import com.soltania.dev.faenote.base.BasePenCommActivity;
import com.soltania.dev.faenote.data.PenManager;
import com.soltania.dev.faenote.databinding.ActivityPenPeremeterBinding;
import com.soltania.dev.faenote.event.PenBatteryNotifyEvent;
import com.soltania.dev.faenote.event.PenMacNotifyEvent;
import com.soltania.dev.faenote.event.PenMcuFirmNotifyEvent;
import com.soltania.dev.faenote.event.PenTypeNotifyEvent;
import com.soltania.dev.faenote.util.Logger;
import com.soltania.dev.sdk.common.util.SystemUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class PenPeremeterActivity extends BasePenCommActivity<ActivityPenPeremeterBinding> implements View.OnClickListener {

    /**
     * Request code passed to EasyPermissions when the location permissions are requested.
     */
    private static final int REQUEST_CODE_REQ_PERMISSIONS = 100;
    /**
     * Request code for the system location-settings screen.
     */
    private static final int REQUEST_CODE_LOCATION_SETTINGS = 101;
    /**
     * Checked as a set: hasPermissions is true only when every listed permission is granted.
     */
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private PenCommAgent mAgent;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_pen_peremeter;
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
        // The version queries are sent before the fields are filled. The first values shown may be
        // empty or out of date until an event triggers setView.
        mAgent.getPenMcuFirmVersion();
        mAgent.getPenBTFirmVersion();
        mDataBinding.tvMcuFirmwareVersion.setText(PenStatus.GetInstance().mPenMcuVersion);
        mDataBinding.tvBleFirmwareVersion.setText(PenStatus.GetInstance().mBtFirmware);
        Logger.d("Huz getMcuVersion " + getApp().getPenManager().getMcuVersion());
    }

    @Override
    protected void onResume() {
        super.onResume();
        PenManager penManager = getApp().getPenManager();
        if(penManager != null){
            // Emptiness of the name is tested on PenStatus, but MAC and MCU version are tested on
            // PenManager while their displayed text still comes from PenStatus.
            if (TextUtils.isEmpty(PenStatus.GetInstance().mPenName)) {
                mAgent.getPenName();
            } else {
                mDataBinding.tvPenName.setText(PenStatus.GetInstance().mPenName);
            }
            if (TextUtils.isEmpty(penManager.getMac())) {
                mAgent.getPenMac();
            } else {
                // The MAC is shown upper-cased, so "ab:cd" becomes "AB:CD". PenStatus.mPenMac has
                // to be set whenever PenManager holds a MAC.
                mDataBinding.tvBleMac.setText(PenStatus.GetInstance().mPenMac.toUpperCase());
            }
            if (TextUtils.isEmpty(penManager.getMcuVersion())) {
                mAgent.getPenMcuFirmVersion();
            } else {
                mDataBinding.tvMcuFirmwareVersion.setText(PenStatus.GetInstance().mPenMcuVersion);
            }
            // A negative value means the battery level is unknown. Only the query is sent, and no
            // battery field is updated on this screen.
            if (penManager.getBattery() < 0) {
                mAgent.getPenPowerStatus();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePenBattery(PenBatteryNotifyEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePenType(PenTypeNotifyEvent event) {
    // Any pen-type event refreshes every field, not just the name.
    setView();
    }

    private void setView(){
        mDataBinding.tvPenName.setText(PenStatus.GetInstance().mPenName);
        // This line expects PenStatus.mPenMac to be non-null, because it is upper-cased directly.
        mDataBinding.tvBleMac.setText(PenStatus.GetInstance().mPenMac.toUpperCase());
        mDataBinding.tvMcuFirmwareVersion.setText(PenStatus.GetInstance().mPenMcuVersion);
        mDataBinding.tvBleFirmwareVersion.setText(PenStatus.GetInstance().mBtFirmware);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePenMac(PenMacNotifyEvent event) {
        setView();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePenMcuVersion(PenMcuFirmNotifyEvent event) {
        setView();
        Logger.d("Huz onReceivePenMcuVersion .... " + event.getPenMcuFirm());
    }


    /**
     * If either location permission is missing, this asks for them with an explanatory message and
     * request code 100. Otherwise, on API 23 and above with device location switched off, it opens
     * location settings with request code 101.
     */
    private void requestPermissionsIfNeed() {
        if (!EasyPermissions.hasPermissions(this, PERMISSIONS)) {
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.open_location_tip),
                    REQUEST_CODE_REQ_PERMISSIONS, PERMISSIONS);
        } else {
            // 如果权限已给，判断android6.0 以上版本是否打开了定位信息
            if (SystemUtil.isGreaterThanOrEqualTo(Build.VERSION_CODES.M) && !SystemUtil.isLocationEnabled(this)) {
                openLocationSettings(REQUEST_CODE_LOCATION_SETTINGS);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The back row is matched by resource id, not by view identity.
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }

}
