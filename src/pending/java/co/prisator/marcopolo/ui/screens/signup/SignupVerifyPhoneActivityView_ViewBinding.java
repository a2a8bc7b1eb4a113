/*
 * Binds the phone edit text, the country spinner, the go button and the auto-resizing privacy text
 * from the source view into the target's fields. unbind nulls them. Each lookup is required and
 * type-checked, so a missing id or a mismatched type throws during construction.
 */
package co.prisator.marcopolo.ui.screens.signup;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.AutoResizeTextView;

public class SignupVerifyPhoneActivityView_ViewBinding implements Unbinder {
    public SignupVerifyPhoneActivityView target;

    public SignupVerifyPhoneActivityView_ViewBinding(SignupVerifyPhoneActivityView target, View source) {
        this.target = target;

        target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'phoneEditText'", EditText.class);
        target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
        target.goButton = Utils.findRequiredViewAsType(source, R.id.go_button, "field 'goButton'", Button.class);
        // This view is requested as the custom AutoResizeTextView type, not a plain TextView.
        target.scalingPrivacyTextView = Utils.findRequiredViewAsType(source, R.id.scaling_privacy_text_view, "field 'scalingPrivacyTextView'", AutoResizeTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SignupVerifyPhoneActivityView target = this.target;
        // target is nulled first, so a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.phoneEditText = null;
        target.spinner = null;
        target.goButton = null;
        target.scalingPrivacyTextView = null;
    }
}
