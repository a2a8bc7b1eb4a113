/*
 * Wraps a User with a display name for a suggested chat invite, and the Mapper builds that name on
 * two lines from the first and last name.
 */
package co.prisator.marcopolo.ui.screens.home

import co.prisator.marcopolo.models.User

data class HomeSuggestedChatInviteViewEntity constructor(
    val user: User,
    val name: String
) {

    class Mapper {
        companion object {
            fun map(user: User): HomeSuggestedChatInviteViewEntity {
                // A missing part becomes empty, so a user with only firstName "Ana" gets "Ana\n".
                val name = "${user.firstName ?: ""}\n${user.lastName ?: ""}"

                return HomeSuggestedChatInviteViewEntity(user, name)
            }
        }
    }
}
