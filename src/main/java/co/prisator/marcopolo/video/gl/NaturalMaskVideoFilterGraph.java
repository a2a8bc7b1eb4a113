/*
 * Wraps a newly built NaturalVideoFilterGraph with the given mask bitmap, so the mask blend is
 * applied on top of that graph's output.
 */
package co.prisator.marcopolo.video.gl;

import android.graphics.Bitmap;

import co.prisator.marcopolo.video.gl.filters.NaturalVideoFilterGraph;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NaturalMaskVideoFilterGraph extends MaskVideoFilterGraph {
    private static final Logger Log = LoggerFactory.getLogger(NaturalMaskVideoFilterGraph.class);

    public NaturalMaskVideoFilterGraph(String name, String description, Bitmap maskBitmap) {
        super(name, description, new NaturalVideoFilterGraph(), maskBitmap);
    }
}
