/*
 * Wraps the give-plus-pass tooltip layout: a FrameLayout root with a container view, a dismiss
 * button, three UserImageViews in a LinearLayout, a pointer image, an IconWithTextButton and a
 * title. Both inflate overloads go through bind. bind checks nine children in a fixed order and
 * throws on the first one missing, so a returned binding has every field non-null. Callers reach
 * the child views through the public final fields and the root through getRoot.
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
import co.prisator.marcopolo.ui.widgets.IconWithTextButton;
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView;

public final class GivePlusPassTooltipViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so whatever view class carries this id in the layout is accepted.
   */
  @NonNull
  public final View containerView;

  @NonNull
  public final ImageButton dismissButton;

  @NonNull
  public final UserImageView firstImageView;

  @NonNull
  public final IconWithTextButton givePlusPassButton;

  /**
   * The LinearLayout that holds the three user images is bound separately from the images
   * themselves; each of the four is looked up on its own.
   */
  @NonNull
  public final LinearLayout imagesContainerView;

  @NonNull
  public final ImageView pointerImageView;

  @NonNull
  public final UserImageView secondImageView;

  @NonNull
  public final UserImageView thirdImageView;

  @NonNull
  public final TextView titleTextView;

  private GivePlusPassTooltipViewBinding(@NonNull FrameLayout rootView,
      @NonNull View containerView, @NonNull ImageButton dismissButton,
      @NonNull UserImageView firstImageView, @NonNull IconWithTextButton givePlusPassButton,
      @NonNull LinearLayout imagesContainerView, @NonNull ImageView pointerImageView,
      @NonNull UserImageView secondImageView, @NonNull UserImageView thirdImageView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.dismissButton = dismissButton;
    this.firstImageView = firstImageView;
    this.givePlusPassButton = givePlusPassButton;
    this.imagesContainerView = imagesContainerView;
    this.pointerImageView = pointerImageView;
    this.secondImageView = secondImageView;
    this.thirdImageView = thirdImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GivePlusPassTooltipViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): there is no parent, so the root gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GivePlusPassTooltipViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given the parent for layout params but never attaches; the explicit addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.give_plus_pass_tooltip_view, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GivePlusPassTooltipViewBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order of the fields and stop at the first miss. id is assigned before
    // each search, so after a break it names the missing view. For example, if the first five
    // children are present but pointer_image_view is absent, the message names
    // R.id.pointer_image_view and the last three are never searched.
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
      UserImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = R.id.give_plus_pass_button;
      IconWithTextButton givePlusPassButton = ViewBindings.findChildViewById(rootView, id);
      if (givePlusPassButton == null) {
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

      // All nine children were found; the cast throws ClassCastException if the layout's root is
      // not a FrameLayout.
      return new GivePlusPassTooltipViewBinding((FrameLayout) rootView, containerView, dismissButton,
          firstImageView, givePlusPassButton, imagesContainerView, pointerImageView, secondImageView,
          thirdImageView, titleTextView);
    }
    // Resolves the numeric id to its resource name so the message reads as a layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
