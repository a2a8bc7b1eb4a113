/*
 * Immutable value object bundling a video's encoding parameters: frame size, bit rate, frame rate,
 * colour format, rotation and codec. Each field is set once in the constructor and read through
 * its getter, and toString lists them all for logging.
 */
package co.prisator.hbmx;

import androidx.annotation.NonNull;

public final class VideoSettings {
    /*package*/ final int mWidth;
    /*package*/ final int mHeight;
    /*package*/ final int mBitRate;
    /*package*/ final int mFrameRate;
    /*package*/ final ColorFormat mColorFormat;
    /*package*/ final Rotation mRotation;
    /*package*/ final VideoCodec mCodec;

    public VideoSettings(int width,
                         int height,
                         int bitRate,
                         int frameRate,
                         @NonNull ColorFormat colorFormat,
                         @NonNull Rotation rotation,
                         @NonNull VideoCodec codec) {
        this.mWidth = width;
        this.mHeight = height;
        this.mBitRate = bitRate;
        this.mFrameRate = frameRate;
        this.mColorFormat = colorFormat;
        this.mRotation = rotation;
        this.mCodec = codec;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getBitRate() {
        return mBitRate;
    }

    public int getFrameRate() {
        return mFrameRate;
    }

    public @NonNull ColorFormat getColorFormat() {
        return mColorFormat;
    }

    public @NonNull Rotation getRotation() {
        return mRotation;
    }

    public @NonNull VideoCodec getCodec() {
        return mCodec;
    }

    @Override
    public String toString() {
        // Produces text such as VideoSettings{mWidth=1280,mHeight=720,...}, with each enum printed
        // by its own toString.
        return "VideoSettings{" +
                "mWidth=" + mWidth +
                ",mHeight=" + mHeight +
                ",mBitRate=" + mBitRate +
                ",mFrameRate=" + mFrameRate +
                ",mColorFormat=" + mColorFormat +
                ",mRotation=" + mRotation +
                ",mCodec=" + mCodec +
        "}";
    }

}
