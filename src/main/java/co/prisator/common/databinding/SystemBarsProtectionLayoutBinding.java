/*
 * Binds the system_bars_protection_layout views to typed fields. inflate adds the layout's views
 * into the given parent and then passes that parent to bind, so the parent becomes the binding's
 * root. bind looks up the four child views by ID and fails on the first one it cannot find.
 */
package co.prisator.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.common.R;

public final class SystemBarsProtectionLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View actionBarSpacer;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final View navBarProtection;

  @NonNull
  public final View statusBarProtection;

  private SystemBarsProtectionLayoutBinding(@NonNull View rootView, @NonNull View actionBarSpacer,
      @NonNull FrameLayout contentContainer, @NonNull View navBarProtection,
      @NonNull View statusBarProtection) {
    this.rootView = rootView;
    this.actionBarSpacer = actionBarSpacer;
    this.contentContainer = contentContainer;
    this.navBarProtection = navBarProtection;
    this.statusBarProtection = statusBarProtection;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemBarsProtectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why bind then
    // searches parent for the child views.
    inflater.inflate(R.layout.system_bars_protection_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static SystemBarsProtectionLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being looked up, reported if it is missing.
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this block leaves id
    // naming the first missing view. Success returns from inside the block and never reaches the
    // throw.
    missingId: {
      id = R.id.actionBarSpacer;
      View actionBarSpacer = ViewBindings.findChildViewById(rootView, id);
      if (actionBarSpacer == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.navBarProtection;
      View navBarProtection = ViewBindings.findChildViewById(rootView, id);
      if (navBarProtection == null) {
        break missingId;
      }

      id = R.id.statusBarProtection;
      View statusBarProtection = ViewBindings.findChildViewById(rootView, id);
      if (statusBarProtection == null) {
        break missingId;
      }

      return new SystemBarsProtectionLayoutBinding(rootView, actionBarSpacer, contentContainer,
          navBarProtection, statusBarProtection);
    }
    // For example, if contentContainer is absent, id still holds R.id.contentContainer, and its
    // resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
