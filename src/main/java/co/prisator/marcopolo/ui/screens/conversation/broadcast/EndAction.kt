/*
 * Enumerates seven action constants; they carry no fields or methods, only identity.
 */
package co.prisator.marcopolo.ui.screens.conversation.broadcast

enum class EndAction {
    INVITE_PARTICIPANTS,
    REQUEST_SHARECAST,
    CREATE_SHARECAST,
    PARTICIPANT_TOPICS,
    PARTICIPANT_SHARE,
    PARTICIPANT_REASONS,
    PARTICIPANT_INTERACTIONS,
}
