/*
 * Shows the upsell screen in Compose with the deep-ocean system bar theme and builds its view
 * model through a custom factory. The factory reads referrer and variant from the fragment
 * arguments, preferring int ordinals and falling back to serialized enums. It then asks the
 * monetization UI component for the view model.
 */
package co.prisator.monetization_ui.aiFeaturesLaunch

import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.common.utils.SystemBarsCompat
import co.prisator.designsystem.themes.SystemBarsTheme
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferVariant
import co.prisator.monetization_ui.core.UpsellFragment
import co.prisator.monetization_ui.di.monetizationUiComponent

/**
 * Must equal the key that buildStartIntent writes, or the ordinal lookup falls through to
 * getSerializable.
 */
private const val REFERRER_EXTRA = "REFERRER_EXTRA"

private const val VARIANT_EXTRA = "VARIANT_EXTRA"

class AIFeaturesLaunchUpsellFragment :
    UpsellFragment<AIFeaturesLaunchUpsellViewModel>() {
    override val systemBarsTheme: SystemBarsCompat.Theme
        get() = SystemBarsTheme.DEEP_OCEAN

    @Composable
    override fun ViewContent(onContentShown: (String) -> Unit) {
        AIFeaturesLaunchUpsellScreen(viewModel, onContentShown)
    }

    override val viewModel: AIFeaturesLaunchUpsellViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Only AIFeaturesLaunchUpsellViewModel or a supertype of it is served, and
                // requireArguments throws if the fragment has no arguments.
                return if (modelClass.isAssignableFrom(AIFeaturesLaunchUpsellViewModel::class.java)) {
                    val args = requireArguments()
                    val monetizationUiComponent = monetizationUiComponent()
                    // Enum extras are passed as ordinals; fall back to a serialized value
                    val referrer = args.getInt(REFERRER_EXTRA, -1)
                        .takeIf { it != -1 }
                        ?.let { SubPlusOfferReferrer::class.java.enumConstants?.get(it) }
                        ?: args.getSerializable(REFERRER_EXTRA) as SubPlusOfferReferrer
                    // Uses the same lookup as referrer. An extra of 2 yields enumConstants[2],
                    // while a missing int gives -1, takeIf turns that into null and the serialized
                    // value is cast instead.
                    val variant = args.getInt(VARIANT_EXTRA, -1)
                        .takeIf { it != -1 }
                        ?.let { SubPlusOfferVariant::class.java.enumConstants?.get(it) }
                        ?: args.getSerializable(VARIANT_EXTRA) as SubPlusOfferVariant
                    val vm: ViewModel =
                        monetizationUiComponent.aiFeaturesLaunchUpsellViewModel(referrer, variant)
                    // The unchecked cast holds because the branch above confirmed that T can hold
                    // this view model.
                    vm as T
                } else {
                    throw IllegalArgumentException("cannot create $modelClass")
                }
            }
        }
    }
}
