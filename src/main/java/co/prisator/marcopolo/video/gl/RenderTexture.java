package co.prisator.marcopolo.video.gl;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

/**
 * An external (OES) texture and the SurfaceTexture that a camera or decoder draws its frames into.
 * Made and released on the thread that holds the GL context.
 */
public class RenderTexture {
    private final int _textureID;
    private final SurfaceTexture _surfaceTexture;

    public RenderTexture() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        _textureID = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, _textureID);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        _surfaceTexture = new SurfaceTexture(_textureID);
    }

    public int getTextureID() {
        return _textureID;
    }

    public SurfaceTexture getSurfaceTexture() {
        return _surfaceTexture;
    }

    /**
     * Releases the SurfaceTexture (again, if its owner already did) and deletes the texture.
     */
    public void release() {
        _surfaceTexture.release();
        GPUImageUtils.destroyTexture(_textureID);
    }
}
