/*
 * Holds what one subscriber row displays: the user, the avatar's view entity and the name text.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.settings.albumprivacy.ui

import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageViewEntity

data class SecondsImmutableSubscriberListItemCellViewEntity(
    val user: User,
    val userImageViewEntity: UserImageViewEntity,
    val displayName: String,
)
