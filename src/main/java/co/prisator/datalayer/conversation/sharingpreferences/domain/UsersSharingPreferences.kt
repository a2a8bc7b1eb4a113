/*
 * Holds users in two lists, one of disabled users and one of enabled users.
 */
package co.prisator.datalayer.conversation.sharingpreferences.domain

import co.prisator.datalayer.user.UserRoom

data class UsersSharingPreferences(
    val disabledUsers: List<UserRoom>,
    val enabledUsers: List<UserRoom>,
)
