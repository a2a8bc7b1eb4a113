/*
 * Looks up three child views of an effects overlay by resource id in the source view and stores
 * them in the target's fields. unbind sets those fields back to null. Each lookup is required, so
 * a missing id or a view of the wrong type throws while binding.
 */
package co.prisator.marcopolo.ui.screens.recorder;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;

public class EffectsOverlayView_ViewBinding implements Unbinder {
    public EffectsOverlayView target;

    public EffectsOverlayView_ViewBinding(EffectsOverlayView target, View source) {
        this.target = target;

        target.doodleView = Utils.findRequiredViewAsType(source, R.id.doodle, "field 'doodleView'", DoodleView.class);
        target.captionTextView = Utils.findRequiredViewAsType(source, R.id.caption, "field 'captionTextView'", CaptionTextView.class);
        target.photoPoloView = Utils.findRequiredViewAsType(source, R.id.photo_polo, "field 'photoPoloView'", PhotoPoloRecorderView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EffectsOverlayView target = this.target;
        // target is cleared before the fields, so only the first unbind takes effect and any later
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.doodleView = null;
        target.captionTextView = null;
        target.photoPoloView = null;
    }
}
