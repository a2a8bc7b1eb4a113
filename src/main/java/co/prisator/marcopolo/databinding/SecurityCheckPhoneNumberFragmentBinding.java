/*
 * Exposes the four child views of R.layout.security_check_phone_number_fragment through a typed
 * object. An inflate overload builds the layout and passes its root to bind, or bind is called on
 * an existing root. bind finds the change button, the correct button, the header and the title in
 * that order. The private constructor receives them only if all four were found, so each public
 * field is non-null. Otherwise bind throws a NullPointerException naming the first view it could
 * not find.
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

public final class SecurityCheckPhoneNumberFragmentBinding implements ViewBinding {
  /**
   * Root of the bound layout. It must be a ConstraintLayout because bind casts to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button securityCheckChangePhoneNumberButton;

  @NonNull
  public final Button securityCheckCorrectPhoneNumberButton;

  @NonNull
  public final ImageView securityCheckPhoneNumberHeader;

  @NonNull
  public final TextView securityCheckPhoneNumberTitle;

  /**
   * Private, so each instance comes from bind after all four lookups have returned views.
   */
  private SecurityCheckPhoneNumberFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button securityCheckChangePhoneNumberButton,
      @NonNull Button securityCheckCorrectPhoneNumberButton,
      @NonNull ImageView securityCheckPhoneNumberHeader,
      @NonNull TextView securityCheckPhoneNumberTitle) {
    this.rootView = rootView;
    this.securityCheckChangePhoneNumberButton = securityCheckChangePhoneNumberButton;
    this.securityCheckCorrectPhoneNumberButton = securityCheckCorrectPhoneNumberButton;
    this.securityCheckPhoneNumberHeader = securityCheckPhoneNumberHeader;
    this.securityCheckPhoneNumberTitle = securityCheckPhoneNumberTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityCheckPhoneNumberFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment; the root then has no layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityCheckPhoneNumberFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root rather than the parent,
    // while the parent still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.security_check_phone_number_fragment, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when asked to attach to a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityCheckPhoneNumberFragmentBinding bind(@NonNull View rootView) {
    // Records the id of the current lookup so the failure message can name it.
    int id;
    missingId: {
      id = R.id.security_check_change_phone_number_button;
      // Both fields below are Buttons, so they are told apart only by their ids. A non-Button view
      // under either id fails the generic cast with ClassCastException.
      Button securityCheckChangePhoneNumberButton = ViewBindings.findChildViewById(rootView, id);
      if (securityCheckChangePhoneNumberButton == null) {
        // The first failed lookup skips the others. With both buttons absent, the message names
        // only the change button.
        break missingId;
      }

      id = R.id.security_check_correct_phone_number_button;
      Button securityCheckCorrectPhoneNumberButton = ViewBindings.findChildViewById(rootView, id);
      if (securityCheckCorrectPhoneNumberButton == null) {
        break missingId;
      }

      id = R.id.security_check_phone_number_header;
      ImageView securityCheckPhoneNumberHeader = ViewBindings.findChildViewById(rootView, id);
      if (securityCheckPhoneNumberHeader == null) {
        break missingId;
      }

      id = R.id.security_check_phone_number_title;
      TextView securityCheckPhoneNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (securityCheckPhoneNumberTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new SecurityCheckPhoneNumberFragmentBinding((ConstraintLayout) rootView,
          securityCheckChangePhoneNumberButton, securityCheckCorrectPhoneNumberButton,
          securityCheckPhoneNumberHeader, securityCheckPhoneNumberTitle);
    }
    // Looks up the package:id/entry name of the id that failed, to put it in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
