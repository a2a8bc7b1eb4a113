/*
 * Gives typed access to the four child views of R.layout.security_check_email_sent_fragment. Each
 * inflate overload builds the layout and passes its root to bind, which can also wrap a root that
 * is already inflated. bind checks the header, the more-info text, the next button and the title
 * in that order. It builds an instance only when all four are found, so no public field is ever
 * null. The first view that cannot be found ends bind with a NullPointerException naming its
 * resource.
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

public final class SecurityCheckEmailSentFragmentBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. It is cast from the View passed to bind, so that root
   * must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView securityCheckEmailSentHeader;

  @NonNull
  public final TextView securityCheckEmailSentMoreInfo;

  @NonNull
  public final Button securityCheckEmailSentNextButton;

  @NonNull
  public final TextView securityCheckEmailSentTitle;

  /**
   * Private, so only bind, which has already checked every view, can create an instance.
   */
  private SecurityCheckEmailSentFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView securityCheckEmailSentHeader,
      @NonNull TextView securityCheckEmailSentMoreInfo,
      @NonNull Button securityCheckEmailSentNextButton,
      @NonNull TextView securityCheckEmailSentTitle) {
    this.rootView = rootView;
    this.securityCheckEmailSentHeader = securityCheckEmailSentHeader;
    this.securityCheckEmailSentMoreInfo = securityCheckEmailSentMoreInfo;
    this.securityCheckEmailSentNextButton = securityCheckEmailSentNextButton;
    this.securityCheckEmailSentTitle = securityCheckEmailSentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityCheckEmailSentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityCheckEmailSentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root and not the
    // parent; the parent is still passed to shape the root's layout parameters.
    View root = inflater.inflate(R.layout.security_check_email_sent_fragment, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityCheckEmailSentFragmentBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up; the code after the block reads it to name the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.security_check_email_sent_header;
      // The generic lookup casts to the declared type, so a view of a different class with this id
      // throws ClassCastException instead of returning null.
      ImageView securityCheckEmailSentHeader = ViewBindings.findChildViewById(rootView, id);
      if (securityCheckEmailSentHeader == null) {
        // Breaking out skips the remaining lookups. If the header and the title are both absent,
        // the message names only the header.
        break missingId;
      }

      id = R.id.security_check_email_sent_more_info;
      TextView securityCheckEmailSentMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (securityCheckEmailSentMoreInfo == null) {
        break missingId;
      }

      id = R.id.security_check_email_sent_next_button;
      Button securityCheckEmailSentNextButton = ViewBindings.findChildViewById(rootView, id);
      if (securityCheckEmailSentNextButton == null) {
        break missingId;
      }

      id = R.id.security_check_email_sent_title;
      TextView securityCheckEmailSentTitle = ViewBindings.findChildViewById(rootView, id);
      if (securityCheckEmailSentTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the inflated root is some other layout type.
      return new SecurityCheckEmailSentFragmentBinding((ConstraintLayout) rootView,
          securityCheckEmailSentHeader, securityCheckEmailSentMoreInfo,
          securityCheckEmailSentNextButton, securityCheckEmailSentTitle);
    }
    // Runs only after a break; the resulting message reads "Missing required view with ID: "
    // followed by the package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
