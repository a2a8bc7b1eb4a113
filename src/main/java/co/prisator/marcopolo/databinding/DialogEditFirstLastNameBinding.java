/*
 * Binds the dialog_edit_first_last_name layout, exposing its first-name and last-name EditText
 * fields on a LinearLayout root. Inflation funnels into bind, which finds the first-name field and
 * then the last-name field. It constructs the binding only when both exist, and otherwise throws a
 * NullPointerException that names the missing ID.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class DialogEditFirstLastNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText dialogEditFirstLastNameFirst;

  @NonNull
  public final EditText dialogEditFirstLastNameLast;

  private DialogEditFirstLastNameBinding(@NonNull LinearLayout rootView,
      @NonNull EditText dialogEditFirstLastNameFirst,
      @NonNull EditText dialogEditFirstLastNameLast) {
    this.rootView = rootView;
    this.dialogEditFirstLastNameFirst = dialogEditFirstLastNameFirst;
    this.dialogEditFirstLastNameLast = dialogEditFirstLastNameLast;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is left unattached.
   */
  @NonNull
  public static DialogEditFirstLastNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditFirstLastNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled separately so bind always receives the inflated root rather than the
    // parent.
    View root = inflater.inflate(R.layout.dialog_edit_first_last_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditFirstLastNameBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    // If the first-name field is absent, the last-name field is never looked up.
    missingId: {
      id = R.id.dialog_edit_first_last_name_first;
      EditText dialogEditFirstLastNameFirst = ViewBindings.findChildViewById(rootView, id);
      if (dialogEditFirstLastNameFirst == null) {
        break missingId;
      }

      id = R.id.dialog_edit_first_last_name_last;
      EditText dialogEditFirstLastNameLast = ViewBindings.findChildViewById(rootView, id);
      if (dialogEditFirstLastNameLast == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new DialogEditFirstLastNameBinding((LinearLayout) rootView,
          dialogEditFirstLastNameFirst, dialogEditFirstLastNameLast);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource-name lookup runs only on failure, so the success path is plain ID searches.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
