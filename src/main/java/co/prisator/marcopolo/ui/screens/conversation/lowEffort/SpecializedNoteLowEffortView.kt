/*
 * Wraps LowEffortMessageView with a respond button. configure stores the entity's response, fills
 * the inner view and shows the button only when a response exists. A click then passes that stored
 * response to the callback registered through setOnRespondClicked. The callback and configure can
 * be set in either order.
 */
package co.prisator.marcopolo.ui.screens.conversation.lowEffort

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import co.prisator.common.logging.LogProducer
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SpecializedNoteLowEffortViewBinding
import co.prisator.marcopolo.models.Message

class SpecializedNoteLowEffortView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), LogProducer {

    private val binding = SpecializedNoteLowEffortViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        gravity = Gravity.CENTER
        orientation = VERTICAL
        setBackgroundResource(R.color.grey_not_found_on_design_system)
        // The listener reads response and onRespondClicked when a click happens, not when it is
        // attached, so the fields declared below are current at click time; a click with either
        // one unset does nothing.
        binding.buttonRespond.setOnClickListener {
            response?.let {
                onRespondClicked?.invoke(it)
            }
        }
    }

    private var response: LowEffortResponse? = null
    private var onRespondClicked: ((LowEffortResponse) -> Unit)? = null

    fun configure(viewEntity: ViewEntity) {
        response = viewEntity.lowEffortViewEntity.response
        binding.lowEffortView.configure(viewEntity.lowEffortViewEntity)
        binding.buttonRespond.isVisible = viewEntity.isResponseButtonVisible
        // The label is written only when a response exists, which is also the only case where the
        // button is visible, so a hidden button may keep an old label.
        viewEntity.responseText(context)?.let {
            binding.buttonRespond.text = it
        }
    }

    fun setOnRespondClicked(onRespondClicked: (LowEffortResponse) -> Unit) {
        this.onRespondClicked = onRespondClicked
    }

    class ViewEntity(val lowEffortViewEntity: LowEffortMessageView.ViewEntity) {

        val isResponseButtonVisible = lowEffortViewEntity.canRespond

        fun message(context: Context): String {
            return lowEffortViewEntity.message(context)
        }

        fun responseText(context: Context): String? {
            return lowEffortViewEntity.responseText(context)
        }

        companion object {

            fun fromMessage(message: Message): ViewEntity? {
                return LowEffortMessageView.ViewEntity.fromMessage(message)?.let {
                    ViewEntity(it)
                }
            }
        }
    }
}
