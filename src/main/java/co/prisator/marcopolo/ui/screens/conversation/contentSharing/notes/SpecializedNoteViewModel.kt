package co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.conversation.SpecializedMessageType
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.animatedEmojis.AnimatedEmoji
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.animatedEmojis.AnimatedEmoji.Companion.withSelectedSkinToneApplied
import co.prisator.marcopolo.ui.screens.player.MessagePlaybackController.PlaybackScreen
import co.prisator.marcopolo.utils.combine

/**
 * Drives a specialized note from the current message and playback screen; the derived LiveData
 * values are built lazily on first access.
 */
class SpecializedNoteViewModel(resourceProvider: ResourceProviderIntf) : ViewModel() {
    private val _message = MutableLiveData<Message>()
    var messageValue: Message?
        get() = _message.value
        set(value) {
            // LiveData.setValue must run on the main thread; use postValue from background
            // threads.
            _message.value = value
        }

    private val _playbackScreen = MutableLiveData<PlaybackScreen>()

    fun setPlaybackScreen(screen: PlaybackScreen) {
        _playbackScreen.value = screen
    }

    val messageText: LiveData<String> by lazy {
        _message.map {
            // A missing message, or one with no specialized type, shows empty text.
            if (it == null) return@map ""

            val specializedMessageType = it.specializedType ?: return@map ""
            // This when is an expression, so a new SpecializedMessageType must get a branch here
            // or the code won't compile.
            val rawTitleText = when (specializedMessageType) {
                SpecializedMessageType.GUEST_PASS_RECEIVED -> resourceProvider.stringResource(R.string.specialized_message_type_marco_polo_text)

                SpecializedMessageType.ADDED_TO_FAMILY_PLAN,
                SpecializedMessageType.ADDED_TO_FAMILY_PLAN_RESPONSE,
                SpecializedMessageType.GUEST_PASS_RECEIVED_RESPONSE -> resourceProvider.stringResource(R.string.plus)
            }

            // We want to replace instances of the title text with newline plus title text so that the
            // title text is on a new line.
            it.text.replace(rawTitleText, "\n $rawTitleText")
        }
    }

    val heartEmoji: LiveData<AnimatedEmoji> by lazy {
        MutableLiveData(AnimatedEmoji.BEATING_HEART)
    }

    /**
     * One shared instance that takes the selected skin tone again for each message, so the tile
     * and the tap read the same emoji.
     */
    val thumbsUpEmoji: LiveData<AnimatedEmoji> by lazy {
        _message.map { withSelectedSkinToneApplied(AnimatedEmoji.THUMBS_UP) }
    }
    val fistBumpEmoji: LiveData<AnimatedEmoji> by lazy {
        _message.map { withSelectedSkinToneApplied(AnimatedEmoji.FIST) }
    }

    // If the current playback screen is NOT the conversation screen, we don't really want to have
    // the quick reply emoji shown.
    val quickRepliesVisible: LiveData<Boolean> by lazy {
        // Quick replies depend on both the message and the screen, so either one changing can flip
        // visibility.
        combine(_message, _playbackScreen).map {
            return@map when (it.second) {
                PlaybackScreen.STORAGE_HUB,
                PlaybackScreen.STORAGE_HUB_BOOKMARK,
                PlaybackScreen.STORAGE_HUB_TRASH,
                PlaybackScreen.GLOBAL_TRASH -> {
                    false
                }
                PlaybackScreen.CONVERSATION -> {
                    val message = it.first
                    // On the conversation screen, replies appear only for messages another user
                    // created.
                    message != null && message.creatorXID != User.currentUserXID()
                }
                // A null playback screen throws rather than defaulting to hidden, so set the
                // screen before this is observed.
                null -> throw NoWhenBranchMatchedException()
            }
        }
    }

    val mainAnimatedEmojiPercentWidth: LiveData<Float> by lazy {
        quickRepliesVisible.map {
            // The main emoji takes half the width when quick replies share the row, and 80% when
            // it is alone.
            if (it) 0.5F else 0.8F
        }
    }
}
