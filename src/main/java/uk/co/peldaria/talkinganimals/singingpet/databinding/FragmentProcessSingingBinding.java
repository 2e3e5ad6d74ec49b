/*
 * Gives typed access to the views of the fragment_process_singing layout, including guidelines,
 * image buttons, recording controls, a progress bar, two recycler views and text views. It also
 * declares three bindable variables: the ProcessFragment, a NetworkViewModel and a
 * ProcessViewModel. Each variable has a public getter and an abstract setter that a subclass
 * implements. The static inflate and bind methods without a component use the default data binding
 * component. They delegate to deprecated overloads that pass R.layout.fragment_process_singing to
 * ViewDataBinding, which returns the concrete binding.
 */
package uk.co.peldaria.talkinganimals.singingpet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import uk.co.peldaria.talkinganimals.singingpet.network.NetworkViewModel;
import uk.co.peldaria.talkinganimals.singingpet.ui.process.ProcessFragment;
import uk.co.peldaria.talkinganimals.singingpet.ui.process.ProcessViewModel;

public abstract class FragmentProcessSingingBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline11;

  @NonNull
  public final Guideline guideline22;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final ImageView imageAudioRecord;

  @NonNull
  public final ImageView imageDownload;

  @NonNull
  public final ImageView imageGalleryRecord;

  @NonNull
  public final ImageView imageMusicLib;

  @NonNull
  public final ImageView imagePlayStopVideo;

  @NonNull
  public final ImageView imageShare;

  @NonNull
  public final AppCompatImageView imageView4;

  @NonNull
  public final RelativeLayout layoutMiddle;

  @NonNull
  public final ConstraintLayout layoutRecording;

  @NonNull
  public final LinearLayout layoutRecordingStop;

  @NonNull
  public final LinearLayout processLayoutStart;

  @NonNull
  public final ProgressBar progressBarProcessing;

  @NonNull
  public final RecyclerView rvGalleryMusic;

  @NonNull
  public final RecyclerView rvMusicLibrary;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textRecordingTime;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView5;

  /**
   * Set only through setFragment in a subclass. It is null until then, and getFragment returns it
   * unchanged.
   */
  @Bindable
  protected ProcessFragment mFragment;

  /**
   * Written by the subclass's setNetworkViewModel; getNetworkViewModel returns the last value,
   * possibly null.
   */
  @Bindable
  protected NetworkViewModel mNetworkViewModel;

  /**
   * Written by the subclass's setProcessViewModel; getProcessViewModel returns the last value,
   * possibly null.
   */
  @Bindable
  protected ProcessViewModel mProcessViewModel;

  /**
   * Arguments are assigned by position. Several share a type, such as the three Guidelines, the
   * six ImageViews and four of the five TextViews. A subclass that swaps two of these still
   * compiles but binds the wrong view to a field.
   */
  protected FragmentProcessSingingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline11, Guideline guideline22, Guideline guideline5, ImageView imageAudioRecord,
      ImageView imageDownload, ImageView imageGalleryRecord, ImageView imageMusicLib,
      ImageView imagePlayStopVideo, ImageView imageShare, AppCompatImageView imageView4,
      RelativeLayout layoutMiddle, ConstraintLayout layoutRecording,
      LinearLayout layoutRecordingStop, LinearLayout processLayoutStart,
      ProgressBar progressBarProcessing, RecyclerView rvGalleryMusic,
      RecyclerView rvMusicLibrary, TextView textCancel, TextView textRecordingTime, TextView textView,
      TextView textView5) {
    // The local field count is passed straight to ViewDataBinding, and every view reference after
    // it is stored once in a final field.
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline11 = guideline11;
    this.guideline22 = guideline22;
    this.guideline5 = guideline5;
    this.imageAudioRecord = imageAudioRecord;
    this.imageDownload = imageDownload;
    this.imageGalleryRecord = imageGalleryRecord;
    this.imageMusicLib = imageMusicLib;
    this.imagePlayStopVideo = imagePlayStopVideo;
    this.imageShare = imageShare;
    this.imageView4 = imageView4;
    this.layoutMiddle = layoutMiddle;
    this.layoutRecording = layoutRecording;
    this.layoutRecordingStop = layoutRecordingStop;
    this.processLayoutStart = processLayoutStart;
    this.progressBarProcessing = progressBarProcessing;
    this.rvGalleryMusic = rvGalleryMusic;
    this.rvMusicLibrary = rvMusicLibrary;
    this.textCancel = textCancel;
    this.textRecordingTime = textRecordingTime;
    this.textView = textView;
    this.textView5 = textView5;
  }

  /**
   * Declared abstract so the subclass decides what happens when the fragment variable changes. The
   * getter below only reads the stored field.
   */
  public abstract void setFragment(@Nullable ProcessFragment fragment);

  @Nullable
  public ProcessFragment getFragment() {
    return mFragment;
  }

  /**
   * Implemented by the subclass. getNetworkViewModel reflects whatever value was last passed here.
   */
  public abstract void setNetworkViewModel(@Nullable NetworkViewModel networkViewModel);

  @Nullable
  public NetworkViewModel getNetworkViewModel() {
    return mNetworkViewModel;
  }

  /**
   * Implemented by the subclass. getProcessViewModel reflects whatever value was last passed here.
   */
  public abstract void setProcessViewModel(@Nullable ProcessViewModel processViewModel);

  @Nullable
  public ProcessViewModel getProcessViewModel() {
    return mProcessViewModel;
  }

  /**
   * Passes the default component on. When attachToRoot is true, the inflated layout is added to
   * root.
   */
  @NonNull
  public static FragmentProcessSingingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment, through the null/false overload below.
   */
  @NonNull
  public static FragmentProcessSingingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from fragment_process_singing instead of inflating a new one.
   */
  public static FragmentProcessSingingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentProcessSingingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which layout is inflated, and so which concrete binding comes back.
    return ViewDataBinding.<FragmentProcessSingingBinding>inflateInternal(inflater, uk.co.peldaria.talkinganimals.singingpet.R.layout.fragment_process_singing, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentProcessSingingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the caller must add the returned root view to a
    // hierarchy.
    return ViewDataBinding.<FragmentProcessSingingBinding>inflateInternal(inflater, uk.co.peldaria.talkinganimals.singingpet.R.layout.fragment_process_singing, null, false, component);
  }

  @Deprecated
  public static FragmentProcessSingingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on ViewDataBinding returning the binding registered for the
    // fragment_process_singing layout.
    return (FragmentProcessSingingBinding)bind(component, view, uk.co.peldaria.talkinganimals.singingpet.R.layout.fragment_process_singing);
  }
}
