/*
 * Binds the email_settings_activity layout to typed fields. inflate creates the view tree and
 * hands it to bind, which finds the one required child and wraps it in a
 * SettingsSwitchViewBinding. bind then returns a binding whose getRoot is the FrameLayout root. A
 * missing child makes bind throw a NullPointerException naming the absent resource, so the layout
 * and this class must stay in step.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class EmailSettingsActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SettingsSwitchViewBinding emailSettingsActivitySendFewerEmailsView;

  private EmailSettingsActivityBinding(@NonNull FrameLayout rootView,
      @NonNull SettingsSwitchViewBinding emailSettingsActivitySendFewerEmailsView) {
    this.rootView = rootView;
    this.emailSettingsActivitySendFewerEmailsView = emailSettingsActivitySendFewerEmailsView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailSettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailSettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so parent only supplies layout params. The
    // addView below then attaches by hand and needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.email_settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailSettingsActivityBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block with id still holding the id looked up last,
    // which the throw below turns into a resource name.
    missingId: {
      id = R.id.email_settings_activity_send_fewer_emails_view;
      View emailSettingsActivitySendFewerEmailsView = ViewBindings.findChildViewById(rootView, id);
      if (emailSettingsActivitySendFewerEmailsView == null) {
        break missingId;
      }
      SettingsSwitchViewBinding binding_emailSettingsActivitySendFewerEmailsView = SettingsSwitchViewBinding.bind(emailSettingsActivitySendFewerEmailsView);

      return new EmailSettingsActivityBinding((FrameLayout) rootView,
          binding_emailSettingsActivitySendFewerEmailsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
