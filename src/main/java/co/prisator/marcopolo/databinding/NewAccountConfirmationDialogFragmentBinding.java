/*
 * Wraps the views of the new_account_confirmation_dialog_fragment layout as typed fields: the body
 * container, the cancel and OK buttons, and the title and subtitle text views. Either inflate
 * overload builds the view tree and passes it to bind. bind can also be called directly on a tree
 * built elsewhere, and it finds each required child and fails fast if any is absent. Every field
 * is set once in the private constructor, so an instance holds the root and all five children.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class NewAccountConfirmationDialogFragmentBinding implements ViewBinding {
  /**
   * Top of the tree. Callers reach it only through getRoot, and it is the view they attach or
   * display.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout body;

  @NonNull
  public final Button newAccountConfirmationCancelButton;

  @NonNull
  public final Button newAccountConfirmationOkButton;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private NewAccountConfirmationDialogFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout body, @NonNull Button newAccountConfirmationCancelButton,
      @NonNull Button newAccountConfirmationOkButton, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.newAccountConfirmationCancelButton = newAccountConfirmationCancelButton;
    this.newAccountConfirmationOkButton = newAccountConfirmationOkButton;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewAccountConfirmationDialogFragmentBinding inflate(@NonNull LayoutInflater inflater
      ) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewAccountConfirmationDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout parameters and the
    // next step does the attaching. Passing attachToParent true with a null parent fails with a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.new_account_confirmation_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewAccountConfirmationDialogFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported by name.
    int id;
    // Any null lookup jumps past the return to the throw below, with id still holding that
    // lookup's ID. For example, if body is found but the cancel button is absent, the message
    // names new_account_confirmation_cancel_button, and the lookups for the OK button, subtitle
    // and title never run.
    missingId: {
      id = R.id.body;
      ConstraintLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.new_account_confirmation_cancel_button;
      Button newAccountConfirmationCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (newAccountConfirmationCancelButton == null) {
        break missingId;
      }

      id = R.id.new_account_confirmation_ok_button;
      Button newAccountConfirmationOkButton = ViewBindings.findChildViewById(rootView, id);
      if (newAccountConfirmationOkButton == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout. Any other root type throws
      // ClassCastException here, even when every child was found.
      return new NewAccountConfirmationDialogFragmentBinding((FrameLayout) rootView, body,
          newAccountConfirmationCancelButton, newAccountConfirmationOkButton, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
