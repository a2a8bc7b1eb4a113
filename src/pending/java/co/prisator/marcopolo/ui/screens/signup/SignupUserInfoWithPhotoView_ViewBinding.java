/*
 * Connects a signup form to fields on its target: a profile photo, name and email fields, a scroll
 * container and a privacy policy text, and clears them again on unbind. The constructor needs the
 * already inflated root view, and unbind is meant to run once, when the target no longer uses
 * those views.
 */
package co.prisator.marcopolo.ui.screens.signup;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class SignupUserInfoWithPhotoView_ViewBinding<T extends SignupUserInfoWithPhotoView> implements Unbinder {
    protected T target;

    public SignupUserInfoWithPhotoView_ViewBinding(T t, View view) {
        this.target = t;
        // Typed lookups also check the found view against the given class, so a layout that swaps
        // a widget type fails here rather than at first use.
        t._profilePic = Utils.findRequiredViewAsType(view, 2131558992, "field '_profilePic'", SimpleDraweeView.class);
        t._editProfilePic = Utils.findRequiredView(view, 2131558993, "field '_editProfilePic'");
        t._scroller = Utils.findRequiredViewAsType(view, 2131558602, "field '_scroller'", ScrollView.class);
        t._firstName = Utils.findRequiredViewAsType(view, 2131558995, "field '_firstName'", TextView.class);
        t._lastName = Utils.findRequiredViewAsType(view, 2131558997, "field '_lastName'", TextView.class);
        t._email = Utils.findRequiredViewAsType(view, 2131558974, "field '_email'", TextView.class);
        t._done = Utils.findRequiredView(view, 2131558975, "field '_done'");
        t._privacyPolicy = Utils.findRequiredViewAsType(view, 2131558967, "field '_privacyPolicy'", TextView.class);
    }

    @Override
    public void unbind() {
        T t = this.target;
        t._profilePic = null;
        t._editProfilePic = null;
        t._scroller = null;
        t._firstName = null;
        t._lastName = null;
        t._email = null;
        t._done = null;
        t._privacyPolicy = null;
        this.target = null;
    }
}
