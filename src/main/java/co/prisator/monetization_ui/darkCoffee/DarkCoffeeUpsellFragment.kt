package co.prisator.monetization_ui.darkCoffee

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.SystemBarsCompat
import co.prisator.designsystem.themes.SystemBarsTheme
import co.prisator.fux.FirstUserExperienceDisplayable
import co.prisator.fux.FirstUserExperienceUpsellFlow
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer
import co.prisator.monetization_ui.core.UpsellFragment
import co.prisator.monetization_ui.di.monetizationUiComponent

/**
 * Shows the dark coffee upsell as Compose content and reports completion to the
 * first-user-experience flow that hosts it.
 */
class DarkCoffeeUpsellFragment : UpsellFragment<DarkCoffeeUpsellViewModel>(), FirstUserExperienceDisplayable,
    LogProducer {

    companion object {
        private const val REFERRER_ARG = "REFERRER_ARG"

        /**
         * Stores the referrer as its ordinal, and the view model factory below rebuilds it by
         * indexing the enum constants, so reordering the enum changes what a stored ordinal maps
         * to.
         */
        fun buildArguments(
            referrer: SubPlusOfferReferrer
        ): Bundle {
            return Bundle().apply {
                putInt(REFERRER_ARG, referrer.ordinal)
            }
        }
    }

    /**
     * Set in onAttach and read when a purchase is thanked or the screen is dismissed.
     */
    private var fuxUpsellFlow: FirstUserExperienceUpsellFlow? = null

    /// Resolves the referrer from its ordinal argument, falling back to a serialized value.
    override val viewModel: DarkCoffeeUpsellViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(
                modelClass: Class<T>
            ): T {
                require(modelClass.isAssignableFrom(DarkCoffeeUpsellViewModel::class.java)) {
                    "cannot create $modelClass"
                }

                val referrerArgs = requireArguments()
                // -1 is returned when no int is stored under the key, for example when the bundle
                // holds a serialized referrer instead.
                val intReferrer = referrerArgs.getInt(REFERRER_ARG, -1)

                // An ordinal of 2 picks the third enum constant, while -1 yields null so the
                // serializable lookup runs.
                val referrer = if (intReferrer != -1) {
                    SubPlusOfferReferrer::class.java.enumConstants?.get(intReferrer)
                } else {
                    null
                } ?: referrerArgs.getSerializable(REFERRER_ARG) as SubPlusOfferReferrer

                // The unchecked cast relies on the class check above.
                return this@DarkCoffeeUpsellFragment.monetizationUiComponent()
                    .darkCoffeeUpsellViewModel(referrer) as T
            }
        }
    }

    override val systemBarsTheme: SystemBarsCompat.Theme
        get() = SystemBarsTheme.DEEP_OCEAN_DARK

    override val uiMode: UiMode
        get() = UiMode.SUBSCRIPTIONS

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is preferred, and the hosting context is tried only when the parent
        // does not implement the flow.
        val flow = parentFragment as? FirstUserExperienceUpsellFlow
            ?: getContext() as? FirstUserExperienceUpsellFlow
        PlatformUtils.Assert(flow != null) {
            ("${getContext()} must implement ${FirstUserExperienceUpsellFlow::class.simpleName}")
        }
        fuxUpsellFlow = flow!!
    }

@Composable
override fun ViewContent(onContentShown: (String) -> Unit) {
    DarkCoffeeUpsellComposable(viewModel, onContentShown)
}

/**
 * A thanked purchase and a dismissal both end the upsell the same way, through the flow captured
 * at attach.
 */
override fun onSubscriptionPurchaseThanked() {
    fuxUpsellFlow?.didFinishUpsell()
}

override fun onDismissed() {
    fuxUpsellFlow?.didFinishUpsell()
    }
}
