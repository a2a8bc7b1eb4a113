/*
 * Wraps the tooltip layout, whose root is a ConstraintLayout, in typed references to its
 * guideline, close button, content container, two text views and pointer image. Both inflate
 * overloads load the layout and pass its root to bind, which can also take a root view inflated
 * elsewhere. bind resolves each child by id and builds the binding only when every lookup
 * succeeds, so a returned instance never holds a null view.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class FamilyPlanNudgeTooltipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline arrowGuideline;

  @NonNull
  public final ImageButton closeIcon;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView familyPlanNudgeTooltipStickyPointer;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView titleTextView;

  private FamilyPlanNudgeTooltipBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline arrowGuideline, @NonNull ImageButton closeIcon,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView descriptionTextView,
      @NonNull ImageView familyPlanNudgeTooltipStickyPointer, @NonNull ConstraintLayout root,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.arrowGuideline = arrowGuideline;
    this.closeIcon = closeIcon;
    this.contentLayout = contentLayout;
    this.descriptionTextView = descriptionTextView;
    this.familyPlanNudgeTooltipStickyPointer = familyPlanNudgeTooltipStickyPointer;
    this.root = root;
    this.titleTextView = titleTextView;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyPlanNudgeTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyPlanNudgeTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the new root rather than the parent,
    // which is what bind needs; the parent still supplies layout params, and attachToParent true
    // requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.family_plan_nudge_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyPlanNudgeTooltipBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks to the throw below with id still holding the id that failed; lookups
    // run in a fixed order, so when several children are absent only the first one in that order
    // is reported.
    missingId: {
      id = R.id.arrow_guideline;
      Guideline arrowGuideline = ViewBindings.findChildViewById(rootView, id);
      if (arrowGuideline == null) {
        break missingId;
      }

      id = R.id.close_icon;
      ImageButton closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.family_plan_nudge_tooltip_sticky_pointer;
      ImageView familyPlanNudgeTooltipStickyPointer = ViewBindings.findChildViewById(rootView, id);
      if (familyPlanNudgeTooltipStickyPointer == null) {
        break missingId;
      }

      // The root comes from a cast, not a lookup, so a root that is not a ConstraintLayout fails
      // here with ClassCastException; the field root and rootView end up as the same object.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new FamilyPlanNudgeTooltipBinding((ConstraintLayout) rootView, arrowGuideline,
          closeIcon, contentLayout, descriptionTextView, familyPlanNudgeTooltipStickyPointer, root,
          titleTextView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
