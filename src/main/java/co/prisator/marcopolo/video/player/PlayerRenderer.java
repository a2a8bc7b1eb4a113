/*
 * Queues frame-drawing callbacks from other threads and runs them one at a time on the GL thread
 * of whichever view it was built with, a GLSurfaceView or a GLTextureView. Callers pass runnables
 * to requestRender; onDrawFrame takes the oldest one, runs it, and keeps it as the last frame so
 * renderLast can queue it again. The pending queue doubles as the lock for the frame flags, the
 * last frame and the external-surface counters. An OutputSurface made in onSurfaceCreated is drawn
 * instead of queued frames for as many draws as refreshPlatformSurface asks for. configure can
 * choose fit or fill from the two aspect ratios.
 */
package co.prisator.marcopolo.video.player;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.GLViewIntf;
import co.prisator.hbmx.Rotation;
import co.prisator.hbmx.RunnableIntf;
import co.prisator.hbmx.Status;
import co.prisator.hbmx.VideoSettings;
import co.prisator.hbmx.VideoUtilsIntf;
import co.prisator.marcopolo.ui.widgets.GLSurfaceView;
import co.prisator.marcopolo.ui.widgets.GLTextureView;
import co.prisator.marcopolo.video.androidtranscoder.engine.OutputSurface;

import java.util.ArrayList;
import java.util.LinkedList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlayerRenderer implements GLViewIntf, GLSurfaceView.Renderer, GLTextureView.Renderer {
	private static final Logger Log = LoggerFactory.getLogger(PlayerRenderer.class);
	private static final int EGL_CONTEXT_VERSION = 2;

	/**
	 * Frames waiting to draw, oldest first; also the monitor that every synchronized block in this
	 * class locks.
	 */
	private final LinkedList<RunnableIntf> _pendingFrames;
	private final GLSurfaceView _glSurfaceView;
	private final GLTextureView _glTextureView;

	private boolean _autoconfigureFill;
	/**
	 * True while the queue may hold something to draw; onDrawFrame clears it once the queue is
	 * empty.
	 */
	private boolean _frameAvailable;
	private boolean _isViewModeFit;
	/**
	 * The frame drawn most recently, kept so renderLast can queue it again; it is discarded when
	 * replaced or when the surface is destroyed.
	 */
	private RunnableIntf _lastFrame;
	private OutputSurface _externalRenderSurface;
	private boolean _renderingEnabled;
	private volatile VideoSettings _settings;

	private int _surfaceHeight;
	private int _surfaceWidth;
	/**
	 * Set once the external surface has drawn, so the remaining refresh draws redraw that image
	 * without waiting for a new one; refreshPlatformSurface clears it.
	 */
	private boolean _externalSurfaceReRender;
	/**
	 * Draws still owed to the external surface before queued frames get a turn;
	 * refreshPlatformSurface adds to it and each external draw attempt takes one off.
	 */
	private int _externalSurfaceRefreshCount;

	/**
	 * Unlike the texture-view constructor, this one sets no EGL options and does not register
	 * itself as the view's renderer.
	 */
	public PlayerRenderer(@NonNull GLSurfaceView view) {
		_glSurfaceView = view;
		_glTextureView = null;
		_pendingFrames = new LinkedList<>();
	}

	public PlayerRenderer(@NonNull GLTextureView view) {
		_glTextureView = view;
		_glSurfaceView = null;
		_pendingFrames = new LinkedList<>();
		view.setEGLContextClientVersion(EGL_CONTEXT_VERSION);
		view.setEGLConfigChooser(false);
		view.setRenderer(this);
		// Render only on request
		view.setRenderMode(0);
		view.setPreserveEGLContextOnPause(true);
	}

	/**
	 * The same runnable object is queued again, so when it is drawn the identity check in
	 * onDrawFrame keeps it from being discarded.
	 */
	public void renderLast() {
		RunnableIntf frame;
		synchronized(_pendingFrames) {
			frame = _lastFrame;
		}

		if (frame != null) {
			requestRender(frame);
		}
	}

	@Override
	public Status configure(@NonNull VideoSettings settings) {
		_settings = settings;

		// Frames queued under the old settings are discarded before the new settings take effect.
		synchronized (_pendingFrames) {
			while (!_pendingFrames.isEmpty()) {
				_pendingFrames.removeFirst().discard();
			}
		}

		if (_autoconfigureFill) {
			// Quarter-turn rotations swap width and height, so the aspect ratio is compared as the
			// video is displayed.
			boolean rotateSwap = settings.getRotation() == Rotation.ROTATE90 || settings.getRotation() == Rotation.ROTATE270;
			int videoWidth = rotateSwap ? settings.getHeight() : settings.getWidth();
			int videoHeight = rotateSwap ? settings.getWidth() : settings.getHeight();
			float viewAspect = (float)_surfaceWidth/(float)_surfaceHeight;
			float videoAspect = (float)videoWidth/(float)videoHeight;
			// Skew is the aspect difference relative to the video. Example: a 1920x1080 view
			// (1.778) with 4:3 video (1.333) gives skew 0.333 with the video narrower, so fill;
			// portrait 1080x1920 (0.5625) with unrotated 1920x1080 video gives skew 0.68, so fit.
			double skew = Math.abs(viewAspect - videoAspect)/videoAspect;
			boolean Xpadded = videoAspect < viewAspect;
			if (skew <= 0.25) {
				_isViewModeFit = false;
			}
			else if (skew <= 0.50 && Xpadded) {
				_isViewModeFit = false;
			}
			else {
				_isViewModeFit = true;
			}
		}
		if (_externalRenderSurface != null) {
			// Passes the unrotated video size together with the rotation in degrees.
			_externalRenderSurface.adjustDimensions(
					settings.getWidth(), settings.getHeight(),
					_surfaceWidth, _surfaceHeight,
					VideoUtilsIntf.convertToRotationDegrees(_settings.getRotation()),
					_isViewModeFit);
		}
		return null;
	}

	@Override
	public boolean requestRender(RunnableIntf runnable) {
		boolean rendering;
		synchronized (_pendingFrames) {
			// While rendering is disabled the frame is neither queued nor discarded, and false
			// tells the caller so; a draw is requested either way.
			if (_renderingEnabled) {
				_pendingFrames.addLast(runnable);
				_frameAvailable = true;
			}
			rendering = _renderingEnabled;
		}
		requestRender();
		return rendering;
	}

	@Override
	public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
		// A fresh OutputSurface is built each time the GL surface is created, and configure and
		// onDrawFrame use whichever one is current.
		_externalRenderSurface = new OutputSurface();
	}

	@Override
	public void onSurfaceChanged(GL10 gl10, int width, int height) {
		_surfaceHeight = height;
		_surfaceWidth = width;
	}

	@Override
	public void onSurfaceDestroyed(GL10 gl10) {
		// Discarding the last frame too means renderLast does nothing until a new frame has been
		// drawn.
		synchronized (_pendingFrames) {
			while (!_pendingFrames.isEmpty()) {
				_pendingFrames.removeFirst().discard();
			}
			if (_lastFrame != null) {
				_lastFrame.discard();
				_lastFrame = null;
			}
		}
	}

	@Override
	public boolean onDrawFrame(GL10 gl10) {
		final RunnableIntf toRender;
		synchronized (_pendingFrames) {
			if (!_renderingEnabled) {
				Log.info("onDrawFrame called with rendering disabled");
				return false;
			}
			// The viewport is reset on every draw from the size recorded in onSurfaceChanged.
			GLES20.glViewport(0, 0, _surfaceWidth, _surfaceHeight);
			if (_externalSurfaceRefreshCount > 0) {
				_externalSurfaceRefreshCount--;
				// The first refresh draw waits for a new image; if none arrives the count is still
				// spent and the draw falls through to queued frames. Example:
				// refreshPlatformSurface(3) gives three draws, the first waiting for an image and
				// the next two redrawing it.
				if (_externalSurfaceReRender || _externalRenderSurface.checkForNewImage(1000)) {
					_externalRenderSurface.drawImage();
					_externalSurfaceReRender = true;
					// Render mode is on request, so the next draw has to be scheduled here while
					// refreshes remain or frames are queued.
					if (_frameAvailable || _externalSurfaceRefreshCount > 0) {
						requestRender();
					}
					return true;
				}
			}
			if (!_frameAvailable) {
				return false;
			}
			if (!_pendingFrames.isEmpty()) {
				toRender = _pendingFrames.removeFirst();
				_frameAvailable = !_pendingFrames.isEmpty();
			} else {
				_frameAvailable = false;
				return false;
			}
		}

		// If run throws, the warning is logged, result stays true, and the frame still becomes the
		// last frame.
		boolean result = true;
		if (toRender != null) {
			try {
				result = toRender.run();
			} catch (Exception e) {
				Log.warn("Rendering exception", e);
			}
		}

		synchronized (_pendingFrames) {
			// Skips the discard when renderLast re-queued the very frame just drawn.
			if (_lastFrame != null && _lastFrame != toRender) {
				_lastFrame.discard();
			}
			_lastFrame = toRender;
			// Each draw schedules the next while the queue is not empty.
			if (!_pendingFrames.isEmpty()) {
				requestRender();
			}
		}

		return result;
	}

	@Override
	public ArrayList<Double> getProjectionMatrix() {
		float[] matrix = new float[16];
		Matrix.setIdentityM(matrix, 0);
		int rotationDegrees = VideoUtilsIntf.convertToRotationDegrees(_settings.getRotation());
		Matrix.setRotateM(matrix, 0, rotationDegrees, 0.0f, 0.0f, -1.0f);
		ArrayList<Double> result = new ArrayList<>();
		for (float m : matrix) {
			result.add((double)m);
		}
		return result;
	}

	@Override
	public int getBackingHeight() {
		return _surfaceHeight;
	}

	@Override
	public int getBackingWidth() {
		return _surfaceWidth;
	}

	@Override
	public boolean isViewModeFit() {
		return _isViewModeFit;
	}

	@Override
	@Nullable
	public Surface getPlatformSurface() {
		return _externalRenderSurface.getSurface();
	}

	@Override
	public void refreshPlatformSurface(int refreshCount) {
		// Adds to any draws still owed, and clearing the re-render flag makes the next external
		// draw wait for a fresh image.
		synchronized (_pendingFrames) {
			_externalSurfaceRefreshCount += refreshCount;
			_externalSurfaceReRender = false;
		}
		requestRender();
	}

	public void setRenderingEnabled(boolean renderingEnabled) {
		synchronized (_pendingFrames) {
			// Enabling drops stale queued frames and triggers a draw; disabling keeps the queue,
			// and onDrawFrame then returns false without drawing.
			if (renderingEnabled) {
				while (!_pendingFrames.isEmpty()) {
					_pendingFrames.removeFirst().discard();
				}
				_frameAvailable = false;
			}
			_renderingEnabled = renderingEnabled;
		}

		if (renderingEnabled) {
			requestRender();
		}
	}

	public void setIsViewModeFit(boolean isViewModeFit) {
		_isViewModeFit = isViewModeFit;
	}

	public void setAutoconfigureFill(boolean autoconfigureFill) {
		_autoconfigureFill = autoconfigureFill;
	}

	private void requestRender() {
		// Exactly one of the two views is non-null, chosen by the constructor.
		if (_glSurfaceView != null) {
			_glSurfaceView.requestRender();
		}
		if (_glTextureView != null) {
			_glTextureView.requestRender();
		}
	}
}
