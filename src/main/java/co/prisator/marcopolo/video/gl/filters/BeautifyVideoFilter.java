package co.prisator.marcopolo.video.gl.filters;

import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

/**
 * Smooths skin: blends the frame (first input) with its bilateral-smoothed copy (second input),
 * taking more of the smoothed copy where the two are close (flat skin) and keeping the frame where
 * they differ (edges and detail), then lifts the result slightly.
 */
public class BeautifyVideoFilter extends GPUImageTwoInputFilter {
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "varying highp vec2 textureCoordinate2;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform sampler2D inputImageTexture2;\n"
            + "void main()\n"
            + "{\n"
            + "    vec4 original = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec4 smoothed = texture2D(inputImageTexture2, textureCoordinate2);\n"
            + "    float difference = distance(original.rgb, smoothed.rgb);\n"
            + "    float amount = 0.8 * (1.0 - smoothstep(0.05, 0.2, difference));\n"
            + "    vec3 color = mix(original.rgb, smoothed.rgb, amount);\n"
            + "    gl_FragColor = vec4(min(color * 1.04, vec3(1.0)), original.a);\n"
            + "}";

    public BeautifyVideoFilter() {
        super(FRAGMENT_SHADER);
    }
}
