/*
 * Binds a layout whose FrameLayout root holds a single FragmentContainerView and exposes that
 * container as a typed field. inflate creates the layout and passes it to bind, which looks up the
 * container by id and throws a NullPointerException naming that id if it is absent.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SignupPhonePermissionsActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView signupPhonePermissionsFragmentContainer;

  private SignupPhonePermissionsActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView signupPhonePermissionsFragmentContainer) {
    this.rootView = rootView;
    this.signupPhonePermissionsFragmentContainer = signupPhonePermissionsFragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupPhonePermissionsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupPhonePermissionsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching is done explicitly below, so
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.signup_phone_permissions_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupPhonePermissionsActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup searches below the root, so the container must be a descendant; a root that
      // itself carries this id would not be found.
      id = R.id.signup_phone_permissions_fragment_container;
      FragmentContainerView signupPhonePermissionsFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (signupPhonePermissionsFragmentContainer == null) {
        break missingId;
      }

      // The root cast comes only after the lookup succeeds, so a missing container is reported
      // before a wrong root type would raise ClassCastException.
      return new SignupPhonePermissionsActivityBinding((FrameLayout) rootView,
          signupPhonePermissionsFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
