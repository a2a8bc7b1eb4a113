/*
 * Binds the edit_group_title_dialog layout, exposing a name label, a button barrier, cancel, close
 * and confirm buttons, and the title EditText on a ConstraintLayout root. Both inflate overloads
 * pass the root to bind. bind resolves the six children one by one in field order and constructs
 * the binding only after all six are found. A missing child stops the search at once and raises a
 * NullPointerException naming that child's resource ID, so only the first absence is reported.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class EditGroupTitleDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addByPhoneUserName;

  /**
   * Barrier is a ConstraintLayout helper rather than a visible widget, yet it is still required:
   * bind fails if the layout lacks it.
   */
  @NonNull
  public final Barrier buttonBarrier;

  @NonNull
  public final Button editGroupTitleCancelButton;

  @NonNull
  public final ImageButton editGroupTitleCloseButton;

  @NonNull
  public final Button editGroupTitleConfirmButton;

  @NonNull
  public final EditText editGroupTitleText;

  private EditGroupTitleDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addByPhoneUserName, @NonNull Barrier buttonBarrier,
      @NonNull Button editGroupTitleCancelButton, @NonNull ImageButton editGroupTitleCloseButton,
      @NonNull Button editGroupTitleConfirmButton, @NonNull EditText editGroupTitleText) {
    this.rootView = rootView;
    this.addByPhoneUserName = addByPhoneUserName;
    this.buttonBarrier = buttonBarrier;
    this.editGroupTitleCancelButton = editGroupTitleCancelButton;
    this.editGroupTitleCloseButton = editGroupTitleCloseButton;
    this.editGroupTitleConfirmButton = editGroupTitleConfirmButton;
    this.editGroupTitleText = editGroupTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditGroupTitleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditGroupTitleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the dialog layout itself; attaching, when asked, happens on the
    // next lines.
    View root = inflater.inflate(R.layout.edit_group_title_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditGroupTitleDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    missingId: {
      // Lookups run in field order, which here is alphabetical, so a layout lacking both the close
      // button and the title text reports the close button.
      id = R.id.add_by_phone_user_name;
      TextView addByPhoneUserName = ViewBindings.findChildViewById(rootView, id);
      if (addByPhoneUserName == null) {
        break missingId;
      }

      // The barrier is found through the same child search as the ordinary views and fails the
      // same way.
      id = R.id.button_barrier;
      Barrier buttonBarrier = ViewBindings.findChildViewById(rootView, id);
      if (buttonBarrier == null) {
        break missingId;
      }

      id = R.id.edit_group_title_cancel_button;
      Button editGroupTitleCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (editGroupTitleCancelButton == null) {
        break missingId;
      }

      id = R.id.edit_group_title_close_button;
      ImageButton editGroupTitleCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (editGroupTitleCloseButton == null) {
        break missingId;
      }

      id = R.id.edit_group_title_confirm_button;
      Button editGroupTitleConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (editGroupTitleConfirmButton == null) {
        break missingId;
      }

      id = R.id.edit_group_title_text;
      EditText editGroupTitleText = ViewBindings.findChildViewById(rootView, id);
      if (editGroupTitleText == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new EditGroupTitleDialogBinding((ConstraintLayout) rootView, addByPhoneUserName,
          buttonBarrier, editGroupTitleCancelButton, editGroupTitleCloseButton,
          editGroupTitleConfirmButton, editGroupTitleText);
    }
    // id still holds the ID that failed, since each step assigns it just before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
