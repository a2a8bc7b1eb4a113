/*
 * Abstracts contacts-primer analytics into a screen-show call and a done call carrying the chosen
 * button.
 */
package co.prisator.marcopolo.ui.screens.fux.contactsPrimer

interface FuxContactsPrimerLogger {
    fun logContactsPrimerShow()
    fun logContactsPrimerDone(action: DoneAction)

    enum class DoneAction {
        Next,
        NotNow
    }
}
