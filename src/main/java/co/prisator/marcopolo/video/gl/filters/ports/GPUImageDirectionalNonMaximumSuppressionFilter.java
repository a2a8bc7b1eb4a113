/*
 * Suppresses non-maximal gradient pixels so that edges from a directional Sobel pass thin to
 * single-pixel lines. The constructor keeps both thresholds, onInit finds the four uniform
 * locations in the program the superclass just linked, onInitialized sends the thresholds, and
 * onOutputSizeChanged sends the size of one texel. The locations have to be found before any value
 * is sent; GPUImageFilter.init ensures this by calling onInit before onInitialized.
 */
package co.prisator.marcopolo.video.gl.filters.ports;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * After GPUImage's directional non-maximum suppression (a Canny edge step): reads the output of
 * the directional Sobel filter (red: gradient magnitude, green and blue: direction) and keeps a
 * pixel only where its magnitude is the largest along the gradient, scaled smoothly between the
 * lower and upper threshold.
 */
public class GPUImageDirectionalNonMaximumSuppressionFilter extends GPUImageFilter {
    /**
     * The green and blue direction is stored in 0..1, so it is mapped back to -1..1 and scaled to
     * one texel; the two samples then sit one pixel either side along the gradient. For example,
     * green 1.0 and blue 0.5 give an offset of one texel across, which picks the left and right
     * neighbours. Each step is 1 only when the centre magnitude is at least the neighbour's, so
     * equal neighbours both survive. smoothstep gives 0 below lowerThreshold, 1 above
     * upperThreshold and 0.5 halfway between.
     */
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform highp float texelWidth;\n"
            + "uniform highp float texelHeight;\n"
            + "uniform mediump float upperThreshold;\n"
            + "uniform mediump float lowerThreshold;\n"
            + "void main()\n"
            + "{\n"
            + "    vec3 currentGradientAndDirection = texture2D(inputImageTexture, textureCoordinate).rgb;\n"
            + "    vec2 gradientDirection = ((currentGradientAndDirection.gb * 2.0) - 1.0) * vec2(texelWidth, texelHeight);\n"
            + "    float firstSampledGradientMagnitude = texture2D(inputImageTexture, textureCoordinate + gradientDirection).r;\n"
            + "    float secondSampledGradientMagnitude = texture2D(inputImageTexture, textureCoordinate - gradientDirection).r;\n"
            + "    float multiplier = step(firstSampledGradientMagnitude, currentGradientAndDirection.r);\n"
            + "    multiplier = multiplier * step(secondSampledGradientMagnitude, currentGradientAndDirection.r);\n"
            + "    float thresholdCompliance = smoothstep(lowerThreshold, upperThreshold, currentGradientAndDirection.r);\n"
            + "    multiplier = multiplier * thresholdCompliance;\n"
            + "    gl_FragColor = vec4(multiplier, multiplier, multiplier, 1.0);\n"
            + "}";

    private final float _upperThreshold;
    private final float _lowerThreshold;
    private int _texelWidthLocation;
    private int _texelHeightLocation;
    private int _upperThresholdLocation;
    private int _lowerThresholdLocation;

    /**
     * The upper threshold comes first. GLSL leaves smoothstep undefined unless lowerThreshold is
     * below upperThreshold.
     */
    public GPUImageDirectionalNonMaximumSuppressionFilter(float upperThreshold, float lowerThreshold) {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
        _upperThreshold = upperThreshold;
        _lowerThreshold = lowerThreshold;
    }

    @Override
    public void onInit() {
        super.onInit();
        _texelWidthLocation = GLES20.glGetUniformLocation(getProgram(), "texelWidth");
        _texelHeightLocation = GLES20.glGetUniformLocation(getProgram(), "texelHeight");
        _upperThresholdLocation = GLES20.glGetUniformLocation(getProgram(), "upperThreshold");
        _lowerThresholdLocation = GLES20.glGetUniformLocation(getProgram(), "lowerThreshold");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setFloat(_upperThresholdLocation, _upperThreshold);
        setFloat(_lowerThresholdLocation, _lowerThreshold);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // The guard avoids dividing by zero; a zero size leaves the previous texel sizes in place.
        // A width of 640 gives texelWidth 1/640, about 0.0016.
        if (width > 0 && height > 0) {
            setFloat(_texelWidthLocation, 1.0f / width);
            setFloat(_texelHeightLocation, 1.0f / height);
        }
    }
}
