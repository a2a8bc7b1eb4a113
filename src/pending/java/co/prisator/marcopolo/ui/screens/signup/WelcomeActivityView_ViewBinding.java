/*
 * Finds the button and title in the source view and assigns them to the target's fields, failing
 * when either view is missing or has the wrong type; unbind clears those fields and the held
 * target.
 */
package co.prisator.marcopolo.ui.screens.signup;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;

public class WelcomeActivityView_ViewBinding implements Unbinder {
    public WelcomeActivityView target;

    @UiThread
    public WelcomeActivityView_ViewBinding(WelcomeActivityView target, View source) {
        this.target = target;

        target.getStartedButton = Utils.findRequiredViewAsType(source, R.id.getStartedButton, "field 'getStartedButton'", Button.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WelcomeActivityView target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clears the reference before the fields, so a repeated call reaches the check above.
        this.target = null;

        target.getStartedButton = null;
        target.title = null;
    }
}
