/*
 * Gives typed access to the single EditText in the server_address_override_activity layout, whose
 * root is a LinearLayout. inflate expands the layout, attaches it to a parent if asked, and passes
 * the root to bind. bind looks up the text field by id and throws if it cannot find it.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class ServerAddressOverrideActivityBinding implements ViewBinding {
  /**
   * Root of the layout, typed as LinearLayout. bind casts it, so a root of any other type throws a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText serverAddressOverrideActivityTxt;

  private ServerAddressOverrideActivityBinding(@NonNull LinearLayout rootView,
      @NonNull EditText serverAddressOverrideActivityTxt) {
    this.rootView = rootView;
    this.serverAddressOverrideActivityTxt = serverAddressOverrideActivityTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServerAddressOverrideActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServerAddressOverrideActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. With attachToParent true, parent must be
    // non-null for the manual addView below.
    View root = inflater.inflate(R.layout.server_address_override_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServerAddressOverrideActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // This is the only required view, so the missing-view exception can only ever name this id.
      id = R.id.server_address_override_activity_txt;
      EditText serverAddressOverrideActivityTxt = ViewBindings.findChildViewById(rootView, id);
      if (serverAddressOverrideActivityTxt == null) {
        break missingId;
      }

      // Reached only when the EditText was found, so the field is non-null.
      return new ServerAddressOverrideActivityBinding((LinearLayout) rootView,
          serverAddressOverrideActivityTxt);
    }
    // Builds the message from the full resource name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
