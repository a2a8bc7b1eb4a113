/*
 * Plays message videos inside a player fragment, either on its own or through an autoplay
 * controller that can hand over a player built in advance. createVideoPlayer picks the player
 * source from the two controller fields that connectAutoplayController sets. preload and play turn
 * a message into a PlaybackIntent and queue it for the base fragment. Background playback is
 * passed on to the controller only when the subscription plan allows background audio.
 */
package co.prisator.marcopolo.ui.screens.conversation;

import android.os.Bundle;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.GLViewIntf;
import co.prisator.hbmx.MessagePlayerIntf;
import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.VideoPlayerCallbackIntf;
import co.prisator.hbmx.VideoPlayerIntf;
import co.prisator.hbmx.mp.AutoplayControllerIntf;
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures;
import co.prisator.marcopolo.models.Message;
import co.prisator.marcopolo.models.Video;
import co.prisator.marcopolo.ui.screens.player.VideoPoloPlayerFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MessagePlayerFragment extends VideoPoloPlayerFragment {
    private static final Logger Log = LoggerFactory.getLogger(MessagePlayerFragment.class);
    @NonNull private final SubscriptionPlanFeatures planFeatures = new SubscriptionPlanFeatures();
    @Nullable private AutoplayControllerIntf _autoplayController;
    @Nullable private VideoPlayerIntf _preconstructedPlayer;

    @NonNull
    public static MessagePlayerFragment newInstance() {
        MessagePlayerFragment f = new MessagePlayerFragment();
        Bundle args = new Bundle();
        // Every instance made through this factory has playback controls turned on.
        args.putBoolean("ARG_CONTROLS_ENABLED", true);
        f.setArguments(args);
        return f;
    }

    @Override
    public VideoPlayerIntf createVideoPlayer(GLViewIntf glView, VideoPlayerCallbackIntf callback) {
        // Checks three sources in order: the preconstructed player, rebound to this view and
        // callback; a new player from the controller; or a standalone MessagePlayerIntf when no
        // controller is connected.
        if (_autoplayController != null) {
            if (_preconstructedPlayer != null) {
                _preconstructedPlayer.setView(glView);
                _preconstructedPlayer.setCallbacks(callback);
                return _preconstructedPlayer;
            } else {
                return _autoplayController.createMessagePlayer(glView, callback);
            }
        } else {
            return MessagePlayerIntf.create(glView, callback);
        }
    }

    public void connectAutoplayController(@NonNull AutoplayControllerIntf controller, @NonNull VideoPlayerIntf preconstructedPlayer) {
        _autoplayController = controller;
        _preconstructedPlayer = preconstructedPlayer;
        // Both fields are set before this call, so any player created from this point takes the
        // controller branches of createVideoPlayer.
        initializeVideoPlayer();
    }

    @MainThread
    @Override
    public void switchToBackgroundPlayback(boolean background) {
        super.switchToBackgroundPlayback(background);
        // The base behaviour always runs. The controller is told only when the plan enables
        // background audio and a controller is connected.
        if (planFeatures.isBackgroundAudioEnabled()) {
            if (_autoplayController != null) {
                _autoplayController.switchToBackgroundPlayback(background);
            }
        }
    }

    @MainThread
    public void preload(@NonNull final Message message, boolean waitForStart) {
        PlatformUtils.AssertMainThread();

        final Video video = message.getVideo();
        PlaybackIntent intent = new PlaybackIntent();
        intent.message = message;
        intent.video = video;
        // waitForStart true selects PreloadAndWait; false selects Wait.
        intent.startMode = waitForStart ? PlaybackStartMode.PreloadAndWait : PlaybackStartMode.Wait;
        queuePlaybackIntent(intent);
    }

    @MainThread
    public void play(@Nullable final Message message) {
        PlatformUtils.AssertMainThread();

        if (message == null) {
            // A null message is logged together with a Throwable so the log carries a stack trace,
            // and nothing is queued.
            Log.error("Playback for null message", new Throwable("null message"));
            return;
        }

        // Compares by identity. If the same message object is already playing, it is resumed in
        // place, through the preconstructed player when there is one; any other message queues a
        // new Play intent.
        if (message == this.message.get() && _playing) {
            if (_preconstructedPlayer != null) {
                _preconstructedPlayer.play();
            } else {
                resume();
            }
        } else {
            PlaybackIntent intent = new PlaybackIntent();
            intent.message = message;
            intent.video = message.getVideo();
            intent.startMode = PlaybackStartMode.Play;
            queuePlaybackIntent(intent);
        }
    }
}
