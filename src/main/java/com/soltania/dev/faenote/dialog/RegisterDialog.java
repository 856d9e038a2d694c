/*
 * Shows a registration choice dialog anchored to the bottom of the screen, with three clickable
 * text views. The Builder inflates the layout and wires the views: the first reports
 * BUTTON_POSITIVE and the second BUTTON_NEUTRAL to OnButtonClickListener, then dismisses, while
 * the third only dismisses. onStart restyles the window on each show so it spans the full width at
 * the bottom over a transparent background.
 */
package com.soltania.dev.faenote.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.soltania.dev.faenote.R;

/**
 * <p>
 *    注册提示
 * </p>
 */
public class RegisterDialog extends Dialog {
    public RegisterDialog(Context context) {
        super(context);
    }

    public RegisterDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Runs on every show, so the full-width, bottom-gravity layout is applied again each time the
     * dialog appears.
     */
    @Override
    protected void onStart() {
        super.onStart();

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * which is BUTTON_POSITIVE (-1) for register_phone or BUTTON_NEUTRAL (-3) for register_email.
     * register_clean never calls it.
     */
    public interface OnButtonClickListener {
        /**
         * 按键点击事件响应
         * @param which 哪个按键，负数表示系统定义的几个
         */
        void onClick(RegisterDialog dialog, int which);
    }

    public enum ButtonType {
        // 1个
        TypeOneButton,
        // 2个
        TypeTwoButtons,
        // 3个
        TypeThreeButtons,
    }

    public static class Builder {
        private Context mContext;
        private RegisterDialog.OnButtonClickListener mOnButtonClickListener;
        private ButtonType mButtonType = ButtonType.TypeTwoButtons;

        public Builder(Context context) {
            mContext = context;
        }

        public Context getContext() {
            return mContext;
        }

        public Builder setButtonType(ButtonType type) {
            mButtonType = type;
            return this;
        }

        public Builder setOnButtonClickListener(RegisterDialog.OnButtonClickListener listener) {
            mOnButtonClickListener = listener;
            return this;
        }

        private void setupView(RegisterDialog dialog) {
            final TextView registerPhone = dialog.findViewById(R.id.register_phone);
            final TextView registerEmail = dialog.findViewById(R.id.register_email);
            final TextView registerClean = dialog.findViewById(R.id.register_clean);

            // Always cancelable here and in create(), whatever the caller wants.
            dialog.setCanceledOnTouchOutside(true);

            // positive
            registerPhone.setOnClickListener(v -> {
                // The listener runs before dismiss, so the dialog is still showing inside the
                // callback. Dismissal happens even when no listener is set.
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
                dialog.dismiss();
            });

            // neutral
            registerEmail.setOnClickListener(v -> {
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                }

                dialog.dismiss();
            });

            // Closes without calling the button listener.
            registerClean.setOnClickListener(v -> {
                dialog.dismiss();
            });
        }

        /**
         * setContentView must come first; without it the lookups in setupView return null and
         * setOnClickListener throws.
         */
        public RegisterDialog create() {
            final RegisterDialog dialog = new RegisterDialog(mContext, R.style.EasyDialog);

            dialog.setContentView(R.layout.dialog_register);
            dialog.setCancelable(true);

            setupView(dialog);
            return dialog;
        }
    }
}
