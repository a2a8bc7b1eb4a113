package co.prisator.datalayer.conversation.data

import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.storageHub.data.ConversationUsersSharingPreferencesDTO
import retrofit2.HttpException

/**
 * Thin wrapper around ConversationApi Retrofit interface.
 * Handles Result wrapping and error conversion.
 */
class ConversationWebService(
    private val api: ConversationApi,
) : LogProducer {
    /**
     * Fetch user sharing preferences for a conversation.
     * @param conversationXid The conversation XID
     * @return Result with ConversationUsersSharingPreferencesDTO on success, Throwable on failure
     */
    suspend fun getConversationUsersSharingPreferences(conversationXid: String): Result<ConversationUsersSharingPreferencesDTO> = runCatching {
        val response = api.getConversationUsersSharingPreferences(conversationXid)
        // A non-2xx response becomes an HttpException, so callers can read the status code from
        // it.
        if (!response.isSuccessful) {
            throw HttpException(response)
        }
        val result = response.body()
        // A successful response with no body still fails, because callers need a non-null DTO.
        if (result == null) {
            throw IllegalStateException("Expected result in body but it was null - $result")
        }
        result
    }

    /**
     * Fetch list of hidden conversations for current user.
     * @return Result with HiddenConversationsDTO on success, Throwable on failure
     */
    suspend fun getHiddenConversations(): Result<HiddenConversationsDTO> = runCatching {
        val response = api.getHiddenConversations()
        if (!response.isSuccessful) {
            throw HttpException(response)
        }
        val result = response.body()
        if (result == null) {
            throw IllegalStateException("Response body is null")
        }
        result
    }
}
