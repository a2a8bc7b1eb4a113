/*
 * Plays 16-bit PCM audio pulled from an AudioFrameProvider through an Android AudioTrack, and
 * picks which output device that track uses. setPlaybackFrameProvider builds and starts the track,
 * then starts a dedicated thread that keeps asking the provider for frames. The provider's
 * callback copies samples into a shared buffer, applies gain when AGC is off, and writes them to
 * the track until stopPlayback sets the completion flag and joins the thread. Device-list
 * callbacks, the SCO broadcast receiver, the track's routing listener and the public setters all
 * lead into applyOutputRoute. It ranks the available routes, sets the track's preferred device,
 * and posts an AudioRouteChangeEvent when the device type changes. Muting and system volume
 * changes go through refreshVolumeControl, and setEnableBluetoothHfp has to run before configure
 * for the SCO receiver to be registered.
 */
package co.prisator.hbmx;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.media.AudioAttributes;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRouting;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Method;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.flow.StateFlow;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PlatformAudioOutput implements AudioOutputIntf, HbmxAudioManager {
    private static final Logger Log = LoggerFactory.getLogger(PlatformAudioOutput.class);

    /**
     * The track's buffer is this many times AudioTrack's minimum buffer size for the chosen rate
     * and channel mask.
     */
    private final static int FRAMES_TO_BUFFER = 2;
    /**
     * Samples per channel requested from the provider on each pass of the play loop; also sizes
     * _playBuffer.
     */
    private final static int FRAME_SAMPLE_COUNT = 1024;
    /**
     * Key under which the preferred device ID is stored in PlatformKeyValueStore;
     * NO_AUDIO_DEVICE_ID stored there means no preference.
     */
    private final static String PREFERRED_AUDIO_DEVICE_ID = "PREFERRED_AUDIO_DEVICE_ID";
    private final static int NO_AUDIO_DEVICE_ID = -1;

    /**
     * Why applyOutputRoute ran, carried in AudioRouteChangeEvent; NONE is reported for the first
     * route chosen after playback starts.
     */
    public enum RouteChangeReason {
        SPEAKER_OVERRIDE,
        PREFERRED_DEVICE,
        BLUETOOTH_ENABLE,
        AVAILABLE_DEVICE_CHANGE,
        NONE
    }

    /**
     * Posted on the main thread through EventBus each time the selected route's device type
     * changes.
     */
    public static class AudioRouteChangeEvent {
        public AudioRouteChangeEvent(Route newRoute, RouteChangeReason reason) {
            _newRoute = newRoute;
            _reason = reason;
        }

        public Route getNewRoute() {
            return _newRoute;
        }

        public RouteChangeReason getRouteChangeReason() {
            return _reason;
        }

        private Route _newRoute;
        private RouteChangeReason _reason;
    }

    @Nullable
    private Thread _playThread;
    /**
     * Estimated output latency in microseconds, set when playback starts: 250 ms by default unless
     * the reflected latency call yields a usable value.
     */
    private volatile long _playbackLatencyUs;
    @Nullable
    private short[] _playBuffer;
    @Nullable
    private volatile AudioFrameProvider _provider;
    @Nullable
    private volatile AudioSettings _settings;
    /**
     * Set by stopPlayback to end the play loop; volatile so the play thread sees the change.
     */
    private volatile boolean _complete;
    @Nullable
    private AudioTrack _audioTrack;
    @Nullable
    private AudioManager.OnAudioFocusChangeListener _focusListener;
    /**
     * Routes the selection logic ranks; replaced by setupOnRoutingChangedListener and edited by
     * the device callback under this object's lock.
     */
    private List<Route> _availableRoutes = new ArrayList<>();
    @Nullable
    private volatile Route _selectedRoute;
    /**
     * Explicit user choice; restored from the stored device ID when a matching device appears in
     * _availableRoutes.
     */
    @Nullable
    private volatile Route _preferredRoute;
    private volatile boolean _preferSpeakerOutput;
    private volatile boolean _enableBluetooth;
    private volatile boolean _enableBluetoothHfp;
    private volatile boolean _audioRoutingEnabled;
    /**
     * True once the SCO state broadcast reports connected; an HFP route is applied to the track
     * only while this holds.
     */
    private volatile boolean _hfpConnected;
    private volatile boolean _hasBluetooth;
    /**
     * Reason saved when the preferred device is cleared, so the routing callback that clearing
     * triggers reports the original reason instead of AVAILABLE_DEVICE_CHANGE.
     */
    private volatile RouteChangeReason _pendingChangeReason;
    private final HbmxAudioManagerKotlinDelegate _audioManagerKotlinDelegate;
    private AudioManager _audioManager;


    /**
     * Defaults are speaker over earpiece and Bluetooth enabled; HFP stays off until
     * setEnableBluetoothHfp turns it on.
     */
    public PlatformAudioOutput(final HbmxAudioManagerKotlinDelegate audioManagerKotlinDelegate) {
        _audioManagerKotlinDelegate = audioManagerKotlinDelegate;
        _preferSpeakerOutput = true;
        _enableBluetooth = true;
        _audioRoutingEnabled = supportsAudioRouting();
    }

    /**
     * Registers the device callback, SCO receiver and volume observer; each call registers a new
     * set.
     */
    public void configure() {
        if (_audioRoutingEnabled) {
            setAudioRoutingEnabledImpl();
        }
    }

    /**
     * Only stores the flag: it takes effect at the next route application, and it must be true
     * before configure for the SCO receiver to be registered.
     */
    public void setEnableBluetoothHfp(final boolean enableBluetoothHfp) {
        _enableBluetoothHfp = enableBluetoothHfp;
    }

    /**
     * The route is reapplied at once so Bluetooth routes are added to or dropped from the ranking.
     */
    public void setEnableBluetooth(final boolean enableBluetooth) {
        _enableBluetooth = enableBluetooth;
        applyOutputRoute(RouteChangeReason.BLUETOOTH_ENABLE);
    }

    public boolean isBluetoothEnabled() {
        return _enableBluetooth;
    }

    private void setAudioRoutingEnabledImpl() {
        // Callbacks arrive on the main looper and lock this object before editing
        // _availableRoutes, because applyOutputRoute walks that list under the same lock.
        getAudioManager().registerAudioDeviceCallback(new AudioDeviceCallback() {
            @Override
            public void onAudioDevicesAdded(@NonNull AudioDeviceInfo[] addedDevices) {
                synchronized (PlatformAudioOutput.this) {
                    // Only sinks are added; removal needs no sink check because matching is by
                    // device ID.
                    for (AudioDeviceInfo device : addedDevices) {
                        if (device.isSink()) {
                            _availableRoutes.add(new Route(device));
                        }
                    }
                    applyOutputRoute(RouteChangeReason.AVAILABLE_DEVICE_CHANGE);
                }
            }

            @Override
            public void onAudioDevicesRemoved(@NonNull AudioDeviceInfo[] removedDevices) {
                synchronized (PlatformAudioOutput.this) {
                    for (AudioDeviceInfo device : removedDevices) {
                        // Route equality and hash use the device ID only, so a fresh wrapper
                        // removes the stored one.
                        _availableRoutes.remove(new Route(device));
                    }
                    applyOutputRoute(RouteChangeReason.AVAILABLE_DEVICE_CHANGE);
                }
            }
        }, new Handler(Looper.getMainLooper()));

        // The SCO receiver and the volume observer are registered on the main thread.
        PlatformUtils.runOnMain(() -> {
            if (_enableBluetoothHfp) {
                IntentFilter filter = new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
                BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // The old state is kept so the route is reapplied only on a transition:
                        // connecting then connected gives false to false (nothing), then false to
                        // true (reapply, which now sets the SCO device).
                        final boolean hfpConnected = _hfpConnected;
                        @SuppressLint("WrongConstant") int scoAudioState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_DISCONNECTED);
                        Log.debug("SCO updated state=" + scoAudioState);
                        _hfpConnected = scoAudioState == AudioManager.SCO_AUDIO_STATE_CONNECTED;
                        if (hfpConnected != _hfpConnected) {
                            applyOutputRoute(RouteChangeReason.AVAILABLE_DEVICE_CHANGE);
                        }
                    }
                };

                // From API 33 the receiver is registered as not exported.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Hbmx.getInstance()
                        .getContext()
                        .registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    Hbmx.getInstance()
                        .getContext()
                        .registerReceiver(receiver, filter);
                }
            }

            // Watches all of Settings.System, descendants included, so a volume change re-runs
            // refreshVolumeControl.
            _volumeContentObserver = new VolumeContentObserver();
            Hbmx.getInstance()
                .getContext()
                .getContentResolver()
                .registerContentObserver(Settings.System.CONTENT_URI, true, _volumeContentObserver);
        });
    }

    @Override
    @Nullable
    public synchronized Status setPlaybackFrameProvider(AudioFrameProvider provider, @NonNull AudioSettings settings) {
        _provider = provider;
        _settings = settings;
        _complete = false;
        _selectedRoute = null;
        final AudioSettings internalSettings = _settings;
        // For example, stereo gives 1024 × 2 = 2048 shorts.
        _playBuffer = new short[FRAME_SAMPLE_COUNT * internalSettings.getChannelCount()];
        _focusListener = focusChange -> {
            // noop
        };
        getAudioManager().requestAudioFocus(_focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);

        final int sampleRate = internalSettings.getSampleRate();
        final int channelCount = internalSettings.getChannelCount();
        // Any channel count other than 2 is played as mono.
        final int channelConfig = channelCount == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
        final int bufSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        AudioTrack builtTrack = null;
        try {
            _audioTrack = builtTrack = new AudioTrack.Builder()
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .build())
                    .setAudioFormat(
                            new AudioFormat.Builder()
                                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                                    .setSampleRate(sampleRate)
                                    .setChannelMask(channelConfig)
                                    .build())
                    .setBufferSizeInBytes(bufSize * FRAMES_TO_BUFFER)
                    .setTransferMode(AudioTrack.MODE_STREAM)
                    .build();

            // The listener setup has to follow the _audioTrack assignment, since applyOutputRoute
            // returns early while the track is null.
            if (supportsAudioRouting() && _audioRoutingEnabled) {
                setupOnRoutingChangedListener();
            }
            _audioTrack.play();
        } catch (Exception e) {
            if (builtTrack != null) {
                builtTrack.release();
                _audioTrack = null;
            }
            return new StatusException(e).setFallbackErrorCode(ErrorCode.AUDIOTRACK_ERROR).setSpecificError("Failed to play audio track sampleRate=" + sampleRate + " channelCount=" + channelCount + " minBufferSize=" + bufSize).toStatus();
        }

        // Fallback: 250 ms is 250000 µs.
        _playbackLatencyUs = TimeUnit.MILLISECONDS.toMicros(250);
        {
            try {
                final Method getLatency;
                // AudioTrack.getLatency is not public API, so it is looked up by reflection.
                if ((getLatency = AudioTrack.class.getMethod("getLatency")) != null) {
                    // The reflected method reports milliseconds; for example, 80 becomes 80000 µs.
                    final long approxLatencyPlusBuffer = TimeUnit.MILLISECONDS.toMicros((Integer) getLatency.invoke(_audioTrack));
                    final long latencyEstimateUs = Math.max(approxLatencyPlusBuffer, 0);
                    // Negatives are clamped to 0, and anything above 5 s (5000000 µs) is reported
                    // as 0.
                    _playbackLatencyUs = latencyEstimateUs <= TimeUnit.SECONDS.toMicros(5) ? latencyEstimateUs : 0;
                }
            } catch (NoSuchMethodException ignored) {

            } catch (Exception e) {
                // Ignore
            }
        }

        Log.debug("playback latency " + _playbackLatencyUs);
        // The thread keeps its own reference, so it still uses and finally releases this track
        // after stopPlayback clears the field.
        final AudioTrack track = _audioTrack;
        _playThread = new Thread(() -> {
            // Offset and length arrive in bytes and are halved to 16-bit sample counts; for
            // example, 4096 bytes gives 2048 samples, which must fit in _playBuffer.
            AudioFrameProviderDelegate delegate = (rawBufferIntf, offset, length, timestamp) -> {
                PlatformBuffer pBuffer = (PlatformBuffer) rawBufferIntf;
                if (pBuffer == null)
                    return;
                // getByteBuffer rewinds the buffer, so the position is set from the offset
                // afterwards.
                final ShortBuffer buffer = pBuffer.getByteBuffer().order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
                final int length0 = length >> 1;
                buffer.position(offset >> 1);
                buffer.get(_playBuffer, 0, length0);
                final boolean usingAgc = _settings.getAgc();
                // Without AGC, each sample is multiplied by 8 (shift left 3) and saturated: 5000
                // gives 40000, clamped to 32767; -300 gives -2400 unchanged; -5000 gives -40000,
                // clamped to -32768.
                if (!usingAgc) {
                    for (int i = 0; i < length0; ++i) {
                        final int calv = _playBuffer[i] << 3;
                        if (calv > Short.MAX_VALUE) {
                            _playBuffer[i] = Short.MAX_VALUE;
                        } else if (calv < Short.MIN_VALUE) {
                            _playBuffer[i] = Short.MIN_VALUE;
                        } else {
                            _playBuffer[i] = (short) calv;
                        }
                    }
                }
                track.write(_playBuffer, 0, length0);
            };

            // The flag is checked once per frame request, so stopping waits for the current
            // provideAudioFrame call to return.
            while (!_complete) {
                _provider.provideAudioFrame(FRAME_SAMPLE_COUNT, delegate);
            }

            // Only an initialized track that is not already stopped is stopped; the preferred
            // device is then cleared and the track released.
            if (!(track.getState() == AudioTrack.STATE_UNINITIALIZED || track.getPlayState() == AudioTrack.PLAYSTATE_STOPPED)) {
                track.stop();
            }

            if (supportsAudioRouting()) {
                resetOutputDevice(track);
            }

            track.release();
        });
        _playThread.start();
        return null;
    }

    /**
     * Playback begins in setPlaybackFrameProvider and ends in stopPlayback; this and startPlayback
     * do nothing.
     */
    @Override
    public void pausePlayback() {
    }

    @Override
    public void startPlayback() {
    }

    @Override
    @NonNull
    public AudioChannelConfig getChannelConfig() {
        // Derived from the playback settings.
        final int channelCount = _settings.getChannelCount();
        return channelCount == 2 ? AudioChannelConfig.STEREO : AudioChannelConfig.MONO;
    }

    @Override
    public long getPlaybackLatencyUs() {
        return _playbackLatencyUs;
    }

    @Override
    public int getSampleRate() {
        // Depends on settings stored by setPlaybackFrameProvider.
        return _settings.getSampleRate();
    }

    /**
     * Sets the flag, waits for the play thread to stop and release the track, then clears the
     * fields, abandons focus and stops SCO when HFP is enabled. An interrupt during the join is
     * ignored and the fields are cleared anyway.
     */
    @Override
    public synchronized void stopPlayback() {
        if (_playThread != null) {
            _complete = true;
            try {
                _playThread.join();
            } catch (InterruptedException ignored) {
                // ignore
            }

            _playThread = null;
            _audioTrack = null;
        }

        if (_focusListener != null) {
            getAudioManager().abandonAudioFocus(_focusListener);
            _focusListener = null;
        }

        if (_enableBluetoothHfp)
            getAudioManager().stopBluetoothSco();
    }

    /**
     * Wraps the device the track is actually routed to, which can differ from the preferred one;
     * null with no track or no routed device.
     */
    public synchronized Route getOutputRoute() {
        final AudioTrack track = _audioTrack;
        if (track != null && track.getRoutedDevice() != null) {
            return new Route(_audioTrack.getRoutedDevice());
        }
        return null;
    }

    /**
     * Stores the ID, or -1 to clear it, so a later applyOutputRoute can restore the preference
     * when the device reappears.
     */
    public void setPreferredRoute(@Nullable Route preferredRoute) {
        PlatformKeyValueStore.getInstance().setInteger(PREFERRED_AUDIO_DEVICE_ID,
                                                       preferredRoute != null ? preferredRoute.getDeviceID() : NO_AUDIO_DEVICE_ID);
        _preferredRoute = preferredRoute;
        applyOutputRoute(RouteChangeReason.PREFERRED_DEVICE);
    }

    public boolean hasBluetooth() {
        return _hasBluetooth;
    }

    public void setPreferSpeakerOutput(boolean preferSpeakerOutput) {
        _preferSpeakerOutput = preferSpeakerOutput;
        applyOutputRoute(RouteChangeReason.SPEAKER_OVERRIDE);
    }

    /**
     * An explicit preferred route decides; otherwise true if any output listed by
     * getAvailableRoutes is HFP, which needs both Bluetooth flags.
     */
    public boolean usingBluetoothHfp() {
        if (_preferredRoute != null) {
            return _preferredRoute.getDeviceType() == Route.RouteType.BLUETOOTH_HFP;
        }
        for (Route route : getAvailableRoutes()) {
            if (route.getDeviceType() == Route.RouteType.BLUETOOTH_HFP) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a fresh list from the system's current outputs. SCO is kept only with Bluetooth and
     * HFP both enabled, A2DP only with Bluetooth on and HFP off, and other device types are
     * skipped.
     */
    public List<Route> getAvailableRoutes() {
        List<Route> availableRoutes = new ArrayList<>();
        for (AudioDeviceInfo device : getAudioManager().getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            switch (device.getType()) {
                case AudioDeviceInfo.TYPE_BUILTIN_EARPIECE:
                case AudioDeviceInfo.TYPE_BUILTIN_SPEAKER:
                case AudioDeviceInfo.TYPE_WIRED_HEADSET:
                case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
                case AudioDeviceInfo.TYPE_HDMI:
                case AudioDeviceInfo.TYPE_USB_DEVICE:
                case AudioDeviceInfo.TYPE_USB_ACCESSORY:
                case AudioDeviceInfo.TYPE_USB_HEADSET:
                    availableRoutes.add(new Route(device));
                    break;
                case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
                    if (_enableBluetooth && _enableBluetoothHfp) {
                        availableRoutes.add(new Route(device));
                    }
                    break;
                case AudioDeviceInfo.TYPE_BLUETOOTH_A2DP:
                    if (_enableBluetooth && !_enableBluetoothHfp) {
                        availableRoutes.add(new Route(device));
                    }
                    break;
            }
        }
        return availableRoutes;
    }

    /**
     * Runs under this object's lock from the setters, device callbacks, SCO receiver and routing
     * listener, and does nothing until a track exists.
     */
    private synchronized void applyOutputRoute(RouteChangeReason reason) {
        if (_audioTrack == null) {
            return;
        }
        Route usbRoute = null;
        Route bluetoothRoute = null;
        Route selectedRoute = null;
        Route headphonesRoute = null;
        Route earpieceRoute = null;
        Route speakerRoute = null;
        boolean foundPreferredRoute = false;

        // When several routes share a type, the last one in the list wins.
        for (Route route : _availableRoutes) {
            switch (route.getDeviceType()) {
                case HEADPHONES:
                    headphonesRoute = route;
                    break;
                case EARPIECE:
                    earpieceRoute = route;
                    break;
                case SPEAKER:
                    speakerRoute = route;
                    break;
                case USB:
                    usbRoute = route;
                    break;
                case BLUETOOTH:
                    if (_enableBluetooth && !_enableBluetoothHfp) {
                        bluetoothRoute = route;
                    }
                    break;
                case BLUETOOTH_HFP:
                    if (_enableBluetooth && _enableBluetoothHfp) {
                        bluetoothRoute = route;
                    }
                    break;
                default:
                    break;
            }
            // The stored ID restores a preference after its device went away and came back: if 17
            // is stored and a route with ID 17 appears, it becomes _preferredRoute again.
            if (_preferredRoute != null && _preferredRoute.equals(route)) {
                foundPreferredRoute = true;
            } else if (PlatformKeyValueStore.getInstance().getInteger(PREFERRED_AUDIO_DEVICE_ID, NO_AUDIO_DEVICE_ID) == route.getDeviceID()) {
                foundPreferredRoute = true;
                _preferredRoute = route;
            }
        }

        // A preference is forgotten, both in memory and in storage, as soon as its device is
        // missing from the list.
        if (!foundPreferredRoute) {
            PlatformKeyValueStore.getInstance().setInteger(PREFERRED_AUDIO_DEVICE_ID, NO_AUDIO_DEVICE_ID);
            _preferredRoute = null;
        }
        _hasBluetooth = bluetoothRoute != null;

        // Reset here; set below only when a preferred device is being cleared.
        _pendingChangeReason = RouteChangeReason.NONE;
        // first, the preferred device if present. then bluetooth. then regular headphones. then USB. then earpiece or speaker depending on _preferSpeakerOutput.
        if (_preferredRoute != null) {
            // For example, with no preference, HFP off, and both an A2DP headset and wired
            // headphones present, A2DP wins; with only earpiece and speaker and
            // _preferSpeakerOutput false, the earpiece wins.
            selectedRoute = _preferredRoute;
        } else if (bluetoothRoute != null) {
            selectedRoute = bluetoothRoute;
        } else if (headphonesRoute != null) {
            selectedRoute = headphonesRoute;
        } else if (usbRoute != null) {
            selectedRoute = usbRoute;
        } else if (!_preferSpeakerOutput && earpieceRoute != null) {
            selectedRoute = earpieceRoute;
        } else {
            selectedRoute = speakerRoute;
        }

        // for HFP, the preferred device is only set once the sco state reports connected
        if (selectedRoute != null) {
            if (selectedRoute.getDeviceType() == Route.RouteType.BLUETOOTH_HFP) {
                if (_hfpConnected) {
                    Log.debug("hfp connected");
                    _audioTrack.setPreferredDevice(selectedRoute.getInfo());
                } else {
                    Log.debug("startBluetoothSco");
                    // Starts the SCO link; when the receiver sees it connected, it reapplies and
                    // the branch above sets the device.
                    getAudioManager().startBluetoothSco();
                }
            } else {
                // Leaving an HFP route tears down the SCO link.
                if (_enableBluetoothHfp) {
                    Log.debug("stopBluetoothSco");
                    getAudioManager().stopBluetoothSco();
                }
                _audioTrack.setPreferredDevice(selectedRoute.getInfo());
            }
        } else {
            if (_audioTrack.getPreferredDevice() != null) {
                // this triggers the routing changed listener; we want to set this flag so that
                // changes being applied async still have access to the reason that this was called
                // originally.
                _pendingChangeReason = reason;
            }
            _audioTrack.setPreferredDevice(null);
        }

        // With nothing selected, the device the track is actually routed to is used for reporting.
        if (selectedRoute == null) {
            selectedRoute = getOutputRoute();
        }

        if (selectedRoute == null) {
            return;
        }

        // The first selection after playback starts is reported with reason NONE, whatever the
        // caller passed.
        if (_selectedRoute == null) {
            reason = RouteChangeReason.NONE;
        }

        // Only a device-type change is announced; switching between two devices of the same type
        // leaves _selectedRoute on the older one. Volume is refreshed because earpiece volume is
        // handled differently.
        if (_selectedRoute == null || _selectedRoute.getDeviceType() != selectedRoute.getDeviceType()) {
            _selectedRoute = selectedRoute;
            refreshVolumeControl();
            Log.info("New audio route " + selectedRoute.getDeviceType());
            AudioRouteChangeEvent event = new AudioRouteChangeEvent(selectedRoute, reason);
            PlatformUtils.runOnMain(() -> EventBus.getInstance().post(event));
            Log.info("Route details: name={}, info={}", selectedRoute.getName(), selectedRoute.getInfo().getProductName());
        }
    }

    /**
     * The listener reapplies the route on each routing change of the track, using the pending
     * reason if one is set. The method then seeds _availableRoutes from the filtered current
     * outputs and applies the first route.
     */
    private void setupOnRoutingChangedListener() {
        final AudioTrack.OnRoutingChangedListener routingChangedListener = new AudioTrack.OnRoutingChangedListener() {
            @Override
            public void onRoutingChanged(AudioTrack audioTrack) {
                applyOutputRoute(_pendingChangeReason != RouteChangeReason.NONE ? _pendingChangeReason : RouteChangeReason.AVAILABLE_DEVICE_CHANGE);
            }

            @Override
            public void onRoutingChanged(AudioRouting router) {
                applyOutputRoute(_pendingChangeReason != RouteChangeReason.NONE ? _pendingChangeReason : RouteChangeReason.AVAILABLE_DEVICE_CHANGE);
            }
        };
        _audioTrack.addOnRoutingChangedListener(routingChangedListener, null);

        _availableRoutes = getAvailableRoutes();
        applyOutputRoute(RouteChangeReason.NONE);
    }

    private static void resetOutputDevice(final AudioTrack track) {
        track.setPreferredDevice(null);
    }

    /**
     * Muted gives 0. On the earpiece, the media stream fraction is used, for example 7 of 15 gives
     * about 0.467. Anything else gives 1.0.
     */
    private synchronized void refreshVolumeControl() {
        if (_audioTrack != null) {
            if (getIsMuted()) {
                _audioTrack.setVolume(0.0f);
            } else {
                if (_selectedRoute != null && _selectedRoute.getDeviceType() == Route.RouteType.EARPIECE) {
                    // On the earpiece, the track volume follows the media stream volume.
                    AudioManager audioManager = (AudioManager) Hbmx.getInstance()
                        .getContext()
                        .getSystemService(Context.AUDIO_SERVICE);
                    final int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    final int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    _audioTrack.setVolume((float) streamVolume / streamMaxVolume);
                } else {
                    _audioTrack.setVolume(1.0f);
                }
            }
        }
    }

    /**
     * Looked up lazily and cached; synchronized so concurrent first calls see one instance.
     */
    private synchronized AudioManager getAudioManager() {
        if (_audioManager == null) {
            _audioManager = (AudioManager) Hbmx.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
        }
        return _audioManager;
    }

    @Override
    @NonNull
    public StateFlow<Boolean> isMuted() {
        return _audioManagerKotlinDelegate.isMuted();
    }

    @Override
    public void toggleMute() {
        // Mute state lives in the delegate; the track volume is refreshed right after so the
        // change takes effect.
        _audioManagerKotlinDelegate.toggleMute();
        refreshVolumeControl();
    }

    @Override
    public void mute(boolean isMuted) {
        // As with toggleMute, the delegate holds the state and the track volume follows it at
        // once.
        _audioManagerKotlinDelegate.mute(isMuted);
        refreshVolumeControl();
    }

    @Override
    public boolean getIsMuted() {
        return  _audioManagerKotlinDelegate.getIsMuted();
    }

    private VolumeContentObserver _volumeContentObserver;

    /**
     * Handler() binds to the looper of the thread that constructs the observer; any
     * Settings.System change re-runs refreshVolumeControl.
     */
    public class VolumeContentObserver extends ContentObserver {
        public VolumeContentObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            refreshVolumeControl();
        }
    }

    /**
     * Always true here, so configure and setPlaybackFrameProvider always run their routing setup.
     */
    public boolean supportsAudioRouting() {
        return true;
    }

    /**
     * Wraps an AudioDeviceInfo with its name, ID and a coarse type; its identity is the device ID
     * alone.
     */
    public static class Route {
        private final String _name;
        private final int _deviceID;

        /**
         * toString gives the lowercase label shown in the route logs.
         */
        public enum RouteType {
            EARPIECE("earpiece"),
            SPEAKER("speaker"),
            BLUETOOTH("bluetooth"),
            BLUETOOTH_HFP("bluetooth HFP"),
            USB("usb"),
            HEADPHONES("headphones"),
            OTHER("other");

            private final String _propertyValue;

            RouteType(String propertyValue) {
                _propertyValue = propertyValue;
            }

            @NonNull
            @Override
            public String toString() {
                return _propertyValue;
            }
        }

        public Route(AudioDeviceInfo info) {
            _info = info;
            _name = info.getProductName().toString();
            _deviceID = info.getId();
            // SCO maps to BLUETOOTH_HFP and A2DP to BLUETOOTH; wired, built-in and USB kinds are
            // grouped; anything else is OTHER, which applyOutputRoute selects only as a preferred
            // route.
            switch (info.getType()) {
                case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
                    _deviceType = RouteType.BLUETOOTH_HFP;
                    break;
                case AudioDeviceInfo.TYPE_BLUETOOTH_A2DP:
                    _deviceType = RouteType.BLUETOOTH;
                    break;
                case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
                case AudioDeviceInfo.TYPE_WIRED_HEADSET:
                    _deviceType = RouteType.HEADPHONES;
                    break;
                case AudioDeviceInfo.TYPE_BUILTIN_EARPIECE:
                    _deviceType = RouteType.EARPIECE;
                    break;
                case AudioDeviceInfo.TYPE_BUILTIN_SPEAKER:
                    _deviceType = RouteType.SPEAKER;
                    break;
                case AudioDeviceInfo.TYPE_USB_DEVICE:
                case AudioDeviceInfo.TYPE_USB_HEADSET:
                case AudioDeviceInfo.TYPE_USB_ACCESSORY:
                    _deviceType = RouteType.USB;
                    break;
                default:
                    _deviceType = RouteType.OTHER;
                    break;
            }
        }
        public Route.RouteType getDeviceType(){ return _deviceType; }
        public String getName() {
            return _name;
        }
        public AudioDeviceInfo getInfo() {
            return _info;
        }
        public int getDeviceID() {
            return _deviceID;
        }

        @Override
        public int hashCode() {
            return _deviceID;
        }
        @Override
        public boolean equals(Object o) {
            // Two Routes are equal when their IDs match, even if name or type differ; hashCode
            // agrees.
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Route route = (Route) o;
            if (_deviceID != route._deviceID) return false;
            return true;
        }

        private final RouteType _deviceType;
        private final AudioDeviceInfo _info;
    }
}
