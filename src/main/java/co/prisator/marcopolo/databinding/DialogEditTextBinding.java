/*
 * Binds the dialog_edit_text layout, a LinearLayout holding one EditText exposed as
 * dialogEditTextInput. The inflate overloads produce the root and pass it to bind. bind either
 * finds the input and builds the binding, or throws with the missing view's resource name.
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

public final class DialogEditTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText dialogEditTextInput;

  private DialogEditTextBinding(@NonNull LinearLayout rootView,
      @NonNull EditText dialogEditTextInput) {
    this.rootView = rootView;
    this.dialogEditTextInput = dialogEditTextInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching after inflation, instead of through the inflater, keeps root pointing at the
    // layout itself, which bind needs as its search root.
    View root = inflater.inflate(R.layout.dialog_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    missingId: {
      // With a single required view, this is the only ID the error below can ever name.
      id = R.id.dialog_edit_text_input;
      EditText dialogEditTextInput = ViewBindings.findChildViewById(rootView, id);
      if (dialogEditTextInput == null) {
        break missingId;
      }

      // ClassCastException results if the root is not a LinearLayout.
      return new DialogEditTextBinding((LinearLayout) rootView, dialogEditTextInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
