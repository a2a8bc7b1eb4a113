/*
 * Turns each SurveyViewModel section into the Groupie items that show it: a header from the
 * question, one selectable item per fixed response, a free-text field with its hint, and a submit
 * item. The three mappers are created once and reused to build view entities. The two listeners
 * passed in are shared by every response item and every submit item, so all of their events reach
 * the same handlers.
 */
package co.prisator.marcopolo.ui.growth.survey

import co.prisator.marcopolo.ui.diffable.DiffableCellFactory
import com.xwray.groupie.Group

class SurveyCellFactory(
    private val _surveyResponseListener: SurveyResponseListener,
    private val _submitListener: SubmitListener
) : DiffableCellFactory<SurveyViewModel.Sections, SurveyViewModel.Type>() {

    private val _surveyStaticResponseViewEntityMapper = SurveyStaticResponseViewEntityMapper()
    private val _surveyDynamicResponseViewEntityMapper = SurveyDynamicResponseViewEntityMapper()
    private val _surveyHeaderItemViewEntityMapper = SurveyHeaderItemViewEntityMapper()

    /**
     * The when is an expression with no else branch, so every Type subclass needs a branch here.
     */
    override fun itemsForSection(sectionType: SurveyViewModel.Type): List<Group> {
        return when (sectionType) {
            is SurveyViewModel.Type.HeaderSection -> createHeaderItem(sectionType)
            is SurveyViewModel.Type.StaticResponsesSection -> createStaticResponseItem(sectionType)
            is SurveyViewModel.Type.DynamicResponseSection -> createDynamicResponseItem(sectionType)
            is SurveyViewModel.Type.SubmitItemSection -> createSubmitItem(sectionType)
        }
    }

    /**
     * Item ids come from the item's position within its section, so ids restart at 0 in each
     * section. For example, a section with three responses yields ids 0, 1 and 2.
     */
    private fun createHeaderItem(sectionType: SurveyViewModel.Type.HeaderSection) =
        sectionType.items.mapIndexed { index, item ->
            val viewEntity = _surveyHeaderItemViewEntityMapper.convert(item.question)
            SurveyHeaderItem(index.toLong(), viewEntity)
        }

    private fun createStaticResponseItem(sectionType: SurveyViewModel.Type.StaticResponsesSection) =
        sectionType.items.mapIndexed { index, item ->
            val cell = item as SurveyViewModel.Type.CellType.StaticResponseItem
            val viewEntity = _surveyStaticResponseViewEntityMapper.convert(
                cell.surveyResponse,
                cell.selectedResponses,
                cell.allResponses
            )
            SurveyStaticResponseItem(
                index.toLong(),
                viewEntity,
                _surveyResponseListener
            )
        }

    private fun createDynamicResponseItem(sectionType: SurveyViewModel.Type.DynamicResponseSection) =
        sectionType.items.mapIndexed { index, item ->
            val viewEntity = _surveyDynamicResponseViewEntityMapper.convert(item.hintText)
            SurveyDynamicResponseItem(
                index.toLong(),
                viewEntity,
                _surveyResponseListener
            )
        }

    /**
     * The items' contents are ignored here, and one submit item is made for each element.
     */
    private fun createSubmitItem(sectionType: SurveyViewModel.Type.SubmitItemSection) =
        sectionType.items.mapIndexed { index, _ ->
            SurveySubmitItem(
                index.toLong(),
                _submitListener
            )
        }
}
