/*
 * Shows one PaletteItemViewModel as a title, an image taken from a resource id and a selection
 * background. Assigning viewModel unbinds the previous model's properties from the ViewObservable,
 * then binds the new model's isSelected and imageResource, so later changes to those properties
 * update the views. Clicking the view sets the current model's isSelected to true.
 */
package co.prisator.marcopolo.ui.screens.conversation.palette

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.common.rx.ViewObservable
import co.prisator.marcopolo.databinding.PaletteItemBinding

@StabilityInferred(parameters = 0)
class PaletteItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Inflated with this view as parent and attached, so the layout's children sit directly inside
     * this FrameLayout.
     */
    private val _viewBinding: PaletteItemBinding =
        PaletteItemBinding.inflate(LayoutInflater.from(context), this, true)

    private val _observable = ViewObservable(this)

    var viewModel: PaletteItemViewModel<*>? = null
        set(value) {
            // unbind reads the old viewModel, so it must run before field is replaced; swapping
            // these two lines would unbind the new model and leave the old callbacks live.
            unbind()
            field = value
            // A null model clears the title, while the image and selection background keep
            // whatever they last showed.
            textView.text = value?.title
            value?.let {
                _observable.bind(it.isSelected) { isSelected ->
                    selectedBgView.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
                }
                _observable.bind(it.imageResource) { resId ->
                    imageView.setImageResource(resId)
                }
            }
        }

    private val imageView: ImageView
        get() = _viewBinding.paletteItemImage
    private val textView: TextView
        get() = _viewBinding.paletteItemText
    private val selectedBgView: View
        get() = _viewBinding.paletteItemSelectedBg

    init {
        // A click only ever sets true; nothing in this view clears the selection.
        setOnClickListener {
            viewModel?.let {
                val selected = it.isSelected
                selected?.set(true)
            }
        }
    }

    /**
     * imageResource is read again here, like isSelected, so it too should keep returning the
     * instance that was bound.
     */
    private fun unbind() {
        viewModel?.let {
            _observable.unbind(it.isSelected)
            _observable.unbind(it.imageResource)
        }
    }
}
