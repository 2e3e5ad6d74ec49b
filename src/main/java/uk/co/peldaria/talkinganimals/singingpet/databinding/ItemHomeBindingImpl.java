/*
 * Draws one home category row from an AnimalCategory. The icon resource goes to the ImageView at
 * slot 1 and the title resource to the TextView at slot 2, both through HomeBindingAdapters.
 * setHomeItem stores the item, sets dirty bit 0x1 and asks for a rebind, while invalidateAll sets
 * bit 0x2 for a full pass. executeBindings takes and clears the flags under the lock, then applies
 * both values only when a relevant bit is set and an item exists. setVariable routes variable id 3
 * to setHomeItem.
 */
package uk.co.peldaria.talkinganimals.singingpet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds one home category row: the image at slot 1 shows the category icon and the text at slot 2
 * its title.
 */
public class ItemHomeBindingImpl extends ItemHomeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There are no static tables, so the three views are found only by their binding tags, in
        // the order root, image, text.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the LinearLayout root and its two bound children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the starting all-ones value gives way to 0x2, which
                // still matches the 0x3 mask in executeBindings.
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
        // 3 is the same id passed to notifyPropertyChanged in setHomeItem; any other id returns
        // false and leaves the row untouched.
        if (3 == variableId) {
            setHomeItem((uk.co.peldaria.talkinganimals.singingpet.ui.home.AnimalCategory) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHomeItem(@Nullable uk.co.peldaria.talkinganimals.singingpet.ui.home.AnimalCategory HomeItem) {
        // Stored before requestRebind, so the pass that follows reads this item.
        this.mHomeItem = HomeItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the Bindable property under id 3, the id that setVariable accepts.
        notifyPropertyChanged(3);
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
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing under the lock means that a setHomeItem during this pass sets a
            // fresh bit and schedules another pass, so the change is not lost.
            mDirtyFlags = 0;
        }
        // Read once into a local, so both adapters use the same item even if the field changes
        // meanwhile.
        uk.co.peldaria.talkinganimals.singingpet.ui.home.AnimalCategory homeItem = mHomeItem;

        // 0x3 is the item (0x1) or a full rebind (0x2). Without an item nothing is shown, because
        // a string id of 0 cannot be looked up.
        if ((dirtyFlags & 0x3L) != 0 && homeItem != null) {
            // read homeItem.iconRes, homeItem.titleRes
            uk.co.peldaria.talkinganimals.singingpet.ui.home.HomeBindingAdapters.bindImageSrc(this.mboundView1, homeItem.getIconRes());
            uk.co.peldaria.talkinganimals.singingpet.ui.home.HomeBindingAdapters.bindText(this.mboundView2, homeItem.getTitleRes());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): homeItem
        flag 1 (0x2L): null
    flag mapping end*/
}
