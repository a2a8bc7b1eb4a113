/*
 * Hosts the multitask highlight upsell and builds its view model from the fragment's arguments. A
 * custom factory decodes the referrer and variant, then asks the monetization UI component for the
 * view model. The rendered content goes to the Compose screen along with the content-shown
 * callback.
 */
package co.prisator.monetization_ui.multitaskHighlight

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
 * These key strings are the same literals the activity's start intent writes.
 */
private const val REFERRER_EXTRA = "REFERRER_EXTRA"
private const val VARIANT_EXTRA = "VARIANT_EXTRA"

class MultitaskHighlightUpsellFragment : UpsellFragment<MultitaskHighlightUpsellViewModel>() {
    /**
     * The view model is created lazily on first access, so the arguments must already be set by
     * then. Otherwise requireArguments throws.
     */
    override val viewModel: MultitaskHighlightUpsellViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                if (modelClass.isAssignableFrom(MultitaskHighlightUpsellViewModel::class.java)) {
                    return with(requireArguments()) {
                        @Suppress("DEPRECATION")
                        val component = this@MultitaskHighlightUpsellFragment.monetizationUiComponent()
                        // Enum extras are stored by ordinal, falling back to a serialized value
                        val referrerArgumentIndex = getInt(REFERRER_EXTRA, -1).let {
                            // The default -1 marks a missing ordinal, since no enum constant has a
                            // negative ordinal.
                            if (it != -1) it else null
                        }
                        // An ordinal of 0 yields the first declared constant. An ordinal past the
                        // last constant throws an index error rather than falling back. If both
                        // the ordinal and the serialized value are absent, the !! throws.
                        val referrer = (referrerArgumentIndex
                            ?.let { SubPlusOfferReferrer::class.java.enumConstants?.get(it) }
                            ?: getSerializable(REFERRER_EXTRA) as SubPlusOfferReferrer?)!!
                        val variantArgumentIndex = getInt(VARIANT_EXTRA, -1).let {
                            if (it != -1) it else null
                        }
                        val variant = (variantArgumentIndex
                            ?.let { SubPlusOfferVariant::class.java.enumConstants?.get(it) }
                            ?: getSerializable(VARIANT_EXTRA) as SubPlusOfferVariant?)!!
                        // The decoded enums go to the component unchanged.
                        component.multitaskHighlightUpsellViewModel(referrer, variant)
                    } as T
                } else {
                    // Only this one view model type is supported by the factory.
                    throw IllegalArgumentException("cannot create $modelClass")
                }
            }
        }
    }

    override val systemBarsTheme: SystemBarsCompat.Theme get() = SystemBarsTheme.DEEP_OCEAN

    @Composable
    override fun ViewContent(onContentShown: (String) -> Unit) {
        // The shown callback is forwarded as-is.
        MultitaskHighlightUpsellScreen(viewModel, onContentShown)
    }
}
