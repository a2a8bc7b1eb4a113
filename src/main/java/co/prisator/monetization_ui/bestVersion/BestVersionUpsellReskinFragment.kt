/*
 * Hosts the best-version subscription upsell screen as a Compose-backed fragment. The companion's
 * buildArguments writes the referrer and the plan as ordinals. The two getters read them back and
 * pass them to the view-model factory, which builds the view model from the monetization UI
 * component. Start events are forwarded to the view model. Purchase completion and dismissal are
 * both reported to the optional first-user-experience flow.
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
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.monetization.domain.SelectablePlanType
import co.prisator.monetization_ui.core.UpsellFragment
import co.prisator.monetization_ui.di.monetizationUiComponent

private const val REFERRER_ARG = "REFERRER_ARG"

private const val SELECTABLE_PLAN = "SELECTABLE_PLAN"

class BestVersionUpsellReskinFragment :
    UpsellFragment<BestVersionUpsellViewModel>(),
    FirstUserExperienceDisplayable,
    LogProducer {

    // Stored as an ordinal by buildArguments; falls back to a serialized enum
    private val referrer: AnalyticSchema.Properties.SubPlusOfferReferrer
        get() {
            val args = requireArguments()
            // An int of -1 means no ordinal was stored. Otherwise the int is used as an index, so
            // a stored 2 selects the third enum constant. The serialized value is used when no int
            // is present or when enumConstants is null. The final !! throws when neither form
            // exists.
            return (args.getInt(REFERRER_ARG, -1).takeIf { it != -1 }?.let {
                AnalyticSchema.Properties.SubPlusOfferReferrer::class.java.enumConstants?.get(it)
                    ?: args.getSerializable(REFERRER_ARG) as AnalyticSchema.Properties.SubPlusOfferReferrer?
            } ?: args.getSerializable(REFERRER_ARG) as AnalyticSchema.Properties.SubPlusOfferReferrer?)!!
        }

    private val selectablePlan: SelectablePlanType
        get() {
            val args = requireArguments()
            // Decodes the plan the same way as the referrer: the ordinal first, then the
            // serialized enum, and a missing value throws.
            return (args.getInt(SELECTABLE_PLAN, -1).takeIf { it != -1 }?.let {
                SelectablePlanType::class.java.enumConstants?.get(it)
                    ?: args.getSerializable(SELECTABLE_PLAN) as SelectablePlanType?
            } ?: args.getSerializable(SELECTABLE_PLAN) as SelectablePlanType?)!!
        }

    /**
     * The view model is created lazily on first access, so the arguments must already be set by
     * then or the getters fail.
     */
    override val viewModel: BestVersionUpsellViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Only this view model type can be produced, and any other requested class is
                // rejected.
                if (!modelClass.isAssignableFrom(BestVersionUpsellViewModel::class.java)) {
                    throw IllegalArgumentException("cannot create $modelClass")
                }

                val component = this@BestVersionUpsellReskinFragment.monetizationUiComponent()

                @Suppress("UNCHECKED_CAST")
                return component.bestVersionUpsellViewModel(
                    referrer,
                    selectablePlan
                ) as T
            }
        }
    }

    override val systemBarsTheme: SystemBarsCompat.Theme
        get() = SystemBarsTheme.DEEP_OCEAN_DARK

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    @Composable
    override fun ViewContent(onContentShown: (pageTitle: String) -> Unit) {
        BestVersionUpsellReskinComposable(viewModel, onContentShown)
    }

    override fun onStart() {
        super.onStart()
        // Forwarded on every start, not just the first, so the view model is told each time the
        // fragment starts again.
        viewModel.onStart()
    }

    /**
     * Set by the host after construction. While it is null, finishing the upsell notifies no one.
     */
    var fuxUpsellFlow: FirstUserExperienceUpsellFlow? = null

    // region UpsellFragment
    override fun onSubscriptionPurchaseThanked() {
        // Purchase thanks and dismissal both end the upsell the same way.
        fuxUpsellFlow?.didFinishUpsell()
    }

    override fun onDismissed() {
        fuxUpsellFlow?.didFinishUpsell()
    }
    // endregion

    override val uiMode: UiMode
        get() = UiMode.SUBSCRIPTIONS

    companion object {
        fun buildArguments(
            referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
            plan: SelectablePlanType
        ): Bundle {
            val args = Bundle()
            // Ordinals are read back as indexes into the enum constants, so the enum order must be
            // unchanged when the bundle is read.
            args.putInt(REFERRER_ARG, referrer.ordinal)
            args.putInt(SELECTABLE_PLAN, plan.ordinal)
            return args
        }
    }
}
