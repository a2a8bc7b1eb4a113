/*
 * Holds users split into two lists by sharing-preference state, disabled and enabled.
 */
package co.prisator.marcopolo.models

import co.prisator.marcopolo.datalayer.room.entities.UserRoom

data class UsersSharingPreferences(
    val disabledUsers: List<UserRoom>,
    val enabledUsers: List<UserRoom>,
)
