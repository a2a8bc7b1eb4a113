/*
 * Resolves a User's icon URI: for the current user from iconID, null without one; for others from
 * iconURL.
 */
@file:JvmName("UserImageViewEntityKt")

package co.prisator.marcopolo.ui.widgets.imageviews

import android.net.Uri

import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.utils.StringUtils

private fun User.iconUrl(): Uri? {
    return when (isCurrentUser) {
        true -> iconID?.let { StringUtils.urlToUri(User.getIconURL(it)) }
        else -> StringUtils.urlToUri(iconURL)
    }
}
