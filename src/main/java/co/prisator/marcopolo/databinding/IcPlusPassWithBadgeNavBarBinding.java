/*
 * Binds the ic_plus_pass_with_badge_nav_bar layout: a ConstraintLayout root containing a nested
 * ConstraintLayout container, an icon ImageView and a badge view. inflate builds the tree and
 * hands the root to bind. bind resolves the three children in order and returns a holder with
 * final fields, or throws naming the first missing one.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class IcPlusPassWithBadgeNavBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A second ConstraintLayout found below the root. It is a separate view from the root, which
   * findChildViewById never matches.
   */
  @NonNull
  public final ConstraintLayout highlightableContainer;

  @NonNull
  public final ImageView plusPassIcon;

  @NonNull
  public final View plusPassInNavBarBadge;

  private IcPlusPassWithBadgeNavBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout highlightableContainer, @NonNull ImageView plusPassIcon,
      @NonNull View plusPassInNavBarBadge) {
    this.rootView = rootView;
    this.highlightableContainer = highlightableContainer;
    this.plusPassIcon = plusPassIcon;
    this.plusPassInNavBarBadge = plusPassInNavBarBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IcPlusPassWithBadgeNavBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IcPlusPassWithBadgeNavBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the root is returned to bind even when attachToParent is
    // true. addView then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ic_plus_pass_with_badge_nav_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IcPlusPassWithBadgeNavBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If the container and icon are found but the badge is not, id ends as
      // plus_pass_in_nav_bar_badge, and that name appears in the exception.
      id = R.id.highlightable_container;
      ConstraintLayout highlightableContainer = ViewBindings.findChildViewById(rootView, id);
      if (highlightableContainer == null) {
        break missingId;
      }

      id = R.id.plus_pass_icon;
      ImageView plusPassIcon = ViewBindings.findChildViewById(rootView, id);
      if (plusPassIcon == null) {
        break missingId;
      }

      id = R.id.plus_pass_in_nav_bar_badge;
      View plusPassInNavBarBadge = ViewBindings.findChildViewById(rootView, id);
      if (plusPassInNavBarBadge == null) {
        break missingId;
      }

      return new IcPlusPassWithBadgeNavBarBinding((ConstraintLayout) rootView, highlightableContainer, plusPassIcon, plusPassInNavBarBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
