/*
 * Concrete binding for the discard dialog: the constructor maps the layout's three tagged views,
 * creates one click callback per answer and asks for a full rebind. Dirty flags record what
 * changed; executeBindings takes and clears them under the lock, and on a full rebind attaches
 * both listeners. Clicks come back through _internalCallbackOnClick carrying the id each callback
 * was created with.
 */
package uk.co.peldaria.talkinganimals.singingpet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the discard dialog. Slot 1 is the "no" answer, which only closes the dialog, and slot 2
 * the "yes" answer, which goes through dismissDialog so the listener hears of it.
 */
public class DialogDiscardBindingImpl extends DialogDiscardBinding implements uk.co.peldaria.talkinganimals.singingpet.generated.callback.OnClickCallback.ClickCallbackHandler {

    /**
     * Both null: the layout has no included layouts and no views found only by id, so the mapping
     * relies on binding tags alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * 0x1 marks a dialog change and 0x2 a full rebind.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    public DialogDiscardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 3: index 0 the root LinearLayout, 1 and 2 the TextViews.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DialogDiscardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing observable is watched, so onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new uk.co.peldaria.talkinganimals.singingpet.generated.callback.OnClickCallback(this, 1);
        // Ids 1 and 2 come back as sourceId in _internalCallbackOnClick.
        mCallback8 = new uk.co.peldaria.talkinganimals.singingpet.generated.callback.OnClickCallback(this, 2);
        // Until now the flags are -1, all bits set; invalidateAll replaces them with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed: a full rebind covers the dialog bit too.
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
        // Id 1 is the dialog, the id setDialog also notifies: setVariable(1, d) stores d and
        // returns true, another id changes nothing and returns false, and a non-DiscardDialog
        // value throws at the cast.
        if (1 == variableId) {
            setDialog((uk.co.peldaria.talkinganimals.singingpet.ui.dialog.DiscardDialog) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDialog(@Nullable uk.co.peldaria.talkinganimals.singingpet.ui.dialog.DiscardDialog Dialog) {
        this.mDialog = Dialog;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        // That pass sees only 0x1 and sets nothing.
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
            // Taken and cleared in one lock, so a flag set during the bind stays for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The dialog is read at click time, so the listeners are set once, on a full rebind.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback7);
            this.mboundView2.setOnClickListener(mCallback8);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        uk.co.peldaria.talkinganimals.singingpet.ui.dialog.DiscardDialog dialog = mDialog;
        // Clicks that arrive before setDialog are dropped.
        if (dialog != null) {
            // Any other sourceId does nothing.
            switch(sourceId) {
                case 1: {
                    dialog.dismiss();
                    break;
                }
                case 2: {
                    dialog.dismissDialog();
                    break;
                }
            }
        }
    }
}
