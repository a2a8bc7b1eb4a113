/*
 * Carries a ready icon URI and placeholder for UserImageView.configure. Without an explicit
 * placeholder, the user constructor picks an avatar by primary key, round by default.
 */
package co.prisator.marcopolo.ui.widgets.imageviews

import android.net.Uri

import androidx.annotation.DrawableRes

import co.prisator.datalayer.user.SecondsUserIntf
import co.prisator.marcopolo.datalayer.room.entities.iconUrl
import co.prisator.marcopolo.utils.StringUtils
import co.prisator.marcopolo.utils.UserUtils

data class UserImageViewEntity(val iconUri: Uri?, @DrawableRes val iconPlaceholder: Int?)  {

    constructor(user: SecondsUserIntf, isCircular: Boolean = true, @DrawableRes iconPlaceholder: Int? = null) : this(
            StringUtils.urlToUri(user.iconUrl()),
            iconPlaceholder ?: UserUtils.getUserAvatarById(user.primaryKey, isCircular)
    )
}
