/*
 * Holds composable lambdas that draw the mentions tab inside a full-screen Box on the theme's
 * light background, once with no sections and once with two sections of sample mentions. A third
 * lambda shows the empty-mentions message as a lazy list item. In the populated case, every
 * mention's time is offset from one captured instant. The mentions are then grouped into sections
 * with string-resource headings and passed to the tab. Each callback passed is empty, so taps do
 * nothing.
 */
package co.prisator.aiActivityCenter.ui.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import co.prisator.aiActivityCenter.R
import co.prisator.aiActivityCenter.domain.AiActivityCenterMention
import co.prisator.aiActivityCenter.domain.AiActivityCenterMentionSection
import co.prisator.contracts.datalayer.data.MentionId
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.contracts.datalayer.user.UserSubscriptionLevel
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundLight
import co.prisator.designsystem.common.UIText

import java.time.Instant
import java.time.temporal.ChronoUnit

/**
 * Each lambda is kept as a stored value, created once when the object is first used and reused
 * after that.
 */
internal object `ComposableSingletons$AiActivityCenterMentionsTabKt` {
    internal val `lambda$-1789205033`: @Composable () -> Unit = {
        Box(
            Modifier.fillMaxSize()
                .background(DesignKitTheme.colorScheme.backgroundLight),
            Alignment.TopStart
        ) {
            // An empty section list gives the no-mentions case; how the tab shows that is decided
            // inside the tab itself.
            AiActivityCenterMentionsTab(
                emptyList(),
                { }
            )
        }
    }

    internal val `lambda$1220543169`: @Composable () -> Unit = {
        Box(
            Modifier.fillMaxSize()
                .background(DesignKitTheme.colorScheme.backgroundLight),
            Alignment.TopStart
        ) {
            // The instant is captured once so that every sample timestamp is offset from the same
            // point. The three mentions fall 30 minutes, 2 hours and 27 hours (1 day plus 3 hours)
            // before it.
            val now: Instant = Instant.now()
            // These two mentions have different subscription levels and opposite boolean flags
            // (false, then true), so both variants appear in one list.
            val todayMentions: List<AiActivityCenterMention> =
                listOf(
                    AiActivityCenterMention(
                        MentionId(1),
                        MessageXid("msg_today_1"),
                        AvatarUser(
                            "Emma",
                            "Wilson",
                            null,
                            null,
                            UserSubscriptionLevel.Plus
                        ),
                        now
                            .minus(30, ChronoUnit.MINUTES),
                        "Hey Jhonas, great job on the presentation! Can you share the slides?",
                        "Jhonas",
                        false,
                        null
                    ),
                    AiActivityCenterMention(
                        MentionId(2),
                        MessageXid("msg_today_2"),
                        AvatarUser(
                            "David",
                            "Lee",
                            null,
                            null,
                            UserSubscriptionLevel.Pro
                        ),
                        now
                            .minus(2, ChronoUnit.HOURS),
                        "Amanda I've reviewed your proposal. Let's discuss it tomorrow morning.",
                        "Amanda",
                        true,
                        null
                    )
                )
            // The section headings below are fixed resource strings and are not derived from these
            // timestamps. Close to midnight, a mention listed under today can therefore fall on
            // the previous calendar day.
            val yesterdayMentions: List<AiActivityCenterMention> =
                listOf(
                    AiActivityCenterMention(
                        MentionId(3),
                        MessageXid("msg_yesterday_1"),
                        AvatarUser(
                            "Alex",
                            "Garcia",
                            null,
                            null,
                            UserSubscriptionLevel.Registered
                        ),
                        now
                            .minus(1, ChronoUnit.DAYS)
                            .minus(3, ChronoUnit.HOURS),
                        "Thanks Alex for catching that bug! The fix is deployed.",
                        "Alex",
                        true,
                        null
                    )
                )
            // The tab receives the sections in list order, today first and then yesterday.
            val sections: List<AiActivityCenterMentionSection> =
                listOf(
                    AiActivityCenterMentionSection(
                        UIText(R.string.today),
                        todayMentions
                    ),
                    AiActivityCenterMentionSection(
                        UIText(R.string.yesterday),
                        yesterdayMentions
                    )
                )
            AiActivityCenterMentionsTab(
                sections,
                { }
            )
        }
    }

    /**
     * The LazyItemScope receiver means this runs as the content of a lazy list item. It shows the
     * empty-mentions string with 32 dp of padding on every side.
     */
    internal val `lambda$23091301`: @Composable LazyItemScope.() -> Unit = {
        EmptyStateMessage(
            stringResource(R.string.ai_activity_center_mentions_empty),
            Modifier.padding(32.dp)
        )
    }
}
