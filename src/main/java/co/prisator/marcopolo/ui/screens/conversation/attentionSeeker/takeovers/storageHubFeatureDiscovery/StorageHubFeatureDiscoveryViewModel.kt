/*
 * Drives a takeover screen that promotes the storage hub. Four display flows come from a one-value
 * state flow of whether the plan has enthusiast features, but each mapping returns the basic
 * content whatever that value is. The two button handlers emit one-shot actions on the action flow
 * for the screen to carry out, and dismissing also reports to the scoped tracker. onResume reports
 * the first appearance only once and logs analytics on every call.
 */
package co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.takeovers.storageHubFeatureDiscovery

import co.prisator.analyticschema.AnalyticComponent
import co.prisator.analyticschema.AnalyticTracker
import androidx.annotation.DrawableRes
import androidx.lifecycle.ViewModel
import co.prisator.attentionSeeker.DidAppearTracker
import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.ui.widgets.EmphasizedString
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

class StorageHubFeatureDiscoveryViewModel(
    private val conversationId: Int,
    subscriptionPlanFeatures: SubscriptionPlanFeatures,
    private val scopedTracker: DidAppearTracker.ScopedTracker<TakeoverTrackerKey>,
    internal val resourceProvider: ResourceProviderIntf,
    private val analyticTracker: AnalyticTracker = AnalyticComponent.analyticTracker
) : ViewModel() {

    @Suppress("SpellCheckingInspection")
    data class ViewEntity(
        @DrawableRes val image: Int,
        val imageCaption: String,
        val headline: EmphasizedString,
        val buttonText: String
    )

    interface StorageHubFeatureDiscoverAction {
        data class OpenHubHub(val conversationId: Int) : StorageHubFeatureDiscoverAction
        object DismissScreen : StorageHubFeatureDiscoverAction
    }

    private val _actionFlow: MutableActionStateFlow<StorageHubFeatureDiscoverAction> = MutableActionStateFlow()
    /**
     * Exposes the same instance as the private mutable flow, typed so that callers can only
     * observe it.
     */
    val actionFlow: ActionStateFlow<StorageHubFeatureDiscoverAction> by lazy { _actionFlow }

    /**
     * Lets onResume report an appearance to the scoped tracker only once for each ViewModel, even
     * though a screen can resume many times.
     */
    private var hasBecomeActive = false

    /**
     * Holds the plan flag read at construction, and nothing here updates it. Each derived flow
     * therefore emits a single value for each collector.
     */
    private val hasEnthusiastFeatures = MutableStateFlow(subscriptionPlanFeatures.hasEnthusiastFeatures)

    val imageRes: Flow<Int> by lazy {
        hasEnthusiastFeatures.map {
            R.drawable.storage_hub_basic_image
        }
    }

    val imageCaption: Flow<String> by lazy {
        // The caption is always an empty string.
        hasEnthusiastFeatures.map {
            ""
        }
    }

    val headline: Flow<EmphasizedString> by lazy {
        hasEnthusiastFeatures.map {
            EmphasizedString(
                res = R.string.storage_hub_feature_discovery_basic_headline,
                parts = listOf(
                    EmphasizedString.EmphasizedPart(
                        R.string.storage_hub_feature_discovery_basic_headline_emphasis,
                        colorRes = R.color.summer_sky
                    )
                )
            )
        }
    }

    val buttonText: Flow<String> by lazy {
        hasEnthusiastFeatures.map {
            // The text is resolved through the resource provider each time a value is mapped, not
            // once when the ViewModel is built.
            resourceProvider.stringResource(R.string.storage_hub_feature_discovery_basic_button)
        }
    }

    fun onDismissButtonClicked() {
        // The dismissal is reported before the screen is told to close.
        scopedTracker.didDismiss()
        _actionFlow.setEvent(StorageHubFeatureDiscoverAction.DismissScreen)
    }

    fun onStorageHubButtonClicked() {
        _actionFlow.setEvent(StorageHubFeatureDiscoverAction.OpenHubHub(conversationId = conversationId))
    }

    fun onResume() {
        if (!hasBecomeActive) {
            scopedTracker.didAppear()
        }
        // The flag is set after the check, so only the first call reaches didAppear.
        hasBecomeActive = true

        // analytics
        analyticTracker.track(AnalyticSchema.StorylineStHub.DiscoveryShow)
    }
}
