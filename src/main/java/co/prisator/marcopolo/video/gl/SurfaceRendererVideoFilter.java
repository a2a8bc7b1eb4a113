/*
 * Gives the GPUImage base filter shaders that sample an external OES texture, and overrides its
 * draw so the texture is bound on the external target rather than GL_TEXTURE_2D. onInit must run
 * first to look up the matrix uniform; each draw then reads the SurfaceTexture's current matrix
 * and applies it to the incoming texture coordinates in the vertex shader. Output goes to whatever
 * framebuffer the caller has bound.
 */
package co.prisator.marcopolo.video.gl;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Draws the current image of a SurfaceTexture (an external OES texture, from the camera or a
 * decoder) as a plain 2D image, applying the SurfaceTexture's own transform. The owner latches a
 * new image with updateTexImage before each draw.
 */
public class SurfaceRendererVideoFilter extends GPUImageFilter {
    /**
     * The two-component coordinate attribute is widened with z = 0 and w = 1, so the 4x4 transform
     * applies fully and only xy is kept.
     */
    private static final String VERTEX_SHADER = ""
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "uniform mat4 textureTransform;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main()\n"
            + "{\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = (textureTransform * inputTextureCoordinate).xy;\n"
            + "}";

    /**
     * The extension directive must precede all other code, and samplerExternalOES is unavailable
     * without it.
     */
    private static final String FRAGMENT_SHADER = ""
            + "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform samplerExternalOES inputImageTexture;\n"
            + "void main()\n"
            + "{\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}";

    private final SurfaceTexture _surfaceTexture;
    /**
     * Reused on every draw; getTransformMatrix fills it column-major, matching the untransposed
     * upload below.
     */
    private final float[] _transform = new float[16];
    private int _textureTransformUniform;

    public SurfaceRendererVideoFilter(SurfaceTexture surfaceTexture) {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
        _surfaceTexture = surfaceTexture;
    }

    @Override
    public void onInit() {
        super.onInit();
        _textureTransformUniform = GLES20.glGetUniformLocation(getProgram(), "textureTransform");
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        GLES20.glUseProgram(getProgram());
        runPendingOnDrawTasks();
        if (!isInitialized()) {
            return;
        }
        // The matrix can change with each image the owner latches, so it is read on every draw,
        // not once.
        _surfaceTexture.getTransformMatrix(_transform);
        GLES20.glUniformMatrix4fv(_textureTransformUniform, 1, false, _transform, 0);

        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(getAttribPosition(), 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(getAttribPosition());
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(getAttribTextureCoordinate(), 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(getAttribTextureCoordinate());

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // An external texture bound to GL_TEXTURE_2D, as the base draw would do, is not seen by
        // samplerExternalOES.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glUniform1i(getUniformTexture(), 0);
        // Hook where the base class or a subclass sets extra uniforms before the strip is drawn.
        onDrawArraysPre();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(getAttribPosition());
        GLES20.glDisableVertexAttribArray(getAttribTextureCoordinate());
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
    }
}
