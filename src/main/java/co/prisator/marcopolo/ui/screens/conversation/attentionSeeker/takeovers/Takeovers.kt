/*
 * Defines the takeovers the conversation coordinator can choose from, each as an object giving an
 * origin key, spacing events, show qualifiers and a factory for its display closure. The
 * coordinator first drops takeovers whose spacing events happened too recently or whose qualifiers
 * fail, then calls createTakeoverDisplayer. That method runs the takeover's own checks and returns
 * null to let the next provider be tried, or returns a closure that launches the takeover
 * activity.
 */
package co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.takeovers

import android.app.Activity
import androidx.core.app.NotificationManagerCompat
import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.marcopolo.experiments.AmplitudeXPFlag
import co.prisator.marcopolo.experiments.AmplitudeXPVariant
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.ConversationAttentionSeekerCoordinator
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.ConversationContextSource
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.takeovers.capturePushNotificationPermissions.CapturePushNotificationPermissionsTakeoverActivity
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.ShowQualifier
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.SpacingEvent
import co.prisator.marcopolo.utils.startActivityWithFadeAnimations

/**
 * Definition of a takeover can show
 */
sealed class Takeovers : TakeoverProvider {

    /** Prompting the user for push notification permission within a conversation */
    object CapturePushNotificationsPermission : Takeovers() {

        /**
         * The same key feeds the not-shown-within-timeframe spacing event and is passed to the
         * activity intent, so spacing, qualifiers and the activity's scoped tracker all refer to
         * one origin.
         */
        override val origin: TakeoverTrackerKey = TakeoverTrackerKey.CONVERSATION_CAPTURE_PUSH_NOTIFICATIONS_PERMISSION

        /**
         * The getter builds a new set on every read; the coordinator hands it to its spacer, and
         * if the spacer reports these happened too recently, this takeover is skipped before any
         * displayer is built.
         */
        override val spacingEvents: Set<SpacingEvent>
            get() = setOf(
                SpacingEvent.FirstAppSessionAfterFUX,
                SpacingEvent.TakeoverNotShownWithinTimeframe(origin, 14)
            )

        /**
         * The coordinator passes these to showQualifierChecker along with origin and the context's
         * plan features; the arguments are used exactly as written here.
         */
        override val showQualifiers: Set<ShowQualifier>
            get() = setOf(
                ShowQualifier.NewUser,
                ShowQualifier.TakeoverNotShownMoreThan(2, Int.MAX_VALUE)
            )

        /**
         * Checks run cheapest-first and any failure returns null. The experiment exposure is only
         * generated once the conversation is one-on-one and notifications are off.
         */
        override fun createTakeoverDisplayer(
            localContext: ConversationAttentionSeekerCoordinator.Context
        ): ((Activity, Int) -> Unit)? {
            // Group conversations never get this takeover.
            if (!localContext.conversation.isOneOnOne) return null

            // if already enabled, don't show
            if (NotificationManagerCompat.from(localContext.context).areNotificationsEnabled()) return null

            // if experiment variant isn't treatment, don't show
            if (AmplitudeXPFlag.PUSH_NOTIF_CONVO_PROMPT_ANDROID.generateExposure() != AmplitudeXPVariant.TREATMENT) return null

            // Can only be shown from certain content triggers
            when (localContext.source) {
                is ConversationContextSource.FinishedRecording,
                is ConversationContextSource.FinishedSendingNote,
                is ConversationContextSource.FinishedSendingPhotoOrVideo,
                -> Unit

                else -> return null
            }

            // The closure ignores the Int transition key and captures the conversation and origin,
            // so it can be invoked later with whatever activity is current.
            return { activity, _ ->
                activity.startActivityWithFadeAnimations(
                    CapturePushNotificationPermissionsTakeoverActivity.buildStartIntent(
                        context = activity,
                        conversation = localContext.conversation,
                        origin = origin
                    )
                )
            }
        }
    }
}
