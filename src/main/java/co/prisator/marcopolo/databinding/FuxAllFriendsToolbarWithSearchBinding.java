/*
 * Binds the fux_all_friends_toolbar_with_search layout: four image buttons, an EditText and two
 * TextViews, reached through final fields. The inflate overloads inflate the layout and pass its
 * root to bind. bind looks up the seven children by ID in a fixed order, casts the root to
 * ConstraintLayout and calls the private constructor. The first lookup that finds nothing ends
 * bind with an exception naming that ID, so no binding exists unless all seven views were found.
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

public final class FuxAllFriendsToolbarWithSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton fuxAllFriendsToolbarWithSearchBack;

  @NonNull
  public final ImageButton fuxAllFriendsToolbarWithSearchClose;

  /**
   * The only editable view here; a view of another class under this ID fails at the typed
   * assignment in bind with ClassCastException.
   */
  @NonNull
  public final EditText fuxAllFriendsToolbarWithSearchEdittext;

  @NonNull
  public final ImageButton fuxAllFriendsToolbarWithSearchExit;

  @NonNull
  public final ImageButton fuxAllFriendsToolbarWithSearchSearch;

  @NonNull
  public final TextView fuxAllFriendsToolbarWithSearchSkip;

  @NonNull
  public final TextView fuxAllFriendsToolbarWithSearchTitle;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument against null.
   */
  private FuxAllFriendsToolbarWithSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton fuxAllFriendsToolbarWithSearchBack,
      @NonNull ImageButton fuxAllFriendsToolbarWithSearchClose,
      @NonNull EditText fuxAllFriendsToolbarWithSearchEdittext,
      @NonNull ImageButton fuxAllFriendsToolbarWithSearchExit,
      @NonNull ImageButton fuxAllFriendsToolbarWithSearchSearch,
      @NonNull TextView fuxAllFriendsToolbarWithSearchSkip,
      @NonNull TextView fuxAllFriendsToolbarWithSearchTitle) {
    this.rootView = rootView;
    this.fuxAllFriendsToolbarWithSearchBack = fuxAllFriendsToolbarWithSearchBack;
    this.fuxAllFriendsToolbarWithSearchClose = fuxAllFriendsToolbarWithSearchClose;
    this.fuxAllFriendsToolbarWithSearchEdittext = fuxAllFriendsToolbarWithSearchEdittext;
    this.fuxAllFriendsToolbarWithSearchExit = fuxAllFriendsToolbarWithSearchExit;
    this.fuxAllFriendsToolbarWithSearchSearch = fuxAllFriendsToolbarWithSearchSearch;
    this.fuxAllFriendsToolbarWithSearchSkip = fuxAllFriendsToolbarWithSearchSkip;
    this.fuxAllFriendsToolbarWithSearchTitle = fuxAllFriendsToolbarWithSearchTitle;
  }

  /**
   * Returns the stored root; the binding holds no state beyond its final view fields.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuxAllFriendsToolbarWithSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root gets no parent-derived layout params and
    // the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuxAllFriendsToolbarWithSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so a given parent only supplies layout params; the addView below does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fux_all_friends_toolbar_with_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing, the root has already been added to the
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FuxAllFriendsToolbarWithSearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its ID.
    int id;
    // Lookups run in field order, from back to title, and only the first missing one is reported.
    // For example, if close and skip are both missing, the message names
    // fux_all_friends_toolbar_with_search_close.
    missingId: {
      id = R.id.fux_all_friends_toolbar_with_search_back;
      ImageButton fuxAllFriendsToolbarWithSearchBack = ViewBindings.findChildViewById(rootView, id);
      if (fuxAllFriendsToolbarWithSearchBack == null) {
        break missingId;
      }

      id = R.id.fux_all_friends_toolbar_with_search_close;
      ImageButton fuxAllFriendsToolbarWithSearchClose = ViewBindings.findChildViewById(rootView, id);
      if (fuxAllFriendsToolbarWithSearchClose == null) {
        break missingId;
      }

      id = R.id.fux_all_friends_toolbar_with_search_edittext;
      EditText fuxAllFriendsToolbarWithSearchEdittext = ViewBindings.findChildViewById(rootView, id);
      if (fuxAllFriendsToolbarWithSearchEdittext == null) {
        break missingId;
      }

      id = R.id.fux_all_friends_toolbar_with_search_exit;
      ImageButton fuxAllFriendsToolbarWithSearchExit = ViewBindings.findChildViewById(rootView, id);
      if (fuxAllFriendsToolbarWithSearchExit == null) {
        break missingId;
      }

      id = R.id.fux_all_friends_toolbar_with_search_search;
      ImageButton fuxAllFriendsToolbarWithSearchSearch = ViewBindings.findChildViewById(rootView, id);
      if (fuxAllFriendsToolbarWithSearchSearch == null) {
        break missingId;
      }

      id = R.id.fux_all_friends_toolbar_with_search_skip;
      TextView fuxAllFriendsToolbarWithSearchSkip = ViewBindings.findChildViewById(rootView, id);
      if (fuxAllFriendsToolbarWithSearchSkip == null) {
        break missingId;
      }

      id = R.id.fux_all_friends_toolbar_with_search_title;
      TextView fuxAllFriendsToolbarWithSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (fuxAllFriendsToolbarWithSearchTitle == null) {
        break missingId;
      }

      // Reached only after all seven checks pass; the ConstraintLayout cast throws
      // ClassCastException if the root has another type.
      return new FuxAllFriendsToolbarWithSearchBinding((ConstraintLayout) rootView,
          fuxAllFriendsToolbarWithSearchBack, fuxAllFriendsToolbarWithSearchClose,
          fuxAllFriendsToolbarWithSearchEdittext, fuxAllFriendsToolbarWithSearchExit,
          fuxAllFriendsToolbarWithSearchSearch, fuxAllFriendsToolbarWithSearchSkip,
          fuxAllFriendsToolbarWithSearchTitle);
    }
    // getResourceName turns the numeric id left by the break into its package-qualified resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
