/*
 * Turns the seconds_album layout into a typed holder of its eight child views. The inflate
 * overloads build the view tree and hand it to bind. bind looks up each child id in a fixed order
 * and stops at the first one not found, throwing a NullPointerException that names it. Otherwise
 * it passes all eight views and the root to the private constructor. Every field is final and set
 * once, so a binding keeps the views of the tree it was built from.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.seconds.SecondsImageView;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;

public final class SecondsAlbumBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed through getRoot; bind fills it by casting its argument to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView secondsAlbumCellBadge;

  @NonNull
  public final SecondsImageView secondsAlbumCellImage;

  @NonNull
  public final TextView secondsAlbumCellName;

  @NonNull
  public final TextView secondsAlbumCellRequestFollowUpBtn;

  @NonNull
  public final View secondsAlbumCellRequestPendingScrim;

  @NonNull
  public final TextView secondsAlbumCellRequestSentText;

  /**
   * A ConstraintLayout Group, whose visibility changes apply to the views it references.
   */
  @NonNull
  public final Group secondsAlbumCellRequestViewGroup;

  @NonNull
  public final UserImageView secondsRequestAlbumCellImage;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument reaches it as null.
   */
  private SecondsAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView secondsAlbumCellBadge, @NonNull SecondsImageView secondsAlbumCellImage,
      @NonNull TextView secondsAlbumCellName,
      @NonNull TextView secondsAlbumCellRequestFollowUpBtn,
      @NonNull View secondsAlbumCellRequestPendingScrim,
      @NonNull TextView secondsAlbumCellRequestSentText,
      @NonNull Group secondsAlbumCellRequestViewGroup,
      @NonNull UserImageView secondsRequestAlbumCellImage) {
    this.rootView = rootView;
    this.secondsAlbumCellBadge = secondsAlbumCellBadge;
    this.secondsAlbumCellImage = secondsAlbumCellImage;
    this.secondsAlbumCellName = secondsAlbumCellName;
    this.secondsAlbumCellRequestFollowUpBtn = secondsAlbumCellRequestFollowUpBtn;
    this.secondsAlbumCellRequestPendingScrim = secondsAlbumCellRequestPendingScrim;
    this.secondsAlbumCellRequestSentText = secondsAlbumCellRequestSentText;
    this.secondsAlbumCellRequestViewGroup = secondsAlbumCellRequestViewGroup;
    this.secondsRequestAlbumCellImage = secondsRequestAlbumCellImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root gets no layout params from a container and the caller
    // must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while not attaching lets the inflater build layout params from it; addView
    // below does the attach, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.seconds_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsAlbumBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Lookups run in this order: with the badge found but the image absent, id still holds
      // seconds_album_cell_image at the break, so the error names that one and the later six are
      // never searched.
      id = R.id.seconds_album_cell_badge;
      // findChildViewById searches the root's children, not the root itself, and returns null when
      // nothing with this id is found.
      TextView secondsAlbumCellBadge = ViewBindings.findChildViewById(rootView, id);
      if (secondsAlbumCellBadge == null) {
        break missingId;
      }

      id = R.id.seconds_album_cell_image;
      SecondsImageView secondsAlbumCellImage = ViewBindings.findChildViewById(rootView, id);
      if (secondsAlbumCellImage == null) {
        break missingId;
      }

      id = R.id.seconds_album_cell_name;
      TextView secondsAlbumCellName = ViewBindings.findChildViewById(rootView, id);
      if (secondsAlbumCellName == null) {
        break missingId;
      }

      id = R.id.seconds_album_cell_request_follow_up_btn;
      TextView secondsAlbumCellRequestFollowUpBtn = ViewBindings.findChildViewById(rootView, id);
      if (secondsAlbumCellRequestFollowUpBtn == null) {
        break missingId;
      }

      id = R.id.seconds_album_cell_request_pending_scrim;
      View secondsAlbumCellRequestPendingScrim = ViewBindings.findChildViewById(rootView, id);
      if (secondsAlbumCellRequestPendingScrim == null) {
        break missingId;
      }

      id = R.id.seconds_album_cell_request_sent_text;
      TextView secondsAlbumCellRequestSentText = ViewBindings.findChildViewById(rootView, id);
      if (secondsAlbumCellRequestSentText == null) {
        break missingId;
      }

      id = R.id.seconds_album_cell_request_view_group;
      Group secondsAlbumCellRequestViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondsAlbumCellRequestViewGroup == null) {
        break missingId;
      }

      id = R.id.seconds_request_album_cell_image;
      UserImageView secondsRequestAlbumCellImage = ViewBindings.findChildViewById(rootView, id);
      if (secondsRequestAlbumCellImage == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new SecondsAlbumBinding((ConstraintLayout) rootView, secondsAlbumCellBadge,
          secondsAlbumCellImage, secondsAlbumCellName, secondsAlbumCellRequestFollowUpBtn,
          secondsAlbumCellRequestPendingScrim, secondsAlbumCellRequestSentText,
          secondsAlbumCellRequestViewGroup, secondsRequestAlbumCellImage);
    }
    // Reached only through a break, so id is the first missing one; getResourceName turns it into
    // its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
