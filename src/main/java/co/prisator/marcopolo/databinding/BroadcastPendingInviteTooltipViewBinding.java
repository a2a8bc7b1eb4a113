/*
 * Holds the nine required views of the broadcast_pending_invite_tooltip_view layout under a
 * FrameLayout root: a container, a dismiss ImageButton, a LinearLayout, three UserImageViews, a
 * pointer image, a prompt text view and a title. The inflate overloads create the tree and pass it
 * to bind, and bind can also wrap a tree inflated elsewhere. bind walks the ids in alphabetical
 * field order and builds the binding only when all are found. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;

public final class BroadcastPendingInviteTooltipViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as a plain View, so any widget class carrying this id is accepted by bind.
   */
  @NonNull
  public final View containerView;

  @NonNull
  public final ImageButton dismissButton;

  @NonNull
  public final UserImageView firstImageView;

  @NonNull
  public final LinearLayout imagesContainerView;

  @NonNull
  public final ImageView pointerImageView;

  /**
   * Declared as a TextView, so a Button subclass would also satisfy this type, but any view that
   * is not a TextView fails the lookup with ClassCastException.
   */
  @NonNull
  public final TextView promptButton;

  @NonNull
  public final UserImageView secondImageView;

  @NonNull
  public final UserImageView thirdImageView;

  @NonNull
  public final TextView titleTextView;

  private BroadcastPendingInviteTooltipViewBinding(@NonNull FrameLayout rootView,
      @NonNull View containerView, @NonNull ImageButton dismissButton,
      @NonNull UserImageView firstImageView, @NonNull LinearLayout imagesContainerView,
      @NonNull ImageView pointerImageView, @NonNull TextView promptButton,
      @NonNull UserImageView secondImageView, @NonNull UserImageView thirdImageView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.dismissButton = dismissButton;
    this.firstImageView = firstImageView;
    this.imagesContainerView = imagesContainerView;
    this.pointerImageView = pointerImageView;
    this.promptButton = promptButton;
    this.secondImageView = secondImageView;
    this.thirdImageView = thirdImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout that was passed to bind, narrowed from View by the cast there.
    return rootView;
  }

  @NonNull
  public static BroadcastPendingInviteTooltipViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is created detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastPendingInviteTooltipViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the inflated root rather than the
    // parent. addView then attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.broadcast_pending_invite_tooltip_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastPendingInviteTooltipViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.container_view;
      View containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.dismiss_button;
      ImageButton dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.first_image_view;
      // The three UserImageView lookups are independent. If only second_image_view is missing,
      // first_image_view has been found and the exception names second_image_view.
      UserImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = R.id.images_container_view;
      LinearLayout imagesContainerView = ViewBindings.findChildViewById(rootView, id);
      if (imagesContainerView == null) {
        break missingId;
      }

      id = R.id.pointer_image_view;
      ImageView pointerImageView = ViewBindings.findChildViewById(rootView, id);
      if (pointerImageView == null) {
        break missingId;
      }

      id = R.id.prompt_button;
      TextView promptButton = ViewBindings.findChildViewById(rootView, id);
      if (promptButton == null) {
        break missingId;
      }

      id = R.id.second_image_view;
      UserImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = R.id.third_image_view;
      UserImageView thirdImageView = ViewBindings.findChildViewById(rootView, id);
      if (thirdImageView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root cast comes last, so a non-FrameLayout root with all nine children present fails
      // with ClassCastException rather than the missing-view exception.
      return new BroadcastPendingInviteTooltipViewBinding((FrameLayout) rootView, containerView,
          dismissButton, firstImageView, imagesContainerView, pointerImageView, promptButton,
          secondImageView, thirdImageView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
