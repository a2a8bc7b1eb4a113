package co.prisator.hbmx;

import android.view.Surface;

import androidx.annotation.Nullable;

/**
 * ImageReaderIntf is used to retrieve pixel data in a platform-specific way.
 * getImage() retrieves an Image object and getSurface() provides the surface that feeds it.
 */
@SuppressWarnings("ALL")
public interface ImageReaderIntf {
    /**
     * Retrieves an Image object from this reader.
     *
     * @return Image containing the retrieved data
     */
    @Nullable
    Image getImage();


    /**
     * Retrieves a surface object from this reader.
     *
     * @return Android platform surface from the ImageReader
     */
    @Nullable
    Surface getSurface();

    /**
     * Closes the ImageReaderIntf and its Surface.
     */
    void close();
}
