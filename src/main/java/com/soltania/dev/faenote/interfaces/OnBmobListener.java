/*
 * Reports an outcome: success with a length and path, or failure.
 */
package com.soltania.dev.faenote.interfaces;

public interface OnBmobListener {
    ////成功回调
    void onSuccess(long zipLength,String path);
    //失败回调
    void onFail();
}
