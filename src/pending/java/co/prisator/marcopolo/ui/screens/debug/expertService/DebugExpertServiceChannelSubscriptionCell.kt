/*
 * Inflates a one-row layout and labels it with the xid of the conversation behind a channel
 * subscription. That xid is loaded by an asynchronous query, while the caller's click listener is
 * attached at once.
 */
package co.prisator.marcopolo.ui.screens.debug.expertService

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import co.prisator.hbmx.tasks.TaskResult
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.ChannelSubscription
import co.prisator.marcopolo.models.Conversation

class DebugExpertServiceChannelSubscriptionCell(context: Context) : RelativeLayout(context) {
    private val _nameView: TextView

    init {
        val layoutInflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        layoutInflater.inflate(R.layout.debug_expert_service_channel_subscription_cell, this, true)
        _nameView = findViewById(R.id.debug_expert_service_cell_name)
    }

    fun setChannelSubscription(listener: View.OnClickListener,
                                channelSubscription: ChannelSubscription) {
        // The label is set only when the query result arrives on the main thread. Until then the
        // text view keeps whatever text it already had.
        Conversation.queryById(channelSubscription.conversationID)
                .completeOnMain(object : TaskResult<Conversation> {
                    override fun onResult(conversation: Conversation) {
                        _nameView.text = conversation.xid
                    }
                })
        // The listener is attached before the query finishes, so the row can be clicked while its
        // label is still unset.
        _nameView.setOnClickListener(listener)
    }
}
