package co.prisator.marcopolo.ui.growth.survey

import co.prisator.marcopolo.R

class SurveyStaticResponseViewEntityMapper {

    /**
     * allResponses must be non-empty, since first() throws NoSuchElementException. Matching uses
     * value equality, so a duplicate of the first text also gets the top border.
     */
    fun convert(
        response: SurveyResponse,
        selectedResponses: Set<SurveyResponse>,
        allResponses: List<SurveyResponse>
    ): SurveyStaticResponseViewEntity = SurveyStaticResponseViewEntity(
        // The first response in the list gets the top border, the rest a divider
        borderDrawableResource =
            if (allResponses.first() == response) R.drawable.bg_survey_border_top
            else R.drawable.bg_survey_divider,
        response = response
    )
}
