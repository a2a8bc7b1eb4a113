/*
 * Binds the three child views of R.layout.security_check_phone_changed_fragment to final fields.
 * Either inflate overload creates the layout and passes its root to bind, or a caller can bind a
 * root it already has. bind looks up the header, the next button and the title in that order. It
 * constructs the object only once all three are found, so every field is non-null. A missing view
 * makes bind throw a NullPointerException naming it.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SecurityCheckPhoneChangedFragmentBinding implements ViewBinding {
  /**
   * The ConstraintLayout root; getRoot returns this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView securityCheckPhoneChangedHeader;

  @NonNull
  public final Button securityCheckPhoneChangedNextButton;

  @NonNull
  public final TextView securityCheckPhoneChangedTitle;

  /**
   * Reachable only through bind, so the arguments are always views that were found.
   */
  private SecurityCheckPhoneChangedFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView securityCheckPhoneChangedHeader,
      @NonNull Button securityCheckPhoneChangedNextButton,
      @NonNull TextView securityCheckPhoneChangedTitle) {
    this.rootView = rootView;
    this.securityCheckPhoneChangedHeader = securityCheckPhoneChangedHeader;
    this.securityCheckPhoneChangedNextButton = securityCheckPhoneChangedNextButton;
    this.securityCheckPhoneChangedTitle = securityCheckPhoneChangedTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityCheckPhoneChangedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityCheckPhoneChangedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation makes the inflater return the layout root, which bind needs;
    // the parent is still used for layout parameters.
    View root = inflater.inflate(R.layout.security_check_phone_changed_fragment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityCheckPhoneChangedFragmentBinding bind(@NonNull View rootView) {
    // Set before each lookup so the failure path can report which id was not found.
    int id;
    missingId: {
      id = R.id.security_check_phone_changed_header;
      // A view under this id that is not an ImageView causes a ClassCastException from the generic
      // cast.
      ImageView securityCheckPhoneChangedHeader = ViewBindings.findChildViewById(rootView, id);
      if (securityCheckPhoneChangedHeader == null) {
        // Skips the later lookups; only the first missing view in order is reported.
        break missingId;
      }

      id = R.id.security_check_phone_changed_next_button;
      Button securityCheckPhoneChangedNextButton = ViewBindings.findChildViewById(rootView, id);
      if (securityCheckPhoneChangedNextButton == null) {
        break missingId;
      }

      id = R.id.security_check_phone_changed_title;
      TextView securityCheckPhoneChangedTitle = ViewBindings.findChildViewById(rootView, id);
      if (securityCheckPhoneChangedTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a ConstraintLayout.
      return new SecurityCheckPhoneChangedFragmentBinding((ConstraintLayout) rootView,
          securityCheckPhoneChangedHeader, securityCheckPhoneChangedNextButton,
          securityCheckPhoneChangedTitle);
    }
    // Turns the failing id into its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
