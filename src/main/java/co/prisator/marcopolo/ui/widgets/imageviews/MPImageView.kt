/*
 * General-purpose image view that takes a URL with an optional fallback, or an ImageUrl, plus a
 * placeholder. Load failures go to an optional listener.
 */
package co.prisator.marcopolo.ui.widgets.imageviews

import android.content.Context
import android.net.Uri
import android.util.AttributeSet

import androidx.annotation.DrawableRes

import co.prisator.datalayer.conversation.ImageUrl
import co.prisator.marcopolo.utils.StringUtils

class MPImageView(context: Context, attrs: AttributeSet? = null) : BaseImageView(context, attrs) {

    init {
        if (!isInEditMode) {
            setLegacyVisibilityHandlingEnabled(true)
        }
    }

    /**
     * Without a listener, a failure is dropped.
     */
    override fun onLoadFailure(uriFailure: Uri?) {
        // handled externally
        onFailureListener?.invoke(uriFailure)
    }

    /**
     * When fallback is omitted, the same URI is used as both the low-resolution and the primary
     * image.
     */
    fun setURL(url: String?, fallback: String? = url) {
        setIconUris(StringUtils.urlToUri(fallback), StringUtils.urlToUri(url))
    }

    fun setPlaceHolder(@DrawableRes res: Int?) {
        setIconPlaceholder(res)
    }


    /**
     * A null imageUrl sets both URIs to null, which clears the image, and removes the placeholder.
     */
    fun setImageUrl(imageUrl: ImageUrl?) {
        setURL(imageUrl?.url)
        setPlaceHolder(imageUrl?.placeHolder)
    }

    private var onFailureListener: ((Uri?) -> Unit)? = null

    fun setOnFailureListener(onFailureListener: (Uri?) -> Unit) {
        this.onFailureListener = onFailureListener
    }
}
