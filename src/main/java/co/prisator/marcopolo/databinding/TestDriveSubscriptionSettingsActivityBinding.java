/*
 * Binds test_drive_subscription_settings_activity, a LinearLayout root holding header and
 * description TextViews and a MarcoPoloPlusButton for subscribing. bind checks the three ids in
 * field order and throws with the name of the first missing id. Each inflate overload ends in
 * bind.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton;

public final class TestDriveSubscriptionSettingsActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final MarcoPoloPlusButton subscribeButton;

  /**
   * Private; reached only from bind.
   */
  private TestDriveSubscriptionSettingsActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull TextView headerTextView,
      @NonNull MarcoPoloPlusButton subscribeButton) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.headerTextView = headerTextView;
    this.subscribeButton = subscribeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestDriveSubscriptionSettingsActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestDriveSubscriptionSettingsActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root. With true, the inflater would
    // return the parent, and bind would then cast the parent to LinearLayout.
    View root = inflater.inflate(R.layout.test_drive_subscription_settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestDriveSubscriptionSettingsActivityBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so the error after the block can name it.
    int id;
    missingId: {
      // Description is looked up before header, so a layout missing both reports
      // description_text_view.
      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.header_text_view;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.subscribe_button;
      MarcoPoloPlusButton subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; a different root type throws ClassCastException.
      return new TestDriveSubscriptionSettingsActivityBinding((LinearLayout) rootView,
          descriptionTextView, headerTextView, subscribeButton);
    }
    // getResourceName gives the full name, for example one ending in id/subscribe_button when only
    // the button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
