/*
 * A GL view that builds on the player view so one surface can show either recorded-video playback
 * or a live camera preview drawn through a selectable filter graph. The constructor builds a fixed
 * array of seven filter graphs, shares it with a camera preview renderer, and stores the index of
 * the natural filter for later resets. Switching renderers turns drawing on for one renderer and
 * off for the other, and sets whether the camera is required. On the preview path, a transition
 * listener sizes the renderer when the camera starts and keeps a preview-ready flag. Surface-size
 * handling is posted to the main thread, where most public methods assert they run.
 */
package co.prisator.marcopolo.ui.widgets.recorder;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.widgets.player.PlayerView;
import co.prisator.marcopolo.video.VideoQualityProfile;
import co.prisator.marcopolo.video.camera.CameraManager;
import co.prisator.marcopolo.video.camera.CameraPreviewRenderer;
import co.prisator.marcopolo.video.gl.VideoFilterGraph;
import co.prisator.marcopolo.video.gl.filters.AmericaVideoFilterGraph;
import co.prisator.marcopolo.video.gl.filters.BeautifyVideoFilterGraph;
import co.prisator.marcopolo.video.gl.filters.BlackoutVideoFilterGraph;
import co.prisator.marcopolo.video.gl.filters.MovieStarVideoFilterGraph;
import co.prisator.marcopolo.video.gl.filters.NightVisionVideoFilterGraph;
import co.prisator.marcopolo.video.gl.filters.PopArtVideoFilterGraph;
import co.prisator.marcopolo.video.gl.filters.SketchVideoFilterGraph;
import co.prisator.marcopolo.video.gl.filters.ToonVideoFilterGraph;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RecorderPlayerView extends PlayerView {
    private static final Logger Log = LoggerFactory.getLogger(RecorderPlayerView.class);

    @SuppressWarnings("unused")
    public interface Holder {
        RecorderPlayerView getRecorderPlayerView();
    }

    @SuppressWarnings("unused")
    public interface OnPreviewReadyListener {
        void onPreviewReady();
    }

    /**
     * Stays null in edit mode, like the other constructor-built fields.
     */
    private CameraPreviewRenderer _previewRenderer;
    /**
     * Whether camera frames should go to the preview renderer's input texture. Later surface
     * callbacks read it to decide whether to attach or detach the camera.
     */
    private boolean _previewEnabled;
    /**
     * Fixed order: pop art, america, night vision, sketch, toon, movie star, natural. An index
     * into this array selects a graph, and index 0 is the fallback for unknown or out-of-range
     * choices.
     */
    private VideoFilterGraph[] _filterGraphs;

    /**
     * With the order built in createFilterGraphs this resolves to 6, because the lookup matches
     * English names.
     */
    private int _naturalFilterIndex;
    /**
     * Last selected index. Blackout mode does not change it, so turning blackout off can restore
     * the earlier filter.
     */
    private int _currentFilterGraphIndex;

    private VideoQualityProfile _profile;
    private OnPreviewReadyListener _previewReadyListener;

    /**
     * Set to true when the camera reports the preview started, and cleared when it stops.
     */
    private boolean _previewReady;

    @SuppressWarnings("unused")
    public RecorderPlayerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // The layout editor skips camera, profile and filter setup, so these fields stay null
        // there.
        if (!isInEditMode()) {
            _filterGraphs = createFilterGraphs(context);
            // The lookup compares English names and returns 0 if nothing matches.
            _naturalFilterIndex =
                    getFilterGraphIndex(
                            _filterGraphs,
                            VideoFilterGraph.VideoFilter.videoFilterForEnglishString(
                                    VideoFilterGraph.VideoFilter.NATURAL.getEnglishName()));
            _profile = MPApplication.getInstance().getEnvironment().getVideoQualityProfile();
            // The renderer gets the same array, so the indices used here refer to the graphs it
            // holds.
            _previewRenderer = new CameraPreviewRenderer(this, _filterGraphs);
        }
    }

    @Override
    public void onSurfaceCreated(final GL10 gl, final EGLConfig config) {
        super.onSurfaceCreated(gl, config);
        _previewRenderer.onSurfaceCreated(gl, config);
    }

    @Override
    public void onSurfaceChanged(final GL10 gl, final int width, final int height) {
        Log.info("onSurfaceChanged " + width + " " + height);
        // Both renderers get the new size so whichever one is active draws at it. The
        // camera-surface work is posted because surfaceChanged asserts the main thread.
        _playerRenderer.onSurfaceChanged(gl, width, height);
        _previewRenderer.onSurfaceChanged(gl, width, height);
        PlatformUtils.runOnMain(this::surfaceChanged);
    }

    @Override
    public void onSurfaceDestroyed(final GL10 gl) {
        super.onSurfaceDestroyed(gl);
        _previewRenderer.onSurfaceDestroyed(gl);
        // When preview is enabled, the camera is detached from the renderer's input texture and
        // its transition listener is dropped as the surface goes away.
        if (_previewEnabled) {
            CameraManager.getInstance().setPreviewSurface(null);
            CameraManager.getInstance().setPreviewTransitionListener(null);
        }
    }

    public CameraPreviewRenderer getCameraPreviewRenderer() {
        return _previewRenderer;
    }

    public boolean isPreviewReady() {
        PlatformUtils.AssertMainThread();
        return _previewReady;
    }

    public void setPreviewReadyListener(final OnPreviewReadyListener listener) {
        PlatformUtils.AssertMainThread();
        _previewReadyListener = listener;
    }

    @Override
    public void setListeners(
            final OnSurfaceLifecycleListener surfaceLifecycleListener,
            final OnSurfaceInteractionListener surfaceInteractionListener) {
        PlatformUtils.AssertMainThread();
        // Passing null for the preview-ready listener clears any listener set earlier.
        setListeners(surfaceLifecycleListener, surfaceInteractionListener, null);
    }

    public void setListeners(
            final OnSurfaceLifecycleListener surfaceLifecycleListener,
            final OnSurfaceInteractionListener surfaceInteractionListener,
            final OnPreviewReadyListener previewReadyListener) {
        PlatformUtils.AssertMainThread();
        // Sets the lifecycle and interaction listeners through the base class and the individual
        // setters, then replaces the preview-ready listener.
        super.setListeners(surfaceLifecycleListener, surfaceInteractionListener);
        setSurfaceLifecycleListener(surfaceLifecycleListener);
        setSurfaceInteractionListener(surfaceInteractionListener);
        setPreviewReadyListener(previewReadyListener);
    }

    @Nullable
    public VideoFilterGraph getCurrentFilter() {
        PlatformUtils.AssertMainThread();
        return _previewRenderer.getCurrentFilter();
    }

    /**
     * Each call creates a new blackout graph that is not part of the filter array. Because
     * _currentFilterGraphIndex is left alone, disabling reapplies the filter chosen before.
     */
    public void setBlackoutCameraEnabled(final boolean enabled) {
        if (enabled) {
            final VideoFilterGraph blackoutGraph = new BlackoutVideoFilterGraph();
            this._previewRenderer.setCurrentFilterGraph(blackoutGraph);
        } else {
            // restore the previously selected filter
            setFilterGraphIndex(_currentFilterGraphIndex);
        }
    }

    @MainThread
    public void setPreviewEnabled(final boolean enabled) {
        PlatformUtils.AssertMainThread();
        _previewEnabled = enabled;
        // If the surface is not ready yet, only the flag is stored, and surfaceChanged attaches
        // the camera later. A null input texture also leaves the camera unattached.
        if (enabled && _surfaceReady) {
            final SurfaceTexture st = _previewRenderer.getInputSurfaceTexture();
            if (st != null) {
                CameraManager.getInstance().setPreviewSurface(st);
            }
        } else if (!enabled) {
            // Disabling detaches the camera and stops preview drawing, then requests no renderer
            // and one more render.
            CameraManager.getInstance().setPreviewSurface(null);
            CameraManager.getInstance().setPreviewTransitionListener(null);

            _previewRenderer.setRenderingEnabled(false);
            requestNewRenderer(null);
            requestRender();
        }
    }

    /**
     * Re-sends the current input texture to the camera whatever _previewEnabled is.
     */
    public void resetPreview() {
        final SurfaceTexture st = _previewRenderer.getInputSurfaceTexture();
        if (st != null) {
            CameraManager.getInstance().setPreviewSurface(st);
        }
    }

    @Override
    public void requestPlayerRenderer() {
        PlatformUtils.AssertMainThread();
        // Returning early when the player is already requested avoids toggling the camera and
        // renderers again.
        if (_requestedRenderer == _playerRenderer) {
            return;
        }
        Log.info("Switching to player renderer");
        // The camera's transition listener is cleared and the camera is released before the
        // switch, and preview drawing is turned off before the player renderer is requested.
        CameraManager.getInstance().setPreviewTransitionListener(null);
        CameraManager.getInstance().setCameraRequired(false);
        _previewRenderer.setRenderingEnabled(false);
        requestNewRenderer(_playerRenderer);
        _playerRenderer.setRenderingEnabled(true);
    }

    public void requestPreviewRenderer() {
        PlatformUtils.AssertMainThread();
        if (_requestedRenderer == _previewRenderer) {
            return;
        }

        Log.info("Switching to preview renderer");
        // The listener is installed before the camera is marked required, so the preview start it
        // reports is not missed.
        CameraManager.getInstance()
                .setPreviewTransitionListener(
                        new CameraManager.OnPreviewTransitionListener() {
                            @Override
                            public void onPreviewStarted(
                                    int previewWidth,
                                    int previewHeight,
                                    float focalLength,
                                    boolean isFrontCamera) {
                                PlatformUtils.AssertMainThread();
                                // Height is passed before width, the same order used for the
                                // encoder size below. Focal length is passed as its reciprocal, so
                                // 4.0 becomes 0.25.
                                _previewRenderer.setPreviewDimensions(
                                        previewHeight,
                                        previewWidth,
                                        1.0f / focalLength,
                                        isFrontCamera);
                                _previewRenderer.setEncoderDimensions(
                                        _profile.getVideoHeight(), _profile.getVideoWidth());
                                // The flag is set before the listener runs, so the listener sees
                                // isPreviewReady() as true.
                                _previewReady = true;
                                if (_previewReadyListener != null) {
                                    _previewReadyListener.onPreviewReady();
                                }
                            }

                            @Override
                            public void onPreviewStopped() {
                                _previewReady = false;
                            }
                        });
        CameraManager.getInstance().setCameraRequired(true);
        _playerRenderer.setRenderingEnabled(false);
        requestNewRenderer(_previewRenderer);
        // Preview drawing starts only after the camera manager's queue completes, back on the main
        // thread. The check skips it if the player was requested in the meantime.
        CameraManager.getInstance()
                .awaitQueue()
                .completeOnMain(
                        x -> {
                            if (_requestedRenderer == _previewRenderer) {
                                _previewRenderer.setRenderingEnabled(true);
                            }
                        });
    }

    /**
     * The requested index is stored first. With seven graphs, an index of 9 or -1 is replaced by 0
     * before the graph is applied. In edit mode the array is null, so only the index is stored.
     */
    public void setFilterGraphIndex(final int filterGraphIndex) {
        PlatformUtils.AssertMainThread();
        _currentFilterGraphIndex = filterGraphIndex;
        if (_filterGraphs != null) {
            if (filterGraphIndex < 0 || filterGraphIndex >= _filterGraphs.length) {
                _currentFilterGraphIndex = 0;
            }
            final VideoFilterGraph filterGraph = _filterGraphs[_currentFilterGraphIndex];
            _previewRenderer.setCurrentFilterGraph(filterGraph);
        }
    }

    public void setFilter(final VideoFilterGraph.VideoFilter videoFilter) {
        // A filter that is not in the array resolves to index 0.
        setFilterGraphIndex(getFilterGraphIndex(_filterGraphs, videoFilter));
    }

    public void resetToNaturalFilter() {
        PlatformUtils.AssertMainThread();
        // No range check is needed because this index came from the lookup over the same array.
        _currentFilterGraphIndex = _naturalFilterIndex;
        if (_filterGraphs != null) {
            final VideoFilterGraph filterGraph = _filterGraphs[_currentFilterGraphIndex];
            _previewRenderer.setCurrentFilterGraph(filterGraph);
        }
    }

    @Override
    public void surfaceChanged() {
        PlatformUtils.AssertMainThread();
        super.surfaceChanged();
        // Once the surface exists, the camera is attached to the input texture. This finishes an
        // enable that setPreviewEnabled deferred.
        if (_previewEnabled) {
            SurfaceTexture st = _previewRenderer.getInputSurfaceTexture();
            if (st != null) {
                CameraManager.getInstance().setPreviewSurface(st);
            }
        }
    }

    // Helpers.

    private static VideoFilterGraph[] createFilterGraphs(final Context context) {
        // Each graph gets a localized display string and its enum's English name, and the English
        // name is the key that getFilterGraphIndex matches on.
        final String popArt_str =
                context.getString(R.string.camera_preview_filter_pop_art);
        final String popArt_eng =
                VideoFilterGraph.VideoFilter.POP_ART.getEnglishName();
        final VideoFilterGraph popArt_filter =
                new PopArtVideoFilterGraph(popArt_str, popArt_eng);

        final String america_str =
                context.getString(R.string.camera_preview_filter_america);
        final String america_eng =
                VideoFilterGraph.VideoFilter.AMERICA.getEnglishName();
        final VideoFilterGraph america_filter =
                new AmericaVideoFilterGraph(america_str, america_eng);

        final String nightVision_str =
                context.getString(R.string.camera_preview_filter_night_vision);
        final String nightVision_eng =
                VideoFilterGraph.VideoFilter.NIGHT_VISION.getEnglishName();
        final VideoFilterGraph nightVision_filter =
                new NightVisionVideoFilterGraph(nightVision_str, nightVision_eng);

        final String sketch_str =
                context.getString(R.string.camera_preview_filter_sketch);
        final String sketch_eng =
                VideoFilterGraph.VideoFilter.SKETCH.getEnglishName();
        final VideoFilterGraph sketch_filter =
                new SketchVideoFilterGraph(sketch_str, sketch_eng);

        final String toon_str =
                context.getString(R.string.camera_preview_filter_toon);
        final String toon_eng =
                VideoFilterGraph.VideoFilter.TOON.getEnglishName();
        final VideoFilterGraph toon_filter =
                new ToonVideoFilterGraph(toon_str, toon_eng);

        final String movieStar_str =
                context.getString(R.string.camera_preview_filter_movie_star);
        final String movieStar_eng =
                VideoFilterGraph.VideoFilter.MOVIE_STAR.getEnglishName();
        final VideoFilterGraph movieStar_filter =
                new MovieStarVideoFilterGraph(movieStar_str, movieStar_eng);

        final String natural_str =
                context.getString(R.string.camera_preview_filter_natural);
        final String natural_eng =
                VideoFilterGraph.VideoFilter.NATURAL.getEnglishName();
        // The natural filter is backed by the beautify graph.
        final VideoFilterGraph natural_filter =
                new BeautifyVideoFilterGraph(natural_str, natural_eng);

        // The order of this list defines the indices used by setFilterGraphIndex and the stored
        // index fields.
        final List<VideoFilterGraph> filterGraphList =
                Arrays.asList(popArt_filter, america_filter, nightVision_filter, sketch_filter,
                              toon_filter, movieStar_filter, natural_filter);

        return new ArrayList<>(filterGraphList).toArray(new VideoFilterGraph[0]);
    }

    private static int getFilterGraphIndex(
            final VideoFilterGraph[] graphs, final VideoFilterGraph.VideoFilter videoFilter)
    {
        // Linear search that returns the first graph whose English name equals the filter's.
        for (int i = 0; i < graphs.length; ++i) {
            if (graphs[i].getEnglishName().equals(videoFilter.getEnglishName()))
                return i;
        }
        // No match falls back to the first graph.
        return 0;
    }
}
