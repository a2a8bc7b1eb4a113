/*
 * Defines archive status JSON strings and finds a conversation's oldest message by createdAt.
 */
package co.prisator.marcopolo.datalayer.api.models.archiveMessages

const val REQUESTED_JSON_VALUE = "REQUESTED"
const val DELAY_REQUIRED_JSON_VALUE = "DELAY_REQUIRED"
const val PLAYABLE_JSON_VALUE = "PLAYABLE"

val ArchiveConversationDTO.oldestMessage: ArchiveMessageDTO?
    get() {
        // Yields null when messages is null or empty; on ties the earlier entry wins, because only
        // a strictly smaller createdAt replaces it.
        return messages?.entries?.fold(null) { latest: ArchiveMessageDTO?, next: ArchiveMessageDTO ->
            if(next.createdAt < (latest?.createdAt ?: Long.MAX_VALUE)) {
                next
            } else {
                latest
            }
        }
    }
