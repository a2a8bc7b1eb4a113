/*
 * Models the suggested-friend cards as a sealed interface with two variants, Birthday and Wave.
 * Each variant turns its own state into a status line, an action label and a wave label, reading
 * the texts from Android string resources through the Context it is given. Birthday texts depend
 * only on hasWishedHappyBirthday. Wave texts depend on joinedAt and hasWaved.
 */
package co.prisator.marcopolo.ui.screens.home.suggestedFriends.domain

import android.content.Context
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.datalayer.conversation.ImageUrl
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.chatstates.toChatStateTimestamp
import java.time.Instant

/**
 * Sealed hierarchy of suggested friend card.
 */
sealed interface SuggestedFriendItem {
    val id: Long
    val name: String
    val avatarUser: AvatarUser
    val imageUrl: ImageUrl
    val isNewRecommendation: Boolean

    /**
     * @return status line shown for the user
     */
    fun statusText(context: Context): String?

    /**
     * @return user action
     */
    fun actionText(context: Context): String

    /**
     * @return text for the wave control, or null when there is none
     */
    fun waveText(context: Context): String?

    data class Birthday(
        override val avatarUser: AvatarUser,
        override val id: Long,
        override val name: String,
        val shortName: String,
        override val imageUrl: ImageUrl,
        override val isNewRecommendation: Boolean,
        val hasWishedHappyBirthday: Boolean,
    ) : SuggestedFriendItem {
        // shortName is passed as a format argument only in the not-yet-wished case. The
        // wished-case string takes no argument.
        override fun statusText(context: Context): String {
            return if (hasWishedHappyBirthday) {
                context.getString(R.string.suggested_friend_wished_happy_birthday)
            } else {
                context.getString(R.string.suggested_friend_wish_happy_birthday, shortName)
            }
        }

        // The action switches from the birthday greeting to chat once the wish has been sent.
        override fun actionText(context: Context): String {
            return if (hasWishedHappyBirthday) {
                context.getString(R.string.suggested_friend_chat)
            } else {
                context.getString(R.string.suggested_friend_happy_birthday)
            }
        }

        // No string resource is read here. The result depends only on hasWishedHappyBirthday: an
        // empty string once wished, null before.
        override fun waveText(context: Context): String? {
            return if (hasWishedHappyBirthday) {
                ""
            } else {
                null
            }
        }
    }

    data class Wave(
        override val avatarUser: AvatarUser,
        override val id: Long,
        override val name: String,
        override val imageUrl: ImageUrl,
        override val isNewRecommendation: Boolean,
        val joinedAt: Instant?,
        val hasWaved: Boolean,
    ) : SuggestedFriendItem {
        /**
         * Returns null when the join time is unknown, so the card has no status line in that case.
         */
        override fun statusText(context: Context): String? {
            // Copies the property into a local so the null check below covers exactly the value
            // passed to toChatStateTimestamp.
            val joinedAt = joinedAt

            return if (joinedAt != null) {
                joinedAt.toChatStateTimestamp(
                    context
                )
            } else {
                null
            }
        }

        /**
         * The action is always chat, whatever the wave state.
         */
        override fun actionText(context: Context): String {
            return context.getString(R.string.suggested_friend_chat)
        }

        /**
         * This never returns null, so a Wave card always has a wave label. The label flips to the
         * sent wording once hasWaved is true.
         */
        override fun waveText(context: Context): String {
            return if (hasWaved) {
                context.getString(R.string.suggested_friend_wave_sent)
            } else {
                context.getString(R.string.suggested_friend_wave)
            }
        }
    }
}
