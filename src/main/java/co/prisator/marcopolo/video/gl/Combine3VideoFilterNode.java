/*
 * Adds a third input to the two-input combine node. Inputs 0 and 1 go through the parent class.
 * Input 2 is routed into an internal pass-through node, and that node's output texture becomes the
 * combine filter's third source texture. Init, destroy, size changes and drawing are passed to
 * both the parent logic and the internal node. On each draw the internal node renders first, so
 * its texture holds the current frame before the combine pass samples it.
 */
package co.prisator.marcopolo.video.gl;

import co.prisator.marcopolo.video.gl.filters.ports.GPUImageThreeInputFilter;

import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Combine3VideoFilterNode extends CombineVideoFilterNode {
    private static final Logger Log = LoggerFactory.getLogger(Combine3VideoFilterNode.class);

    // Passes the third input through a plain filter so its output texture can be
    // handed to the combine filter.
    private VideoFilterNode _textureFlipNode = new VideoFilterNode();

    public Combine3VideoFilterNode(GPUImageThreeInputFilter combineFilter) {
        super(combineFilter);
        _textureFlipNode.addFilter(new GPUImageFilter());
    }

    @Override
    public void init() {
        super.init();
        _textureFlipNode.init();
    }

    @Override
    public void destroy() {
        super.destroy();
        _textureFlipNode.destroy();
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // The third texture ID is read only after the internal node has been resized, so the
        // combine filter gets that node's current output texture.
        _textureFlipNode.onOutputSizeChanged(width, height);
        ((GPUImageThreeInputFilter)_combineFilter).mFilterSourceTexture3 =
                _textureFlipNode.getOutputTextureID();
    }

    @Override
    public void onDraw(int textureId, FloatBuffer glCubeBuffer,
            FloatBuffer glTextureBuffer) {
        if (!_initialized) {
            return;
        }
        // This draws with the inherited _glCubeBuffer and _glTextureBuffer fields, not the buffers
        // passed in. It must come before super.onDraw so the third texture is filled first.
        _textureFlipNode.onDraw(_glCubeBuffer, _glTextureBuffer);
        super.onDraw(textureId, glCubeBuffer, glTextureBuffer);
    }

    @Override
    public void setParent(VideoFilterNode parent, int i) {
        // Indices above 2 are ignored.
        if (i < 2) {
            super.setParent(parent, i);
        } else if (i == 2) {
            _textureFlipNode.setInputNode(parent);
        }
    }

    @Override
    public int getInputCount() {
        return 3;
    }
}
