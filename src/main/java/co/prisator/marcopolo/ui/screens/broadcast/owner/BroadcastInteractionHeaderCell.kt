/*
 * A header row for the interaction list: a FrameLayout that inflates its binding into itself and
 * exposes the binding's root TextView.
 */
package co.prisator.marcopolo.ui.screens.broadcast.owner

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import co.prisator.marcopolo.databinding.BroadcastInteractionHeaderCellBinding

class BroadcastInteractionHeaderCell(context: Context) : FrameLayout(context) {
    val textView: TextView = BroadcastInteractionHeaderCellBinding
        .inflate(LayoutInflater.from(context), this, true)
        .root
}
