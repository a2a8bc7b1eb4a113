/*
 * Pairs preloaded image bytes with the request whose cacheKey indexes them.
 */
package co.prisator.marcopolo.utils.imageLoader

class GlideLocalImageLoadModel(val localImage: ByteArray, val request: ImageLoaderRequest)
