/*
 * Wraps the exit dialog layout in a binding that exposes its two answer TextViews. Every inflate
 * and bind overload ends in a ViewDataBinding call keyed by R.layout.dialog_exit, and the library
 * returns the concrete binding built for that layout id. The overloads without a component
 * argument pass DataBindingUtil's default component, so most callers only need the LayoutInflater
 * or the root view.
 */
package uk.co.peldaria.talkinganimals.singingpet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import uk.co.peldaria.talkinganimals.singingpet.R;

/**
 * Base binding for the exit dialog layout. It has no variables; the caller sets the listeners of
 * the two answers.
 */
public abstract class DialogExitBinding extends ViewDataBinding {
  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textContinue;

  /**
   * The two views arrive already looked up by the subclass; _localFieldCount is the number of
   * observable slots the base class tracks.
   */
  protected DialogExitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textCancel, TextView textContinue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textCancel = textCancel;
    this.textContinue = textContinue;
  }

  @NonNull
  public static DialogExitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated view is also added to root; either way root supplies the
   * layout parameters.
   */
  @NonNull
  public static DialogExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogExitBinding>inflateInternal(inflater, R.layout.dialog_exit, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view has no layout parameters from a container until it
   * is added somewhere.
   */
  @NonNull
  @Deprecated
  public static DialogExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogExitBinding>inflateInternal(inflater, R.layout.dialog_exit, null, false, component);
  }

  public static DialogExitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogExitBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated dialog_exit layout, because the lookup is keyed by that
    // layout id.
    return (DialogExitBinding) bind(component, view, R.layout.dialog_exit);
  }
}
