/*
 * Renders the survey's submit button row. It carries no view entity, passing null to the base
 * class, and forwards each click to the required listener.
 */
package co.prisator.marcopolo.ui.growth.survey

import android.view.View
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SurveySubmitItemBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem

class SurveySubmitItem(
    id: Long,
    private val _submitListener: SubmitListener
) : DiffableViewItem<SurveySubmitItemBinding, Any?>(id, null, R.layout.survey_submit_item) {
    override fun initialize(view: View): SurveySubmitItemBinding {
        val itemBinding = SurveySubmitItemBinding.bind(view)
        itemBinding.submitButton.setOnClickListener {
            _submitListener.onSubmitClicked()
        }
        return itemBinding
    }

    /**
     * Empty because this row shows no data-dependent content.
     */
    override fun bind(viewBinding: SurveySubmitItemBinding, position: Int) {}
}
