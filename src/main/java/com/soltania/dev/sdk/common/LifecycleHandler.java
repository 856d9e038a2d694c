/*
 * Handler tied to a LifecycleOwner. A nested observer is registered on the owner's lifecycle, and
 * when that lifecycle reaches ON_DESTROY it clears every queued callback and message on this
 * handler. setLifecycleOwner moves the single observer from one owner to another. The observer
 * holds the handler only weakly, so the lifecycle registration alone does not keep the handler
 * reachable.
 */
package com.soltania.dev.sdk.common;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.lang.ref.WeakReference;

/**
 * Handler that drops all pending callbacks and messages when its lifecycle owner is destroyed.
 */
public class LifecycleHandler extends Handler {

    /**
     * Null after setLifecycleOwner(null); no observer is registered then.
     */
    private LifecycleOwner mLifecycleOwner;
    /**
     * Created once on first attachment and reused for every later owner.
     */
    private OnLifecycleChangedListener mOnLifecycleChangedListener;

    public LifecycleHandler(@NonNull LifecycleOwner lifecycleOwner) {
        setLifecycleOwner(lifecycleOwner);
    }

    public LifecycleHandler(@Nullable Callback callback, @NonNull LifecycleOwner lifecycleOwner) {
        super(callback);
        setLifecycleOwner(lifecycleOwner);
    }

    public LifecycleHandler(@NonNull Looper looper, @NonNull LifecycleOwner lifecycleOwner) {
        super(looper);
        setLifecycleOwner(lifecycleOwner);
    }

    public LifecycleHandler(@NonNull Looper looper, @Nullable Callback callback, @NonNull LifecycleOwner lifecycleOwner) {
        super(looper, callback);
        setLifecycleOwner(lifecycleOwner);
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /**
     * Passing the same owner returns early, which avoids a double registration. The old owner
     * loses the observer before the new owner gets it, and null only detaches.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (mLifecycleOwner == lifecycleOwner) {
            return;
        }

        if (mLifecycleOwner != null) {
            mLifecycleOwner.getLifecycle().removeObserver(mOnLifecycleChangedListener);
        }

        mLifecycleOwner = lifecycleOwner;

        if (mLifecycleOwner != null) {
            if (mOnLifecycleChangedListener == null) {
                mOnLifecycleChangedListener = new OnLifecycleChangedListener(this);
            }

            mLifecycleOwner.getLifecycle().addObserver(mOnLifecycleChangedListener);
        }
    }

    static class OnLifecycleChangedListener implements LifecycleObserver {
        final WeakReference<LifecycleHandler> mHandler;

        private OnLifecycleChangedListener(LifecycleHandler handler) {
            this.mHandler = new WeakReference<>(handler);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            LifecycleHandler handler = mHandler.get();
            // If the handler has already been collected, there is nothing left to clear.
            if (handler == null) {
                return;
            }
            // A null token matches everything, so all pending runnables and messages are removed.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
