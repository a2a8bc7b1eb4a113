/*
 * Binds the three text views of an overlay layout, namely a button, a message and a title, to
 * public fields of a binding rooted at a ConstraintLayout. inflate builds the tree and hands it to
 * bind. bind finds each child by id and either returns a complete binding or throws naming the
 * first missing id.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SecondsNoPermissionsOverlayViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView secondsNoStoragePermissionsOverlayBtn;

  @NonNull
  public final TextView secondsNoStoragePermissionsOverlayMsg;

  @NonNull
  public final TextView secondsNoStoragePermissionsOverlayTitle;

  private SecondsNoPermissionsOverlayViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView secondsNoStoragePermissionsOverlayBtn,
      @NonNull TextView secondsNoStoragePermissionsOverlayMsg,
      @NonNull TextView secondsNoStoragePermissionsOverlayTitle) {
    this.rootView = rootView;
    this.secondsNoStoragePermissionsOverlayBtn = secondsNoStoragePermissionsOverlayBtn;
    this.secondsNoStoragePermissionsOverlayMsg = secondsNoStoragePermissionsOverlayMsg;
    this.secondsNoStoragePermissionsOverlayTitle = secondsNoStoragePermissionsOverlayTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsNoPermissionsOverlayViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The one-argument form never attaches and gives the root no parent layout params; the caller
    // places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsNoPermissionsOverlayViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the root is added afterwards only if attachToParent is true,
    // which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.seconds_no_permissions_overlay_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsNoPermissionsOverlayViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The button is checked first, then the message, then the title. If the message and the title
    // are both missing, the button lookup succeeds, id is left at the message id, and the
    // exception reports the message.
    missingId: {
      id = R.id.seconds_no_storage_permissions_overlay_btn;
      TextView secondsNoStoragePermissionsOverlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (secondsNoStoragePermissionsOverlayBtn == null) {
        break missingId;
      }

      id = R.id.seconds_no_storage_permissions_overlay_msg;
      TextView secondsNoStoragePermissionsOverlayMsg = ViewBindings.findChildViewById(rootView, id);
      if (secondsNoStoragePermissionsOverlayMsg == null) {
        break missingId;
      }

      id = R.id.seconds_no_storage_permissions_overlay_title;
      TextView secondsNoStoragePermissionsOverlayTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondsNoStoragePermissionsOverlayTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after all three lookups succeed, so a layout with a
      // different root type throws ClassCastException here.
      return new SecondsNoPermissionsOverlayViewBinding((ConstraintLayout) rootView,
          secondsNoStoragePermissionsOverlayBtn, secondsNoStoragePermissionsOverlayMsg,
          secondsNoStoragePermissionsOverlayTitle);
    }
    // The id kept from the failed step is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
