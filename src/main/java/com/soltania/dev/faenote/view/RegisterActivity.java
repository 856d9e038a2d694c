/*
 * Registration form for a phone account (type 0) or an email account, with the type passed in
 * through the intent. One TextWatcher on all four inputs decides, after each edit, whether the
 * verification-code button and the register button are enabled. Requesting a code starts a
 * 60-second countdown that keeps the code button disabled until it ends. Registering checks that
 * both passwords match, calls AccountService.signUp, and returns type, account and password as the
 * activity result.
 */
package com.soltania.dev.faenote.view;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.soltania.dev.faenote.R;
import com.soltania.dev.faenote.base.BasePenCommActivity;
import com.soltania.dev.faenote.databinding.ActivityRegisterBinding;
import com.soltania.dev.faenote.vm.MainViewModel;
import com.soltania.dev.faenote.vm.ViewModelFactory;

import java.util.concurrent.TimeUnit;

import accounts.AccountService;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class RegisterActivity extends BasePenCommActivity<ActivityRegisterBinding> implements View.OnClickListener {
    /**
     * 0 selects phone mode. Any other value gets the email layout, but the watcher enables the
     * register button only for exactly 1.
     */
    private int type;
    private long lastTime;
    /**
     * Countdown subscription. onDestroy disposes it so the timer stops touching the views.
     */
    private Disposable mDisposable;
    /**
     * Seconds left in the code countdown. The value 60 means no countdown is running, and the
     * watcher checks for exactly that before enabling the code button.
     */
    private int mDisposableTime = 60;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        dismissLoading();
    }

    @Override
    public void onBeforeLoadView() {
        // The activity has to be started with extras. A missing "type" key reads as 0, which means
        // phone mode.
        type = getIntent().getExtras().getInt("type");
    }

    @Override
    public void onAfterLoadView() {
        super.onAfterLoadView();
        mDataBinding.setLifecycleOwner(this);
        mDataBinding.ivLeft.setOnClickListener(this);
        mDataBinding.tvRegister.setOnClickListener(this);
        mDataBinding.tvGetVerificationCode.setOnClickListener(this);
        mDataBinding.tvTitle.setText(getString(type == 0 ? R.string.phone_register : R.string.email_register));
        // The verification-code label, field, button and divider appear only in phone mode.
        mDataBinding.tvAccountNumber4.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        mDataBinding.editTextVerificationCode.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        mDataBinding.tvGetVerificationCode.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        mDataBinding.view8.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        // These calls must come after setOnClickListener, because setting a listener makes a view
        // clickable again. Both buttons start disabled until the watcher enables them.
        mDataBinding.tvRegister.setClickable(false);
        mDataBinding.tvGetVerificationCode.setClickable(false);
        // All four inputs share one watcher, so an edit in any of them re-checks both buttons.
        mDataBinding.editTextTextPersonName.addTextChangedListener(mTextWatcher);
        mDataBinding.editTextPassword.addTextChangedListener(mTextWatcher);
        mDataBinding.editTextPassword2.addTextChangedListener(mTextWatcher);
        mDataBinding.editTextVerificationCode.addTextChangedListener(mTextWatcher);
    }

    /**
     * Returns the MainViewModel scoped to the given activity, created through the shared
     * ViewModelFactory.
     */
    public static MainViewModel obtainViewModel(FragmentActivity activity) {
        ViewModelFactory factory = ViewModelFactory.getInstance(activity.getApplication());
        return new ViewModelProvider(activity, factory).get(MainViewModel.class);
    }

    public TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The code button is enabled only in phone mode, with exactly 11 trimmed characters
            // and no countdown running. An 11-character entry typed during a countdown
            // (mDisposableTime 42, say) keeps the button gray.
            if (type == 0 && mDataBinding.editTextTextPersonName.getText().toString().trim().length() == 11 && mDisposableTime == 60){
                mDataBinding.tvGetVerificationCode.setClickable(true);
                mDataBinding.tvGetVerificationCode.setBackgroundResource(R.drawable.login_btn_bg_ok);
            }else{
                mDataBinding.tvGetVerificationCode.setClickable(false);
                mDataBinding.tvGetVerificationCode.setBackgroundResource(R.drawable.login_btn_bg_gray);
            }
            // Account and both password fields must be non-blank after trimming. Phone mode also
            // needs a code, while type 1 does not.
            if (mDataBinding.editTextTextPersonName.getText().toString().trim().length() > 0 && mDataBinding.editTextPassword.getText().toString().trim().length() > 0 && mDataBinding.editTextPassword2.getText().toString().trim().length() > 0) {
                if (type == 0 && mDataBinding.editTextVerificationCode.getText().toString().trim().length() > 0){
                    mDataBinding.tvRegister.setClickable(true);
                    mDataBinding.tvRegister.setBackgroundResource(R.drawable.login_btn_bg_ok);
                }else if (type == 1){
                    mDataBinding.tvRegister.setClickable(true);
                    mDataBinding.tvRegister.setBackgroundResource(R.drawable.login_btn_bg_ok);
                }else{
                    mDataBinding.tvRegister.setClickable(false);
                    mDataBinding.tvRegister.setBackgroundResource(R.drawable.login_btn_bg_gray);
                }
            }else{
                mDataBinding.tvRegister.setClickable(false);
                mDataBinding.tvRegister.setBackgroundResource(R.drawable.login_btn_bg_gray);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_get_verification_code:
                // The code request is sent first and the countdown starts right after, on the same
                // tap.
                new AccountService(this).requestCode(mDataBinding.editTextTextPersonName.getText().toString().trim());
                requestSMS();
                break;
            case R.id.tv_register:
                register();
                break;
            default:
                break;
        }
    }

    /**
     * The same 60-second countdown as the login screen's: the code button stays off until it ends.
     */
    private void requestSMS() {
        // intervalRange(0, 60, 0, 1, SECONDS) emits 60 ticks, the first at once and then one per
        // second. Each tick decrements the counter, so the label reads 59, 58 … 0, and completion
        // follows the last tick.
        mDisposable = Flowable.intervalRange(0, mDisposableTime, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(l -> {
                    mDisposableTime--;
                    mDataBinding.tvGetVerificationCode.setClickable(false);
                    // The watcher may still run during the countdown, but it sees a value other
                    // than 60 and keeps the button gray.
                    mDataBinding.tvGetVerificationCode.setText(mDisposableTime + getString(R.string.second));
                    mDataBinding.tvGetVerificationCode.setBackgroundResource(R.drawable.login_btn_bg_gray);
                }).doOnComplete(() -> {
                    // Restoring 60 here lets both this block and the watcher treat the button as
                    // available again.
                    mDisposableTime = 60;
                    mDataBinding.tvGetVerificationCode.setText(R.string.get_verification_code);
                    mDataBinding.tvGetVerificationCode.setClickable(true);
                    mDataBinding.tvGetVerificationCode.setBackgroundResource(R.drawable.login_btn_bg_ok);
                })
                .subscribe();
    }

    /**
     * Signs the account up and hands type, account and password back to the login screen.
     */
    private void register() {
        String account = mDataBinding.editTextTextPersonName.getText().toString().trim();
        String password = mDataBinding.editTextPassword.getText().toString().trim();
        // If the passwords differ, a toast is shown and nothing is sent.
        if (!password.equals(mDataBinding.editTextPassword2.getText().toString().trim())) {
            showToast(getString(R.string.passwords_differ));
            return;
        }
        try {
            // Only phone mode sends a verification code. The email path passes null.
            String code = type == 0 ? mDataBinding.editTextVerificationCode.getText().toString().trim() : null;
            new AccountService(this).signUp(account, password, code);
        } catch (AccountService.AccountException e) {
            showToast(e.getMessage());
            return;
        }
        // The caller receives type, account and password in the result intent.
        setResult(RESULT_OK, new Intent().putExtra("type", type).putExtra("account", account).putExtra("password", password));
        finish();
    }
}
