/*
 * Lets a screen show a progress message, optionally cancelable, and hide it again.
 */
package co.prisator.marcopolo.ui.screens.fux

interface ProgressDelegate {
    fun showProgress(msg: String?, cancelable: Boolean)

    fun hideProgress()
}
