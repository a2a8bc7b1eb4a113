package co.prisator.marcopolo.video.gl;

import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

/**
 * Node whose filter blends two inputs: input 0 is the texture it is drawn from (its input node),
 * input 1 is the output of the node set as its second parent, handed to the filter as its second
 * source texture on every draw. Its parents must be drawn before it.
 */
public class CombineVideoFilterNode extends VideoFilterNode {
    protected final GPUImageTwoInputFilter _combineFilter;
    private VideoFilterNode _secondParent;

    public CombineVideoFilterNode(GPUImageTwoInputFilter combineFilter) {
        _combineFilter = combineFilter;
        addFilter(combineFilter);
    }

    /**
     * Index 0 is the input node, index 1 the second source; other indices are ignored.
     */
    @Override
    public void setParent(VideoFilterNode parent, int i) {
        if (i == 0) {
            super.setParent(parent, i);
        } else if (i == 1) {
            _secondParent = parent;
        }
    }

    public VideoFilterNode getParent(int i) {
        if (i == 0) {
            return getInputNode();
        }
        return i == 1 ? _secondParent : null;
    }

    @Override
    public int getInputCount() {
        return 2;
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        if (_secondParent != null) {
            _combineFilter.mFilterSourceTexture2 = _secondParent.getOutputTextureID();
        }
        super.onDraw(textureId, cubeBuffer, textureBuffer);
    }
}
