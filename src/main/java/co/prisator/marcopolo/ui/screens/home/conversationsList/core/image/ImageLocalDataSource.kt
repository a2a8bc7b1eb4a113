/*
 * Reads a user's image as a Bitmap from Fresco's cache, on the injected dispatcher. The user image
 * info is turned into a URL by UserImageUrlResolver, and that URL is then looked up through
 * FrescoUtils.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.core.image

import android.graphics.Bitmap
import co.prisator.datalayer.user.UserImageUrlInfo
import co.prisator.marcopolo.ui.screens.home.conversationsList.core.userImage.domain.UserImageUrlResolver
import co.prisator.marcopolo.utils.FrescoUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ImageLocalDataSource(
    private val userImageUrlResolver: UserImageUrlResolver,
    private val fresco: FrescoUtils,
    private val ioDispatcher: CoroutineDispatcher
) {
    suspend fun loadBitmap(userImageUrl: UserImageUrlInfo?): Bitmap? {
        return withContext(ioDispatcher) {
            // A null info or a null resolved URL returns null before the cache is touched. The
            // false argument asks for the unrounded placeholder, which is not used here.
            val url = userImageUrlResolver.resolve(userImageUrl ?: return@withContext null, false).url ?: return@withContext null
            fresco.loadImageFromCache(url)
        }
    }
}
