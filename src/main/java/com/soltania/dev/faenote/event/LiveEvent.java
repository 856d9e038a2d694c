/*
 * Wraps a non-null value that getContentIfNotHandled() hands out once; every later call returns
 * null.
 */
package com.soltania.dev.faenote.event;

/**
 * <p>
 *    一次性响应事件
 * </p>
 */
public class LiveEvent<T>{

    private boolean hasBeenHandled = false;
    private T mContent;
    public LiveEvent(T content){

        // Because null is rejected, a null result always means the content was already handled.
        if (content == null) {
            throw new IllegalArgumentException("null values in Event are not allowed.");
        }

        mContent = content;
    }

    public T getContentIfNotHandled(){
        if (hasBeenHandled){
            return null;
        } else {
            hasBeenHandled = true;
            return mContent;
        }
    }

    public boolean hasBeenHandled(){
        return hasBeenHandled;
    }
}
