/*
 * Shows a user's icon: setUser stores the user and reload picks the image URI and placeholder,
 * while configure applies a prepared UserImageViewEntity directly. For the current user the URI is
 * built from the icon ID; for anyone else it comes from the user's stored icon URL.
 */
package co.prisator.marcopolo.ui.widgets.imageviews

import android.content.Context
import android.net.Uri
import android.util.AttributeSet

import androidx.annotation.DrawableRes
import androidx.annotation.MainThread

import co.prisator.datalayer.user.SecondsUserIntf
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.datalayer.room.entities.getIconURL
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.utils.pass
import co.prisator.marcopolo.utils.StringUtils
import co.prisator.marcopolo.utils.userXid
import co.prisator.marcopolo.utils.UserUtils

/**
 * An [ImageView] that will load the icon for a specified [SecondsUserIntf] entity.
 *
 * If the [_user] has not been updated with an icon URL, a placeholder drawable will be loaded
 * as well.
 */
class UserImageView @JvmOverloads constructor(context: Context,
                                              attrs: AttributeSet? = null
) : BaseImageView(context, attrs) {

    @DrawableRes
    private var _placeHolder: Int? = null
    private var _user: SecondsUserIntf? = null

    init {
        if (!isInEditMode) {
            // To ensure the updated imageUri will show, be forceful with the animation and image loading when setting the image uri.
            setLegacyVisibilityHandlingEnabled(true)
            setForceStaticDecode(true)
        }
    }

    /**
     * Must run on the main thread. Passing null leaves the current image URIs in place and only
     * reapplies a stored placeholder.
     */
    @MainThread
    fun setUser(user: SecondsUserIntf?) {
        PlatformUtils.AssertMainThread()
        _user = user
        reload()
    }

    /**
     * Does not touch _user, so a later setUser call replaces both values set here.
     */
    @MainThread
    fun configure(viewEntity: UserImageViewEntity) {
        PlatformUtils.AssertMainThread()
        setIconPlaceholder(viewEntity.iconPlaceholder)
        setIconUris(null, viewEntity.iconUri)
    }

    @MainThread
    private fun reload() {
        PlatformUtils.AssertMainThread()
        val user = _user
        if (user != null) {
            var uri: Uri? = null
            val isCurrentUser = MPApplication.getInstance().currentUserManager.isCurrentUser(user.userXid?.raw)
            // For the current user the URL is rebuilt from iconID; with no iconID, uri stays null.
            if (isCurrentUser) {
                val iconId: String? = user.iconID
                if (iconId != null) {
                    uri = StringUtils.urlToUri(User.getIconURL(iconId))
                }
            } else {
                val iconUrl: String? = user.getIconURL()
                uri = StringUtils.urlToUri(iconUrl)
            }
            // A placeholder given to setPlaceholder wins; otherwise an avatar drawable is picked
            // from the user, round when the view is circular.
            setIconPlaceholder(_placeHolder ?: UserUtils.getUserAvatar((user), round = isCircular))
            setIconUris(null, uri)
        } else if (_placeHolder != null) {
            setIconPlaceholder(_placeHolder)
        }
    }

    /**
     * Applies the placeholder at once, without reloading. reload reuses the stored value, and null
     * makes it fall back to the user's avatar.
     */
    fun setPlaceholder(@DrawableRes placeholder: Int?) {
        _placeHolder = placeholder
        setIconPlaceholder(_placeHolder)
    }

    override fun onLoadFailure(uri: Uri?) {
        pass
    }
}
