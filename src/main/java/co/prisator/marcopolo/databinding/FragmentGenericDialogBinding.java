/*
 * Binds a dialog layout with a CardView root: three text views and two buttons are resolved by id
 * and kept as final fields. Both inflate overloads go through the layout inflater and end in bind,
 * which can also be given a root view inflated elsewhere. bind checks the five children in a fixed
 * order, description first and title last, and throws on the first one absent, so a returned
 * binding never holds a null view.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class FragmentGenericDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView dialogDescriptionTextview;

  @NonNull
  public final TextView dialogHeaderTextview;

  @NonNull
  public final Button dialogPrimaryButton;

  @NonNull
  public final Button dialogSecondaryButton;

  @NonNull
  public final TextView dialogTitleTextview;

  private FragmentGenericDialogBinding(@NonNull CardView rootView,
      @NonNull TextView dialogDescriptionTextview, @NonNull TextView dialogHeaderTextview,
      @NonNull Button dialogPrimaryButton, @NonNull Button dialogSecondaryButton,
      @NonNull TextView dialogTitleTextview) {
    this.rootView = rootView;
    this.dialogDescriptionTextview = dialogDescriptionTextview;
    this.dialogHeaderTextview = dialogHeaderTextview;
    this.dialogPrimaryButton = dialogPrimaryButton;
    this.dialogSecondaryButton = dialogSecondaryButton;
    this.dialogTitleTextview = dialogTitleTextview;
  }

  @NonNull
  @Override
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGenericDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGenericDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the CardView itself for bind; the explicit addView
    // follows and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_generic_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGenericDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failing check breaks out with id still set; for example, a layout missing both buttons
    // reports dialog_primary_button, which is checked first.
    missingId: {
      id = R.id.dialog_description_textview;
      TextView dialogDescriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (dialogDescriptionTextview == null) {
        break missingId;
      }

      id = R.id.dialog_header_textview;
      TextView dialogHeaderTextview = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeaderTextview == null) {
        break missingId;
      }

      id = R.id.dialog_primary_button;
      Button dialogPrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogPrimaryButton == null) {
        break missingId;
      }

      id = R.id.dialog_secondary_button;
      Button dialogSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogSecondaryButton == null) {
        break missingId;
      }

      id = R.id.dialog_title_textview;
      TextView dialogTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleTextview == null) {
        break missingId;
      }

      // The cast comes last, after all lookups: a root that is not a CardView throws
      // ClassCastException even though every child was found.
      return new FragmentGenericDialogBinding((CardView) rootView, dialogDescriptionTextview,
          dialogHeaderTextview, dialogPrimaryButton, dialogSecondaryButton, dialogTitleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
