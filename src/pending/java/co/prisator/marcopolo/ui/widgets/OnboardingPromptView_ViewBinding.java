/*
 * Connects an OnboardingPromptView to the child views of source. The constructor looks up each
 * view by id and stores it in a field of the target, and unbind() clears those fields later.
 * findRequiredView and findRequiredViewAsType fail when an id is missing or has the wrong type, so
 * the layout must contain every id listed. unbind() may run only once.
 */
package co.prisator.marcopolo.ui.widgets;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;

public class OnboardingPromptView_ViewBinding implements Unbinder {
    public OnboardingPromptView target;

    @UiThread
    public OnboardingPromptView_ViewBinding(OnboardingPromptView target, View source) {
        this.target = target;
        // The string argument names the field in the error raised when this view is absent.
        target._arrowTopCenter = Utils.findRequiredView(source, R.id.prompt_tail_top_center, "field '_arrowTopCenter'");
        target._arrowBottomCenter = Utils.findRequiredView(source, R.id.prompt_tail_bottom_center, "field '_arrowBottomCenter'");
        target._arrowRightCenter = Utils.findRequiredView(source, R.id.prompt_tail_right_center, "field '_arrowRightCenter'");
        target._bodyView = Utils.findRequiredViewAsType(source, R.id.onboarding_prompt_body_text, "field '_bodyView'", TextView.class);
        target._titleView = Utils.findRequiredViewAsType(source, R.id.onboarding_prompt_title_text, "field '_titleView'", TextView.class);
        target._closeView = Utils.findRequiredView(source, R.id.onboarding_prompt_close_button, "field '_closeView'");
        target._content = Utils.findRequiredViewAsType(source, R.id.prompt_content, "field '_content'", FrameLayout.class);
        target._container = Utils.findRequiredViewAsType(source, R.id.prompt_container, "field '_container'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared first, so a second unbind() hits the null check and throws instead of
        // clearing the fields again.
        OnboardingPromptView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target._arrowTopCenter = null;
        target._arrowBottomCenter = null;
        target._arrowRightCenter = null;
        target._bodyView = null;
        target._titleView = null;
        target._closeView = null;
        target._content = null;
        target._container = null;
    }
}
