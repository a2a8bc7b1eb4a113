/*
 * Redeems a share-link token saved in Preferences and reports the outcome. hasShareLink only
 * checks that a token is stored. invoke then, on the IO dispatcher, reads the token and share
 * method, clears both, and sends the token to the REST API. On success it builds a
 * ShareLinkRedemption for the returned channel, and it records a success or failure analytics
 * event.
 */
package co.prisator.marcopolo.datalayer.usecase.shareLink

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.utils.log
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.ErrorCode
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.ShareLinkChannel
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.Result

/**
 * The tracker is nullable; when it is null, redemption still runs but no analytics events are
 * sent.
 */
class RedeemShareLinkUseCase(
    private val analyticTracker: AnalyticTracker?
) : RedeemShareLinkUseCaseIntf {

    /**
     * This does not contact the server, so invoke can still fail after this returns true.
     */
    override fun hasShareLink(): Boolean {
        val token = Preferences.getInstance().getString("DEEP_LINK_SHARE_TOKEN")
        return token != null
    }

    override suspend operator fun invoke(): Result<ShareLinkRedemption> =
        withContext(Dispatchers.IO) {
            // Both values are read outside runCatching so the failure handler can still report
            // them after they are removed below.
            val token = Preferences.getInstance().getString("DEEP_LINK_SHARE_TOKEN")
            val shareMethod = Preferences.getInstance().getString("DEEP_LINK_SHARE_METHOD")

            // Every exception thrown inside, including the missing-token case, becomes
            // Result.failure, so callers never see a throw.
            return@withContext runCatching {
                if (token == null) {
                    throw Exception("No share link token")
                }

                // Clear the stored share link before redeeming it
                Preferences.getInstance().remove("DEEP_LINK_SHARE_TOKEN")
                // Removal happens before the network call, so a failed redemption consumes the
                // token and hasShareLink returns false afterwards.
                Preferences.getInstance().remove("DEEP_LINK_SHARE_METHOD")

                log.debug("Redeeming share link: {}", token)
                val restApi = ApplicationIntf.getRestApi()
                // A null REST API gives a null response, which the check below treats as a
                // failure.
                val response = restApi?.redeemShareLink(token)
                // A response without a status is treated as success
                if (response == null || (response.status != null && response.status?.code != ErrorCode.NO_ERROR)) {
                    throw Exception("Failed to redeem share link $token with code ${response?.status}")
                }

                // The Seconds branch needs no local lookup: the redeemed user id is passed both as
                // userId and as publisherXid.
                val redemption = if (response.channel == ShareLinkChannel.SECONDS) {
                    val redeemedUserId = response.userID ?: throw Exception("No user id")
                    val redeemedChannel = response.channel ?: throw Exception("Invalid channel")
                    ShareLinkRedemption.SecondsAlbum(token, redeemedUserId, redeemedChannel, redeemedUserId)
                } else {
                    // Sync before looking up the redeemed user and their conversation
                    log.debug("Share link has been redeemed. User is {}", response.userID)
                    // The sync runs before the queries below, so they can read the user and
                    // conversation it stores.
                    MPApplication.getInstance().runSyncServiceSynchronous()

                    val redeemedUserId = response.userID ?: throw Exception("No user id")
                    val otherUser = User.queryByXid(redeemedUserId).get() ?: throw Exception("Couldn't find uer with id $redeemedUserId")
                    val conversation = Conversation.queryByRecipient(otherUser).get()
                        ?: throw Exception("Couldn't find conversation for user id $redeemedUserId")
                    // Only this branch can reach a null channel, because the Seconds branch
                    // required channel == SECONDS; here null falls back to TELL_A_FRIEND.
                    val redeemedChannel = response.channel ?: ShareLinkChannel.TELL_A_FRIEND
                    ShareLinkRedemption.OneOnOneConversation(token, redeemedUserId, redeemedChannel, conversation)
                }
                redemption
            }.onSuccess { redemption ->
                analyticTracker?.track(
                    AnalyticSchema.ShareLink.Redeem(
                        redemption.token,
                        redemption.userId,
                        redemption.analyticsChannel,
                        shareMethod
                    )
                )
            }.onFailure { error ->
                token?.let {
                    // The failure event needs a token, so when no token was stored the failure is
                    // only logged.
                    analyticTracker?.track(
                        AnalyticSchema.ShareLink.RedeemFail(
                            it,
                            shareMethod
                        )
                    )
                }
                // Every failure is logged, whether or not an analytics event was sent.
                log.error("Failed to redeem share link", error)
            }
        }
}
