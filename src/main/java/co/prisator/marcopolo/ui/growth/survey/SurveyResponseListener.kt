/*
 * Callbacks a survey list receives for checkbox toggles and text edits.
 */
package co.prisator.marcopolo.ui.growth.survey

interface SurveyResponseListener {
    fun onResponseToggled(response: SurveyResponse)
    fun onDynamicResponseChanged(response: String)
}
