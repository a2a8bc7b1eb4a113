/*
 * Wraps the share_link_detail_cell layout in an object whose fields give direct access to its
 * three views: a ConstraintLayout root holding an icon, a title and a description. Both inflate
 * overloads create the view tree and pass its root to bind. bind looks up each child by ID and
 * builds the object only when all three are found; otherwise it throws. Callers then read the
 * public fields and getRoot instead of searching the tree themselves.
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

public final class ShareLinkDetailCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView shareLinkDetailCellDescription;

  @NonNull
  public final ImageView shareLinkDetailCellIcon;

  @NonNull
  public final TextView shareLinkDetailCellTitle;

  private ShareLinkDetailCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView shareLinkDetailCellDescription, @NonNull ImageView shareLinkDetailCellIcon,
      @NonNull TextView shareLinkDetailCellTitle) {
    this.rootView = rootView;
    this.shareLinkDetailCellDescription = shareLinkDetailCellDescription;
    this.shareLinkDetailCellIcon = shareLinkDetailCellIcon;
    this.shareLinkDetailCellTitle = shareLinkDetailCellTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareLinkDetailCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareLinkDetailCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout parameters for the root from it, while
    // false keeps the root detached. Attaching happens below, and only when asked.
    View root = inflater.inflate(R.layout.share_link_detail_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareLinkDetailCellBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.share_link_detail_cell_description;
      TextView shareLinkDetailCellDescription = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkDetailCellDescription == null) {
        break missingId;
      }

      id = R.id.share_link_detail_cell_icon;
      ImageView shareLinkDetailCellIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkDetailCellIcon == null) {
        break missingId;
      }

      id = R.id.share_link_detail_cell_title;
      TextView shareLinkDetailCellTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkDetailCellTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type ends in a
      // ClassCastException here, even after all three lookups succeed.
      return new ShareLinkDetailCellBinding((ConstraintLayout) rootView,
          shareLinkDetailCellDescription, shareLinkDetailCellIcon, shareLinkDetailCellTitle);
    }
    // The lookups run in field order. So with both the icon and the title missing, the message
    // names only the icon's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
