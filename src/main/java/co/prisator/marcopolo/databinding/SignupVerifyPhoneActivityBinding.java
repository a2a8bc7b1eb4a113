/*
 * Holds the LinearLayout root of signup_verify_phone_activity together with its four required
 * children. inflate inflates the layout and delegates to bind. bind finds the phone field,
 * spinner, button and privacy text by id in that order and only then builds the holder, so none of
 * its fields is left null. Missing children surface as a NullPointerException naming the first
 * absent id.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.AutoResizeTextView;

/**
 * Binding for signup_verify_phone_activity: the phone field, the country spinner, the verify button and the privacy text.
 */
public final class SignupVerifyPhoneActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot and set from the cast in bind's return statement. A root that is not a
   * LinearLayout therefore fails only after all four lookups have succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText signupVerifyPhoneActivityPhoneEditText;

  @NonNull
  public final Spinner signupVerifyPhoneActivityCountrySpinner;

  @NonNull
  public final Button signupVerifyPhoneActivityVerifyPhoneButton;

  /**
   * Typed as AutoResizeTextView, so bind throws ClassCastException if the layout puts a plain
   * TextView under this id.
   */
  @NonNull
  public final AutoResizeTextView signupVerifyPhoneActivityPrivacyAutosizeTextView;

  private SignupVerifyPhoneActivityBinding(@NonNull LinearLayout rootView, @NonNull EditText signupVerifyPhoneActivityPhoneEditText, @NonNull Spinner signupVerifyPhoneActivityCountrySpinner, @NonNull Button signupVerifyPhoneActivityVerifyPhoneButton, @NonNull AutoResizeTextView signupVerifyPhoneActivityPrivacyAutosizeTextView) {
    this.rootView = rootView;
    this.signupVerifyPhoneActivityPhoneEditText = signupVerifyPhoneActivityPhoneEditText;
    this.signupVerifyPhoneActivityCountrySpinner = signupVerifyPhoneActivityCountrySpinner;
    this.signupVerifyPhoneActivityVerifyPhoneButton = signupVerifyPhoneActivityVerifyPhoneButton;
    this.signupVerifyPhoneActivityPrivacyAutosizeTextView = signupVerifyPhoneActivityPrivacyAutosizeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupVerifyPhoneActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the null parent is never
    // dereferenced on this path.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupVerifyPhoneActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent only for layout parameters. The manual addView below needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.signup_verify_phone_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupVerifyPhoneActivityBinding bind(@NonNull View rootView) {
    int id;
    // The check order is phone field, spinner, button, privacy text. For example, if the spinner
    // and the button are both missing, the message names the spinner id.
    missingId: {
      id = R.id.signup_verify_phone_activity_phone_edit_text;
      EditText signupVerifyPhoneActivityPhoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (signupVerifyPhoneActivityPhoneEditText == null) {
        break missingId;
      }

      id = R.id.signup_verify_phone_activity_country_spinner;
      Spinner signupVerifyPhoneActivityCountrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (signupVerifyPhoneActivityCountrySpinner == null) {
        break missingId;
      }

      id = R.id.signup_verify_phone_activity_verify_phone_button;
      Button signupVerifyPhoneActivityVerifyPhoneButton = ViewBindings.findChildViewById(rootView, id);
      if (signupVerifyPhoneActivityVerifyPhoneButton == null) {
        break missingId;
      }

      id = R.id.signup_verify_phone_activity_privacy_autosize_text_view;
      AutoResizeTextView signupVerifyPhoneActivityPrivacyAutosizeTextView = ViewBindings.findChildViewById(rootView, id);
      if (signupVerifyPhoneActivityPrivacyAutosizeTextView == null) {
        break missingId;
      }

      return new SignupVerifyPhoneActivityBinding((LinearLayout) rootView, signupVerifyPhoneActivityPhoneEditText, signupVerifyPhoneActivityCountrySpinner, signupVerifyPhoneActivityVerifyPhoneButton, signupVerifyPhoneActivityPrivacyAutosizeTextView);
    }
    // Reached only through a break, so id is the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
