/*
 * Wraps the group_select_users_view layout, a LinearLayout holding a chips text view, its title
 * and a user list view. Callers get these three children as typed final fields. inflate builds the
 * tree and passes it to bind. bind checks the chips view, then the title, then the list, and stops
 * at the first one that is absent.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.groups.create.GroupSelectUsersListView;
import co.prisator.marcopolo.ui.widgets.chips.UserChipsTextView;

public final class GroupSelectUsersViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as UserChipsTextView, so the layout must declare that class for this ID, not a plain
   * TextView.
   */
  @NonNull
  public final UserChipsTextView groupSelectUsersChipsTextView;

  @NonNull
  public final TextView groupSelectUsersChipsTextViewTitle;

  /**
   * Typed as GroupSelectUsersListView; callers get that custom type directly with no cast of their
   * own.
   */
  @NonNull
  public final GroupSelectUsersListView groupSelectUsersListView;

  private GroupSelectUsersViewBinding(@NonNull LinearLayout rootView,
      @NonNull UserChipsTextView groupSelectUsersChipsTextView,
      @NonNull TextView groupSelectUsersChipsTextViewTitle,
      @NonNull GroupSelectUsersListView groupSelectUsersListView) {
    this.rootView = rootView;
    this.groupSelectUsersChipsTextView = groupSelectUsersChipsTextView;
    this.groupSelectUsersChipsTextViewTitle = groupSelectUsersChipsTextViewTitle;
    this.groupSelectUsersListView = groupSelectUsersListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupSelectUsersViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupSelectUsersViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false so it returns the inflated root; the parent only provides
    // layout params. The root is attached manually only when requested, and a null parent with a
    // true flag throws NullPointerException.
    View root = inflater.inflate(R.layout.group_select_users_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupSelectUsersViewBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment comes before its lookup, so on a break id holds the failing ID. For
    // example, if both the title and the list are missing, the title is reported because it is
    // checked first.
    missingId: {
      id = R.id.group_select_users_chips_text_view;
      // The lookup's return type is inferred from this variable. A view with this ID but of
      // another class throws ClassCastException at this assignment instead of returning null.
      UserChipsTextView groupSelectUsersChipsTextView = ViewBindings.findChildViewById(rootView, id);
      if (groupSelectUsersChipsTextView == null) {
        break missingId;
      }

      id = R.id.group_select_users_chips_text_view_title;
      TextView groupSelectUsersChipsTextViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupSelectUsersChipsTextViewTitle == null) {
        break missingId;
      }

      id = R.id.group_select_users_list_view;
      GroupSelectUsersListView groupSelectUsersListView = ViewBindings.findChildViewById(rootView, id);
      if (groupSelectUsersListView == null) {
        break missingId;
      }

      return new GroupSelectUsersViewBinding((LinearLayout) rootView, groupSelectUsersChipsTextView,
          groupSelectUsersChipsTextViewTitle, groupSelectUsersListView);
    }
    // Converts the failing integer ID into its resource name so that the exception identifies
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
