/*
 * Wraps R.layout.security_check_toolbar so its back button and its two text views can be reached
 * through fields. The inflate overloads create the layout and pass its root to bind, which also
 * works on an already inflated root. bind checks back, cancel and done in that order and builds an
 * instance only when all three exist, so the fields are never null. A missing view ends bind with
 * a NullPointerException naming it.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SecurityCheckToolbarBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot and required to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton securityCheckToolbarBack;

  @NonNull
  public final TextView securityCheckToolbarCancel;

  @NonNull
  public final TextView securityCheckToolbarDone;

  /**
   * Private, so only bind creates instances, once every view has been found.
   */
  private SecurityCheckToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton securityCheckToolbarBack,
      @NonNull TextView securityCheckToolbarCancel, @NonNull TextView securityCheckToolbarDone) {
    this.rootView = rootView;
    this.securityCheckToolbarBack = securityCheckToolbarBack;
    this.securityCheckToolbarCancel = securityCheckToolbarCancel;
    this.securityCheckToolbarDone = securityCheckToolbarDone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityCheckToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is neither attached nor given layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityCheckToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root for bind; when requested, the
    // code attaches the root itself on the next lines.
    View root = inflater.inflate(R.layout.security_check_toolbar, parent, false);
    if (attachToParent) {
      // NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityCheckToolbarBinding bind(@NonNull View rootView) {
    // The last id assigned is the one reported if a lookup fails.
    int id;
    missingId: {
      id = R.id.security_check_toolbar_back;
      // The generic cast fails with ClassCastException if this id belongs to a view that is not an
      // ImageButton.
      ImageButton securityCheckToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (securityCheckToolbarBack == null) {
        // The first missing view ends the search; later views are not checked.
        break missingId;
      }

      id = R.id.security_check_toolbar_cancel;
      TextView securityCheckToolbarCancel = ViewBindings.findChildViewById(rootView, id);
      if (securityCheckToolbarCancel == null) {
        break missingId;
      }

      id = R.id.security_check_toolbar_done;
      TextView securityCheckToolbarDone = ViewBindings.findChildViewById(rootView, id);
      if (securityCheckToolbarDone == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new SecurityCheckToolbarBinding((ConstraintLayout) rootView, securityCheckToolbarBack,
          securityCheckToolbarCancel, securityCheckToolbarDone);
    }
    // Builds the message from the failing id's package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
