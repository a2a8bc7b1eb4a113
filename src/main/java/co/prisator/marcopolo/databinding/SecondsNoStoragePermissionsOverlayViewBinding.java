/*
 * Wraps the overlay layout, whose ConstraintLayout root holds a title, a message and a button
 * TextView, in an object whose public fields give direct access to those three views. Callers
 * either inflate the layout through one of the two inflate methods or pass an existing root to
 * bind. Both paths end in bind, which resolves the child views once and throws as soon as one is
 * absent. The fields are final, so the references are fixed after construction.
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

public final class SecondsNoStoragePermissionsOverlayViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView secondsNoStoragePermissionsOverlayBtn;

  @NonNull
  public final TextView secondsNoStoragePermissionsOverlayMsg;

  @NonNull
  public final TextView secondsNoStoragePermissionsOverlayTitle;

  private SecondsNoStoragePermissionsOverlayViewBinding(@NonNull ConstraintLayout rootView,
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
  public static SecondsNoStoragePermissionsOverlayViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsNoStoragePermissionsOverlayViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a non-null parent supply layout parameters without
    // adding the view. Attaching happens separately below, so bind always receives the layout's
    // own root rather than the parent.
    View root = inflater.inflate(R.layout.seconds_no_storage_permissions_overlay_view, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsNoStoragePermissionsOverlayViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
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

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new SecondsNoStoragePermissionsOverlayViewBinding((ConstraintLayout) rootView,
          secondsNoStoragePermissionsOverlayBtn, secondsNoStoragePermissionsOverlayMsg,
          secondsNoStoragePermissionsOverlayTitle);
    }
    // This line is reached only through a break, so id still holds the last ID assigned, which is
    // the one whose lookup returned null. getResourceName turns it into a readable resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
