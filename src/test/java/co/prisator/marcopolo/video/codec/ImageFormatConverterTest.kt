/*
 * Checks that ImageFormatConverter rewrites an NV21 camera frame in place into planar and NV12
 * layouts.
 */
package co.prisator.marcopolo.video.codec

import android.media.MediaCodecInfo.CodecCapabilities
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImageFormatConverterTest {

    // A 4x2 frame: 8 luma bytes, then two chroma pairs.
    private fun nv21() = byteArrayOf(1, 2, 3, 4, 5, 6, 7, 8, /* V,U */ 20, 10, 21, 11)

    @Test
    fun aCameraFrameIsRewrittenInTheEncodersLayout() {
        val converter = ImageFormatConverter()
        converter.setSourceFormat(Codec.COLOR_FormatYUV420SemiPlanarNV21)

        converter.setDestFormat(CodecCapabilities.COLOR_FormatYUV420Planar)
        // convert rewrites the array it is given. Planar output puts all U bytes first (10, 11),
        // then all V bytes (20, 21).
        val planar = nv21().also { converter.convert(it, 4, 2) }
        assertArrayEquals(byteArrayOf(1, 2, 3, 4, 5, 6, 7, 8, 10, 11, 20, 21), planar)

        converter.setDestFormat(CodecCapabilities.COLOR_FormatYUV420SemiPlanar)
        val nv12 = nv21().also { converter.convert(it, 4, 2) }
        // NV12 keeps the bytes interleaved but swaps each pair to U,V: 20,10 becomes 10,20, and
        // 21,11 becomes 11,21.
        assertArrayEquals(byteArrayOf(1, 2, 3, 4, 5, 6, 7, 8, 10, 20, 11, 21), nv12)
    }
}
