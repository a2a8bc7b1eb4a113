/*
 * Renders one fixed survey answer as a checkbox row. The view entity supplies the answer text and
 * its border drawable, which bind copies into the views. Any checkbox change is forwarded to the
 * optional listener.
 */
package co.prisator.marcopolo.ui.growth.survey

import android.view.View
import android.widget.CompoundButton
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SurveyStaticResponseItemBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem

class SurveyStaticResponseItem(
    id: Long,
    private val _viewEntity: SurveyStaticResponseViewEntity,
    private val _surveyResponseListener: SurveyResponseListener? = null
) : DiffableViewItem<SurveyStaticResponseItemBinding, SurveyStaticResponseViewEntity>(
    id, _viewEntity, R.layout.survey_static_response_item
) {
    override fun initialize(view: View): SurveyStaticResponseItemBinding {
        val itemBinding = SurveyStaticResponseItemBinding.bind(view)
        // Both listener arguments are ignored, so each change reports just the answer. The
        // receiver must track for itself whether that answer is now selected.
        itemBinding.responseCheckbox.setOnCheckedChangeListener { _: CompoundButton, _: Boolean ->
            _surveyResponseListener?.onResponseToggled(_viewEntity.response)
        }
        return itemBinding
    }

    override fun bind(viewBinding: SurveyStaticResponseItemBinding, position: Int) {
        viewBinding.responseText.setText(_viewEntity.response.response)
        viewBinding.borderImageView.setBackgroundResource(_viewEntity.borderDrawableResource)
    }
}
