/*
 * Wraps the home-screen give-plus-passes tooltip layout: a ConstraintLayout root with a downward
 * arrow, a Guideline, a close icon, an inner ConstraintLayout and a message TextView. inflate
 * passes the new view to bind. bind requires five children by id and throws on the first one
 * missing. The root is stored twice, as rootView and as root, and both hold the same instance.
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

public final class GivePlusPassesHomeTooltipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowDown;

  /**
   * A Guideline is a ConstraintLayout helper view; it is looked up and required like any visible
   * child.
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
   * Holds the same instance as rootView. It is not found by a lookup, so it can never be the view
   * reported as missing.
   */
  @NonNull
  public final ConstraintLayout root;

  private GivePlusPassesHomeTooltipBinding(@NonNull ConstraintLayout rootView,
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
  public static GivePlusPassesHomeTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GivePlusPassesHomeTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below when requested, and then the
    // parent must not be null.
    View root = inflater.inflate(R.layout.give_plus_passes_home_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GivePlusPassesHomeTooltipBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break reports the first missing child. If arrow_down and
    // arrow_guideline exist but close_icon does not, the message names R.id.close_icon and the
    // last two lookups are skipped.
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

      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      // The root itself fills the root field, so it needs no search. This cast and the one below
      // throw ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new GivePlusPassesHomeTooltipBinding((ConstraintLayout) rootView, arrowDown,
          arrowGuideline, closeIcon, innerContainer, messageTextView, root);
    }
    // Resource name of the id still held from the failed lookup, used to build the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
