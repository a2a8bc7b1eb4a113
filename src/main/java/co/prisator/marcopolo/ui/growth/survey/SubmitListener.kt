/*
 * Callback a survey view uses to report a submit click.
 */
package co.prisator.marcopolo.ui.growth.survey

interface SubmitListener {
    fun onSubmitClicked()
}
