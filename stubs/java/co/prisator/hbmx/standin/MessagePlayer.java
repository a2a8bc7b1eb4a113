/*
 * Stand-in: the native core's message player (the VideoPlayerIntf that AutoplayControllerIntf.createMessagePlayer /
 * createDetachedMessagePlayer, MessagePlayerIntf.create and FrameStreamPlayerIntf.create make). No video is decoded
 * or drawn (a renderer is not rebuilt): it keeps a clock for the message or video that it is given, as long as the
 * duration that the message's video or the VideoAttributes carry, and reports to the callbacks that the app hands it
 * as the core does. play() reports playerReadyToDisplay (once for what it was given) and playerPlayStateChanged
 * (PLAYING), then moves the position on the main thread at the progress interval (playerDidUpdatePosition); at the
 * end it reports playerWillFinish, playerPlayStateChanged (STOPPED), then playerDidFinish (no error, the end position,
 * played to the end). pause reports PAUSED; stop reports STOPPED and playerDidFinish where it stops; skipToEnd ends as
 * the end does, not played to the end; setPosition moves the clock; fastForward makes the clock move, from where it
 * is, at the speed that it names (1x when DISABLED). A player of the autoplay controller tells it what it plays and
 * when that ends, so that the controller goes on with its sequence.
 */
package co.prisator.hbmx.standin;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import co.prisator.hbmx.GLViewIntf;
import co.prisator.hbmx.HardwareVideoDecodeStatus;
import co.prisator.hbmx.Status;
import co.prisator.hbmx.VideoPlaybackState;
import co.prisator.hbmx.VideoPlayerCallbackIntf;
import co.prisator.hbmx.VideoPlayerFastForwardType;
import co.prisator.hbmx.VideoPlayerIntf;
import co.prisator.hbmx.VideoPlayerProgressIntf;
import co.prisator.hbmx.mp.MessageIntf;
import co.prisator.hbmx.mp.VideoAttributes;

import java.lang.reflect.Proxy;
import java.time.Duration;

final class MessagePlayer extends VideoPlayerIntf {
    private static final VideoPlayerCallbackIntf NO_CALLBACKS = (VideoPlayerCallbackIntf) Proxy.newProxyInstance(
            VideoPlayerCallbackIntf.class.getClassLoader(), new Class<?>[]{VideoPlayerCallbackIntf.class}, (p, m, a) -> null);
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    /** The autoplay controller that made this player, or null for a player of its own. */
    private final AutoplayController owner;
    private VideoPlayerCallbackIntf callbacks;
    private MessageIntf message;
    private Duration duration = Duration.ZERO;
    /** The position when the clock last stood still or started. */
    private Duration position = Duration.ZERO;
    private long startedAt;
    /** How fast the clock moves: the speed that fastForward was last handed. */
    private double rate = 1;
    private Duration interval = Duration.ofMillis(100);
    private VideoPlaybackState state = VideoPlaybackState.STOPPED;
    /** Something is given and has not finished yet; whether it has reported that it is ready to display. */
    private boolean loaded;
    private boolean shown;
    private boolean muted;

    MessagePlayer(AutoplayController owner, VideoPlayerCallbackIntf callbacks) {
        this.owner = owner;
        this.callbacks = callbacks;
    }

    @Override
    public void setView(GLViewIntf value) {
    }

    @Override
    public void setCallbacks(VideoPlayerCallbackIntf callbackIntf) {
        callbacks = callbackIntf;
    }

    @Override
    public VideoPlayerCallbackIntf getCallbacks() {
        return callbacks;
    }

    @Override
    public void setProgressIntf(VideoPlayerProgressIntf progressIntf) {
    }

    @Override
    public void setTransmission(MessageIntf message) {
        load(message, message == null ? 0 : message.getAttributes().getDuration());
    }

    @Override
    public void setVideo(VideoAttributes videoMessage) {
        load(null, videoMessage.getDuration());
    }

    private void load(MessageIntf message, float seconds) {
        main.removeCallbacks(tick);
        this.message = message;
        duration = Duration.ofMillis((long) (seconds * 1000));
        position = Duration.ZERO;
        state = VideoPlaybackState.STOPPED;
        loaded = true;
        shown = false;
    }

    @Override
    public void preload(boolean animate) {
    }

    @Override
    public void play() {
        if (!loaded || state == VideoPlaybackState.PLAYING) {
            return;
        }
        if (owner != null) {
            owner.playing(message);
        }
        if (!shown) {
            shown = true;
            report().playerReadyToDisplay();
        }
        state = VideoPlaybackState.PLAYING;
        startedAt = SystemClock.uptimeMillis();
        report().playerPlayStateChanged(state);
        main.postDelayed(tick, interval.toMillis());
    }

    private void tick() {
        Duration now = getPosition();
        if (now.compareTo(duration) >= 0) {
            finish(true);
            return;
        }
        report().playerDidUpdatePosition(now);
        main.postDelayed(tick, interval.toMillis());
    }

    /** The end: as the clock reaches the duration, or skipped to. */
    private void finish(boolean playedToEnd) {
        main.removeCallbacks(tick);
        position = duration;
        state = VideoPlaybackState.STOPPED;
        loaded = false;
        report().playerWillFinish();
        report().playerPlayStateChanged(state);
        report().playerDidFinish(null, duration, playedToEnd, false, HardwareVideoDecodeStatus.NOT_SET);
        if (owner != null) {
            owner.ended(message);
        }
    }

    @Override
    public void pause() {
        if (state != VideoPlaybackState.PLAYING) {
            return;
        }
        position = getPosition();
        main.removeCallbacks(tick);
        state = VideoPlaybackState.PAUSED;
        report().playerPlayStateChanged(state);
    }

    @Override
    public void stop() {
        if (!loaded) {
            return;
        }
        position = getPosition();
        main.removeCallbacks(tick);
        state = VideoPlaybackState.STOPPED;
        loaded = false;
        report().playerPlayStateChanged(state);
        report().playerDidFinish(null, position, false, false, HardwareVideoDecodeStatus.NOT_SET);
    }

    @Override
    public void skipToEnd(boolean animate) {
        if (loaded) {
            finish(false);
        }
    }

    @Override
    public void mute(boolean mute) {
        muted = mute;
    }

    @Override
    public void clearRenderer() {
    }

    @Override
    public void switchToBackgroundPlayback(boolean isMusicPlaying) {
    }

    @Override
    public void setProgressUpdateInterval(Duration duration) {
        if (!duration.isZero() && !duration.isNegative()) {
            interval = duration;
        }
    }

    @Override
    public Duration getDuration() {
        return duration;
    }

    @Override
    public Duration getPosition() {
        if (state != VideoPlaybackState.PLAYING) {
            return position;
        }
        Duration now = position.plusMillis((long) ((SystemClock.uptimeMillis() - startedAt) * rate));
        return now.compareTo(duration) > 0 ? duration : now;
    }

    @Override
    public void setPosition(Duration value) {
        Duration to = value.isNegative() ? Duration.ZERO : value.compareTo(duration) > 0 ? duration : value;
        position = to;
        startedAt = SystemClock.uptimeMillis();
        report().playerDidUpdatePosition(to);
    }

    @Override
    public boolean getIsMuted() {
        return muted;
    }

    @Override
    public void setBehavior(boolean useAudioTrack, boolean playCaptions) {
    }

    @Override
    public void fastForward(VideoPlayerFastForwardType forwardType) {
        position = getPosition();
        startedAt = SystemClock.uptimeMillis();
        switch (forwardType) {
            case FAST_FORWARD_NEW_X0_75 -> rate = 0.75;
            case FAST_FORWARD_NEW_X1_5 -> rate = 1.5;
            case FAST_FORWARD_OLD_X2, FAST_FORWARD_NEW_X2 -> rate = 2;
            case FAST_FORWARD_NEW_X2_5 -> rate = 2.5;
            case FAST_FORWARD_NEW_X3 -> rate = 3;
            case FAST_FORWARD_NEW_X5 -> rate = 5;
            case FAST_FORWARD_NEW_X10 -> rate = 10;
            default -> rate = 1;
        }
    }

    @Override
    public void cancelWithError(Status status) {
    }

    /** The app's callbacks, or none: a player may be given its callbacks later (setCallbacks). */
    private VideoPlayerCallbackIntf report() {
        return callbacks != null ? callbacks : NO_CALLBACKS;
    }
}
