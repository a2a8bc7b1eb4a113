/*
 * Holds per-conversation tooltip inputs as LiveData and combines them into isVisible. It also
 * records dismissal per conversation in a key-value store. Views push playback, force-hide and
 * conversation changes through the update methods. isVisible is false while a message plays or
 * force-hide is set, and otherwise follows otherVisibilityRequirementsMet, which subclasses may
 * override.
 */
package co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipPlacementType
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipType
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipViewModel
import co.prisator.marcopolo.utils.debounce

import java.util.HashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

open class ConversationTooltipViewModel(
    val conversationValue: Conversation,
    desiredPlacementType: TooltipPlacementType,
    private val _tooltipsPreferenceKey: String? = null,
    private val _preferences: KeyValueStore = Preferences.getInstance(),
) : TooltipViewModel(
    rootType = TooltipType.CONVERSATION,
    desiredPlacement = desiredPlacementType
) {

    private val _conversation = MutableLiveData<Conversation>(conversationValue)
    private val _messageIsPlaying: MutableLiveData<Boolean> = MutableLiveData(false)
    private val _forceHide = MutableLiveData(false)

    val conversation: LiveData<Conversation> = _conversation

    /**
     * Lazy and open, so the subclass's override is in place by the time isVisible first reads it.
     */
    open val otherVisibilityRequirementsMet: LiveData<Boolean> by lazy {
        MutableLiveData(true)
    }

    val isVisible: LiveData<Boolean> by lazy {
        // The inner sources are re-subscribed on each outer change. For example, playing true
        // gives false; playing and force-hide both false with the other requirement true gives
        // true. The 250 ms debounce on the main dispatcher lets quick toggles settle before the
        // view reacts.
        _messageIsPlaying.switchMap { messageIsPlaying ->
            _forceHide.switchMap { forceHide ->
                otherVisibilityRequirementsMet.map { otherVisibilityMet ->
                    if (messageIsPlaying || forceHide) {
                        return@map false
                    }
                    return@map otherVisibilityMet
                }
            }
        }.debounce(250, CoroutineScope(Dispatchers.Main))
    }

    /**
     * Does nothing when there is no preference key or the conversation has no xid. It uses the
     * constructor's conversationValue, not the latest value passed to updateConversation.
     */
    open fun markAsDismissed() {
        if (_tooltipsPreferenceKey == null) {
            return
        }
        conversationValue.xid?.let { conversationXid ->
            val conversationTipDismissedMap =
                _preferences.getObject(_tooltipsPreferenceKey) as? HashMap<String, Boolean>
                    ?: hashMapOf()
            conversationTipDismissedMap[conversationXid] = true
            _preferences.setObject(_tooltipsPreferenceKey, conversationTipDismissedMap)
        }
    }

    fun updateMessageIsPlaying(isPlaying: Boolean) {
        // LiveData's value setter must be called on the main thread. The same applies to the other
        // update methods.
        _messageIsPlaying.value = isPlaying
    }

    fun updateForceHide(forceHide: Boolean) {
        _forceHide.value = forceHide
    }

    fun updateConversation(conversation: Conversation) {
        _conversation.value = conversation
    }
}
