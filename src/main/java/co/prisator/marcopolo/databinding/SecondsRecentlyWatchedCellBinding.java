/*
 * Binds the seconds_recently_watched_cell layout to typed fields: three divider views, an arrow
 * icon, an inner ConstraintLayout, two text views and a nested binding for the avatar. inflate
 * builds the tree and passes it to bind. bind checks eight child ids in order and throws, naming
 * the first one it could not find. The avatar is found as a plain View and then passed to
 * UserImageCellViewBinding.bind, so callers reach it through that nested binding rather than
 * through a view field. The root view is cast to ConstraintLayout and returned by getRoot.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SecondsRecentlyWatchedCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ImageView rightArrowIcon;

  @NonNull
  public final View rootDivider;

  /**
   * Found by id among the root's descendants, so this is a view inside the root, not the object
   * that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout secondsRecentlyWatchedCell;

  /**
   * Holds a nested binding object built in bind, not a view.
   */
  @NonNull
  public final UserImageCellViewBinding secondsRecentlyWatchedCellAvatar;

  @NonNull
  public final TextView secondsRecentlyWatchedCellName;

  @NonNull
  public final TextView secondsRecentlyWatchedCellTimestampDebug;

  @NonNull
  public final View topHeaderDivider;

  private SecondsRecentlyWatchedCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull ImageView rightArrowIcon, @NonNull View rootDivider,
      @NonNull ConstraintLayout secondsRecentlyWatchedCell,
      @NonNull UserImageCellViewBinding secondsRecentlyWatchedCellAvatar,
      @NonNull TextView secondsRecentlyWatchedCellName,
      @NonNull TextView secondsRecentlyWatchedCellTimestampDebug,
      @NonNull View topHeaderDivider) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.rightArrowIcon = rightArrowIcon;
    this.rootDivider = rootDivider;
    this.secondsRecentlyWatchedCell = secondsRecentlyWatchedCell;
    this.secondsRecentlyWatchedCellAvatar = secondsRecentlyWatchedCellAvatar;
    this.secondsRecentlyWatchedCellName = secondsRecentlyWatchedCellName;
    this.secondsRecentlyWatchedCellTimestampDebug = secondsRecentlyWatchedCellTimestampDebug;
    this.topHeaderDivider = topHeaderDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsRecentlyWatchedCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsRecentlyWatchedCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets the parent supply layout params without attaching the root. The
    // addView below attaches it only on request, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.seconds_recently_watched_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsRecentlyWatchedCellBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing id. For example, if root_divider is absent, the message
    // names root_divider, and the ids after it are never checked.
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.right_arrow_icon;
      ImageView rightArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightArrowIcon == null) {
        break missingId;
      }

      id = R.id.root_divider;
      View rootDivider = ViewBindings.findChildViewById(rootView, id);
      if (rootDivider == null) {
        break missingId;
      }

      id = R.id.seconds_recently_watched_cell;
      ConstraintLayout secondsRecentlyWatchedCell = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecentlyWatchedCell == null) {
        break missingId;
      }

      id = R.id.seconds_recently_watched_cell_avatar;
      // Looked up as a plain View, so a view of any type with this id passes this check. It is
      // then handed to UserImageCellViewBinding.bind.
      View secondsRecentlyWatchedCellAvatar = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecentlyWatchedCellAvatar == null) {
        break missingId;
      }
      // Runs before the name, timestamp and top divider lookups, so any exception it raises
      // surfaces ahead of a missing-view error for those ids.
      UserImageCellViewBinding binding_secondsRecentlyWatchedCellAvatar = UserImageCellViewBinding.bind(secondsRecentlyWatchedCellAvatar);

      id = R.id.seconds_recently_watched_cell_name;
      TextView secondsRecentlyWatchedCellName = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecentlyWatchedCellName == null) {
        break missingId;
      }

      id = R.id.seconds_recently_watched_cell_timestamp_debug;
      TextView secondsRecentlyWatchedCellTimestampDebug = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecentlyWatchedCellTimestampDebug == null) {
        break missingId;
      }

      id = R.id.top_header_divider;
      View topHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (topHeaderDivider == null) {
        break missingId;
      }

      // The root is cast without a lookup. A root that is not a ConstraintLayout fails here with a
      // ClassCastException, after all eight lookups have already succeeded.
      return new SecondsRecentlyWatchedCellBinding((ConstraintLayout) rootView, bottomDivider,
          rightArrowIcon, rootDivider, secondsRecentlyWatchedCell,
          binding_secondsRecentlyWatchedCellAvatar, secondsRecentlyWatchedCellName,
          secondsRecentlyWatchedCellTimestampDebug, topHeaderDivider);
    }
    // Converts the last attempted id into its resource name and reports it as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
