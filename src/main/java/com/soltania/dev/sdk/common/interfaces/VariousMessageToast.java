/*
 * Toast contract for both base classes. In each of them, the one-argument forms are shorthand for
 * a short-duration toast.
 */
package com.soltania.dev.sdk.common.interfaces;

public interface VariousMessageToast {

    void showSuccessToast(String msg, boolean isLengthLong);

    void showErrorToast(String msg, boolean isLengthLong);

    void showToast(String msg, boolean isLengthLong);

    void showSuccessToast(String msg);

    void showErrorToast(String msg);

    void showToast(String msg);

}
