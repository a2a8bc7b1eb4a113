package co.prisator.marcopolo.video.gl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.SurfaceView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.Rotation;
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

/**
 * Vertex and texture-coordinate buffers for the filter nodes, texture clean-up and frame capture.
 * Position buffers hold four x,y corners in clip space (-1..1), texture buffers the matching four
 * corners in texture space (0..1), in the triangle-strip order bottom-left, bottom-right,
 * top-left, top-right.
 */
public final class GPUImageUtils {

    private static final float[] CUBE = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };

    public interface CaptureCallback {
        /**
         * Called on the main thread with the captured frame, or null when none could be read.
         */
        void onCaptured(@Nullable Bitmap bitmap);
    }

    private GPUImageUtils() {
    }

    /**
     * The whole viewport.
     */
    public static FloatBuffer createPositionBuffer() {
        return toBuffer(CUBE);
    }

    /**
     * Places a decoded frame of sourceWidth x sourceHeight, shown turned by rotation degrees, on a
     * surface of surfaceWidth x surfaceHeight keeping its aspect ratio: by default the frame fills
     * the surface and its overflow is cut off; with bypassCrop the whole frame fits inside the
     * surface and the rest stays uncovered.
     */
    public static FloatBuffer createPositionBuffer(int rotation, int sourceWidth, int sourceHeight,
            int surfaceWidth, int surfaceHeight, boolean bypassCrop) {
        int shownWidth = sourceWidth;
        int shownHeight = sourceHeight;
        if (rotation == 90 || rotation == 270) {
            shownWidth = sourceHeight;
            shownHeight = sourceWidth;
        }
        float scaleX = 1.0f;
        float scaleY = 1.0f;
        if (shownWidth > 0 && shownHeight > 0 && surfaceWidth > 0 && surfaceHeight > 0) {
            float sourceAspect = (float) shownWidth / shownHeight;
            float surfaceAspect = (float) surfaceWidth / surfaceHeight;
            if (bypassCrop) {
                if (sourceAspect > surfaceAspect) {
                    scaleY = surfaceAspect / sourceAspect;
                } else {
                    scaleX = sourceAspect / surfaceAspect;
                }
            } else {
                if (sourceAspect > surfaceAspect) {
                    scaleX = sourceAspect / surfaceAspect;
                } else {
                    scaleY = surfaceAspect / sourceAspect;
                }
            }
        }
        float[] cube = new float[CUBE.length];
        for (int i = 0; i < CUBE.length; i += 2) {
            cube[i] = CUBE[i] * scaleX;
            cube[i + 1] = CUBE[i + 1] * scaleY;
        }
        return toBuffer(cube);
    }

    public static FloatBuffer createTexCoordBuffer(boolean flipHorizontal, boolean flipVertical) {
        return toBuffer(TextureRotationUtil.getRotation(Rotation.NORMAL, flipHorizontal, flipVertical));
    }

    /**
     * Texture coordinates that turn the frame by rotation degrees (0, 90, 180 or 270).
     */
    public static FloatBuffer createTexCoordBuffer(int rotation, boolean flipHorizontal, boolean flipVertical) {
        return toBuffer(TextureRotationUtil.getRotation(Rotation.fromInt(rotation), flipHorizontal, flipVertical));
    }

    /**
     * Crops a width x height frame, centred, to the aspect ratio (width / height) given.
     */
    public static FloatBuffer createTexCoordBuffer(boolean flipHorizontal, boolean flipVertical,
            float aspectRatio, int width, int height) {
        float[] crop = cropToAspect(width, height, aspectRatio);
        return toBuffer(crop(TextureRotationUtil.getRotation(Rotation.NORMAL, flipHorizontal, flipVertical),
                crop[0], crop[1]));
    }

    /**
     * Crops a sourceWidth x sourceHeight frame, centred, to the aspect ratio of
     * targetWidth x targetHeight.
     */
    public static FloatBuffer createTexCoordBuffer(boolean flipHorizontal, boolean flipVertical,
            int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
        float[] crop = cropToAspect(sourceWidth, sourceHeight, aspect(targetWidth, targetHeight));
        return toBuffer(crop(TextureRotationUtil.getRotation(Rotation.NORMAL, flipHorizontal, flipVertical),
                crop[0], crop[1]));
    }

    /**
     * Crops a preview frame first to the encoder's aspect ratio, as the encoder sees it, and that
     * part again to the surface's aspect ratio, so the screen shows what is recorded.
     */
    public static FloatBuffer createTexCoordBuffer(boolean flipHorizontal, boolean flipVertical,
            int previewWidth, int previewHeight, int encoderWidth, int encoderHeight,
            int surfaceWidth, int surfaceHeight) {
        float[] encoderCrop = cropToAspect(previewWidth, previewHeight, aspect(encoderWidth, encoderHeight));
        float[] surfaceCrop = cropToAspect(encoderWidth, encoderHeight, aspect(surfaceWidth, surfaceHeight));
        return toBuffer(crop(TextureRotationUtil.getRotation(Rotation.NORMAL, flipHorizontal, flipVertical),
                encoderCrop[0] * surfaceCrop[0], encoderCrop[1] * surfaceCrop[1]));
    }

    public static void destroyTexture(int textureId) {
        GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
    }

    /**
     * Copies what the surface shows into a bitmap of the view's size.
     */
    public static void captureBitmap(@NonNull SurfaceView view, @NonNull CaptureCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        final int width = view.getWidth();
        final int height = view.getHeight();
        if (width <= 0 || height <= 0 || !view.getHolder().getSurface().isValid()) {
            handler.post(() -> callback.onCaptured(null));
            return;
        }
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try {
            PixelCopy.request(view, bitmap, result -> {
                if (result == PixelCopy.SUCCESS) {
                    callback.onCaptured(bitmap);
                } else {
                    bitmap.recycle();
                    callback.onCaptured(null);
                }
            }, handler);
        } catch (IllegalArgumentException e) {
            bitmap.recycle();
            handler.post(() -> callback.onCaptured(null));
        }
    }

    private static float aspect(int width, int height) {
        return height > 0 ? (float) width / height : 0.0f;
    }

    /**
     * The share of each axis (x, y) of a width x height frame that an aspect ratio keeps.
     */
    private static float[] cropToAspect(int width, int height, float aspectRatio) {
        if (width <= 0 || height <= 0 || aspectRatio <= 0.0f) {
            return new float[]{1.0f, 1.0f};
        }
        float sourceAspect = (float) width / height;
        if (sourceAspect > aspectRatio) {
            return new float[]{aspectRatio / sourceAspect, 1.0f};
        }
        return new float[]{1.0f, sourceAspect / aspectRatio};
    }

    private static float[] crop(float[] coordinates, float keepX, float keepY) {
        float[] cropped = new float[coordinates.length];
        for (int i = 0; i < coordinates.length; i += 2) {
            cropped[i] = 0.5f + (coordinates[i] - 0.5f) * keepX;
            cropped[i + 1] = 0.5f + (coordinates[i + 1] - 0.5f) * keepY;
        }
        return cropped;
    }

    private static FloatBuffer toBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
