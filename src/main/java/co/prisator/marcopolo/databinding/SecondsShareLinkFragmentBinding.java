/*
 * Binds the seconds share-link fragment layout, a ConstraintLayout root, to typed fields: a
 * thumbnail view, a link container, and five text views. The inflate overloads inflate the layout
 * and call bind. bind fetches each child by id in a fixed order and throws a NullPointerException
 * naming the first missing id. It casts the root only after all seven lookups succeed.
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

/**
 * Implementing ViewBinding lets the fragment return getRoot() as its view without knowing the
 * layout type.
 */
public final class SecondsShareLinkFragmentBinding implements ViewBinding {
  /**
   * The top view of the inflated layout, which getRoot returns as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the app's own SecondThumbnailView, so callers can use its methods directly. The view
   * found under this id must be of that class, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final SecondThumbnailView secondsShareLinkFragmentAlbumThumbnail;

  /**
   * Declared as plain View, so bind accepts any view type under this id, and callers get only View
   * methods unless they cast.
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
   * Only bind calls this constructor, and only after every lookup returned non-null. That makes
   * the NonNull annotations hold.
   */
  private SecondsShareLinkFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SecondThumbnailView secondsShareLinkFragmentAlbumThumbnail,
      @NonNull View secondsShareLinkFragmentLinkContainer,
      @NonNull TextView secondsShareLinkFragmentLinkView,
      @NonNull TextView secondsShareLinkFragmentMoreInfo,
      @NonNull TextView secondsShareLinkFragmentResetButton,
      @NonNull TextView secondsShareLinkFragmentShareButton,
      @NonNull TextView secondsShareLinkFragmentTitle) {
    this.rootView = rootView;
    this.secondsShareLinkFragmentAlbumThumbnail = secondsShareLinkFragmentAlbumThumbnail;
    this.secondsShareLinkFragmentLinkContainer = secondsShareLinkFragmentLinkContainer;
    this.secondsShareLinkFragmentLinkView = secondsShareLinkFragmentLinkView;
    this.secondsShareLinkFragmentMoreInfo = secondsShareLinkFragmentMoreInfo;
    this.secondsShareLinkFragmentResetButton = secondsShareLinkFragmentResetButton;
    this.secondsShareLinkFragmentShareButton = secondsShareLinkFragmentShareButton;
    this.secondsShareLinkFragmentTitle = secondsShareLinkFragmentTitle;
  }

  /**
   * Returns the ConstraintLayout type so callers can adjust constraints without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsShareLinkFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is detached and has no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsShareLinkFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned view is the new ConstraintLayout.
    // With true, LayoutInflater would return the parent, and the cast in bind would be applied to
    // it. The parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.seconds_share_link_fragment, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException. The view
    // is added before bind runs, so a later lookup failure leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout with all seven ids below among its descendants. A missing
   * id throws NullPointerException, and a root of another type throws ClassCastException at the
   * return.
   */
  @NonNull
  public static SecondsShareLinkFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    // A lookup that returns null breaks out of this labeled block straight to the error code,
    // leaving id at the failing value. Later lookups are skipped.
    missingId: {
      id = R.id.seconds_share_link_fragment_album_thumbnail;
      SecondThumbnailView secondsShareLinkFragmentAlbumThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (secondsShareLinkFragmentAlbumThumbnail == null) {
        break missingId;
      }

      id = R.id.seconds_share_link_fragment_link_container;
      // Any view type satisfies this lookup because the target type is View.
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
      // Example: if the title is absent, the six earlier lookups succeed, this one returns null,
      // and the error names seconds_share_link_fragment_title.
      TextView secondsShareLinkFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondsShareLinkFragmentTitle == null) {
        break missingId;
      }

      // The root cast comes after all lookups. A non-ConstraintLayout root therefore fails here,
      // not with the missing-view message.
      return new SecondsShareLinkFragmentBinding((ConstraintLayout) rootView,
          secondsShareLinkFragmentAlbumThumbnail, secondsShareLinkFragmentLinkContainer,
          secondsShareLinkFragmentLinkView, secondsShareLinkFragmentMoreInfo,
          secondsShareLinkFragmentResetButton, secondsShareLinkFragmentShareButton,
          secondsShareLinkFragmentTitle);
    }
    // This line is reached only through a break. getResourceName converts the failing numeric id
    // into its package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches this exception. It propagates out of bind and out of both inflate
    // overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
