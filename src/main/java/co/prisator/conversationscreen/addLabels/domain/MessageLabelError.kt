/*
 * Closed set of label errors, each pairing a string resource for the message shown to the user
 * with a plain title string used for analytics.
 */
package co.prisator.conversationscreen.addLabels.domain

import androidx.annotation.StringRes
import co.prisator.conversationscreen.R

sealed class MessageLabelError(
    @StringRes val errorMsgRes: Int,
    val analyticTitle: String
) {
    data object InputFieldInvalid :
        MessageLabelError(
            R.string.conversation_add_label_dialog_error_invalid_input,
            "Input Field Invalid"
        )

    data object Unknown : MessageLabelError(
        R.string.conversation_add_label_dialog_error_unknown,
        "Unknown",
    )
}
