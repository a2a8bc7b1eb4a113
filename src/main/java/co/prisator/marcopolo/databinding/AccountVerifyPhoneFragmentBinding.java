/*
 * Holds typed references into the account_verify_phone_fragment layout: a RelativeLayout root, a
 * button container, a country Spinner, a number EditText, a more-info TextView and a next Button.
 * Construction runs through inflate, then bind, then the private constructor, and bind can also be
 * entered directly with a root inflated elsewhere. bind checks the five child ids one after
 * another and leaves the labeled block at the first one that is absent, reporting that id by
 * resource name. Because the constructor is reached only when every lookup succeeded, each public
 * field is non-null for the life of the binding.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class AccountVerifyPhoneFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is final and assigned once in the constructor, so it keeps referring to the
   * view found at bind time even if that view later leaves the tree.
   */
  @NonNull
  public final RelativeLayout verifyPhoneNumberButtonContainer;

  @NonNull
  public final Spinner verifyPhoneNumberCountrySpinner;

  @NonNull
  public final EditText verifyPhoneNumberEditText;

  @NonNull
  public final TextView verifyPhoneNumberMoreInfoAutosizeTextView;

  @NonNull
  public final Button verifyPhoneNumberNextButton;

  private AccountVerifyPhoneFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout verifyPhoneNumberButtonContainer,
      @NonNull Spinner verifyPhoneNumberCountrySpinner,
      @NonNull EditText verifyPhoneNumberEditText,
      @NonNull TextView verifyPhoneNumberMoreInfoAutosizeTextView,
      @NonNull Button verifyPhoneNumberNextButton) {
    this.rootView = rootView;
    this.verifyPhoneNumberButtonContainer = verifyPhoneNumberButtonContainer;
    this.verifyPhoneNumberCountrySpinner = verifyPhoneNumberCountrySpinner;
    this.verifyPhoneNumberEditText = verifyPhoneNumberEditText;
    this.verifyPhoneNumberMoreInfoAutosizeTextView = verifyPhoneNumberMoreInfoAutosizeTextView;
    this.verifyPhoneNumberNextButton = verifyPhoneNumberNextButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountVerifyPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, the only combination this overload
    // offers.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountVerifyPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater size the root with the parent's layout
    // params and still return the root, which bind needs as the layout's top view.
    View root = inflater.inflate(R.layout.account_verify_phone_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountVerifyPhoneFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still in "id" for the error below.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several views are missing: the
      // container is checked first, so it wins over any later gap.
      id = R.id.verify_phone_number_button_container;
      RelativeLayout verifyPhoneNumberButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (verifyPhoneNumberButtonContainer == null) {
        break missingId;
      }

      id = R.id.verify_phone_number_country_spinner;
      Spinner verifyPhoneNumberCountrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (verifyPhoneNumberCountrySpinner == null) {
        break missingId;
      }

      id = R.id.verify_phone_number_edit_text;
      EditText verifyPhoneNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (verifyPhoneNumberEditText == null) {
        break missingId;
      }

      id = R.id.verify_phone_number_more_info_autosize_text_view;
      TextView verifyPhoneNumberMoreInfoAutosizeTextView = ViewBindings.findChildViewById(rootView, id);
      if (verifyPhoneNumberMoreInfoAutosizeTextView == null) {
        break missingId;
      }

      id = R.id.verify_phone_number_next_button;
      Button verifyPhoneNumberNextButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyPhoneNumberNextButton == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout and throws
      // ClassCastException otherwise.
      return new AccountVerifyPhoneFragmentBinding((RelativeLayout) rootView,
          verifyPhoneNumberButtonContainer, verifyPhoneNumberCountrySpinner,
          verifyPhoneNumberEditText, verifyPhoneNumberMoreInfoAutosizeTextView,
          verifyPhoneNumberNextButton);
    }
    // Worked case: with the EditText and the next button both absent, bind breaks at the third
    // lookup, so the message names only the edit text id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
