/*
 * Binds the pro_feature_discovery_tooltip layout to typed fields: a down arrow image, a Guideline,
 * a close button and a ProFeaturesDiscoveryTooltipView, all under a ConstraintLayout root. Both
 * inflate overloads funnel into bind. bind looks up the four children in a fixed order and stops
 * at the first one missing, throwing with that ID's resource name. Once built, the holder only
 * exposes references and does not wire up clicks or positioning.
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
import co.prisator.proPlan.attentionSeekers.tooltips.ProFeaturesDiscoveryTooltipView;

public final class ProFeatureDiscoveryTooltipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView arrowDown;

  /**
   * Guideline is a ConstraintLayout helper view that is looked up like any other child, so
   * removing it from the layout makes bind throw even though it draws nothing.
   */
  @NonNull
  public final Guideline arrowGuideline;

  @NonNull
  public final ImageButton closeIcon;

  /**
   * Its type is ProFeaturesDiscoveryTooltipView, found under the ID
   * pro_early_access_settings_time_remaining_view.
   */
  @NonNull
  public final ProFeaturesDiscoveryTooltipView proEarlyAccessSettingsTimeRemainingView;

  private ProFeatureDiscoveryTooltipBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView arrowDown, @NonNull Guideline arrowGuideline,
      @NonNull ImageButton closeIcon,
      @NonNull ProFeaturesDiscoveryTooltipView proEarlyAccessSettingsTimeRemainingView) {
    this.rootView = rootView;
    this.arrowDown = arrowDown;
    this.arrowGuideline = arrowGuideline;
    this.closeIcon = closeIcon;
    this.proEarlyAccessSettingsTimeRemainingView = proEarlyAccessSettingsTimeRemainingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProFeatureDiscoveryTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container and no attachment, so the caller decides where the tooltip root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProFeatureDiscoveryTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the tooltip's own root; attaching, when
    // asked for, happens next.
    View root = inflater.inflate(R.layout.pro_feature_discovery_tooltip, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProFeatureDiscoveryTooltipBinding bind(@NonNull View rootView) {
    int id;
    // Worked case: if arrow_down and arrow_guideline are present but close_icon is absent, id ends
    // as R.id.close_icon, the fourth lookup never runs, and the message names close_icon.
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

      id = R.id.pro_early_access_settings_time_remaining_view;
      ProFeaturesDiscoveryTooltipView proEarlyAccessSettingsTimeRemainingView = ViewBindings.findChildViewById(rootView, id);
      if (proEarlyAccessSettingsTimeRemainingView == null) {
        break missingId;
      }

      // Casting rootView assumes a ConstraintLayout root; any other type throws ClassCastException
      // before the holder exists.
      return new ProFeatureDiscoveryTooltipBinding((ConstraintLayout) rootView, arrowDown,
          arrowGuideline, closeIcon, proEarlyAccessSettingsTimeRemainingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined to the resource name of whichever ID id held at the
    // break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
