/*
 * Binds the recently_watched_seconds_activity layout to a holder with its list view and toolbar
 * back button under a FrameLayout root. Both inflate overloads end in bind, which finds the two
 * children in order. It either builds the binding or throws a NullPointerException naming the
 * first id it could not find.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.seconds.player.recentlyWatched.RecentlyWatchedSecondsListView;

public final class RecentlyWatchedSecondsActivityBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind fills it by casting the view it receives to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecentlyWatchedSecondsListView secondsRecentlyWatchedActivityList;

  @NonNull
  public final ImageButton secondsRecentlyWatchedActivityToolbarBack;

  private RecentlyWatchedSecondsActivityBinding(@NonNull FrameLayout rootView,
      @NonNull RecentlyWatchedSecondsListView secondsRecentlyWatchedActivityList,
      @NonNull ImageButton secondsRecentlyWatchedActivityToolbarBack) {
    this.rootView = rootView;
    this.secondsRecentlyWatchedActivityList = secondsRecentlyWatchedActivityList;
    this.secondsRecentlyWatchedActivityToolbarBack = secondsRecentlyWatchedActivityToolbarBack;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentlyWatchedSecondsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentlyWatchedSecondsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching is left to addView below, which needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.recently_watched_seconds_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentlyWatchedSecondsActivityBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Looked up first, so when both children are absent the error names this id.
      id = R.id.seconds_recently_watched_activity_list;
      RecentlyWatchedSecondsListView secondsRecentlyWatchedActivityList = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecentlyWatchedActivityList == null) {
        break missingId;
      }

      id = R.id.seconds_recently_watched_activity_toolbar_back;
      ImageButton secondsRecentlyWatchedActivityToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (secondsRecentlyWatchedActivityToolbarBack == null) {
        break missingId;
      }

      // Reached only when both lookups returned views; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new RecentlyWatchedSecondsActivityBinding((FrameLayout) rootView, secondsRecentlyWatchedActivityList, secondsRecentlyWatchedActivityToolbarBack);
    }
    // id still holds the id whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
