/*
 * Hosts the discount winback takeover. It rebuilds the offer and referrer from its argument
 * ordinals, creates the view model through a factory, and then binds the view model's values to
 * the discount layout once the view exists. Each discount line it receives is both shown and
 * reported to analytics. After binding, the discount text pulses with an endless scale animation.
 */
package co.prisator.marcopolo.ui.screens.takeovers.winbackOffers.discount

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.fragment.app.viewModels
import co.prisator.marcopolo.R
import co.prisator.marcopolo.datalayer.resourceProviders.asResourceProvider
import co.prisator.marcopolo.enthusiast.analytics.PlusSubscriptionAnalytics
import co.prisator.marcopolo.ui.screens.takeovers.winbackOffers.WinbackFragmentLayout
import co.prisator.marcopolo.ui.screens.takeovers.winbackOffers.WinbackOffer
import co.prisator.marcopolo.ui.screens.takeovers.winbackOffers.WinbackOfferFragment
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.utils.Margin
import co.prisator.marcopolo.utils.bind
import co.prisator.marcopolo.utils.bindBackgroundResource
import co.prisator.marcopolo.utils.bindEmphasized
import co.prisator.marcopolo.utils.bindMargin
import co.prisator.marcopolo.utils.bindVisible

class WinbackOfferDiscountTakeoverFragment : WinbackOfferFragment<WinbackFragmentLayout.Discount>(R.layout.winback_offer_discount_fragment) {
    /**
     * This lambda reads the ints stored under the activity's extra keys. An ordinal outside an
     * enum's range throws from get instead of yielding null.
     */
    override val viewModel: WinbackOfferDiscountTakeoverViewModel by viewModels {
        // A missing extra is stored as -1 and fails the non-null check
        val offer = requireArguments().getInt(WinbackOfferDiscountTakeoverActivity.OFFER, -1)
            .takeIf { it != -1 }
            ?.let { WinbackOffer::class.java.enumConstants?.get(it) }!!
        val referrer = requireArguments().getInt(WinbackOfferDiscountTakeoverActivity.REFERRER, -1)
            .takeIf { it != -1 }
            ?.let { AnalyticSchema.Properties.SubPlusOfferReferrer::class.java.enumConstants?.get(it) }!!

        WinbackOfferDiscountTakeoverViewModelFactory(
            offer,
            referrer,
            requireContext().asResourceProvider
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every binding is tied to viewLifecycleOwner, so observers stop when the view is
        // destroyed and are added again on the next onViewCreated.
        layout.binding.run {
            viewModel.run {
                heading.bind(headlineTextView, viewLifecycleOwner)
                imageRes.bindBackgroundResource(imageView, viewLifecycleOwner)

                description.bindEmphasized(descriptionTextView, viewLifecycleOwner)
                slantedContainerViewTopMargin.bindMargin(slantedDiscountContainerView, Margin.TOP, viewLifecycleOwner)

                discountLine.bindEmphasized(discountLineTextView, viewLifecycleOwner)
                loadingIndicatorIsAnimating.bindVisible(loadingDiscountIndicator, viewLifecycleOwner)
                // INVISIBLE keeps the container's layout space while it is hidden, so surrounding
                // views do not shift when the discount appears.
                slantedDiscountContainerViewIsVisible.bindVisible(slantedDiscountContainerView, viewLifecycleOwner, invisibilityValue = View.INVISIBLE)

                // Fires a discountLoad event with the resolved text for each value this observer
                // receives.
                discountLine.observe(viewLifecycleOwner) {
                    PlusSubscriptionAnalytics.instance.discountLoad(it.stringValue(requireContext()))
                }
            }
        }

        startDiscountAnimation()
    }

    private fun startDiscountAnimation() {
        // Scales from 1.0 to 1.1 on both axes. With RELATIVE_TO_PARENT, a pivot of 0.5 sits at
        // half the parent's width and height, measured from the view's own origin.
        val discountAnimation = ScaleAnimation(
            1f, 1.1f,
            1f, 1.1f,
            Animation.RELATIVE_TO_PARENT, 0.5f,
            Animation.RELATIVE_TO_PARENT, 0.5f
        )

        discountAnimation.run {
            // Each 800 ms pass either grows or shrinks the text. REVERSE with INFINITE makes one
            // full pulse take 1.6 s, and the animation never stops on its own.
            duration = 800L
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
        }

        layout.binding.discountLineTextView.startAnimation(discountAnimation)
    }
}
