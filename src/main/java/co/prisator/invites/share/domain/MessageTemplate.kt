package co.prisator.invites.share.domain

import co.prisator.designsystem.common.UIText

/**
 * Represents the template used to build the outgoing share message.
 */
sealed class MessageTemplate {

    /** Default invite template. */
    data object Default : MessageTemplate()

    /** Caller-provided custom title and message text. */
    data class Custom(val title: UIText, val message: UIText) : MessageTemplate()
}
