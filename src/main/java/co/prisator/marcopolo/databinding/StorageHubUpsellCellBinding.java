/*
 * Inflates or wraps an upsell cell whose root is a ConstraintLayout, exposing its message text and
 * MarcoPoloPlusButton. Both inflate overloads pass through bind, which finds the two children in
 * order. It builds the instance only when both exist; otherwise it throws a NullPointerException
 * naming the first id it failed to find.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton;

public final class StorageHubUpsellCellBinding implements ViewBinding {
  /**
   * Returned by getRoot with the narrowed ConstraintLayout type, so callers can use it without a
   * cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final MarcoPoloPlusButton upsellButton;

  private StorageHubUpsellCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView messageTextView, @NonNull MarcoPoloPlusButton upsellButton) {
    this.rootView = rootView;
    this.messageTextView = messageTextView;
    this.upsellButton = upsellButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorageHubUpsellCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorageHubUpsellCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the cell itself; attaching happens afterwards, so
    // attachToParent true requires a parent.
    View root = inflater.inflate(R.layout.storage_hub_upsell_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorageHubUpsellCellBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.message_text_view;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.upsell_button;
      MarcoPoloPlusButton upsellButton = ViewBindings.findChildViewById(rootView, id);
      if (upsellButton == null) {
        break missingId;
      }

      // bind casts the passed root to ConstraintLayout, so a view of another type fails here even
      // after both children were found.
      return new StorageHubUpsellCellBinding((ConstraintLayout) rootView, messageTextView,
          upsellButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
