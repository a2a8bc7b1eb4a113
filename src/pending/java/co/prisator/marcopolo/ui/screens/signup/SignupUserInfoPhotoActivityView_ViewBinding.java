/*
 * Binds the views of a signup photo screen to fields on its target: the constructor finds each
 * child of the inflated root by resource id and stores it, and unbind clears those fields again.
 */
package co.prisator.marcopolo.ui.screens.signup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class SignupUserInfoPhotoActivityView_ViewBinding<T extends SignupUserInfoPhotoActivityView> implements Unbinder {
    protected T target;

    public SignupUserInfoPhotoActivityView_ViewBinding(T t, View view) {
        this.target = t;
        // Each lookup throws, naming the quoted field, if the id is absent from the root, so a
        // missing view fails binding at once instead of leaving a null field.
        t.cancel = Utils.findRequiredView(view, 2131558977, "field 'cancel'");
        t.profilePic = Utils.findRequiredViewAsType(view, 2131558981, "field 'profilePic'", SimpleDraweeView.class);
        t.editProfilePic = Utils.findRequiredView(view, 2131558982, "field 'editProfilePic'");
        t.done = Utils.findRequiredView(view, 2131558988, "field 'done'");
        t.fromGallery = Utils.findRequiredView(view, 2131558984, "field 'fromGallery'");
        t.takePhoto = Utils.findRequiredView(view, 2131558985, "field 'takePhoto'");
        t.rainbow = Utils.findRequiredView(view, 2131558989, "field 'rainbow'");
        t.countdown = Utils.findRequiredViewAsType(view, 2131558986, "field 'countdown'", TextView.class);
        t.shutter = Utils.findRequiredView(view, 2131558983, "field 'shutter'");
        t.swipeMsg = Utils.findRequiredView(view, 2131558987, "field 'swipeMsg'");
    }

    /**
     * Call only once: target is read without a check and is set to null at the end.
     */
    public void unbind() {
        T t = this.target;
        t.cancel = null;
        t.profilePic = null;
        t.editProfilePic = null;
        t.done = null;
        t.fromGallery = null;
        t.takePhoto = null;
        t.rainbow = null;
        t.countdown = null;
        t.shutter = null;
        t.swipeMsg = null;
        this.target = null;
    }
}
