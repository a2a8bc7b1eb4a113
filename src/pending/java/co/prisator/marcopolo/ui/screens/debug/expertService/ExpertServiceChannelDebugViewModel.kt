/*
 * Holds the string properties that the channel debug screen displays, and fills them from
 * asynchronous queries started in init. The channel query sets name, status, membership type and
 * URL. It then starts a second query for the leader's full name. A separate query lists the
 * channel's conversations as a comma-separated string of xids. All results are delivered on the
 * main thread.
 */
package co.prisator.marcopolo.ui.screens.debug.expertService

import co.prisator.hbmx.tasks.TaskResult
import co.prisator.marcopolo.Property
import co.prisator.marcopolo.models.Channel
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User

class ExpertServiceChannelDebugViewModel(channelID: String) {
    /**
     * Every property starts as an empty string, except channelID, which is known at once. The
     * others change only when their query completes.
     */
    val conversations: Property<String?> = Property<String?>("")
    val status: Property<String?> = Property<String?>("")
    val url: Property<String?> = Property<String?>("")
    val membershipType: Property<String?> = Property<String?>("")
    val name: Property<String?> = Property<String?>("")
    val leader: Property<String?> = Property<String?>("")
    val channelID: Property<String?> = Property<String?>(channelID)

    init {
        Channel.queryByChannelId(channelID)
                .completeOnMain(object : TaskResult<Channel> {
                    override fun onResult(channel: Channel) {
                        name.set(channel.name)
                        // status and membershipType store the enum constant names, such as the
                        // text of name, not display labels.
                        status.set(channel.status.name)
                        membershipType.set(channel.membershipType.name)
                        url.set(channel.url)

                        // The leader lookup can only start after the channel has loaded, because
                        // it needs the channel's leaderXID.
                        User.queryByXid(channel.leaderXID)
                                .completeOnMain(object : TaskResult<User> {
                                    override fun onResult(user: User) {
                                        leader.set(user.fullName)
                                    }
                                })
                    }
                })

        // This query runs independently of the channel query, so the two sets of properties can be
        // filled in either order.
        Conversation.queryAllConversationsInChannel(channelID)
                .completeOnMain(object : TaskResult<List<Conversation>> {
                    override fun onResult(allConversations: List<Conversation>) {
                        // joinToString uses its default separator, so xids A and B become "A, B"
                        // and an empty list gives an empty string. The double-bang operator throws
                        // if any xid is null.
                        conversations.set(allConversations.joinToString(
                                transform = { conversation ->
                                    conversation.xid!!
                                }
                        ))
                    }
                })
    }
}
