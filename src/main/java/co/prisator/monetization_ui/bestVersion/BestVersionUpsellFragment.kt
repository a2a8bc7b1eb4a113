/*
 * Shows the best-version subscription upsell as Compose content and tells the enclosing upsell
 * flow when it ends. buildArguments stores the referrer and plan as enum ordinals, and two getters
 * decode them when the view model factory first runs. onAttach finds the flow, and both a
 * dismissal and a thanked purchase call its didFinishUpsell.
 */
package co.prisator.monetization_ui.bestVersion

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
import co.prisator.monetization.domain.SelectablePlanType
import co.prisator.monetization_ui.core.UpsellFragment
import co.prisator.monetization_ui.di.monetizationUiComponent

private const val REFERRER_ARG = "REFERRER_ARG"

private const val SELECTABLE_PLAN = "SELECTABLE_PLAN"

class BestVersionUpsellFragment : UpsellFragment<BestVersionUpsellViewModel>(),
    FirstUserExperienceDisplayable,
    LogProducer {

    // Arguments are stored as enum ordinals; -1 means absent, so fall back to a serialized value
    private val referrer: SubPlusOfferReferrer
        get() {
            val arguments = requireArguments()
            val ordinal = arguments.getInt(REFERRER_ARG, -1).takeIf { it != -1 }
            // getInt returns -1 for a missing key, so takeIf yields null and the serialized value
            // is read instead. An ordinal of 2 picks the third constant. An out-of-range ordinal
            // makes get throw, and having no value at all makes !! throw.
            val value = ordinal?.let { SubPlusOfferReferrer::class.java.enumConstants?.get(it) }
                ?: arguments.getSerializable(REFERRER_ARG) as SubPlusOfferReferrer?
            return value!!
        }

    private val selectablePlan: SelectablePlanType
        get() {
            val arguments = requireArguments()
            // Same decoding as referrer.
            val ordinal = arguments.getInt(SELECTABLE_PLAN, -1).takeIf { it != -1 }
            val value = ordinal?.let { SelectablePlanType::class.java.enumConstants?.get(it) }
                ?: arguments.getSerializable(SELECTABLE_PLAN) as SelectablePlanType?
            return value!!
        }

    /**
     * Null until onAttach, so the finish callbacks do nothing before attachment.
     */
    private var fuxUpsellFlow: FirstUserExperienceUpsellFlow? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The parent fragment is checked first, so a parent that implements the flow takes
        // precedence over the host context.
        val upsellFlow = parentFragment as? FirstUserExperienceUpsellFlow
            ?: this.context as? FirstUserExperienceUpsellFlow

        PlatformUtils.Assert(upsellFlow != null) {
            "${this.context} must implement ${FirstUserExperienceUpsellFlow::class.simpleName}"
        }

        // If neither implements the flow, the !! throws here after the assertion.
        fuxUpsellFlow = upsellFlow!!
    }

    /**
     * viewModels is lazy, so the arguments are read on first access, and requireArguments throws
     * if none were set.
     */
    override val viewModel: BestVersionUpsellViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (!modelClass.isAssignableFrom(BestVersionUpsellViewModel::class.java)) {
                    throw IllegalArgumentException("cannot create $modelClass")
                }
                @Suppress("UNCHECKED_CAST")
                return monetizationUiComponent().bestVersionUpsellViewModel(
                    referrer = referrer,
                    selectablePlanType = selectablePlan
                ) as T
            }
        }
    }

    override val systemBarsTheme: SystemBarsCompat.Theme
        get() = SystemBarsTheme.DEEP_OCEAN_DARK

    @Composable
    override fun ViewContent(onContentShown: (analyticsScreenName: String) -> Unit) {
        BestVersionUpsellComposable(
            model = viewModel,
            logDidShowEvent = onContentShown
        )
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onSubscriptionPurchaseThanked() {
        // A thanked purchase and a dismissal both end the upsell the same way.
        fuxUpsellFlow?.didFinishUpsell()
    }

    override fun onDismissed() {
        fuxUpsellFlow?.didFinishUpsell()
    }

    override val uiMode: UiMode get() = UiMode.SUBSCRIPTIONS

    companion object {
        fun buildArguments(
            referrer: SubPlusOfferReferrer,
            plan: SelectablePlanType
        ): Bundle = Bundle().apply {
            // Ordinals are stored, so reordering either enum would make arguments built earlier
            // decode to a different constant.
            putInt(REFERRER_ARG, referrer.ordinal)
            putInt(SELECTABLE_PLAN, plan.ordinal)
        }
    }
}
