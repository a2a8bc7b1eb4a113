/*
 * Composes one AiRecapCard in its expanded Content state for a one-on-one conversation that holds
 * twenty recap items. The card sits inside a Box painted with the design kit's light background
 * and aligned to the top start. The list mixes very short and very long summaries with durations
 * from 15 to 300 seconds. That gives the card a long list with uneven text lengths, unlike the
 * two-item group case composed by AiRecapCardGroupPreview. The click callback is empty, so
 * selecting an item does nothing.
 */
package co.prisator.aiActivityCenter.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import co.prisator.aiActivityCenter.domain.AiActivityCenterConversationRecapItem
import co.prisator.aiActivityCenter.domain.AiRecapCardState
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.datalayer.conversation.data.ConversationType
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundLight
import java.time.Duration

/**
 * Like the group variant, this object is private to this file and implements a composable function
 * type, so composing it means calling invoke. It keeps no state of its own, and because the list
 * is not remembered, listOf runs again on every invocation and rebuilds all twenty items.
 */
private object AiRecapCardManyItemsPreview : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The modifier only reads the color from DesignKitTheme.colorScheme.backgroundLight and
        // sets no size or padding. Because of that, the Box wraps its content and its extent comes
        // from the card it holds.
        Box(
            modifier = Modifier.background(DesignKitTheme.colorScheme.backgroundLight),
            contentAlignment = Alignment.TopStart,
        ) {
            // Each xid from many_1 through many_20 is distinct, so items can be told apart by
            // their key. Up to many_17, the odd-numbered entries have one-line summaries and the
            // even-numbered ones have long multi-clause text. many_19 and many_20 are both long,
            // so short and long rows sit next to each other. Eight durations are under a minute,
            // many_7 is exactly 60 seconds, and eleven are longer. The shortest is 15 seconds and
            // the longest is 300 seconds, or five minutes. All twenty add up to 1800 seconds,
            // which is thirty minutes.
            val manyItems = listOf(
                AiActivityCenterConversationRecapItem(
                    xid = MessageXid("many_1"),
                    senderFirstName = "Alex",
                    duration = Duration.ofSeconds(30),
                    summary = "Quick check-in about the project status",
                ),
                AiActivityCenterConversationRecapItem(
                    xid = MessageXid("many_2"),
                    senderFirstName = "Sarah",
                    duration = Duration.ofSeconds(120),
                    summary = "Detailed walkthrough of the new authentication flow, including edge cases for password reset, two-factor authentication, and social login integration with Google and Apple Sign-In",
                ),
                AiActivityCenterConversationRecapItem(
                    xid = MessageXid("many_3"),
                    senderFirstName = "Mike",
                    duration = Duration.ofSeconds(45),
                    summary = "Budget concerns for Q4",
                ),
                AiActivityCenterConversationRecapItem(
                    xid = MessageXid("many_4"),
                    senderFirstName = "Jennifer",
                    duration = Duration.ofSeconds(90),
                    summary = "Presented three design concepts for the new landing page with different approaches to hero section, call-to-action placement, and mobile responsiveness",
                ),
                AiActivityCenterConversationRecapItem(
                    xid = MessageXid("many_5"),
                    senderFirstName = "David",
                    duration = Duration.ofSeconds(15),
                    summary = "Thanks for the update!",
                ),
                AiActivityCenterConversationRecapItem(
                    xid = MessageXid("many_6"),
                    senderFirstName = "Lisa",
                    duration = Duration.ofSeconds(180),
                    summary = "Comprehensive analysis of user feedback from the beta testing phase, highlighting three critical issues with navigation, five minor UI inconsistencies, and suggestions for improving the onboarding experience based on user drop-off data",
                ),
                AiActivityCenterConversationRecapItem(
                    xid = MessageXid("many_7"),
                    senderFirstName = "Tom",
                    duration = Duration.ofSeconds(60),
                    summary = "Sprint retrospective highlights",
                ),
                AiActivityCenterConversationRecapItem(
                    xid = MessageXid("many_8"),
                    senderFirstName = "Emma",
                    duration = Duration.ofSeconds(75),
                    summary = "Explained the new CI/CD pipeline setup with automated testing, code quality checks, and deployment strategies for staging and production environments",
                ),
                AiActivityCenterConversationRecapItem(
                    xid = MessageXid("many_9"),
                    senderFirstName = "Ryan",
                    duration = Duration.ofSeconds(40),
                    summary = "Quick demo of the search feature",
                ),
                AiActivityCenterConversationRecapItem(
                    xid = MessageXid("many_10"),
                    senderFirstName = "Sofia",
                    duration = Duration.ofSeconds(150),
                    summary = "Deep dive into performance metrics showing 40% improvement in page load times, 25% reduction in API response times, and identified three remaining bottlenecks in the database queries that need optimization",
                ),
                AiActivityCenterConversationRecapItem(
                    xid = MessageXid("many_11"),
                    senderFirstName = "James",
                    duration = Duration.ofSeconds(20),
                    summary = "Confirmed meeting for tomorrow",
                ),
                AiActivityCenterConversationRecapItem(
                    xid = MessageXid("many_12"),
                    senderFirstName = "Natalie",
                    duration = Duration.ofSeconds(95),
                    summary = "Accessibility audit results with WCAG 2.1 compliance review, screen reader compatibility testing, and recommendations for improving keyboard navigation and color contrast ratios",
                ),
                AiActivityCenterConversationRecapItem(
                    xid = MessageXid("many_13"),
                    senderFirstName = "Kevin",
                    duration = Duration.ofSeconds(55),
                    summary = "Security update and patch notes",
                ),
                AiActivityCenterConversationRecapItem(
                    xid = MessageXid("many_14"),
                    senderFirstName = "Rachel",
                    duration = Duration.ofSeconds(200),
                    summary = "Comprehensive marketing strategy presentation covering target audience analysis, competitor research, content calendar for the next quarter, social media campaigns, email marketing automation setup, and ROI projections for each channel",
                ),
                AiActivityCenterConversationRecapItem(
                    xid = MessageXid("many_15"),
                    senderFirstName = "Chris",
                    duration = Duration.ofSeconds(35),
                    summary = "API documentation updates",
                ),
                AiActivityCenterConversationRecapItem(
                    xid = MessageXid("many_16"),
                    senderFirstName = "Maya",
                    duration = Duration.ofSeconds(110),
                    summary = "Customer success metrics review showing 15% increase in user retention, 30% improvement in support ticket resolution time, and analysis of top feature requests from enterprise clients",
                ),
                AiActivityCenterConversationRecapItem(
                    xid = MessageXid("many_17"),
                    senderFirstName = "Daniel",
                    duration = Duration.ofSeconds(25),
                    summary = "Quick sync on priorities",
                ),
                AiActivityCenterConversationRecapItem(
                    xid = MessageXid("many_18"),
                    senderFirstName = "Olivia",
                    duration = Duration.ofSeconds(85),
                    summary = "Infrastructure cost optimization proposal with recommendations for cloud resource allocation, auto-scaling policies, and potential savings of $50K annually",
                ),
                AiActivityCenterConversationRecapItem(
                    xid = MessageXid("many_19"),
                    senderFirstName = "Lucas",
                    duration = Duration.ofSeconds(70),
                    summary = "Mobile app performance review and optimization strategies for reducing battery consumption and improving offline functionality",
                ),
                AiActivityCenterConversationRecapItem(
                    xid = MessageXid("many_20"),
                    senderFirstName = "Isabella",
                    duration = Duration.ofSeconds(300),
                    summary = "End-to-end product roadmap presentation for 2025 including feature prioritization matrix, resource allocation, dependency mapping, risk assessment, and quarterly milestones with detailed deliverables for each team",
                ),
            )
            // Content receives the full twenty-item list with isCollapsed set to false, so nothing
            // here asks the card to hide items. ConversationType.ONE_ON_ONE differs from the GROUP
            // value used in the group variant. The two files therefore pass different conversation
            // types, and very different item counts, to the same Content state.
            AiRecapCard(
                state = AiRecapCardState.Content(
                    items = manyItems,
                    isCollapsed = false,
                    conversationType = ConversationType.ONE_ON_ONE,
                ),
                onMessageXidClick = {},
            )
        }
    }
}
