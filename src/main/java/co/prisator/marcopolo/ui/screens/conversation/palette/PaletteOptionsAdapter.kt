/*
 * Shows a mixed list of item view models in a RecyclerView. A ColorItemViewModel gets a round
 * color swatch holder, and every other item gets a picture holder. getItemViewType maps each item
 * to a PaletteType ordinal, onCreateViewHolder turns that ordinal back into a type to pick the
 * layout, and onBindViewHolder casts the item to the matching view model. Each holder unbinds its
 * ViewObservable from the previous model before binding the new one, so a recycled holder drops
 * the old item's callbacks. Clicks only set isSelected to true.
 */
package co.prisator.marcopolo.ui.screens.conversation.palette

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import co.prisator.common.rx.ViewObservable
import co.prisator.marcopolo.databinding.PaletteItemPictureBinding
import co.prisator.marcopolo.databinding.PaletteItemRoundBinding
import co.prisator.marcopolo.ui.screens.conversation.palette.filter.PaletteFilterItemViewModel

@StabilityInferred(parameters = 0)
class PaletteOptionsAdapter(private val _list: List<Any>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The ordinals of these constants are the view type ints: getItemViewType writes them, and
     * both onCreateViewHolder and onBindViewHolder read them back through values().
     */
    enum class PaletteType {
        ROUND_COLOR,
        PICTURE
    }

    /**
     * Paints a ColorItemViewModel's color into the swatch background and toggles a selection
     * marker.
     */
    class PaletteRoundColorViewHolder(private val _viewBinding: PaletteItemRoundBinding) :
        RecyclerView.ViewHolder(_viewBinding.getRoot()) {

        /**
         * One ViewObservable per holder, reused for every model the holder is given over its
         * recycled life.
         */
        private var _observable: ViewObservable = ViewObservable(_viewBinding.root)

        private val colorView: View
            get() = _viewBinding.paletteItemRoundColor
        private val selectedView: View
            get() = _viewBinding.paletteItemRoundSelectedBg

        var viewModel: ColorItemViewModel? = null
            set(value) {
                // unbind runs while field still holds the old model; it must come before the
                // assignment.
                unbind()
                field = value
                value?.let {
                    // mutate() stops this setColor from changing drawable state shared with other
                    // views from the same resource. A background that is not a GradientDrawable
                    // casts to null and the color is skipped.
                    val background = colorView.background?.mutate() as? GradientDrawable
                    background?.setColor(
                        ContextCompat.getColor(_viewBinding.root.context, it.color.colorValue)
                    )
                    // INVISIBLE rather than GONE keeps the marker's layout space, so the swatch
                    // does not shift when selected.
                    _observable.bind(it.isSelected) { isSelected ->
                        selectedView.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
                    }
                }
            }

        init {
            _viewBinding.root.setOnClickListener {
                viewModel?.let {
                    val selected = it.isSelected
                    // Only selects; deselecting other items is not done here.
                    selected?.set(true)
                }
            }
        }

        private fun unbind() {
            viewModel?.let {
                _observable.unbind(it.color)
                _observable.unbind(it.isSelected)
            }
        }
    }

    /**
     * Shows a PaletteFilterItemViewModel as a title, a bitmap from its image property and a
     * selection marker.
     */
    class PalettePictureViewHolder(private val _viewBinding: PaletteItemPictureBinding) :
        RecyclerView.ViewHolder(_viewBinding.getRoot()) {

        private var _observable: ViewObservable = ViewObservable(_viewBinding.root)
        private val imageView: ImageView
            get() = _viewBinding.paletteItemImage
        private val selectedView: View
            get() = _viewBinding.paletteItemSelectedBg
        private val textView: TextView
            get() = _viewBinding.paletteItemText

        var viewModel: PaletteFilterItemViewModel? = null
            set(value) {
                unbind()
                field = value
                // A null model clears the title but leaves the bitmap and marker as last bound.
                textView.text = value?.title
                value?.let {
                    _observable.bind(it.image) { image ->
                        imageView.setImageBitmap(image)
                    }
                    _observable.bind(it.isSelected) { isSelected ->
                        selectedView.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
                    }
                }
            }

        init {
            _viewBinding.root.setOnClickListener {
                viewModel?.let {
                    val selected = it.isSelected
                    selected?.set(true)
                }
            }
        }

        private fun unbind() {
            viewModel?.let {
                _observable.unbind(it.image)
                _observable.unbind(it.isSelected)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is an ordinal from getItemViewType, for example 0 gives ROUND_COLOR; any other
        // int makes values().get throw. Views are inflated with attachToRoot false because
        // RecyclerView attaches them itself.
        return when (PaletteType.values().get(viewType)) {
            PaletteType.ROUND_COLOR -> {
                val binding = PaletteItemRoundBinding.inflate(inflater, parent, false)
                PaletteRoundColorViewHolder(binding)
            }

            PaletteType.PICTURE -> {
                val binding = PaletteItemPictureBinding.inflate(inflater, parent, false)
                PalettePictureViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Uses the holder's stored view type instead of re-checking the item, so the casts below
        // rely on getItemViewType and this item agreeing.
        val type = PaletteType.values().get(holder.getItemViewType())
        val itemVieModel = _list[position]
        // Items must be ColorItemViewModel or PaletteFilterItemViewModel; any other type falls
        // into PICTURE, and its cast throws ClassCastException.
        when (type) {
            PaletteType.ROUND_COLOR -> {
                (holder as PaletteRoundColorViewHolder).viewModel = itemVieModel as ColorItemViewModel
            }

            PaletteType.PICTURE -> {
                (holder as PalettePictureViewHolder).viewModel = itemVieModel as PaletteFilterItemViewModel
            }
        }
    }

    override fun getItemCount(): Int {
        return _list.size
    }

    override fun getItemViewType(position: Int): Int {
        // For example, the list [color item, filter item] yields view types 0 and 1.
        return if (_list[position] is ColorItemViewModel) PaletteType.ROUND_COLOR.ordinal else PaletteType.PICTURE.ordinal
    }
}
