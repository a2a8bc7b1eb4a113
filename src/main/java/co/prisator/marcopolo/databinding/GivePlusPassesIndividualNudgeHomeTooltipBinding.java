/*
 * Wraps the individual-nudge home tooltip layout. It has the same child ids and field types as
 * GivePlusPassesHomeTooltipBinding but is inflated from its own layout resource. bind finds the
 * arrow, Guideline, close icon, inner container and message text by id, in that order. It returns
 * a binding with all of them set, or throws NullPointerException naming the first one absent.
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

public final class GivePlusPassesIndividualNudgeHomeTooltipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowDown;

  @NonNull
  public final Guideline arrowGuideline;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ConstraintLayout innerContainer;

  @NonNull
  public final TextView messageTextView;

  /**
   * The same object as rootView, cast and stored under a second name; getRoot returns rootView.
   */
  @NonNull
  public final ConstraintLayout root;

  private GivePlusPassesIndividualNudgeHomeTooltipBinding(@NonNull ConstraintLayout rootView,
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
  public static GivePlusPassesIndividualNudgeHomeTooltipBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GivePlusPassesIndividualNudgeHomeTooltipBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent is passed only so the root's layout params can be
    // resolved against it.
    View root = inflater.inflate(R.layout.give_plus_passes_individual_nudge_home_tooltip, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which makes a non-null parent a precondition; a
      // null one throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GivePlusPassesIndividualNudgeHomeTooltipBinding bind(@NonNull View rootView) {
    int id;
    // Each id is written before its search, so the value left after a break identifies the missing
    // child. For example, a layout lacking only messageTextView runs four successful lookups and
    // then reports R.id.messageTextView.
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

      // The root needs no search because it is the passed view; the cast throws ClassCastException
      // if that view is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new GivePlusPassesIndividualNudgeHomeTooltipBinding((ConstraintLayout) rootView,
          arrowDown, arrowGuideline, closeIcon, innerContainer, messageTextView, root);
    }
    // Converts the failing id into its resource name so the thrown message names the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
