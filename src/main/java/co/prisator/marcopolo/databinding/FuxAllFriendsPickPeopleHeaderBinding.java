/*
 * Binds the fux_all_friends_pick_people_header layout to its one TextView. Either inflate overload
 * inflates the layout and calls bind, which finds the text view by ID, casts the root to
 * ConstraintLayout and builds the binding. A missing text view makes bind throw rather than return
 * a partial result.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class FuxAllFriendsPickPeopleHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set once in the constructor, and bind never passes null, so callers can use it without a null
   * check.
   */
  @NonNull
  public final TextView fuxAllFriendsPickPeopleHeaderText;

  private FuxAllFriendsPickPeopleHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fuxAllFriendsPickPeopleHeaderText) {
    this.rootView = rootView;
    this.fuxAllFriendsPickPeopleHeaderText = fuxAllFriendsPickPeopleHeaderText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuxAllFriendsPickPeopleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuxAllFriendsPickPeopleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so a given parent only supplies layout params; the addView below attaches
    // when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.fux_all_friends_pick_people_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuxAllFriendsPickPeopleHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its ID.
    int id;
    missingId: {
      id = R.id.fux_all_friends_pick_people_header_text;
      TextView fuxAllFriendsPickPeopleHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (fuxAllFriendsPickPeopleHeaderText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new FuxAllFriendsPickPeopleHeaderBinding((ConstraintLayout) rootView,
          fuxAllFriendsPickPeopleHeaderText);
    }
    // id can only be fux_all_friends_pick_people_header_text here, since it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
