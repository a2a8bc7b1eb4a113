/*
 * Pairs where an image is downloaded from with the separate key its cache entry uses.
 */
package co.prisator.marcopolo.utils.imageLoader

data class ImageLoaderRequest(val remoteUri: String, val cacheKey: String)
