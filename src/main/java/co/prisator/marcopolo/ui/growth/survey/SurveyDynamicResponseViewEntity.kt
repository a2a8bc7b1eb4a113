/*
 * Holds the hint text shown in the free-text survey answer field.
 */
package co.prisator.marcopolo.ui.growth.survey

data class SurveyDynamicResponseViewEntity(val hintText: String)
