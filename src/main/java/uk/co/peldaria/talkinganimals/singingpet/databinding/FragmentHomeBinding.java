/*
 * Gives typed access to the views of the fragment_home layout and holds one bindable variable, the
 * HomeFragment. The static inflate and bind methods without a component pass the default data
 * binding component to the deprecated overloads. Those overloads hand R.layout.fragment_home to
 * ViewDataBinding, which builds the concrete binding. A subclass supplies the five view references
 * through the constructor and implements setFragment.
 */
package uk.co.peldaria.talkinganimals.singingpet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import uk.co.peldaria.talkinganimals.singingpet.ui.home.HomeFragment;

public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView customFab;

  @NonNull
  public final RelativeLayout layoutImage;

  @NonNull
  public final LinearLayout nativeLarge;

  @NonNull
  public final NestedScrollView nestedView;

  @NonNull
  public final RecyclerView rvHome;

  /**
   * Written only by the subclass's setFragment; it stays null until a fragment is set, and
   * getFragment returns it as is.
   */
  @Bindable
  protected HomeFragment mFragment;

  /**
   * Stores each view once in final fields, so a binding's view references never change. The local
   * field count is passed on to ViewDataBinding unchanged.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView customFab, RelativeLayout layoutImage, LinearLayout nativeLarge,
      NestedScrollView nestedView, RecyclerView rvHome) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customFab = customFab;
    this.layoutImage = layoutImage;
    this.nativeLarge = nativeLarge;
    this.nestedView = nestedView;
    this.rvHome = rvHome;
  }

  /**
   * getFragment returns whatever value was last passed here, including null.
   */
  public abstract void setFragment(@Nullable HomeFragment fragment);

  @Nullable
  public HomeFragment getFragment() {
    return mFragment;
  }

  /**
   * When attachToRoot is true, the inflated layout is added to root.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the result is not attached to any view group (see the null/false
   * call below).
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view that was already inflated from fragment_home instead of inflating a new one.
   */
  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which layout is inflated, and so which concrete binding class
    // ViewDataBinding returns.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, uk.co.peldaria.talkinganimals.singingpet.R.layout.fragment_home, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the caller to add the returned root view to a
    // hierarchy.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, uk.co.peldaria.talkinganimals.singingpet.R.layout.fragment_home, null, false, component);
  }

  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding returning the binding registered for the fragment_home
    // layout.
    return (FragmentHomeBinding)bind(component, view, uk.co.peldaria.talkinganimals.singingpet.R.layout.fragment_home);
  }
}
