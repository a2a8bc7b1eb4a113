/*
 * Holds the single TextView of the user_settings_custom_action_bar_title layout, under a
 * RelativeLayout root. inflate loads the layout and passes the root to bind. bind finds the title
 * view by ID, or throws a NullPointerException naming the ID. getRoot returns the root to display,
 * and the public field gives direct access to the title view.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class UserSettingsCustomActionBarTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView userSettingsCustomActionBarTitleView;

  private UserSettingsCustomActionBarTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView userSettingsCustomActionBarTitleView) {
    this.rootView = rootView;
    this.userSettingsCustomActionBarTitleView = userSettingsCustomActionBarTitleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so parent layout params are not applied and nothing is attached.
   */
  @NonNull
  public static UserSettingsCustomActionBarTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is done here with addView rather than by the inflater. parent must be non-null
   * whenever attachToParent is true.
   */
  @NonNull
  public static UserSettingsCustomActionBarTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_settings_custom_action_bar_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserSettingsCustomActionBarTitleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out so its ID is reported.
    int id;
    // With one child there is only one ID that can ever be reported.
    missingId: {
      id = R.id.user_settings_custom_action_bar_title_view;
      TextView userSettingsCustomActionBarTitleView = ViewBindings.findChildViewById(rootView, id);
      if (userSettingsCustomActionBarTitleView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new UserSettingsCustomActionBarTitleBinding((RelativeLayout) rootView,
          userSettingsCustomActionBarTitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
