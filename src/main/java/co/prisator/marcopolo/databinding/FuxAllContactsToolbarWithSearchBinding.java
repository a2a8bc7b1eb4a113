/*
 * Binds the fux_all_contacts_toolbar_with_search layout, whose root is a ConstraintLayout, to six
 * fields: three ImageButtons, an EditText and two TextViews. inflate produces the view tree and
 * passes its root to bind. bind resolves the ids in a fixed order (back, close, edittext, next,
 * search, title) and stops at the first one not found, throwing with that id's resource name. Code
 * that reads the fields can rely on all six being non-null.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class FuxAllContactsToolbarWithSearchBinding implements ViewBinding {
  /**
   * Top-level ConstraintLayout returned by getRoot; bind casts the given view to this type only
   * after every lookup succeeds.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton fuxAllContactsToolbarWithSearchBack;

  @NonNull
  public final ImageButton fuxAllContactsToolbarWithSearchClose;

  @NonNull
  public final EditText fuxAllContactsToolbarWithSearchEdittext;

  @NonNull
  public final TextView fuxAllContactsToolbarWithSearchNext;

  @NonNull
  public final ImageButton fuxAllContactsToolbarWithSearchSearch;

  @NonNull
  public final TextView fuxAllContactsToolbarWithSearchTitle;

  private FuxAllContactsToolbarWithSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton fuxAllContactsToolbarWithSearchBack,
      @NonNull ImageButton fuxAllContactsToolbarWithSearchClose,
      @NonNull EditText fuxAllContactsToolbarWithSearchEdittext,
      @NonNull TextView fuxAllContactsToolbarWithSearchNext,
      @NonNull ImageButton fuxAllContactsToolbarWithSearchSearch,
      @NonNull TextView fuxAllContactsToolbarWithSearchTitle) {
    this.rootView = rootView;
    this.fuxAllContactsToolbarWithSearchBack = fuxAllContactsToolbarWithSearchBack;
    this.fuxAllContactsToolbarWithSearchClose = fuxAllContactsToolbarWithSearchClose;
    this.fuxAllContactsToolbarWithSearchEdittext = fuxAllContactsToolbarWithSearchEdittext;
    this.fuxAllContactsToolbarWithSearchNext = fuxAllContactsToolbarWithSearchNext;
    this.fuxAllContactsToolbarWithSearchSearch = fuxAllContactsToolbarWithSearchSearch;
    this.fuxAllContactsToolbarWithSearchTitle = fuxAllContactsToolbarWithSearchTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuxAllContactsToolbarWithSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the new root has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuxAllContactsToolbarWithSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater apply the parent's layout params but
    // still return the layout's own root, which bind expects.
    View root = inflater.inflate(R.layout.fux_all_contacts_toolbar_with_search, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuxAllContactsToolbarWithSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block; id still holds the failing lookup's id, so the
    // code after the block names exactly that view.
    missingId: {
      id = R.id.fux_all_contacts_toolbar_with_search_back;
      // The generic result is cast to ImageButton at this assignment, so a view with this id but a
      // different class throws ClassCastException rather than taking the missing-view path.
      ImageButton fuxAllContactsToolbarWithSearchBack = ViewBindings.findChildViewById(rootView, id);
      if (fuxAllContactsToolbarWithSearchBack == null) {
        break missingId;
      }

      id = R.id.fux_all_contacts_toolbar_with_search_close;
      ImageButton fuxAllContactsToolbarWithSearchClose = ViewBindings.findChildViewById(rootView, id);
      if (fuxAllContactsToolbarWithSearchClose == null) {
        break missingId;
      }

      id = R.id.fux_all_contacts_toolbar_with_search_edittext;
      EditText fuxAllContactsToolbarWithSearchEdittext = ViewBindings.findChildViewById(rootView, id);
      if (fuxAllContactsToolbarWithSearchEdittext == null) {
        break missingId;
      }

      id = R.id.fux_all_contacts_toolbar_with_search_next;
      TextView fuxAllContactsToolbarWithSearchNext = ViewBindings.findChildViewById(rootView, id);
      if (fuxAllContactsToolbarWithSearchNext == null) {
        break missingId;
      }

      id = R.id.fux_all_contacts_toolbar_with_search_search;
      ImageButton fuxAllContactsToolbarWithSearchSearch = ViewBindings.findChildViewById(rootView, id);
      if (fuxAllContactsToolbarWithSearchSearch == null) {
        break missingId;
      }

      id = R.id.fux_all_contacts_toolbar_with_search_title;
      TextView fuxAllContactsToolbarWithSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (fuxAllContactsToolbarWithSearchTitle == null) {
        break missingId;
      }

      // All six views were found, so the constructor receives non-null values in declaration
      // order.
      return new FuxAllContactsToolbarWithSearchBinding((ConstraintLayout) rootView,
          fuxAllContactsToolbarWithSearchBack, fuxAllContactsToolbarWithSearchClose,
          fuxAllContactsToolbarWithSearchEdittext, fuxAllContactsToolbarWithSearchNext,
          fuxAllContactsToolbarWithSearchSearch, fuxAllContactsToolbarWithSearchTitle);
    }
    // For example, if only the title view is missing, the first five lookups pass, id ends as
    // R.id.fux_all_contacts_toolbar_with_search_title, and its resource name in package:type/entry
    // form is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
