/*
 * Displays one upsell banner as a FrameLayout. It inflates its binding and binds the view model's
 * title, subtitle and benefits LiveData to the matching widgets, with the hosting context acting
 * as the lifecycle owner. It routes its three buttons to the controller. The controller may be
 * null, in which case clicks and willShow do nothing. Hiding either animates the banner down to
 * the tab height or only flags it hidden, and getScrollHeight reports the tab height once the
 * banner is hidden.
 */
package co.prisator.marcopolo.ui.screens.home.upsellVariants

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
import co.prisator.marcopolo.databinding.PlusUpsellHomeBannerBinding
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton
import co.prisator.marcopolo.ui.screens.home.plus.BannerView
import co.prisator.marcopolo.ui.screens.subscriptionOffer.BenefitsListView

class PlusUpsellHomeBannerView(
    context: Context,
    private val _bannerController: PlusUpsellHomeBannerController?,
    val viewModel: PlusUpsellHomeBannerViewModel,
) : FrameLayout(context), BannerView {

    private val _viewBinding = PlusUpsellHomeBannerBinding.inflate(LayoutInflater.from(context), this, true)

    private val _title: TextView
        get() = _viewBinding.plusUpsellHomeBannerTitle

    private val _subtitle: TextView
        get() = _viewBinding.plusUpsellHomeBannerSubtitle

    private val _benefits: BenefitsListView
        get() = _viewBinding.plusUpsellHomeBannerBenefits

    private val _tryPlus: MarcoPoloPlusButton
        get() = _viewBinding.plusUpsellHomeBannerTryPlus

    private val _terms: Button
        get() = _viewBinding.plusUpsellHomeBannerTerms

    private val _close: ImageButton
        get() = _viewBinding.plusUpsellHomeBannerClose

    override var isVisible = false

    init {
        // The context must be a LifecycleOwner; otherwise this cast throws while the view is being
        // built.
        val viewLifecycleOwner = context as LifecycleOwner

        viewModel.title.observe(viewLifecycleOwner) {
            _title.text = it
        }

        viewModel.subtitle.observe(viewLifecycleOwner) {
            _subtitle.text = it
        }

        viewModel.benefits.observe(viewLifecycleOwner) {
            _benefits.items = it
        }

        _tryPlus.setOnClickListener { _bannerController?.let { it.tryPlusTapped(this) } }
        _terms.setOnClickListener { _bannerController?.let { it.termsTapped(this) } }
        _close.setOnClickListener { _bannerController?.let { it.closeButtonTapped(this) } }

        // Set at the end of init, so every banner starts out visible.
        isVisible = true
    }

    fun hide(offsetListener: (Int) -> Unit) {
        val rootView = _viewBinding.root
        // Shrinks from the current measured height down to the top-tabs height, not to zero, over
        // 333 ms.
        val endHeight = resources.getDimensionPixelOffset(R.dimen.top_tabs_height)
        val animator = ValueAnimator
            .ofInt(rootView.measuredHeight, endHeight)
            .setDuration(333)
        animator.addUpdateListener {
            val height = it.animatedValue as Int

            // The height is written back through layoutParams on every frame so the new value
            // takes effect.
            with(rootView.layoutParams) {
                this.height = height
                rootView.layoutParams = this
            }

            // The flag changes only on the frame that reaches endHeight. For example, shrinking
            // from 600 to 144 keeps isVisible true until a frame yields exactly 144.
            if (height == endHeight) {
                isVisible = false
            }

            // The listener receives 0 on every animation frame.
            offsetListener(0)
        }
        animator.start()
    }

    /**
     * No animation and no change to the layout height; only the flag and the callback are
     * affected.
     */
    fun hideImmediate(offsetListener: (Int) -> Unit) {
        isVisible = false

        offsetListener(0)
    }

    /**
     * Returns Unit when there is no controller.
     */
    override fun willShow() = _bannerController?.willShow() ?: Unit

    override fun didHide() {
    }

    /**
     * Once hidden, the banner reports the tabs height. A height of zero means no layout pass has
     * run yet, so the view measures itself before reading measuredHeight.
     */
    override fun getScrollHeight() = when {
        !isVisible -> resources.getDimensionPixelOffset(R.dimen.top_tabs_height)
        height == 0 -> {
            measure(
                View.MeasureSpec.makeMeasureSpec(resources.displayMetrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            measuredHeight
        }
        else -> measuredHeight
    }
}
