/*
 * Holds direct references to the four child views of
 * R.layout.security_check_verified_email_fragment. Each inflate overload builds the layout and
 * passes its root to bind, which also accepts a root inflated elsewhere. bind looks up the change
 * button, the correct button, the header and the title in that order. It builds the object only
 * once all four are found, so each public field is non-null. The first view it fails to find stops
 * bind with a NullPointerException naming that view.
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

public final class SecurityCheckVerifiedEmailFragmentBinding implements ViewBinding {
  /**
   * Root view, returned as is by getRoot; bind casts it to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button securityCheckVerifiedEmailChangeButton;

  @NonNull
  public final Button securityCheckVerifiedEmailCorrectButton;

  @NonNull
  public final ImageView securityCheckVerifiedEmailHeader;

  @NonNull
  public final TextView securityCheckVerifiedEmailTitle;

  /**
   * Only bind calls this, after all four views have been found.
   */
  private SecurityCheckVerifiedEmailFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button securityCheckVerifiedEmailChangeButton,
      @NonNull Button securityCheckVerifiedEmailCorrectButton,
      @NonNull ImageView securityCheckVerifiedEmailHeader,
      @NonNull TextView securityCheckVerifiedEmailTitle) {
    this.rootView = rootView;
    this.securityCheckVerifiedEmailChangeButton = securityCheckVerifiedEmailChangeButton;
    this.securityCheckVerifiedEmailCorrectButton = securityCheckVerifiedEmailCorrectButton;
    this.securityCheckVerifiedEmailHeader = securityCheckVerifiedEmailHeader;
    this.securityCheckVerifiedEmailTitle = securityCheckVerifiedEmailTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityCheckVerifiedEmailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root stays detached and has no layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityCheckVerifiedEmailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's root rather than the parent; the parent
    // still supplies suitable layout parameters.
    View root = inflater.inflate(R.layout.security_check_verified_email_fragment, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityCheckVerifiedEmailFragmentBinding bind(@NonNull View rootView) {
    // Updated before each lookup so a break leaves the failing id here.
    int id;
    missingId: {
      id = R.id.security_check_verified_email_change_button;
      // Both Button fields are distinguished only by id. A view of another class under either id
      // fails the generic cast with ClassCastException.
      Button securityCheckVerifiedEmailChangeButton = ViewBindings.findChildViewById(rootView, id);
      if (securityCheckVerifiedEmailChangeButton == null) {
        // Leaves the block at the first absent view. If the header and the title are both missing,
        // only the header is named.
        break missingId;
      }

      id = R.id.security_check_verified_email_correct_button;
      Button securityCheckVerifiedEmailCorrectButton = ViewBindings.findChildViewById(rootView, id);
      if (securityCheckVerifiedEmailCorrectButton == null) {
        break missingId;
      }

      id = R.id.security_check_verified_email_header;
      ImageView securityCheckVerifiedEmailHeader = ViewBindings.findChildViewById(rootView, id);
      if (securityCheckVerifiedEmailHeader == null) {
        break missingId;
      }

      id = R.id.security_check_verified_email_title;
      TextView securityCheckVerifiedEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (securityCheckVerifiedEmailTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new SecurityCheckVerifiedEmailFragmentBinding((ConstraintLayout) rootView,
          securityCheckVerifiedEmailChangeButton, securityCheckVerifiedEmailCorrectButton,
          securityCheckVerifiedEmailHeader, securityCheckVerifiedEmailTitle);
    }
    // Gives the failing id's package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
