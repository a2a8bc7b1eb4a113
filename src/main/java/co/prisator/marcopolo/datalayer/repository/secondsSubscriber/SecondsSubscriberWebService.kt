/*
 * Thin suspend wrapper over the SecondsApi subscriber endpoints: each method makes exactly one API
 * call inside executeRequest and hands back a Result. The add and update methods build their
 * request DTOs from the caller's lists and source, always passing true as the last constructor
 * argument. The class keeps no state beyond its API reference.
 */
package co.prisator.marcopolo.datalayer.repository.secondsSubscriber

import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.seconds.data.SecondsApi
import co.prisator.datalayer.seconds.data.SecondsNewSubscriberDTO
import co.prisator.datalayer.seconds.data.SecondsNewSubscribersDTO
import co.prisator.datalayer.seconds.data.SecondsSubscriberBatchDTO
import co.prisator.datalayer.seconds.data.SecondsSubscriberDTO
import co.prisator.datalayer.seconds.data.SecondsSubscribersDTO
import co.prisator.datalayer.seconds.data.executeRequest
import co.prisator.marcopolo.MPApplication

/**
 * The default API comes from the application singleton, so a no-argument construction needs
 * MPApplication's instance to already exist; tests can pass their own SecondsApi.
 */
class SecondsSubscriberWebService(
    private val secondsApi: SecondsApi = MPApplication.getInstance().appComponent.apiClient.secondsApi
) : LogProducer {
    suspend fun retrieveSubscribers(): Result<SecondsSubscribersDTO> = executeRequest { secondsApi.retrieveSubscribers() }

    suspend fun retrieveSubscriber(subscriberXid: String): Result<SecondsSubscriberDTO> = executeRequest {
        secondsApi.retrieveSubscriber(
            subscriberXid
        )
    }

    suspend fun addSubscribers(
        subscribers: List<SecondsNewSubscriberDTO>,
        source: SecondsNewSubscribersDTO.SubscriberSource
    ): Result<SecondsSubscribersDTO> =
        executeRequest { secondsApi.addSubscribers(SecondsNewSubscribersDTO(subscribers, source, true)) }

    /**
     * Additions arrive as new-subscriber DTOs while removals arrive as plain strings, and both go
     * out together in one batch request.
     */
    suspend fun updateSubscribers(
        added: List<SecondsNewSubscriberDTO>,
        removed: List<String>,
        source: SecondsNewSubscribersDTO.SubscriberSource
    ): Result<SecondsSubscribersDTO> =
        executeRequest {
            secondsApi.updateSubscribers(
                SecondsSubscriberBatchDTO(
                    added,
                    removed,
                    source,
                    true
                )
            )
        }
}
