/*
 * Holds typed references to the views of the signup_verify_phone_fragment_inline_spinner layout: a
 * call-to-action text, a button container, a country spinner, a phone input, an auto-resizing
 * privacy text and a verify button. Callers get an instance from inflate, which creates the layout
 * and hands its root to bind, or from bind directly on a root that is already inflated. bind
 * resolves each required child by id in a fixed order and fails on the first one it cannot find,
 * so every public field is non-null once construction succeeds.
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
import co.prisator.marcopolo.ui.widgets.AutoResizeTextView;

public final class SignupVerifyPhoneFragmentInlineSpinnerBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which meets the ViewBinding contract.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView existingAccountNewNumberCta;

  @NonNull
  public final RelativeLayout signupVerifyPhoneActivityButtonContainer;

  @NonNull
  public final Spinner signupVerifyPhoneActivityCountrySpinner;

  @NonNull
  public final EditText signupVerifyPhoneActivityPhoneEditText;

  @NonNull
  public final AutoResizeTextView signupVerifyPhoneActivityPrivacyAutosizeTextView;

  @NonNull
  public final Button signupVerifyPhoneActivityVerifyPhoneButton;

  /**
   * Private, so instances come only from bind, after every child has been checked for null.
   */
  private SignupVerifyPhoneFragmentInlineSpinnerBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView existingAccountNewNumberCta,
      @NonNull RelativeLayout signupVerifyPhoneActivityButtonContainer,
      @NonNull Spinner signupVerifyPhoneActivityCountrySpinner,
      @NonNull EditText signupVerifyPhoneActivityPhoneEditText,
      @NonNull AutoResizeTextView signupVerifyPhoneActivityPrivacyAutosizeTextView,
      @NonNull Button signupVerifyPhoneActivityVerifyPhoneButton) {
    this.rootView = rootView;
    this.existingAccountNewNumberCta = existingAccountNewNumberCta;
    this.signupVerifyPhoneActivityButtonContainer = signupVerifyPhoneActivityButtonContainer;
    this.signupVerifyPhoneActivityCountrySpinner = signupVerifyPhoneActivityCountrySpinner;
    this.signupVerifyPhoneActivityPhoneEditText = signupVerifyPhoneActivityPhoneEditText;
    this.signupVerifyPhoneActivityPrivacyAutosizeTextView = signupVerifyPhoneActivityPrivacyAutosizeTextView;
    this.signupVerifyPhoneActivityVerifyPhoneButton = signupVerifyPhoneActivityVerifyPhoneButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupVerifyPhoneFragmentInlineSpinnerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the returned root has no layout params from a parent
    // and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupVerifyPhoneFragmentInlineSpinnerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // done by hand below, so the root is added at most once.
    View root = inflater.inflate(R.layout.signup_verify_phone_fragment_inline_spinner, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, or addView is called on
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupVerifyPhoneFragmentInlineSpinnerBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so when a break leaves this block, id still names
    // the missing view; the checks run top to bottom and only the first missing view is reported.
    missingId: {
      id = R.id.existing_account_new_number_cta;
      TextView existingAccountNewNumberCta = ViewBindings.findChildViewById(rootView, id);
      if (existingAccountNewNumberCta == null) {
        break missingId;
      }

      id = R.id.signup_verify_phone_activity_button_container;
      RelativeLayout signupVerifyPhoneActivityButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (signupVerifyPhoneActivityButtonContainer == null) {
        break missingId;
      }

      id = R.id.signup_verify_phone_activity_country_spinner;
      Spinner signupVerifyPhoneActivityCountrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (signupVerifyPhoneActivityCountrySpinner == null) {
        break missingId;
      }

      id = R.id.signup_verify_phone_activity_phone_edit_text;
      EditText signupVerifyPhoneActivityPhoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (signupVerifyPhoneActivityPhoneEditText == null) {
        break missingId;
      }

      id = R.id.signup_verify_phone_activity_privacy_autosize_text_view;
      AutoResizeTextView signupVerifyPhoneActivityPrivacyAutosizeTextView = ViewBindings.findChildViewById(rootView, id);
      if (signupVerifyPhoneActivityPrivacyAutosizeTextView == null) {
        break missingId;
      }

      id = R.id.signup_verify_phone_activity_verify_phone_button;
      Button signupVerifyPhoneActivityVerifyPhoneButton = ViewBindings.findChildViewById(rootView, id);
      if (signupVerifyPhoneActivityVerifyPhoneButton == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type fails here
      // with a ClassCastException.
      return new SignupVerifyPhoneFragmentInlineSpinnerBinding((RelativeLayout) rootView,
          existingAccountNewNumberCta, signupVerifyPhoneActivityButtonContainer,
          signupVerifyPhoneActivityCountrySpinner, signupVerifyPhoneActivityPhoneEditText,
          signupVerifyPhoneActivityPrivacyAutosizeTextView, signupVerifyPhoneActivityVerifyPhoneButton);
    }
    // Example: if the spinner is missing, id holds
    // R.id.signup_verify_phone_activity_country_spinner, and getResourceName gives a name ending
    // in id/signup_verify_phone_activity_country_spinner that goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
