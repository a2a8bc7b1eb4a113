/*
 * Renders the survey question as a header row. It has no listener and, when bound, only copies the
 * entity's question into the title view.
 */
package co.prisator.marcopolo.ui.growth.survey

import android.view.View
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SurveyHeaderItemBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem

class SurveyHeaderItem(
    id: Long,
    private val _surveyHeaderItemViewEntity: SurveyHeaderItemViewEntity
) : DiffableViewItem<SurveyHeaderItemBinding, SurveyHeaderItemViewEntity>(
    id, _surveyHeaderItemViewEntity, R.layout.survey_header_item
) {
    /**
     * Creating the binding needs no extra setup here.
     */
    override fun initialize(view: View): SurveyHeaderItemBinding = SurveyHeaderItemBinding.bind(view)

    override fun bind(viewBinding: SurveyHeaderItemBinding, position: Int) {
        viewBinding.title.setText(_surveyHeaderItemViewEntity.question)
    }
}
