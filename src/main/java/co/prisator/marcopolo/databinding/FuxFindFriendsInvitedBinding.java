/*
 * Binds the fux_find_friends_invited layout, a ConstraintLayout root, to six child views: three
 * TextViews, a Button, a FuxFindFriendsUserCell and a Guideline. inflate builds the view tree and
 * passes its root to bind. bind looks the ids up in a fixed order and either returns a fully
 * populated binding or throws, naming the first id not found.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.fux.FuxFindFriendsUserCell;

public final class FuxFindFriendsInvitedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fuxFindFriendsActivityAddFriendsMsg;

  @NonNull
  public final TextView fuxFindFriendsActivityHeaderMsg;

  @NonNull
  public final Button fuxFindFriendsActivityNextBtn;

  @NonNull
  public final TextView fuxFindFriendsActivityPrivacyText;

  @NonNull
  public final FuxFindFriendsUserCell fuxFindFriendsActivityUserCell;

  /**
   * The Guideline is bound like any other view and must also be present, so removing it from the
   * layout makes bind throw.
   */
  @NonNull
  public final Guideline horizontalGuideline;

  private FuxFindFriendsInvitedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fuxFindFriendsActivityAddFriendsMsg,
      @NonNull TextView fuxFindFriendsActivityHeaderMsg, @NonNull Button fuxFindFriendsActivityNextBtn,
      @NonNull TextView fuxFindFriendsActivityPrivacyText,
      @NonNull FuxFindFriendsUserCell fuxFindFriendsActivityUserCell,
      @NonNull Guideline horizontalGuideline) {
    this.rootView = rootView;
    this.fuxFindFriendsActivityAddFriendsMsg = fuxFindFriendsActivityAddFriendsMsg;
    this.fuxFindFriendsActivityHeaderMsg = fuxFindFriendsActivityHeaderMsg;
    this.fuxFindFriendsActivityNextBtn = fuxFindFriendsActivityNextBtn;
    this.fuxFindFriendsActivityPrivacyText = fuxFindFriendsActivityPrivacyText;
    this.fuxFindFriendsActivityUserCell = fuxFindFriendsActivityUserCell;
    this.horizontalGuideline = horizontalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuxFindFriendsInvitedBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuxFindFriendsInvitedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root even when a parent is given, while
    // the parent's layout params are still applied.
    View root = inflater.inflate(R.layout.fux_find_friends_invited, parent, false);
    if (attachToParent) {
      // A non-null parent is required here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuxFindFriendsInvitedBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the first null breaks out with id set to that lookup, so later
    // views are not searched.
    missingId: {
      id = R.id.fux_find_friends_activity_add_friends_msg;
      TextView fuxFindFriendsActivityAddFriendsMsg = ViewBindings.findChildViewById(rootView, id);
      if (fuxFindFriendsActivityAddFriendsMsg == null) {
        break missingId;
      }

      id = R.id.fux_find_friends_activity_header_msg;
      TextView fuxFindFriendsActivityHeaderMsg = ViewBindings.findChildViewById(rootView, id);
      if (fuxFindFriendsActivityHeaderMsg == null) {
        break missingId;
      }

      id = R.id.fux_find_friends_activity_next_btn;
      Button fuxFindFriendsActivityNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (fuxFindFriendsActivityNextBtn == null) {
        break missingId;
      }

      id = R.id.fux_find_friends_activity_privacy_text;
      TextView fuxFindFriendsActivityPrivacyText = ViewBindings.findChildViewById(rootView, id);
      if (fuxFindFriendsActivityPrivacyText == null) {
        break missingId;
      }

      id = R.id.fux_find_friends_activity_user_cell;
      // Assigning the generic result to FuxFindFriendsUserCell casts it, so a view of another type
      // with this id throws ClassCastException rather than reaching the missing-id path.
      FuxFindFriendsUserCell fuxFindFriendsActivityUserCell = ViewBindings.findChildViewById(rootView, id);
      if (fuxFindFriendsActivityUserCell == null) {
        break missingId;
      }

      id = R.id.horizontal_guideline;
      // findChildViewById searches below the root, not the root itself, and returns null when no
      // view has the id.
      Guideline horizontalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGuideline == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, which the layout's top-level view must be.
      return new FuxFindFriendsInvitedBinding((ConstraintLayout) rootView,
          fuxFindFriendsActivityAddFriendsMsg, fuxFindFriendsActivityHeaderMsg,
          fuxFindFriendsActivityNextBtn, fuxFindFriendsActivityPrivacyText,
          fuxFindFriendsActivityUserCell, horizontalGuideline);
    }
    // For example, with every view present except the guideline, id ends as
    // R.id.horizontal_guideline and the message ends in id/horizontal_guideline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
