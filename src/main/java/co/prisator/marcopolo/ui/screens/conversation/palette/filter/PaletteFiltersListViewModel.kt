/*
 * Builds the filter palette list from a data source. It picks a base picture and shrinks it,
 * creates one item per effect that shares that picture, and selects the first item. It then
 * renders the filtered previews in the background. Items show the unfiltered picture until every
 * render completes, and then all of them are updated together on the main thread.
 */
package co.prisator.marcopolo.ui.screens.conversation.palette.filter

import android.graphics.Bitmap
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.utils.FrescoUtils
import co.prisator.marcopolo.utils.currentUser

class PaletteFiltersListViewModel(dataSource: EffectsListDataSource) {

    val title: String = dataSource.title
    val filterItemViewModels: List<PaletteFilterItemViewModel>

    init {
        // Uses the current user's cached picture, and falls back to the data source placeholder
        // when there is no user manager, no current user, or the cache lookup gives null.
        val baseImage = ApplicationIntf.getUserManager()?.currentUser?.let { user ->
            FrescoUtils.loadImageFromCache(user)
        } ?: dataSource.defaultBaseImage

        // The width is fixed at 120 and the height keeps the aspect ratio by integer division, so
        // a 640x480 picture becomes 120x90. A zero-width bitmap would divide by zero.
        val resizedImage = Bitmap.createScaledBitmap(
            baseImage,
            120,
            120 * baseImage.height / baseImage.width,
            false
        )

        filterItemViewModels = dataSource.effects.map {
            PaletteFilterItemViewModel(
                filterType = it.key,
                bitmapImage = resizedImage,
                filter = it.value
            )
        }

        // first() throws NoSuchElementException if the data source has no effects.
        filterItemViewModels.first().isSelected.set(true)

        applyFiltersToBitmap(resizedImage)
    }

    // Renders every filter preview off the main thread, then publishes them on main
    private fun applyFiltersToBitmap(bitmap: Bitmap) {
        Task.submit {
            val images = ArrayList<Bitmap>(filterItemViewModels.size)

            filterItemViewModels.forEach {
                // Each GPUImage is given the image, rendered and then cleared in turn, so it holds
                // no image after its preview is taken.
                it.filter.setImage(bitmap)
                val image = it.filter.getBitmapWithFilterApplied()
                it.filter.deleteImage()

                images.add(image)
            }

            images
        }.completeOnMain { result ->
            if (result != null && result.size == filterItemViewModels.size) {
                result.withIndex().forEach { (index, filteredImage) ->
                    val filterViewModel = filterItemViewModels[index]
                    filterViewModel.image.set(filteredImage)
                }
            }
        }
    }
}
