/*
 * Holds typed references to the views of the tutorial dialog layout, whose root is a LinearLayout.
 * inflate builds the view tree and hands its root to bind. bind looks up each of nine required
 * children by id in a fixed order and builds the holder only when all of them are found. A missing
 * child stops the lookup there and raises a NullPointerException naming that resource, so a caller
 * gets either a complete binding or none.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.peldaria.talkinganimals.singingpet.R;

/**
 * Every field is final and set once by the private constructor, which only bind can reach.
 */
public final class DialogTutorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageIndicator1;

  @NonNull
  public final ImageView imageIndicator2;

  @NonNull
  public final ImageView imageNextStart;

  @NonNull
  public final LinearLayout layoutNative;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView textNextStart;

  @NonNull
  public final TextView tutorDesc;

  @NonNull
  public final ImageView tutorImage;

  @NonNull
  public final TextView tutorTitle;

  private DialogTutorBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageIndicator1,
      @NonNull ImageView imageIndicator2, @NonNull ImageView imageNextStart,
      @NonNull LinearLayout layoutNative, @NonNull ConstraintLayout mainLayout,
      @NonNull TextView textNextStart, @NonNull TextView tutorDesc, @NonNull ImageView tutorImage,
      @NonNull TextView tutorTitle) {
    this.rootView = rootView;
    this.imageIndicator1 = imageIndicator1;
    this.imageIndicator2 = imageIndicator2;
    this.imageNextStart = imageNextStart;
    this.layoutNative = layoutNative;
    this.mainLayout = mainLayout;
    this.textNextStart = textNextStart;
    this.tutorDesc = tutorDesc;
    this.tutorImage = tutorImage;
    this.tutorTitle = tutorTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTutorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so that bind receives the layout's own root rather than the parent;
   * when attachToParent is true the root is added afterwards, which needs a non-null parent.
   */
  @NonNull
  public static DialogTutorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_tutor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTutorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_indicator_1;
      ImageView imageIndicator1 = ViewBindings.findChildViewById(rootView, id);
      if (imageIndicator1 == null) {
        break missingId;
      }

      id = R.id.image_indicator_2;
      ImageView imageIndicator2 = ViewBindings.findChildViewById(rootView, id);
      if (imageIndicator2 == null) {
        break missingId;
      }

      id = R.id.image_next_start;
      ImageView imageNextStart = ViewBindings.findChildViewById(rootView, id);
      if (imageNextStart == null) {
        break missingId;
      }

      id = R.id.layout_native;
      LinearLayout layoutNative = ViewBindings.findChildViewById(rootView, id);
      if (layoutNative == null) {
        break missingId;
      }

      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.text_next_start;
      TextView textNextStart = ViewBindings.findChildViewById(rootView, id);
      if (textNextStart == null) {
        break missingId;
      }

      id = R.id.tutor_desc;
      TextView tutorDesc = ViewBindings.findChildViewById(rootView, id);
      if (tutorDesc == null) {
        break missingId;
      }

      id = R.id.tutor_image;
      ImageView tutorImage = ViewBindings.findChildViewById(rootView, id);
      if (tutorImage == null) {
        break missingId;
      }

      id = R.id.tutor_title;
      TextView tutorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tutorTitle == null) {
        break missingId;
      }

      // The cast requires the passed view to be the layout's LinearLayout root; any other root
      // type fails here with a ClassCastException.
      return new DialogTutorBinding((LinearLayout) rootView, imageIndicator1, imageIndicator2,
          imageNextStart, layoutNative, mainLayout, textNextStart, tutorDesc, tutorImage,
          tutorTitle);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
