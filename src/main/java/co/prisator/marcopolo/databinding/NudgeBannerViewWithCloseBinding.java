/*
 * Binds the nudge_banner_view_with_close layout, whose root must be a FrameLayout holding an
 * ImageView under close_button and TextViews under description_text_view and title_text_view.
 * Inflating hands the root to bind, which looks each id up in turn, keeps the root both as
 * rootView and as the public root field, and throws a NullPointerException naming the first id
 * that is missing.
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

public final class NudgeBannerViewWithCloseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView titleTextView;

  /**
   * The parameter order puts root before titleTextView, and the call in bind follows that order;
   * descriptionTextView and titleTextView are both TextView, so swapping them would still compile.
   */
  private NudgeBannerViewWithCloseBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView closeButton, @NonNull TextView descriptionTextView,
      @NonNull FrameLayout root, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.descriptionTextView = descriptionTextView;
    this.root = root;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NudgeBannerViewWithCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NudgeBannerViewWithCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nudge_banner_view_with_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NudgeBannerViewWithCloseBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      // The root is cast before the last lookup, so a root that is not a FrameLayout throws
      // ClassCastException here even when title_text_view is also missing, and no missing-view
      // error is produced.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new NudgeBannerViewWithCloseBinding((FrameLayout) rootView, closeButton,
          descriptionTextView, root, titleTextView);
    }
    // id holds close_button, description_text_view or title_text_view, whichever lookup failed
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
