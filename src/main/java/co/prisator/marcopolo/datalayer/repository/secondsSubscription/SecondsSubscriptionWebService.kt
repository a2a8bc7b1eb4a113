/*
 * Wraps three SecondsApi calls in executeRequest: fetching all subscriptions, fetching one by
 * publisher and updating one publisher's settings.
 */
package co.prisator.marcopolo.datalayer.repository.secondsSubscription

import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.seconds.data.SecondsApi
import co.prisator.datalayer.seconds.data.SubscriptionSettingsDTO
import co.prisator.datalayer.seconds.data.executeRequest
import co.prisator.datalayer.user.UserXid
import co.prisator.marcopolo.MPApplication

class SecondsSubscriptionWebService(
    private val secondsApi: SecondsApi = MPApplication.getInstance().appComponent.apiClient.secondsApi,
) : LogProducer {

    suspend fun retrieveAllSubscriptions() = executeRequest { secondsApi.retrieveSubscriptions() }

    /**
     * The request receives publisherXid.raw rather than the UserXid wrapper.
     */
    suspend fun retrieveSubscription(publisherXid: UserXid) =
        executeRequest { secondsApi.retrieveSubscription(publisherXid.raw) }

    suspend fun updateSubscriptionSettings(publisherXid: UserXid, settings: SubscriptionSettingsDTO) =
        executeRequest { secondsApi.updateSubscriptionSettings(publisherXid.raw, settings) }
}
