/*
 * Image fields of a user: local id, optional photo URI and icon id.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.core.userImage.domain

interface UserImageUrlInfo {

    val userId: Long

    val photoURI: String?

    val iconId: String?
}
