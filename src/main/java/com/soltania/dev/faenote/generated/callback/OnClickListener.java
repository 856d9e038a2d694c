/*
 * Adapts a View click into a Listener call that carries the numeric source id given at
 * construction. One Listener can then serve several views and tell them apart by that id.
 */
package com.soltania.dev.faenote.generated.callback;

import android.view.View;

public final class OnClickListener implements android.view.View.OnClickListener{
    final Listener mListener;
    final int mSourceId;
    /**
     * Both values are stored as given, and every later click reuses them; a null listener fails
     * only when a click arrives.
     */
    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void onClick(View view0) {
        mListener._internalCallbackOnClick(mSourceId, view0);
    }
    public interface Listener {
        void _internalCallbackOnClick(int sourceId, View callbackArg_0);
    }
}
