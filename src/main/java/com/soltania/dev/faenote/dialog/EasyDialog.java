/*
 * Builds a prompt dialog from R.layout.dialog_easy. Builder setters store texts, the button mode,
 * cancelability and one listener, and create() inflates a fresh EasyDialog and applies them. An
 * empty title is hidden, and an empty button text keeps the layout's label. The second button
 * shows when TypeTwoButtons is chosen or a negative text exists. Both buttons call the same
 * listener with DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE.
 */
package com.soltania.dev.faenote.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.soltania.dev.faenote.R;

/**
 * <p>
 *    此为提示Dialog: a title, a message (links in it can be tapped) and one or two buttons
 * </p>
 */
public class EasyDialog extends Dialog {
    /**
     * TypeOneButton still shows the negative button once a negative text is set, because create()
     * checks both.
     */
    public enum ButtonType {
        TypeOneButton, TypeTwoButtons
    }

    /**
     * create() always passes R.style.EasyDialog here.
     */
    public EasyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * One listener serves both buttons; the which argument tells them apart.
     */
    public interface OnButtonClickListener {
        /**
         * 按键点击事件响应
         * @param which DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE
         */
        void onClick(EasyDialog dialog, int which);
    }

    /**
     * Collects settings; each create() builds a new dialog from them. As with EasyInputDialog, the
     * buttons do not dismiss the dialog: the listener does.
     */
    public static class Builder {
        private Context mContext;
        /**
         * By default only the positive button shows.
         */
        private ButtonType mButtonType = ButtonType.TypeOneButton;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private CharSequence mPositiveButtonText;
        private CharSequence mNegativeButtonText;
        /**
         * Defaults to false, so neither the back key nor an outside touch closes the dialog unless
         * setCancelable(true) is called.
         */
        private boolean mCancelable;
        private EasyDialog.OnButtonClickListener mOnButtonClickListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setButtonType(ButtonType buttonType) {
            mButtonType = buttonType;
            return this;
        }

        public Builder setTitle(int titleId) {
            // getText keeps any styling spans from the string resource, which the message's link
            // handling relies on.
            mTitle = mContext.getText(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(int messageId) {
            mMessage = mContext.getText(messageId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setPositiveButton(int textId) {
            mPositiveButtonText = mContext.getText(textId);
            return this;
        }

        /**
         * Setting a negative text also shows the second button.
         */
        public Builder setNegativeButton(int textId) {
            mNegativeButtonText = mContext.getText(textId);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setOnButtonClickListener(EasyDialog.OnButtonClickListener listener) {
            mOnButtonClickListener = listener;
            return this;
        }

        public EasyDialog create() {
            // Each call inflates a new dialog, so one builder can produce several independent
            // dialogs.
            final EasyDialog dialog = new EasyDialog(mContext, R.style.EasyDialog);
            dialog.setContentView(R.layout.dialog_easy);
            dialog.setCancelable(mCancelable);
            // One flag governs both the back key and outside touches.
            dialog.setCanceledOnTouchOutside(mCancelable);

            TextView titleTextView = dialog.findViewById(R.id.tv_title);
            TextView messageTextView = dialog.findViewById(R.id.tv_message);
            Button positiveButton = dialog.findViewById(R.id.btn_positive);
            Button negativeButton = dialog.findViewById(R.id.btn_negative);

            titleTextView.setText(mTitle);
            // A null or empty title hides the title view entirely rather than leaving a blank row.
            titleTextView.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
            messageTextView.setText(mMessage);
            // Lets a ClickableSpan in the message (such as the agreement link) receive taps.
            messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
            // With no text set, the button keeps whatever label the layout gives it.
            if (!TextUtils.isEmpty(mPositiveButtonText)) {
                positiveButton.setText(mPositiveButtonText);
            }
            if (!TextUtils.isEmpty(mNegativeButtonText)) {
                negativeButton.setText(mNegativeButtonText);
            }
            // Example: TypeOneButton plus setNegativeButton gives true, so the negative button
            // shows.
            boolean twoButtons = mButtonType == ButtonType.TypeTwoButtons || !TextUtils.isEmpty(mNegativeButtonText);
            negativeButton.setVisibility(twoButtons ? View.VISIBLE : View.GONE);

            // The lambda reads the builder's listener field at click time, so a later
            // setOnButtonClickListener on the same builder also changes dialogs already created.
            positiveButton.setOnClickListener(v -> {
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            negativeButton.setOnClickListener(v -> {
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });
            return dialog;
        }
    }
}
