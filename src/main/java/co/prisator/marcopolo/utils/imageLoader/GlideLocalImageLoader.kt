/*
 * Lets Glide load a GlideLocalImageLoadModel with no network access by wrapping its bytes in
 * GlideLocalImageFetcher. Every such model is accepted, and each factory build yields a new
 * stateless loader.
 */
package co.prisator.marcopolo.utils.imageLoader

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.InputStream

class GlideLocalImageLoader : ModelLoader<GlideLocalImageLoadModel, InputStream> {

    override fun buildLoadData(
        displayImage: GlideLocalImageLoadModel,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<InputStream> {
        // The key is GlideUrl(cacheKey) with no headers, so its disk cache key is the same
        // cacheKey string GlideImageRequestLoader uses; width, height and options are ignored.
        return ModelLoader.LoadData(
            GlideUrl(displayImage.request.cacheKey),
            GlideLocalImageFetcher(displayImage.localImage)
        )
    }

    override fun handles(displayImage: GlideLocalImageLoadModel) = true

    class Factory : ModelLoaderFactory<GlideLocalImageLoadModel, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<GlideLocalImageLoadModel, InputStream> =
            GlideLocalImageLoader()

        override fun teardown() {
            // Noop
        }
    }
}
