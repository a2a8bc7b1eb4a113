package co.prisator.hbmx;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Image data in a format suitable for video encoding.
 *
 * This is a "value-only" type which is exactly equivalent to a tuple containing the same fields
 * defined in the Djinni interface.  Therefore, we use it only to hold data without any
 * restrictions around how to use the object.
 */
@SuppressWarnings("ALL")
public final class Image {
    /**
     * The buffer may be null. Width, height and color format are stored with no check against the
     * buffer's size.
     */
    final @Nullable RawBufferIntf  mBuffer;
    final int mWidth;
    final int mHeight;
    /**
     * Color format is non-null, so every Image states its layout even when it carries no buffer.
     */
    final @NonNull ColorFormat  mColorFormat;


    public Image(
            @Nullable RawBufferIntf bufferArg,
            int widthArg,
            int heightArg,
            @NonNull ColorFormat colorFormatArg) {
        mBuffer = bufferArg;
        mWidth = widthArg;
        mHeight = heightArg;
        mColorFormat = colorFormatArg;
    }


    public @Nullable RawBufferIntf getBuffer() {
        return mBuffer;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public @NonNull ColorFormat getColorFormat() {
        return mColorFormat;
    }

    @Override
    public String toString() {
        return "Image{" +
                "mBuffer=" + mBuffer +
                "," + "mWidth=" + mWidth +
                "," + "mHeight=" + mHeight +
                "," + "mColorFormat=" + mColorFormat +
        "}";
    }

}
