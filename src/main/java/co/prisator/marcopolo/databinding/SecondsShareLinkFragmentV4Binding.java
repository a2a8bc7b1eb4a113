/*
 * Wraps the seconds_share_link_fragment_v4 layout in one object that holds its root
 * ConstraintLayout and eight required child views as final fields. Both inflate overloads build
 * the view tree and end in bind, which looks each child up by id in a fixed order. The private
 * constructor runs only from bind, and only after every lookup has found a view. If a child is
 * missing, bind throws a NullPointerException naming that id, so a holder never has a null field.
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
import co.prisator.marcopolo.ui.screens.secondsv4.widgets.SecondThumbnailView;

public final class SecondsShareLinkFragmentV4Binding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot. bind casts the passed root to ConstraintLayout,
   * so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SecondThumbnailView secondsShareLinkFragmentAlbumThumbnail;

  /**
   * Typed as a plain View, so the binding only needs an element with this id to exist, whatever
   * its widget class.
   */
  @NonNull
  public final View secondsShareLinkFragmentLinkContainer;

  @NonNull
  public final TextView secondsShareLinkFragmentLinkView;

  @NonNull
  public final TextView secondsShareLinkFragmentMoreInfo;

  @NonNull
  public final TextView secondsShareLinkFragmentResetButton;

  @NonNull
  public final TextView secondsShareLinkFragmentShareButton;

  @NonNull
  public final TextView secondsShareLinkFragmentTitle;

  /**
   * Looked up with the same id as the done view in the toolbar binding, so this layout must also
   * contain an element with that id.
   */
  @NonNull
  public final TextView secondsShareLinkToolbarDone;

  private SecondsShareLinkFragmentV4Binding(@NonNull ConstraintLayout rootView,
      @NonNull SecondThumbnailView secondsShareLinkFragmentAlbumThumbnail,
      @NonNull View secondsShareLinkFragmentLinkContainer,
      @NonNull TextView secondsShareLinkFragmentLinkView,
      @NonNull TextView secondsShareLinkFragmentMoreInfo,
      @NonNull TextView secondsShareLinkFragmentResetButton,
      @NonNull TextView secondsShareLinkFragmentShareButton,
      @NonNull TextView secondsShareLinkFragmentTitle,
      @NonNull TextView secondsShareLinkToolbarDone) {
    this.rootView = rootView;
    this.secondsShareLinkFragmentAlbumThumbnail = secondsShareLinkFragmentAlbumThumbnail;
    this.secondsShareLinkFragmentLinkContainer = secondsShareLinkFragmentLinkContainer;
    this.secondsShareLinkFragmentLinkView = secondsShareLinkFragmentLinkView;
    this.secondsShareLinkFragmentMoreInfo = secondsShareLinkFragmentMoreInfo;
    this.secondsShareLinkFragmentResetButton = secondsShareLinkFragmentResetButton;
    this.secondsShareLinkFragmentShareButton = secondsShareLinkFragmentShareButton;
    this.secondsShareLinkFragmentTitle = secondsShareLinkFragmentTitle;
    this.secondsShareLinkToolbarDone = secondsShareLinkToolbarDone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsShareLinkFragmentV4Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsShareLinkFragmentV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params. Attaching is
    // done just below, and bind receives the same root either way.
    View root = inflater.inflate(R.layout.seconds_share_link_fragment_v4, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsShareLinkFragmentV4Binding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so when a break leaves the block, id names the
    // first view not found and later lookups never run. For example, if the share button is
    // absent, the thumbnail, container, link, more-info and reset lookups pass. id is then left at
    // seconds_share_link_fragment_share_button, and the title and done views are never checked.
    missingId: {
      id = R.id.seconds_share_link_fragment_album_thumbnail;
      SecondThumbnailView secondsShareLinkFragmentAlbumThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (secondsShareLinkFragmentAlbumThumbnail == null) {
        break missingId;
      }

      id = R.id.seconds_share_link_fragment_link_container;
      View secondsShareLinkFragmentLinkContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondsShareLinkFragmentLinkContainer == null) {
        break missingId;
      }

      id = R.id.seconds_share_link_fragment_link_view;
      TextView secondsShareLinkFragmentLinkView = ViewBindings.findChildViewById(rootView, id);
      if (secondsShareLinkFragmentLinkView == null) {
        break missingId;
      }

      id = R.id.seconds_share_link_fragment_more_info;
      TextView secondsShareLinkFragmentMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (secondsShareLinkFragmentMoreInfo == null) {
        break missingId;
      }

      id = R.id.seconds_share_link_fragment_reset_button;
      TextView secondsShareLinkFragmentResetButton = ViewBindings.findChildViewById(rootView, id);
      if (secondsShareLinkFragmentResetButton == null) {
        break missingId;
      }

      id = R.id.seconds_share_link_fragment_share_button;
      TextView secondsShareLinkFragmentShareButton = ViewBindings.findChildViewById(rootView, id);
      if (secondsShareLinkFragmentShareButton == null) {
        break missingId;
      }

      id = R.id.seconds_share_link_fragment_title;
      TextView secondsShareLinkFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondsShareLinkFragmentTitle == null) {
        break missingId;
      }

      id = R.id.seconds_share_link_toolbar_done;
      TextView secondsShareLinkToolbarDone = ViewBindings.findChildViewById(rootView, id);
      if (secondsShareLinkToolbarDone == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view. The cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new SecondsShareLinkFragmentV4Binding((ConstraintLayout) rootView,
          secondsShareLinkFragmentAlbumThumbnail, secondsShareLinkFragmentLinkContainer,
          secondsShareLinkFragmentLinkView, secondsShareLinkFragmentMoreInfo,
          secondsShareLinkFragmentResetButton, secondsShareLinkFragmentShareButton,
          secondsShareLinkFragmentTitle, secondsShareLinkToolbarDone);
    }
    // Turns the numeric id left by the failed step into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
