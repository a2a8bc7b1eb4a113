/*
 * Declares the callbacks the contacts-primer screen invokes on appearing and on each button.
 */
package co.prisator.marcopolo.ui.screens.fux.contactsPrimer

interface FuxContactsPrimerEvent {
    fun onAppear()
    fun onNextClicked()
    fun onNotNowClicked()
}
