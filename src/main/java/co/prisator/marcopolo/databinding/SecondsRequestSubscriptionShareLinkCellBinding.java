/*
 * Binds the seconds_request_subscription_share_link_cell layout: a heading, an icon, a link text
 * and a share icon under a ConstraintLayout root. Both inflate overloads end in bind. bind
 * resolves the four views by id in that order and constructs the binding only when all of them are
 * found. Otherwise it throws a NullPointerException naming the first id it could not find.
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

public final class SecondsRequestSubscriptionShareLinkCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView heading;

  @NonNull
  public final ImageView icon;

  /**
   * Holds the text view for the link; the field only gives access to the view, and any text is set
   * by callers.
   */
  @NonNull
  public final TextView linkUrl;

  @NonNull
  public final ImageView shareIcon;

  private SecondsRequestSubscriptionShareLinkCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView heading, @NonNull ImageView icon, @NonNull TextView linkUrl,
      @NonNull ImageView shareIcon) {
    this.rootView = rootView;
    this.heading = heading;
    this.icon = icon;
    this.linkUrl = linkUrl;
    this.shareIcon = shareIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root is returned detached and without layout params from a parent.
   */
  @NonNull
  public static SecondsRequestSubscriptionShareLinkCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent with attachToParent true fails at parent.addView with NullPointerException.
   */
  @NonNull
  public static SecondsRequestSubscriptionShareLinkCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.seconds_request_subscription_share_link_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsRequestSubscriptionShareLinkCellBinding bind(@NonNull View rootView) {
    // Leaves the missingId block with the id of the first view not found.
    int id;
    // With the heading present but both icons missing, the block exits at icon, so the message
    // names icon and not share_icon.
    missingId: {
      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.link_url;
      TextView linkUrl = ViewBindings.findChildViewById(rootView, id);
      if (linkUrl == null) {
        break missingId;
      }

      id = R.id.share_icon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      // The root cast is the last step, so a wrong root type surfaces only after all four children
      // were found.
      return new SecondsRequestSubscriptionShareLinkCellBinding((ConstraintLayout) rootView, heading,
          icon, linkUrl, shareIcon);
    }
    // Resolves the id held when the block was left into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
