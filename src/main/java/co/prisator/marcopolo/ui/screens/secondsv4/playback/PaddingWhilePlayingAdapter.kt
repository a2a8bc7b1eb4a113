/*
 * Supplies a RecyclerView with either zero or one padding item, each half the screen wide. The
 * item shows only while the adapter is not hidden. setHidden switches between the two counts and
 * refreshes the whole list.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.playback

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.prisator.marcopolo.R
import co.prisator.marcopolo.utils.pass

internal class PaddingWhilePlayingAdapter : RecyclerView.Adapter<PaddingWhilePlayingAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Starts hidden, so no item is shown until setHidden(false) is called.
     */
    private var _hidden = true

    override fun getItemCount(): Int = if (_hidden) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(LayoutInflater
                .from(parent.context)
                .inflate(R.layout.seconds_playback_recycler_view_padding_item, parent, false)
        )
        val layoutParams = holder.itemView.layoutParams
        // Uses half the display width in pixels, so a 1080-pixel-wide screen gives 540. It is set
        // after inflation and replaces the layout's own width.
        layoutParams.width = (parent.context.resources.displayMetrics.widthPixels / 2)
        holder.itemView.layoutParams = layoutParams
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        pass
    }

    fun setHidden(hidden: Boolean) {
        // An unchanged value returns early and avoids a full refresh. Otherwise the item count
        // flips between 0 and 1.
        if (_hidden == hidden) return
        _hidden = hidden
        notifyDataSetChanged()
    }
}
