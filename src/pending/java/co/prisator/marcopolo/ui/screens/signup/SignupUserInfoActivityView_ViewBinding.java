/*
 * Binds eleven required child views of the signup user-info screen into the target's fields. These
 * cover the profile photo and its edit control, the scroller, the name and email fields, the done
 * control, and several text views. unbind nulls each of them. The string passed with each lookup
 * names the field in the error raised when that view is missing or has the wrong type.
 */
package co.prisator.marcopolo.ui.screens.signup;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class SignupUserInfoActivityView_ViewBinding implements Unbinder {
    public SignupUserInfoActivityView target;

    public SignupUserInfoActivityView_ViewBinding(SignupUserInfoActivityView target, View source) {
        this.target = target;

        target.profilePic = Utils.findRequiredViewAsType(source, R.id.profile_photo, "field 'profilePic'", SimpleDraweeView.class);
        // editProfilePic is fetched as a plain View, with no type check. The done control below is
        // fetched the same way.
        target.editProfilePic = Utils.findRequiredView(source, R.id.profile_image_edit_btn, "field 'editProfilePic'");
        target.scroller = Utils.findRequiredViewAsType(source, R.id.scroller, "field 'scroller'", ScrollView.class);
        target.firstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'firstName'", TextView.class);
        target.lastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'lastName'", TextView.class);
        target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
        target.done = Utils.findRequiredView(source, R.id.done_button, "field 'done'");
        target.privacyPolicy = Utils.findRequiredViewAsType(source, R.id.privacy_policy, "field 'privacyPolicy'", TextView.class);
        target.subText = Utils.findRequiredViewAsType(source, R.id.sub_text, "field 'subText'", TextView.class);
        target.emailDisclaimer = Utils.findRequiredViewAsType(source, R.id.email_disclaimer, "field 'emailDisclaimer'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SignupUserInfoActivityView target = this.target;
        // Nulling target before the fields makes a repeated unbind throw, rather than silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is nulled here as well, so no view stays
        // reachable from the target after unbinding.
        target.profilePic = null;
        target.editProfilePic = null;
        target.scroller = null;
        target.firstName = null;
        target.lastName = null;
        target.email = null;
        target.done = null;
        target.privacyPolicy = null;
        target.subText = null;
        target.emailDisclaimer = null;
        target.title = null;
    }
}
