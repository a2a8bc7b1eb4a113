/*
 * Builds one Coil ImageLoader and registers this object as Coil's loader factory. The loader has a
 * memory cache and a disk cache, each capped at 25 percent. Every request goes through an
 * interceptor that adds an Authorization token. A keyer drops query strings from cache keys.
 * Decoders are chosen by API level, and SVG is added. initialize must run before Coil asks for a
 * loader, because newImageLoader returns the lateinit instance and would throw if it is unset.
 */
package co.prisator.marcopolo.utils

import android.net.Uri
import android.os.Build
import co.prisator.marcopolo.MPApplication
import coil.Coil
import coil.ComponentRegistry
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.decode.SvgDecoder
import coil.disk.DiskCache
import coil.intercept.Interceptor
import coil.key.Keyer
import coil.memory.MemoryCache
import coil.request.ImageResult
import coil.util.DebugLogger
import kotlinx.coroutines.runBlocking

object CoilUtils : ImageLoaderFactory {

    private lateinit var imageLoaderInstance: ImageLoader
    override fun newImageLoader(): ImageLoader {
        return imageLoaderInstance
    }
    const val BrazeImageHeader = "BrazeImage"

    private val tokenInterceptor = object : Interceptor {
        override suspend fun intercept(chain: Interceptor.Chain): ImageResult {
            // runBlocking holds the interceptor's thread until the token lookup returns.
            val token = runBlocking {
                MPApplication.getInstance().appComponent.apiClient.authManager.getAuthToken()
            }
            val isBrazeImage = chain.request.headers[BrazeImageHeader] == "true"

            // A null token, or a request whose BrazeImage header is exactly "true", passes through
            // unchanged.
            if (token != null && !isBrazeImage) {
                val newRequest = chain.request.newBuilder()
                    .addHeader("Authorization", token)
                    .build()
                return chain.proceed(newRequest)
            }
            return chain.proceed(chain.request)
        }
    }

    // Ignore query parameters to improve cache hit rate,
    // but keep the publisher parameter for Seconds urls
    private val keyer = Keyer<Uri> { data, _ ->
        when {
            data.scheme?.startsWith("http") == true -> {
                val builder = data.buildUpon().clearQuery()
                if (data.pathSegments.contains("seconds")) {
                    data.getQueryParameter("publisher")?.let {
                        builder.appendQueryParameter("publisher", it)
                    }
                }
                builder.build().toString()
            }

            else -> data.toString()
        }
    }

    fun initialize(application: MPApplication) {
        // Build the image loader now and hand it to Coil through newImageLoader()
        val builder = ImageLoader.Builder(application)
            .memoryCache {
                MemoryCache.Builder(application)
                    .maxSizePercent(0.25)
                    .build()
            }
            .diskCache {
                DiskCache.Builder()
                    .directory(FrescoUtils.imageCacheDirectory)
                    .maxSizePercent(0.25)
                    .build()
            }

        val registryBuilder = ComponentRegistry.Builder()
            .add(tokenInterceptor)
            .add(keyer, Uri::class.java)
            .apply {
                // On API 28 and above, ImageDecoderDecoder handles animated images. Older versions
                // use GifDecoder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }

        registryBuilder.add(SvgDecoder.Factory())

        imageLoaderInstance = builder
            .components(
                registryBuilder.build()
            )
            .logger(DebugLogger())
            .build()

        // Coil calls newImageLoader on this factory, so imageLoaderInstance must already be
        // assigned above.
        Coil.setImageLoader(this)
    }
}
