/*
 * Binds one row of a music list: a play/stop image, a music name text and an add/remove image
 * inside a root LinearLayout, driven by three MusicModel variables and a listener. Each setter
 * stores its value, sets one bit in mDirtyFlags and asks for a rebind. executeBindings then takes
 * and clears those bits under the lock and updates only the views the bits reach. Clicks on the
 * two images go through OnClickCallback objects with ids 1 and 2 into _internalCallbackOnClick,
 * which passes the current music model to the listener.
 */
package uk.co.peldaria.talkinganimals.singingpet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemProcessMusicBindingImpl extends ItemProcessMusicBinding implements uk.co.peldaria.talkinganimals.singingpet.generated.callback.OnClickCallback.ClickCallbackHandler {

    /**
     * Both are set to null below and handed to mapBindings, so it gets no included layouts and no
     * id table to use.
     */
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
    private final android.widget.LinearLayout mboundView0;

    // callback functions
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ItemProcessMusicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 4 views: index 0 is the root LinearLayout, 1 the play/stop
        // image, 2 the name text and 3 the add/remove image. The private constructor relies on
        // that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemProcessMusicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The super constructor takes the add/remove image, then the play/stop image, then the
        // name text, so indexes 3, 1, 2 are passed in that order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The views are already mapped at this point, so their tags are cleared.
        this.imageAddRemove.setTag(null);
        this.imagePlayStop.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textMusicName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new uk.co.peldaria.talkinganimals.singingpet.generated.callback.OnClickCallback(this, 1);
        mCallback2 = new uk.co.peldaria.talkinganimals.singingpet.generated.callback.OnClickCallback(this, 2);
        // Field initializers have already run, so this replaces the all-ones starting value with
        // 0x10 alone before the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Bit 0x10 alone reaches every view branch in
                // executeBindings, because the 0x15, 0x16 and 0x14 masks all include it, and it is
                // the only bit that attaches the click listeners.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A bit left by a setter or by invalidateAll means executeBindings has not yet run for
            // it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An id not listed here leaves every field untouched and returns false.
        boolean variableSet = true;
        if (10 == variableId) {
            setSelectedMusicModel((uk.co.peldaria.talkinganimals.singingpet.model.MusicModel) variable);
        }
        else if (8 == variableId) {
            setPlayingModel((uk.co.peldaria.talkinganimals.singingpet.model.MusicModel) variable);
        }
        else if (6 == variableId) {
            setMusicModel((uk.co.peldaria.talkinganimals.singingpet.model.MusicModel) variable);
        }
        else if (5 == variableId) {
            setListener((uk.co.peldaria.talkinganimals.singingpet.ui.process.MusicAdapter.OnMusicAdapterListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelectedMusicModel(@Nullable uk.co.peldaria.talkinganimals.singingpet.model.MusicModel SelectedMusicModel) {
        // Each setter follows the same steps: store the field, OR in its own bit under the lock,
        // notify with the id that setVariable maps to it, then request a rebind.
        this.mSelectedMusicModel = SelectedMusicModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setPlayingModel(@Nullable uk.co.peldaria.talkinganimals.singingpet.model.MusicModel PlayingModel) {
        this.mPlayingModel = PlayingModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setMusicModel(@Nullable uk.co.peldaria.talkinganimals.singingpet.model.MusicModel MusicModel) {
        this.mMusicModel = MusicModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable uk.co.peldaria.talkinganimals.singingpet.ui.process.MusicAdapter.OnMusicAdapterListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared together under the lock. A setter that runs after
            // this point sets bits for the next pass rather than having them lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so the whole pass works from one set of values.
        uk.co.peldaria.talkinganimals.singingpet.model.MusicModel selectedMusicModel = mSelectedMusicModel;
        uk.co.peldaria.talkinganimals.singingpet.model.MusicModel playingModel = mPlayingModel;
        boolean playingModelNull = false;
        boolean isPlaying = false;
        java.lang.String musicModelName = null;
        boolean SelectedMusicModelNull = false;
        uk.co.peldaria.talkinganimals.singingpet.model.MusicModel musicModel = mMusicModel;
        boolean musicModelIsSelected = false;

        // Mask 0x15 covers a selected-model change, a music-model change or a full refresh. The
        // null check sets 0x40 (null) or 0x20 (not null) in the local copy only, and 0x20 later
        // decides whether the selection compare runs.
        if ((dirtyFlags & 0x15L) != 0) {
            // read selectedMusicModel == null
            SelectedMusicModelNull = (selectedMusicModel) == (null);
            if((dirtyFlags & 0x15L) != 0) {
                if(SelectedMusicModelNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        // Mask 0x16 covers a playing-model change, a music-model change or a full refresh.
        // isPlaying stays false when musicModel is null. When musicModel is set and playingModel
        // is null, equals receives null and the result comes from MusicModel.equals.
        if ((dirtyFlags & 0x16L) != 0) {
            // read playingModel == null
            playingModelNull = (playingModel) == (null);
            if((dirtyFlags & 0x16L) != 0) {
                if(playingModelNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                if (musicModel != null) {
                    // read musicModel.equals(playingModel)
                    isPlaying = (musicModel.equals(playingModel));
                }
        }
        // Only a music-model change or a full refresh rereads the name, which stays null for a
        // null model.
        if ((dirtyFlags & 0x14L) != 0) {

                if (musicModel != null) {
                    // read musicModel.name
                    musicModelName = musicModel.getName();
                }
        }
        // This runs only when the selected model is non-null. Example: setSelectedMusicModel(m)
        // with musicModel equal to m sets 0x1, then 0x20, so musicModelIsSelected becomes true.
        if ((dirtyFlags & 0x20L) != 0) {

                if (musicModel != null) {
                    // read musicModel.equals(SelectedMusicModel)
                    musicModelIsSelected = (musicModel.equals(selectedMusicModel));
                }
        }
        // batch finished

        if ((dirtyFlags & 0x15L) != 0) {

            // A null selected model shows the unselected state whatever musicModel is.
            uk.co.peldaria.talkinganimals.singingpet.ui.process.ProcessBindingAdapters.setAddImageSrc(this.imageAddRemove, SelectedMusicModelNull ? false : musicModelIsSelected);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The listeners are attached only on a full refresh. They are final objects that read
            // mMusicModel and mListener when clicked, so later setter calls need no reattach.
            this.imageAddRemove.setOnClickListener(mCallback2);
            this.imagePlayStop.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            // The image gets false when the playing model is null, while the text colour takes
            // isPlaying directly.
            uk.co.peldaria.talkinganimals.singingpet.ui.process.ProcessBindingAdapters.setPlayStopImageSrc(this.imagePlayStop, playingModelNull ? false : isPlaying);
            uk.co.peldaria.talkinganimals.singingpet.ui.process.ProcessBindingAdapters.setTextColorByState(this.textMusicName, isPlaying);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textMusicName, musicModelName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // musicModel
        uk.co.peldaria.talkinganimals.singingpet.model.MusicModel musicModel = mMusicModel;
        // listener
        uk.co.peldaria.talkinganimals.singingpet.ui.process.MusicAdapter.OnMusicAdapterListener listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        // Id 1 comes from the play/stop image and calls onPlayClick, and id 2 comes from the
        // add/remove image and calls onSelectClick. With no listener set the click is dropped,
        // musicModel may be passed as null, and any other id does nothing.
        switch(sourceId) {
            case 1: {
                // listener != null
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    // listener.onPlayClick(musicModel)
                    listener.onPlayClick(musicModel);
                }
                break;
            }
            case 2: {
                // listener != null
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    // listener.onSelectClick(musicModel)
                    listener.onSelectClick(musicModel);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): SelectedMusicModel
        flag 1 (0x2L): PlayingModel
        flag 2 (0x4L): musicModel
        flag 3 (0x8L): listener
        flag 4 (0x10L): null
        flag 5 (0x20L): SelectedMusicModel != null
        flag 6 (0x40L): SelectedMusicModel == null
        flag 7 (0x80L): PlayingModel != null
        flag 8 (0x100L): PlayingModel == null
    flag mapping end*/
}
