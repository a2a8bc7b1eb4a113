/*
 * Binds the pro_search_polos_discovery_tooltip layout to typed fields: a down arrow, a Guideline,
 * a close button and a ProSearchPolosDiscoveryTooltipView. The holder also exposes the root
 * ConstraintLayout a second time as tooltipContainer. Both inflate overloads end in bind. bind
 * finds the four children by ID in order and throws with the first missing ID's resource name.
 * Because tooltipContainer and getRoot return the same object, changes made through one are
 * visible through the other.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.proPlan.attentionSeekers.tooltips.ProSearchPolosDiscoveryTooltipView;

public final class ProSearchPolosDiscoveryTooltipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView arrowDown;

  @NonNull
  public final Guideline arrowGuideline;

  @NonNull
  public final ImageButton closeIcon;

  /**
   * Its type is ProSearchPolosDiscoveryTooltipView, found under
   * pro_early_access_settings_time_remaining_view.
   */
  @NonNull
  public final ProSearchPolosDiscoveryTooltipView proEarlyAccessSettingsTimeRemainingView;

  /**
   * Always the same instance as rootView; it is not found by ID, so it can never be the cause of a
   * missing-view error.
   */
  @NonNull
  public final ConstraintLayout tooltipContainer;

  private ProSearchPolosDiscoveryTooltipBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView arrowDown, @NonNull Guideline arrowGuideline,
      @NonNull ImageButton closeIcon,
      @NonNull ProSearchPolosDiscoveryTooltipView proEarlyAccessSettingsTimeRemainingView,
      @NonNull ConstraintLayout tooltipContainer) {
    this.rootView = rootView;
    this.arrowDown = arrowDown;
    this.arrowGuideline = arrowGuideline;
    this.closeIcon = closeIcon;
    this.proEarlyAccessSettingsTimeRemainingView = proEarlyAccessSettingsTimeRemainingView;
    // After this, tooltipContainer == rootView holds for the life of the object.
    this.tooltipContainer = tooltipContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProSearchPolosDiscoveryTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no container, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProSearchPolosDiscoveryTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the tooltip root, which bind casts and stores
    // twice.
    View root = inflater.inflate(R.layout.pro_search_polos_discovery_tooltip, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProSearchPolosDiscoveryTooltipBinding bind(@NonNull View rootView) {
    int id;
    // Only the four lookups below can break out; the container assignment after them can't, since
    // it reuses the root.
    missingId: {
      id = R.id.arrow_down;
      AppCompatImageView arrowDown = ViewBindings.findChildViewById(rootView, id);
      if (arrowDown == null) {
        break missingId;
      }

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

      // If this last lookup fails, id is R.id.pro_early_access_settings_time_remaining_view when
      // control reaches the throw.
      id = R.id.pro_early_access_settings_time_remaining_view;
      ProSearchPolosDiscoveryTooltipView proEarlyAccessSettingsTimeRemainingView = ViewBindings.findChildViewById(rootView, id);
      if (proEarlyAccessSettingsTimeRemainingView == null) {
        break missingId;
      }

      // The root layout itself is the tooltip container.
      ConstraintLayout tooltipContainer = (ConstraintLayout) rootView;

      // rootView is cast for the first argument as well; both casts need a ConstraintLayout root,
      // otherwise ClassCastException is thrown before the holder is built.
      return new ProSearchPolosDiscoveryTooltipBinding((ConstraintLayout) rootView, arrowDown,
          arrowGuideline, closeIcon, proEarlyAccessSettingsTimeRemainingView, tooltipContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing child by resource name through a NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
