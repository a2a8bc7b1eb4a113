/*
 * Binds the subscription debug layout, whose LinearLayout root holds ten required child views:
 * five buttons, a list view, a checked text view, a text view, a spinner and a nested
 * LinearLayout. inflate builds the tree from R.layout.subscription_debug_activity and passes its
 * root to bind. bind resolves every child by ID in a fixed order and either returns an instance
 * with all fields set or throws on the first view that is missing. All fields are final and are
 * set once in the private constructor, so one binding always refers to the views of one inflated
 * tree.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SubscriptionDebugActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button subscriptionDebugClearFlags;

  @NonNull
  public final Button subscriptionDebugClearPurchases;

  @NonNull
  public final ListView subscriptionDebugListview;

  @NonNull
  public final CheckedTextView subscriptionDebugSimulationCheck;

  @NonNull
  public final TextView subscriptionDebugStoreInfo;

  @NonNull
  public final Button subscriptionDebugSwitchButton;

  /**
   * Found by ID like the other children. It is a separate field from rootView, which is the view
   * passed to bind and is never looked up.
   */
  @NonNull
  public final LinearLayout subscriptionDebugTestLayout;

  @NonNull
  public final Spinner subscriptionDebugTestSpinner;

  @NonNull
  public final Button subscriptionDebugToggleFreeTrial;

  @NonNull
  public final Button subscriptionDebugUserCrawl;

  /**
   * Private, so an instance can only come from bind once all ten lookups have returned non-null
   * views.
   */
  private SubscriptionDebugActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Button subscriptionDebugClearFlags,
      @NonNull Button subscriptionDebugClearPurchases, @NonNull ListView subscriptionDebugListview,
      @NonNull CheckedTextView subscriptionDebugSimulationCheck,
      @NonNull TextView subscriptionDebugStoreInfo, @NonNull Button subscriptionDebugSwitchButton,
      @NonNull LinearLayout subscriptionDebugTestLayout,
      @NonNull Spinner subscriptionDebugTestSpinner,
      @NonNull Button subscriptionDebugToggleFreeTrial, @NonNull Button subscriptionDebugUserCrawl) {
    this.rootView = rootView;
    this.subscriptionDebugClearFlags = subscriptionDebugClearFlags;
    this.subscriptionDebugClearPurchases = subscriptionDebugClearPurchases;
    this.subscriptionDebugListview = subscriptionDebugListview;
    this.subscriptionDebugSimulationCheck = subscriptionDebugSimulationCheck;
    this.subscriptionDebugStoreInfo = subscriptionDebugStoreInfo;
    this.subscriptionDebugSwitchButton = subscriptionDebugSwitchButton;
    this.subscriptionDebugTestLayout = subscriptionDebugTestLayout;
    this.subscriptionDebugTestSpinner = subscriptionDebugTestSpinner;
    this.subscriptionDebugToggleFreeTrial = subscriptionDebugToggleFreeTrial;
    this.subscriptionDebugUserCrawl = subscriptionDebugUserCrawl;
  }

  /**
   * Returns the LinearLayout that bind received, cast to its concrete type. Callers use this view,
   * not any child, to place the whole screen in a hierarchy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching, so the root's XML layout
   * parameters are not resolved against any container.
   */
  @NonNull
  public static SubscriptionDebugActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes attachToRoot false. A parent, if given, is used only to build layout
   * parameters, and attaching is done by addView. When attachToParent is true, parent must be
   * non-null or addView throws NullPointerException.
   */
  @NonNull
  public static SubscriptionDebugActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.subscription_debug_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionDebugActivityBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out and is reported by its ID.
    int id;
    // id lives outside the labeled block, so after any break it still names the failed lookup. The
    // ten lookups run in this order; with both the list view and the spinner missing, only the
    // list view's ID is reported.
    missingId: {
      id = R.id.subscription_debug_clear_flags;
      Button subscriptionDebugClearFlags = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDebugClearFlags == null) {
        break missingId;
      }

      id = R.id.subscription_debug_clear_purchases;
      Button subscriptionDebugClearPurchases = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDebugClearPurchases == null) {
        break missingId;
      }

      id = R.id.subscription_debug_listview;
      ListView subscriptionDebugListview = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDebugListview == null) {
        break missingId;
      }

      id = R.id.subscription_debug_simulation_check;
      // findChildViewById is generic, so the found view is cast to CheckedTextView at this
      // assignment. A view of another type under this ID throws ClassCastException here instead of
      // being reported as missing.
      CheckedTextView subscriptionDebugSimulationCheck = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDebugSimulationCheck == null) {
        break missingId;
      }

      id = R.id.subscription_debug_store_info;
      TextView subscriptionDebugStoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDebugStoreInfo == null) {
        break missingId;
      }

      id = R.id.subscription_debug_switch_button;
      Button subscriptionDebugSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDebugSwitchButton == null) {
        break missingId;
      }

      id = R.id.subscription_debug_test_layout;
      LinearLayout subscriptionDebugTestLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDebugTestLayout == null) {
        break missingId;
      }

      id = R.id.subscription_debug_test_spinner;
      Spinner subscriptionDebugTestSpinner = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDebugTestSpinner == null) {
        break missingId;
      }

      id = R.id.subscription_debug_toggle_free_trial;
      Button subscriptionDebugToggleFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDebugToggleFreeTrial == null) {
        break missingId;
      }

      id = R.id.subscription_debug_user_crawl;
      Button subscriptionDebugUserCrawl = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDebugUserCrawl == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds. The cast of the root throws ClassCastException
      // if the inflated root is not a LinearLayout.
      return new SubscriptionDebugActivityBinding((LinearLayout) rootView,
          subscriptionDebugClearFlags, subscriptionDebugClearPurchases, subscriptionDebugListview,
          subscriptionDebugSimulationCheck, subscriptionDebugStoreInfo, subscriptionDebugSwitchButton,
          subscriptionDebugTestLayout, subscriptionDebugTestSpinner,
          subscriptionDebugToggleFreeTrial, subscriptionDebugUserCrawl);
    }
    // getResourceName turns the numeric ID into a name of the form package:id/entry, for example
    // ending in subscription_debug_store_info when that text view is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
