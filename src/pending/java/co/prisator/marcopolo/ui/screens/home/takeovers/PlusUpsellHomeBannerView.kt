/*
 * Shows a home-screen banner that upsells the Plus subscription and can collapse itself. It fills
 * its title, subtitle and benefit list from the view model's LiveData and forwards the try, terms
 * and close taps to the optional controller. The `visible` flag decides whether `getScrollHeight`
 * reports the banner's own measured height or the top-tabs height. Both hide methods end by
 * clearing that flag, either at the end of an animation or at once.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers

import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.PlusUpsellHomeBannerBinding
import co.prisator.marcopolo.enthusiast.analytics.PlusSubscriptionAnalytics
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton
import co.prisator.marcopolo.ui.screens.home.plus.BannerView
import co.prisator.marcopolo.ui.screens.subscriptionOffer.BenefitsListView
import co.prisator.marcopolo.utils.Preferences
import co.prisator.monetization.domain.ComplexSubPlusOfferVariant

class PlusUpsellHomeBannerView @JvmOverloads constructor(
    context: Context,
    private val _bannerController: PlusUpsellHomeBannerController? = null,
    val viewModel: PlusUpsellHomeBannerViewModel,
) : FrameLayout(context), BannerView {
    /**
     * Backs the overridden `isVisible`. It starts true, so the banner counts as shown until one of
     * the hide paths clears it.
     */
    private var visible: Boolean = true

    // region LAYOUT
    private val _viewBinding: PlusUpsellHomeBannerBinding =
        PlusUpsellHomeBannerBinding.inflate(LayoutInflater.from(context), this, true)

    private val _title: TextView get() = _viewBinding.plusUpsellHomeBannerTitle
    private val _subtitle: TextView get() = _viewBinding.plusUpsellHomeBannerSubtitle
    private val _benefits: BenefitsListView get() = _viewBinding.plusUpsellHomeBannerBenefits
    private val _tryPlus: MarcoPoloPlusButton get() = _viewBinding.plusUpsellHomeBannerTryPlus
    private val _terms: Button get() = _viewBinding.plusUpsellHomeBannerTerms
    private val _close: ImageButton get() = _viewBinding.plusUpsellHomeBannerClose

    // endregion

    init {
        // The context must be a LifecycleOwner, or this cast throws while the view is being built.
        // The later `observe` calls reuse the cast context as the owner, so the updates stop when
        // that lifecycle ends.
        viewModel.title.observe(context as LifecycleOwner) {
            _title.text = it
        }
        viewModel.subtitle.observe(context) {
            _subtitle.text = it
        }
        viewModel.benefits.observe(context) {
            _benefits.setItems(it)
        }
        // All three listeners do nothing when no controller was passed. The banner passes itself
        // so the controller can act on this instance.
        _tryPlus.setOnClickListener {
            _bannerController?.tryPlusTapped(this)
        }
        _terms.setOnClickListener {
            _bannerController?.termsTapped(this)
        }
        _close.setOnClickListener {
            _bannerController?.closeButtonTapped(this)
        }
    }

    override fun willShow() {
        _bannerController?.willShow()

        // Send the offer-show event if we haven't already.
        val didCallShowEvent = Preferences.getInstance().getBoolean("BANNER_UPSELL_XP_DID_CALL_SUB_PLUS_OFFER_SHOW")
        // The stored flag means the offer-show event is sent only until the flag is first stored
        // as true. Later calls skip the event and just notify the controller.
        if (!didCallShowEvent) {
            val analytics = PlusSubscriptionAnalytics.getInstance()
            analytics.subPlusOfferShow(
                null,
                AnalyticSchema.Properties.SubPlusOfferReferrer.BANNER_XP,
                false,
                _tryPlus.text.toString(),
                ComplexSubPlusOfferVariant.Standard(viewModel.variant)
            )
            Preferences.getInstance().setBoolean("BANNER_UPSELL_XP_DID_CALL_SUB_PLUS_OFFER_SHOW", true)
        }
    }

    override fun didHide() = Unit

    override var isVisible: Boolean
        get() = visible
        set(value) {
            visible = value
        }

    override fun getScrollHeight(): Int {
        return if (isVisible) {
            // A height of zero means no layout pass has happened yet. Measuring at the full screen
            // width with an unspecified height gives the content's natural height, so the caller
            // gets a real value before the view is on screen.
            if (height == 0) {
                measure(
                    View.MeasureSpec.makeMeasureSpec(resources.displayMetrics.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
            }
            measuredHeight
        } else {
            // A hidden banner still reserves the top-tabs height.
            resources.getDimensionPixelOffset(R.dimen.top_tabs_height)
        }
    }

    /**
     * Shrinks the root from its measured height down to the top-tabs height over 333 ms. Each
     * frame rewrites the layout params height.
     */
    fun hide(offsetListener: (Int) -> Unit) {
        val from = this._viewBinding.root.measuredHeight
        val to = resources.getDimensionPixelOffset(R.dimen.top_tabs_height)
        val animator = ValueAnimator.ofInt(from, to)
        animator.setDuration(333)
        animator.addUpdateListener {
            val height = it.animatedValue as Int
            val params = _viewBinding.root.layoutParams
            params.height = height
            _viewBinding.root.layoutParams = params

            // ValueAnimator's last frame lands exactly on `to`, so the banner is flagged hidden
            // only once the shrink finishes.
            if (height == to) {
                setVisible(false)
            }

            // The listener gets 0 on every frame, so the caller can re-lay out in step with the
            // shrinking height.
            offsetListener.invoke(0)
        }
        animator.start()
    }

    fun hideImmediate(offsetListener: (Int) -> Unit) {
        // Unlike `hide`, this leaves the layout params height untouched and only flips the flag
        // and notifies once.
        setVisible(false)
        offsetListener.invoke(0)
    }
}
