package co.prisator.marcopolo.ui.screens.signup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.c_2;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds the photo step's views onto the target's fields. It implements Unbinder and keeps only the
 * target it filled.
 */
public class SignupUserInfoPhotoActivityView_ViewBinding<T extends SignupUserInfoPhotoActivityView> implements Unbinder {
    protected T target;

    public SignupUserInfoPhotoActivityView_ViewBinding(T t, View view) {
        this.target = t;
        t.cancel = c_2.a(view, 2131558977, "field 'cancel'");
        // Only profilePic and countdown pass a view class, matching their declared types. The
        // other fields are assigned without one.
        t.profilePic = c_2.a(view, 2131558981, "field 'profilePic'", SimpleDraweeView.class);
        t.editProfilePic = c_2.a(view, 2131558982, "field 'editProfilePic'");
        t.done = c_2.a(view, 2131558988, "field 'done'");
        t.fromGallery = c_2.a(view, 2131558984, "field 'fromGallery'");
        t.takePhoto = c_2.a(view, 2131558985, "field 'takePhoto'");
        t.rainbow = c_2.a(view, 2131558989, "field 'rainbow'");
        t.countdown = c_2.a(view, 2131558986, "field 'countdown'", TextView.class);
        t.shutter = c_2.a(view, 2131558983, "field 'shutter'");
        t.swipeMsg = c_2.a(view, 2131558987, "field 'swipeMsg'");
    }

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
