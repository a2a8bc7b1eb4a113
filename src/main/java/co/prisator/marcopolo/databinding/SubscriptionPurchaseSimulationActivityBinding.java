/*
 * Builds a typed holder of direct references to the views of the subscription purchase simulation
 * layout, so callers reach its buttons, switches, spinners, tab strip and view switcher without
 * repeated id lookups. Both inflate overloads funnel into bind, which resolves every child by
 * resource id and only then calls the private constructor. As a result an instance exists only
 * when all seventeen children were found. The root must be a LinearLayout, and a single absent
 * child makes bind throw instead of returning a partly filled object.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

import com.google.android.material.tabs.TabLayout;

public final class SubscriptionPurchaseSimulationActivityBinding implements ViewBinding {
  /**
   * Kept as LinearLayout rather than View because bind casts the root to that type; getRoot hands
   * back this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button purchaseSimulationCancelButton;

  @NonNull
  public final Switch purchaseSimulationCollision;

  @NonNull
  public final Spinner purchaseSimulationErrorSpinner;

  @NonNull
  public final Button purchaseSimulationFailureButton;

  @NonNull
  public final Switch purchaseSimulationFreeTrial;

  @NonNull
  public final Switch purchaseSimulationInitialPurchaseSwitch;

  @NonNull
  public final Switch purchaseSimulationInvoluntaryLapse;

  @NonNull
  public final Spinner purchaseSimulationOldProductOptionsSpinner;

  @NonNull
  public final Spinner purchaseSimulationProductOptionsSpinner;

  @NonNull
  public final Spinner purchaseSimulationPromoOptionsSpinner;

  @NonNull
  public final Spinner purchaseSimulationRenewalTimes;

  @NonNull
  public final TextView purchaseSimulationSubscriptionLapseInfo;

  @NonNull
  public final Spinner purchaseSimulationSubscriptionLength;

  @NonNull
  public final Spinner purchaseSimulationSubscriptionLengthUnits;

  @NonNull
  public final Button purchaseSimulationSuccessButton;

  @NonNull
  public final TabLayout purchaseSimulationTabLayout;

  @NonNull
  public final ViewSwitcher purchaseSimulationViewSwitcher;

  /**
   * Private so that bind is the only way to build an instance, which keeps the all-views-present
   * rule in one place.
   */
  private SubscriptionPurchaseSimulationActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Button purchaseSimulationCancelButton, @NonNull Switch purchaseSimulationCollision,
      @NonNull Spinner purchaseSimulationErrorSpinner,
      @NonNull Button purchaseSimulationFailureButton,
      @NonNull Switch purchaseSimulationFreeTrial,
      @NonNull Switch purchaseSimulationInitialPurchaseSwitch,
      @NonNull Switch purchaseSimulationInvoluntaryLapse,
      @NonNull Spinner purchaseSimulationOldProductOptionsSpinner,
      @NonNull Spinner purchaseSimulationProductOptionsSpinner,
      @NonNull Spinner purchaseSimulationPromoOptionsSpinner,
      @NonNull Spinner purchaseSimulationRenewalTimes,
      @NonNull TextView purchaseSimulationSubscriptionLapseInfo,
      @NonNull Spinner purchaseSimulationSubscriptionLength,
      @NonNull Spinner purchaseSimulationSubscriptionLengthUnits,
      @NonNull Button purchaseSimulationSuccessButton,
      @NonNull TabLayout purchaseSimulationTabLayout,
      @NonNull ViewSwitcher purchaseSimulationViewSwitcher) {
    this.rootView = rootView;
    this.purchaseSimulationCancelButton = purchaseSimulationCancelButton;
    this.purchaseSimulationCollision = purchaseSimulationCollision;
    this.purchaseSimulationErrorSpinner = purchaseSimulationErrorSpinner;
    this.purchaseSimulationFailureButton = purchaseSimulationFailureButton;
    this.purchaseSimulationFreeTrial = purchaseSimulationFreeTrial;
    this.purchaseSimulationInitialPurchaseSwitch = purchaseSimulationInitialPurchaseSwitch;
    this.purchaseSimulationInvoluntaryLapse = purchaseSimulationInvoluntaryLapse;
    this.purchaseSimulationOldProductOptionsSpinner = purchaseSimulationOldProductOptionsSpinner;
    this.purchaseSimulationProductOptionsSpinner = purchaseSimulationProductOptionsSpinner;
    this.purchaseSimulationPromoOptionsSpinner = purchaseSimulationPromoOptionsSpinner;
    this.purchaseSimulationRenewalTimes = purchaseSimulationRenewalTimes;
    this.purchaseSimulationSubscriptionLapseInfo = purchaseSimulationSubscriptionLapseInfo;
    this.purchaseSimulationSubscriptionLength = purchaseSimulationSubscriptionLength;
    this.purchaseSimulationSubscriptionLengthUnits = purchaseSimulationSubscriptionLengthUnits;
    this.purchaseSimulationSuccessButton = purchaseSimulationSuccessButton;
    this.purchaseSimulationTabLayout = purchaseSimulationTabLayout;
    this.purchaseSimulationViewSwitcher = purchaseSimulationViewSwitcher;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the exact view passed to bind, whether it came from inflate or from an existing
    // hierarchy.
    return rootView;
  }

  @NonNull
  public static SubscriptionPurchaseSimulationActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater cannot build layout params for the root, so the root's own
    // layout_* attributes from the XML are dropped; use the three-argument form when they matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionPurchaseSimulationActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so the inflater returns the layout's root instead of
    // the parent; a non-null parent still lets the root's layout params be generated from its XML.
    View root = inflater.inflate(R.layout.subscription_purchase_simulation_activity, parent, false);
    // Precondition: a true attachToParent needs a non-null parent, otherwise the addView call
    // below throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root, not the parent, so lookups are limited to this layout's
    // children.
    return bind(root);
  }

  @NonNull
  public static SubscriptionPurchaseSimulationActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the return and falling
    // through to the error lines after it.
    missingId: {
      // id is overwritten just before each lookup, so after a break it still holds the id that
      // failed. Example: if the cancel button and collision switch are found but the error spinner
      // is not, id equals R.id.purchase_simulation_error_spinner and the fourteen lookups after it
      // never run.
      id = R.id.purchase_simulation_cancel_button;
      Button purchaseSimulationCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSimulationCancelButton == null) {
        break missingId;
      }

      id = R.id.purchase_simulation_collision;
      Switch purchaseSimulationCollision = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSimulationCollision == null) {
        break missingId;
      }

      id = R.id.purchase_simulation_error_spinner;
      Spinner purchaseSimulationErrorSpinner = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSimulationErrorSpinner == null) {
        break missingId;
      }

      id = R.id.purchase_simulation_failure_button;
      Button purchaseSimulationFailureButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSimulationFailureButton == null) {
        break missingId;
      }

      id = R.id.purchase_simulation_free_trial;
      Switch purchaseSimulationFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSimulationFreeTrial == null) {
        break missingId;
      }

      id = R.id.purchase_simulation_initial_purchase_switch;
      Switch purchaseSimulationInitialPurchaseSwitch = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSimulationInitialPurchaseSwitch == null) {
        break missingId;
      }

      id = R.id.purchase_simulation_involuntary_lapse;
      Switch purchaseSimulationInvoluntaryLapse = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSimulationInvoluntaryLapse == null) {
        break missingId;
      }

      id = R.id.purchase_simulation_old_product_options_spinner;
      Spinner purchaseSimulationOldProductOptionsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSimulationOldProductOptionsSpinner == null) {
        break missingId;
      }

      id = R.id.purchase_simulation_product_options_spinner;
      Spinner purchaseSimulationProductOptionsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSimulationProductOptionsSpinner == null) {
        break missingId;
      }

      id = R.id.purchase_simulation_promo_options_spinner;
      Spinner purchaseSimulationPromoOptionsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSimulationPromoOptionsSpinner == null) {
        break missingId;
      }

      id = R.id.purchase_simulation_renewal_times;
      Spinner purchaseSimulationRenewalTimes = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSimulationRenewalTimes == null) {
        break missingId;
      }

      id = R.id.purchase_simulation_subscription_lapse_info;
      TextView purchaseSimulationSubscriptionLapseInfo = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSimulationSubscriptionLapseInfo == null) {
        break missingId;
      }

      id = R.id.purchase_simulation_subscription_length;
      Spinner purchaseSimulationSubscriptionLength = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSimulationSubscriptionLength == null) {
        break missingId;
      }

      id = R.id.purchase_simulation_subscription_length_units;
      Spinner purchaseSimulationSubscriptionLengthUnits = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSimulationSubscriptionLengthUnits == null) {
        break missingId;
      }

      id = R.id.purchase_simulation_success_button;
      Button purchaseSimulationSuccessButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSimulationSuccessButton == null) {
        break missingId;
      }

      id = R.id.purchase_simulation_tab_layout;
      TabLayout purchaseSimulationTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSimulationTabLayout == null) {
        break missingId;
      }

      id = R.id.purchase_simulation_view_switcher;
      ViewSwitcher purchaseSimulationViewSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSimulationViewSwitcher == null) {
        break missingId;
      }

      // Precondition: the layout's root must really be a LinearLayout, or this cast throws
      // ClassCastException even though every child was found.
      return new SubscriptionPurchaseSimulationActivityBinding((LinearLayout) rootView,
          purchaseSimulationCancelButton, purchaseSimulationCollision,
          purchaseSimulationErrorSpinner, purchaseSimulationFailureButton,
          purchaseSimulationFreeTrial, purchaseSimulationInitialPurchaseSwitch,
          purchaseSimulationInvoluntaryLapse, purchaseSimulationOldProductOptionsSpinner,
          purchaseSimulationProductOptionsSpinner, purchaseSimulationPromoOptionsSpinner,
          purchaseSimulationRenewalTimes, purchaseSimulationSubscriptionLapseInfo,
          purchaseSimulationSubscriptionLength, purchaseSimulationSubscriptionLengthUnits,
          purchaseSimulationSuccessButton, purchaseSimulationTabLayout,
          purchaseSimulationViewSwitcher);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable
    // package:type/entry name for the message, and throws Resources.NotFoundException if the id is
    // not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException naming the missing view, so callers never
    // receive a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
