/*
 * Shows one media-picker icon, keeping the last URI and placeholder so reload() can push them to
 * the base view again. setIconUri stores the URI and reloads at once, and load failures are
 * ignored.
 */
package co.prisator.marcopolo.ui.screens.conversation.contentSharing.mediaPicker

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.annotation.MainThread
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.ui.widgets.imageviews.BaseImageView
import co.prisator.marcopolo.utils.pass

class MediaPickerImageView : BaseImageView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var iconUri: Uri? = null
    private var placeHolder: Int? = null

    init {
        setLegacyVisibilityHandlingEnabled(true)
    }

    @MainThread
    fun setIconUri(uri: Uri?) {
        PlatformUtils.AssertMainThread()
        iconUri = uri
        reload()
    }

    @MainThread
    fun reload() {
        PlatformUtils.AssertMainThread()
        // Returns early when no URI is set, so the stored placeholder is not applied either.
        val uri = iconUri ?: return
        setIconUris(null, uri)
        // The stored placeholder is reapplied after the URIs on every reload.
        setIconPlaceholder(placeHolder)
    }

    fun setPlaceholder(@DrawableRes placeholder: Int?) {
        // Stored so that a later reload() applies the same placeholder.
        placeHolder = placeholder
        setIconPlaceholder(placeholder)
    }

    override fun onLoadFailure(uri: Uri?) {
        // Failures are deliberately swallowed.
        pass
    }
}
