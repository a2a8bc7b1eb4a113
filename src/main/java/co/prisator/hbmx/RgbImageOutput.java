/*
 * Converts the latest YUV camera frame into a 32-bit RGB image that can be scaled and rotated. The
 * camera writes into the reader's surface. Each getImage() call takes the newest frame, converts
 * it pixel by pixel into ARGB bytes and copies them into a Bitmap. It then scales the longer side
 * to the target size and rotates through a Matrix. It reverses each pixel's bytes when BGRA was
 * requested and wraps the result in a PlatformBuffer. A missing frame or any exception gives null.
 */
package co.prisator.hbmx;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.media.ImageReader;
import android.view.Surface;

import androidx.annotation.Nullable;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RgbImageOutput implements ImageReaderIntf {
    private static final Logger Log = LoggerFactory.getLogger(RgbImageOutput.class);

    private ImageReader _imageReader;
    private int _scaledDimension;
    private Rotation _sourceRotation;
    private final ColorFormat _outputFormat;

    public RgbImageOutput(int width, int height, int scaledDimension, Rotation sourceRotation, boolean useBgr) {
        // Holds up to two YUV_420_888 frames, so the camera can write one while the other is read.
        _imageReader = ImageReader.newInstance(width, height, ImageFormat.YUV_420_888, 2);

        _scaledDimension = scaledDimension;
        _sourceRotation = sourceRotation;
        _outputFormat = useBgr ? ColorFormat.BGRA32BIT : ColorFormat.ARGB32BIT;
    }

    @Override
    public void close() {
        _imageReader.close();
    }

    @Nullable
    @Override
    public Surface getSurface() {
        return _imageReader.getSurface();
    }

    @Nullable
    @Override
    public Image getImage() {
        try {
            // Drops older queued frames, so a slow caller only sees the newest one. Null means no
            // frame is ready yet.
            android.media.Image image = _imageReader.acquireLatestImage();
            if (image != null) {
                // Plane 1 carries the chroma stride and pixel step. The code assumes plane 2 uses
                // the same layout, so one index serves both U and V.
                int pixelStride = image.getPlanes()[1].getPixelStride();
                int rowStrideUv = image.getPlanes()[1].getRowStride();
                int rowStrideY = image.getPlanes()[0].getRowStride();
                int width = image.getWidth();
                int height = image.getHeight();
                ByteBuffer planeY = image.getPlanes()[0].getBuffer();
                ByteBuffer planeU = image.getPlanes()[1].getBuffer();
                ByteBuffer planeV = image.getPlanes()[2].getBuffer();
                ByteBuffer rgbaBufferDirect = ByteBuffer.allocateDirect(width * height * 4);
                byte[] rgbaBuffer = rgbaBufferDirect.array();

                for (int i = 0; i < height; i++) {
                    for (int j = 0; j < width; j++) {
                        // Chroma planes are subsampled by two in both directions
                        int index = (i >> 1) * rowStrideUv + (j >> 1) * pixelStride;
                        int y = Byte.toUnsignedInt(planeY.get(i * rowStrideY + j)) - 16;
                        int u = Byte.toUnsignedInt(planeU.get(index)) - 128;
                        int v = Byte.toUnsignedInt(planeV.get(index)) - 128;
                        // Uses a fixed-point limited-range conversion with factors times 256. With
                        // Y=235 and U=V=128, y=219, and r=(298*219+128)>>8=255, giving white. With
                        // Y=16, all three channels come to 0.
                        int r = (298 * y + 409 * v + 128) >> 8;
                        int g = (298 * y - 100 * u - 208 * v + 128) >> 8;
                        int b = (298 * y + 516 * u + 128) >> 8;

                        if (r < 0) {
                            r = 0;
                        }
                        if (g < 0) {
                            g = 0;
                        }
                        if (b < 0) {
                            b = 0;
                        }

                        // Each output pixel takes four bytes in the order alpha, red, green, blue.
                        // Alpha is always opaque.
                        int k = (i * width + j) * 4;
                        rgbaBuffer[k] = (byte) 0xff;
                        rgbaBuffer[k + 1] = r > 255 ? (byte) 255 : (byte) r;
                        rgbaBuffer[k + 2] = g > 255 ? (byte) 255 : (byte) g;
                        rgbaBuffer[k + 3] = b > 255 ? (byte) 255 : (byte) b;
                    }
                }

                // Released once the pixels are copied, so the reader can reuse its slot for the
                // next frame.
                image.close();

                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(rgbaBufferDirect);

                // With a target of 0 or less, the frame keeps its size. Otherwise the longer side
                // maps to the target: 1280x720 with 640 gives 0.5, so the output is 640x360.
                float scale = 1.0f;
                if (_scaledDimension > 0) {
                    if (width > height) {
                        scale = (float)_scaledDimension / width;
                    } else {
                        scale = (float)_scaledDimension / height;
                    }
                }

                int rotationDegrees = VideoUtilsIntf.convertToRotationDegrees(_sourceRotation);
                Matrix matrix = new Matrix();
                // preScale after preRotate makes the scale apply to the pixels first and the
                // rotation after it. For a 90-degree result, 640x360 becomes 360x640.
                matrix.preRotate(rotationDegrees);
                matrix.preScale(scale, scale);

                // The output size comes from the transformed bitmap, which is why width and height
                // are read again from it below.
                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

                ByteBuffer rgbaTransformedBuffer = ByteBuffer.allocate(rotatedBitmap.getByteCount());
                rotatedBitmap.copyPixelsToBuffer(rgbaTransformedBuffer);
                width = rotatedBitmap.getWidth();
                height = rotatedBitmap.getHeight();

                rotatedBitmap.recycle();
                bitmap.recycle();

                ((Buffer) rgbaTransformedBuffer).rewind();
                // Reverses the four bytes of each pixel: bytes 0 and 3 swap, and bytes 1 and 2
                // swap.
                if (_outputFormat == ColorFormat.BGRA32BIT) {
                    byte[] argb = rgbaTransformedBuffer.array();
                    for (int i = 0; i < rgbaTransformedBuffer.limit(); i += 4) {
                        byte G = argb[i + 0];
                        byte B = argb[i + 1];
                        byte R = argb[i + 3];

                        argb[i + 0] = R;
                        argb[i + 1] = argb[i + 2];
                        argb[i + 2] = B;
                        argb[i + 3] = G;
                    }
                }

                final PlatformBuffer internalBuffer = new PlatformBuffer(rgbaTransformedBuffer);
                return new Image(internalBuffer, width, height, _outputFormat);
            }
        } catch (Exception e) {
            // Any failure during conversion is logged and turned into the null result below.
            Log.error("Caught exception in getLatestArgbImage", e);
        }

        return null;
    }
}
