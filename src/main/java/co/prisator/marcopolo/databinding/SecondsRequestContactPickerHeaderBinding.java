/*
 * Binds the seconds_request_contact_picker_header layout, which has a divider, an editable text
 * field and a title under a ConstraintLayout root. Both inflate overloads inflate that layout and
 * hand the result to bind. bind looks up the three children by id and builds the binding only if
 * all of them exist. Otherwise it throws a NullPointerException carrying the name of the first
 * missing id.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SecondsRequestContactPickerHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so the layout may use any view class at this id, but only View methods
   * are available through this field.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final EditText secondsRequestContactPickerHeaderEditText;

  @NonNull
  public final TextView secondsRequestContactPickerHeaderTitle;

  private SecondsRequestContactPickerHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull EditText secondsRequestContactPickerHeaderEditText,
      @NonNull TextView secondsRequestContactPickerHeaderTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.secondsRequestContactPickerHeaderEditText = secondsRequestContactPickerHeaderEditText;
    this.secondsRequestContactPickerHeaderTitle = secondsRequestContactPickerHeaderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached and without parent layout params; the caller must attach getRoot()
   * itself.
   */
  @NonNull
  public static SecondsRequestContactPickerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false; when it is true, addView is called on
   * parent directly.
   */
  @NonNull
  public static SecondsRequestContactPickerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.seconds_request_contact_picker_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The checks run divider, edit text, title; a layout lacking both the edit text and the title
   * reports the edit text id.
   */
  @NonNull
  public static SecondsRequestContactPickerHeaderBinding bind(@NonNull View rootView) {
    // Leaves the missingId block with the id of the first view not found.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.seconds_request_contact_picker_header_edit_text;
      EditText secondsRequestContactPickerHeaderEditText = ViewBindings.findChildViewById(rootView, id);
      if (secondsRequestContactPickerHeaderEditText == null) {
        break missingId;
      }

      id = R.id.seconds_request_contact_picker_header_title;
      TextView secondsRequestContactPickerHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondsRequestContactPickerHeaderTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top element is not a ConstraintLayout, even
      // though all three children were found.
      return new SecondsRequestContactPickerHeaderBinding((ConstraintLayout) rootView, divider,
          secondsRequestContactPickerHeaderEditText, secondsRequestContactPickerHeaderTitle);
    }
    // Only a break from the block reaches here, with id set to the absent view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
