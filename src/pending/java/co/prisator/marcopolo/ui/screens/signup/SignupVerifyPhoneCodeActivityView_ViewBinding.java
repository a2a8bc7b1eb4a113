/*
 * Binds the verification screen's title texts, phone text, edit and resend buttons, and the two
 * control containers from the source view into the target's fields. unbind nulls each of them.
 * Each lookup is required. The string passed with each lookup names the field in the error raised
 * when a view is missing or has the wrong type.
 */
package co.prisator.marcopolo.ui.screens.signup;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;

public class SignupVerifyPhoneCodeActivityView_ViewBinding implements Unbinder {
    public SignupVerifyPhoneCodeActivityView target;

    public SignupVerifyPhoneCodeActivityView_ViewBinding(SignupVerifyPhoneCodeActivityView target, View source) {
        this.target = target;

        target.resendTextView = Utils.findRequiredViewAsType(source, R.id.resend_title, "field 'resendTextView'", TextView.class);
        target.manualEntryView = Utils.findRequiredViewAsType(source, R.id.manual_entry_title, "field 'manualEntryView'", TextView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
        target.editPhoneView = Utils.findRequiredViewAsType(source, R.id.edit_phone_button, "field 'editPhoneView'", Button.class);
        target.resendBySmsView = Utils.findRequiredViewAsType(source, R.id.resend_sms, "field 'resendBySmsView'", Button.class);
        target.resendByPhoneView = Utils.findRequiredViewAsType(source, R.id.resend_phone_call, "field 'resendByPhoneView'", Button.class);
        // Both container views are fetched as plain Views, so no type is checked for them.
        target.resendControls = Utils.findRequiredView(source, R.id.resend_controls, "field 'resendControls'");
        target.manualEntryControls = Utils.findRequiredView(source, R.id.manual_entry_controls, "field 'manualEntryControls'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SignupVerifyPhoneCodeActivityView target = this.target;
        // The first unbind clears target and the fields. Any later call throws instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.resendTextView = null;
        target.manualEntryView = null;
        target.phone = null;
        target.editPhoneView = null;
        target.resendBySmsView = null;
        target.resendByPhoneView = null;
        target.resendControls = null;
        target.manualEntryControls = null;
    }
}
