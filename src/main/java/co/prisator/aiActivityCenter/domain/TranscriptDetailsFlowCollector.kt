package co.prisator.aiActivityCenter.domain

import co.prisator.datalayer.conversation.MessageWithTranscriptDetailsRoom
import java.time.Instant
import kotlinx.coroutines.flow.FlowCollector

/** Maps each emitted message (or null) to its transcript details (or null). */
internal class TranscriptDetailsFlowCollector(
    private val collector: FlowCollector<TranscriptDetails?>,
    private val useCases: AiActivityCenterUseCases,
) : FlowCollector<MessageWithTranscriptDetailsRoom?> {
    override suspend fun emit(value: MessageWithTranscriptDetailsRoom?) {
        // Emits exactly one value per upstream value; a null message maps to null, so downstream
        // sees the absence instead of it being skipped.
        collector.emit(
            value?.let {
                // A missing sender falls back to userAvatarBuilder.build(null); this one avatar is
                // also reused for every mention below.
                val avatar = it.sender?.let { useCases.userAvatarBuilder.build(it) } ?: useCases.userAvatarBuilder.build(null)
                // The nullable sender is passed straight through with false as the second
                // argument; a null title becomes an empty string.
                val name = useCases.userTitleBuilder.build(it.sender, false).orEmpty()
                // createdAt is read as epoch seconds, so 90 becomes Instant.EPOCH plus 90 seconds.
                // Action items and mentions keep their source order, and each mention takes the
                // message's timestamp and read flag rather than values of its own.
                TranscriptDetails(
                    avatar,
                    name,
                    Instant.ofEpochSecond(it.message.createdAt),
                    it.actionItems.map { actionItem ->
                        AiActivityCenterActionItem(
                            actionItem.id,
                            actionItem.text,
                        )
                    },
                    it.mentions.map { mention ->
                        AiActivityCenterMention(
                            mention.mentionId,
                            mention.messageXid,
                            avatar,
                            Instant.ofEpochSecond(it.message.createdAt),
                            mention.mentionText,
                            mention.context,
                            it.message.isRead,
                        )
                    },
                    it.summaryContent,
                    it.transcriptContent,
                    it.message.isRead,
                )
            },
        )
    }
}
