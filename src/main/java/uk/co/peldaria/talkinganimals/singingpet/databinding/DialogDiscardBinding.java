/*
 * Typed entry point for the dialog_discard layout: every static inflate and bind passes that
 * layout to the data binding runtime and casts the binding it creates to this type. The default
 * component is used unless one is given, and the concrete setDialog stores into the shared mDialog
 * field.
 */
package uk.co.peldaria.talkinganimals.singingpet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import uk.co.peldaria.talkinganimals.singingpet.R;
import uk.co.peldaria.talkinganimals.singingpet.ui.dialog.DiscardDialog;

/**
 * Base binding for the discard dialog layout. Its two answers have no ids, so it exposes only the
 * dialog variable.
 */
public abstract class DialogDiscardBinding extends ViewDataBinding {
  /**
   * Written by the concrete setDialog and read by getDialog, which returns null until then.
   */
  @Bindable
  protected DiscardDialog mDialog;

  protected DialogDiscardBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setDialog(@Nullable DiscardDialog dialog);

  @Nullable
  public DiscardDialog getDialog() {
    return mDialog;
  }

  @NonNull
  public static DialogDiscardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent supplies the component registered with DataBindingUtil, if any.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDiscardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates dialog_discard, honouring root and attachToRoot, and returns the runtime's binding
    // for it.
    return ViewDataBinding.<DialogDiscardBinding>inflateInternal(inflater, R.layout.dialog_discard, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDiscardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDiscardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogDiscardBinding>inflateInternal(inflater, R.layout.dialog_discard, null, false, component);
  }

  /**
   * Unlike inflate, this binds a view already inflated from dialog_discard.
   */
  public static DialogDiscardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDiscardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the runtime mapped the layout to a DialogDiscardBinding subclass.
    return (DialogDiscardBinding) bind(component, view, R.layout.dialog_discard);
  }
}
