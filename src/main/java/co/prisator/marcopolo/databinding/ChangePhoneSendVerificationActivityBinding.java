/*
 * Wraps an inflated phone-change verification layout, holding typed references to its two country
 * spinners, two text fields, button container and verify button. Callers get an instance from
 * inflate, which inflates the layout and hands the result to bind, or from bind directly on an
 * existing view tree. bind resolves every child before the constructor runs, so a returned
 * instance has each field set and none is null. getRoot returns the top LinearLayout, for use as a
 * content view or as a child of another view.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;

public final class ChangePhoneSendVerificationActivityBinding implements ViewBinding {
  /**
   * The top view, reached only through getRoot. bind casts the passed view to LinearLayout, so a
   * root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout changePhoneSendVerificationButtonContainer;

  @NonNull
  public final Spinner changePhoneSendVerificationNewCountrySpinner;

  @NonNull
  public final EditText changePhoneSendVerificationNewEditText;

  @NonNull
  public final Spinner changePhoneSendVerificationOldCountrySpinner;

  @NonNull
  public final EditText changePhoneSendVerificationOldEditText;

  @NonNull
  public final Button changePhoneSendVerificationVerifyButton;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ChangePhoneSendVerificationActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout changePhoneSendVerificationButtonContainer,
      @NonNull Spinner changePhoneSendVerificationNewCountrySpinner,
      @NonNull EditText changePhoneSendVerificationNewEditText,
      @NonNull Spinner changePhoneSendVerificationOldCountrySpinner,
      @NonNull EditText changePhoneSendVerificationOldEditText,
      @NonNull Button changePhoneSendVerificationVerifyButton) {
    this.rootView = rootView;
    this.changePhoneSendVerificationButtonContainer = changePhoneSendVerificationButtonContainer;
    this.changePhoneSendVerificationNewCountrySpinner = changePhoneSendVerificationNewCountrySpinner;
    this.changePhoneSendVerificationNewEditText = changePhoneSendVerificationNewEditText;
    this.changePhoneSendVerificationOldCountrySpinner = changePhoneSendVerificationOldCountrySpinner;
    this.changePhoneSendVerificationOldEditText = changePhoneSendVerificationOldEditText;
    this.changePhoneSendVerificationVerifyButton = changePhoneSendVerificationVerifyButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePhoneSendVerificationActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangePhoneSendVerificationActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given. The parent still supplies
    // layout params, and the view is added only on request below. attachToParent true needs a
    // non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.change_phone_send_verification_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangePhoneSendVerificationActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The labeled block lets each failed lookup break out to the shared error path below. id keeps
    // the last id tried, so it names the missing view.
    missingId: {
      id = R.id.change_phone_send_verification_button_container;
      RelativeLayout changePhoneSendVerificationButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (changePhoneSendVerificationButtonContainer == null) {
        break missingId;
      }

      id = R.id.change_phone_send_verification_new_country_spinner;
      Spinner changePhoneSendVerificationNewCountrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (changePhoneSendVerificationNewCountrySpinner == null) {
        break missingId;
      }

      id = R.id.change_phone_send_verification_new_edit_text;
      EditText changePhoneSendVerificationNewEditText = ViewBindings.findChildViewById(rootView, id);
      if (changePhoneSendVerificationNewEditText == null) {
        break missingId;
      }

      id = R.id.change_phone_send_verification_old_country_spinner;
      Spinner changePhoneSendVerificationOldCountrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (changePhoneSendVerificationOldCountrySpinner == null) {
        break missingId;
      }

      id = R.id.change_phone_send_verification_old_edit_text;
      EditText changePhoneSendVerificationOldEditText = ViewBindings.findChildViewById(rootView, id);
      if (changePhoneSendVerificationOldEditText == null) {
        break missingId;
      }

      id = R.id.change_phone_send_verification_verify_button;
      Button changePhoneSendVerificationVerifyButton = ViewBindings.findChildViewById(rootView, id);
      if (changePhoneSendVerificationVerifyButton == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null.
      return new ChangePhoneSendVerificationActivityBinding((LinearLayout) rootView,
          changePhoneSendVerificationButtonContainer, changePhoneSendVerificationNewCountrySpinner,
          changePhoneSendVerificationNewEditText, changePhoneSendVerificationOldCountrySpinner,
          changePhoneSendVerificationOldEditText, changePhoneSendVerificationVerifyButton);
    }
    // getResourceName gives the package:type/entry form. For example, if the old-number spinner is
    // absent, id still holds change_phone_send_verification_old_country_spinner, and the message
    // ends with that qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
