/*
 * Declares the binding for the dot fragment layout: five final view references (a DotImageView,
 * three TextViews and an ImageView) and static factories. It has no bindable variables, so callers
 * only read the views. Every inflate and bind overload ends in ViewDataBinding's helpers with the
 * fragment_dot layout, using the default binding component when none is passed. The result is cast
 * to this type.
 */
package uk.co.peldaria.talkinganimals.singingpet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import uk.co.peldaria.talkinganimals.singingpet.R;
import uk.co.peldaria.talkinganimals.singingpet.custom.DotImageView;

public abstract class FragmentDotBinding extends ViewDataBinding {
  @NonNull
  public final DotImageView dotImageView;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final ImageView verifiedImageView;

  /**
   * The implementation passes 0 for _localFieldCount, since nothing in this layout is observed.
   */
  protected FragmentDotBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DotImageView dotImageView, TextView textView7, TextView textView8, TextView textView9,
      ImageView verifiedImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dotImageView = dotImageView;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.verifiedImageView = verifiedImageView;
  }

  @NonNull
  public static FragmentDotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDotBinding>inflateInternal(inflater, R.layout.fragment_dot, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentDotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDotBinding>inflateInternal(inflater, R.layout.fragment_dot, null, false, component);
  }

  /**
   * The view must be the root of a fragment_dot layout.
   */
  public static FragmentDotBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDotBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDotBinding) bind(component, view, R.layout.fragment_dot);
  }
}
