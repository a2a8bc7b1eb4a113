/*
 * Binds the seconds_request_subscription_share_link_header_cell layout, which holds two text
 * views, a subtitle and a title, under a ConstraintLayout root. The inflate overloads inflate that
 * layout and delegate to bind, which finds both views by id and builds the binding, or throws
 * naming the first one absent.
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

public final class SecondsRequestSubscriptionShareLinkHeaderCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this constructor, after both lookups have succeeded, so neither field is ever
   * null.
   */
  private SecondsRequestSubscriptionShareLinkHeaderCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsRequestSubscriptionShareLinkHeaderCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null; the root is added only after inflation,
   * and only then is bind called.
   */
  @NonNull
  public static SecondsRequestSubscriptionShareLinkHeaderCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.seconds_request_subscription_share_link_header_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsRequestSubscriptionShareLinkHeaderCellBinding bind(@NonNull View rootView) {
    // Leaves the missingId block with the id of the first view not found.
    int id;
    // subtitle is checked before title, so a layout missing both reports the subtitle id.
    missingId: {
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

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new SecondsRequestSubscriptionShareLinkHeaderCellBinding((ConstraintLayout) rootView,
          subtitle, title);
    }
    // The message shows the resource name rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
