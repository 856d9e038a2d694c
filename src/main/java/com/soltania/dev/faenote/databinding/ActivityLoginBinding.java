/*
 * Holds the login layout's views as public final fields, each set once by this constructor from
 * what a subclass found in the inflated layout. There are no variables or expressions, so code
 * reads and changes these views directly.
 */
package com.soltania.dev.faenote.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_login. LoginActivity switches the two tabs and fills the labels by hand.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final EditText editTextTextPassword;

  @NonNull
  public final EditText editTextTextPersonName;

  @NonNull
  public final TextView tvAccountNumber;

  @NonNull
  public final TextView tvGetVerificationCode;

  @NonNull
  public final TextView tvLoginPassword;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvSignIn;

  @NonNull
  public final TextView tvVCodePassword;

  /**
   * Typed as a plain View, so only View methods can be used on it without a cast.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  /**
   * _localFieldCount goes to ViewDataBinding to size its table of observed fields, and the
   * implementation passes 0. The arguments follow field order, so the two EditTexts come first and
   * the two plain Views last; the implementation's casts must keep that same order.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editTextTextPassword, EditText editTextTextPersonName, TextView tvAccountNumber,
      TextView tvGetVerificationCode, TextView tvLoginPassword, TextView tvPassword,
      TextView tvRegister, TextView tvSignIn, TextView tvVCodePassword, View view, View view2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editTextTextPassword = editTextTextPassword;
    this.editTextTextPersonName = editTextTextPersonName;
    this.tvAccountNumber = tvAccountNumber;
    this.tvGetVerificationCode = tvGetVerificationCode;
    this.tvLoginPassword = tvLoginPassword;
    this.tvPassword = tvPassword;
    this.tvRegister = tvRegister;
    this.tvSignIn = tvSignIn;
    this.tvVCodePassword = tvVCodePassword;
    this.view = view;
    this.view2 = view2;
  }
}
