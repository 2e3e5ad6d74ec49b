/*
 * Declares the binding for the animal list screen. It holds four view references, two bindable
 * variables (the list fragment and the network view model) and static factories. Every inflate and
 * bind overload ends in the ViewDataBinding helpers with the fragment_animal_list layout, using
 * the default binding component when none is given. The setters are abstract, so the subclass
 * decides which dirty bits a new fragment or view model sets, while the getters just return the
 * stored fields.
 */
package uk.co.peldaria.talkinganimals.singingpet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import uk.co.peldaria.talkinganimals.singingpet.R;
import uk.co.peldaria.talkinganimals.singingpet.network.NetworkViewModel;
import uk.co.peldaria.talkinganimals.singingpet.ui.list.ImageListFragment;

public abstract class FragmentAnimalListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutUpload;

  @NonNull
  public final LinearLayout nativeLarge;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Read by the implementation's click handler when the upload layout is tapped; null until
   * setFragment is called.
   */
  @Bindable
  protected ImageListFragment mFragment;

  /**
   * Supplies the image list that drives the progress bar and the RecyclerView; null until
   * setNetworkViewModel runs.
   */
  @Bindable
  protected NetworkViewModel mNetworkViewModel;

  protected FragmentAnimalListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutUpload, LinearLayout nativeLarge, ProgressBar progressBar,
      RecyclerView rvList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutUpload = layoutUpload;
    this.nativeLarge = nativeLarge;
    this.progressBar = progressBar;
    this.rvList = rvList;
  }

  public abstract void setFragment(@Nullable ImageListFragment fragment);

  @Nullable
  public ImageListFragment getFragment() {
    return mFragment;
  }

  public abstract void setNetworkViewModel(@Nullable NetworkViewModel networkViewModel);

  @Nullable
  public NetworkViewModel getNetworkViewModel() {
    return mNetworkViewModel;
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static FragmentAnimalListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAnimalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAnimalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAnimalListBinding>inflateInternal(inflater, R.layout.fragment_animal_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentAnimalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAnimalListBinding>inflateInternal(inflater, R.layout.fragment_animal_list, null, false, component);
  }

  /**
   * The view must be the root of a fragment_animal_list layout; the result is cast to this type.
   */
  public static FragmentAnimalListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAnimalListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAnimalListBinding) bind(component, view, R.layout.fragment_animal_list);
  }
}
