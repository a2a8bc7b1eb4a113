/*
 * Wraps a raw question string into the header row's view entity.
 */
package co.prisator.marcopolo.ui.growth.survey

class SurveyHeaderItemViewEntityMapper {

    fun convert(question: String): SurveyHeaderItemViewEntity {
        return SurveyHeaderItemViewEntity(
            question = question
        )
    }
}
