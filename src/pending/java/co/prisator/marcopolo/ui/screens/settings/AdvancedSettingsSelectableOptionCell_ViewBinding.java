/*
 * Binds the name text, subtitle text and toggle switch of a settings cell from the source view
 * into the cell's fields, and unbind nulls them. Each lookup is required and type-checked. A
 * layout lacking one of these ids, or holding the wrong view type under it, fails at binding time.
 */
package co.prisator.marcopolo.ui.screens.settings;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;

public class AdvancedSettingsSelectableOptionCell_ViewBinding implements Unbinder {
    public AdvancedSettingsSelectableOptionCell target;

    public AdvancedSettingsSelectableOptionCell_ViewBinding(AdvancedSettingsSelectableOptionCell target, View source) {
        this.target = target;

        target.nameView = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'nameView'", TextView.class);
        target.subtitleView = Utils.findRequiredViewAsType(source, R.id.subtitle_view, "field 'subtitleView'", TextView.class);
        target.toggleSwitch = Utils.findRequiredViewAsType(source, R.id.toggle, "field 'toggleSwitch'", Switch.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdvancedSettingsSelectableOptionCell target = this.target;
        // Clearing target first means only the first unbind clears the fields, and any later call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameView = null;
        target.subtitleView = null;
        target.toggleSwitch = null;
    }
}
