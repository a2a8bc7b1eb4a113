/*
 * Builds the recorder's effects toolbar from the effects_view layout and sends its toggles to the
 * RecorderFragment set as listener. The caption and doodle toggles are shown and wired only when
 * CameraPreviewRenderer reports video effects support, and they drive the fragment's
 * effectsOverlayView directly. The voice filter toggle shows or hides a VoiceFilterControls panel.
 * This view registers itself as that panel's listener, so filter choices reach the fragment
 * through onVoiceFilterChanged. Every handler asserts it runs on the main thread, and two one-time
 * tips are gated by flags in PlatformKeyValueStore.
 */
package co.prisator.marcopolo.ui.screens.recorder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.prisator.hbmx.AudioEffect;
import co.prisator.hbmx.PlatformKeyValueStore;
import co.prisator.hbmx.PlatformUtils;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.DialogBuilder;
import co.prisator.marcopolo.video.camera.CameraPreviewRenderer;

public class EffectsButtonsView extends LinearLayout implements VoiceFilterControls.OnVoiceFiltersListener {
    /**
     * Declares no methods; every call back into the listener casts it to RecorderFragment, so
     * setListener must be given a RecorderFragment.
     */
    public interface OnEffectsChangedListener {
    }

    @BindView(R.id.captions)
    public ToggleButton captionsToggleButton;
    @BindView(R.id.doodles)
    public ToggleButton doodlesToggleButton;

    public OnEffectsChangedListener _listener;

    public final VoiceFilterControls _voiceFilterControls;
    public final ToggleButton _voiceFilterToggleButton;

    public EffectsButtonsView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor nothing is inflated or looked up, so both final voice filter fields
        // are set to null to satisfy definite assignment.
        if (isInEditMode()) {
            _voiceFilterControls = null;
            _voiceFilterToggleButton = null;
            return;
        }
        final LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true makes this LinearLayout the parent of the layout's
        // views, which must exist before the findViewById lookups below.
        ButterKnife.a(this, inflater.inflate(R.layout.effects_view, this, true));
        // Without video effects support, the caption and doodle toggles keep the visibility the
        // layout gives them and get no click handlers.
        if (CameraPreviewRenderer.isVideoEffectsSupported()) {
            captionsToggleButton.setVisibility(VISIBLE);
            captionsToggleButton.setOnClickListener(v -> {
                // isChecked already reflects the click, so checked is the new state: true shows
                // the caption text view and false clears it.
                final boolean checked = captionsToggleButton.isChecked();
                PlatformUtils.AssertMainThread();
                if (_listener != null) {
                    final RecorderFragment listener = (RecorderFragment)_listener;
                    if (checked) {
                        listener.effectsOverlayView.showCaptionTextView();
                    } else {
                        listener.effectsOverlayView.clearCaptionTextView();
                    }
                }
            });
            doodlesToggleButton.setVisibility(VISIBLE);
            doodlesToggleButton.setOnClickListener(v -> {
                final boolean checked = doodlesToggleButton.isChecked();
                PlatformUtils.AssertMainThread();
                // The doodle tip appears only the first time doodles are turned on; the flag is
                // saved after the alert, so later toggles skip it.
                if (checked && !PlatformKeyValueStore.getInstance().getBoolean("DOODLE_TIP_SHOWN")) {
                    DialogBuilder.showAlert(
                            getContext().getString(R.string.effects_view_doodle_tip_title),
                            getContext().getString(R.string.effects_view_doodle_tip_msg)
                    );
                    PlatformKeyValueStore.getInstance().setBoolean("DOODLE_TIP_SHOWN", true);
                }
                if (_listener != null) {
                    final RecorderFragment listener = (RecorderFragment)_listener;
                    listener.effectsOverlayView.setDoodleEnabled(checked);
                }
            });
        }
        _voiceFilterControls = this.findViewById(R.id.voice_filter_controls);
        _voiceFilterToggleButton = this.findViewById(R.id.voice_filter_toggle_button);
        final View voiceFilterLayerContainer = this.findViewById(R.id.voice_filter_button_container);
        // The voice filter container is made visible whether or not video effects are supported.
        voiceFilterLayerContainer.setVisibility(VISIBLE);
        // Registering this view as listener routes every filter selection through
        // onVoiceFilterChanged below.
        _voiceFilterControls.setListener(this);
        _voiceFilterToggleButton.setOnClickListener(v -> {
            final boolean visible = _voiceFilterToggleButton.isChecked();
            PlatformUtils.AssertMainThread();
            // setVisible also clears the selected filter, so each toggle of the panel, on or off,
            // reports AudioEffect.NONE to the listener.
            _voiceFilterControls.setVisible(visible);
            // Show the voice filter tip only once
            if (visible && !PlatformKeyValueStore.getInstance().getBoolean("VOICE_FX_TIP_SHOWN")) {
                PlatformKeyValueStore.getInstance().setBoolean("VOICE_FX_TIP_SHOWN", true);
                DialogBuilder.showAlert(
                        getContext().getString(R.string.effects_view_voice_fx_tip_title),
                        getContext().getString(R.string.effects_view_voice_fx_tip_msg)
                );
            }
        });
    }

    public void setListener(final OnEffectsChangedListener listener) {
        PlatformUtils.AssertMainThread();
        _listener = listener;
    }

    /**
     * Unchecks all three toggles without firing their click handlers, then hides the voice panel
     * and clears its filter, which reports NONE through onVoiceFilterChanged.
     */
    public void reset() {
        PlatformUtils.AssertMainThread();
        captionsToggleButton.setChecked(false);
        doodlesToggleButton.setChecked(false);
        _voiceFilterToggleButton.setChecked(false);
        _voiceFilterControls.reset();
    }

    @Override
    public void onVoiceFilterChanged(final AudioEffect voiceProfile) {
        PlatformUtils.AssertMainThread();
        if (_listener != null) {
            ((RecorderFragment)_listener).onVoiceFilterChanged(voiceProfile);
        }
    }
}
