package co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.takeovers

import android.app.Activity
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.screens.conversation.ConversationFragment
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.ConversationAttentionSeekerCoordinator
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.ConversationContextSource

/**
 * Controls the display of all push takeovers.
 *
 * Will sequentially check each takeover provider title for whether it can show & return as soon
 * as one is ready to be displayed
 */
class ConversationTakeoverCoordinator : ConversationAttentionSeekerCoordinator() {

    /**
     * Array order is the priority order; the first listed provider that passes every check is the
     * one shown.
     */
    private val providers: Array<Takeovers> = arrayOf(Takeovers.CapturePushNotificationsPermission)

    /**
     * Called by the view to get a takeover to show when content is loaded
     *
     * @param fragment: context fragment
     * @param conversation: context conversation
     * @param source: context source from conversation
     * @return closure to display takeover within the current activity
     */
    fun takeoverToDisplay(
        fragment: ConversationFragment,
        conversation: Conversation,
        source: ConversationContextSource
    ): ((Activity, Int) -> Unit)? {
        // Without an attached context no takeover can be built, so nothing is shown.
        val fragmentContext = fragment.context ?: return null
        val context = createContext(conversation, source, fragmentContext)

        // The sequence is lazy. Each provider goes through the spacing check, then the qualifier
        // check, then creates its displayer, and the first non-null displayer stops the search.
        // Later providers are never evaluated.
        return providers
            .asSequence()
            .filterNot { spacer.happenedTooRecently(it.spacingEvents) }
            .filter { showQualifierChecker.requirementsSatisfied(it.showQualifiers, origin = it.origin, planFeatures = context.planFeatures) }
            .firstNotNullOfOrNull { it.createTakeoverDisplayer(context) }
    }
}
