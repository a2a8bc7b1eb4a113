/*
 * Models the sub-status line shown under a conversation in the home list as a sealed hierarchy of
 * variants. Callers pick a variant, read its color resource id, optional analytics property,
 * optional leading icon and gradient, and call text(context) when rendering. Variants are grouped
 * into one-on-one, group and broadcast families, plus standalone None, mention and action-item
 * cases. Because the interfaces are sealed, a when over ChatStateSubStatus can be exhaustive. The
 * null defaults for icon and gradient mean only variants that override them show either.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.chatstates

import android.content.Context
import androidx.compose.ui.graphics.Color
import co.prisator.designsystem.themes.AiActivityCenterTheme
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.ConversationHomeSubstatus
import java.security.InvalidParameterException

/** Centralizes and isolates the Android Resources handling from ChatState logic. */
sealed interface ChatStateSubStatus {
    /**
     * Holds an Android color resource id from R.color, not an ARGB value, so callers must resolve
     * it before drawing.
     */
    val color: Int

    /**
     * Null means no analytics substatus is reported; None and every Broadcast variant return null.
     */
    val analyticProperty: ConversationHomeSubstatus?

    val leadingIconRes: Int?
        get() = null

    /**
     * In the shown code only MessageMentionItem and ActionItem override this, and ActionItem does
     * so only when its AI activity center flag is set.
     */
    val gradientColor: List<Color>?
        get() = null

    /**
     * Resolves string resources against the given Context at render time, so the text follows the
     * current locale and inserts the variant's own fields as format arguments.
     */
    fun text(context: Context): String

    sealed interface OneOnOne : ChatStateSubStatus {
        data object VideoInviteNeeded : OneOnOne {
            override val color: Int = R.color.summer_sky
            override val analyticProperty: ConversationHomeSubstatus = ConversationHomeSubstatus.VIDEO_INVITE_NEEDED

            override fun text(context: Context): String = context.getString(R.string.chatstate_unregistered_videoinviteneeded)
        }

        data class RejoiningUser(val recipientName: String) : OneOnOne {
            override val color: Int = R.color.summer_sky
            override val analyticProperty = ConversationHomeSubstatus.REJOINED_HIGHLIGHT

            override fun text(context: Context): String = context.getString(R.string.chatstate_rejoining_user, recipientName)
        }

        data class Celebrant(val name: String, val highlighted: Boolean) : OneOnOne {
            override val color = R.color.summer_sky
            /**
             * The highlighted flag only switches the analytics property; color and text stay the
             * same either way.
             */
            override val analyticProperty =
                when (highlighted) {
                    true -> ConversationHomeSubstatus.HAPPY_BIRTHDAY_HIGHLIGHT
                    else -> ConversationHomeSubstatus.HAPPY_BIRTHDAY
                }

            override fun text(context: Context): String = context.getString(
                R.string.wish_happy_birthday,
                name,
            )
        }

        data class CatchUp(val name: String) : OneOnOne {
            override val color: Int = R.color.gull
            override val analyticProperty = ConversationHomeSubstatus.CATCH_UP

            override fun text(context: Context): String = context.getString(R.string.chatstate_received_catchup, name)
        }

        data class Dormant(val name: String, val highlighted: Boolean) : OneOnOne {
            override val color = R.color.summer_sky
            /**
             * As with Celebrant, highlighted affects analytics only, not what is displayed.
             */
            override val analyticProperty = when (highlighted) {
                true -> ConversationHomeSubstatus.DORMANT_HIGHLIGHT
                else -> ConversationHomeSubstatus.DORMANT
            }

            override fun text(context: Context): String = context.getString(
                R.string.chatstate_dormant_awhile,
                name,
            )
        }
    }

    sealed interface Group : ChatStateSubStatus {
        data class Celebrant(val name: String) : Group {
            override val color = R.color.summer_sky
            override val analyticProperty = ConversationHomeSubstatus.HAPPY_BIRTHDAY

            override fun text(context: Context): String = context.getString(
                R.string.wish_happy_birthday,
                name,
            )
        }

        data class UnwatchedFollowUp(val numberOfPassedDays: Int) : Group {
            override val color = R.color.flamenco
            override val analyticProperty = AnalyticSchema.Properties.ConversationHomeSubstatus.UNWATCHED_FOLLOW_UP

            override fun text(context: Context): String {
                val resources = context.resources
                // numberOfPassedDays is passed twice: once to choose the plural form and once as
                // the format argument, so 1 and 3 can select different wordings, each showing its
                // number.
                return resources.getQuantityString(
                    R.plurals.follow_up_chat_subtext,
                    numberOfPassedDays,
                    numberOfPassedDays,
                )
            }
        }
    }

    data object None : ChatStateSubStatus {
        override val color: Int = R.color.transparent
        override val analyticProperty: ConversationHomeSubstatus? = null

        /**
         * An empty string with a transparent color lets None occupy the slot without showing
         * anything.
         */
        override fun text(context: Context): String = ""
    }

    sealed interface Broadcast : ChatStateSubStatus {
        /**
         * Shared default so both broadcast variants report no analytics substatus without
         * overriding it.
         */
        override val analyticProperty: ConversationHomeSubstatus?
            get() = null

        data object BroadcastInvite : Broadcast {
            override val color: Int = R.color.summer_sky

            override fun text(context: Context): String = context.getString(R.string.broadcast_step_invite_viewers)
        }

        data object BroadcastIntro : Broadcast {
            override val color: Int = R.color.summer_sky

            override fun text(context: Context): String = context.getString(R.string.broadcast_step_intro_polo)
        }
    }

    data class MessageMentionItem(
        val senderOfFirstMention: String?,
        val mentionCount: Int,
    ) : ChatStateSubStatus {
        /**
         * A getter, so the resource id is read on each access rather than stored per instance.
         */
        override val color: Int
            get() = R.color.black_primary

        /**
         * Branch order matters: a count above 1 shows the count (mentionCount = 3 gives the count
         * string with 3); exactly 1 with a known sender names that sender; anything else,
         * including 1 with a null sender or 0, falls back to the generic text.
         */
        override fun text(context: Context): String = when {
            mentionCount > 1 -> context.getString(R.string.new_mentions_count, mentionCount)
            mentionCount == 1 && senderOfFirstMention != null -> context.getString(R.string.mentioned_you, senderOfFirstMention)
            else -> context.getString(R.string.you_were_mentioned)
        }

        override val analyticProperty = ConversationHomeSubstatus.HOME_POLO_MENTIONS

        override val gradientColor = AiActivityCenterTheme.GRADIENT_COLORS
    }

    data class ActionItem(
        val actionItemTexts: List<String>,
        val isAiActivityCenterEnabled: Boolean = false,
    ) : ChatStateSubStatus {
        override val color: Int = R.color.pro_blue

        override fun text(context: Context): String = when {
            // An empty list throws at render time, so an ActionItem must be built with at least
            // one text.
            actionItemTexts.isEmpty() -> throw InvalidParameterException("Empty action items")
            // A single item is shown verbatim; two or more show only the count, so ["a", "b"]
            // renders the action_items string with 2.
            actionItemTexts.size == 1 -> actionItemTexts.first()
            else -> context.getString(R.string.action_items, actionItemTexts.size)
        }

        override val analyticProperty = ConversationHomeSubstatus.HOME_POLO_ACTION_ITEMS

        /**
         * The flag swaps decoration: when enabled, there is no checkbox icon and the gradient is
         * shown; when disabled, the checkbox icon is shown and there is no gradient.
         */
        override val leadingIconRes = when {
            isAiActivityCenterEnabled -> null
            else -> R.drawable.ic_checkbox_on
        }

        override val gradientColor = when (isAiActivityCenterEnabled) {
            true -> AiActivityCenterTheme.GRADIENT_COLORS
            else -> null
        }
    }
}
