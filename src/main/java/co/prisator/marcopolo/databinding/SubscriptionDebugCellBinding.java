/*
 * Binds the subscription debug cell layout, a RelativeLayout root with two buttons and a text
 * view, to typed fields. inflate creates a fresh tree from R.layout.subscription_debug_cell and
 * hands it to bind; bind can also wrap a tree that was inflated earlier. bind checks the three
 * children in order and throws on the first missing one, so a returned binding has every field
 * set.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SubscriptionDebugCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button subscriptionDebugCellCancelButton;

  @NonNull
  public final Button subscriptionDebugCellClearButton;

  @NonNull
  public final TextView subscriptionDebugCellProductName;

  /**
   * Private; bind is the only caller and passes only views it has checked for null.
   */
  private SubscriptionDebugCellBinding(@NonNull RelativeLayout rootView,
      @NonNull Button subscriptionDebugCellCancelButton,
      @NonNull Button subscriptionDebugCellClearButton,
      @NonNull TextView subscriptionDebugCellProductName) {
    this.rootView = rootView;
    this.subscriptionDebugCellCancelButton = subscriptionDebugCellCancelButton;
    this.subscriptionDebugCellClearButton = subscriptionDebugCellClearButton;
    this.subscriptionDebugCellProductName = subscriptionDebugCellProductName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionDebugCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false in every case, so parent only contributes
   * layout parameters and is attached explicitly afterwards. A true attachToParent with a null
   * parent makes addView throw NullPointerException.
   */
  @NonNull
  public static SubscriptionDebugCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.subscription_debug_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionDebugCellBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out and is reported by its ID.
    int id;
    // Declaring id before the block keeps it in scope after a break, holding the ID whose lookup
    // returned null.
    missingId: {
      id = R.id.subscription_debug_cell_cancel_button;
      Button subscriptionDebugCellCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDebugCellCancelButton == null) {
        break missingId;
      }

      id = R.id.subscription_debug_cell_clear_button;
      Button subscriptionDebugCellClearButton = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDebugCellClearButton == null) {
        break missingId;
      }

      id = R.id.subscription_debug_cell_product_name;
      TextView subscriptionDebugCellProductName = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDebugCellProductName == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new SubscriptionDebugCellBinding((RelativeLayout) rootView,
          subscriptionDebugCellCancelButton, subscriptionDebugCellClearButton,
          subscriptionDebugCellProductName);
    }
    // For example, if the cancel button is present but the clear button is not, id holds
    // R.id.subscription_debug_cell_clear_button and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
