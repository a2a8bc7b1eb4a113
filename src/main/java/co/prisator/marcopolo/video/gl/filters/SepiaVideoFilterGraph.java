/*
 * Builds a single-node graph that applies the library's sepia tone filter. The node is both the
 * only initial node and the terminal node, so frames enter and leave through it.
 */
package co.prisator.marcopolo.video.gl.filters;

import co.prisator.marcopolo.video.gl.VideoFilterGraph;
import co.prisator.marcopolo.video.gl.VideoFilterNode;

import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SepiaVideoFilterGraph extends VideoFilterGraph {
    private static final Logger Log = LoggerFactory.getLogger(SepiaVideoFilterGraph.class);

    public SepiaVideoFilterGraph(String name, String iconResource) {
        super(name, iconResource);

        VideoFilterNode filterNode = new VideoFilterNode();
        filterNode.addFilter(new GPUImageSepiaFilter());

        _initialNodes.add(filterNode);
        _terminalNode = filterNode;
    }

    /**
     * The no-argument form passes a null name and a null icon resource to the main constructor.
     */
    public SepiaVideoFilterGraph() {
        this(null, null);
    }
}
