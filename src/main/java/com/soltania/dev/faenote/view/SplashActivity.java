/*
 * First screen of the app, which gates entry on a one-time privacy consent stored in shared
 * preferences. Without the "privacy_agreed" flag it shows a dialog whose policy title is a styled
 * link to the policy screen. Agreeing runs setup, saves the flag and opens MainActivity, while
 * exiting just finishes. With the flag already set, setup runs and MainActivity opens straight
 * away. Setup is guarded by the application's isStart flag, so crash reporting, the router,
 * ObjectBox and the BluetoothLEService binding happen once per process.
 */
package com.soltania.dev.faenote.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.bugly.crashreport.CrashReport;
import com.soltania.dev.faenote.NoteApplication;
import com.soltania.dev.faenote.R;
import com.soltania.dev.faenote.base.BasePenCommActivity;
import com.soltania.dev.faenote.data.ObjectBox;
import com.soltania.dev.faenote.databinding.ActivitySplashBinding;
import com.soltania.dev.faenote.dialog.EasyDialog;
import com.soltania.dev.faenote.service.BluetoothLEService;
import com.soltania.dev.faenote.vm.MainViewModel;
import com.soltania.dev.faenote.vm.ViewModelFactory;
import com.soltania.dev.sdk.common.util.SharedPreferenceUtil;
import com.soltania.dev.sdk.common.util.SystemUtil;

public class SplashActivity extends BasePenCommActivity<ActivitySplashBinding> {
    /**
     * Built on first show and released in onDestroy.
     */
    private EasyDialog mPrivacyDialog = null;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_splash;
    }

    private void init() {
        // The flag is cleared before setup runs, so a later launch of this screen in the same
        // process skips every step below.
        if (NoteApplication.getInstance().isStart) {
            NoteApplication.getInstance().isStart = false;
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
            ARouter.init(NoteApplication.getInstance());
            ObjectBox.init(NoteApplication.getInstance());
            // 绑定BluetoothLEService
            Intent intent = new Intent(SplashActivity.this, BluetoothLEService.class);
            // The service is bound through the application context, so the binding is not released
            // when this short-lived activity finishes a moment later.
            getApplicationContext().bindService(intent, NoteApplication.getInstance().mServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onBeforeLoadView() {
        // The privacy dialog is shown until the user has agreed once
        if (!SharedPreferenceUtil.getBoolean(this, "privacy_agreed", false)) {
            showPrivacyDialog();
        } else {
            // Setup runs before MainActivity starts, so the router, database and service binding
            // are already requested when it opens.
            init();
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void dismissPrivacyDialog() {
        if (mPrivacyDialog != null) {
            mPrivacyDialog.dismiss();
            mPrivacyDialog = null;
        }
    }

    private void showPrivacyDialog() {
        if (mPrivacyDialog == null) {
            // The policy title is inserted into the tip, then located with indexOf so that all
            // three spans cover exactly that title. The formatted tip must contain the title.
            String tip = getString(R.string.privacy_tip, getString(R.string.user_agreement_and_privacy_policy));
            String privacyText = getString(R.string.user_agreement_and_privacy_policy);
            SpannableStringBuilder spannableString = new SpannableStringBuilder(tip);
            int startIndex = tip.indexOf(privacyText);
            spannableString.setSpan(new ForegroundColorSpan(SystemUtil.getColor(this, R.color.primaryBlue)),
                    startIndex, startIndex + privacyText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The true argument makes 16 a dp size, not a pixel size.
            spannableString.setSpan(new AbsoluteSizeSpan(16, true), startIndex, startIndex + privacyText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(SplashActivity.this, PrivacyPolicyActivity.class);
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Disable inner Span dedicated underline
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            }, startIndex, startIndex + privacyText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mPrivacyDialog = new EasyDialog.Builder(this)
                    .setTitle(R.string.user_attention)
                    .setMessage(spannableString)
                    .setNegativeButton(R.string.privacy_exit)
                    .setPositiveButton(R.string.privacy_agree)
                    .setOnButtonClickListener((dialog, button) -> {
                        // Agreeing runs setup, then stores the flag, so the next launch takes the
                        // direct path in onBeforeLoadView. Exiting saves nothing, so the dialog
                        // appears again on the next launch.
                        if (button == DialogInterface.BUTTON_POSITIVE) {
                            init();
                            SharedPreferenceUtil.putBoolean(this, "privacy_agreed", true);
                            dialog.dismiss();
                            Intent intent = new Intent(this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            finish();
                        }
                    })
                    .create();
            // The dialog width is set after create, to 80% of the screen width: a 1080-pixel-wide
            // screen gives a width of 864.
            WindowManager.LayoutParams layoutParams = mPrivacyDialog.getWindow().getAttributes();
            layoutParams.width = (int) (0.8 * SystemUtil.getScreenWidth(this));
            mPrivacyDialog.getWindow().setAttributes(layoutParams);
        }
        // show runs both for a newly built dialog and for a reused one.
        mPrivacyDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from outliving the activity.
        dismissPrivacyDialog();
    }

    /**
     * Obtain ViewModel
     *
     * @param activity
     */
    public static MainViewModel obtainViewModel(FragmentActivity activity) {
        // Use ViewModelProvider to get ViewModel
        ViewModelFactory factory = ViewModelFactory.getInstance(activity.getApplication());
        return new ViewModelProvider(activity, factory).get(MainViewModel.class);
    }

    @Override
    public void onAfterLoadView() {
        super.onAfterLoadView();
        // The binding observes LiveData only while this activity is active.
        mDataBinding.setLifecycleOwner(this);
    }
}
