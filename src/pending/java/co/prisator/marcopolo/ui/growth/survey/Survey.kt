/*
 * Describes one survey: its tracking key, question, fixed responses, free-text hint, submit
 * action, and analytics hooks for show, submit, close and response.
 */
package co.prisator.marcopolo.ui.growth.survey

import android.content.Context

interface Survey {

    val key: SurveyTracker.Key

    val question: String

    val responses: List<SurveyResponse>

    val dynamicResponseHint: String

    fun onSubmit(context: Context)

    fun showAnalytics()

    fun submitAnalytics()

    fun closeAnalytics()

    fun responseAnalytics(response: String)
}
