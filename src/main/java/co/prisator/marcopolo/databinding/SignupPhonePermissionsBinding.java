/*
 * Binds the signup_phone_permissions layout, whose root is a RelativeLayout, exposing Fresco's
 * SimpleDraweeView and two TextViews as final fields. inflate builds the view tree and calls bind,
 * which checks the three ids in order and throws, naming the first one missing, before any binding
 * is created.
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

import com.facebook.drawee.view.SimpleDraweeView;

public final class SignupPhonePermissionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Fresco's SimpleDraweeView, so it must be the class declared under
   * signup_phone_permissions_progress.
   */
  @NonNull
  public final SimpleDraweeView signupPhonePermissionsProgress;

  @NonNull
  public final TextView tbsPrivacyLayoutBelowHeader;

  @NonNull
  public final TextView tbsPrivacyLayoutBelowMsg;

  private SignupPhonePermissionsBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView signupPhonePermissionsProgress,
      @NonNull TextView tbsPrivacyLayoutBelowHeader, @NonNull TextView tbsPrivacyLayoutBelowMsg) {
    this.rootView = rootView;
    this.signupPhonePermissionsProgress = signupPhonePermissionsProgress;
    this.tbsPrivacyLayoutBelowHeader = tbsPrivacyLayoutBelowHeader;
    this.tbsPrivacyLayoutBelowMsg = tbsPrivacyLayoutBelowMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupPhonePermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupPhonePermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that root is the layout's own view; parent only supplies LayoutParams,
    // and attaching is done below.
    View root = inflater.inflate(R.layout.signup_phone_permissions, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupPhonePermissionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A null from any lookup breaks out of this block with id naming that view, skipping
    // construction.
    missingId: {
      id = R.id.signup_phone_permissions_progress;
      SimpleDraweeView signupPhonePermissionsProgress = ViewBindings.findChildViewById(rootView, id);
      if (signupPhonePermissionsProgress == null) {
        break missingId;
      }

      id = R.id.tbs_privacy_layout_below_header;
      TextView tbsPrivacyLayoutBelowHeader = ViewBindings.findChildViewById(rootView, id);
      if (tbsPrivacyLayoutBelowHeader == null) {
        break missingId;
      }

      id = R.id.tbs_privacy_layout_below_msg;
      TextView tbsPrivacyLayoutBelowMsg = ViewBindings.findChildViewById(rootView, id);
      if (tbsPrivacyLayoutBelowMsg == null) {
        break missingId;
      }

      // All three lookups succeeded; a root that is not a RelativeLayout still fails here with
      // ClassCastException.
      return new SignupPhonePermissionsBinding((RelativeLayout) rootView,
          signupPhonePermissionsProgress, tbsPrivacyLayoutBelowHeader, tbsPrivacyLayoutBelowMsg);
    }
    // Only reached through a break, so id is the resource that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
