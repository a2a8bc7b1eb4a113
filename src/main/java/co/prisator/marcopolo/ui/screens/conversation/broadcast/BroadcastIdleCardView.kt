/*
 * Plainer variant of the idle card. Setting viewModel fills the title, image and button text, and
 * makes both the whole card and its button run the card's action. It records no analytics and sets
 * no action drawable, and a null viewModel leaves earlier content in place.
 */
package co.prisator.marcopolo.ui.screens.conversation.broadcast

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import co.prisator.marcopolo.databinding.BroadcastIdleCardViewBinding

open class BroadcastIdleCardView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs),
    BroadcastIdleCardViewIntf {
    private val _viewBinding = BroadcastIdleCardViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    override var viewModel: BroadcastIdleCard? = null
        set(value) {
            field = value
            value?.let { data ->
                _viewBinding.cardTitle.setText(data.titleId)
                _viewBinding.cardImage.setImageResource(data.thumbDrawableId)
                _viewBinding.cardActionButton.setText(data.buttonTextId)
                setOnClickListener { data.action() }
                _viewBinding.cardActionButton.setOnClickListener { data.action() }
            }
        }
}
