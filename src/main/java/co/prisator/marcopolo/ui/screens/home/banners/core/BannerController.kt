/*
 * Base controller that ties a banner view to its view model. It forwards appear, foreground and
 * background events to the view model, and it animates the banner away when the view model emits
 * Dismiss. Subclasses must assign banner before hiding or dismissing, because both read the
 * lateinit property.
 */
package co.prisator.marcopolo.ui.screens.home.banners.core

import android.animation.ValueAnimator
import androidx.lifecycle.LifecycleOwner
import co.prisator.common.utils.consume
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeBannerCoordinator
import com.prisator.home_screen.attention_seekers.banners.ui.core.BannerViewModel

abstract class BannerController<BannerType : Banner>(
    private val viewModel: BannerViewModel,
    lifecycleOwner: LifecycleOwner,
    private val tabLayoutOffsetter: HomeBannerCoordinator.TabLayoutTopOffsetter,
    private val delegate: BannerControllerDelegate
) : HomeBannerCoordinator.Controller {

    lateinit var banner: BannerType

    init {
        // The subscription is bound to the given lifecycle owner.
        lifecycleOwner.consume(viewModel.baseAction) { action ->
            when (action) {
                BannerViewModel.Action.Dismiss -> dismiss()
            }
        }
    }

    override fun onAppear(alreadyShowing: Boolean) {
        viewModel.onAppear(alreadyShowing)
    }

    override fun hideImmediate() {
        banner.isVisible = false
        delegate.onBannerDismissed()
    }

    override fun onAppEnteredForeground() {
        viewModel.onAppForegrounded()
    }

    override fun onAppEnteredBackground() {
        viewModel.onAppBackgrounded()
    }

    fun dismiss() {
        // The banner collapses to the tab-bar height, not to zero. For example, a 200px banner
        // shrinks to that height over 333 ms.
        val endHeight = banner.resources.getDimensionPixelOffset(R.dimen.top_tabs_height)
        ValueAnimator.ofInt(banner.rootLayout.measuredHeight, endHeight).apply {
            duration = 333L
            addUpdateListener { animation ->
                val newHeight = animation.animatedValue as Int
                banner.rootLayout.layoutParams = banner.rootLayout.layoutParams.apply {
                    height = newHeight
                }

                // On the final frame the banner is hidden and the delegate is told it was
                // dismissed.
                if (newHeight == endHeight) {
                    hideImmediate()
                }

                tabLayoutOffsetter.setTabLayoutTopOffset(0)
            }
            start()
        }
    }
}
