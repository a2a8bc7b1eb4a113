/*
 * Builds and reads the Intent extras that ask for a conversation to be shown.
 * createShowConversationIntent writes the conversation id, an optional back config, the open
 * context and an optional sharecast flag under fixed string keys. parseShowConversationIntent
 * reads those same keys back into ShowConversationData and hands the context part to
 * parseConversationOpenContext. The writer and reader must agree on every key. Enums travel as
 * ordinals, so reordering an enum's constants changes what already-sent values decode to.
 */
package co.prisator.marcopolo.utils

import android.content.Intent
import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity

/**
 * Navigation helpers for showing a conversation.
 */
@StabilityInferred(parameters = 1)
object CoreNavigationHelpers {

    /**
     * @param[conversationIntId] to show.
     * @param[openContext] context in which the conversation is opened
     * @param[backConfig] optional back config to change back navigation
     * @param[requestSharecast] optional param for sharecast ideas navigation
     */
    fun createShowConversationIntent(
        conversationIntId: Int,
        openContext: ConversationOpenContext,
        backConfig: RootNavigationActivity.Configuration? = null,
        requestSharecast: Boolean = false
    ): Intent {
        return Intent().apply {
            putExtra("RESULT_OK_SHOW_CONVERSATION_ID", conversationIntId)
            putExtra("ON_BACK_CONFIG_FROM_CONVERSATION", backConfig)
            // The open context goes into the same Intent, so parseShowConversationIntent can
            // rebuild everything from that one Intent.
            serializeConversationOpenContext(openContext, this)

            // Sharecast idea trigger
            if (requestSharecast) {
                // The flag is written only when true; the reader defaults it to false, so an
                // absent key means false.
                putExtra("SHOW_SHARECAST_IDEA_MARKER", true)
            }
        }
    }

    /**
     * Each enum is stored as its ordinal. Home status and substatus are left out entirely when
     * null, which the parser turns back into null.
     */
    private fun serializeConversationOpenContext(
        openContext: ConversationOpenContext,
        intent: Intent
    ) {
        intent.apply {
            putExtra("SOURCE_OF_INTERACTION", openContext.sourceOfInteraction.ordinal)
            putExtra("CONVERSATION_OPEN_SOURCE", openContext.source.ordinal)
            openContext.homeStatus?.let { homeStatus ->
                putExtra("HOME_OPEN_STATUS", homeStatus.ordinal)
            }
            openContext.homeSubstatus?.let { homeSubstatus ->
                putExtra("HOME_OPEN_SUBSTATUS", homeSubstatus.ordinal)
            }
        }
    }

    fun parseConversationOpenContext(
        intent: Intent
    ): ConversationOpenContext {
        // The stored ordinal is used as an index into the enum's declared constants, so a stored 2
        // yields the third constant. A missing key or a value of -1 falls back to NONE.
        val sourceOfInteraction: SenderSourceOfInteraction =
            (
                if (intent.hasExtra("SOURCE_OF_INTERACTION")) {
                    intent.getIntExtra("SOURCE_OF_INTERACTION", -1)
                        .takeIf { it != -1 }
                        ?.let { SenderSourceOfInteraction::class.java.enumConstants?.get(it) }
                } else null
                ) ?: SenderSourceOfInteraction.NONE

        val openSource: AnalyticSchema.Properties.ConversationOpenSource =
            (
                if (intent.hasExtra("CONVERSATION_OPEN_SOURCE")) {
                    intent.getIntExtra("CONVERSATION_OPEN_SOURCE", -1)
                        .takeIf { it != -1 }
                        ?.let {
                            AnalyticSchema.Properties.ConversationOpenSource::class.java.enumConstants?.get(
                                it
                            )
                        }
                } else null
                ) ?: AnalyticSchema.Properties.ConversationOpenSource.NONE

        // Unlike the two fields above, this one has no default: a missing key or -1 gives null,
        // mirroring the writer skipping null values.
        val homeStatus: AnalyticSchema.Properties.ConversationHomeStatus? =
            if (intent.hasExtra("HOME_OPEN_STATUS")) {
                intent.getIntExtra("HOME_OPEN_STATUS", -1)
                    .takeIf { it != -1 }
                    ?.let {
                        AnalyticSchema.Properties.ConversationHomeStatus::class.java.enumConstants?.get(
                            it
                        )
                    }
            } else null

        val homeSubstatus: AnalyticSchema.Properties.ConversationHomeSubstatus? =
            if (intent.hasExtra("HOME_OPEN_SUBSTATUS")) {
                intent.getIntExtra("HOME_OPEN_SUBSTATUS", -1)
                    .takeIf { it != -1 }
                    ?.let {
                        AnalyticSchema.Properties.ConversationHomeSubstatus::class.java.enumConstants?.get(
                            it
                        )
                    }
            } else null

        return ConversationOpenContext(
            sourceOfInteraction,
            openSource,
            homeStatus,
            homeSubstatus
        )
    }

    /**
     * Parse the data returned from navigating to a show conversation intent
     */
    fun parseShowConversationIntent(intent: Intent?): ShowConversationData? {
        if (intent == null) {
            return null
        }

        // -1 is the "no id" sentinel, so an Intent without this extra, or one carrying id -1,
        // yields null.
        val conversationDbId = intent.getIntExtra(
            "RESULT_OK_SHOW_CONVERSATION_ID",
            -1
        )
        if (conversationDbId == -1) {
            return null
        }

        val conversationOpenContext = parseConversationOpenContext(intent)
        val showSharecastIdeaMarker =
            intent.getBooleanExtra("SHOW_SHARECAST_IDEA_MARKER", false)

        // The back config is read back as a Serializable extra and cast. It is null when none was
        // put in.
        return ShowConversationData(
            conversationIntId = conversationDbId,
            openContext = conversationOpenContext,
            backConfig = intent.getSerializableExtra("ON_BACK_CONFIG_FROM_CONVERSATION")
                    as RootNavigationActivity.Configuration?,
            showSharecastIdeaMarker = showSharecastIdeaMarker
        )
    }

    @StabilityInferred(parameters = 0)
    data class ShowConversationData(
        val conversationIntId: Int,
        val openContext: ConversationOpenContext,
        val backConfig: RootNavigationActivity.Configuration?,
        val showSharecastIdeaMarker: Boolean
    )
}
