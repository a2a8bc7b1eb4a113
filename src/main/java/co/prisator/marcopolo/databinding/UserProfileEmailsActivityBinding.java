/*
 * Binds the user profile emails layout, whose FrameLayout root contains one included settings
 * switch view that gets its own nested binding. inflate builds and optionally attaches the tree,
 * then bind finds the included view by id and hands it to SettingsSwitchViewBinding.bind. If that
 * id is missing, bind throws an exception naming it. The nested binding gives access to the switch
 * view's own fields.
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

public final class UserProfileEmailsActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds a binding object, not a view; the included view's children are reached through this
   * object's fields.
   */
  @NonNull
  public final SettingsSwitchViewBinding userProfileEmailsActivitySendFewerEmailsView;

  private UserProfileEmailsActivityBinding(@NonNull FrameLayout rootView,
      @NonNull SettingsSwitchViewBinding userProfileEmailsActivitySendFewerEmailsView) {
    this.rootView = rootView;
    this.userProfileEmailsActivitySendFewerEmailsView = userProfileEmailsActivitySendFewerEmailsView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfileEmailsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserProfileEmailsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the returned view the FrameLayout root that bind later casts.
    View root = inflater.inflate(R.layout.user_profile_emails_activity, parent, false);
    // A null parent with attachToParent set to true throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProfileEmailsActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.user_profile_emails_activity_send_fewer_emails_view;
      // Found as a plain View because the nested binding, not this class, decides what type the
      // view must be.
      View userProfileEmailsActivitySendFewerEmailsView = ViewBindings.findChildViewById(rootView, id);
      if (userProfileEmailsActivitySendFewerEmailsView == null) {
        break missingId;
      }

      // Any exception thrown by the nested bind propagates straight out of this method and does
      // not reach the missing-id message below.
      SettingsSwitchViewBinding binding_userProfileEmailsActivitySendFewerEmailsView = SettingsSwitchViewBinding.bind(userProfileEmailsActivitySendFewerEmailsView);

      // Throws a ClassCastException if the root is not a FrameLayout.
      return new UserProfileEmailsActivityBinding((FrameLayout) rootView,
          binding_userProfileEmailsActivitySendFewerEmailsView);
    }
    // Runs only when the included view's id was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
