/*
 * Keeps the process screen's views in step with two view models and routes its eight clickable
 * views to the fragment. Setters store a variable, set its dirty bit and ask for a rebind;
 * executeBindings then reads the LiveData of the set view models, observes them in four local
 * slots and applies visibilities and drawables. A later LiveData update reaches onFieldChange,
 * which sets that slot's bit, so the next pass redoes only the blocks whose masks include it. Taps
 * go through OnClickCallback objects to _internalCallbackOnClick, which switches on the callback
 * id.
 */
package uk.co.peldaria.talkinganimals.singingpet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import uk.co.peldaria.talkinganimals.singingpet.R;

/**
 * Binds the process screen. The page state picks the panel shown under the three source buttons
 * (start text, music library, device audio, recording) and which source button looks active; the
 * play state picks the play/pause image; the processing state shows the progress bar; the music
 * library list fills its RecyclerView. Every button calls the fragment method of the same job.
 */
public class FragmentProcessSingingBindingImpl extends FragmentProcessSingingBinding implements uk.co.peldaria.talkinganimals.singingpet.generated.callback.OnClickCallback.ClickCallbackHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views reached only by id need no tag in the layout; their slot numbers are the indices
        // the private constructor casts, for example guideline11 at 14.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 13 are the tagged views with expressions or listeners; these ids follow.
        sViewsWithIds.put(R.id.guideline11, 14);
        sViewsWithIds.put(R.id.guideline22, 15);
        sViewsWithIds.put(R.id.guideline5, 16);
        sViewsWithIds.put(R.id.layout_middle, 17);
        sViewsWithIds.put(R.id.imageView4, 18);
        sViewsWithIds.put(R.id.textView, 19);
        sViewsWithIds.put(R.id.textView5, 20);
        sViewsWithIds.put(R.id.text_recording_time, 21);
    }
    /**
     * All bits set until the constructor's invalidateAll replaces the value with 0x80; bits 0 to 7
     * follow the flag mapping at the end of the class.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;

    public FragmentProcessSingingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 22 slots: index 0 is the root ConstraintLayout, and mapBindings fills the
        // rest from layout tags and from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentProcessSingingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields: 0 pageState, 1 isVideoPlaying, 2 videoProcessState, 3 musicLibraryList.
        super(bindingComponent, root, 4
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (android.widget.RelativeLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            );
        // Every view found by its layout tag, slots 1 to 13, has that tag cleared; the id-only
        // views in slots 14 to 21 keep theirs.
        this.imageAudioRecord.setTag(null);
        this.imageDownload.setTag(null);
        this.imageGalleryRecord.setTag(null);
        this.imageMusicLib.setTag(null);
        this.imagePlayStopVideo.setTag(null);
        this.imageShare.setTag(null);
        this.layoutRecording.setTag(null);
        this.layoutRecordingStop.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.processLayoutStart.setTag(null);
        this.progressBarProcessing.setTag(null);
        this.rvGalleryMusic.setTag(null);
        this.rvMusicLibrary.setTag(null);
        this.textCancel.setTag(null);
        // Stores this binding on the root view so a later bind call on the same view finds it.
        setRootTag(root);
        // listeners
        mCallback9 = new uk.co.peldaria.talkinganimals.singingpet.generated.callback.OnClickCallback(this, 1);
        mCallback10 = new uk.co.peldaria.talkinganimals.singingpet.generated.callback.OnClickCallback(this, 2);
        mCallback11 = new uk.co.peldaria.talkinganimals.singingpet.generated.callback.OnClickCallback(this, 3);
        mCallback12 = new uk.co.peldaria.talkinganimals.singingpet.generated.callback.OnClickCallback(this, 4);
        mCallback13 = new uk.co.peldaria.talkinganimals.singingpet.generated.callback.OnClickCallback(this, 5);
        mCallback14 = new uk.co.peldaria.talkinganimals.singingpet.generated.callback.OnClickCallback(this, 6);
        mCallback15 = new uk.co.peldaria.talkinganimals.singingpet.generated.callback.OnClickCallback(this, 7);
        mCallback16 = new uk.co.peldaria.talkinganimals.singingpet.generated.callback.OnClickCallback(this, 8);
        // Sets the full-rebind bit so the first pass wires the listeners and computes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them; 0x80 alone is enough because every
                // mask in executeBindings includes it.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the fragment bit 0x10 that changes no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 2, 7 and 9 are the ones the matching setters pass to notifyPropertyChanged; any
        // other id returns false, telling the caller the variable is not in this layout.
        if (2 == variableId) {
            setFragment((uk.co.peldaria.talkinganimals.singingpet.ui.process.ProcessFragment) variable);
        }
        else if (7 == variableId) {
            setNetworkViewModel((uk.co.peldaria.talkinganimals.singingpet.network.NetworkViewModel) variable);
        }
        else if (9 == variableId) {
            setProcessViewModel((uk.co.peldaria.talkinganimals.singingpet.ui.process.ProcessViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable uk.co.peldaria.talkinganimals.singingpet.ui.process.ProcessFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // The fragment is read only on click, so this bit triggers no view update.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        // requestRebind schedules executeBindings instead of running it at once, so several setter
        // calls in a row share one pass.
        super.requestRebind();
    }
    @Override
    public void setNetworkViewModel(@Nullable uk.co.peldaria.talkinganimals.singingpet.network.NetworkViewModel NetworkViewModel) {
        this.mNetworkViewModel = NetworkViewModel;
        synchronized(this) {
            // 0x20 is in the 0xa8 mask only, so a new network view model re-registers the music
            // list and refreshes the RecyclerView without touching the other views.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setProcessViewModel(@Nullable uk.co.peldaria.talkinganimals.singingpet.ui.process.ProcessViewModel ProcessViewModel) {
        this.mProcessViewModel = ProcessViewModel;
        synchronized(this) {
            // 0x40 is in the 0xc1, 0xc2 and 0xc4 masks, so a new process view model re-registers
            // all three of its LiveData slots; a null model unregisters them, hides every panel
            // and shows the play image.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot is a LiveData registered in executeBindings; a new value marks its own bit.
        switch (localFieldId) {
            case 0 :
                return onChangeProcessViewModelPageState((androidx.lifecycle.LiveData<uk.co.peldaria.talkinganimals.singingpet.ui.process.PageState>) object, fieldId);
            case 1 :
                return onChangeProcessViewModelIsVideoPlaying((androidx.lifecycle.LiveData<uk.co.peldaria.talkinganimals.singingpet.ui.process.VideoPlayState>) object, fieldId);
            case 2 :
                return onChangeProcessViewModelVideoProcessState((androidx.lifecycle.LiveData<uk.co.peldaria.talkinganimals.singingpet.ui.process.VideoProcessState>) object, fieldId);
            case 3 :
                return onChangeNetworkViewModelMusicLibraryList((androidx.lifecycle.LiveData<java.util.List<uk.co.peldaria.talkinganimals.singingpet.model.MusicModel>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProcessViewModelPageState(androidx.lifecycle.LiveData<uk.co.peldaria.talkinganimals.singingpet.ui.process.PageState> ProcessViewModelPageState, int fieldId) {
        // A LiveData observer reports fieldId 0 for a new value; returning true makes the base
        // class request a rebind, while any other fieldId is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProcessViewModelIsVideoPlaying(androidx.lifecycle.LiveData<uk.co.peldaria.talkinganimals.singingpet.ui.process.VideoPlayState> ProcessViewModelIsVideoPlaying, int fieldId) {
        // Same rule as the page state, setting the play-state bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProcessViewModelVideoProcessState(androidx.lifecycle.LiveData<uk.co.peldaria.talkinganimals.singingpet.ui.process.VideoProcessState> ProcessViewModelVideoProcessState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNetworkViewModelMusicLibraryList(androidx.lifecycle.LiveData<java.util.List<uk.co.peldaria.talkinganimals.singingpet.model.MusicModel>> NetworkViewModelMusicLibraryList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so an update that lands during this
        // pass sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        uk.co.peldaria.talkinganimals.singingpet.ui.process.ProcessViewModel processViewModel = mProcessViewModel;
        uk.co.peldaria.talkinganimals.singingpet.network.NetworkViewModel networkViewModel = mNetworkViewModel;
        uk.co.peldaria.talkinganimals.singingpet.ui.process.PageState processViewModelPageStateValue = null;
        uk.co.peldaria.talkinganimals.singingpet.ui.process.VideoPlayState processViewModelIsVideoPlayingValue = null;
        uk.co.peldaria.talkinganimals.singingpet.ui.process.VideoProcessState processViewModelVideoProcessStateValue = null;
        java.util.List<uk.co.peldaria.talkinganimals.singingpet.model.MusicModel> networkViewModelMusicLibraryListValue = null;
        // Each value is applied only under the same mask that computed it, so these zero defaults,
        // which equal View.VISIBLE, never reach a view.
        int processLayoutStartVisibility = 0;
        int rvMusicLibraryVisibility = 0;
        int rvGalleryMusicVisibility = 0;
        int layoutRecordingVisibility = 0;
        android.graphics.drawable.Drawable imageMusicLibDrawable = null;
        android.graphics.drawable.Drawable imageGalleryRecordDrawable = null;
        android.graphics.drawable.Drawable imagePlayStopVideoDrawable = null;
        int progressBarProcessingVisibility = 0;

        // 0xc1 is the page state (0x1), the view model (0x40) or a full rebind (0x80).
        if ((dirtyFlags & 0xc1L) != 0) {
            androidx.lifecycle.LiveData<uk.co.peldaria.talkinganimals.singingpet.ui.process.PageState> processViewModelPageState = null;
            if (processViewModel != null) {
                // read processViewModel.pageState
                processViewModelPageState = processViewModel.getPageState();
            }
            // Registering slot 0 moves the observer from the previous LiveData, if any, to this
            // one; with a null view model it unregisters, so an old model stops driving the views.
            updateLiveDataRegistration(0, processViewModelPageState);

            if (processViewModelPageState != null) {
                // read processViewModel.pageState.getValue()
                processViewModelPageStateValue = processViewModelPageState.getValue();
            }
            // Without a page state every panel stays hidden.
            processLayoutStartVisibility = ((processViewModelPageStateValue == uk.co.peldaria.talkinganimals.singingpet.ui.process.PageState.EMPTY) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // For example, LIBRARY shows only rvMusicLibrary and gives imageMusicLib its active
            // drawable while imageGalleryRecord keeps its normal one; RECORDING shows only
            // layoutRecording and leaves both icons inactive.
            rvMusicLibraryVisibility = ((processViewModelPageStateValue == uk.co.peldaria.talkinganimals.singingpet.ui.process.PageState.LIBRARY) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            rvGalleryMusicVisibility = ((processViewModelPageStateValue == uk.co.peldaria.talkinganimals.singingpet.ui.process.PageState.GALLERY) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            layoutRecordingVisibility = ((processViewModelPageStateValue == uk.co.peldaria.talkinganimals.singingpet.ui.process.PageState.RECORDING) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // Only LIBRARY and GALLERY have an active source icon; imageAudioRecord's image is not
            // bound at all.
            imageMusicLibDrawable = ((processViewModelPageStateValue == uk.co.peldaria.talkinganimals.singingpet.ui.process.PageState.LIBRARY) ? (getDrawableFromResource(this.imageMusicLib, R.drawable.ic_nav_music_lib_active)) : (getDrawableFromResource(this.imageMusicLib, R.drawable.ic_nav_music_lib)));
            imageGalleryRecordDrawable = ((processViewModelPageStateValue == uk.co.peldaria.talkinganimals.singingpet.ui.process.PageState.GALLERY) ? (getDrawableFromResource(this.imageGalleryRecord, R.drawable.ic_nav_gallery_active)) : (getDrawableFromResource(this.imageGalleryRecord, R.drawable.ic_gallery_record)));
        }
        // 0xc2 is the play state (0x2), the view model (0x40) or a full rebind (0x80).
        if ((dirtyFlags & 0xc2L) != 0) {
            androidx.lifecycle.LiveData<uk.co.peldaria.talkinganimals.singingpet.ui.process.VideoPlayState> processViewModelIsVideoPlaying = null;
            if (processViewModel != null) {
                // read processViewModel.isVideoPlaying()
                processViewModelIsVideoPlaying = processViewModel.isVideoPlaying();
            }
            // Slot 1 observes the play state; a null LiveData or a null value falls to the play
            // image.
            updateLiveDataRegistration(1, processViewModelIsVideoPlaying);

            if (processViewModelIsVideoPlaying != null) {
                processViewModelIsVideoPlayingValue = processViewModelIsVideoPlaying.getValue();
            }
            // While a video plays the button offers pause, otherwise play.
            imagePlayStopVideoDrawable = ((processViewModelIsVideoPlayingValue == uk.co.peldaria.talkinganimals.singingpet.ui.process.VideoPlayState.PLAYING) ? (getDrawableFromResource(this.imagePlayStopVideo, R.drawable.ic_pause_video)) : (getDrawableFromResource(this.imagePlayStopVideo, R.drawable.ic_play_video)));
        }
        // 0xc4 is the processing state (0x4), the view model (0x40) or a full rebind (0x80).
        if ((dirtyFlags & 0xc4L) != 0) {
            androidx.lifecycle.LiveData<uk.co.peldaria.talkinganimals.singingpet.ui.process.VideoProcessState> processViewModelVideoProcessState = null;
            if (processViewModel != null) {
                // read processViewModel.videoProcessState
                processViewModelVideoProcessState = processViewModel.getVideoProcessState();
            }
            // Slot 2 observes the processing state; any value other than PROCESSING hides the bar.
            updateLiveDataRegistration(2, processViewModelVideoProcessState);

            if (processViewModelVideoProcessState != null) {
                processViewModelVideoProcessStateValue = processViewModelVideoProcessState.getValue();
            }
            // The bar shows while a chosen track is still being fetched.
            progressBarProcessingVisibility = ((processViewModelVideoProcessStateValue == uk.co.peldaria.talkinganimals.singingpet.ui.process.VideoProcessState.PROCESSING) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0xa8 is the music list (0x8), the network view model (0x20) or a full rebind (0x80).
        if ((dirtyFlags & 0xa8L) != 0) {
            androidx.lifecycle.LiveData<java.util.List<uk.co.peldaria.talkinganimals.singingpet.model.MusicModel>> networkViewModelMusicLibraryList = null;
            if (networkViewModel != null) {
                // read networkViewModel.musicLibraryList
                networkViewModelMusicLibraryList = networkViewModel.getMusicLibraryList();
            }
            // Slot 3 belongs to the network view model, so it is re-registered on 0x20 rather than
            // 0x40.
            updateLiveDataRegistration(3, networkViewModelMusicLibraryList);

            if (networkViewModelMusicLibraryList != null) {
                networkViewModelMusicLibraryListValue = networkViewModelMusicLibraryList.getValue();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x80L) != 0) {
            this.imagePlayStopVideo.setOnClickListener(mCallback9);
            this.imageDownload.setOnClickListener(mCallback10);
            this.imageShare.setOnClickListener(mCallback11);
            this.imageMusicLib.setOnClickListener(mCallback12);
            this.imageGalleryRecord.setOnClickListener(mCallback13);
            this.imageAudioRecord.setOnClickListener(mCallback14);
            this.layoutRecordingStop.setOnClickListener(mCallback15);
            this.textCancel.setOnClickListener(mCallback16);
        }
        // Views change only here, after every value is read; an update of only the play state
        // gives dirtyFlags 0x2, and 0x2 & 0xc1 is 0, so this block is skipped and only the play
        // image is set.
        if ((dirtyFlags & 0xc1L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageGalleryRecord, imageGalleryRecordDrawable);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageMusicLib, imageMusicLibDrawable);
            this.layoutRecording.setVisibility(layoutRecordingVisibility);
            this.processLayoutStart.setVisibility(processLayoutStartVisibility);
            this.rvGalleryMusic.setVisibility(rvGalleryMusicVisibility);
            this.rvMusicLibrary.setVisibility(rvMusicLibraryVisibility);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imagePlayStopVideo, imagePlayStopVideoDrawable);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            this.progressBarProcessing.setVisibility(progressBarProcessingVisibility);
        }
        if ((dirtyFlags & 0xa8L) != 0) {
            // A null list is passed on as null; the adapter keeps its items then.
            uk.co.peldaria.talkinganimals.singingpet.ui.process.ProcessBindingAdapters.setRvData(this.rvMusicLibrary, networkViewModelMusicLibraryListValue);
        }
    }

    /**
     * Runs on each tap of a bound view with sourceId 1 to 8; an id outside that range matches no
     * case and does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        uk.co.peldaria.talkinganimals.singingpet.ui.process.ProcessFragment fragment = mFragment;
        // Clicks that arrive before setFragment are dropped.
        if (fragment != null) {
            // Case numbers follow the listener order in executeBindings: 2 is the download image,
            // 3 share, 4 music library, 5 gallery, 6 audio record, 7 the recording stop layout and
            // 8 the cancel text.
            switch(sourceId) {
                case 1: {
                    fragment.btnPlayPressed();
                    break;
                }
                case 2: {
                    fragment.saveVideoFile();
                    break;
                }
                case 3: {
                    fragment.shareVideo();
                    break;
                }
                case 4: {
                    fragment.openMusicLibrary();
                    break;
                }
                case 5: {
                    fragment.getMusicsFromGallery();
                    break;
                }
                case 6: {
                    fragment.recordStartStopPressed();
                    break;
                }
                case 7: {
                    fragment.selectRecordedAudio();
                    break;
                }
                case 8: {
                    fragment.cancelRecording();
                    break;
                }
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): processViewModel.pageState
        flag 1 (0x2L): processViewModel.isVideoPlaying()
        flag 2 (0x4L): processViewModel.videoProcessState
        flag 3 (0x8L): networkViewModel.musicLibraryList
        flag 4 (0x10L): fragment
        flag 5 (0x20L): networkViewModel
        flag 6 (0x40L): processViewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
