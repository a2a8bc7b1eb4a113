/*
 * Wraps a raw hint string into the free-text answer view entity.
 */
package co.prisator.marcopolo.ui.growth.survey

class SurveyDynamicResponseViewEntityMapper {
    fun convert(hintText: String): SurveyDynamicResponseViewEntity {
        return SurveyDynamicResponseViewEntity(hintText = hintText)
    }
}
