// Stand-in for fresco-processors' BlurPostprocessor (jp.wasabeef.fresco.processors, not served by any registry):
// blurs the decoded image with the served Fresco box blur, at the given radius.
package jp.wasabeef.fresco.processors;

import android.content.Context;

import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;

public class BlurPostprocessor extends IterativeBoxBlurPostProcessor {
    private static final int ITERATIONS = 3;

    public BlurPostprocessor(Context context, int radius) {
        super(ITERATIONS, radius);
    }
}
