/*
 * Holds typed references to the views of the user_email_activity layout: a header image, a title,
 * a message, a text input and a submit button inside a ScrollView root. inflate inflates that
 * layout and passes the root to bind. bind looks up the five children by id in a fixed order and
 * builds the instance only if every one exists; otherwise it throws a NullPointerException with
 * the resource name of the first missing id. getRoot returns the ScrollView to place in the view
 * hierarchy.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class UserEmailActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView userEmailActivityHeaderImage;

  /**
   * Only the reference is held here; reading, checking or clearing the typed text is left to the
   * code that owns this binding.
   */
  @NonNull
  public final EditText userEmailActivityInput;

  @NonNull
  public final TextView userEmailActivityMessage;

  @NonNull
  public final Button userEmailActivitySubmit;

  @NonNull
  public final TextView userEmailActivityTitle;

  private UserEmailActivityBinding(@NonNull ScrollView rootView,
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
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserEmailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root comes back detached, and the ScrollView's own layout_ attributes are
    // not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserEmailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_email_activity, parent, false);
    // Attaching is done here rather than by the inflater, and it needs a non-null parent when
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserEmailActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if the header image and input are found but the message is not, id is
    // user_email_activity_message when the break runs, and that is the name the exception carries.
    missingId: {
      id = R.id.user_email_activity_header_image;
      ImageView userEmailActivityHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (userEmailActivityHeaderImage == null) {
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

      // The root is cast only here, so a layout whose root is not a ScrollView passes every lookup
      // and then fails with ClassCastException.
      return new UserEmailActivityBinding((ScrollView) rootView, userEmailActivityHeaderImage,
          userEmailActivityInput, userEmailActivityMessage, userEmailActivitySubmit,
          userEmailActivityTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
