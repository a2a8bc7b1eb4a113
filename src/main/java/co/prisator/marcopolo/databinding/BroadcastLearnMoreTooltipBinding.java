/*
 * Gives typed access to the broadcast_learn_more_tooltip layout: a ConstraintLayout root with an
 * inner ConstraintLayout, a guideline, three image views and a title. inflate builds the tree and
 * delegates to bind, which looks up each required id in turn and throws a NullPointerException
 * naming the first one that is absent. The root is exposed twice, through getRoot and the public
 * root field, and both refer to the same object.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class BroadcastLearnMoreTooltipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowDown;

  @NonNull
  public final Guideline arrowGuideline;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout innerContainer;

  /**
   * Same object as rootView; bind fills both from the single cast of the root view.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView titleTextView;

  private BroadcastLearnMoreTooltipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowDown, @NonNull Guideline arrowGuideline,
      @NonNull ImageView closeIcon, @NonNull ImageView image,
      @NonNull ConstraintLayout innerContainer, @NonNull ConstraintLayout root,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.arrowDown = arrowDown;
    this.arrowGuideline = arrowGuideline;
    this.closeIcon = closeIcon;
    this.image = image;
    this.innerContainer = innerContainer;
    this.root = root;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastLearnMoreTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastLearnMoreTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and the parent only shapes the layout params. Attaching is left
    // to addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.broadcast_learn_more_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastLearnMoreTooltipBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.arrow_down;
      ImageView arrowDown = ViewBindings.findChildViewById(rootView, id);
      if (arrowDown == null) {
        break missingId;
      }

      id = R.id.arrow_guideline;
      Guideline arrowGuideline = ViewBindings.findChildViewById(rootView, id);
      if (arrowGuideline == null) {
        break missingId;
      }

      id = R.id.close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.inner_container;
      ConstraintLayout innerContainer = ViewBindings.findChildViewById(rootView, id);
      if (innerContainer == null) {
        break missingId;
      }

      // This cast happens before title_text_view is checked, so a root that is not a
      // ConstraintLayout throws ClassCastException even if that view is missing.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view, so every field of the binding is non-null.
      return new BroadcastLearnMoreTooltipBinding((ConstraintLayout) rootView, arrowDown,
          arrowGuideline, closeIcon, image, innerContainer, root, titleTextView);
    }
    // id still holds the last id tried, which is the missing one. If close_icon is absent,
    // arrow_down and arrow_guideline were found and close_icon is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
