/*
 * Binds the personalise popup and its three style_layout includes. mapBindings fills an 11-slot
 * array: the root at 0, the include bindings at 1 to 3 and the id'd views at 4 to 10. The
 * constructor registers the includes as children. Each binding step then handles this binding's
 * own state first and repeats on the font, eraser and background includes in that order; those
 * steps are invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings.
 */
package com.soltania.dev.faenote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.soltania.dev.faenote.R;

public class PopupPersonalizeBindingImpl extends PopupPersonalizeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 11 matches the slot count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // Index 0 places the includes directly under the root. They take slots 1, 2 and 3 in
        // layout order, and each is built from style_layout.
        sIncludes.setIncludes(0,
            new String[] {"style_layout", "style_layout", "style_layout"},
            new int[] {1, 2, 3},
            new int[] {R.layout.style_layout, R.layout.style_layout, R.layout.style_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.color_bar, 4);
        sViewsWithIds.put(R.id.iv_icon, 5);
        sViewsWithIds.put(R.id.window_personalize_layout, 6);
        sViewsWithIds.put(R.id.window_personalize_pv, 7);
        sViewsWithIds.put(R.id.window_personalize_seekbar_bg, 8);
        sViewsWithIds.put(R.id.window_personalize_seekbar, 9);
        sViewsWithIds.put(R.id.window_personalize_tv, 10);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PopupPersonalizeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private PopupPersonalizeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the includes in alphabetical order (background, eraser, font)
        // while the slots run font, eraser, background. So rlBgNote comes from slot 3 and
        // rlFontSize from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (com.soltania.dev.faenote.databinding.StyleLayoutBinding) bindings[3]
            , (com.soltania.dev.faenote.databinding.StyleLayoutBinding) bindings[2]
            , (com.soltania.dev.faenote.databinding.StyleLayoutBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (com.soltania.dev.faenote.widget.ColorPickerView) bindings[7]
            , (android.widget.SeekBar) bindings[9]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registering each include as a contained binding makes a rebind that it requests run
        // through this parent binding.
        setContainedBinding(this.rlFontSize);
        setContainedBinding(this.rlEraserSize);
        setContainedBinding(this.rlBgNote);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Each include is invalidated as well, so a full refresh also reaches the include views.
        rlFontSize.invalidateAll();
        rlEraserSize.invalidateAll();
        rlBgNote.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this binding or any include is dirty; the checks stop at the first one that
        // is.
        if (rlFontSize.hasPendingBindings()) {
            return true;
        }
        if (rlEraserSize.hasPendingBindings()) {
            return true;
        }
        if (rlBgNote.hasPendingBindings()) {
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
        // Passes the same owner to each include, so all four bindings share one lifecycle.
        rlFontSize.setLifecycleOwner(lifecycleOwner);
        rlEraserSize.setLifecycleOwner(lifecycleOwner);
        rlBgNote.setLifecycleOwner(lifecycleOwner);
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
        // Runs each include's pending bindings inside this pass, in font, eraser, background
        // order.
        executeBindingsOn(rlFontSize);
        executeBindingsOn(rlEraserSize);
        executeBindingsOn(rlBgNote);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
