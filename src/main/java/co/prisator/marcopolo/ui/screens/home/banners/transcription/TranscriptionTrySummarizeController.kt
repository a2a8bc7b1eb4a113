/*
 * Plugs the transcription summarize banner into the home banner machinery by passing its
 * dependencies up to BannerController. makeBannerView wraps the composable in a Banner, stores it
 * in the inherited banner field and returns that same instance. Close taps are routed to the view
 * model's dismiss. The subscription tier is turned into one of the two banner variants inside the
 * composable content.
 */
package co.prisator.marcopolo.ui.screens.home.banners.transcription

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionTier
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeBannerCoordinator
import co.prisator.marcopolo.ui.screens.home.banners.core.Banner
import co.prisator.marcopolo.ui.screens.home.banners.core.BannerController
import co.prisator.marcopolo.ui.screens.home.banners.core.BannerControllerDelegate
import co.prisator.marcopolo.ui.screens.home.plus.BannerView
import co.prisator.monetization.subscriptionTier.domain.SubscriptionTierUseCases

import com.prisator.home_screen.attention_seekers.banners.ui.core.BannerViewModel

class TranscriptionTrySummarizeController(
    private val viewModel: BannerViewModel,
    lifecycleOwner: LifecycleOwner,
    tabLayoutOffsetter: HomeBannerCoordinator.TabLayoutTopOffsetter,
    delegate: BannerControllerDelegate,
    private val subscriptionTierUseCases: SubscriptionTierUseCases,
) : BannerController<Banner>(
    viewModel,
    lifecycleOwner,
    tabLayoutOffsetter,
    delegate
) {

    override fun makeBannerView(activity: FragmentActivity): BannerView {
        banner = Banner(activity) {
            // The tier is read inside the content lambda, not when makeBannerView runs; for
            // example, a Storage subscriber is shown the PLUS text.
            val userType = subscriptionTierUseCases.currentTierValue.toBannerUserType()
            TranscriptionTrySummarizeComposable(
                userType = userType,
                onCloseTapped = { viewModel.dismiss() }
            )
        }
        return banner
    }

    /**
     * The when has no else branch, so if a new SubscriptionTier constant is added, this stops
     * compiling until the constant is mapped; Plus, Storage and Pro all collapse to PLUS.
     */
    private fun SubscriptionTier.toBannerUserType(): BannerUserType {
        return when (this) {
            SubscriptionTier.Plus,
            SubscriptionTier.Storage,
            SubscriptionTier.Pro -> BannerUserType.PLUS

            SubscriptionTier.Basic -> BannerUserType.BASIC
        }
    }

}
