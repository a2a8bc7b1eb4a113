/*
 * Adds a third input texture to the two-input filter and binds it to texture unit 4 on every draw.
 * The constructor builds an upright coordinate buffer for it, and onInit finds its attribute and
 * sampler in the linked program. onDrawArraysPre, run before each draw, binds
 * mFilterSourceTexture3 and points the attribute at that buffer. Callers assign
 * mFilterSourceTexture3 directly. onDestroy resets it to NO_TEXTURE, so it must be assigned again
 * after the filter is initialised anew.
 */
package co.prisator.marcopolo.video.gl.filters.ports;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.OpenGlUtils;
import jp.co.cyberagent.android.gpuimage.Rotation;
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

/**
 * A filter with three source textures, after GPUImage's three-input filter: the first is the one
 * drawn, the second as in GPUImageTwoInputFilter, the third set in mFilterSourceTexture3. The
 * fragment shader reads them as inputImageTexture, inputImageTexture2 and inputImageTexture3.
 */
public class GPUImageThreeInputFilter extends GPUImageTwoInputFilter {
    public static final String VERTEX_SHADER = ""
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "attribute vec4 inputTextureCoordinate2;\n"
            + "attribute vec4 inputTextureCoordinate3;\n"
            + "varying vec2 textureCoordinate;\n"
            + "varying vec2 textureCoordinate2;\n"
            + "varying vec2 textureCoordinate3;\n"
            + "void main()\n"
            + "{\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "    textureCoordinate2 = inputTextureCoordinate2.xy;\n"
            + "    textureCoordinate3 = inputTextureCoordinate3.xy;\n"
            + "}";

    public int mFilterThirdTextureCoordinateAttribute;
    public int mFilterInputTextureUniform3;
    /**
     * This value is bound as it stands on each draw, so until a caller sets it, texture name 0 is
     * bound.
     */
    public int mFilterSourceTexture3 = OpenGlUtils.NO_TEXTURE;
    private final FloatBuffer _texture3CoordinatesBuffer;

    public GPUImageThreeInputFilter(String fragmentShader) {
        this(VERTEX_SHADER, fragmentShader);
    }

    public GPUImageThreeInputFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
        // Rotation.NORMAL without flips yields the plain full-frame coordinates, so the third
        // texture is always read upright whatever rotation the first input uses. Each float takes
        // four bytes, and GL reads the buffer in native order.
        float[] coordinates = TextureRotationUtil.getRotation(Rotation.NORMAL, false, false);
        _texture3CoordinatesBuffer = ByteBuffer.allocateDirect(coordinates.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        _texture3CoordinatesBuffer.put(coordinates).position(0);
    }

    @Override
    public void onInit() {
        super.onInit();
        mFilterThirdTextureCoordinateAttribute = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate3");
        mFilterInputTextureUniform3 = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture3");
        GLES20.glEnableVertexAttribArray(mFilterThirdTextureCoordinateAttribute);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFilterSourceTexture3 = OpenGlUtils.NO_TEXTURE;
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        GLES20.glEnableVertexAttribArray(mFilterThirdTextureCoordinateAttribute);
        // The sampler uniform takes the unit index 4, and that index has to match the GL_TEXTURE4
        // unit made active here.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mFilterSourceTexture3);
        GLES20.glUniform1i(mFilterInputTextureUniform3, 4);
        _texture3CoordinatesBuffer.position(0);
        // Each vertex has two tightly packed floats. The position is reset first so that GL reads
        // from the start of the buffer.
        GLES20.glVertexAttribPointer(mFilterThirdTextureCoordinateAttribute, 2, GLES20.GL_FLOAT, false, 0,
                _texture3CoordinatesBuffer);
    }
}
