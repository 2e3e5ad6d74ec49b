/*
 * Declares the binding for one row of the music list. It has three view fields for the add/remove
 * icon, the play/stop icon and the name, and four bindable values that the generated subclass
 * reads: the row's own MusicModel, a playing model, a selected model and a listener. Each value
 * has an abstract setter, left to the subclass so it can flag the value dirty and rebind. Each
 * also has a getter that returns the last value set, or null. The static inflate and bind
 * overloads all go through ViewDataBinding with the item_process_music layout id.
 */
package uk.co.peldaria.talkinganimals.singingpet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import uk.co.peldaria.talkinganimals.singingpet.R;
import uk.co.peldaria.talkinganimals.singingpet.model.MusicModel;
import uk.co.peldaria.talkinganimals.singingpet.ui.process.MusicAdapter;

/**
 * Base binding for one music row: the row's model, the playing and selected models shared by the
 * list, and the listener that receives the row's clicks.
 */
public abstract class ItemProcessMusicBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageAddRemove;

  @NonNull
  public final ImageView imagePlayStop;

  @NonNull
  public final TextView textMusicName;

  @Bindable
  protected MusicModel mSelectedMusicModel;

  @Bindable
  protected MusicModel mPlayingModel;

  @Bindable
  protected MusicModel mMusicModel;

  @Bindable
  protected MusicAdapter.OnMusicAdapterListener mListener;

  protected ItemProcessMusicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageAddRemove, ImageView imagePlayStop, TextView textMusicName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageAddRemove = imageAddRemove;
    this.imagePlayStop = imagePlayStop;
    this.textMusicName = textMusicName;
  }

  public abstract void setSelectedMusicModel(@Nullable MusicModel selectedMusicModel);

  @Nullable
  public MusicModel getSelectedMusicModel() {
    return mSelectedMusicModel;
  }

  public abstract void setPlayingModel(@Nullable MusicModel playingModel);

  @Nullable
  public MusicModel getPlayingModel() {
    return mPlayingModel;
  }

  public abstract void setMusicModel(@Nullable MusicModel musicModel);

  @Nullable
  public MusicModel getMusicModel() {
    return mMusicModel;
  }

  public abstract void setListener(@Nullable MusicAdapter.OnMusicAdapterListener listener);

  @Nullable
  public MusicAdapter.OnMusicAdapterListener getListener() {
    return mListener;
  }

  @NonNull
  public static ItemProcessMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProcessMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the row joins root now or waits for the caller to add it.
    return ViewDataBinding.<ItemProcessMusicBinding>inflateInternal(inflater, R.layout.item_process_music, root, attachToRoot, component);
  }

  @NonNull
  public static ItemProcessMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProcessMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemProcessMusicBinding>inflateInternal(inflater, R.layout.item_process_music, null, false, component);
  }

  public static ItemProcessMusicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemProcessMusicBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the binding found for the view belongs to item_process_music.
    return (ItemProcessMusicBinding) bind(component, view, R.layout.item_process_music);
  }
}
