/*
 * Runs a three-page pen connection flow in a ViewPager2 whose swiping is turned off, so pages
 * change only through code. Before the view loads, it checks location permissions and posts
 * AutoScanNotifyEvent(false); on destroy it posts AutoScanNotifyEvent(true). A
 * ShowConnectFragmentEvent asks to move to a step, and the move happens only once permissions are
 * held and, on Android 6.0 and later, location services are on. A selected indicator per page and
 * an "n/3" label track the current step. Back steps from the second page to the first, and
 * otherwise closes the screen.
 */
package com.soltania.dev.faenote.view;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.midera.tqlpencomm.PenCommAgent;
import com.soltania.dev.faenote.R;
import com.soltania.dev.faenote.base.BasePenCommActivity;
import com.soltania.dev.faenote.databinding.ActivityConnectBinding;
import com.soltania.dev.faenote.event.AutoScanNotifyEvent;
import com.soltania.dev.faenote.event.ShowConnectFragmentEvent;
import com.soltania.dev.faenote.vm.ConnectViewModel;
import com.soltania.dev.faenote.vm.ViewModelFactory;
import com.soltania.dev.faenote.util.Logger;
import com.soltania.dev.sdk.common.util.SystemUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class ConnectActivity extends BasePenCommActivity<ActivityConnectBinding> {
    private static final String TAG = ConnectActivity.class.getSimpleName();
    /**
     * Both location permissions are checked and requested together, so
     * EasyPermissions.hasPermissions is false if either one is missing.
     */
    private static final String[] PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * The two request codes are distinct so that a return from the location settings screen can be
     * told apart in onActivityResult.
     */
    private static final int REQUEST_CODE_REQ_PERMISSIONS = 100;
    private static final int REQUEST_CODE_LOCATION_SETTINGS = 101;

    private PenCommAgent mAgent;
    private FragmentStateAdapter pagerAdapter;

    /**
     * Both indices start at -1, so the first page selection has no previous indicator to clear.
     */
    private int mPrevPageIndex = -1;
    private int mCurPageIndex = -1;

    @Override
    public void onBeforeLoadView() {
        // Called with moveToStep false, so this only asks for what is missing and never changes
        // page.
        requestPermissionsIfNeed(false, 0);
        EventBus.getDefault().post(new AutoScanNotifyEvent(false));
    }

    @Override
    public void onAfterLoadView() {
        super.onAfterLoadView();

        mDataBinding.ivBack.setOnClickListener(view -> handleBack());
        pagerAdapter = new ConnectPagerAdapter(this);
        mDataBinding.viewpager.setOffscreenPageLimit(1);
        mDataBinding.viewpager.setAdapter(pagerAdapter);
        // With user input off, pages change only through setCurrentItem in
        // requestPermissionsIfNeed and handleBack.
        mDataBinding.viewpager.setUserInputEnabled(false);
        mDataBinding.viewpager.registerOnPageChangeCallback(
                new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        mPrevPageIndex = mCurPageIndex;
                        mCurPageIndex = position;

                        // Clears the previous page's indicator, then selects the new one. For
                        // example, moving from page 0 to page 1 deselects ivProgress1 and selects
                        // ivProgress2, while -1 on the first call matches no case.
                        switch (mPrevPageIndex) {
                            case 0: {
                                mDataBinding.ivProgress1.setSelected(false);
                                break;
                            }
                            case 1: {
                                mDataBinding.ivProgress2.setSelected(false);
                                break;
                            }
                            case 2: {
                                mDataBinding.ivProgress3.setSelected(false);
                                break;
                            }
                        }
                        switch (position) {
                            case 0: {
                                mDataBinding.ivProgress1.setSelected(true);
                                break;
                            }
                            case 1: {
                                mDataBinding.ivProgress2.setSelected(true);
                                break;
                            }
                            case 2: {
                                mDataBinding.ivProgress3.setSelected(true);
                                break;
                            }
                        }
                    }
                });

        mAgent = PenCommAgent.GetInstance(getApplication());
        // A non-zero result from init is reported as Bluetooth being unsupported, but the screen
        // stays open.
        int ret = mAgent.init();
        if (ret != 0) {
            showToast(getString(R.string.bluetooth_not_support));
        }
    }

    /**
     * Scoped to the given activity, so callers passing the same activity get the same
     * ConnectViewModel.
     */
    public static ConnectViewModel obtainViewModel(FragmentActivity activity) {
        ViewModelFactory factory = ViewModelFactory.getInstance(activity.getApplication());
        return new ViewModelProvider(activity, factory).get(ConnectViewModel.class);
    }

    //******************************权限管理******************************
    private void requestPermissionsIfNeed(boolean moveToStep, int step) {
        // The checks run in order: ask for missing permissions; else open location settings if
        // location is off on Android 6.0 or later; else, if asked, move to step 1 or 2. Any other
        // step value, including 0, leaves the page where it is.
        if (!EasyPermissions.hasPermissions(this, PERMISSIONS)) {
            //没有权限去申请权限
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.open_location_tip), REQUEST_CODE_REQ_PERMISSIONS, PERMISSIONS);
        } else {
            //Android 6.0及以上检测地理位置服务是否开启
            if (SystemUtil.isGreaterThanOrEqualTo(Build.VERSION_CODES.M) && !SystemUtil.isLocationEnabled(this)) {
                // The return from the settings screen arrives in onActivityResult under
                // REQUEST_CODE_LOCATION_SETTINGS.
                openLocationSettings(REQUEST_CODE_LOCATION_SETTINGS);
            } else {
                if (moveToStep) {
                    if (step == 1) {
                        mDataBinding.viewpager.setCurrentItem(1);
                        mDataBinding.tvProgress.setText("2/3");
                    } else if (step == 2) {
                        mDataBinding.viewpager.setCurrentItem(2);
                        mDataBinding.tvProgress.setText("3/3");
                    }
                }


            }
        }
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQUEST_CODE_LOCATION_SETTINGS) {
            // Only warns if location is still off after the settings screen; the step move that
            // was pending is not retried here.
            if (!SystemUtil.isLocationEnabled(this)) {
                Toast.makeText(this, getString(R.string.can_not_find_pen), Toast.LENGTH_LONG).show();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.d(TAG, "onDestroy");

        // Pairs with the false event posted in onBeforeLoadView.
        EventBus.getDefault().post(new AutoScanNotifyEvent(true));
    }

    private void handleBack() {
        int currentItem = mDataBinding.viewpager.getCurrentItem();
        Logger.d("Huz handleBack " + currentItem);
        // Only the second page steps back. From the first or third page, back closes the activity;
        // for example, on page 1 back shows page 0 and resets the label to "1/3".
        if (currentItem == 1) {
            mDataBinding.viewpager.setCurrentItem(0);

            mDataBinding.tvProgress.setText("1/3");
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowConnectFragmentEvent(ShowConnectFragmentEvent event) {
        Logger.d(TAG, "onShowConnectFragmentEvent");
        // The event's step goes through the same permission and location checks, so the move is
        // dropped if either fails.
        requestPermissionsIfNeed(true, event.getFragmentStep());
    }

    @Override
    protected boolean isRemindOfflineDataAvailable() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_connect;
    }

    private class ConnectPagerAdapter extends FragmentStateAdapter {

        public ConnectPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public Fragment createFragment(int position) {
            // Return a NEW fragment instance in createFragment(int)
            if (position == 0) {
                // Positions other than 0 and 1 fall through to the third step, and getItemCount
                // limits positions to 0–2.
                return ManualConnectFirstStepFragment.newInstance();
            } else if (position == 1) {
                return ManualConnectSecondStepFragment.newInstance();
            } else {
                return ManualConnectThirdStepFragment.newInstance();
            }
        }

        @Override
        public int getItemCount() {
            // Show 3 total pages.
            return 3;
        }
    }
}
