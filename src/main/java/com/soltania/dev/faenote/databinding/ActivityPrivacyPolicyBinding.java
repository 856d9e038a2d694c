/*
 * Holds typed references to the privacy policy screen's included top bar binding and its WebView.
 * The generated subclass pulls both from the mapped view tree and passes them up through this
 * constructor.
 */
package com.soltania.dev.faenote.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_privacy_policy: the top bar include and the page WebView.
 */
public abstract class ActivityPrivacyPolicyBinding extends ViewDataBinding {
  @NonNull
  public final CommonTopBarBinding topBar;

  @NonNull
  public final WebView webView;

  protected ActivityPrivacyPolicyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CommonTopBarBinding topBar, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topBar = topBar;
    this.webView = webView;
  }
}
