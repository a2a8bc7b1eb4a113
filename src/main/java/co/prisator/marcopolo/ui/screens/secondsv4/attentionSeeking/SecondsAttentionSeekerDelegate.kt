/*
 * Callback an attention seeker uses to ask for its own dismissal.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.attentionSeeking

interface SecondsAttentionSeekerDelegate {
    fun currentAttentionSeekerWantsDismissed()
}
