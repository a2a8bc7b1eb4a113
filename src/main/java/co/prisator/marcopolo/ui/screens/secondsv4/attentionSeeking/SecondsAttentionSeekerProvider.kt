/*
 * Suspending factory that builds an attention seeker from a context and a dismissal delegate, and
 * may return null.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.attentionSeeking

interface SecondsAttentionSeekerProvider {
    suspend fun makeAttentionSeeker(context: SecondsAttentionSeekerContext, delegate: SecondsAttentionSeekerDelegate): SecondsAttentionSeeker?
}
