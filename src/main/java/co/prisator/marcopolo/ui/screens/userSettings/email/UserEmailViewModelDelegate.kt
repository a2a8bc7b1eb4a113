/*
 * Callback the view model uses once an email update finishes.
 */
package co.prisator.marcopolo.ui.screens.userSettings.email

interface UserEmailViewModelDelegate {
    fun onRequestEmailUpdateFinish()
}
