/*
 * Shows the user agreement and privacy policy page in a WebView, under a top bar whose back arrow
 * closes the screen. The page is an app asset, and the device language decides whether the Chinese
 * or the English file is loaded.
 */
package com.soltania.dev.faenote.view;

import android.content.Context;
import android.view.View;

import com.soltania.dev.faenote.R;
import com.soltania.dev.faenote.base.BasePenCommActivity;
import com.soltania.dev.faenote.databinding.ActivityPrivacyPolicyBinding;

import java.util.Locale;

public class PrivacyPolicyActivity extends BasePenCommActivity<ActivityPrivacyPolicyBinding> {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_privacy_policy;
    }

    @Override
    public void onBeforeLoadView() {

    }

    @Override
    public void onAfterLoadView() {
        super.onAfterLoadView();
        mDataBinding.setLifecycleOwner(this);
        initView();
    }

    private void initView() {
        mDataBinding.topBar.ivLeft.setVisibility(View.VISIBLE);
        mDataBinding.topBar.tvTitle.setVisibility(View.VISIBLE);
        mDataBinding.topBar.tvTitle.setText(R.string.user_agreement_and_privacy_policy);
        mDataBinding.topBar.ivLeft.setOnClickListener(v -> finish());
        // JavaScript is enabled, and the page's script can reach this activity under the name
        // "android".
        mDataBinding.webView.getSettings().setJavaScriptEnabled(true);
        // The asset file is chosen by device language, with the English page as the fallback for
        // every non-Chinese locale.
        if (isZh(this)) {
            mDataBinding.webView.loadUrl("file:///android_asset/UserAgreementAndPrivacyPolicy.html");
        } else {
            mDataBinding.webView.loadUrl("file:///android_asset/UserAgreementAndPrivacyPolicyEng.html");
        }
        mDataBinding.webView.addJavascriptInterface(this, "android");
    }

    private boolean isZh(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // Matches on the language code alone. A zh_TW or zh_CN locale yields "zh" and loads the
        // Chinese page, while "en" or "fr" loads the English one.
        if (language.contains("zh"))
            return true;
        else
            return false;
    }

}
