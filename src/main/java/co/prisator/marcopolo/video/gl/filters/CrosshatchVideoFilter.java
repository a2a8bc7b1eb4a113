/*
 * GPU fragment filter that draws a crosshatch sketch. Every pixel starts white. Where a pixel
 * falls on a diagonal hatch line it takes the input colour, and more line sets apply as luminance
 * drops below 0.75, 0.5 and 0.3. Below 0.1 the pixel takes the input colour outright. Spacing and
 * line width are kept in fields and sent to shader uniforms, and onInit looks up the uniform
 * locations and re-applies the stored values.
 */
package co.prisator.marcopolo.video.gl.filters;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CrosshatchVideoFilter extends GPUImageFilter {
    private static final Logger Log = LoggerFactory.getLogger(CrosshatchVideoFilter.class);

    /**
     * Luminance uses Rec. 709 weights. Spacing and width are in texture coordinates, so the
     * default spacing of 0.015 gives about 67 lines across the frame. The first line set uses half
     * the line width and the others use the full width. For example, a pixel with luminance 0.4
     * passes the 0.75 and 0.5 checks, so it shows the input colour if it lies on either of those
     * two line sets.
     */
    private static final String FRAGMENT_SHADER =
            " varying highp vec2 textureCoordinate;\n" +

                    " uniform sampler2D inputImageTexture;\n" +

                    " uniform highp float crossHatchSpacing;\n" +
                    " uniform highp float lineWidth;\n" +

                    " const highp vec3 W = vec3(0.2125, 0.7154, 0.0721);\n" +

                    " void main()\n" +
                    " {\n" +
                        "     highp vec4 inputColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "     highp float luminance = dot(inputColor.rgb, W);\n" +
                        "     lowp vec4 colorToDisplay = vec4(1.0, 1.0, 1.0, 1.0);\n" +

                        "     if (luminance < 0.75)\n" +
                        "     {\n" +
                        "         if (mod(textureCoordinate.x - textureCoordinate.y, crossHatchSpacing) <= lineWidth / 2.0)\n" +
                        "         {\n" +
                        "               colorToDisplay = inputColor;\n" +
                        "         }\n" +
                        "     }\n" +
                        "     if (luminance < 0.50)\n" +
                        "     {\n" +
                        "         if (mod(textureCoordinate.x + textureCoordinate.y - (crossHatchSpacing / 2.0), crossHatchSpacing) <= lineWidth)\n" +
                        "         {\n" +
                        "             colorToDisplay = inputColor;\n" +
                        "         }\n" +
                        "     }\n" +
                        "     if (luminance < 0.3)\n" +
                        "     {\n" +
                        "         if (mod(textureCoordinate.x - textureCoordinate.y - (crossHatchSpacing / 2.0), crossHatchSpacing) <= lineWidth)\n" +
                        "         {\n" +
                        "             colorToDisplay = inputColor;\n" +
                        "         }\n" +
                        "     }\n" +
                        "     if (luminance < 0.1)\n" +
                        "     {\n" +
                        "         colorToDisplay = inputColor;\n" +
                        "     }\n" +
                        "    gl_FragColor = colorToDisplay;\n" +
                        " }\n";

    /**
     * A uniform location is only valid after onInit. Values set earlier stay in the fields and are
     * sent again when onInit runs.
     */
    private int _crossHatchSpacingLocation;
    private float _crossHatchSpacing;

    private int _lineWidthLocation;
    private float _lineWidth;

    public CrosshatchVideoFilter(float crossHatchSpacing, float lineWidth) {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
        _crossHatchSpacing = crossHatchSpacing;
        _lineWidth = lineWidth;
    }

    public CrosshatchVideoFilter() {
        // The defaults are a hatch spacing of 0.015 and a line width of 0.004, both in texture
        // coordinates.
        this(0.015f, 0.004f);
    }

    @Override
    public void onInit() {
        super.onInit();
        _crossHatchSpacingLocation = GLES20.glGetUniformLocation(getProgram(), "crossHatchSpacing");
        _lineWidthLocation = GLES20.glGetUniformLocation(getProgram(), "lineWidth");
        setCrossHatchSpacing(_crossHatchSpacing);
        setLineWidth(_lineWidth);
    }

    public void setCrossHatchSpacing(float crossHatchSpacing) {
        _crossHatchSpacing = crossHatchSpacing;
        // GPUImageFilter.setFloat queues the uniform update to run at the next draw instead of
        // calling GL at once.
        setFloat(_crossHatchSpacingLocation, _crossHatchSpacing);
    }

    public void setLineWidth(float lineWidth) {
        _lineWidth = lineWidth;
        setFloat(_lineWidthLocation, _lineWidth);
    }

}
