package co.prisator.marcopolo.ui.screens.home;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import c.a.c_2;

import co.prisator.marcopolo.R;

public class StackedInviteReloadCell_ViewBinding implements Unbinder {
    /**
     * Both button rows are bound so the cell can show one or the other by locale.
     */
    public StackedInviteReloadCell_ViewBinding(StackedInviteReloadCell target, View source) {
        target.notNowButton = c_2.b(source, R.id.stacked_reload_not_now_button, "field 'notNowButton'", Button.class);
        target.sureButton = c_2.b(source, R.id.stacked_reload_not_sure_button, "field 'sureButton'", Button.class);
        RelativeLayout topLayout = c_2.b(source, R.id.stacked_reload_cell_top, "field 'topLayout'", RelativeLayout.class);
        target.buttonsLayout = c_2.b(source, R.id.stacked_reload_cell_buttons, "field 'buttonsLayout'", LinearLayout.class);
        target.buttonsLayoutInternational = c_2.b(source, R.id.stacked_reload_cell_buttons_international, "field 'buttonsLayoutInternational'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
