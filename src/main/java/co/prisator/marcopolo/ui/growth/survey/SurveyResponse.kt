/*
 * Wraps one answer string, and equality compares that string by value.
 */
package co.prisator.marcopolo.ui.growth.survey

data class SurveyResponse(val response: String)
