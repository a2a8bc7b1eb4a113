/*
 * Binds the background image, the blur view and the foreground image of a photo recorder view from
 * the source view into the target's fields, and unbind nulls them again. Every lookup is required
 * and type-checked. The string passed with each lookup names the field in the error raised when a
 * view is missing.
 */
package co.prisator.marcopolo.ui.screens.recorder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.BlurringView;

public class PhotoPoloRecorderView_ViewBinding implements Unbinder {
    public PhotoPoloRecorderView target;

    public PhotoPoloRecorderView_ViewBinding(PhotoPoloRecorderView target, View source) {
        this.target = target;

        target.bgImage = Utils.findRequiredViewAsType(source, R.id.bg_image, "field 'bgImage'", ImageView.class);
        target.bgBlur = Utils.findRequiredViewAsType(source, R.id.bg_blur, "field 'bgBlur'", BlurringView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.foreground_image, "field 'image'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoPoloRecorderView target = this.target;
        // Nulling target first makes a repeated unbind fail fast instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bgImage = null;
        target.bgBlur = null;
        target.image = null;
    }
}
