/*
 * Builds the replay screen binding over thirteen slots: the root at 0, the play icon at 1, the
 * common_top_bar include at 2 and ten id'd views at 3 to 12. Two dirty bits are kept: 0x1 for the
 * vm variable and 0x2 for a full invalidation. The play icon's listener is attached on a full pass
 * and reads the current vm on each click, so swapping models needs no new listener. Every pass
 * also runs the top bar's pending bindings.
 */
package com.soltania.dev.faenote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.soltania.dev.faenote.BR;
import com.soltania.dev.faenote.R;
import com.soltania.dev.faenote.generated.callback.OnClickListener;
import com.soltania.dev.faenote.vm.ReplayViewModel;

public class ActivityReplayBindingImpl extends ActivityReplayBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 1 appears in neither table; the play icon carries the click expression and is found
        // by mapBindings without an id entry.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0,
            new String[] {"common_top_bar"},
            new int[] {2},
            new int[] {R.layout.common_top_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 3);
        sViewsWithIds.put(R.id.rl_page, 4);
        sViewsWithIds.put(R.id.iv_page_bg, 5);
        sViewsWithIds.put(R.id.draw_view, 6);
        sViewsWithIds.put(R.id.tv_page_no, 7);
        sViewsWithIds.put(R.id.rl_bottom, 8);
        sViewsWithIds.put(R.id.tv_current_time, 9);
        sViewsWithIds.put(R.id.iv_speed, 10);
        sViewsWithIds.put(R.id.tv_total_time, 11);
        sViewsWithIds.put(R.id.seek_bar, 12);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ActivityReplayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ActivityReplayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.soltania.dev.faenote.widget.DrawView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ScrollView) bindings[3]
            , (android.widget.SeekBar) bindings[12]
            , (com.soltania.dev.faenote.databinding.CommonTopBarBinding) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            );
        // Clears the mapping tag on the play icon now that it is held in ivPlay.
        this.ivPlay.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.topBar);
        setRootTag(root);
        // Created with this binding as its Listener and source id 1. It is built here but attached
        // to ivPlay only in executeBindings.
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so a pending vm bit is discarded; the pass acts only on 0x2
            // anyway.
            mDirtyFlags = 0x2L;
        }
        topBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (topBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((ReplayViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable ReplayViewModel vm) {
        this.mVm = vm;
        synchronized(this) {
            // Sets only the vm bit, which executeBindings does not act on. For example,
            // setVm(model) alone leaves dirtyFlags at 0x1, and 0x1 & 0x2 is 0, so the listener is
            // not set again. Clicks still reach the new model through mVm.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        topBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copies and clears the flags in one locked step, so a setVm arriving mid-pass keeps
            // its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // android:onClick="@{() -> vm.onPlayPauseButtonClick()}"
            this.ivPlay.setOnClickListener(mCallback1);
        }
        executeBindingsOn(topBar);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Reads mVm once into a local so the null check and the call see the same model; with no
        // model set, the click does nothing.
        ReplayViewModel vm = mVm;
        if (vm != null) {
            vm.onPlayPauseButtonClick();
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
