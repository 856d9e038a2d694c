/*
 * Fills a device row with a Bluetooth device's name and address. setDevice, or setVariable with
 * the device id, stores the device, sets dirty bit 0x1 and schedules a rebind. executeBindings
 * later takes and clears the flags under the object lock and writes both texts. The two TextViews
 * have no ids, so mapBindings finds them by their binding tags and puts them in slots 1 and 2.
 */
package com.soltania.dev.faenote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.soltania.dev.faenote.BR;

public class ItemDeviceInfoBindingImpl extends ItemDeviceInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // No id table is needed: the only views held are the root and two TextViews found by tag.
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemDeviceInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemDeviceInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with the catch-all bit 0x2; together with
                // the device bit 0x1 it forms the mask 0x3 that executeBindings tests.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, so the caller can tell the variable is not declared on this
        // layout.
        if (BR.device == variableId) {
            setDevice((android.bluetooth.BluetoothDevice) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDevice(@Nullable android.bluetooth.BluetoothDevice Device) {
        this.mDevice = Device;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged informs listeners of the Bindable device property; the rebind
        // request then schedules executeBindings.
        notifyPropertyChanged(BR.device);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags together under the lock means a setDevice that lands
            // during binding sets a fresh bit, which is bound on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String deviceName = null;
        java.lang.String deviceAddress = null;
        // Read once into a local so that both texts are taken from the same reference.
        android.bluetooth.BluetoothDevice device = mDevice;

        // Example: after construction the flags are 0x2, and setDevice raises them to 0x3. Either
        // bit passes the 0x3 mask, so any invalidation rewrites both texts.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null device both strings stay null and the two TextViews are set to empty
            // text.
            if (device != null) {
                deviceName = device.getName();
                deviceAddress = device.getAddress();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, deviceName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, deviceAddress);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): device
        flag 1 (0x2L): null
    flag mapping end*/
}
