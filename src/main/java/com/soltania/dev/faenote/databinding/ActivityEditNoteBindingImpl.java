/*
 * Builds the binding for the edit-note layout, which holds a drawing page and a bottom bar. The
 * constructor asks mapBindings to fill a 15-slot array from the view tree. sViewsWithIds places
 * each view that has an id, and sIncludes creates the nested top-bar binding. The slots are then
 * cast into the superclass fields. No view property is bound by expression, so the only state is
 * mDirtyFlags, which invalidateAll sets and executeBindings clears; these two methods,
 * hasPendingBindings and setLifecycleOwner are all also passed on to topBar, so the included bar
 * stays in step with this binding.
 */
package com.soltania.dev.faenote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.soltania.dev.faenote.R;

public class ActivityEditNoteBindingImpl extends ActivityEditNoteBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The include table has one entry per binding slot (15). setIncludes(0, ...) says the root
        // view in slot 0 holds one common_top_bar include, whose binding goes to slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0,
            new String[] {"common_top_bar"},
            new int[] {1},
            new int[] {R.layout.common_top_bar});
        // Maps each view id to its fixed slot in the bindings array. Slots 2 to 14 are taken here,
        // with 0 for the root and 1 for the include, so a new view would need slot 15 and both
        // counts raised to 16.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_container, 2);
        sViewsWithIds.put(R.id.scale_re_layout, 3);
        sViewsWithIds.put(R.id.ll_content, 4);
        sViewsWithIds.put(R.id.rl_page, 5);
        sViewsWithIds.put(R.id.iv_page_bg_img, 6);
        sViewsWithIds.put(R.id.iv_page_bg, 7);
        sViewsWithIds.put(R.id.draw_view, 8);
        sViewsWithIds.put(R.id.tv_page_no, 9);
        sViewsWithIds.put(R.id.ll_bottom, 10);
        sViewsWithIds.put(R.id.rl_folder, 11);
        sViewsWithIds.put(R.id.rl_personal, 12);
        sViewsWithIds.put(R.id.rl_playback, 13);
        sViewsWithIds.put(R.id.rl_more, 14);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityEditNoteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 15 must stay one above the highest slot in use, or mapBindings would have no
        // room for slot 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    /**
     * Arguments follow the superclass parameter order, not slot order. For example, the first
     * argument, the DrawView, comes from slot 8 because draw_view is mapped there; a wrong slot
     * would throw a ClassCastException or bind the wrong view. The 0 tells the superclass that no
     * observable fields are tracked.
     */
    private ActivityEditNoteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.soltania.dev.faenote.widget.DrawView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[4]
            , (com.soltania.dev.faenote.widget.InterceptTouchLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.soltania.dev.faenote.databinding.CommonTopBarBinding) bindings[1]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag leaves it free for setRootTag below, which records this binding
        // on the root view.
        this.mboundView0.setTag(null);
        // Registers topBar as a child, so its rebind requests run through this binding instead of
        // on their own.
        setContainedBinding(this.topBar);
        setRootTag(root);
        // Marks the binding dirty and schedules the first bind; until that bind runs,
        // hasPendingBindings reports true.
        invalidateAll();
    }

    /**
     * Sets the single dirty bit, invalidates the included bar, then asks for a rebind. The field
     * starts at all ones, but this call from the constructor replaces that with 1 before any bind
     * runs, and the lock keeps the write from racing with executeBindings clearing it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        topBar.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true while this binding's bit is set or the top bar has work of its own, so a flush
     * is needed if either side is dirty.
     */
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

    /**
     * Keeps no variables: any id and value are ignored, and true is returned.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Passes the same owner to topBar, so both bindings follow one lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        topBar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * No observable field is registered, so a change never asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Nothing in this layout is bound by expression, so the work is to clear the dirty bit and
     * then run the top bar's pending bindings.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(topBar);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
