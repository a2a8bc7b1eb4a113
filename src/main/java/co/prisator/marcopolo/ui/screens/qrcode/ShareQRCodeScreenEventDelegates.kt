/*
 * Callbacks the QR sharing screen raises for appearing, button taps and the reset dialog;
 * ShareQRCodeActivity implements them.
 */
package co.prisator.marcopolo.ui.screens.qrcode

interface ShareQRCodeScreenEventDelegates {

    fun onScreenAppeared()

    fun onCloseButtonClicked()

    fun onShareButtonClicked()

    fun onResetButtonClicked()

    fun onQRCodeResetDialogCancelled()

    fun onQRCodeResetDialogConfirmed()
}
