/*
 * Turns an ImageLoaderRequest into a Glide load. It fetches the app's auth token, downloads
 * remoteUri through Glide's stock HTTP loader (adding an Authorization header when a token exists)
 * and keys the result by cacheKey. Factory builds a fresh loader for each call.
 */
package co.prisator.marcopolo.utils.imageLoader

import co.prisator.marcopolo.MPApplication
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader
import java.io.InputStream
import kotlinx.coroutines.runBlocking

class GlideImageRequestLoader : ModelLoader<ImageLoaderRequest, InputStream> {
    val httpLoader = HttpGlideUrlLoader()

    override fun buildLoadData(
        request: ImageLoaderRequest,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<InputStream>? {
        // runBlocking holds the Glide thread calling buildLoadData until the token arrives; a null
        // token means the URL is built without headers.
        val authToken = runBlocking { MPApplication.getInstance().appComponent.apiClient.authManager.getAuthToken() }
        val headers = authToken?.let { LazyHeaders.Builder().addHeader("Authorization", it).build() }
        val builder = if (headers != null) GlideUrl(request.remoteUri, headers) else GlideUrl(request.remoteUri)
        // The stock HTTP loader supplies only the fetcher; its own remoteUri-based key is dropped
        // below.
        val data = httpLoader.buildLoadData(builder, width, height, options)
        data?.let {
            val glideUrl = if (headers != null) {
                // Keying on cacheKey means the cache entry does not depend on remoteUri and
                // matches the key GlideLocalImageLoader writes under.
                GlideUrl(request.cacheKey, headers)
            } else {
                GlideUrl(request.cacheKey)
            }
            return ModelLoader.LoadData(glideUrl, it.fetcher)
        }
        return null
    }

    override fun handles(displayImage: ImageLoaderRequest) = true

    class Factory : ModelLoaderFactory<ImageLoaderRequest, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<ImageLoaderRequest, InputStream> =
            GlideImageRequestLoader()

        override fun teardown() { /* noop */ }
    }
}
