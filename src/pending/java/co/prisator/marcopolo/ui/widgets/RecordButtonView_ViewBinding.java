/*
 * Fills the RecordButtonView's layout, start, stop and plus-button fields from views found by id
 * under source, and unbind() releases them again. Each lookup is required, so a missing id or a
 * view of the wrong class makes the constructor throw. The last field expects a
 * MarcoPoloPlusButton, and the binding keeps target only until unbind().
 */
package co.prisator.marcopolo.ui.widgets;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton;

public class RecordButtonView_ViewBinding implements Unbinder {
    public RecordButtonView target;

    @UiThread
    public RecordButtonView_ViewBinding(RecordButtonView target, View source) {
        this.target = target;
        // Typed lookups cast the found view to the given class, so the element at each id must be
        // of that class.
        target.recordButtonLayout = Utils.findRequiredViewAsType(source, R.id.record_button_layout, "field 'recordButtonLayout'", ConstraintLayout.class);
        target.extendedRecordButtonLayout = Utils.findRequiredViewAsType(source, R.id.extended_record_button_layout, "field 'extendedRecordButtonLayout'", ConstraintLayout.class);
        target.startView = Utils.findRequiredView(source, R.id.record_button_start_view, "field 'startView'");
        target.stopView = Utils.findRequiredView(source, R.id.record_button_stop_view, "field 'stopView'");
        target.extendedStartButton = Utils.findRequiredViewAsType(source, R.id.extended_start_view, "field 'extendedStartButton'", ImageButton.class);
        target.extendedStopButton = Utils.findRequiredViewAsType(source, R.id.extended_stop_view, "field 'extendedStopButton'", ImageButton.class);
        target.tryPlusButton = Utils.findRequiredViewAsType(source, R.id.try_plus_record_button, "field 'tryPlusButton'", MarcoPoloPlusButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is copied to a local, so the fields can still be cleared after this.target is
        // reset. A repeat call finds null and throws IllegalStateException.
        RecordButtonView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recordButtonLayout = null;
        target.extendedRecordButtonLayout = null;
        target.startView = null;
        target.stopView = null;
        target.extendedStartButton = null;
        target.extendedStopButton = null;
        target.tryPlusButton = null;
    }
}
