/*
 * Binds the views of a note-editing layout, including buttons, an edit text, a keyboard view and a
 * ConstraintLayout Group, to public fields. inflate creates the tree and passes its root to bind.
 * bind looks up the children by id and either returns a full binding or throws naming the first id
 * it could not find. One field is not looked up at all: rootLayout is the root view itself, so it
 * and getRoot refer to the same object.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SecondsNotesViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addButton;

  @NonNull
  public final Button colorButton;

  /**
   * Typed only as View, so callers can rely on base View methods here without casting.
   */
  @NonNull
  public final View keyboard;

  @NonNull
  public final ImageView keyboardButton;

  @NonNull
  public final FrameLayout layoutEditText;

  /**
   * As a ConstraintLayout Group, this field controls the visibility of the views it references as
   * a set, and it is looked up like any child.
   */
  @NonNull
  public final Group noteOptionsContainerView;

  /**
   * The same object as rootView, not a separate child, so changes made through either affect the
   * single root.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatEditText textView;

  private SecondsNotesViewBinding(@NonNull ConstraintLayout rootView, @NonNull Button addButton,
      @NonNull Button colorButton, @NonNull View keyboard, @NonNull ImageView keyboardButton,
      @NonNull FrameLayout layoutEditText, @NonNull Group noteOptionsContainerView,
      @NonNull ConstraintLayout rootLayout, @NonNull AppCompatEditText textView) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.colorButton = colorButton;
    this.keyboard = keyboard;
    this.keyboardButton = keyboardButton;
    this.layoutEditText = layoutEditText;
    this.noteOptionsContainerView = noteOptionsContainerView;
    this.rootLayout = rootLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsNotesViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsNotesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done manually below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.seconds_notes_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsNotesViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step records its id before searching, so a break leaves id at the view that was not
    // found. For example, if layout_edit_text is missing, the four earlier lookups succeed and the
    // exception names layout_edit_text.
    missingId: {
      id = R.id.add_button;
      Button addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.color_button;
      Button colorButton = ViewBindings.findChildViewById(rootView, id);
      if (colorButton == null) {
        break missingId;
      }

      id = R.id.keyboard;
      View keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.keyboard_button;
      ImageView keyboardButton = ViewBindings.findChildViewById(rootView, id);
      if (keyboardButton == null) {
        break missingId;
      }

      id = R.id.layout_edit_text;
      FrameLayout layoutEditText = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditText == null) {
        break missingId;
      }

      id = R.id.note_options_container_view;
      Group noteOptionsContainerView = ViewBindings.findChildViewById(rootView, id);
      if (noteOptionsContainerView == null) {
        break missingId;
      }

      // Taken from the root by a cast instead of an id lookup, so it can never be reported
      // missing. Because the cast comes before the text_view lookup, a root that is not a
      // ConstraintLayout throws ClassCastException before the edit text is checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.text_view;
      AppCompatEditText textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // rootView is passed both as the root and as rootLayout, which is why the two fields always
      // hold the same object.
      return new SecondsNotesViewBinding((ConstraintLayout) rootView, addButton, colorButton,
          keyboard, keyboardButton, layoutEditText, noteOptionsContainerView, rootLayout, textView);
    }
    // The failing id is converted to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
