/*
 * show calls this once the window is displayed, passing the popup and its content view.
 */
package co.prisator.marcopolo.ui.widgets.popup

import android.view.View

fun interface PopupListener {
    fun onPopupShown(popup: Popup, contentView: View)
}
