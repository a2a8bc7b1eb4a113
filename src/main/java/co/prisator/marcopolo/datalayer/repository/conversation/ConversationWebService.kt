/*
 * Fetches a conversation's users sharing preferences over HTTP through ConversationApi and folds
 * every outcome into a Result, so callers never handle a thrown exception.
 */
package co.prisator.marcopolo.datalayer.repository.conversation

import co.prisator.marcopolo.datalayer.api.ApiClient
import co.prisator.marcopolo.datalayer.api.models.archiveMessages.ConversationUsersSharingPreferencesDTO
import co.prisator.marcopolo.logging.LogProducer
import retrofit2.HttpException

class ConversationWebService(private val api: ConversationApi = ApiClient.conversationApi) : ConversationWebServiceIntf, LogProducer {

    override suspend fun getConversationUsersSharingPreferences(conversationXid: String): Result<ConversationUsersSharingPreferencesDTO> =
        runCatching {
            val response = api.getConversationUsersSharingPreferences(conversationXid)

            // A non-2xx status becomes HttpException and a 2xx with a null body becomes
            // IllegalStateException; runCatching turns both, and anything the call itself throws,
            // into Result.failure.
            if (response.isSuccessful) {
                val body = response.body()
                body ?: throw IllegalStateException("Expected result in body but it was null - $body")
            } else {
                throw HttpException(response)
            }
        }
}
