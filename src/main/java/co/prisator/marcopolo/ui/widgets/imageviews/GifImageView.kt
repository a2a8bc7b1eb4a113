/*
 * Deprecated view that shows a thumbnail as the low-resolution image and a GIF as the primary one,
 * and ignores load failures.
 */
package co.prisator.marcopolo.ui.widgets.imageviews

import android.content.Context
import android.net.Uri
import android.util.AttributeSet

import androidx.annotation.MainThread

import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.utils.StringUtils

/**
 * This wraps com.facebook.drawee.view.SimpleDraweeView.
 */
@Deprecated("")
class GifImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BaseImageView(context, attrs) {

    /**
     * Legacy visibility handling is enabled on every call rather than once at construction.
     */
    @MainThread
    fun setUrls(thumbUrl: String?, gifUrl: String?) {
        PlatformUtils.AssertMainThread()
        setLegacyVisibilityHandlingEnabled(true)
        setIconUris(StringUtils.urlToUri(thumbUrl), StringUtils.urlToUri(gifUrl))
    }

    override fun onLoadFailure(uriFailure: Uri?) {
        // give up on loading this gif
    }

}
