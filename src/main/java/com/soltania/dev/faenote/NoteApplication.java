/*
 * Application subclass holding process-wide state. onCreate stores the instance in a static field,
 * installs MultiDex and registers activity lifecycle callbacks that count started activities. It
 * also creates the PenManager and initializes StorageUtil; onTerminate undoes the binding, storage
 * and callback registration. The public mServiceConnection keeps the BluetoothLEService reference
 * once bound and announces each connect or disconnect as a sticky ServiceStatusChangedEvent. The
 * remaining methods expose the pen manager, edit-page and temp-dot flags, and background and
 * temp-dot checks.
 */
package com.soltania.dev.faenote;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soltania.dev.faenote.data.PenManager;
import com.soltania.dev.faenote.event.ServiceStatusChangedEvent;
import com.soltania.dev.faenote.repo.NoteRepository;
import com.soltania.dev.faenote.repo.impl.LocalNoteDataSource;
import com.soltania.dev.faenote.service.BluetoothLEService;
import com.soltania.dev.faenote.util.StorageUtil;
import com.soltania.dev.faenote.util.Logger;
import com.soltania.dev.sdk.common.util.SharedPreferenceUtil;

import org.greenrobot.eventbus.EventBus;

public class NoteApplication extends Application {
    private static final String TAG = NoteApplication.class.getSimpleName();
    /**
     * Null until onCreate runs, so getInstance returns null before the application is created.
     */
    private static NoteApplication INSTANCE = null;

    private BluetoothLEService mService;
    private PenManager penManager;
    private boolean isInEditPage = false;
    private boolean mSaveTempDotEnabled = false;
    public static boolean isStart = false;

    /**
     * Started minus stopped activities; it is 0 when no activity is in the started state.
     */
    private long mActivateCount = 0;

    @Override
    public void onCreate() {

        super.onCreate();

        isStart = true;
        INSTANCE = this;
        MultiDex.install(this);

        // Registered in onCreate so each start is counted before its matching stop; otherwise the
        // count could drop below 0.
        registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);

        penManager = new PenManager();
        StorageUtil.getInstance().init(this);
    }

    public static NoteApplication getInstance() {

        return INSTANCE;
    }

    public BluetoothLEService getBluetoothLEService() {
        return mService;
    }

    public PenManager getPenManager() {
        return penManager;
    }

    public boolean isInEditPage() {
        return isInEditPage;
    }

    public void setInEditPage(boolean inEditPage) {
        isInEditPage = inEditPage;
    }

    public boolean isPenConnected() {
        return penManager.isConnected();
    }

    /**
     * 服务连接回调
     */
    public ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Logger.d(TAG, "onServiceConnected");
            // The cast requires the binder to be BluetoothLEService's LocalBinder, so the service
            // must be bound within this process.
            mService = ((BluetoothLEService.LocalBinder) service).getService();
            // Sticky posting keeps the last status, so subscribers that register after the
            // connection still receive it.
            EventBus.getDefault().postSticky(new ServiceStatusChangedEvent(true));
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            Logger.d(TAG, "onServiceDisconnected");
            mService = null;
            EventBus.getDefault().postSticky(new ServiceStatusChangedEvent(false));
        }
    };

    @Override
    public void onTerminate() {
        super.onTerminate();

        // ARouter is destroyed only when the "privacy_agreed" preference is true; it reads as
        // false when never set.
        boolean privacyPolicyAgreed = SharedPreferenceUtil.getBoolean(this, "privacy_agreed", false);
        if (privacyPolicyAgreed) {
            ARouter.getInstance().destroy();
        }
        unbindService(mServiceConnection);
        StorageUtil.getInstance().deinit();
        unregisterActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }


    private ActivityLifecycleCallbacks mActivityLifecycleCallbacks = new ActivityLifecycleCallbacks() {

        @Override
        public void onActivityStopped(Activity activity) {
            mActivateCount--;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            mActivateCount++;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }
    };

    /**
     * Example: activity A starts (count 1), B starts (2), A stops (1), and this returns false;
     * once B stops the count is 0 and it returns true.
     */
    public boolean isInBackground() {
        Logger.d(TAG, "isInBackground:mActivateCount=" + mActivateCount);
        return mActivateCount == 0;
    }

    public boolean hasTempDots() {
        // Queries the repository on every call and reports true when at least one temp dot is
        // stored.
        return NoteRepository.getInstance(LocalNoteDataSource.getInstance()).getTempDots().size() > 0;
    }

    public boolean isSaveTempDotEnabled() {
        return mSaveTempDotEnabled;
    }

    public void setSaveTempDotEnabled(boolean saveTempDotEnabled) {
        mSaveTempDotEnabled = saveTempDotEnabled;
    }
}
