/*
 * Inflates a one-row layout into this cell and shows a channel's name in it; the caller's click
 * listener is attached to the name view, not to the whole cell.
 */
package co.prisator.marcopolo.ui.screens.debug.expertService

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Channel

class DebugExpertServiceChannelCell(context: Context) : RelativeLayout(context) {
    private val _nameView: TextView

    init {
        val layoutInflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing this with attachToRoot set to true makes the inflated views children of the
        // cell, so the findViewById below can find them.
        layoutInflater.inflate(R.layout.debug_expert_service_channel_cell, this, true)
        _nameView = findViewById(R.id.debug_expert_service_cell_name)
    }

    fun setChannel(listener: View.OnClickListener,
                    channel: Channel) {
        _nameView.text = channel.name
        _nameView.setOnClickListener(listener)
    }
}
