/*
 * Concrete binding for fragment_home that finds its views by id and tracks whether a rebind is
 * pending. mapBindings fills a six-slot array: the root RelativeLayout goes in slot 0 and each id
 * in the static table goes in its own slot from 1 to 5. The private constructor casts those slots
 * into the superclass fields. mDirtyFlags is read and written under the binding's lock.
 * invalidateAll sets it and executeBindings clears it. No view is updated from any variable.
 */
package uk.co.peldaria.talkinganimals.singingpet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentHomeBindingImpl extends FragmentHomeBinding {

    /**
     * Null because the layout pulls in no included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view id maps to its index in the bindings array. These indices must match the casts
        // in the private constructor; for example, R.id.custom_fab maps to 5, and bindings[5] is
        // cast to ImageView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(uk.co.peldaria.talkinganimals.singingpet.R.id.layout_image, 1);
        sViewsWithIds.put(uk.co.peldaria.talkinganimals.singingpet.R.id.nested_view, 2);
        sViewsWithIds.put(uk.co.peldaria.talkinganimals.singingpet.R.id.native_large, 3);
        sViewsWithIds.put(uk.co.peldaria.talkinganimals.singingpet.R.id.rv_home, 4);
        sViewsWithIds.put(uk.co.peldaria.talkinganimals.singingpet.R.id.custom_fab, 5);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Starts with every bit set, so the binding reports pending work even before invalidateAll
     * runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root in slot 0 plus the five ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Associates this binding with the root view so that a later bind call on that view can
        // find it.
        setRootTag(root);
        // Marks the binding dirty and schedules a first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings return true until executeBindings
                // clears it.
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
        // Only variable id 2 is accepted. Any other id returns false and leaves the state
        // unchanged, and a value of the wrong type fails in the cast.
        boolean variableSet = true;
        // 2 is the binding id of the "fragment" variable
        if (2 == variableId) {
            setFragment((uk.co.peldaria.talkinganimals.singingpet.ui.home.HomeFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable uk.co.peldaria.talkinganimals.singingpet.ui.home.HomeFragment Fragment) {
        // Only stores the value. It does not touch mDirtyFlags or request a rebind, so no view
        // changes.
        this.mFragment = Fragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the pending state. No view is written, since no expression reads mFragment.
            mDirtyFlags = 0;
        }
    }
}
