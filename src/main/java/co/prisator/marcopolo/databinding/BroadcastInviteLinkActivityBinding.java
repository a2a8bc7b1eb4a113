/*
 * Binds the broadcast_invite_link_activity layout to typed fields, including two fields that are
 * themselves bindings for sub-layouts. The inflate overloads build the tree and pass it to bind.
 * bind looks up each child in a fixed order; for the two sub-layouts it finds their root view by
 * id and then hands it to that sub-layout's own bind. The private constructor stores everything
 * only after every lookup and nested bind has returned, and the CoordinatorLayout root is reached
 * through getRoot.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.ToolbarWithAction;

/**
 * All fields are final and set once, so an instance and its nested bindings stay tied to one view
 * tree.
 */
public final class BroadcastInviteLinkActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout bottomSheetTipsContainer;

  @NonNull
  public final ImageView image;

  @NonNull
  public final View linkBackground;

  @NonNull
  public final TextView linkText;

  @NonNull
  public final Button resetLinkButton;

  @NonNull
  public final TextView shareButton;

  @NonNull
  public final TextView subtitleBottom;

  @NonNull
  public final TextView subtitleTop;

  /**
   * Holds a binding object rather than a view, so callers reach the views inside that sub-layout
   * through its fields.
   */
  @NonNull
  public final BroadcastPrivateMessagesRecorderBottomSheetPeekBinding tipsBottomSheetPeek;

  @NonNull
  public final BroadcastTipsViewBinding tipsView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ToolbarWithAction toolbar;

  /**
   * Private, so an instance only exists once bind has found every view and built both nested
   * bindings.
   */
  private BroadcastInviteLinkActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout bottomSheetTipsContainer, @NonNull ImageView image,
      @NonNull View linkBackground, @NonNull TextView linkText, @NonNull Button resetLinkButton,
      @NonNull TextView shareButton, @NonNull TextView subtitleBottom, @NonNull TextView subtitleTop,
      @NonNull BroadcastPrivateMessagesRecorderBottomSheetPeekBinding tipsBottomSheetPeek,
      @NonNull BroadcastTipsViewBinding tipsView, @NonNull TextView titleText,
      @NonNull ToolbarWithAction toolbar) {
    this.rootView = rootView;
    this.bottomSheetTipsContainer = bottomSheetTipsContainer;
    this.image = image;
    this.linkBackground = linkBackground;
    this.linkText = linkText;
    this.resetLinkButton = resetLinkButton;
    this.shareButton = shareButton;
    this.subtitleBottom = subtitleBottom;
    this.subtitleTop = subtitleTop;
    this.tipsBottomSheetPeek = tipsBottomSheetPeek;
    this.tipsView = tipsView;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the CoordinatorLayout type, narrowing the plain View declared by ViewBinding.
    return rootView;
  }

  @NonNull
  public static BroadcastInviteLinkActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes cannot become layout params until the view
    // is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastInviteLinkActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater; attaching is done by addView, so
    // attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.broadcast_invite_link_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastInviteLinkActivityBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.bottom_sheet_tips_container;
      FrameLayout bottomSheetTipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetTipsContainer == null) {
        break missingId;
      }

      // R.id.image is shared with other layouts, but the search stays inside this rootView.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.link_background;
      View linkBackground = ViewBindings.findChildViewById(rootView, id);
      if (linkBackground == null) {
        break missingId;
      }

      id = R.id.link_text;
      TextView linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      id = R.id.reset_link_button;
      Button resetLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (resetLinkButton == null) {
        break missingId;
      }

      id = R.id.share_button;
      TextView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.subtitle_bottom;
      TextView subtitleBottom = ViewBindings.findChildViewById(rootView, id);
      if (subtitleBottom == null) {
        break missingId;
      }

      id = R.id.subtitle_top;
      TextView subtitleTop = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTop == null) {
        break missingId;
      }

      id = R.id.tips_bottom_sheet_peek;
      // Typed as a plain View because it is only the root of a sub-layout; its inner views are
      // checked by the nested bind below.
      View tipsBottomSheetPeek = ViewBindings.findChildViewById(rootView, id);
      if (tipsBottomSheetPeek == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind is not caught here, so it propagates out of this
      // method before tips_view, title_text and toolbar are looked up.
      BroadcastPrivateMessagesRecorderBottomSheetPeekBinding binding_tipsBottomSheetPeek = BroadcastPrivateMessagesRecorderBottomSheetPeekBinding.bind(tipsBottomSheetPeek);

      id = R.id.tips_view;
      View tipsView = ViewBindings.findChildViewById(rootView, id);
      if (tipsView == null) {
        break missingId;
      }
      // As with the previous nested bind, a failure inside it ends this method without reaching
      // the missing-id message below.
      BroadcastTipsViewBinding binding_tipsView = BroadcastTipsViewBinding.bind(tipsView);

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Toolbar is looked up last, so it is only checked once both nested bindings have been built
      // successfully.
      id = R.id.toolbar;
      ToolbarWithAction toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Stores the nested binding objects, not the raw views found by id; the cast expects the
      // layout root to be a CoordinatorLayout.
      return new BroadcastInviteLinkActivityBinding((CoordinatorLayout) rootView,
          bottomSheetTipsContainer, image, linkBackground, linkText, resetLinkButton, shareButton,
          subtitleBottom, subtitleTop, binding_tipsBottomSheetPeek, binding_tipsView, titleText,
          toolbar);
    }
    // Only a break in this method reaches here, so id is a lookup made directly by this bind;
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
