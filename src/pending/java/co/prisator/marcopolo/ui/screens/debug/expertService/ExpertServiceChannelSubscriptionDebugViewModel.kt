/*
 * Loads the data behind the debug screen as a chain of lookups and exposes each shown value as a
 * string Property that starts empty. The conversation and the subscriber are fetched one after the
 * other, and then the subscription for that pair. Only then are the channel and the coupon
 * fetched; both start from the same subscription and neither waits on the other. Each result is
 * written to its properties inside its onResult callback, so a lookup that never reports leaves
 * its own fields, and every field further down the chain, empty.
 */
package co.prisator.marcopolo.ui.screens.debug.expertService

import co.prisator.hbmx.tasks.TaskResult
import co.prisator.marcopolo.Property
import co.prisator.marcopolo.models.Channel
import co.prisator.marcopolo.models.ChannelSubscription
import co.prisator.marcopolo.models.ChannelSubscriptionCoupon
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User

class ExpertServiceChannelSubscriptionDebugViewModel(conversationID: Int, subscriberID: Int) {
    val conversationXID = Property("")
    val channelName = Property("")
    val subscriberName = Property("")
    val subscriptionStatus = Property("")
    val channelMembershipType = Property("")
    val cost = Property("")
    val startDate = Property("")
    val couponDuration = Property("")
    val couponDurationInMonths = Property("")
    val couponPercentOff = Property("")
    val couponCode = Property("")
    val couponCurrency = Property("")
    val couponName = Property("")
    val couponIsValid = Property("")
    val couponStart = Property("")
    val couponEnd = Property("")

    /**
     * The nesting is required: ChannelSubscription.query needs both the conversation and the
     * subscriber objects, and the channel and coupon queries both need the subscription.
     */
    init {
        Conversation.queryById(conversationID).completeOnMain(object: TaskResult<Conversation>{
            override fun onResult(conversation: Conversation) {
                conversationXID.set(conversation.xid)

                User.queryById(subscriberID).completeOnMain(object: TaskResult<User> {
                    override fun onResult(subscriber: User) {
                        subscriberName.set(subscriber.fullName)

                        ChannelSubscription.query(conversation, subscriber).completeOnMain(object: TaskResult<ChannelSubscription> {
                            override fun onResult(subscription: ChannelSubscription) {
                                // Values are shown through plain toString or enum name with no
                                // formatting, so cost and startDate appear exactly as their types
                                // print them.
                                cost.set(subscription.cost.toString())
                                subscriptionStatus.set(subscription.status.name)
                                startDate.set(subscription.startDate.toString())

                                // The channel is found through the subscription's channelID, not
                                // through the conversation.
                                Channel.queryByChannelId(subscription.channelID).completeOnMain(object: TaskResult<Channel> {
                                    override fun onResult(result: Channel) {
                                        channelName.set(result.name)
                                        channelMembershipType.set(result.membershipType.name)
                                    }
                                })

                                ChannelSubscriptionCoupon.query(subscription).completeOnMain(object: TaskResult<ChannelSubscriptionCoupon> {
                                    override fun onResult(coupon: ChannelSubscriptionCoupon) {
                                        couponDuration.set(coupon.duration.toString())
                                        couponDurationInMonths.set(coupon.durationInMonths.toString())
                                        couponPercentOff.set(coupon.percentOff.toString())
                                        couponCode.set(coupon.code.toString())
                                        couponCurrency.set(coupon.currency.toString())
                                        couponName.set(coupon.name.toString())
                                        couponIsValid.set(coupon.isValid.toString())
                                        // startSec and endSec are written as their plain toString;
                                        // no conversion to a date happens here.
                                        couponStart.set(coupon.startSec.toString())
                                        couponEnd.set(coupon.endSec.toString())
                                    }
                                })
                            }
                        })
                    }
                })
            }
        })
    }
}
