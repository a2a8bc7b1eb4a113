/*
 * Renders the free-text answer row of a survey list. The view entity supplies only the hint. The
 * text the user types is never stored here; on every change it is pushed to the optional listener,
 * and when that listener is null nothing is reported.
 */
package co.prisator.marcopolo.ui.growth.survey

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SurveyDynamicResponseItemBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem

class SurveyDynamicResponseItem(
    id: Long,
    private val _surveyDynamicResponseViewEntity: SurveyDynamicResponseViewEntity,
    private val _surveyResponseListener: SurveyResponseListener? = null
) : DiffableViewItem<SurveyDynamicResponseItemBinding, SurveyDynamicResponseViewEntity>(
    id, _surveyDynamicResponseViewEntity, R.layout.survey_dynamic_response_item
) {
    override fun initialize(view: View): SurveyDynamicResponseItemBinding {
        val itemBinding = SurveyDynamicResponseItemBinding.bind(view)
        // Only onTextChanged reports anything. The before and after hooks are left empty, so each
        // edit produces exactly one callback carrying the field's current text.
        itemBinding.freeText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                _surveyResponseListener?.onDynamicResponseChanged(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })
        return itemBinding
    }

    override fun bind(viewBinding: SurveyDynamicResponseItemBinding, position: Int) {
        // Only the hint is set here, and any text already typed into the field is left untouched.
        viewBinding.freeText.setHint(_surveyDynamicResponseViewEntity.hintText)
    }
}
