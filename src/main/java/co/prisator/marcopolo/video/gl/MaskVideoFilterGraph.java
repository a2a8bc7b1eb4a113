/*
 * Wraps another filter graph and overlays a mask bitmap on its output. It takes the wrapped
 * graph's initial nodes and terminal node as its own, and appends an alpha blend filter to that
 * terminal node. After init, each real change in output size rebuilds the mask: it is scaled to
 * fit inside the frame, centred, drawn into a bitmap of the full frame size, and uploaded as the
 * blend filter's second texture. destroy releases that texture.
 */
package co.prisator.marcopolo.video.gl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import jp.co.cyberagent.android.gpuimage.GPUImageAlphaBlendFilter;
import jp.co.cyberagent.android.gpuimage.OpenGlUtils;
import jp.co.cyberagent.android.gpuimage.Rotation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MaskVideoFilterGraph extends VideoFilterGraph {
    private static final Logger Log = LoggerFactory.getLogger(MaskVideoFilterGraph.class);

    private final Bitmap _maskBitmap;
    private int _width;
    private int _height;
    private int _maskTextureID = -1;
    private final GPUImageAlphaBlendFilter _blendFilter;
    private final VideoFilterGraph _filterGraph;

    public MaskVideoFilterGraph(String name, String description, VideoFilterGraph graph,
            Bitmap bitmap) {
        super(name, description);
        _filterGraph = graph;
        _maskBitmap = bitmap;
        _initialNodes = graph.getInitialNodes();
        _terminalNode = graph.getTerminalNode();
        _blendFilter = blendFilter();
        // The terminal node object is shared with the wrapped graph, so the wrapped graph's output
        // also gains the blend filter.
        _terminalNode.addFilter(_blendFilter);
    }

    @Override
    public void init() {
        super.init();
        // Zeroing the cached size makes the next onOutputSizeChanged rebuild the mask texture,
        // even when the size matches the one used before a destroy and init cycle.
        _width = 0;
        _height = 0;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (_maskTextureID != -1) {
            GPUImageUtils.destroyTexture(_maskTextureID);
            _maskTextureID = -1;
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);

        if (!_initialized || width == _width && height == _height) {
            return;
        }

        _width = width;
        _height = height;
        // The mask is fitted inside the frame. For a 1280x720 frame and a 640x640 mask, scale =
        // min(2.0, 1.125) = 1.125, giving a 720x720 mask at origin (280, 0) with bars left and
        // right.
        float scale = Math.min(
                (float)width / _maskBitmap.getWidth(),
                (float)height / _maskBitmap.getHeight());
        int scaledWidth = (int)(scale * _maskBitmap.getWidth());
        int scaledHeight = (int)(scale * _maskBitmap.getHeight());
        int originX = (width - scaledWidth) / 2;
        int originY = (height - scaledHeight) / 2;

        Matrix transform = new Matrix();
        transform.postScale(scale, scale);
        transform.postTranslate(originX, originY);

        Bitmap transformed = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(transformed);
        canvas.drawBitmap(_maskBitmap, transform, null);

        // The current ID is passed so loadTexture can reuse the existing texture; with -1 on the
        // first call it creates a new one. false leaves recycling of the bitmap to the code below.
        _maskTextureID = OpenGlUtils.loadTexture(transformed, _maskTextureID, false);
        _blendFilter.mFilterSourceTexture2 = _maskTextureID;
        transformed.recycle();
    }

    public static GPUImageAlphaBlendFilter blendFilter() {
        GPUImageAlphaBlendFilter filter = new GPUImageAlphaBlendFilter(1.0f);
        filter.setRotation(Rotation.NORMAL, false, false);
        return filter;
    }
}
