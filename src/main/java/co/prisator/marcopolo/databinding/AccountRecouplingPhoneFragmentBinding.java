/*
 * Binds the account_recoupling_phone_fragment layout to typed fields: a root RelativeLayout with
 * button and text container RelativeLayouts, a country Spinner, an EditText and a next Button. The
 * inflate overloads create the tree from that layout and hand its root to bind, and bind may also
 * be called directly on a root that is already inflated. Lookups run in field order and stop at
 * the first missing id, so a returned binding always holds all five views and the exception
 * reports exactly one id. Callers read the public fields and getRoot, and the binding keeps no
 * other state.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class AccountRecouplingPhoneFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as RelativeLayout rather than
   * as a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout recouplingVerifyNumberButtonContainer;

  @NonNull
  public final Spinner recouplingVerifyNumberCountrySpinner;

  @NonNull
  public final EditText recouplingVerifyNumberEditText;

  @NonNull
  public final Button recouplingVerifyNumberNextButton;

  @NonNull
  public final RelativeLayout recouplingVerifyNumberTextContainer;

  private AccountRecouplingPhoneFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout recouplingVerifyNumberButtonContainer,
      @NonNull Spinner recouplingVerifyNumberCountrySpinner,
      @NonNull EditText recouplingVerifyNumberEditText,
      @NonNull Button recouplingVerifyNumberNextButton,
      @NonNull RelativeLayout recouplingVerifyNumberTextContainer) {
    this.rootView = rootView;
    this.recouplingVerifyNumberButtonContainer = recouplingVerifyNumberButtonContainer;
    this.recouplingVerifyNumberCountrySpinner = recouplingVerifyNumberCountrySpinner;
    this.recouplingVerifyNumberEditText = recouplingVerifyNumberEditText;
    this.recouplingVerifyNumberNextButton = recouplingVerifyNumberNextButton;
    this.recouplingVerifyNumberTextContainer = recouplingVerifyNumberTextContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountRecouplingPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, so the root's layout params are left to
    // whoever adds it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountRecouplingPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the layout root itself rather than parent.
    // Attaching is done by hand right after, which needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.account_recoupling_phone_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountRecouplingPhoneFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still in "id" for the error below.
    int id;
    missingId: {
      id = R.id.recoupling_verify_number_button_container;
      // findChildViewById returns null rather than throwing when the id is absent under rootView,
      // and that is what lets each step fall through to the labeled break.
      RelativeLayout recouplingVerifyNumberButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (recouplingVerifyNumberButtonContainer == null) {
        break missingId;
      }

      id = R.id.recoupling_verify_number_country_spinner;
      Spinner recouplingVerifyNumberCountrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (recouplingVerifyNumberCountrySpinner == null) {
        break missingId;
      }

      id = R.id.recoupling_verify_number_edit_text;
      EditText recouplingVerifyNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (recouplingVerifyNumberEditText == null) {
        break missingId;
      }

      id = R.id.recoupling_verify_number_next_button;
      Button recouplingVerifyNumberNextButton = ViewBindings.findChildViewById(rootView, id);
      if (recouplingVerifyNumberNextButton == null) {
        break missingId;
      }

      id = R.id.recoupling_verify_number_text_container;
      RelativeLayout recouplingVerifyNumberTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (recouplingVerifyNumberTextContainer == null) {
        break missingId;
      }

      // Reached only when no lookup broke out. The cast to RelativeLayout fails with
      // ClassCastException if bind is given a root of another type.
      return new AccountRecouplingPhoneFragmentBinding((RelativeLayout) rootView,
          recouplingVerifyNumberButtonContainer, recouplingVerifyNumberCountrySpinner,
          recouplingVerifyNumberEditText, recouplingVerifyNumberNextButton,
          recouplingVerifyNumberTextContainer);
    }
    // For example, if the spinner is missing, id still holds
    // R.id.recoupling_verify_number_country_spinner here, and the message ends with that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
