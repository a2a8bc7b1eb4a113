/*
 * Shows the transcripts family upsell screen in Compose and forwards each button press to its view
 * model. The factory reads the referrer from the fragment arguments and asks
 * monetizationUiComponent for a view model built with it. ViewContent collects the purchase button
 * text and bullet point flows, then resolves each value to a string with the current context.
 */
package co.prisator.monetization_ui.transcriptupsell

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import co.prisator.common.utils.getString
import co.prisator.common.utils.SystemBarsCompat
import co.prisator.designsystem.themes.SystemBarsTheme
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.monetization_ui.core.UpsellFragment
import co.prisator.monetization_ui.di.monetizationUiComponent
import co.prisator.monetization_ui.pickPlan.PickPlanFragment

class TranscriptsFamilyUpsellFragment : UpsellFragment<TranscriptsFamilyUpsellViewModel>() {

    override val viewModel: TranscriptsFamilyUpsellViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass.isAssignableFrom(TranscriptsFamilyUpsellViewModel::class.java)) {
                    val arguments = requireArguments()
                    // The referrer is passed as its ordinal; fall back to a serialized value
                    val referrerOrdinal = arguments.getInt(PickPlanFragment.REFERRER_ARG, -1)
                        .takeIf { it != -1 }
                    // Ordinal 2 selects the third declared constant, and an ordinal past the last
                    // constant throws.
                    val referrer = if (referrerOrdinal != null) {
                        AnalyticSchema.Properties.SubPlusOfferReferrer::class.java.enumConstants?.get(referrerOrdinal)
                            ?: arguments.getSerializable(PickPlanFragment.REFERRER_ARG) as AnalyticSchema.Properties.SubPlusOfferReferrer?
                    } else {
                        // This path runs when no int was stored under the key. The !! below throws
                        // if neither form yields a referrer, so the fragment must be created with
                        // one.
                        arguments.getSerializable(PickPlanFragment.REFERRER_ARG) as AnalyticSchema.Properties.SubPlusOfferReferrer?
                    }!!
                    // The unchecked cast holds because this branch runs only when modelClass is a
                    // supertype of TranscriptsFamilyUpsellViewModel.
                    @Suppress("UNCHECKED_CAST")
                    return this@TranscriptsFamilyUpsellFragment.monetizationUiComponent()
                        .transcriptsFamilyUpsellViewModel(referrer) as T
                } else {
                    // Any other requested class is rejected, so this factory serves only this view
                    // model.
                    throw IllegalArgumentException("cannot create $modelClass")
                }
            }
        }
    }

    override val systemBarsTheme: SystemBarsCompat.Theme
        get() {
            return SystemBarsTheme.DEEP_OCEAN
        }

    @Composable
    override fun ViewContent(onContentShown: (screen: String) -> Unit) {
        // collectAsState recomposes ViewContent whenever either flow emits, so changed text
        // appears without extra wiring.
        val purchaseButtonText = viewModel.purchaseButtonText.collectAsState()
        val bulletPoints = viewModel.bulletPoints.collectAsState()
        // The arguments are positional: bullet texts, button text and the shown callback, then the
        // dismiss, purchase, plan options and terms handlers in that order.
        TranscriptsFamilyUpsellComposable(
            bulletPoints.value.map { it.getString(LocalContext.current) },
            purchaseButtonText.value.getString(LocalContext.current),
            onContentShown,
            { viewModel.dismissButtonPressed() },
            { viewModel.purchaseButtonPressed() },
            { viewModel.planOptionsButtonPressed() },
            { viewModel.termsAndConditionsButtonPressed() }
        )
    }
}
