/*
 * Two-input GPU filter that redraws the frame as a mosaic of tiles tinted green. The frame is cut
 * into display tiles. Each tile's inverted luminance picks one of numTiles cells from a tile atlas
 * in the second texture, and that cell is drawn into the tile, scaled by the same luminance. Tile
 * sizes and count are kept in fields and sent to uniforms, and onInit looks up the locations and
 * re-sends the stored values.
 */
package co.prisator.marcopolo.video.gl.filters;

import android.graphics.PointF;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MatrixVideoFilter extends GPUImageTwoInputFilter {
    private static final Logger Log = LoggerFactory.getLogger(MatrixVideoFilter.class);

    /**
     * Worked example with the defaults: display tiles of 0.025 give 40 tiles per row, and atlas
     * cells of 0.125 give 8 per row. For a tile with luminance 0.3, lum becomes 0.7 and lumStep =
     * floor(0.7 * 64) = 44. That gives x = 44 mod 8 = 4 and y = 5, so the cell starting at (0.5,
     * 0.625) is chosen. A black tile gives 64, which is clamped to 63. Alpha does not count toward
     * luminance.
     */
    private static final String FRAGMENT_SHADER =
            " precision lowp float;\n" +

            " varying vec2 textureCoordinate;\n" +

            " uniform sampler2D inputImageTexture;\n" +
            " uniform sampler2D inputImageTexture2;\n" +

            " uniform vec2 inputTileSize;\n" +
            " uniform vec2 displayTileSize;\n" +

            " uniform float numTiles;\n" +

            " void main()\n" +
            " {\n" +
                "     vec2 xy = textureCoordinate;\n" +
                "     xy = xy - mod(xy, displayTileSize);\n" +

                "     vec4 lumcoeff = vec4(0.299,0.587,0.114,0.0);\n" +
                "     vec4 matrixColor = vec4(0.0, .777, 0.05, 1.0);\n" +

                "     vec4 inputColor = texture2D(inputImageTexture, xy);\n" +
                "     float lum = dot(inputColor,lumcoeff);\n" +
                "     lum = 1.0 - lum;\n" +

                "     float stepsize = 1.0 / numTiles;\n" +

                "     float lumStep = min((lum - mod(lum, stepsize)) / stepsize, numTiles - 1.0);\n" +

                "     float rowStep = 1.0 / inputTileSize.x;\n" +
                "     float x = mod(lumStep, rowStep);\n" +
                "     float y = floor(lumStep / rowStep);\n" +
                "     vec2 startCoord = vec2(float(x) * inputTileSize.x, float(y) * inputTileSize.y);\n" +

                "     vec2 finalCoord = startCoord + ((textureCoordinate - xy) * (inputTileSize / displayTileSize));\n" +
                "     vec4 color = texture2D(inputImageTexture2, finalCoord);\n" +

                "     color = color * matrixColor * lum;\n" +
                "     gl_FragColor = color;\n" +
            " }\n";

    private int _inputTileSizeLocation;
    /**
     * The atlas cell size in the second input's texture coordinates; 0.125 means an 8x8 grid.
     */
    private PointF _inputTileSize = new PointF(0.125f, 0.125f);

    private int _displayTileSizeLocation;
    /**
     * The output tile size in texture coordinates; 0.025 gives 40 tiles along each axis.
     */
    private PointF _displayTileSize = new PointF(0.025f, 0.025f);

    private int _numTilesLocation;
    /**
     * 64 equals the 8x8 cells of the default atlas, and lumStep never exceeds numTiles - 1.
     */
    private float _numTiles = 64.0f;

    public MatrixVideoFilter() {
        super(FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();

        _inputTileSizeLocation = GLES20.glGetUniformLocation(getProgram(), "inputTileSize");
        _displayTileSizeLocation = GLES20.glGetUniformLocation(getProgram(), "displayTileSize");
        _numTilesLocation = GLES20.glGetUniformLocation(getProgram(), "numTiles");

        setInputTileSize(_inputTileSize);
        setDisplayTileSize(_displayTileSize);
        setNumTiles(_numTiles);
    }

    public void setInputTileSize(PointF inputTileSize) {

        _inputTileSize = inputTileSize;
        setPoint(_inputTileSizeLocation, _inputTileSize);
    }

    public void setDisplayTileSize(PointF displayTileSize) {

        _displayTileSize = displayTileSize;
        setPoint(_displayTileSizeLocation, _displayTileSize);
    }

    public void setNumTiles(float numTiles) {

        _numTiles = numTiles;
        setFloat(_numTilesLocation, _numTiles);
    }
}
