/*
 * Binds the suggested_friends_empty_layout: an image, title and subtitle texts and two linear
 * layouts for inviting from contacts or by link, under a ConstraintLayout root. It is used on its
 * own through inflate and also from SuggestedFriendsFragmentBinding, which hands bind the included
 * view it has already found; bind checks all five children and throws, naming the first missing
 * one.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SuggestedFriendsEmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout inviteFromContactsLayout;

  @NonNull
  public final LinearLayout inviteWithLinkLayout;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, after each view argument has been found.
   */
  private SuggestedFriendsEmptyLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull LinearLayout inviteFromContactsLayout,
      @NonNull LinearLayout inviteWithLinkLayout, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.inviteFromContactsLayout = inviteFromContactsLayout;
    this.inviteWithLinkLayout = inviteWithLinkLayout;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuggestedFriendsEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuggestedFriendsEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached and added only when attachToParent is true, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.suggested_friends_empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuggestedFriendsEmptyLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so the failure path can report which of the five views was
    // missing; this order decides which one is named when several are absent.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.inviteFromContactsLayout;
      LinearLayout inviteFromContactsLayout = ViewBindings.findChildViewById(rootView, id);
      if (inviteFromContactsLayout == null) {
        break missingId;
      }

      id = R.id.inviteWithLinkLayout;
      LinearLayout inviteWithLinkLayout = ViewBindings.findChildViewById(rootView, id);
      if (inviteWithLinkLayout == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; when bound from the fragment binding, that root
      // is the view found under R.id.emptyView.
      return new SuggestedFriendsEmptyLayoutBinding((ConstraintLayout) rootView, imageView,
          inviteFromContactsLayout, inviteWithLinkLayout, subtitle, title);
    }
    // Example: if only subtitle is missing, the block breaks at the fourth check with id set to
    // R.id.subtitle, and the exception text ends with id/subtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
