/*
 * Holds the question text displayed as the survey's header row.
 */
package co.prisator.marcopolo.ui.growth.survey

data class SurveyHeaderItemViewEntity(val question: String)
