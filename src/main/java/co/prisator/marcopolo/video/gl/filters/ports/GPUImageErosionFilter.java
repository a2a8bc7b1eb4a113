package co.prisator.marcopolo.video.gl.filters.ports;

import jp.co.cyberagent.android.gpuimage.GPUImageDilationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoPassTextureSamplingFilter;

/**
 * After GPUImage's erosion filter, radius 1: each pixel takes the smallest red value of itself and
 * its neighbours, first across, then down, so dark areas grow by a pixel and thin light lines go.
 */
public class GPUImageErosionFilter extends GPUImageTwoPassTextureSamplingFilter {
    private static final String FRAGMENT_SHADER = ""
            + "precision lowp float;\n"
            + "varying vec2 centerTextureCoordinate;\n"
            + "varying vec2 oneStepPositiveTextureCoordinate;\n"
            + "varying vec2 oneStepNegativeTextureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main()\n"
            + "{\n"
            + "    float centerIntensity = texture2D(inputImageTexture, centerTextureCoordinate).r;\n"
            + "    float oneStepPositiveIntensity = texture2D(inputImageTexture, oneStepPositiveTextureCoordinate).r;\n"
            + "    float oneStepNegativeIntensity = texture2D(inputImageTexture, oneStepNegativeTextureCoordinate).r;\n"
            + "    float minValue = min(centerIntensity, oneStepPositiveIntensity);\n"
            + "    minValue = min(minValue, oneStepNegativeIntensity);\n"
            + "    gl_FragColor = vec4(vec3(minValue), 1.0);\n"
            + "}";

    public GPUImageErosionFilter() {
        super(GPUImageDilationFilter.VERTEX_SHADER_1, FRAGMENT_SHADER,
                GPUImageDilationFilter.VERTEX_SHADER_1, FRAGMENT_SHADER);
    }
}
