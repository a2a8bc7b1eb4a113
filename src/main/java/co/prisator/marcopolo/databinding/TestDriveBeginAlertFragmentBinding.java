/*
 * Binds the test-drive begin alert layout and exposes two text views, a progress bar and two
 * buttons. bind resolves the description, failed-to-redeem text, loading indicator, no-thanks
 * button and OK button in that order beneath the root. It breaks out at the first one not found.
 * The shared error path then turns the ID held at that point into a resource name and throws.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class TestDriveBeginAlertFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView failedToRedeemTextView;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final Button noThanksButton;

  @NonNull
  public final Button okButton;

  /**
   * Private, and bind is the only caller, so each field is non-null once a binding exists.
   */
  private TestDriveBeginAlertFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull TextView failedToRedeemTextView,
      @NonNull ProgressBar loadingIndicator, @NonNull Button noThanksButton,
      @NonNull Button okButton) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.failedToRedeemTextView = failedToRedeemTextView;
    this.loadingIndicator = loadingIndicator;
    this.noThanksButton = noThanksButton;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestDriveBeginAlertFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the view only on request; attachToParent true with a null parent
   * fails when addView is called.
   */
  @NonNull
  public static TestDriveBeginAlertFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.test_drive_begin_alert_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestDriveBeginAlertFragmentBinding bind(@NonNull View rootView) {
    // Assigned before each lookup and left unchanged after a miss, so it holds the failing ID when
    // control reaches the error path.
    int id;
    missingId: {
      id = R.id.description_text_view;
      TextView descriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.failed_to_redeem_text_view;
      TextView failedToRedeemTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (failedToRedeemTextView == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      // The ProgressBar is stored as found; binding does not change its visibility or progress.
      ProgressBar loadingIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.no_thanks_button;
      Button noThanksButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (noThanksButton == null) {
        break missingId;
      }

      id = R.id.ok_button;
      Button okButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens last, so a wrong top-view type shows up only after
      // all five children have been found.
      return new TestDriveBeginAlertFragmentBinding((LinearLayout) rootView, descriptionTextView,
          failedToRedeemTextView, loadingIndicator, noThanksButton, okButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
