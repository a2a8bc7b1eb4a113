/*
 * Stands in for a real camera by playing a bundled asset video, or the file at the static uri when
 * one is set, through MediaPlayer onto the SurfaceTexture that the base CameraManager holds as the
 * requested texture. acquire checks the camera permission and that an activity is in the
 * foreground, then calls startPreview once a texture has been requested. startPreview builds the
 * player through startPreviewPlaying, records the texture as current and reports the preview as
 * started. Every lifecycle method except the rendering, encoding and flip hooks asserts it runs on
 * the base dispatch queue. release tears down the player and surfaces, so the next startPreview
 * builds a new player.
 */
package co.prisator.marcopolo.video.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.HandlerThread;
import android.view.MotionEvent;
import android.view.Surface;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import co.prisator.marcopolo.MPApplication;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MockCameraManager extends CameraManager implements MediaPlayer.OnPreparedListener {
    private static final Logger Log = LoggerFactory.getLogger(MockCameraManager.class);
    private static final String TAG = "MockCamera";
    /**
     * Asset name read once into _filename when an instance is built, so changing it afterwards
     * affects only managers created later.
     */
    public static String TEST_FILE_NAME = "BeeBop.mp4";
    /**
     * When non-null, startPreviewPlaying reads the video from this uri instead of the packaged
     * asset.
     */
    public static Uri uri = null;

    private int _width;
    private int _height;
    private final String _filename = TEST_FILE_NAME;
    private MediaPlayer _player;
    private SurfaceTexture _surfaceTexture;
    private Surface _surface;
    private boolean _previewStarted = false;
    /**
     * Set by onPrepared and cleared by release; noteRenderingEnabled only touches the player while
     * it is true.
     */
    private volatile boolean _ready;
    private Surface _requestedSurface;

    public MockCameraManager() {
        super();
        HandlerThread handlerThread = new HandlerThread("Camera callback handler");
        handlerThread.start();
    }

    /**
     * Returns the texture the base class was asked to draw into, not the _surfaceTexture field.
     */
    public SurfaceTexture getTexture() {
        return _requestedTexture;
    }

    @Override
    public void initCameras() {
        _dispatchQueue.assertRunningOnQueue();
    }

    @Override
    public String getApiName() {
        return "21";
    }

    @Override
    public int getPreviewWidth() {
        _dispatchQueue.assertRunningOnQueue();
        return _width;
    }

    @Override
    public int getPreviewHeight() {
        _dispatchQueue.assertRunningOnQueue();
        return _height;
    }

    @Override
    public float getOverrideAspectRatio() {
        _dispatchQueue.assertRunningOnQueue();
        return 1.33f;
    }

    /**
     * Returns false without touching the player when the camera permission is missing or no
     * activity is current; otherwise previews at once if a texture is already waiting.
     */
    @Override
    public boolean acquire() {
        _dispatchQueue.assertRunningOnQueue();
        if (ContextCompat.checkSelfPermission(
            MPApplication.getInstance(), android.Manifest.permission.CAMERA) !=
            PackageManager.PERMISSION_GRANTED) {
            Log.info("Skipping acquire - no camera permission");
            return false;
        }
        if (MPApplication.getInstance().getCurrentActivity() == null) {
            Log.info("Skipping acquire - background");
            return false;
        }

        initCameras();
        if (_requestedTexture != null) {
            startPreview();
        }
        return true;
    }

    @Override
    public int getRotation() {
        return 90;
    }

    /**
     * Stops the preview first so the base class reports the stop before the player and surfaces
     * are freed; _previewStarted is cleared so the next start builds a new player.
     */
    @Override
    public void release() {
        _dispatchQueue.assertRunningOnQueue();
        stopPreview();
        _ready = false;
        if (_player != null) {
            _player.stop();
            _player.release();
            _player = null;
        }
        _previewStarted = false;
        if (_requestedSurface != null) {
            _requestedSurface.release();
            _requestedSurface = null;
        }
        if (_surfaceTexture != null) {
            _surfaceTexture.release();
            _surfaceTexture = null;
        }
    }

    @Override
    public void resetCameras() {}

    @Override
    public void openFrontCamera() {}

    @Override
    public void openBackCamera() {}

    @Override
    public void releaseAndFlip() {}

    @Override
    public void openLastCamera() {}

    @Override
    public boolean isFrontCameraOpen() {
        return true;
    }

    @Override
    public boolean isBackCameraOpen() {
        return false;
    }

    @Override
    public void changeZoomPercent(final float newPercent) {}

    @Override
    public void triggerAutofocus(@Nullable MotionEvent event) {}

    @Override
    public boolean isFlipSupported() {
        return false;
    }

    /**
     * Looping is turned off on the player, so this listener restarts playback at each end to
     * repeat the clip.
     */
    public class VideoOnCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            _player.start();
        }
    }

    @Override
    public void startPreview() {
        _dispatchQueue.assertRunningOnQueue();
        // Returns early if no texture is requested or if the requested texture is already current,
        // so repeated calls do not rebuild the surface.
        if (_requestedTexture == null || _currentSurfaceTexture == _requestedTexture) {
            return;
        }

        Log.info("startPreview");
        try {
            startPreviewPlaying();
            _requestedSurface = _surface;
            _currentSurfaceTexture = _requestedTexture;
            reportPreviewStarted();
        } catch (Throwable t) {
            reportCameraError(t);
        }

        Log.info("startPreview finished");
    }

    @Override
    public void stopPreview() {
        _dispatchQueue.assertRunningOnQueue();
        Log.info("stopPreview");
        if (_requestedSurface != null) {
            // Keeps the surface only while it still belongs to the texture that is current;
            // otherwise it is released so a later start makes a new one.
            if (_requestedTexture == null || _requestedTexture != _currentSurfaceTexture) {
                _requestedSurface.release();
                _requestedSurface = null;
            }
        }
        _currentSurfaceTexture = null;

        reportPreviewStopped();
    }

    @Override
    public boolean setSurfaceFromTexture(SurfaceTexture surfaceTexture) {
        return false;
    }

    @Override
    public void noteRenderingEnabled(boolean enabled) {
        if (_ready && _player != null) {
            if (enabled) {
                _player.start();
            } else {
                _player.pause();
            }
        }
    }

    /**
     * Rewinds the clip so a recording starts from the first frame; _player must already exist.
     */
    @Override
    public void noteEncodingStarted() {
        _player.seekTo(0);
    }

    /**
     * On the first call creates, prepares and attaches the player. Later calls reuse that player
     * and only build a new Surface for the requested texture when the previous one was released.
     */
    public void startPreviewPlaying() {
        if (_previewStarted) {
            if (_requestedSurface == null) {
                SurfaceTexture texture = getTexture();
                texture.setDefaultBufferSize(_width, _height);
                _surface = new Surface(texture);
                _player.setSurface(_surface);
            }
            return;
        }
        try {
            _player = new MediaPlayer();
            Context context = MPApplication.getInstance();
            if (uri != null) {
                _player.setDataSource(context, uri);
            } else {
                AssetFileDescriptor afd = context.getAssets().openFd(_filename);

                _player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd
                        .getLength());
                afd.close();
            }

            _player.setLooping(false);
            _player.setOnCompletionListener(new VideoOnCompletionListener());
            _player.setOnPreparedListener(this);
            // Synchronous prepare, so the video size read next is already known.
            _player.prepare();
            _width = _player.getVideoWidth();
            _height = _player.getVideoHeight();
            // Forces landscape dimensions: a 720x1280 clip becomes _width 1280 and _height 720,
            // matching the fixed rotation of 90.
            if (_width < _height) {
                final int temp;
                temp = _height;
                _height = _width;
                _width = temp;
            }

            SurfaceTexture surfaceTextureLocal = getTexture();

            surfaceTextureLocal.setDefaultBufferSize(_width, _height);

            _surface = new Surface(surfaceTextureLocal);
            _player.setSurface(_surface);
            _previewStarted = true;
        } catch (IOException e) {
            throw new RuntimeException("Could not open input video!", e);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        _player.start();
        _ready = true;
    }
}
