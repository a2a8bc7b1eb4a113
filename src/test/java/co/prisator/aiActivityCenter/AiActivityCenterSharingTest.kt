/*
 * Checks the plain text that formatForSharing builds for an action item group and for transcript
 * details. Both use the same sender and send time. The expected strings show the shared layout: a
 * 'from' line, a 'Sent at' line, a blank line, then a titled section that ends in a newline.
 */
package co.prisator.aiActivityCenter

import co.prisator.aiActivityCenter.domain.AiActivityCenterActionItem
import co.prisator.aiActivityCenter.domain.AiActivityCenterActionItemGroup
import co.prisator.aiActivityCenter.domain.formatForSharing
import co.prisator.aiActivityCenter.ui.transcriptdetails.TranscriptDetailsUiState
import co.prisator.aiActivityCenter.ui.transcriptdetails.formatForSharing
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.datalayer.messageActionItem.MessageActionItemId
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AiActivityCenterSharingTest {
    /**
     * The last name never appears in the expected text; the group's header shows only the first
     * name.
     */
    private val mike = AvatarUser.fake(0, "Mike", "Smith")
    /**
     * The expected '03:07 PM' is this 15:07 UTC instant on a 12-hour clock.
     */
    private val sentAt = Instant.parse("2025-03-04T15:07:00Z")

    @Test
    fun actionItemGroupIsSharedAsANumberedList() {
        val mxid = MessageXid("m1")
        val group = AiActivityCenterActionItemGroup(
            messageXid = mxid,
            sender = mike,
            timestamp = sentAt,
            actionItems = listOf("Book the room", "Send the deck").map {
                // Each id pairs the message xid with the item text, so the two items get distinct
                // ids; the expected numbers 1 and 2 follow list order.
                AiActivityCenterActionItem(MessageActionItemId(mxid, it), it)
            },
            isRead = false,
        )

        assertEquals(
            "Action items from Mike\nSent at 04 Mar at 03:07 PM\n\nAction Items:\n1. Book the room\n2. Send the deck\n",
            group.formatForSharing(),
        )
    }

    @Test
    fun transcriptDetailsLeaveOutAnEmptySummary() {
        // Summary is empty, and so are the action item and mention lists, yet the expected text
        // has only the Transcript section, so empty parts are left out.
        val details = TranscriptDetailsUiState(
            senderUser = mike,
            senderName = "Mike",
            timestamp = sentAt,
            actionItems = emptyList(),
            mentions = emptyList(),
            summary = "",
            transcript = "See you at noon.",
            isMessageRead = true,
        )

        assertEquals(
            "Polo from Mike\nSent at 04 Mar at 03:07 PM\n\nTranscript:\nSee you at noon.\n",
            details.formatForSharing(),
        )
    }
}
