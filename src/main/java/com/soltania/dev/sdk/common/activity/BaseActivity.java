/*
 * Base activity that runs a fixed setup in onCreate: it drops the title, applies
 * getSupportOrientation, then calls onBeforeLoadView, onLoadView and onAfterLoadView in that
 * order. The default onLoadView sets the layout from getLayoutResId. Toast helpers send success
 * and error messages through one showToast, which is short unless asked otherwise.
 */
package com.soltania.dev.sdk.common.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.soltania.dev.sdk.common.interfaces.ActivityViewLoader;
import com.soltania.dev.sdk.common.interfaces.VariousMessageToast;

public abstract class BaseActivity extends AppCompatActivity implements ActivityViewLoader, VariousMessageToast {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this comes before
        // onLoadView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);                   // 禁用ActionBar
        setRequestedOrientation(getSupportOrientation());                       // 设置屏幕方向
        onBeforeLoadView();
        onLoadView();
        onAfterLoadView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadView() {
        setContentView(getLayoutResId());
    }

    /**
     * The result arrives in onActivityResult under the given requestCode.
     */
    public void openLocationSettings(int requestCode) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Success and error toasts currently look the same as a plain toast.
     */
    @Override
    public void showSuccessToast(String msg, boolean isLengthLong) {
        showToast(msg, isLengthLong);
    }

    @Override
    public void showErrorToast(String msg, boolean isLengthLong) {
        showToast(msg, isLengthLong);
    }

    @Override
    public void showToast(String msg, boolean isLengthLong) {
        Toast.makeText(this, msg, isLengthLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccessToast(String msg) {
        showSuccessToast(msg, false);
    }

    @Override
    public void showErrorToast(String msg) {
        showErrorToast(msg, false);
    }

    @Override
    public void showToast(String msg) {
        showToast(msg, false);
    }

    public abstract void showLoading(String message);

    public abstract void dismissLoading();


    /**
     * Portrait by default. Subclasses override this, and the value is applied on every onCreate.
     */
    protected int getSupportOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

}
