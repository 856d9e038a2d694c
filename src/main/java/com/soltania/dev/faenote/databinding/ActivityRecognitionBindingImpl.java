/*
 * Builds the recognition screen binding over three slots: the root LinearLayout at 0, the
 * common_top_bar include at 1 and the result TextView at 2. No variables or expressions are
 * declared, so the binding keeps one dirty flag. A binding pass only clears that flag and executes
 * the top bar's pending bindings. invalidateAll, hasPendingBindings and setLifecycleOwner each
 * pass through to that included binding as well.
 */
package com.soltania.dev.faenote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.soltania.dev.faenote.R;

public class ActivityRecognitionBindingImpl extends ActivityRecognitionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
            new String[] {"common_top_bar"},
            new int[] {1},
            new int[] {R.layout.common_top_bar});
        sViewsWithIds = new SparseIntArray();
        // tv_result maps to slot 2, matching the bindings[2] cast in the constructor; a different
        // slot here would hand the wrong view to tvResult.
        sViewsWithIds.put(R.id.tv_result, 2);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityRecognitionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityRecognitionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.soltania.dev.faenote.databinding.CommonTopBarBinding) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Marks the top bar as contained in this binding before the first invalidation reaches it.
        setContainedBinding(this.topBar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Invalidating the parent also invalidates the include, so one call schedules both to
        // rebind.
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
        // The screen counts as pending while the include still has work, even when this binding's
        // own flag is clear.
        if (topBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(topBar);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
