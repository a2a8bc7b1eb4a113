package co.prisator.marcopolo.video.gl;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One step of a filter graph. Its filters run in the order added, each drawing into a framebuffer
 * of the node's output size, and the last framebuffer's texture is the node's output. The first
 * filter reads the texture handed to onDraw with the buffers given there; later filters read the
 * previous framebuffer unchanged. A node without filters passes its input texture on. Targets are
 * the nodes that read this node's output; the input node is the one this node reads when a graph
 * draws it. All GL work runs on the thread that holds the GL context.
 */
public class VideoFilterNode {
    private static final Logger Log = LoggerFactory.getLogger(VideoFilterNode.class);

    protected final List<GPUImageFilter> _filters = new ArrayList<>();
    protected final List<VideoFilterNode> _targets = new ArrayList<>();
    protected VideoFilterNode _inputNode;
    protected boolean _initialized;
    protected int _outputWidth;
    protected int _outputHeight;
    protected final FloatBuffer _glCubeBuffer = GPUImageUtils.createPositionBuffer();
    protected final FloatBuffer _glTextureBuffer = GPUImageUtils.createTexCoordBuffer(false, false);

    private int[] _frameBuffers;
    private int[] _frameBufferTextures;
    private int _passThroughTextureID;
    private boolean _flushed;

    public VideoFilterNode() {
    }

    public VideoFilterNode(VideoFilterNode inputNode) {
        _inputNode = inputNode;
    }

    /**
     * A filter added after init is initialized and sized at once.
     */
    public void addFilter(GPUImageFilter filter) {
        _filters.add(filter);
        if (_initialized) {
            filter.init();
            if (_outputWidth > 0 && _outputHeight > 0) {
                filter.onOutputSizeChanged(_outputWidth, _outputHeight);
                createFrameBuffers();
            }
        }
    }

    public List<GPUImageFilter> getFilters() {
        return Collections.unmodifiableList(_filters);
    }

    /**
     * The target reads this node's output as its input.
     */
    public void addTarget(VideoFilterNode target) {
        _targets.add(target);
        target.setParent(this, 0);
    }

    /**
     * The combine node reads this node's output as its input number index.
     */
    public void addCombineTarget(CombineVideoFilterNode target, int index) {
        _targets.add(target);
        target.setParent(this, index);
    }

    public List<VideoFilterNode> getTargets() {
        return Collections.unmodifiableList(_targets);
    }

    /**
     * A plain node has one input, index 0; other indices are ignored.
     */
    public void setParent(VideoFilterNode parent, int i) {
        if (i == 0) {
            setInputNode(parent);
        }
    }

    public void setInputNode(VideoFilterNode inputNode) {
        _inputNode = inputNode;
    }

    public VideoFilterNode getInputNode() {
        return _inputNode;
    }

    public int getInputCount() {
        return 1;
    }

    public boolean isInitialized() {
        return _initialized;
    }

    public void init() {
        if (_initialized) {
            return;
        }
        for (GPUImageFilter filter : _filters) {
            filter.init();
        }
        _initialized = true;
        if (_outputWidth > 0 && _outputHeight > 0) {
            for (GPUImageFilter filter : _filters) {
                filter.onOutputSizeChanged(_outputWidth, _outputHeight);
            }
            createFrameBuffers();
        }
    }

    public void destroy() {
        destroyFrameBuffers();
        for (GPUImageFilter filter : _filters) {
            filter.destroy();
        }
        _initialized = false;
        _passThroughTextureID = 0;
    }

    /**
     * Rebuilds the framebuffers for a new size; the same size again changes nothing.
     */
    public void onOutputSizeChanged(int width, int height) {
        if (width == _outputWidth && height == _outputHeight
                && (!_initialized || _frameBuffers != null || _filters.isEmpty())) {
            return;
        }
        _outputWidth = width;
        _outputHeight = height;
        for (GPUImageFilter filter : _filters) {
            filter.onOutputSizeChanged(width, height);
        }
        if (_initialized) {
            createFrameBuffers();
        }
    }

    /**
     * Draws from the input node's output with the node's own full-frame buffers.
     */
    public void onDraw(FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        if (_inputNode == null) {
            return;
        }
        onDraw(_inputNode.getOutputTextureID(), cubeBuffer, textureBuffer);
    }

    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        if (!_initialized) {
            return;
        }
        if (_filters.isEmpty()) {
            _passThroughTextureID = textureId;
            _flushed = false;
            return;
        }
        if (_frameBuffers == null || textureId == 0) {
            return;
        }
        int[] viewport = new int[4];
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);
        GLES20.glViewport(0, 0, _outputWidth, _outputHeight);
        int input = textureId;
        for (int i = 0; i < _filters.size(); i++) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, _frameBuffers[i]);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            if (i == 0) {
                _filters.get(i).onDraw(input, cubeBuffer, textureBuffer);
            } else {
                _filters.get(i).onDraw(input, _glCubeBuffer, _glTextureBuffer);
            }
            input = _frameBufferTextures[i];
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
        _flushed = false;
    }

    /**
     * Drops the last output: getOutputTextureID gives 0 until the node is drawn again.
     */
    public void flush() {
        GLES20.glFlush();
        _flushed = true;
    }

    /**
     * The texture that holds the node's output (for a node without filters, the texture it was
     * last handed), or 0 after flush until the next draw, and while the node has no framebuffer.
     */
    public int getOutputTextureID() {
        if (_flushed) {
            return 0;
        }
        if (_filters.isEmpty()) {
            return _passThroughTextureID;
        }
        if (_frameBufferTextures == null || _frameBufferTextures.length == 0) {
            return 0;
        }
        return _frameBufferTextures[_frameBufferTextures.length - 1];
    }

    /**
     * The framebuffer that holds the output, or 0 when the node has none.
     */
    public int getOutputFrameBufferID() {
        if (_frameBuffers == null || _frameBuffers.length == 0) {
            return 0;
        }
        return _frameBuffers[_frameBuffers.length - 1];
    }

    private void createFrameBuffers() {
        destroyFrameBuffers();
        int count = _filters.size();
        if (count == 0 || _outputWidth <= 0 || _outputHeight <= 0) {
            return;
        }
        _frameBuffers = new int[count];
        _frameBufferTextures = new int[count];
        GLES20.glGenFramebuffers(count, _frameBuffers, 0);
        GLES20.glGenTextures(count, _frameBufferTextures, 0);
        for (int i = 0; i < count; i++) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, _frameBufferTextures[i]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, _outputWidth, _outputHeight, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, _frameBuffers[i]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, _frameBufferTextures[i], 0);
            int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
            if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
                Log.warn("Framebuffer " + i + " of " + _outputWidth + "x" + _outputHeight + " incomplete: " + status);
            }
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    private void destroyFrameBuffers() {
        if (_frameBufferTextures != null) {
            GLES20.glDeleteTextures(_frameBufferTextures.length, _frameBufferTextures, 0);
            _frameBufferTextures = null;
        }
        if (_frameBuffers != null) {
            GLES20.glDeleteFramebuffers(_frameBuffers.length, _frameBuffers, 0);
            _frameBuffers = null;
        }
    }
}
