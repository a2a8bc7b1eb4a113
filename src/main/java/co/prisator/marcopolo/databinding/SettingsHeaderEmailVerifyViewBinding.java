/*
 * Gives typed access to the four views of the settings_header_email_verify_view layout: two
 * buttons, an image and a message text. inflate expands the layout, adds it to a parent if asked,
 * and passes the root to bind. bind finds each view by id, in a fixed order, and either builds the
 * binding or throws, naming the first view it could not find.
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

public final class SettingsHeaderEmailVerifyViewBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts the root it is given, so a root that is
   * not a ConstraintLayout throws a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The two Button fields are separate views, each checked by its own lookup.
   */
  @NonNull
  public final Button settingsHeaderEmailVerifyButton;

  @NonNull
  public final ImageView settingsHeaderEmailVerifyImage;

  @NonNull
  public final TextView settingsHeaderEmailVerifyMessage;

  @NonNull
  public final Button settingsHeaderEmailVerifyNoThanks;

  /**
   * Private, so bindings are created only through bind after every view has been found.
   */
  private SettingsHeaderEmailVerifyViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button settingsHeaderEmailVerifyButton,
      @NonNull ImageView settingsHeaderEmailVerifyImage,
      @NonNull TextView settingsHeaderEmailVerifyMessage,
      @NonNull Button settingsHeaderEmailVerifyNoThanks) {
    this.rootView = rootView;
    this.settingsHeaderEmailVerifyButton = settingsHeaderEmailVerifyButton;
    this.settingsHeaderEmailVerifyImage = settingsHeaderEmailVerifyImage;
    this.settingsHeaderEmailVerifyMessage = settingsHeaderEmailVerifyMessage;
    this.settingsHeaderEmailVerifyNoThanks = settingsHeaderEmailVerifyNoThanks;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsHeaderEmailVerifyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsHeaderEmailVerifyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, even when the caller asks for it, so parent only
    // supplies layout parameters. Attaching is done by hand below, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.settings_header_email_verify_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsHeaderEmailVerifyViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The check order fixes which view is reported. For example, if the image and the no-thanks
      // button are both absent, the exception names settings_header_email_verify_image, because it
      // is checked before the no-thanks button.
      id = R.id.settings_header_email_verify_button;
      Button settingsHeaderEmailVerifyButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsHeaderEmailVerifyButton == null) {
        break missingId;
      }

      id = R.id.settings_header_email_verify_image;
      ImageView settingsHeaderEmailVerifyImage = ViewBindings.findChildViewById(rootView, id);
      if (settingsHeaderEmailVerifyImage == null) {
        break missingId;
      }

      id = R.id.settings_header_email_verify_message;
      TextView settingsHeaderEmailVerifyMessage = ViewBindings.findChildViewById(rootView, id);
      if (settingsHeaderEmailVerifyMessage == null) {
        break missingId;
      }

      id = R.id.settings_header_email_verify_no_thanks;
      Button settingsHeaderEmailVerifyNoThanks = ViewBindings.findChildViewById(rootView, id);
      if (settingsHeaderEmailVerifyNoThanks == null) {
        break missingId;
      }

      // Reached only when all four lookups returned a view, so every public field is non-null.
      return new SettingsHeaderEmailVerifyViewBinding((ConstraintLayout) rootView,
          settingsHeaderEmailVerifyButton, settingsHeaderEmailVerifyImage,
          settingsHeaderEmailVerifyMessage, settingsHeaderEmailVerifyNoThanks);
    }
    // id is left at the value whose lookup failed. getResourceName gives its full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
