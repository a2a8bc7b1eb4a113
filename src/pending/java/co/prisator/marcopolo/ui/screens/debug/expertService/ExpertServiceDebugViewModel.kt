/*
 * Supplies the two repository requests that the expert service debug list reads, one for channels
 * and one for channel subscriptions. Each request is created lazily on first access. It uses a DAO
 * from the shared CommonDaoManager and the query returned by the model's getAllPreparedQuery.
 */
package co.prisator.marcopolo.ui.screens.debug.expertService

import co.prisator.marcopolo.models.Channel
import co.prisator.marcopolo.models.ChannelSubscription
import co.prisator.marcopolo.ormlite.CommonDaoManager
import co.prisator.marcopolo.repository.OngoingRepositoryRequest
import co.prisator.marcopolo.repository.PreparedQueryOngoingRepositoryRequest

class ExpertServiceDebugViewModel constructor(activity: ExpertServiceDebugActivity) {

    val allChannelsRequest: OngoingRepositoryRequest<Channel> by lazy {
        val channelDao = CommonDaoManager.getInstance().channelDao
        // The lazy block captures the constructor's activity and passes it to the request along
        // with the DAO.
        PreparedQueryOngoingRepositoryRequest(activity, channelDao).apply {
            query = Channel.getAllPreparedQuery()
        }
    }

    val allChannelSubscriptionsRequest: OngoingRepositoryRequest<ChannelSubscription> by lazy {
        val channelDao = CommonDaoManager.getInstance().channelSubscriptionDao
        PreparedQueryOngoingRepositoryRequest(activity, channelDao).apply {
            query = ChannelSubscription.getAllPreparedQuery()
        }
    }
}
