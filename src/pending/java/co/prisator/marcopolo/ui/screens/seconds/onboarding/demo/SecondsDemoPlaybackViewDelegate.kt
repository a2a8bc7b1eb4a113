/*
 * Declares the single back-press handler that the Seconds demo playback view calls on its
 * delegate.
 */
package co.prisator.marcopolo.ui.screens.seconds.onboarding.demo

interface SecondsDemoPlaybackViewDelegate {
    /*
     * View event handlers
     */
    fun onViewBackPressed()
}
