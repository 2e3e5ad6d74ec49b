/*
 * Keeps the animal list screen in step with the network view model's image list. The progress bar
 * shows while the list is empty or absent, and the RecyclerView receives the list through
 * ImageListBindingAdapters.setImageItems. Setting the view model marks a dirty bit and schedules
 * executeBindings. That pass reads the LiveData and registers it as local field 0, so later value
 * changes come back through onFieldChange, and then it updates both views. A tap on the upload
 * layout goes through one OnClickCallback to the fragment's openBottomDialog, and mDirtyFlags,
 * synchronized on this, links the setters, the observer and executeBindings.
 */
package uk.co.peldaria.talkinganimals.singingpet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import uk.co.peldaria.talkinganimals.singingpet.R;

public class FragmentAnimalListBindingImpl extends FragmentAnimalListBinding implements uk.co.peldaria.talkinganimals.singingpet.generated.callback.OnClickCallback.ClickCallbackHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only native_large is found by id, into slot 4; slots 1 to 3 hold the upload layout, the
        // RecyclerView and the progress bar, whose tags the constructor clears.
        sViewsWithIds.put(R.id.native_large, 4);
    }
    /**
     * Bits: 0x1 means the image list value changed, 0x2 the fragment was set, 0x4 the view model
     * was set and 0x8 a full rebind; 0x10 and 0x20 record the outcome of the size test within one
     * pass.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public FragmentAnimalListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentAnimalListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observed slot, id 0, which holds the image
        // list LiveData.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ProgressBar) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.layoutUpload.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        this.rvList.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new uk.co.peldaria.talkinganimals.singingpet.generated.callback.OnClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs; 0x8 alone reaches both update branches of
                // executeBindings, because the 0xd mask contains it.
                mDirtyFlags = 0x8L;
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
        if (2 == variableId) {
            setFragment((uk.co.peldaria.talkinganimals.singingpet.ui.list.ImageListFragment) variable);
        }
        else if (7 == variableId) {
            setNetworkViewModel((uk.co.peldaria.talkinganimals.singingpet.network.NetworkViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable uk.co.peldaria.talkinganimals.singingpet.ui.list.ImageListFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0x2 is outside the 0xd mask, so a new fragment alone recomputes neither the
            // progress bar nor the list; the click handler reads mFragment directly.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setNetworkViewModel(@Nullable uk.co.peldaria.talkinganimals.singingpet.network.NetworkViewModel NetworkViewModel) {
        this.mNetworkViewModel = NetworkViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the image list LiveData registered in executeBindings; a true result
        // marks the binding for another pass.
        switch (localFieldId) {
            case 0 :
                return onChangeNetworkViewModelImageList((androidx.lifecycle.LiveData<java.util.List<uk.co.peldaria.talkinganimals.singingpet.model.ImageModelNewItem>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNetworkViewModelImageList(androidx.lifecycle.LiveData<java.util.List<uk.co.peldaria.talkinganimals.singingpet.model.ImageModelNewItem>> NetworkViewModelImageList, int fieldId) {
        // fieldId 0 signals a new LiveData value; setting 0x1 makes the next pass read the list
        // again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        uk.co.peldaria.talkinganimals.singingpet.network.NetworkViewModel networkViewModel = mNetworkViewModel;
        java.util.List<uk.co.peldaria.talkinganimals.singingpet.model.ImageModelNewItem> networkViewModelImageListValue = null;
        int progressBarVISIBLERecyclerViewVISIBLE = 0;
        // The 0xd mask covers a new list value, a new view model and a full rebind.
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.lifecycle.LiveData<java.util.List<uk.co.peldaria.talkinganimals.singingpet.model.ImageModelNewItem>> networkViewModelImageList = null;
            if (networkViewModel != null) {
                // read networkViewModel.imageList
                networkViewModelImageList = networkViewModel.getImageList();
            }

            // Replaces any earlier observation in slot 0, so swapping the view model or setting it
            // to null stops listening to the old list.
            updateLiveDataRegistration(0, networkViewModelImageList);

            if (networkViewModelImageList != null) {
                // read networkViewModel.imageList.getValue()
                networkViewModelImageListValue = networkViewModelImageList.getValue();
            }

            // read networkViewModel.imageList.getValue().size()
            int networkViewModelImageListValueJavaUtilListMSize = (networkViewModelImageListValue != null) ? networkViewModelImageListValue.size() : 0;

            // read networkViewModel.imageList.getValue().size()  > 0
            boolean networkViewModelImageListValueJavaUtilListMSizeGT = networkViewModelImageListValueJavaUtilListMSize > 0;
            if((dirtyFlags & 0xdL) != 0) {
                if(networkViewModelImageListValueJavaUtilListMSizeGT) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // hide the progress bar once the list has items
            progressBarVISIBLERecyclerViewVISIBLE = ((networkViewModelImageListValueJavaUtilListMSizeGT) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // The click listener is set only on a full rebind; it reads mFragment when the click
        // happens.
        if ((dirtyFlags & 0x8L) != 0) {
            this.layoutUpload.setOnClickListener(mCallback6);
        }
        // Example: a list of three items gives size 3 > 0, so the progress bar goes GONE and the
        // three items go to setImageItems. A null view model or null value gives size 0, so the
        // bar is VISIBLE and null is passed to the adapter.
        if ((dirtyFlags & 0xdL) != 0) {
            this.progressBar.setVisibility(progressBarVISIBLERecyclerViewVISIBLE);
            uk.co.peldaria.talkinganimals.singingpet.ui.list.ImageListBindingAdapters.setImageItems(this.rvList, networkViewModelImageListValue);
        }
    }

    /**
     * sourceId is not checked because the only callback is id 1; with no fragment set the click
     * does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        uk.co.peldaria.talkinganimals.singingpet.ui.list.ImageListFragment fragment = mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;

        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {
            fragment.openBottomDialog();
        }
    }
}
