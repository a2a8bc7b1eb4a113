/*
 * Builds a single-node graph that pixelates the video. One node holding a pixelation filter is
 * both the only initial node and the terminal node.
 */
package co.prisator.marcopolo.video.gl.filters;

import co.prisator.marcopolo.video.gl.VideoFilterGraph;
import co.prisator.marcopolo.video.gl.VideoFilterNode;

import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AnonymousVideoFilterGraph extends VideoFilterGraph {
    private static final Logger Log = LoggerFactory.getLogger(AnonymousVideoFilterGraph.class);

    public AnonymousVideoFilterGraph(String name, String iconResource) {
        super(name, iconResource);

        GPUImagePixelationFilter pixellateFilter = new GPUImagePixelationFilter();
        // The pixel size is 20; larger values give coarser blocks.
        pixellateFilter.setPixel(20.0f);

        VideoFilterNode filterNode = new VideoFilterNode();
        filterNode.addFilter(pixellateFilter);
        _initialNodes.add(filterNode);
        _terminalNode = filterNode;
    }

    /**
     * The no-argument form passes a null name and a null icon resource.
     */
    public AnonymousVideoFilterGraph() {
        this(null, null);
    }
}
