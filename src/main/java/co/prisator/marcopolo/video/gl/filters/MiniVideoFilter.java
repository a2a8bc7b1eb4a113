/*
 * Fragment filter that shrinks the frame into the centre at half size and surrounds it with a
 * black border. Coordinates outside 0.25 to 0.75 on either axis become opaque black. Coordinates
 * inside that range are remapped by 2x - 0.5 onto the full input.
 */
package co.prisator.marcopolo.video.gl.filters;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MiniVideoFilter extends GPUImageFilter
    {
        private static final Logger Log = LoggerFactory.getLogger(MiniVideoFilter.class);
        /**
         * Example: 0.25 maps to 0.0, 0.75 maps to 1.0, and 0.5 stays at 0.5, so the whole input
         * fits into the middle half.
         */
        private static final String FRAGMENT_SHADER =
                " varying highp vec2 textureCoordinate;\n" +

                    " uniform sampler2D inputImageTexture;\n" +
                    " const highp vec4 BORDER_COLOR = vec4(0.0, 0.0, 0.0, 1.0);\n" +

                    " void main()\n" +
                    " {\n" +
                    "     if (textureCoordinate.x < 0.25 || textureCoordinate.x > 0.75 ||\n" +
                    "         textureCoordinate.y < 0.25 || textureCoordinate.y > 0.75) {\n" +
                    "         gl_FragColor = BORDER_COLOR;\n" +
                    "     } else {\n" +
                    "         vec2 scaledTextureCoordinate = 2.0 * textureCoordinate - 0.5;\n" +
                    "         gl_FragColor = texture2D(inputImageTexture, scaledTextureCoordinate);\n" +
                    "     }\n" +
                    " }\n";

        public MiniVideoFilter() {
            super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
        }
    }
