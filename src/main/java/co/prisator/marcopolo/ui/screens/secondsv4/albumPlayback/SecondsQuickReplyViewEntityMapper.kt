/*
 * Builds the quick-reply view entity from playback state. convert decides overall visibility from
 * the second's type and the album kind, and passes the keyboard height through as the bottom
 * margin. Two private builders fill in the reaction row and the message input, resolving strings,
 * colours and drawables through the resource provider.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.albumPlayback

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.datalayer.seconds.data.Type
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.secondsv4.playback.SecondsPlaybackViewModel
import co.prisator.marcopolo.utils.SecondsFeatures

class SecondsQuickReplyViewEntityMapper(
    private val _resourceProvider: ResourceProviderIntf,
    private val secondsFeatures: SecondsFeatures = SecondsFeatures
) {
    fun convert(
        state: SecondsQuickReplyState,
        secondType: Type?,
        replyText: String,
        keyboardHeight: Int,
        album: SecondsPlaybackViewModel.Album,
        user: User?
    ): SecondsQuickReplyViewEntity {
        val isVisibleSecondType = when (secondType) {
            Type.Video -> true
            Type.Card -> false
            null -> false
        }

        val isVisiblePlaybackAlbum = album is SecondsPlaybackViewModel.Album.Subscription

        // Shown only for a Video second inside a Subscription album; a Card, a null type or
        // another album hides the whole view, though both sub-entities are still built.
        val isVisible = isVisiblePlaybackAlbum && isVisibleSecondType

        return SecondsQuickReplyViewEntity(
            isVisible = isVisible,
            bottomMargin = keyboardHeight,
            reactionContainerViewEntity = reactionContainerViewEntity(state, user),
            messageContainerViewEntity = messageContainerViewEntity(state, keyboardHeight, replyText)
        )
    }

    private fun reactionContainerViewEntity(
        state: SecondsQuickReplyState,
        user: User?
    ): SecondsQuickReplyViewEntity.ReactionContainerViewEntity {
        // The reaction row appears only while a second plays or loops, so it is hidden in
        // TEXT_REPLY_INITIATED.
        val isVisible =
            listOf(SecondsQuickReplyState.PLAYING_SECOND, SecondsQuickReplyState.LOOPING_SECOND).contains(state)
        // A null user or first name fills the name slot with an empty string.
        val messageButtonText =
            _resourceProvider.stringResource(R.string.seconds_quick_reply_message_button_text, user?.firstName ?: "")

        return SecondsQuickReplyViewEntity.ReactionContainerViewEntity(
            isVisible = isVisible,
            messageButtonText = messageButtonText
        )
    }

    private fun messageContainerViewEntity(
        state: SecondsQuickReplyState,
        keyboardHeight: Int,
        replyText: String
    ): SecondsQuickReplyViewEntity.MessageContainerViewEntity {
        // For example, PLAYING_SECOND with keyboardHeight 0 switches to walter and the grey
        // border, while the same state with keyboardHeight 300 keeps these defaults.
        var colorRes: Int = R.color.walter_sixty_percent
        var drawableRes: Int = R.drawable.bg_semi_round_border_white_20dp

        // Restyling happens only while the keyboard is hidden (height 0 or below). With the keyboard up,
        // every state uses the default hint colour and white border.
        if (keyboardHeight <= 0) {
            when (state) {
                SecondsQuickReplyState.TEXT_REPLY_INITIATED -> {
                    //default edittext styling
                }

                SecondsQuickReplyState.PLAYING_SECOND,
                SecondsQuickReplyState.LOOPING_SECOND -> {
                    colorRes = R.color.walter
                    drawableRes = R.drawable.bg_semi_round_border_grey_20dp
                }
            }
        }

        return SecondsQuickReplyViewEntity.MessageContainerViewEntity(
            isVisible = SecondsQuickReplyState.TEXT_REPLY_INITIATED == state,
            isSendButtonVisible = replyText.isNotBlank(),
            editTextHintColor = _resourceProvider.colorResource(colorRes),
            editTextBackground = _resourceProvider.drawableResource(drawableRes)
        )
    }
}
