package co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.takeovers

import android.app.Activity
import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.ConversationAttentionSeekerCoordinator
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.ShowQualifier
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.SpacingEvent

/**
 * Contract for a single takeover. Both sets default to empty. A null displayer tells the
 * coordinator to skip this provider and try the next one.
 */
interface TakeoverProvider {

    /** [TakeoverTrackerKey] identifying provider */
    val origin: TakeoverTrackerKey

    /** [ShowQualifier]s checked via [ShowQualifierChecker] */
    val showQualifiers: Set<ShowQualifier> get() = emptySet()

    /** [SpacingEvent]s checked via the coordinator's spacer */
    val spacingEvents: Set<SpacingEvent> get() = emptySet()

    /**
     * Creates an optional takeover for display within an activity
     *
     * @param localContext - helpful context passed in to construct a takeover
     * @return kotlin closure to pop up a takeover with source activity and transition key to pair when passing in
     */
    fun createTakeoverDisplayer(localContext: ConversationAttentionSeekerCoordinator.Context): ((Activity, Int) -> Unit)?
}
