/*
 * Builds a text-input dialog. The nested Builder collects the title, label, initial text, hint,
 * button captions, cancel behaviour and listeners, and create() inflates the layout and wires them
 * onto a new dialog. Clicks on the two buttons go to OnButtonClickListener with the platform's
 * positive or negative button constant, and the listener reads the typed text back through
 * getInputText(). Texts and cancel settings are copied onto the dialog in create(). The click
 * lambdas read the Builder's listener field at click time, so a listener set later on the same
 * Builder still takes effect.
 */
package com.soltania.dev.faenote.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.soltania.dev.faenote.R;

/**
 * <p>
 *    此为输入提示Dialog
 * </p>
 */
public class EasyInputDialog extends Dialog {
    public EasyInputDialog(Context context) {
        super(context);
    }

    /**
     * Builder.create() uses this form with the EasyDialog style.
     */
    public EasyInputDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 获取输入框里面的输入内容
     */
    public String getInputText() {
        // The field is looked up on every call, so this returns "" before setContentView has run
        // or when the layout has no et_input. The text is returned untrimmed.
        EditText editText = this.findViewById(R.id.et_input);
        String inputText = "";
        if (editText != null) {
            inputText = editText.getText().toString();
        }

        return inputText;
    }

    /**
     * which is DialogInterface.BUTTON_POSITIVE (-1) or BUTTON_NEGATIVE (-2).
     */
    public interface OnButtonClickListener {
        /**
         * 按键点击事件响应
         * @param which 哪个按键，负数表示系统定义的几个
         */
        void onClick(EasyInputDialog dialog, int which);
    }

    public static class Builder {
        private Context mContext;
        private CharSequence mTitle;
        private CharSequence mLabel;
        private CharSequence mInputHintText;
        private CharSequence mInputText;
        private EasyInputDialog.OnButtonClickListener mOnButtonClickListener;

        private CharSequence mPositiveButtonText;
        private CharSequence mNegativeButtonText;
        /**
         * Defaults to false, so a dialog built without setCancelable(true) is not closed by back
         * presses or outside touches.
         */
        private boolean mCancelable;
        private DialogInterface.OnCancelListener mOnCancelListener;
        private DialogInterface.OnDismissListener mOnDismissListener;
        private DialogInterface.OnKeyListener mOnKeyListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Context getContext() {
            return mContext;
        }

        /**
         * Resource variants resolve the string at once through the Builder's context, so an
         * unknown id throws Resources.NotFoundException here rather than in create().
         */
        public Builder setTitle(int titleId) {
            mTitle = mContext.getText(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setLabel(int labelId) {
            mLabel = mContext.getText(labelId);
            return this;
        }

        public Builder setLabel(CharSequence label) {
            mLabel = label;
            return this;
        }

        public Builder setInputText(int inputTextId) {
            mInputText = mContext.getText(inputTextId);
            return this;
        }

        public Builder setInputText(CharSequence inputText) {
            mInputText = inputText;
            return this;
        }

        public Builder setInputHintText(int inputHintId) {
            mInputHintText = mContext.getText(inputHintId);
            return this;
        }

        public Builder setInputHintText(CharSequence inputHint) {
            mInputHintText = inputHint;
            return this;
        }

        public Builder setOnButtonClickListener(EasyInputDialog.OnButtonClickListener listener) {
            mOnButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textId) {
            mPositiveButtonText = mContext.getText(textId);
            return this;
        }

        public Builder setPositiveButton(CharSequence text) {
            mPositiveButtonText = text;
            return this;
        }

        public Builder setNegativeButton(int textId) {
            mNegativeButtonText = mContext.getText(textId);
            return this;
        }

        public Builder setNegativeButton(CharSequence text) {
            mNegativeButtonText = text;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            mOnCancelListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            mOnDismissListener = listener;
            return this;
        }

        /**
         * Must run after setContentView because every view is looked up in the inflated layout. A
         * missing button id would make the setOnClickListener calls below throw
         * NullPointerException.
         */
        private void setupView(EasyInputDialog dialog) {
            final TextView titleTextView = dialog.findViewById(R.id.tv_title);
            final TextView labelTextView = dialog.findViewById(R.id.tv_label);
            final TextView inputEditText = dialog.findViewById(R.id.et_input);

            final Button positiveButton = dialog.findViewById(R.id.btn_positive);
            final Button negativeButton = dialog.findViewById(R.id.btn_negative);

            // Only switches outside-touch cancel on. When mCancelable is false this is skipped and
            // the setCancelable(false) call in create() decides.
            if (mCancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }

            // positive
            positiveButton.setOnClickListener(v -> {
                // Neither button dismisses the dialog. The listener must call dismiss itself, or
                // the dialog stays open after the click. An empty name is refused: the dialog
                // stays open with its hint.
                if (mOnButtonClickListener != null && !TextUtils.isEmpty(dialog.getInputText().trim())) {
                    // The check trims, so input of "  " counts as empty and the listener is not
                    // called. The listener still gets the untrimmed text from getInputText() and
                    // must trim it itself.
                    mOnButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });

            // negative
            negativeButton.setOnClickListener(v -> {
                // The negative click is reported whatever the input holds, including empty text.
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });

            // Each text below is applied only when non-empty, so null or "" keeps the caption
            // already in the layout.
            if (!TextUtils.isEmpty(mTitle)) {
                titleTextView.setText(mTitle);
            }
            if (!TextUtils.isEmpty(mLabel)) {
                labelTextView.setText(mLabel);
            }

            if (!TextUtils.isEmpty(mInputText)) {
                inputEditText.setText(mInputText);
            }
            if (!TextUtils.isEmpty(mInputHintText)) {
                inputEditText.setHint(mInputHintText);
            }

            if (!TextUtils.isEmpty(mPositiveButtonText)) {
                positiveButton.setText(mPositiveButtonText);
            }
            if (!TextUtils.isEmpty(mNegativeButtonText)) {
                negativeButton.setText(mNegativeButtonText);
            }

            // Passed through even when null; a null value leaves the dialog with no cancel or
            // dismiss callback.
            dialog.setOnCancelListener(mOnCancelListener);
            dialog.setOnDismissListener(mOnDismissListener);
            if (mOnKeyListener != null) {
                dialog.setOnKeyListener(mOnKeyListener);
            }
        }

        /**
         * Each call builds a fresh dialog. setContentView must come before setupView so its view
         * lookups find the inflated views. Two dialogs built from one Builder share its listener
         * field.
         */
        public EasyInputDialog create() {
            final EasyInputDialog dialog = new EasyInputDialog(mContext, R.style.EasyDialog);

            dialog.setContentView(R.layout.dialog_input);
            dialog.setCancelable(mCancelable);

            setupView(dialog);
            return dialog;
        }
    }
}
