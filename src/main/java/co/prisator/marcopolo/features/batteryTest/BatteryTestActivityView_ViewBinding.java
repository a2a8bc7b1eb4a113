/*
 * ButterKnife binding for BatteryTestActivityView: the constructor looks up each annotated view in
 * source and assigns it to the target, and unbind clears those fields again.
 */
package co.prisator.marcopolo.features.batteryTest;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.recorder.RecorderPlayerView;

public class BatteryTestActivityView_ViewBinding implements Unbinder {

    public BatteryTestActivityView target;

    public BatteryTestActivityView_ViewBinding(BatteryTestActivityView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if an id is missing or has the wrong
        // view type, so the layout must contain all five views.
        target.configView = Utils.findRequiredViewAsType(source, R.id.config_view, "field 'configView'", LinearLayout.class);
        target.resultsView = Utils.findRequiredViewAsType(source, R.id.results_view, "field 'resultsView'", LinearLayout.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        target.runButton = Utils.findRequiredViewAsType(source, R.id.runButton, "field 'runButton'", Button.class);
        target.recorderPlayerView = Utils.findRequiredViewAsType(source, R.id.playerPlayView, "field 'recorderPlayerView'", RecorderPlayerView.class);
    }

    @Override
    public void unbind() {
        BatteryTestActivityView target = this.target;
        // A second unbind throws, because target is cleared before the fields are reset.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields drops the target's references to the views.
        target.configView = null;
        target.resultsView = null;
        target.textView = null;
        target.runButton = null;
        target.recorderPlayerView = null;
    }
}
