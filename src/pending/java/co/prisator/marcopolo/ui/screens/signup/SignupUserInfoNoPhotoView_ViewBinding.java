/*
 * Binds the signup user info view's fields to their child views and releases them again. The
 * constructor looks up each required view by id inside source and assigns it to the target's
 * field, failing if a view is missing or has the wrong type. unbind nulls those fields and the
 * stored target.
 */
package co.prisator.marcopolo.ui.screens.signup;

import android.support.annotation.CallSuper;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;

public class SignupUserInfoNoPhotoView_ViewBinding<T extends SignupUserInfoNoPhotoView> implements Unbinder {
    protected T target;

    public SignupUserInfoNoPhotoView_ViewBinding(T target, View source) {
        this.target = target;
        // Each description string names the field and appears in the error raised when that view
        // is absent.
        target._scroller = Utils.findRequiredViewAsType(source, R.id.user_info_signup_scroll, "field '_scroller'", ScrollView.class);
        target._fullName = Utils.findRequiredViewAsType(source, R.id.user_info_full_name, "field '_fullName'", TextView.class);
        target._nameContainer = Utils.findRequiredViewAsType(source, R.id.user_info_name_container, "field '_nameContainer'", TextInputLayout.class);
        target._email = Utils.findRequiredViewAsType(source, R.id.user_info_email, "field '_email'", TextView.class);
        target._emailContainer = Utils.findRequiredViewAsType(source, R.id.user_info_email_container, "field '_emailContainer'", TextInputLayout.class);
        // _done is bound as a plain View, so no type check is made.
        target._done = Utils.findRequiredView(source, R.id.user_info_done, "field '_done'");
        target._privacyPolicy = Utils.findRequiredViewAsType(source, R.id.user_info_privacy_policy, "field '_privacyPolicy'", TextView.class);
    }

    /**
     * Overrides must call this; a second call throws because target is already null.
     */
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target._scroller = null;
        target._fullName = null;
        target._nameContainer = null;
        target._email = null;
        target._emailContainer = null;
        target._done = null;
        target._privacyPolicy = null;
        // Clearing target marks the binding as released, which makes a repeated unbind fail.
        this.target = null;
    }
}
