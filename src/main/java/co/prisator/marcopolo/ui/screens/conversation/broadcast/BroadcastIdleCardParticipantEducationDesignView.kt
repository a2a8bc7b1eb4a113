/*
 * Card view that renders a BroadcastIdleCard and logs its analytics. Each time a non-null
 * viewModel is assigned, the setter fills the title, image, button text and left drawable, rebinds
 * the button, and records endShow with the card's type. A tap records endAction and then runs the
 * card's action.
 */
package co.prisator.marcopolo.ui.screens.conversation.broadcast

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import co.prisator.marcopolo.databinding.BroadcastIdleCardParticipantEducationDesignViewBinding
import co.prisator.marcopolo.utils.leftDrawable

open class BroadcastIdleCardParticipantEducationDesignView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs),
    BroadcastIdleCardViewIntf {
    private val viewBinding = BroadcastIdleCardParticipantEducationDesignViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    override var viewModel: BroadcastIdleCard? = null
        set(value) {
            // Assigning null stores null but leaves the previous content and click listener in
            // place. Assigning the same card again logs another END SHOW event.
            field = value
            value?.let { data ->
                viewBinding.cardTitle.setText(data.titleId)
                viewBinding.cardImage.setImageResource(data.thumbDrawableId)
                viewBinding.cardActionButton.setText(data.buttonTextId)
                viewBinding.cardActionButton.setOnClickListener {
                    data.analytics.endAction(data.analyticsType)
                    data.action()
                }
                viewBinding.cardActionButton.leftDrawable(data.actionDrawableId)
                data.analytics.endShow(data.analyticsType)
            }
        }
}
