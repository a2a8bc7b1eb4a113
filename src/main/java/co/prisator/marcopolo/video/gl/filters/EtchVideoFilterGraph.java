/*
 * Builds a single-node graph that chains three filters in order: a box blur, a threshold sketch
 * pass and a colour invert. The result depends on that order. The one node is both the initial
 * node and the terminal node.
 */
package co.prisator.marcopolo.video.gl.filters;

import co.prisator.marcopolo.video.gl.VideoFilterGraph;
import co.prisator.marcopolo.video.gl.VideoFilterNode;
import co.prisator.marcopolo.video.gl.filters.ports.GPUImageThresholdSketchFilter;

import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EtchVideoFilterGraph extends VideoFilterGraph {
    private static final Logger Log = LoggerFactory.getLogger(EtchVideoFilterGraph.class);

    public EtchVideoFilterGraph(String name, String iconResource) {
        super(name, iconResource);

        VideoFilterNode filterNode = new VideoFilterNode();
        // The blur runs before the sketch pass, so edges are found on the smoothed frame. The
        // invert then runs on the sketch output.
        filterNode.addFilter(new GPUImageBoxBlurFilter(0.25f));
        filterNode.addFilter(new GPUImageThresholdSketchFilter(0.9f, 0.4f));
        filterNode.addFilter(new GPUImageColorInvertFilter());

        _initialNodes.add(filterNode);
        _terminalNode = filterNode;
    }

    /**
     * The no-argument form passes a null name and a null icon resource.
     */
    public EtchVideoFilterGraph() {
        this(null, null);
    }
}
