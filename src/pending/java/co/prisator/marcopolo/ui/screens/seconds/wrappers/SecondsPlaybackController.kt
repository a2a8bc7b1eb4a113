/*
 * Exposes the native seconds playback controller to the app: the constructor builds it once
 * through SecondsPlaybackControllerIntf.create, and each method forwards straight to that client.
 * The delegate and GL view go in wrapped in WeakReference-backed adapters, so controller callbacks
 * reach the screen's delegate and rendering reaches its view without the controller holding either
 * strongly.
 */
package co.prisator.marcopolo.ui.screens.seconds.wrappers

import co.prisator.hbmx.GLViewIntf
import co.prisator.hbmx.mp.SecondIntf
import co.prisator.hbmx.mp.SecondsPlaybackControllerIntf
import co.prisator.hbmx.mp.SecondsSubscriptionIntf
import co.prisator.marcopolo.models.SecondsSubscription
import java.lang.ref.WeakReference

class SecondsPlaybackController(
    delegate: SecondsPlaybackControllerDelegate,
    playerView: GLViewIntf
) {
    /**
     * The !! turns a null result from create into a NullPointerException during construction, so
     * client is non-null for every later call.
     */
    val client = SecondsPlaybackControllerIntf.create(
        SecondsPlaybackControllerDelegateWrapper(WeakReference(delegate)),
        SecondsPlaybackControllerGlViewWrapper(WeakReference(playerView))
    )!!

    fun setAutoplayNextEnabled(enabled: Boolean) {
        client.setAutoplayNextEnabled(enabled)
    }

    fun isAutoplayEnabled() = client.isAutoplayEnabled()

    fun enterMySeconds() {
        client.enterMySeconds()
    }

    fun isInMySeconds() = client.isInMySeconds()

    fun enterSubscription(subscriptionIntf: SecondsSubscriptionIntf?) {
        client.enterSubscription(subscriptionIntf)
    }

    /**
     * A null result stays null, but a non-null subscription that is not a SecondsSubscription
     * throws ClassCastException here.
     */
    fun getCurrentSubscription() = client.getCurrentSubscription() as SecondsSubscription?

    fun play(secondIntf: SecondIntf?, atPosition: Double? = null) {
        // When the caller omits atPosition, null is passed on to the client.
        client.play(secondIntf, atPosition)
    }

    fun playPrevious() {
        client.playPrevious()
    }

    fun playNext() {
        client.playNext()
    }

    fun isActive() = client.isActive()

    fun setupPlayer() {
        client.setupPlayer()
    }

    fun forcePlay(secondIntf: SecondIntf?) {
        client.forcePlay(secondIntf)
    }

    fun setupPlayerAndStartPlayback() {
        client.setupPlayerAndStartPlayback()
    }

    fun stopPlaybackAndTeardownPlayer() {
        client.stopPlaybackAndTeardownPlayer()
    }

    fun stopAndWaitForPlay() {
        client.stopAndWaitForPlay()
    }

    fun isWaitingForPlay() = client.isWaitingForPlay()

    fun pausePlayback() {
        client.pausePlayback()
    }

    fun resumePlayback() {
        client.resumePlayback()
    }
}
