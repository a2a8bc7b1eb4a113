/*
 * Hosts the price increase upsell screen on the shared upsell fragment base, supplying its view
 * model, dark system bar theme and exit handling. buildArguments stores the offer type and
 * referrer as enum ordinals. The private getters decode them, falling back to a serialized value,
 * and the view model factory passes the decoded values to the monetization UI component. A thanked
 * purchase and a dismissal both finish the host activity.
 */
package co.prisator.monetization_ui.priceIncreaseOffer

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.common.utils.SystemBarsCompat
import co.prisator.designsystem.extensions.EnsureStatusBarIsVisible
import co.prisator.designsystem.themes.SystemBarsTheme
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.monetization.domain.useCases.PriceIncreaseOfferType
import co.prisator.monetization_ui.core.UpsellFragment
import co.prisator.monetization_ui.di.monetizationUiComponent

/**
 * Bundle keys shared by buildArguments and the argument getters; changing one side without the
 * other loses the value.
 */
private const val OFFER_TYPE_ARG = "OFFER_TYPE_ARG"
private const val REFERRER_ARG = "REFERRER_ARG"
private const val TRACKER_KEY_ARG = "TRACKER_KEY_ARG"

/**
 * Fragment that displays the price increase upsell offer. Its arguments are built with [buildArguments].
 */
class PriceIncreaseUpsellFragment : UpsellFragment<PriceIncreaseUpsellViewModel>() {

    /**
     * The factory reads the arguments only when the view model is first created, so arguments must
     * be set before viewModel is first accessed.
     */
    override val viewModel: PriceIncreaseUpsellViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass.isAssignableFrom(PriceIncreaseUpsellViewModel::class.java)) {
                    val component = this@PriceIncreaseUpsellFragment.monetizationUiComponent()
                    return component.priceIncreaseUpsellViewModel(
                        offerType = offerType,
                        referrer = referrer,
                        trackerKey = trackerKey
                    ) as T
                } else {
                    // Only this view model type is supported; a request for any other class fails
                    // at once.
                    throw IllegalArgumentException("cannot create $modelClass")
                }
            }
        }
    }

    override val systemBarsTheme: SystemBarsCompat.Theme
        get() = SystemBarsTheme.DEEP_OCEAN_DARK

    @Composable
    override fun ViewContent(onContentShown: (String) -> Unit) {
        // The activity is null while the fragment is detached; then the status bar step is skipped
        // and only the screen is drawn.
        val window = activity?.window
        if (window != null) {
            EnsureStatusBarIsVisible(darkMode = true, window = window)
        }
        PriceIncreaseUpsellScreen(
            viewModel = viewModel,
            onContentShown = onContentShown,
        )
    }

    override fun onSubscriptionPurchaseThanked() {
        requireActivity().finish()
    }

    override fun onDismissed() {
        requireActivity().finish()
    }

    override fun isEdgeToEdgeEnabled() = true

    // Enum arguments are stored as ordinals; a serialized value is used as the fallback.
    private val offerType: PriceIncreaseOfferType
        get() {
            val arguments = requireArguments()
            // -1 marks a missing entry, since real ordinals are never negative; for example, a
            // stored 2 maps to the third declared constant.
            val ordinal = arguments.getInt(OFFER_TYPE_ARG, -1).takeIf { it != -1 }
            // If neither an ordinal nor a serialized value is present, the non-null assertion
            // below throws, so this argument is required.
            val value = ordinal?.let { PriceIncreaseOfferType::class.java.enumConstants?.get(it) }
                ?: arguments.getSerializable(OFFER_TYPE_ARG) as PriceIncreaseOfferType?
            return value!!
        }

    private val referrer: AnalyticSchema.Properties.SubPlusOfferReferrer
        get() {
            val arguments = requireArguments()
            val ordinal = arguments.getInt(REFERRER_ARG, -1).takeIf { it != -1 }
            val value = ordinal?.let { AnalyticSchema.Properties.SubPlusOfferReferrer::class.java.enumConstants?.get(it) }
                ?: arguments.getSerializable(REFERRER_ARG) as AnalyticSchema.Properties.SubPlusOfferReferrer?
            return value!!
        }

    /**
     * Unlike the other two arguments, the tracker key is optional and yields null when absent;
     * buildArguments never stores it, so its bundles always give null here.
     */
    private val trackerKey: TakeoverTrackerKey?
        get() {
            val arguments = requireArguments()
            val ordinal = arguments.getInt(TRACKER_KEY_ARG, -1).takeIf { it != -1 }
            return ordinal?.let { TakeoverTrackerKey::class.java.enumConstants?.get(it) }
                ?: arguments.getSerializable(TRACKER_KEY_ARG) as TakeoverTrackerKey?
        }

    companion object {
        /**
         * Ordinals follow enum declaration order, so reordering either enum changes which constant
         * an already stored bundle decodes to.
         */
        fun buildArguments(offerType: PriceIncreaseOfferType, referrer: AnalyticSchema.Properties.SubPlusOfferReferrer): Bundle {
            return Bundle().apply {
                // Stored as ordinals, which the offer type and referrer getters read first.
                putInt(OFFER_TYPE_ARG, offerType.ordinal)
                putInt(REFERRER_ARG, referrer.ordinal)
            }
        }
    }
}
