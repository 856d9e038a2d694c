/*
 * Shows the about screen with a back button, a link to the user agreement page and the app's
 * version name read from the package manager. Taps on the bound views all go to one onClick, which
 * tells them apart by comparing the clicked view with each binding field.
 */
package com.soltania.dev.faenote.view;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soltania.dev.faenote.R;
import com.soltania.dev.faenote.base.BasePenCommActivity;
import com.soltania.dev.faenote.databinding.ActivityAboutBinding;
import com.soltania.dev.faenote.util.Logger;
import com.soltania.dev.faenote.vm.MainViewModel;
import com.soltania.dev.faenote.vm.ViewModelFactory;

/**
 * 关于界面
 */
public class AboutActivity extends BasePenCommActivity<ActivityAboutBinding> implements View.OnClickListener {
    private MainViewModel mViewModel;

    @Override
    public void onBeforeLoadView() {

    }

    @Override
    public void onAfterLoadView() {
        super.onAfterLoadView();

        // The view model comes from obtainViewModel below, so repeated calls within this activity
        // return the same instance.
        mViewModel = obtainViewModel(this);
        mDataBinding.setLifecycleOwner(this);

        mDataBinding.topBar.ivLeft.setVisibility(View.VISIBLE);
        mDataBinding.topBar.ivLeft.setOnClickListener(this);

        mDataBinding.tvUserAgreement.setOnClickListener(this);

        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            // A versionName of "1.2.0" is shown as "V1.2.0". If the package lookup fails, the
            // error is only logged and the text keeps its layout value.
            mDataBinding.tvVersion.setText(String.format("V%s", packageInfo.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(e.toString());
        }

        mDataBinding.tvAppUserCancel.setOnClickListener(this);
    }

    /**
     * ViewModelProvider keys the model to the given activity and builds it through the shared
     * factory on first request.
     */
    public static MainViewModel obtainViewModel(FragmentActivity activity) {
        ViewModelFactory factory = ViewModelFactory.getInstance(activity.getApplication());
        return new ViewModelProvider(activity, factory).get(MainViewModel.class);
    }

    @Override
    public void onClick(View view) {
        // Views are matched by reference against the binding fields, so a click from any other
        // view reaches no branch.
        if (view == mDataBinding.topBar.ivLeft) {
            finish();
        } else if (view == mDataBinding.tvUserAgreement) {
            ARouter.getInstance()
                    .build("/app/note/about/userAgreement")
                    .navigation();
        } else if (view == mDataBinding.tvAppUserCancel) {
        }
    }

    private void dismissConnectPenDialog() {
        dismissLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides any loading indicator still on screen when the activity is torn down.
        dismissConnectPenDialog();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_about;
    }
}
