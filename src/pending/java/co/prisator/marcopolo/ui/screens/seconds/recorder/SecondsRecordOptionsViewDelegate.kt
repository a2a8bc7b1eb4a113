/*
 * Receives keyboard and share taps forwarded by the options view.
 */
package co.prisator.marcopolo.ui.screens.seconds.recorder

interface SecondsRecordOptionsViewDelegate {
    fun onKeyboardBtnClicked()
    fun onShareIconClicked()
}
