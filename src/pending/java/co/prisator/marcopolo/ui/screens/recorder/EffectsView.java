/*
 * Shows the recorder's captions, doodles and voice filter toggles, and reports their changes to at
 * most one listener. The constructor inflates the effects layout into this view. It then picks one
 * of two voice filter panes, depending on whether the camera renderer supports video effects, and
 * wires captions and doodles only in the supported case. Clicks go through the handle methods,
 * which assert the main thread, may show a one-time tip and forward to the listener if set. Filter
 * selections arrive from the chosen controls and are passed on unchanged.
 */
package co.prisator.marcopolo.ui.screens.recorder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.hbmx.AudioEffect;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.logging.Analytics;
import co.prisator.marcopolo.ui.widgets.DialogBuilder;
import co.prisator.marcopolo.utils.DevUtils;
import co.prisator.marcopolo.utils.Preferences;
import co.prisator.marcopolo.video.camera.CameraPreviewRenderer;

public class EffectsView extends LinearLayout implements VoiceFilterControls.OnVoiceFiltersListener {
    @BindView(R.id.captionsButton)
    ToggleButton _captionsToggleButton;
    @BindView(R.id.doodlesButton)
    ToggleButton _doodlesToggleButton;
    /**
     * Holds whichever pane's button the constructor made visible, so later code never needs to
     * know which pane is in use.
     */
    final ToggleButton _voiceFilterToggleButton;
    private final VoiceFilterControls _voiceFilterControls;
    private OnEffectsChangedListener _listener;

    public EffectsView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        ButterKnife.a(this,
                ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.effects_view, this, true));
        // Both branches must assign the final controls and toggle fields, because both are used
        // unconditionally right after this if.
        if (CameraPreviewRenderer.isVideoEffectsSupported()) {
            _voiceFilterControls = (VoiceFilterControls) findViewById(R.id.voiceFilterControls);
            findViewById(R.id.jellybeanVoiceFilterPane).setVisibility(View.VISIBLE);
            _voiceFilterToggleButton = (ToggleButton) findViewById(R.id.jellybeanVoiceFilterButton);
            // Captions and doodles are only offered when video effects are supported
            _captionsToggleButton.setVisibility(View.VISIBLE);
            _doodlesToggleButton.setVisibility(View.VISIBLE);
            _captionsToggleButton.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {
                    handleCaptionsButtonClicked(_captionsToggleButton.isChecked());
                }

            });
            _doodlesToggleButton.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {
                    handleDoodlesButtonClicked(_doodlesToggleButton.isChecked());
                }

            });
        } else {
            // Without video effect support, the captions and doodles buttons keep their layout
            // visibility and get no click listeners, though reset still unchecks them.
            _voiceFilterControls = (VoiceFilterControls) findViewById(R.id.gingerbreadVoiceFilterControls);
            findViewById(R.id.gingerbreadVoiceFilterPane).setVisibility(View.VISIBLE);
            _voiceFilterToggleButton = (ToggleButton) findViewById(R.id.gingerbreadVoiceFilterButton);
        }
        // Registering this view with the chosen controls is what routes filter selections into
        // onVoiceFilterChanged.
        _voiceFilterControls.setListener(this);
        _voiceFilterToggleButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                handleVoiceFilterButtonClicked(_voiceFilterToggleButton.isChecked());
            }

        });
    }

    @Override
    public void onVoiceFilterChanged(AudioEffect newEffect) {
        DevUtils.AssertMainThread();
        if (_listener != null) {
            _listener.onVoiceFilterChanged(newEffect);
        }
    }

    public void setListener(OnEffectsChangedListener listener) {
        DevUtils.AssertMainThread();
        _listener = listener;
    }

    /**
     * setChecked does not fire the click listeners, so resetting sends no callbacks to the
     * listener.
     */
    public void reset() {
        DevUtils.AssertMainThread();
        _captionsToggleButton.setChecked(false);
        _doodlesToggleButton.setChecked(false);
        _voiceFilterToggleButton.setChecked(false);
        _voiceFilterControls.reset();
    }

    final void handleCaptionsButtonClicked(boolean checked) {
        DevUtils.AssertMainThread();
        if (_listener != null) {
            _listener.onCaptionsEnabled(checked);
        }
    }

    final void handleDoodlesButtonClicked(boolean checked) {
        DevUtils.AssertMainThread();
        // The tip appears only when doodles are turned on and DOODLE_TIP_SHOWN is not yet set, and
        // setting the flag afterwards makes it appear once. The listener hears both on and off.
        if(checked && !Preferences.getInstance().getBoolean("DOODLE_TIP_SHOWN")) {
            DialogBuilder.showAlert( getContext().getString(R.string.doodle_tip_title),
                                     getContext().getString(R.string.doodle_tip_msg) );
            Preferences.getInstance().setBoolean("DOODLE_TIP_SHOWN", true);
        }
        if (_listener != null) {
            _listener.onDoodlesEnable(checked);
        }
    }

    final void handleVoiceFilterButtonClicked(boolean checked) {
        DevUtils.AssertMainThread();
        // Checking expands the filter controls and unchecking hides them. Analytics records either
        // state, and the tip follows the doodle pattern, with the flag written before the alert.
        _voiceFilterControls.setVisible(checked);
        Analytics.getInstance().voiceFXExpand(checked);
        if( checked && !Preferences.getInstance().getBoolean("VOICE_FX_TIP_SHOWN") ) {
            Preferences.getInstance().setBoolean("VOICE_FX_TIP_SHOWN", true);
            DialogBuilder.showAlert( getContext().getString(R.string.voice_effects_tip_title),
                                     getContext().getString(R.string.voice_effects_tip_msg) );
        }
    }

    public interface OnEffectsChangedListener {
        void onCaptionsEnabled(boolean isChecked);

        void onDoodlesEnable(boolean isChecked);

        void onVoiceFilterChanged(AudioEffect audioEffect);
    }
}
