/*
 * Binds the nudge_banner_view layout. The inflate overloads build the tree and pass its root to
 * bind, which looks up the arrow icon, description and title views by id and throws a
 * NullPointerException naming the first one that is missing. The root is exposed twice, through
 * getRoot and through the public root field, and both hold the same FrameLayout.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class NudgeBannerViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView nudgeBannerViewArrowIconImageView;

  @NonNull
  public final TextView nudgeBannerViewDescriptionTextView;

  @NonNull
  public final TextView nudgeBannerViewTitleTextView;

  /**
   * Holds the same object as rootView, since bind fills both from one cast of the root it is
   * given.
   */
  @NonNull
  public final FrameLayout root;

  private NudgeBannerViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView nudgeBannerViewArrowIconImageView,
      @NonNull TextView nudgeBannerViewDescriptionTextView,
      @NonNull TextView nudgeBannerViewTitleTextView, @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.nudgeBannerViewArrowIconImageView = nudgeBannerViewArrowIconImageView;
    this.nudgeBannerViewDescriptionTextView = nudgeBannerViewDescriptionTextView;
    this.nudgeBannerViewTitleTextView = nudgeBannerViewTitleTextView;
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NudgeBannerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NudgeBannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot set to false so that the layout's own root comes back; parent
    // must be non-null when attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.nudge_banner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NudgeBannerViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.nudge_banner_view_arrow_icon_image_view;
      ImageView nudgeBannerViewArrowIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (nudgeBannerViewArrowIconImageView == null) {
        break missingId;
      }

      id = R.id.nudge_banner_view_description_text_view;
      TextView nudgeBannerViewDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (nudgeBannerViewDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.nudge_banner_view_title_text_view;
      TextView nudgeBannerViewTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (nudgeBannerViewTitleTextView == null) {
        break missingId;
      }

      // The cast comes after the three lookups, so a root that is not a FrameLayout but has all
      // ids present fails here with ClassCastException, not with the missing-view error.
      FrameLayout root = (FrameLayout) rootView;

      return new NudgeBannerViewBinding((FrameLayout) rootView, nudgeBannerViewArrowIconImageView,
          nudgeBannerViewDescriptionTextView, nudgeBannerViewTitleTextView, root);
    }
    // Only reached through a break, and id then holds the first of the three ids that came back
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
