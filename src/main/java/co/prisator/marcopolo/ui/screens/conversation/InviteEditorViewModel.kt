/*
 * State InviteEditorView binds to its widgets: text values start null, close and skip start
 * hidden, and blackout starts shown.
 */
package co.prisator.marcopolo.ui.screens.conversation

import co.prisator.common.rx.Property

class InviteEditorViewModel {
    val title = Property<String?>(null)
    val initialMessage = Property<String?>(null)
    val paddedLink = Property<String?>(null)
    val sendButtonTitle = Property<String?>(null)
    val canSkipInvite = Property(false)
    val shouldShowClose = Property(false)
    val shouldShowBlackout = Property(true)
}
