/*
 * Wraps StorageHubApi calls in a Result so callers get failures as values instead of exceptions.
 * The archive fetch and thaw calls read the flag
 * FeatureManager.killStorageHubWebServiceGenericExecuteRequestAndroid on every call. When it is
 * true, the request goes through the shared executeRequest helper, and when it is false, through
 * the local executeStorageRequest, with the same API call in both branches. bulkExport uses
 * neither helper and returns the raw HTTP status.
 */
package co.prisator.marcopolo.datalayer.repository.storageHub

import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.seconds.data.executeRequest
import co.prisator.datalayer.storageHub.data.ArchiveConversationDTO
import co.prisator.datalayer.storageHub.data.ArchiveThawDTO
import co.prisator.datalayer.storageHub.data.StorageHubApi
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.features.FeatureManager

class StorageHubWebService(
    private val storageHubApi: StorageHubApi = MPApplication.getInstance().appComponent.apiClient.storageHubApi
) : LogProducer {

    suspend fun getConversationArchive(conversationXid: String, previous: Long?): Result<ArchiveConversationDTO> {
        return if (FeatureManager.killStorageHubWebServiceGenericExecuteRequestAndroid.get()) {
            executeRequest {
                // A null previous calls the one-argument endpoint, and a value such as 42 is
                // passed as the second argument.
                previous?.let {
                    storageHubApi.getConversationArchive(conversationXid, it)
                } ?: storageHubApi.getConversationArchive(conversationXid)
            }
        } else {
            executeStorageRequest {
                previous?.let {
                    storageHubApi.getConversationArchive(conversationXid, it)
                } ?: storageHubApi.getConversationArchive(conversationXid)
            }
        }
    }

    suspend fun putConversationArchiveThaw(conversationXid: String): Result<ArchiveThawDTO> {
        return if (FeatureManager.killStorageHubWebServiceGenericExecuteRequestAndroid.get()) {
            executeRequest {
                storageHubApi.putConversationArchiveThaw(conversationXid)
            }
        } else {
            executeStorageRequest {
                storageHubApi.putConversationArchiveThaw(conversationXid)
            }
        }
    }

    /**
     * Any status, including 404 or 500, becomes a success Result, and only a thrown exception
     * becomes a failure.
     */
    suspend fun bulkExport(conversationXid: String): Result<Int> =
        runCatching {
            val response = storageHubApi.bulkExport(conversationXid)
            response.code()
        }
}
