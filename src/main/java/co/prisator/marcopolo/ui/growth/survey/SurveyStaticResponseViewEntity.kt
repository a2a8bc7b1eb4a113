/*
 * Pairs a fixed answer with the drawable resource used as its border.
 */
package co.prisator.marcopolo.ui.growth.survey

data class SurveyStaticResponseViewEntity(val borderDrawableResource: Int, val response: SurveyResponse)
