/*
 * Looks up ten required child views of the recorder layout by id and assigns them to the
 * fragment's fields. Unlike the other bindings here, it stores no reference to the target. unbind
 * therefore does nothing, and the fragment's fields keep their views until they are reassigned.
 */
package co.prisator.marcopolo.ui.screens.recorder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.player.SimplePlayerView;
import co.prisator.marcopolo.ui.widgets.CircleProgressFrameLayout;
import co.prisator.marcopolo.ui.widgets.ToastView;
import co.prisator.marcopolo.ui.widgets.recorder.AudioOnlyOverlayView;

public class RecorderFragment_ViewBinding implements Unbinder {
    /**
     * The views are looked up one after another. If any lookup throws, the fields assigned before
     * it stay set and the rest stay untouched. The string passed with each lookup only labels the
     * error message.
     */
    public RecorderFragment_ViewBinding(RecorderFragment target, View source) {
        target.effectsOverlayView = Utils.findRequiredViewAsType(source, R.id.effects_overlay, "field 'effectsOverlayView'", EffectsOverlayView.class);
        target.voiceEffectToastView = Utils.findRequiredViewAsType(source, R.id.voice_effect_toast, "field 'voiceEffectToastView'", ToastView.class);
        // flipCameraScrim is fetched as a plain View, so no type is checked for it. The same holds
        // when its field type allows any view.
        target.flipCameraScrim = Utils.findRequiredView(source, R.id.flip_camera_scrim, "field 'flipCameraScrim'");
        target.flipCameraScrimImage = Utils.findRequiredViewAsType(source, R.id.flip_camera_scrim_image, "field 'flipCameraScrimImage'", ImageView.class);
        target.tmiRecorderView = Utils.findRequiredViewAsType(source, R.id.tmi_recorder_view, "field 'tmiRecorderView'", TMIRecorderView.class);
        target.videoReactionPlayerContainer = Utils.findRequiredViewAsType(source, R.id.video_reaction_player_container, "field 'videoReactionPlayerContainer'", CircleProgressFrameLayout.class);
        target.videoReactionPlayer = Utils.findRequiredViewAsType(source, R.id.video_reaction_player, "field 'videoReactionPlayer'", SimplePlayerView.class);
        target.hintOverlay = Utils.findRequiredViewAsType(source, R.id.hint_overlay, "field 'hintOverlay'", RecorderHintOverlayView.class);
        target.audioOnlyOverlayView = Utils.findRequiredViewAsType(source, R.id.audio_only_overlay, "field 'audioOnlyOverlayView'", AudioOnlyOverlayView.class);
        target.hdVideoSavedToast = Utils.findRequiredViewAsType(source, R.id.hd_video_saved_toast, "field 'hdVideoSavedToast'", ToastView.class);
    }

    // No target is kept, so there is nothing to clear.
    @Override
    @CallSuper
    public void unbind() {
    }
}
