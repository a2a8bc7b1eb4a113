/*
 * Models avatar kinds for conversations; every kind has a title, and all but TestBot also expose a
 * nullable image URL.
 */
package co.prisator.contracts.conversation

import co.prisator.contracts.datalayer.user.AvatarUser

sealed interface AvatarType {
    val title: String

    data class User(val avatarUser: AvatarUser) : AvatarType, AvatarWithImage {
        /**
         * The User variant reads its image and title from the wrapped AvatarUser on each access.
         */
        override val imageUrl: String? get() = avatarUser.imageUrl
        override val title: String get() = avatarUser.fullName
    }

    data class Group(override val title: String, override val imageUrl: String?) : AvatarType, AvatarWithImage

    data class ShareCast(override val title: String, override val imageUrl: String?) : AvatarType, AvatarWithImage

    data object TestBot : AvatarType {
        override val title: String get() = "Polo Bot"
    }
}
