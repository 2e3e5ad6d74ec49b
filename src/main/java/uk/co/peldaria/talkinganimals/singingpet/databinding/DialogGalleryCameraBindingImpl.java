/*
 * Binds the gallery/camera dialog layout. mapBindings fills the view slots, and three click
 * callbacks are created, each carrying a numeric source id; they are attached to the close, camera
 * and gallery images on a full rebind. Every click then goes through _internalCallbackOnClick,
 * which reads the current dialog when the click happens and routes by source id to dismissDialog,
 * openCamera or openGallery. mDirtyFlags is shared by invalidateAll, setDialog and
 * executeBindings, and is guarded by synchronizing on this. executeBindings acts only on the
 * full-rebind bit, so replacing the dialog later needs no change to the views.
 */
package uk.co.peldaria.talkinganimals.singingpet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import uk.co.peldaria.talkinganimals.singingpet.R;

public class DialogGalleryCameraBindingImpl extends DialogGalleryCameraBinding implements uk.co.peldaria.talkinganimals.singingpet.generated.callback.OnClickCallback.ClickCallbackHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views listed here are found by id and placed in slots 4 and 5; the image views in slots 1 to
     * 3, whose tags the constructor clears, are not in this map.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131296973, 4);
        sViewsWithIds.put(R.id.native_large, 5);
    }
    /**
     * Starts with every bit set, so the binding counts as dirty before the constructor's
     * invalidateAll runs; bit 0x1 marks a new dialog and bit 0x2 a full rebind.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public DialogGalleryCameraBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root ConstraintLayout, 1 to 3 are the close, camera and gallery
        // images, 4 is a TextView and 5 is the LinearLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogGalleryCameraBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.imageCamera.setTag(null);
        this.imageClose.setTag(null);
        this.imageGallery.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new uk.co.peldaria.talkinganimals.singingpet.generated.callback.OnClickCallback(this, 3);
        mCallback3 = new uk.co.peldaria.talkinganimals.singingpet.generated.callback.OnClickCallback(this, 1);
        mCallback4 = new uk.co.peldaria.talkinganimals.singingpet.generated.callback.OnClickCallback(this, 2);
        // Sets the full-rebind bit and schedules executeBindings, which is the only place these
        // listeners get attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so a pending 0x1 dialog bit is dropped;
                // executeBindings tests only 0x2.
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
        if (1 == variableId) {
            setDialog((uk.co.peldaria.talkinganimals.singingpet.ui.dialog.BottomGalleryCameraDialog) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDialog(@Nullable uk.co.peldaria.talkinganimals.singingpet.ui.dialog.BottomGalleryCameraDialog Dialog) {
        // The field is written outside the lock; the click handler copies it into a local before
        // using it.
        this.mDialog = Dialog;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change made while bindings run marks a
        // fresh pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on a full rebind; they look up the dialog when clicked, so a
        // later setDialog needs no reattachment.
        if ((dirtyFlags & 0x2L) != 0) {
            this.imageCamera.setOnClickListener(mCallback4);
            this.imageClose.setOnClickListener(mCallback3);
            this.imageGallery.setOnClickListener(mCallback5);
        }
    }

    /**
     * Receives the source id given to each OnClickCallback, and with no dialog set a click does
     * nothing. Example: tapping the gallery image fires mCallback5, whose source id is 3, so
     * openGallery runs.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        uk.co.peldaria.talkinganimals.singingpet.ui.dialog.BottomGalleryCameraDialog dialog = mDialog;
        // dialog != null
        boolean dialogJavaLangObjectNull = false;
        dialogJavaLangObjectNull = (dialog != null);
        if (dialogJavaLangObjectNull) {
            switch(sourceId) {
                case 3: {
                    dialog.openGallery();
                    break;
                }
                case 1: {
                    dialog.dismissDialog();
                    break;
                }
                case 2: {
                    dialog.openCamera();
                    break;
                }
            }
        }
    }
}
