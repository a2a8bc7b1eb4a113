/*
 * Drives the takeover: it logs a show event when created and turns button presses into one-off
 * actions for the activity. Renewing asks SubscriptionExpiredTakeoverUseCases for a purchase.
 * Dismissing first stores a flag in preferences and then emits Dismiss. Actions travel through a
 * MutableActionStateFlow that is exposed read-only as action.
 */
package co.prisator.marcopolo.monetization.ui.attentionSeeking.takeovers.subscriptionExpired.ui

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.attentionSeeker.TakeoverDidAppearTracker
import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.monetization.ui.attentionSeeking.takeovers.subscriptionExpired.domain.SubscriptionExpiredTakeoverUseCases
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.instance
import co.prisator.monetization.domain.SubscriptionPurchase

import java.time.Instant
import java.time.temporal.ChronoUnit

import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class SubscriptionExpiredTakeoverViewModel(
    private val referrer: AnalyticSchema.Properties.PostLapseTakeoverReferrer,
    private val useCases: SubscriptionExpiredTakeoverUseCases,
    private val analyticTracker: AnalyticTracker?,
    private val paidProductManager: PaidProductManager,
    private val preferences: KeyValueStore,
) : ViewModel() {

    private val _action: MutableActionStateFlow<Action> by lazy { MutableActionStateFlow() }

    val action: ActionStateFlow<Action> = _action

    /**
     * Runs once per view model instance, and the instance survives configuration changes, so
     * rotating the screen does not log the show again.
     */
    init {
        viewModelScope
            .launch {
                logShowEvent()
            }
    }

    fun renewButtonPressed() {
        // The purchase is built at tap time, so it reflects whichever product is then the most
        // recently expired.
        _action.setEvent(Action.RenewSubscription(useCases.getSubscriptionPurchase()))
    }

    fun notNowButtonPressed() {
        // Written before Dismiss is emitted, so the flag is stored even though the activity
        // finishes right after.
        preferences.setBoolean("SUBSCRIPTION_EXPIRED_TAKEOVER_WAS_DISMISSED", true)
        _action.setEvent(Action.Dismiss)
    }

    private fun logShowEvent() {
        // Example: an expiry 3 days and 20 hours ago yields 3, and one less than a day ago yields
        // 0; -1 means no expiry time is recorded.
        val planExpirationInstant = paidProductManager.mostRecentExpiredProductExpiredAt
        val daysSinceExpiry = planExpirationInstant?.let { date ->
            // whole days, truncated
            ChronoUnit.DAYS.between(date, Instant.now()).toInt()
        } ?: -1   // no known expiry date

        analyticTracker?.track(
            AnalyticSchema.SubPostExpired.Show(
                referrer,
                AnalyticSchema.Properties.PostLapseTakeoverVariant.UNLIMITED_STORAGE,
                daysSinceExpiry
            )
        )

        // Records that the takeover appeared under the POST_SUB_EXPIRED_ALERT key, separately from
        // the analytics event above.
        val uiTrackers = TakeoverDidAppearTracker.instance()

        uiTrackers
            .scoped(TakeoverTrackerKey.POST_SUB_EXPIRED_ALERT)
            .didAppear()
    }

    @StabilityInferred(parameters = 1)
    sealed class Action {
        @StabilityInferred(parameters = 0)
        data class RenewSubscription(val purchase: SubscriptionPurchase) : Action()

        @StabilityInferred(parameters = 1)
        object Dismiss : Action()
    }
}
