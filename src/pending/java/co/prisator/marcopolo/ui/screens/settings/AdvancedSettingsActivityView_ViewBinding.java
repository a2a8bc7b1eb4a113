/*
 * Binds the options RecyclerView from the source view into the settings view's optionsList field.
 * unbind clears it again. The lookup is required and type-checked, so a missing id or a
 * non-RecyclerView throws.
 */
package co.prisator.marcopolo.ui.screens.settings;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;

public class AdvancedSettingsActivityView_ViewBinding implements Unbinder {
    public AdvancedSettingsActivityView target;

    public AdvancedSettingsActivityView_ViewBinding(AdvancedSettingsActivityView target, View source) {
        this.target = target;

        target.optionsList = Utils.findRequiredViewAsType(source, R.id.options_list, "field 'optionsList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdvancedSettingsActivityView target = this.target;
        // A second unbind throws, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.optionsList = null;
    }
}
