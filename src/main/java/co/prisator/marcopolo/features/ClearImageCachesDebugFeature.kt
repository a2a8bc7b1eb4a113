/*
 * Debug action that empties Fresco's image pipeline caches and confirms with a long toast.
 */
package co.prisator.marcopolo.features

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView
import com.facebook.drawee.backends.pipeline.Fresco

class ClearImageCachesDebugFeature : DebugRecyclerView.DebugFeature {
    override val name = "Clear Image Caches"

    override fun invoke(activity: FragmentActivity) {
        // Images shown later have to be fetched again because the caches are now empty.
        Fresco.getImagePipeline().clearCaches()
        Toast.makeText(
                activity,
                "Image caches cleared",
                Toast.LENGTH_LONG
        ).show()
    }
}
