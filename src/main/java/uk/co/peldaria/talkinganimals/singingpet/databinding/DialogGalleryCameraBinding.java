/*
 * Describes the gallery/camera dialog layout as five view references plus a bindable dialog
 * variable. Callers inflate or bind it through overloads that all resolve
 * R.layout.dialog_gallery_camera, then hand the dialog to setDialog so the concrete subclass can
 * send taps on the images to it. The overloads without a component argument pass DataBindingUtil's
 * default component.
 */
package uk.co.peldaria.talkinganimals.singingpet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import uk.co.peldaria.talkinganimals.singingpet.R;
import uk.co.peldaria.talkinganimals.singingpet.ui.dialog.BottomGalleryCameraDialog;

/**
 * Base binding for the gallery/camera dialog layout. The subclass sends the image clicks to the
 * dialog variable.
 */
public abstract class DialogGalleryCameraBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageCamera;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final ImageView imageGallery;

  @NonNull
  public final LinearLayout nativeLarge;

  @NonNull
  public final TextView textView2;

  @Bindable
  protected BottomGalleryCameraDialog mDialog;

  /**
   * The views come from the subclass after it maps the layout; this constructor stores them
   * without checks.
   */
  protected DialogGalleryCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageCamera, ImageView imageClose, ImageView imageGallery, LinearLayout nativeLarge,
      TextView textView2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageCamera = imageCamera;
    this.imageClose = imageClose;
    this.imageGallery = imageGallery;
    this.nativeLarge = nativeLarge;
    this.textView2 = textView2;
  }

  public abstract void setDialog(@Nullable BottomGalleryCameraDialog dialog);

  @Nullable
  public BottomGalleryCameraDialog getDialog() {
    // Returns the field as stored; it stays null until something assigns it.
    return mDialog;
  }

  @NonNull
  public static DialogGalleryCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters; attachToRoot true also adds the inflated view to it, and
    // the binding is returned either way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogGalleryCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogGalleryCameraBinding>inflateInternal(inflater, R.layout.dialog_gallery_camera, root, attachToRoot, component);
  }

  @NonNull
  public static DialogGalleryCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload with the default component, so the result has no parent
    // and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogGalleryCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogGalleryCameraBinding>inflateInternal(inflater, R.layout.dialog_gallery_camera, null, false, component);
  }

  public static DialogGalleryCameraBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogGalleryCameraBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a dialog_gallery_camera layout, because the lookup is keyed by that
    // layout id.
    return (DialogGalleryCameraBinding) bind(component, view, R.layout.dialog_gallery_camera);
  }
}
