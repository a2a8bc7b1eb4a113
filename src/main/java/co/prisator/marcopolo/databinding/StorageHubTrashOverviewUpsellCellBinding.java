/*
 * Inflates or wraps an upsell cell laid out in a FrameLayout, exposing its message text and
 * MarcoPoloPlusButton. Both inflate overloads route through bind, which finds the two children in
 * order. It builds the instance only when both exist; otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton;

public final class StorageHubTrashOverviewUpsellCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final MarcoPoloPlusButton upsellButton;

  private StorageHubTrashOverviewUpsellCellBinding(@NonNull FrameLayout rootView,
      @NonNull TextView messageTextView, @NonNull MarcoPoloPlusButton upsellButton) {
    this.rootView = rootView;
    this.messageTextView = messageTextView;
    this.upsellButton = upsellButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorageHubTrashOverviewUpsellCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorageHubTrashOverviewUpsellCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.storage_hub_trash_overview_upsell_cell, parent, false);
    // Because attach was passed as false to the inflater, the new layout comes back as root and is
    // added to the parent only here, so a true flag with a null parent fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorageHubTrashOverviewUpsellCellBinding bind(@NonNull View rootView) {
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

      // The cast assumes the layout's root is a FrameLayout; a root of another type passed to bind
      // fails with ClassCastException rather than the missing-view error.
      return new StorageHubTrashOverviewUpsellCellBinding((FrameLayout) rootView, messageTextView,
          upsellButton);
    }
    // getResourceName turns the int id into its full package:id/name form for the message, for
    // example the upsell_button entry when only that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
