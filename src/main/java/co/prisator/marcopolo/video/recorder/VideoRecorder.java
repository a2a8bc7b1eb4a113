/*
 * Drives video recording by owning a RecordingSession for the main recording and an optional
 * second one for an HD MP4 copy, running all session work in order on one serial task queue.
 * Main-thread entry points store state and submit tasks; results go back to the RecorderListener
 * through runOnMain. A fresh session is made at init (when the lifecycle lock unlocks) and again
 * after every stop, so a session is ready for the next start. Release happens either from the main
 * thread, which waits for the queue to finish teardown, or from the lifecycle lock callback, which
 * keeps GL state and does not wait.
 */
package co.prisator.marcopolo.video.recorder;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import co.prisator.hbmx.AudioEffect;
import co.prisator.hbmx.BuildFlavor;
import co.prisator.hbmx.ContainerType;
import co.prisator.hbmx.MediaWriterFactoryIntf;
import co.prisator.hbmx.MediaWriterIntf;
import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.SerialTaskQueue;
import co.prisator.hbmx.StatusException;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.features.FeatureManager;
import co.prisator.marcopolo.utils.LifecycleLock;
import co.prisator.marcopolo.video.VideoQualityProfile;
import co.prisator.marcopolo.video.camera.CameraManager;
import co.prisator.marcopolo.video.camera.CameraPreviewRenderer;
import co.prisator.marcopolo.video.codec.Frame;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VideoRecorder implements VideoRecorderIntf {
    private static final String TASK_QUEUE_NAME = "video recorder";
    private static final Logger Log = LoggerFactory.getLogger(VideoRecorder.class);

    /**
     * Every read or write of the sessions and _startedRecording inside submitted tasks runs in
     * submission order here, which is what makes the ordering inside releaseInternal() hold.
     */
    @NonNull
    private final SerialTaskQueue _dispatchQueue;

    /**
     * The calls that this class makes on a listener are all posted to the main thread.
     */
    public interface RecorderListener {
        void onRecorderStarted();
        void onRecorderStopped(RecordingSession.RecordingDetails recordingDetails);
        void onRecorderError(StatusException error);
        void onHdRecorderStopped(@NonNull String pubVidId);
        void onHdRecorderError(StatusException error);
    }

    public interface RecorderFactory {
        MediaWriterIntf createWriterForRecording();
    }

    private final VideoQualityProfile _profile;
    private final VideoQualityProfile _fallbackProfile;
    private final ContainerType _containerType;
    private final MediaWriterFactoryIntf _factory;

    private final CameraPreviewRenderer _previewRenderer;

    /**
     * Volatile because the HD forwarding methods and the main-thread stop callback read it outside
     * the queue.
     */
    private volatile boolean _recordHdVideoEnabled = false;
    @Nullable
    private RecordingSession _sessionHdVideo;
    private File _hdOutputFile;
    private String _hdOutputFilename;

    @Nullable
    private RecordingSession _session;
    private volatile boolean _released;
    /**
     * Starts as a no-op so release() has something to remove even if init() never ran.
     */
    private Runnable _lockAction = () -> {};
    private boolean _silenceAudio;
    private boolean _largerFirstGopBitrate;

    @Nullable
    private RecorderListener _listener;

    /**
     * Guards against a double start and tells stopRecording() whether there is anything to stop;
     * touched only on the queue.
     */
    private boolean _startedRecording;
    @Nullable
    private AudioEffect _audioEffect;

    /**
     * Uses the default writer factory for the container; fallbackProfile may be null, as the
     * shorter overloads pass.
     */
    public VideoRecorder(CameraPreviewRenderer surface, VideoQualityProfile profile, VideoQualityProfile fallbackProfile, ContainerType container) {
        this(surface, profile, fallbackProfile, container, MediaWriterFactoryIntf.createWriterFactory(container));
    }

    public VideoRecorder(CameraPreviewRenderer surface, VideoQualityProfile profile, ContainerType container) {
        this(surface, profile, null, container);
    }

    public VideoRecorder(CameraPreviewRenderer surface, VideoQualityProfile profile, VideoQualityProfile fallbackProfile, ContainerType container, MediaWriterFactoryIntf factory) {
        this._factory = factory;
        this._previewRenderer = surface;
        this._profile = profile;
        this._fallbackProfile = fallbackProfile;
        this._containerType = container;
        this._dispatchQueue = new SerialTaskQueue(TASK_QUEUE_NAME);
    }

    public VideoRecorder(CameraPreviewRenderer surface, VideoQualityProfile profile, ContainerType container, MediaWriterFactoryIntf factory) {
        this(surface, profile, null, container, factory);
    }

    public VideoQualityProfile getProfile() {
        return _profile;
    }

    /**
     * Remembered on the main thread for the next start and also pushed to any live session in
     * order on the queue; setting the same instance again does nothing.
     */
    @MainThread
    public void setAudioEffect(AudioEffect effect) {
        PlatformUtils.AssertMainThread();
        if (effect == _audioEffect) {
            return;
        }
        _audioEffect = effect;
        _dispatchQueue.submit(() -> {
            if (_session != null) {
                _session.setAudioEffect(effect);
            }
        });
    }

    @MainThread
    public void setListener(RecorderListener listener) {
        PlatformUtils.AssertMainThread();
        _listener = listener;
    }

    public void assertRunningOnQueue() {
        _dispatchQueue.assertRunningOnQueue();
    }

    /**
     * Session creation waits for the lifecycle lock to unlock, and a lock later tears the session
     * down through releaseFromLifecycleLock() without dropping GL state.
     */
    public void init() {
        Runnable action = () -> _dispatchQueue.submit(() -> {
            _released = false;
            createRecordingSession();
        });
        _lockAction = this::releaseFromLifecycleLock;
        LifecycleLock.getInstance().runOnLock(_lockAction);
        LifecycleLock.getInstance().runOnUnlock(action);
    }

    public void prepareForCamera() {
        _dispatchQueue.submit(() -> {
            if (_session != null) {
                _session.prepareForCamera();
            }

            if (_sessionHdVideo != null && _recordHdVideoEnabled) {
                _sessionHdVideo.prepareForCamera();
            }
        });
    }

    @MainThread
    @Override
    public void startRecording(final File file, String pubKeyId) {
        PlatformUtils.AssertMainThread();
        // Captured now and re-applied inside the task, since the session may have been recreated
        // after stop and lost the earlier effect.
        final AudioEffect effect = _audioEffect;
        _dispatchQueue.submit(() -> {
            // Fails if a start is still active or if session creation failed and left _session
            // null.
            PlatformUtils.Assert(!_startedRecording, "already recording");
            PlatformUtils.AssertNonnull(_session);
            _startedRecording = true;
            CameraManager.getInstance().setRecordingHint(_startedRecording);
            try {
                if (effect != null) {
                    _session.setAudioEffect(effect);
                }

                Log.info("Start recording: vid={} path={}", pubKeyId, file.getAbsolutePath());
                _session.start(file, pubKeyId);

                // Uses the file and id stored earlier through setHdVideoFile().
                if (_recordHdVideoEnabled) {
                    _sessionHdVideo.start(_hdOutputFile, _hdOutputFilename);
                }

                PlatformUtils.runOnMain(() -> {
                    if (_listener != null) {
                        _listener.onRecorderStarted();
                    }
                });
                // In the DEV flavor with this flag on, the listener first gets onRecorderStarted
                // and then onRecorderError for the same start.
                if (FeatureManager.forceRecordErrors.get() && MPApplication.getInstance().getEnvironment().getBuildFlavor() == BuildFlavor.DEV) {
                    throw new RuntimeException("`forceRecordErrors` FF forced a record error.");
                }
            } catch (Throwable t) {
                PlatformUtils.runOnMain(() -> {
                    if (_listener != null) {
                        _listener.onRecorderError(new StatusException(t));
                    }
                });
            }
        });
    }

    /**
     * Can be called from any thread; a stop with no active start is only logged.
     */
    public void stopRecording() {
        _dispatchQueue.submit(() -> {
            if (_startedRecording && _session != null) {
                _startedRecording = false;
                CameraManager.getInstance().setRecordingHint(_startedRecording);
                try {
                    RecordingSession.RecordingDetails details = _session.stop();

                    if (_recordHdVideoEnabled) {
                        _sessionHdVideo.stop();
                    }

                    PlatformUtils.runOnMain(() -> {
                        if (_listener != null) {
                            _listener.onRecorderStopped(details);

                            // Runs later on the main thread, so it reports whatever HD id is
                            // stored at that moment.
                            if (_recordHdVideoEnabled) {
                                _listener.onHdRecorderStopped(_hdOutputFilename);
                            }
                        }
                    });
                } catch (Throwable t) {
                    PlatformUtils.runOnMain(() -> {
                        if (_listener != null) {
                            _listener.onRecorderError(new StatusException(t));
                        }
                    });
                } finally {
                    // A fresh session is built after every stop, even a failed one, unless release
                    // has begun.
                    if (!_released) {
                        createRecordingSession();
                    }
                }
            } else {
                Log.debug("Stop called while not recording. Ignoring.");
            }
        });
    }

    public boolean isReleased() {
        return _released;
    }

    public long getDuration() {
        if (_session != null) {
            return _session.getDuration();
        }

        return 0;
    }

    /**
     * Blocks the main thread until queued teardown is done, then shuts the queue down so no
     * further tasks run.
     */
    @MainThread
    public void release() {
        PlatformUtils.AssertMainThread();

        LifecycleLock.getInstance().removeRunOnLock(_lockAction);
        if (!_released) {
            Log.info("Release video recorder from main thread");
            releaseInternal(false);
        }
        _dispatchQueue.shutdown();
    }

    /**
     * Runs from the lifecycle lock callback off the main thread; the queue stays open so init's
     * unlock action can create a new session.
     */
    @WorkerThread
    public void releaseFromLifecycleLock() {
        PlatformUtils.AssertNotMainThread();

        if (!_released) {
            Log.info("Release video recorder from lifecycle lock callback");
            releaseInternal(true);
        }
    }

    /**
     * Three tasks in queue order: mark released, stop any recording, then tear down sessions.
     * Marking first makes the stop's finally block skip building a replacement session.
     */
    private void releaseInternal(Boolean keepGl) {
        _dispatchQueue.submit(() -> {
            _released = true;
        });
        stopRecording();
        final CountDownLatch latch = new CountDownLatch(1);
        _dispatchQueue.submit(() -> {
            if (_session != null) {
                try {
                    // The lifecycle path uses the session's lock release and leaves the HD session
                    // alone; only a full release frees both.
                    if (keepGl) {
                        _session.releaseLifecycleLock();
                    } else {
                        _session.release();
                    }
                } catch (InterruptedException e1) {
                    Log.warn("Interrupted during session release", e1);
                } finally {
                    _session = null;
                }
            }
            if (!keepGl && _sessionHdVideo != null) {
                try {
                    _sessionHdVideo.release();
                } catch (InterruptedException e2) {
                    Log.warn("Interrupted during HD session release", e2);
                } finally {
                    _sessionHdVideo = null;
                }
            }
            latch.countDown();
        });
        // Only the main-thread release waits; the lifecycle path returns while teardown is still
        // queued.
        if (!keepGl) {
            try {
                latch.await();
            } catch (InterruptedException e) {
                Log.warn("Interrupted during release", e);
            }
        }
    }

    public void handleRecordingError(final StatusException status) {
        PlatformUtils.runOnMain(() -> {
            if (_listener != null) {
                _listener.onRecorderError(status);
            }
        });
    }

    /**
     * Must run on the queue. Any previous session is released before the new one is built.
     */
    private void createRecordingSession() {
        _dispatchQueue.assertRunningOnQueue();
        Log.info("creating new recording session");
        if (_session != null) {
            try {
                _session.release();
            } catch (InterruptedException e) {
                Log.warn("Interrupted during session release", e);
            }
            _session = null;
        }

        // On failure _session stays null, so the next startRecording() fails its non-null check
        // until another session is created.
        try {
            _session = new RecordingSession(this, _previewRenderer, _profile, _fallbackProfile, _containerType, _silenceAudio, _largerFirstGopBitrate, _factory);
        } catch (final Throwable e) {
            PlatformUtils.runOnMain(() -> {
                if (_listener != null) {
                    _listener.onRecorderError(new StatusException(e));
                } else {
                    Log.warn("Couldn't initialize recording session", e);
                }
            });
        }
    }

    /**
     * Acts only when the requested state differs from the current one.
     */
    public void enableRecordHdVideo(boolean enable) {
        _dispatchQueue.submit(() -> {
            if (_recordHdVideoEnabled != enable) {
                _recordHdVideoEnabled = enable;
                Log.debug("enableRecordHdVideo: " + (enable ? "enabled" : "disabled"));
                if (enable && _sessionHdVideo == null) {
                    try {
                        // Passes true and false in the same positions where the main session gets
                        // _silenceAudio and _largerFirstGopBitrate; on failure the flag is turned
                        // back off so starts skip the HD session.
                        _sessionHdVideo = new RecordingSession(this, _previewRenderer,
                                VideoQualityProfile.MARCO_POLO_HD_VIDEO, null, ContainerType.MP4, true, false, _factory);
                    } catch (final Throwable e) {
                        _recordHdVideoEnabled = false;
                        PlatformUtils.runOnMain(() -> {
                            if (_listener != null) {
                                _listener.onHdRecorderError(new StatusException(e));
                            } else {
                                Log.warn("Couldn't initialize HD recorder session", e);
                            }
                        });
                    }
                } else {
                    if (_sessionHdVideo != null) {
                        try {
                            _sessionHdVideo.release();
                        } catch (InterruptedException e) {
                            Log.warn("Interrupted during HD session release", e);
                        }
                        _sessionHdVideo = null;
                    }

                    // Disabling also clears the stored HD output so a later enable needs a new
                    // setHdVideoFile() call.
                    setHdVideoFile(null, "");
                }
            }
        });
    }

    /**
     * Sets the fields directly on the caller's thread, not on the queue; the values are read when
     * a start or stop task runs.
     */
    public void setHdVideoFile(File hdVideoFile, String pubVideoId) {
        _hdOutputFile = hdVideoFile;
        _hdOutputFilename = pubVideoId;
    }

    /**
     * The HD stop is queued while the listener is notified on the main thread without waiting, so
     * the error can reach the listener before the stop has run.
     */
    public void handleHdRecordingError(final StatusException status) {
        _dispatchQueue.submit(() -> {
            try {
                _sessionHdVideo.stop();
            } catch (InterruptedException e) {
                // continue even if HD stop failed
            }
        });

        PlatformUtils.runOnMain(() -> {
            if (_listener != null) {
                _listener.onHdRecorderError(status);
            }
        });
    }

    /**
     * This and the next two forwarders run on the caller's thread and drop their input unless HD
     * recording is on and its session exists.
     */
    public void setEsdsHD(final byte[] esds) {
        if (_recordHdVideoEnabled && _sessionHdVideo != null) {
            _sessionHdVideo.setESDS(esds);
        }
    }

    public void syncTimeBaseHD(final long timeBase) {
        if (_recordHdVideoEnabled && _sessionHdVideo != null) {
            _sessionHdVideo.rebaseTimeHD(timeBase);
        }
    }

    public void bridgeEncodedAudioFrame(Frame frame) {
        if (_recordHdVideoEnabled && _sessionHdVideo != null) {
            _sessionHdVideo.enqueueEncodedHDAudioFrame(frame);
        }
    }

    public boolean isSilenceAudio() {
        return _silenceAudio;
    }

    /**
     * Read only when a session is created, so the change takes effect with the next session, such
     * as the one built after a stop; the same holds for setLargerFirstGopBitrate().
     */
    public void setSilenceAudio(boolean silenceAudio) {
        this._silenceAudio = silenceAudio;
    }

    public void setLargerFirstGopBitrate(boolean enabled) {
        this._largerFirstGopBitrate = enabled;
    }
}
