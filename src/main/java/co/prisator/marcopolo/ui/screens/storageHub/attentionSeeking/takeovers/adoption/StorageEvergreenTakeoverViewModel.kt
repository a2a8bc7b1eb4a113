/*
 * Turns the evergreen takeover's clicks, back presses and lifecycle callbacks into one-shot Action
 * events for the screen to consume. It also logs show and dismiss analytics and writes a stored
 * tooltip flag. The close button and back press both go through dismissScreen, and onPause reads
 * the last posted Action. When analyticTracker is null, tracking is skipped.
 */
package co.prisator.marcopolo.ui.screens.storageHub.attentionSeeking.takeovers.adoption

import androidx.lifecycle.ViewModel

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.attentionSeeker.TakeoverDidAppearTracker
import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.analytics.AnalyticSchema

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class StorageEvergreenTakeoverViewModel(
    private val takeoverReferrer: AnalyticSchema.Properties.StorageAnnouncementTakeoverReferrer,
    private val analyticTracker: AnalyticTracker?,
    private val preferences: KeyValueStore,
    private val takeoverDidAppearTracker: TakeoverDidAppearTracker
) : ViewModel() {
    sealed interface Action {
        data object Dismiss : Action
        data class PresentPickPlanScreen(val referrer: AnalyticSchema.Properties.SubPlusOfferReferrer) : Action
        data class ShowTrashOverview(val referrer: AnalyticSchema.Properties.GlobalTrashScreenReferrer) : Action
    }

    /**
     * Holds the latest posted Action, and onPause reads its event property, so the order of
     * posting and pausing decides what onPause writes.
     */
    private val _action: MutableActionStateFlow<Action> = MutableActionStateFlow()
    val action: ActionStateFlow<Action> by lazy { _action }

    fun onCloseButtonClicked() {
        dismissScreen()
    }

    fun onUpgradeClicked() {
        _action.setEvent(Action.PresentPickPlanScreen(referrer = AnalyticSchema.Properties.SubPlusOfferReferrer.EVERGREEN_TAKEOVER))
    }

    fun onReviewPolosInTrashClicked() {
        _action.setEvent(Action.ShowTrashOverview(referrer = AnalyticSchema.Properties.GlobalTrashScreenReferrer.EVERGREEN_TAKEOVER))
    }

    fun onViewCreated() {
        // Formats the current time in the device's time zone as a four-digit year directly
        // followed by a two-digit month.
        val yearMonth = DateTimeFormatter.ofPattern(StorageAnnounceYearMonthPattern).format(Instant.now().atZone(ZoneId.systemDefault()))
        analyticTracker?.track(
            AnalyticSchema.StorageEvergreen.TakeoverShow(
                takeoverReferrer,
                AnalyticSchema.Properties.StorageCampaign.EVERGREEN,
                yearMonth
            )
        )
    }

    fun onPause() {
        // Leaving for the trash overview does not re-enable the tooltip
        if (_action.event is Action.ShowTrashOverview) return
        preferences.setBoolean(
            "CAN_SHOW_STORAGE_ADOPTION_PHASE_1_TOOLTIP",
            true
        )
    }

    /**
     * Writes the same key onPause writes, so a later onPause sets it back to true unless the last
     * Action is ShowTrashOverview.
     */
    fun purchaseSucceed() {
        preferences.setBoolean(
            "CAN_SHOW_STORAGE_ADOPTION_PHASE_1_TOOLTIP",
            false
        )
    }

    fun handleBackPressEvent() {
        dismissScreen()
    }

    /**
     * Marks the STORAGE_EVERGREEN takeover as dismissed and logs the dismissal before posting
     * Dismiss.
     */
    private fun dismissScreen() {
        takeoverDidAppearTracker.scoped(TakeoverTrackerKey.STORAGE_EVERGREEN).didDismiss()
        analyticTracker?.track(
            AnalyticSchema.StorageEvergreen.TakeoverDismiss(AnalyticSchema.Properties.StorageCampaign.EVERGREEN)
        )
        _action.setEvent(Action.Dismiss)
    }
}
