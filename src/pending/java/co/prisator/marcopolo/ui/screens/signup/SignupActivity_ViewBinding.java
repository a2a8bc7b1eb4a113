/*
 * Binds the phone number EditText from the signup layout to a SignupActivity's field, and clears
 * that field and the target reference in unbind.
 */
package co.prisator.marcopolo.ui.screens.signup;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;

public class SignupActivity_ViewBinding<T extends SignupActivity> implements Unbinder {
  protected T target;

  public SignupActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws, naming the field, if the phone view is missing or is not an EditText.
    target._phoneEditText = Utils.findRequiredViewAsType(source, R.id.phoneEditText, "field '_phoneEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    target._phoneEditText = null;

    this.target = null;
  }
}
