package co.prisator.monetization_ui.pickPlan

import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.common.utils.SystemBarsCompat
import co.prisator.designsystem.themes.SystemBarsTheme
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.monetization_ui.core.UpsellFragment
import co.prisator.monetization_ui.di.monetizationUiComponent

/**
 * Pick Plan screen entry point. Contains all the logic about how view model should be created
 * and wraps the main content.
 */
class PickPlanFragment : UpsellFragment<PickPlanViewModel>() {

    companion object {
        internal var OFFER_ARG: String = "OFFER_ARG"
        internal var REFERRER_ARG: String = "REFERRER_ARG"
    }

    /**
     * The factory reads its inputs from the fragment arguments, so they must be set before
     * viewModel is first accessed.
     */
    override val viewModel: PickPlanViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Only PickPlanViewModel can be built here; any other requested class falls
                // through to the exception below.
                if (modelClass.isAssignableFrom(PickPlanViewModel::class.java)) {
                    val component = this@PickPlanFragment.monetizationUiComponent()

                    // Both arguments are required. A missing offer, or a referrer found neither as
                    // an ordinal nor as a serialized value, throws NullPointerException. A stored
                    // ordinal of -1 reads the same as an absent one.
                    return component.pickPlanViewModel(
                        offer = requireArguments().getParcelable(OFFER_ARG)!!,
                        referrer = requireArguments().run {
                            // The referrer is stored either as an enum ordinal or as a serialized enum.
                            when (val index = getInt(REFERRER_ARG, -1).takeIf { index -> index != -1 }) {
                                null -> getSerializable(REFERRER_ARG) // If can't find an integer value, try to get serialized value
                                else -> AnalyticSchema.Properties.SubPlusOfferReferrer::class.java
                                    .enumConstants
                                    ?.get(index)
                                    ?: getSerializable(REFERRER_ARG) // Fallback to the serialized one
                            } as AnalyticSchema.Properties.SubPlusOfferReferrer?
                        }!!
                    ) as T
                }

                throw IllegalArgumentException("cannot create $modelClass")
            }
        }
    }

    override val systemBarsTheme: SystemBarsCompat.Theme
        get() = SystemBarsTheme.LIGHT

    @Composable
    override fun ViewContent(onContentShown: (String) -> Unit) {
        PickPlanView(viewModel = viewModel, logDidShowEvent = onContentShown)
    }
}
