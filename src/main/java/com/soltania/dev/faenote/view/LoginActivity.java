/*
 * Signs the user in through AccountService, either with account and password or with account and
 * SMS code. setView switches the labels, hints and highlight between the two modes, and a shared
 * TextWatcher enables the sign-in and get-code buttons once the needed fields are filled. Asking
 * for a code starts a 60-second countdown on an Rx interval that keeps the get-code button locked
 * until it completes. Registration runs in RegisterActivity, opened from a dialog, and its result
 * either counts as a sign-in or prefills the fields.
 */
package com.soltania.dev.faenote.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.soltania.dev.faenote.R;
import com.soltania.dev.faenote.base.BasePenCommActivity;
import com.soltania.dev.faenote.data.NoteGroupEntity;
import com.soltania.dev.faenote.databinding.ActivityLoginBinding;
import com.soltania.dev.faenote.dialog.RegisterDialog;
import com.soltania.dev.faenote.event.NoteFolderChangedEvent;
import com.soltania.dev.faenote.repo.DeviceRepository;
import com.soltania.dev.faenote.repo.impl.LocalDeviceDataSource;
import com.soltania.dev.faenote.util.OrderSortNoteGroupUtil;
import com.soltania.dev.faenote.vm.ConnectViewModel;
import com.soltania.dev.faenote.vm.ViewModelFactory;

import accounts.AccountService;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录界面
 */
public class LoginActivity extends BasePenCommActivity<ActivityLoginBinding> implements View.OnClickListener {
    /**
     * Built once in onAfterLoadView and shown when the register text is tapped.
     */
    private RegisterDialog mRegisterDialog;
    /**
     * 0 means password sign-in; any other value means sign-in with a verification code.
     */
    private int loginType;
    private Disposable mDisposable;
    /**
     * Holds 60 while no countdown runs; the watcher and requestSMS both treat that value as idle.
     */
    private int mDisposableTime = 60;
    private ConnectViewModel mViewModel;
    private long lastTime;
    // 数据层是用来操作本地数据库
    private DeviceRepository deviceRepository;

    @Override
    public void onBeforeLoadView() {
        // Uses ConnectActivity's helper, so this is a ConnectViewModel scoped to this activity.
        mViewModel = ConnectActivity.obtainViewModel(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        deviceRepository = DeviceRepository.getInstance(LocalDeviceDataSource.getInstance());
    }

    @Override
    public void onAfterLoadView() {
        super.onAfterLoadView();

        mDataBinding.setLifecycleOwner(this);

        RegisterDialog.Builder builder = new RegisterDialog.Builder(this);
        mRegisterDialog = builder.create();
        builder.setOnButtonClickListener(new RegisterDialog.OnButtonClickListener() {
            @Override
            public void onClick(RegisterDialog dialog, int which) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                // Both choices open RegisterActivity with request code 1000. The "type" extra is 0
                // for a phone number and 1 for an e-mail address; other buttons do nothing.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // 注册
                    intent.putExtra("type", 0);
                    startActivityForResult(intent, 1000);
                } else if (which == DialogInterface.BUTTON_NEUTRAL){
                    // 邮箱注册
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 1000);
                }
            }
        });



        mDataBinding.tvLoginPassword.setOnClickListener(this);
        mDataBinding.tvVCodePassword.setOnClickListener(this);
        mDataBinding.tvGetVerificationCode.setOnClickListener(this);
        mDataBinding.tvSignIn.setOnClickListener(this);
        // Stays unclickable until the watcher sees both fields non-blank.
        mDataBinding.tvSignIn.setClickable(false);

        mDataBinding.tvRegister.setOnClickListener(this);

        // The screen opens in password mode.
        setView(0);
    }

    public void setView(int loginType) {
        this.loginType = loginType;
        // The active tab gets the purple color and its underline. For example, mode 1 turns
        // tvVCodePassword purple, shows view2 and reveals the get-code button.
        mDataBinding.tvVCodePassword.setTextColor(loginType == 0 ? Color.parseColor("#000000") : Color.parseColor("#6743C6"));
        mDataBinding.tvLoginPassword.setTextColor(loginType == 0 ? Color.parseColor("#6743C6") : Color.parseColor("#000000"));
        mDataBinding.view.setVisibility(loginType == 0 ? View.VISIBLE : View.INVISIBLE);
        mDataBinding.view2.setVisibility(loginType != 0 ? View.VISIBLE : View.INVISIBLE);
        mDataBinding.tvGetVerificationCode.setVisibility(loginType == 0 ? View.GONE : View.VISIBLE);
        mDataBinding.tvAccountNumber.setText(loginType == 0 ? R.string.account_number : R.string.account_number2);
        mDataBinding.tvPassword.setText(loginType == 0 ? R.string.password : R.string.password2);
        mDataBinding.editTextTextPersonName.setHint(loginType == 0 ? R.string.account_number_hint : R.string.account_number_hint2);
        mDataBinding.editTextTextPassword.setHint(loginType == 0 ? R.string.password_hint : R.string.password_hint2);

        mDataBinding.editTextTextPersonName.addTextChangedListener(mTextWatcher);
        mDataBinding.editTextTextPassword.addTextChangedListener(mTextWatcher);
    }


    private void getBmobDevice() {
    }

    private void SynchronousNote(List<NoteGroupEntity> list) {
    }

    private void SynchronousNoteData() {
    }

    public TextWatcher mTextWatcher = new TextWatcher() {


        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Sign-in needs both fields to be non-empty after trimming, so whitespace alone keeps
            // the button gray.
            if (mDataBinding.editTextTextPersonName.getText().toString().trim().length() > 0 &&
                    mDataBinding.editTextTextPassword.getText().toString().trim().length() > 0) {
                mDataBinding.tvSignIn.setClickable(true);
                mDataBinding.tvSignIn.setBackgroundResource(R.drawable.login_btn_bg_ok);
            } else {
                mDataBinding.tvSignIn.setClickable(false);
                mDataBinding.tvSignIn.setBackgroundResource(R.drawable.login_btn_bg_gray);
            }

            // The get-code button needs only the account, and only while no countdown runs, so
            // typing during a countdown cannot re-enable it.
            if (mDataBinding.editTextTextPersonName.getText().toString().trim().length() > 0 && mDisposableTime == 60) {
                mDataBinding.tvGetVerificationCode.setClickable(true);
                mDataBinding.tvGetVerificationCode.setBackgroundResource(R.drawable.login_btn_bg_ok);
            } else {
                mDataBinding.tvGetVerificationCode.setClickable(false);
                mDataBinding.tvGetVerificationCode.setBackgroundResource(R.drawable.login_btn_bg_gray);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    public void requestSMS() {
        // intervalRange with start 0, count mDisposableTime, no initial delay and a one-second
        // period emits 60 ticks, the first at once. Each tick lowers the counter, so the label
        // runs from 59 down to 0 with the seconds string appended, and completion then restores
        // the normal button.
        mDisposable = Flowable.intervalRange(
                0,
                mDisposableTime,
                0,
                1,
                TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())//Schedulers.io 代表io操作的线程, 通常用于网络,读写文件等io密集型的操作
                .observeOn(AndroidSchedulers.mainThread())//Android的UI线程
                .doOnNext(l -> {
                    mDisposableTime--;
                    mDataBinding.tvGetVerificationCode.setClickable(false);
                    mDataBinding.tvGetVerificationCode.setText(mDisposableTime + getResources().getString(R.string.second));
                    mDataBinding.tvGetVerificationCode.setBackgroundResource(R.drawable.login_btn_bg_gray);
                }).doOnComplete(() -> {
                    // Resetting to 60 is what lets the watcher enable the get-code button again.
                    mDisposableTime = 60;
                    mDataBinding.tvGetVerificationCode.setText(R.string.get_verification_code);
                    mDataBinding.tvGetVerificationCode.setClickable(true);
                    mDataBinding.tvGetVerificationCode.setBackgroundResource(R.drawable.login_btn_bg_ok);
                })
                .subscribe();
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login_password:
                setView(0);
                break;
            case R.id.tv_vCode_password:
                setView(1);
                break;
            case R.id.tv_register:
                mRegisterDialog.show();
                break;
            case R.id.tv_get_verification_code:
                // Asks the service to send a code to the trimmed account, then starts the
                // countdown.
                new AccountService(this).requestCode(mDataBinding.editTextTextPersonName.getText().toString().trim());
                requestSMS();
                break;
            case R.id.tv_sign_in:
                signIn(mDataBinding.editTextTextPersonName.getText().toString().trim(),
                        mDataBinding.editTextTextPassword.getText().toString().trim());
                break;
        }
    }

    /**
     * Mode 0 signs in with the password, any other mode with the code sent by SMS. A refusal is
     * shown as the service gives it.
     */
    private void signIn(String account, String password) {
        try {
            if (loginType == 0) {
                // A call that returns without AccountException counts as success; the success
                // toast then shows and getBmobDevice runs.
                new AccountService(this).signIn(account, password);
            } else {
                new AccountService(this).signInWithCode(account, password);
            }
            Toast.makeText(this, getString(R.string.Login_successful), Toast.LENGTH_SHORT).show();
            getBmobDevice();
        } catch (AccountService.AccountException e) {
            showToast(e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the registration result with RESULT_OK is handled, and the screen is reset to
        // password mode first. Type 0 is treated as already signed in, while type 1 fills in the
        // returned account and password for the user to submit.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            setView(0);
            int type = data.getExtras().getInt("type");
            String account = data.getExtras().getString("account");
            String password = data.getExtras().getString("password");
            if (type == 0) {
                Toast.makeText(this, getString(R.string.Login_successful), Toast.LENGTH_SHORT).show();
                getBmobDevice();
            } else if (type == 1) {
                mDataBinding.editTextTextPersonName.setText(account);
                mDataBinding.editTextTextPassword.setText(password);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the ConnectViewModel scoped to the given activity, as ConnectActivity's helper does.
     */
    public static ConnectViewModel obtainViewModel(FragmentActivity activity) {
        ViewModelFactory factory = ViewModelFactory.getInstance(activity.getApplication());
        return new ViewModelProvider(activity, factory).get(ConnectViewModel.class);
    }

    public void createDefaultFoldersIfNeed() {
        List<NoteGroupEntity> list = mViewModel.createDefaultFoldersIfNeed();
        // Collections.sort works in place, so the list posted below is the same object the view
        // model returned.
        Collections.sort(list, new OrderSortNoteGroupUtil());
        // Posted only for a non-empty list, sorted. It is sticky, so subscribers that register
        // later still receive it.
        if (list.size() > 0) {
            EventBus.getDefault().postSticky(new NoteFolderChangedEvent(0, list));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a running countdown, so its callbacks no longer touch the binding after
        // destroy.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
