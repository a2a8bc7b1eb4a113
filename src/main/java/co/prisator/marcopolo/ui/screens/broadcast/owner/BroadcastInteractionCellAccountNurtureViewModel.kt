/*
 * Presents one account-nurture private message as a broadcast interaction cell. Text, unwatched
 * state and date-time are derived from a state flow holding the message, while sender, video,
 * emoji and visibility values are constant flows. Each derived flow maps the message and drops
 * repeated values, so collectors see only changes.
 */
package co.prisator.marcopolo.ui.screens.broadcast.owner

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.broadcast.accountNurturing.AccountNurturePrivateMessage
import co.prisator.marcopolo.ui.screens.broadcast.accountNurturing.senderText
import co.prisator.marcopolo.ui.screens.broadcast.accountNurturing.titleText
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class BroadcastInteractionCellAccountNurtureViewModel(
    val accountNurturePrivateMessage: AccountNurturePrivateMessage,
    private val resourceProvider: ResourceProviderIntf,
) : BroadcastInteractionCellViewModel {
    /**
     * Taken from the message's hash code, so messages with equal hash codes get the same ID.
     */
    override val stableID: Long = accountNurturePrivateMessage.hashCode().toLong()
    /**
     * Single source for message, subtitle, unwatched and dateTime.
     */
    private val _accountNurturePrivateMessage = MutableStateFlow(accountNurturePrivateMessage)

    /**
     * Null sender, video and emoji flows leave the cell with no loaded content for these.
     */
    override val sender = MutableStateFlow(null)
    override val senderPlaceholder = MutableStateFlow(R.drawable.ic_sharecast_helper_profile)
    override val videoResponse = MutableStateFlow(null)
    override val video = MutableStateFlow(null)
    override val videoPlaceholder = MutableStateFlow(R.drawable.ic_mail_icon)
    override val videoVisible = MutableStateFlow(true)
    override val videoThumbReady = MutableStateFlow(true)
    /**
     * Built lazily once on first read and then reused.
     */
    override val message: Flow<String> by lazy {
        _accountNurturePrivateMessage.map { value -> value.senderText(resourceProvider) }.distinctUntilChanged()
    }
    override val subtitle: Flow<String> by lazy {
        _accountNurturePrivateMessage.map { value -> value.titleText(resourceProvider) }.distinctUntilChanged()
    }
    override val subtitleVisible = MutableStateFlow(true)
    override val emojis = MutableStateFlow(null)
    override val emojisVisible = MutableStateFlow(false)
    override val unwatched: Flow<Boolean> by lazy {
        _accountNurturePrivateMessage.map { value -> value.unwatched }.distinctUntilChanged()
    }
    override val dateTime: Flow<String> by lazy {
        _accountNurturePrivateMessage.map { value -> value.timestamp.formattedDateTime }.distinctUntilChanged()
    }
    override val dateTimeVisible = MutableStateFlow(true)
}
