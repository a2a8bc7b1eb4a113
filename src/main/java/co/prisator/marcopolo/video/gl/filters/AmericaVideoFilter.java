package co.prisator.marcopolo.video.gl.filters;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Recolours the frame by brightness in three bands: shadows blue, middle tones red, highlights
 * white, keeping a little of the original shading inside each band.
 */
public class AmericaVideoFilter extends GPUImageFilter {
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "const vec3 W = vec3(0.2125, 0.7154, 0.0721);\n"
            + "const vec3 BLUE = vec3(0.0, 0.16, 0.41);\n"
            + "const vec3 RED = vec3(0.75, 0.04, 0.19);\n"
            + "const vec3 WHITE = vec3(1.0, 1.0, 1.0);\n"
            + "void main()\n"
            + "{\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    float luminance = dot(color.rgb, W);\n"
            + "    vec3 band = luminance < 0.33 ? BLUE : (luminance < 0.66 ? RED : WHITE);\n"
            + "    gl_FragColor = vec4(mix(band, band * (0.5 + luminance), 0.4), color.a);\n"
            + "}";

    public AmericaVideoFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
