package co.prisator.datalayer.storageHub.data

const val REQUESTED_JSON_VALUE = "REQUESTED"
const val PLAYABLE_JSON_VALUE = "PLAYABLE"
const val DELAY_REQUIRED_JSON_VALUE = "DELAY_REQUIRED"

/**
 * The smallest createdAt wins and ties keep the earlier entry. Null or empty messages give null.
 */
val ArchiveConversationDTO.oldestMessage: ArchiveMessageDTO?
    get() = messages?.entries.orEmpty().fold(null) { acc: ArchiveMessageDTO?, m ->
        if (m.createdAt < (acc?.createdAt ?: Long.MAX_VALUE)) m else acc
    }
