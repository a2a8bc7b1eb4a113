/*
 * Binds sim_country_override_activity, a LinearLayout holding a country spinner plus reset and
 * save buttons, to an object with a field for each. Either inflate overload inflates the layout,
 * optionally adds it to a parent, and passes the root to bind. bind looks up the spinner, then the
 * reset button, then the save button. It either returns a binding with all three or throws naming
 * the first ID not found, so a partly filled binding is never returned.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class SimCountryOverrideActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner signupSimCountryOverrideCountrySpinner;

  @NonNull
  public final Button signupSimCountryOverrideReset;

  @NonNull
  public final Button signupSimCountryOverrideSave;

  private SimCountryOverrideActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner signupSimCountryOverrideCountrySpinner,
      @NonNull Button signupSimCountryOverrideReset, @NonNull Button signupSimCountryOverrideSave) {
    this.rootView = rootView;
    this.signupSimCountryOverrideCountrySpinner = signupSimCountryOverrideCountrySpinner;
    this.signupSimCountryOverrideReset = signupSimCountryOverrideReset;
    this.signupSimCountryOverrideSave = signupSimCountryOverrideSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimCountryOverrideActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimCountryOverrideActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater size the root from the parent's layout
    // parameters without attaching it.
    View root = inflater.inflate(R.layout.sim_country_override_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimCountryOverrideActivityBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      // id is assigned before each lookup, so a break leaves it pointing at the view that was not
      // found.
      id = R.id.signup_sim_country_override_country_spinner;
      Spinner signupSimCountryOverrideCountrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (signupSimCountryOverrideCountrySpinner == null) {
        break missingId;
      }

      id = R.id.signup_sim_country_override_reset;
      Button signupSimCountryOverrideReset = ViewBindings.findChildViewById(rootView, id);
      if (signupSimCountryOverrideReset == null) {
        break missingId;
      }

      id = R.id.signup_sim_country_override_save;
      Button signupSimCountryOverrideSave = ViewBindings.findChildViewById(rootView, id);
      if (signupSimCountryOverrideSave == null) {
        break missingId;
      }

      // Each local is non-null here. Only the root cast can still fail, and it does so for a root
      // that is not a LinearLayout.
      return new SimCountryOverrideActivityBinding((LinearLayout) rootView,
          signupSimCountryOverrideCountrySpinner, signupSimCountryOverrideReset,
          signupSimCountryOverrideSave);
    }
    // With the spinner present and both buttons missing, this names the reset button, the first
    // failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
