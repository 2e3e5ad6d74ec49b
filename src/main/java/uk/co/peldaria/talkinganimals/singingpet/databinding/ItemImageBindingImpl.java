/*
 * Loads one image list row from an ImageModelNewItem: its thumb string is passed to
 * ImageListBindingAdapters.loadImage for the ImageView at slot 1, inside the FrameLayout root at
 * slot 0. setImagesModel stores the model, sets dirty bit 0x1, notifies property 4 and asks for a
 * rebind. invalidateAll sets 0x2 for a whole pass. executeBindings swaps the flags to zero under
 * the lock and loads only when a bit in 0x3 is set and the thumb is non-null. For example, a model
 * whose thumb is null leaves whatever image the view already shows.
 */
package uk.co.peldaria.talkinganimals.singingpet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds one image list row: the image at slot 1 loads the model's thumbnail.
 */
public class ItemImageBindingImpl extends ItemImageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;

    public ItemImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the FrameLayout root and its ImageView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 replaces the starting all-ones value, so the first pass is a full one that
                // the 0x3 mask still catches.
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
        // 4 is the same id used by notifyPropertyChanged in setImagesModel; any other id returns
        // false.
        if (4 == variableId) {
            setImagesModel((uk.co.peldaria.talkinganimals.singingpet.model.ImageModelNewItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setImagesModel(@Nullable uk.co.peldaria.talkinganimals.singingpet.model.ImageModelNewItem ImagesModel) {
        // Stored before the rebind request, so the scheduled pass reads this model.
        this.mImagesModel = ImagesModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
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
            // Zeroing here lets a model set during the pass raise a new bit and schedule another
            // pass.
            mDirtyFlags = 0;
        }
        uk.co.peldaria.talkinganimals.singingpet.model.ImageModelNewItem imagesModel = mImagesModel;
        // Stays null when no model is set or no bit is dirty, which keeps the loader from running
        // below.
        java.lang.String imagesModelThumb = null;

        // 0x3 is the model (0x1) or a full rebind (0x2).
        if ((dirtyFlags & 0x3L) != 0) {

                // A null model leaves the thumb null rather than throwing.
                if (imagesModel != null) {
                    // read imagesModel.thumb
                    imagesModelThumb = imagesModel.getThumb();
                }
        }
        // The adapter takes a non-null url, so nothing is loaded until a thumbnail is known.
        if ((dirtyFlags & 0x3L) != 0 && imagesModelThumb != null) {
            uk.co.peldaria.talkinganimals.singingpet.ui.list.ImageListBindingAdapters.loadImage(this.mboundView1, imagesModelThumb);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): imagesModel
        flag 1 (0x2L): null
    flag mapping end*/
}
