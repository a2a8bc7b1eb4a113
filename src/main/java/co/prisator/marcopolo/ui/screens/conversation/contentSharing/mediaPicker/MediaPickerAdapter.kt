/*
 * Binds a fixed list of MediaPickerModel items to picker cells: each cell shows the item's
 * thumbnail URI, and videos also get an icon and a formatted duration. A tap on a cell passes that
 * cell's model to the model's own callback, so whoever built the models decides what a selection
 * does.
 */
package co.prisator.marcopolo.ui.screens.conversation.contentSharing.mediaPicker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.MediaPickerCellBinding
import co.prisator.marcopolo.utils.StringUtils
import java.time.Duration

class MediaPickerAdapter(private val _list: List<MediaPickerModel>) : RecyclerView.Adapter<MediaPickerAdapter.MediaPickerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): MediaPickerViewHolder {
        // attachToParent is false because RecyclerView adds the cell to the parent itself.
        val binding = MediaPickerCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MediaPickerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MediaPickerViewHolder,
                                  position: Int) {
        val model = _list[position]
        // Holders are reused across items, so the placeholder and URI are set again on every bind.
        holder.thumbnail.setPlaceholder(R.drawable.media_picker_fallback)
        holder.thumbnail.setIconUri(model.thumbnailUri)
        holder.videoIcon.visibility = if (model.isVideo) View.VISIBLE else View.GONE
        holder.videoLength.visibility = if (model.isVideo) View.VISIBLE else View.GONE
        // Text is set only when a length exists; for example, 65000 ms becomes a Duration of 65
        // seconds before formatting.
        model.videoLength?.let { videoLength ->
            holder.videoLength.text = StringUtils.formatToTime(Duration.ofMillis(videoLength))
        }
        // The position is captured at bind time, and the listener looks the model up again by that
        // index.
        holder.view.setOnClickListener {
            _list[position].callback.onThumbnailClicked(_list[position])
        }
    }

    override fun getItemCount(): Int = _list.size

    class MediaPickerViewHolder(private val _viewBinding: MediaPickerCellBinding) : RecyclerView.ViewHolder(_viewBinding.root) {
        val view: ViewGroup
            get() = _viewBinding.root
        val thumbnail: MediaPickerImageView
            get() = _viewBinding.mediaPickerItemThumb
        val videoIcon: ImageView
            get() = _viewBinding.mediaPickerItemVid
        val videoLength: TextView
            get() = _viewBinding.mediaPickerItemText
    }

}
