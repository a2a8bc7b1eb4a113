/*
 * Builds a graph that smooths the frame with a bilateral filter, combines the result in a beautify
 * pass, then alpha-blends an overlay bitmap on top. The input node feeds the combine node as its
 * input 1. The combine node feeds the final node, whose blend filter holds the bitmap. Each
 * activation rebuilds the entry points: the smoothing and combine nodes, or in low power mode only
 * the final node. Bitmap changes are made while holding a lock object supplied by the caller.
 */
package co.prisator.marcopolo.video.gl.filters;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.ResourceManager;
import co.prisator.marcopolo.video.gl.CombineVideoFilterNode;
import co.prisator.marcopolo.video.gl.VideoFilterGraph;
import co.prisator.marcopolo.video.gl.VideoFilterNode;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImageAlphaBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBilateralFilter;
import jp.co.cyberagent.android.gpuimage.Rotation;

public class ImageOverlayVideoFilterGraph extends VideoFilterGraph {
    private ArrayList<VideoFilterNode> _nodes;
    private Bitmap _lookupBitmap;
    private GPUImageAlphaBlendFilter _lookupFilter;
    private VideoFilterNode _finalNode;
    private final Object _openGlContextLock;

    public ImageOverlayVideoFilterGraph(String name, String iconResource, Object openGlContextLock) {
        this(name, iconResource, (Bitmap) null, openGlContextLock);
    }

    public ImageOverlayVideoFilterGraph(String name, String iconResource,
                                        int drawableResource, Object openGlContextLock) {
        // Decodes the drawable resource through the application singleton's resources before
        // handing the bitmap on.
        this(name, iconResource,
                BitmapFactory.decodeResource(MPApplication.getInstance().getResources(),
                        drawableResource), openGlContextLock);
    }

    public ImageOverlayVideoFilterGraph(String name, String iconResource,
                                        Bitmap bitmap, Object openGlContextLock) {
        super(name, iconResource);
        _openGlContextLock = openGlContextLock;
        // The graph must be built before setBitmap runs, because setBitmap uses _lookupFilter,
        // which initImageOverlayFilterGraph creates.
        initImageOverlayFilterGraph();
        setBitmap(bitmap);
    }

    private void initImageOverlayFilterGraph() {
        VideoFilterNode inputNode = new VideoFilterNode();
        inputNode.addFilter(new GPUImageBilateralFilter(4.0f));

        CombineVideoFilterNode packCombine = new CombineVideoFilterNode(new BeautifyVideoFilter());
        // Index 1 makes the bilateral output the combine node's second input.
        inputNode.addCombineTarget(packCombine, 1);

        _lookupFilter = new GPUImageAlphaBlendFilter(1.0f);
        _lookupFilter.setRotation(Rotation.NORMAL, false, false);

        _finalNode = new VideoFilterNode();
        _finalNode.addFilter(_lookupFilter);
        packCombine.addTarget(_finalNode);

        _nodes = new ArrayList<>();
        _nodes.add(inputNode);
        _nodes.add(packCombine);

        _initialNodes.addAll(_nodes);

        _terminalNode = _finalNode;
    }

    @Override
    public void onBecameActive() {
        // The list of initial nodes is cleared and refilled, so repeated activations never pile up
        // duplicate entries.
        super.onBecameActive();

        // In low power mode the final node is the only initial node after activation.
        _initialNodes.clear();
        // The flag is read on each activation, so a change to low power mode takes effect the next
        // time the graph becomes active.
        if (ResourceManager.getInstance().isLowPowerModeEnabled.get()) {
            _initialNodes.add(_finalNode);
        } else {
            _initialNodes.addAll(_nodes);
        }
    }

    public void setBitmap(Bitmap bitmap) {
        // Holding the shared lock keeps the bitmap swap and filter re-init from interleaving with
        // other code that synchronizes on the same object.
        synchronized(_openGlContextLock) {
            _lookupBitmap = bitmap;
            _lookupFilter.setBitmap(bitmap);
            _lookupFilter.init();
        }
    }
}
