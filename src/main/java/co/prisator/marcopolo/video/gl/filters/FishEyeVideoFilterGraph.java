/*
 * Builds a single-node graph that applies a bulge distortion for a fish-eye look. The node is both
 * the initial node and the terminal node.
 */
package co.prisator.marcopolo.video.gl.filters;

import co.prisator.marcopolo.video.gl.VideoFilterGraph;
import co.prisator.marcopolo.video.gl.VideoFilterNode;

import jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FishEyeVideoFilterGraph extends VideoFilterGraph {
    private static final Logger Log = LoggerFactory.getLogger(FishEyeVideoFilterGraph.class);

    public FishEyeVideoFilterGraph(String name, String iconResource) {
        super(name, iconResource);

        GPUImageBulgeDistortionFilter bulgeFilter = new GPUImageBulgeDistortionFilter();
        // The radius of 0.6 is in texture coordinates around the bulge centre, so the distortion
        // covers most of the frame.
        bulgeFilter.setRadius(0.6f);

        VideoFilterNode filterNode = new VideoFilterNode();
        filterNode.addFilter(bulgeFilter);
        _initialNodes.add(filterNode);

        _terminalNode = filterNode;
    }

    /**
     * The no-argument form passes a null name and a null icon resource.
     */
    public FishEyeVideoFilterGraph() {
        this(null, null);
    }
}
