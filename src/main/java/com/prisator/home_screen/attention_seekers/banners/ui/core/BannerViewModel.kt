package com.prisator.home_screen.attention_seekers.banners.ui.core

import androidx.lifecycle.ViewModel

import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.attentionSeeker.DidAppearTracker
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow

open class BannerViewModel(
    private val scopedTracker: DidAppearTracker.ScopedTracker<BannerTrackerKey>,
    private val dismissAfterDisappearing: Boolean = false,
    private val impressionTrackingBehavior: ImpressionTrackingBehavior = ImpressionTrackingBehavior.EveryAppOpen
) : ViewModel() {

    enum class ImpressionTrackingBehavior {
        /**
         * Impression tracking of the banner is only done once per app session
         */
        EveryAppSession,

        /**
         * Impression tracking of the banner is done every time the app is opened while the banner is visible.
         */
        EveryAppOpen
    }

    sealed class Action {
        data object Dismiss : Action()
    }

    // Tracks whether or not the banner is currently appearing on screen.
    private var isCurrentlyAppearing: Boolean = false

    private val _baseAction: MutableActionStateFlow<Action> = MutableActionStateFlow()
    val baseAction: ActionStateFlow<Action> = _baseAction

    /**
     * Starts as TrackOnAppear, so the first eligible appearance records one impression.
     */
    private var impressionState: BannerImpressionState = BannerImpressionState.TrackOnAppear

    val trackingKey: BannerTrackerKey get() = scopedTracker.key

    open fun onAppear(alreadyShowing: Boolean) {
        isCurrentlyAppearing = true

        // After one impression, later appearances are ignored until onAppBackgrounded resets the
        // state. Under EveryAppSession nothing resets it.
        if (impressionState != BannerImpressionState.TrackOnAppear) {
            return
        } else if (impressionTrackingBehavior == ImpressionTrackingBehavior.EveryAppSession && alreadyShowing) {
            return
        }

        scopedTracker.didAppear()
        // Set before onImpressionTracked, so an onAppear call made from an override returns early
        // instead of tracking again.
        impressionState = BannerImpressionState.IgnoreOnAppear
        onImpressionTracked()
    }

    open fun onDisappear() {
        isCurrentlyAppearing = false

        // When enabled, the banner is dismissed on its first disappearance.
        if (dismissAfterDisappearing) {
            dismiss()
        }
    }

    // This should be called when the app goes to the background
    fun onAppBackgrounded() {
        if (impressionTrackingBehavior != ImpressionTrackingBehavior.EveryAppOpen) return
        // We reset impression tracking so that an impression is tracked next time the banner appears
        impressionState = BannerImpressionState.TrackOnAppear
    }

    // This should be called when the app goes to the foreground
    fun onAppForegrounded() {
        // Passing false skips the alreadyShowing check. Tracking still happens only if the state
        // was reset.
        if (!isCurrentlyAppearing) return
        // In case the banner never disappeared, but the app was closed and then reopened,
        // we track the impression (if eligible)
        onAppear(alreadyShowing = false)
    }

    open fun dismiss() {
        scopedTracker.didDismiss()
        _baseAction.setEvent(Action.Dismiss)
    }

    open fun onImpressionTracked() { }

    enum class BannerImpressionState {
        TrackOnAppear,
        IgnoreOnAppear
    }
}
