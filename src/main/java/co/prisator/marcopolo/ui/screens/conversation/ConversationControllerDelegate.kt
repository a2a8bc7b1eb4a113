/*
 * Lets the controller ask its host to show a two-button alert, passing button titles and click
 * listeners.
 */
package co.prisator.marcopolo.ui.screens.conversation

import android.content.DialogInterface

interface ConversationControllerDelegate {
    fun showAlert(
        title: String,
        message: String,
        positiveTitle: String,
        negativeTitle: String,
        positiveListener: DialogInterface.OnClickListener,
        negativeListener: DialogInterface.OnClickListener,
    )
}
