/*
 * Binds the two toggle fields of an EffectsButtonsView to the views with ids captions and doodles
 * inside source, and clears them again on unbind.
 */
package co.prisator.marcopolo.ui.screens.recorder;

import android.view.View;
import android.widget.ToggleButton;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import co.prisator.marcopolo.R;

public class EffectsButtonsView_ViewBinding implements Unbinder {
    private final EffectsButtonsView target;

    public EffectsButtonsView_ViewBinding(final EffectsButtonsView target, final View source) {
        this.target = target;
        // The description string names the field in the error raised when the required view is
        // missing or has another type.
        target.captionsToggleButton = Utils.findRequiredViewAsType(source, R.id.captions, "field 'captionsToggleButton'", ToggleButton.class);
        target.doodlesToggleButton = Utils.findRequiredViewAsType(source, R.id.doodles, "field 'doodlesToggleButton'", ToggleButton.class);
    }

    @Override
    public void unbind() {
        target.captionsToggleButton = null;
        target.doodlesToggleButton = null;
    }
}
