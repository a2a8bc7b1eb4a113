/*
 * Builds a one-node graph that recolors each frame through a lookup-table filter. The lookup
 * bitmap is cached in the companion object and shared by every instance. lookupFilter drops that
 * cache when the override flag changes, and with the flag on it reads an image from external
 * storage. If that image cannot be decoded, it uses the bundled raw resource instead.
 */
package co.prisator.marcopolo.video.gl.filters

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.video.gl.VideoFilterGraph
import co.prisator.marcopolo.video.gl.VideoFilterNode
import java.io.File
import jp.co.cyberagent.android.gpuimage.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter

@StabilityInferred(parameters = 0)
class PopArtVideoFilterGraph(name: String, englishName: String) : VideoFilterGraph(name, englishName) {
    init {
        val node = VideoFilterNode()

        node.addFilter(lookupFilter())

        _initialNodes.add(node)
        // The single node is both entry and exit of the graph.
        _terminalNode = node
    }

    companion object {
        /**
         * Shared across all graphs and filters; a cached copy is reused until the flag changes.
         */
        private var _lookupBitmap: Bitmap? = null
        private var _lookupBitmapOverride = false

        fun lookupFilter(): GPUImageFilter {
            val override = FeatureManager.popArtFilterOverride.get()
            // A flag change means the cached bitmap came from the other source, so it is cleared
            // and decoded again below.
            if (override != _lookupBitmapOverride) {
                _lookupBitmapOverride = override
                _lookupBitmap = null
            }

            // With the override on, the lookup table is read from
            // Pictures/pop_art.png on external storage
            if (_lookupBitmapOverride) {
                val path = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "pop_art.png")
                _lookupBitmap = BitmapFactory.decodeFile(path.absolutePath)

                // Fall back to the bundled lookup table if the file could not be read
                if (_lookupBitmap == null) {
                    // The next call sees the flag differ from this field, clears the cache and
                    // tries the file again.
                    _lookupBitmapOverride = false
                }
            }
            if (!_lookupBitmapOverride) {
                if (_lookupBitmap == null) {
                    _lookupBitmap = BitmapFactory.decodeResource(MPApplication.getInstance().resources, R.raw.lookup_art_filter)
                }
            }
            // Each call returns a new filter, but all of them point at the same cached bitmap.
            val f: GPUImageTwoInputFilter = GPUImageLookupFilter()
            f.setBitmap(_lookupBitmap)
            return f
        }
    }
}
