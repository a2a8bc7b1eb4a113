/*
 * Sets the reload cell's button and layout fields from the inflated view by id. Butter Knife's
 * required lookups throw as soon as any view is missing or has the wrong type.
 */
package co.prisator.marcopolo.ui.screens.home;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import co.prisator.marcopolo.R;

public class StackedInviteReloadCell_ViewBinding implements Unbinder {
    public StackedInviteReloadCell_ViewBinding(StackedInviteReloadCell target, View source) {
        target.notNowButton = Utils.findRequiredViewAsType(source, R.id.stacked_reload_not_now_button, "field 'notNowButton'", Button.class);
        target.sureButton = Utils.findRequiredViewAsType(source, R.id.stacked_reload_not_sure_button, "field 'sureButton'", Button.class);
        // This lookup still fails when the stacked_reload_cell_top view is missing or is not a
        // RelativeLayout.
        RelativeLayout topLayout = Utils.findRequiredViewAsType(source, R.id.stacked_reload_cell_top, "field 'topLayout'", RelativeLayout.class);
        target.buttonsLayout = Utils.findRequiredViewAsType(source, R.id.stacked_reload_cell_buttons, "field 'buttonsLayout'", LinearLayout.class);
        target.buttonsLayoutInternational = Utils.findRequiredViewAsType(source, R.id.stacked_reload_cell_buttons_international, "field 'buttonsLayoutInternational'", LinearLayout.class);
    }

    /**
     * Nothing is cleared here, so the cell keeps its button and layout references after unbind.
     */
    @Override
    public void unbind() {
    }
}
