/*
 * Binds the try_plus_home_tooltip layout, a ConstraintLayout containing an arrow image, a
 * guideline, a close icon, an inner container and a message text. inflate builds the tree and
 * calls bind. bind requires all five children by id and builds the instance only when every one is
 * present. The root is exposed both through getRoot and as the public root field, which hold the
 * same object.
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

public final class TryPlusHomeTooltipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowDown;

  /**
   * A Guideline is a View, so it is looked up and required like the visible children.
   */
  @NonNull
  public final Guideline arrowGuideline;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ConstraintLayout innerContainer;

  @NonNull
  public final TextView messageTextView;

  /**
   * Same object as rootView, taken from the cast in bind rather than by id, since the child search
   * skips the root.
   */
  @NonNull
  public final ConstraintLayout root;

  private TryPlusHomeTooltipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowDown, @NonNull Guideline arrowGuideline,
      @NonNull ImageView closeIcon, @NonNull ConstraintLayout innerContainer,
      @NonNull TextView messageTextView, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.arrowDown = arrowDown;
    this.arrowGuideline = arrowGuideline;
    this.closeIcon = closeIcon;
    this.innerContainer = innerContainer;
    this.messageTextView = messageTextView;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TryPlusHomeTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only with attachToParent false. The inflater never attaches, so
   * addView is the single attach point.
   */
  @NonNull
  public static TryPlusHomeTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.try_plus_home_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search only the children of rootView. If rootView is not a ViewGroup, the first
   * lookup, arrow_down, fails and is the id named in the error.
   */
  @NonNull
  public static TryPlusHomeTooltipBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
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

      id = R.id.inner_container;
      ConstraintLayout innerContainer = ViewBindings.findChildViewById(rootView, id);
      if (innerContainer == null) {
        break missingId;
      }

      // The resource id here is camel-cased (messageTextView), unlike the snake-cased ids above,
      // and is looked up the same way.
      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      // The cast comes after all five lookups, so a root of the wrong type passes them and then
      // throws ClassCastException here, not the missing-id error.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new TryPlusHomeTooltipBinding((ConstraintLayout) rootView, arrowDown, arrowGuideline,
          closeIcon, innerContainer, messageTextView, root);
    }
    // id is whichever lookup failed first. For example, with only the close icon absent, the
    // message ends in ":id/close_icon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
