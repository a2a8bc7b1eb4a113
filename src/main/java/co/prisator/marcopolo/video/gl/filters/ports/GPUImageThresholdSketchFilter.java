/*
 * Turns Sobel edges of the picture into black lines on white. The superclass supplies the eight
 * neighbour coordinates; this class adds edgeStrength and threshold, finding their uniform
 * locations in onInit and sending the stored values in onInitialized. The setters store a value as
 * well as sending it, so a value given before init is applied once onInitialized runs, and again
 * after any re-init.
 */
package co.prisator.marcopolo.video.gl.filters.ports;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImage3x3TextureSamplingFilter;

/**
 * Black lines on white, after GPUImage's threshold sketch filter: the Sobel edge strength of the
 * brightness, scaled by edgeStrength, turns a pixel black where it passes the threshold.
 */
public class GPUImageThresholdSketchFilter extends GPUImage3x3TextureSamplingFilter {
    /**
     * h and v are Sobel sums of brightness. The magnitude is inverted, so flat areas give 1 and
     * strong edges fall towards or below 0. step leaves a pixel white only where that value
     * reaches the threshold: with edgeStrength 1.0 and threshold 0.25, a pixel turns black once
     * the gradient length exceeds 0.75. A hard step from black above to white below gives h of 4
     * and v of 0, a value of -3, and black.
     */
    private static final String FRAGMENT_SHADER = ""
            + "precision highp float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "varying vec2 leftTextureCoordinate;\n"
            + "varying vec2 rightTextureCoordinate;\n"
            + "varying vec2 topTextureCoordinate;\n"
            + "varying vec2 topLeftTextureCoordinate;\n"
            + "varying vec2 topRightTextureCoordinate;\n"
            + "varying vec2 bottomTextureCoordinate;\n"
            + "varying vec2 bottomLeftTextureCoordinate;\n"
            + "varying vec2 bottomRightTextureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform float edgeStrength;\n"
            + "uniform float threshold;\n"
            + "const vec3 W = vec3(0.2125, 0.7154, 0.0721);\n"
            + "float intensity(vec2 coordinate) { return dot(texture2D(inputImageTexture, coordinate).rgb, W); }\n"
            + "void main()\n"
            + "{\n"
            + "    float bottomLeft = intensity(bottomLeftTextureCoordinate);\n"
            + "    float topRight = intensity(topRightTextureCoordinate);\n"
            + "    float topLeft = intensity(topLeftTextureCoordinate);\n"
            + "    float bottomRight = intensity(bottomRightTextureCoordinate);\n"
            + "    float left = intensity(leftTextureCoordinate);\n"
            + "    float right = intensity(rightTextureCoordinate);\n"
            + "    float bottom = intensity(bottomTextureCoordinate);\n"
            + "    float top = intensity(topTextureCoordinate);\n"
            + "    float h = -topLeft - 2.0 * top - topRight + bottomLeft + 2.0 * bottom + bottomRight;\n"
            + "    float v = -bottomLeft - 2.0 * left - topLeft + bottomRight + 2.0 * right + topRight;\n"
            + "    float magnitude = 1.0 - length(vec2(h, v)) * edgeStrength;\n"
            + "    magnitude = step(threshold, magnitude);\n"
            + "    gl_FragColor = vec4(vec3(magnitude), 1.0);\n"
            + "}";

    private float _edgeStrength;
    private float _threshold;
    private int _edgeStrengthLocation;
    private int _thresholdLocation;

    /**
     * The defaults are full edge strength and a threshold of 0.25.
     */
    public GPUImageThresholdSketchFilter() {
        this(1.0f, 0.25f);
    }

    public GPUImageThresholdSketchFilter(float edgeStrength, float threshold) {
        super(FRAGMENT_SHADER);
        _edgeStrength = edgeStrength;
        _threshold = threshold;
    }

    @Override
    public void onInit() {
        super.onInit();
        // super.onInit has to run first, because it links the program and looks up the
        // superclass's texel-size uniforms.
        _edgeStrengthLocation = GLES20.glGetUniformLocation(getProgram(), "edgeStrength");
        _thresholdLocation = GLES20.glGetUniformLocation(getProgram(), "threshold");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setEdgeStrength(_edgeStrength);
        setThreshold(_threshold);
    }

    public void setEdgeStrength(float edgeStrength) {
        _edgeStrength = edgeStrength;
        setFloat(_edgeStrengthLocation, edgeStrength);
    }

    public void setThreshold(float threshold) {
        _threshold = threshold;
        setFloat(_thresholdLocation, threshold);
    }
}
