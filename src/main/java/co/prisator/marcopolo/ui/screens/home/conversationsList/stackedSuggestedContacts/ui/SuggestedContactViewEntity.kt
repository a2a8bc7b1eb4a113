/*
 * Converts a stored suggested contact into the display model for the stacked list, choosing a
 * title, the avatar data and a placeholder drawable picked from the contact's id.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.ui

import androidx.annotation.DrawableRes
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.contracts.datalayer.user.UserSubscriptionLevel
import co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.data.SuggestedContactRoom
import co.prisator.marcopolo.utils.UserUtils

data class SuggestedContactViewEntity(
    val id: Int,
    val title: String,
    val lastName: String?,
    val photoURI: String?,
    val avatarUser: AvatarUser,
    @DrawableRes
    val placeHolder:Int,
) {
    /**
     * The title is empty when there is only a last name, so in that case only the last-name line
     * shows.
     */
    fun isFirstNameVisible():Boolean = title.isNotEmpty()

    fun isLastNameVisible(): Boolean = lastName != null && lastName.isNotEmpty()

    companion object{
        fun fromSuggestedContact(user:SuggestedContactRoom):SuggestedContactViewEntity {
            val firstName = user.firstName
            val lastName = user.lastName
            // The phone is used only when both names are null. With first null and last "Smith",
            // the title is "" and the avatar gets null as its third argument. With both names
            // null, the phone becomes the title and is also passed as that third argument.
            return SuggestedContactViewEntity(
                id = user.id,
                title = firstName ?: if (lastName == null) user.phone else "",
                lastName = lastName,
                photoURI = user.photoURI,
                avatarUser =  AvatarUser(
                    firstName,
                    lastName,
                    if (firstName == null && lastName == null) user.phone else null,
                    user.photoURI,
                    UserSubscriptionLevel.None,
                ),
                placeHolder = UserUtils.getUserAvatarById(user.id,false),
            )
        }
    }
}
