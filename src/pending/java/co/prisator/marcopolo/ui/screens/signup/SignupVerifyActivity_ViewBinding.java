/*
 * Attaches the resend text and the manual code entry widget of the verification screen to its
 * target, and detaches them on unbind.
 */
package co.prisator.marcopolo.ui.screens.signup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.ui.widgets.VerifyCodeView;

public class SignupVerifyActivity_ViewBinding<T extends SignupVerifyActivity> implements Unbinder {
    protected T target;

    public SignupVerifyActivity_ViewBinding(T t, View view) {
        this.target = t;
        t._resendTextView = Utils.findRequiredViewAsType(view, 2131559003, "field '_resendTextView'", TextView.class);
        t._manualEntryView = Utils.findRequiredViewAsType(view, 2131559002, "field '_manualEntryView'", VerifyCodeView.class);
    }

    @Override
    public void unbind() {
        T t = this.target;
        // After the first unbind target is null, so a repeated call does nothing instead of
        // throwing.
        if (t != null) {
            t._resendTextView = null;
            t._manualEntryView = null;
            this.target = null;
        }
    }
}
