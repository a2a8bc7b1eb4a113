/*
 * Wraps the view tree of R.layout.security_check_email_fragment in an object whose fields point
 * straight at its five child views. Both inflate overloads build the tree and pass its root to
 * bind, and bind can also be called on a root that is already inflated. bind looks the views up in
 * a fixed order. The private constructor runs only after every lookup has succeeded, so each
 * public field of a returned instance is non-null. If any view cannot be found, bind stops with a
 * NullPointerException that names that view's resource.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SecurityCheckEmailFragmentBinding implements ViewBinding {
  /**
   * The layout's root, cast to ConstraintLayout in bind and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView userEmailActivityHeaderImage;

  @NonNull
  public final EditText userEmailActivityInput;

  @NonNull
  public final TextView userEmailActivityMessage;

  @NonNull
  public final Button userEmailActivitySubmit;

  @NonNull
  public final TextView userEmailActivityTitle;

  /**
   * Private, so every instance comes from bind after each of the five lookups has found its view.
   */
  private SecurityCheckEmailFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView userEmailActivityHeaderImage, @NonNull EditText userEmailActivityInput,
      @NonNull TextView userEmailActivityMessage, @NonNull Button userEmailActivitySubmit,
      @NonNull TextView userEmailActivityTitle) {
    this.rootView = rootView;
    this.userEmailActivityHeaderImage = userEmailActivityHeaderImage;
    this.userEmailActivityInput = userEmailActivityInput;
    this.userEmailActivityMessage = userEmailActivityMessage;
    this.userEmailActivitySubmit = userEmailActivitySubmit;
    this.userEmailActivityTitle = userEmailActivityTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityCheckEmailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated without layout parameters from any parent and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityCheckEmailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because LayoutInflater would then return the
    // parent rather than this layout's root, and bind needs the root; passing parent still lets
    // the root get layout parameters suited to it.
    View root = inflater.inflate(R.layout.security_check_email_fragment, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityCheckEmailFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it identifies the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.user_email_activity_header_image;
      // findChildViewById searches rootView's descendants. The declared type decides the cast, so
      // a view of another class under this id throws ClassCastException.
      ImageView userEmailActivityHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (userEmailActivityHeaderImage == null) {
        // The first failed lookup leaves the block and skips the rest. If both the input and the
        // submit button are absent, only the input is reported, because it is checked first.
        break missingId;
      }

      id = R.id.user_email_activity_input;
      EditText userEmailActivityInput = ViewBindings.findChildViewById(rootView, id);
      if (userEmailActivityInput == null) {
        break missingId;
      }

      id = R.id.user_email_activity_message;
      TextView userEmailActivityMessage = ViewBindings.findChildViewById(rootView, id);
      if (userEmailActivityMessage == null) {
        break missingId;
      }

      id = R.id.user_email_activity_submit;
      Button userEmailActivitySubmit = ViewBindings.findChildViewById(rootView, id);
      if (userEmailActivitySubmit == null) {
        break missingId;
      }

      id = R.id.user_email_activity_title;
      TextView userEmailActivityTitle = ViewBindings.findChildViewById(rootView, id);
      if (userEmailActivityTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new SecurityCheckEmailFragmentBinding((ConstraintLayout) rootView,
          userEmailActivityHeaderImage, userEmailActivityInput, userEmailActivityMessage,
          userEmailActivitySubmit, userEmailActivityTitle);
    }
    // getResourceName returns the full name in the form package:id/entry, which the message then
    // carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
