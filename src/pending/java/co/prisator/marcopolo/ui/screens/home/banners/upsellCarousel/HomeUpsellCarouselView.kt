/*
 * Shows a home-screen upsell banner as either a swipeable carousel of pages or a compact minimal
 * view, chosen through a view model built from the banner controller and a state taken from the
 * plan features. The constructor inflates the binding, sizes and shows the parts, and wires the
 * ViewPager2 to the tab indicator, the optional page-change timer and the controller. Page changes
 * come from user swipes, from timer requests passed to the view model, and from controller
 * callbacks that move the pager. transitionToMinimalView and hide animate the root height, report
 * an offset on each frame, and can tell the controller so that other carousel instances follow
 * without telling it again.
 */
package co.prisator.marcopolo.ui.screens.home.banners.upsellCarousel

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.HomeUpsellCarouselViewBinding
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeBannerCoordinator
import co.prisator.marcopolo.ui.screens.home.plus.BannerView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Serves as a controller listener, timer listener and page listener at once, so every callback
 * below can arrive from shared objects that outlive this instance.
 */
@StabilityInferred(parameters = 0)
class HomeUpsellCarouselView @JvmOverloads constructor(
    context: Context,
    private val _bannerController: HomeUpsellCarouselBannerController = getPlaceholderBannerController(),
    _planFeatures: SubscriptionPlanFeatures = SubscriptionPlanFeatures()
) : LinearLayout(context), HomeUpsellCarouselPageViewListener, HomeUpsellCarouselStateManagerListener, HomeUpsellCarouselPageChangeTimerListener,
    BannerView {

    /**
     * Owns every child view; the getters below read through it, so it must be assigned first in
     * init before any of them is touched.
     */
    private val _viewBinding: HomeUpsellCarouselViewBinding
    private val _rootLayout: ConstraintLayout
        private get() = _viewBinding.homeUpsellCarouselRootLayout
    private val _carouselContainerView: ConstraintLayout
        private get() = _viewBinding.homeUpsellCarouselContainerView
    private val _backgroundImageView: ImageView
        private get() = _viewBinding.homeUpsellCarouselBackgroundImageView
    private val _dismissButton: ImageButton
        private get() = _viewBinding.homeUpsellCarouselDismissButton
    private val _viewPager: ViewPager2
        private get() = _viewBinding.homeUpsellCarouselViewPager
    private val _tabLayout: TabLayout
        private get() = _viewBinding.homeUpsellCarouselTabLayout
    /**
     * Fixed at construction and passed to the view model and to call-to-action clicks.
     */
    private val _state: HomeUpsellCarouselState
    private val _viewModel: HomeUpsellCarouselViewModel
    /**
     * Set to false when neither the carousel nor the minimal view is shown, and at the end of
     * hide.
     */
    override var isVisible: Boolean = true

    val minimalUpsellView: HomeUpsellCarouselMinimalView
        get() = _viewBinding.homeUpsellCarouselMinimalView

    init {
        _viewBinding = HomeUpsellCarouselViewBinding.inflate(LayoutInflater.from(context), this, true)
        // Only grandfathered users get EXISTING_USER; all others get NEW_USER.
        _state = if (_planFeatures.grandfatheredUser) HomeUpsellCarouselState.EXISTING_USER else HomeUpsellCarouselState.NEW_USER
        _viewModel = HomeUpsellCarouselViewModel(_bannerController, _state)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Every state except EXISTING_USER gets the adjusted banner height from resources in place
        // of the layout's own height.
        if (_viewModel.state !== HomeUpsellCarouselState.EXISTING_USER) {
            val layoutParams = _carouselContainerView.layoutParams
            layoutParams.height = resources.getDimensionPixelOffset(R.dimen.announcement_banner_height_adjusted)
            _carouselContainerView.layoutParams = layoutParams
        }
        _carouselContainerView.visibility = _viewModel.carouselContainerViewVisibility
        minimalUpsellView.visibility = _viewModel.minimalViewVisibility
        _dismissButton.visibility = _viewModel.dismissButtonStartingVisibility
        _viewPager.adapter = HomeUpsellCarouselRecyclerAdapter(_viewModel.pages, this)
        // Starts on the controller's stored page, so a new view opens on the page that an earlier
        // one last showed.
        _viewPager.currentItem = _bannerController.currentPageIndex
        // The timer is told the page count; when no timer exists, pages change only by swiping or
        // through the controller.
        _bannerController.pageChangeTimer?.setNumberOfPages(_viewModel.pages.size)
        if (_state === HomeUpsellCarouselState.EXISTING_USER) {
            _backgroundImageView.setImageResource(R.drawable.home_upsell_ornaments)
        }
        // The configure lambda is empty, so the tabs have no text and act only as page dots.
        TabLayoutMediator(_tabLayout, _viewPager) { _: TabLayout.Tab?, _: Int -> }.attach()
        _viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    // Only a user drag stops the timer; settling and idle states leave it running.
                    ViewPager2.SCROLL_STATE_DRAGGING -> {
                        // stop looping pages automatically
                        _bannerController.pageChangeTimer?.stop()
                    }
                }
            }

            // The view model index is set before the dismiss button check, which reads the view
            // model's hasSeenLastPage.
            override fun onPageSelected(position: Int) {
                _viewModel.setCurrentPageIndex(position)
                _bannerController.pageChangeTimer?.setCurrentPageIndex(position)
                updateDismissButtonVisibility()
            }
        })
        _dismissButton.setOnClickListener { _bannerController.dismissButtonPressed(this) }
        minimalUpsellView.setOnClickListener { _bannerController.minimalViewPressed(this, minimalUpsellView.viewModel.callToAction) }
        // Analytics logs a show only when at least one of the two parts is visible.
        if (_carouselContainerView.visibility != VISIBLE && minimalUpsellView.visibility != VISIBLE) {
            isVisible = false
        } else {
            Analytics.getInstance()?.plusSubscription?.subHomeAnnounceShow()
        }
    }

    // The controller and its timer outlive this view, so it is their listener only while it is
    // attached; otherwise they would keep every carousel ever made, and its activity, alive.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        _viewModel.carouselBannerController.addListener(this)
        _bannerController.pageChangeTimer?.addListener(this)
    }

    /**
     * Mirrors onAttachedToWindow, so a detached view gets no timer or controller callbacks.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        _viewModel.carouselBannerController.removeListener(this)
        _bannerController.pageChangeTimer?.removeListener(this)
    }

    /**
     * Runs three 333 ms steps in order: fade out the carousel, shrink the root to the minimal
     * height, then fade in the minimal view.
     */
    fun transitionToMinimalView(
        notifyStateManager: Boolean = true,
        offsetListener: (offset: Int) -> Unit
    ) {
        Analytics.getInstance()?.plusSubscription?.subHomeBasicBannerShow()
        _bannerController.pageChangeTimer?.stop()
        // Starts the minimal view fully transparent so that it fades in after being made visible,
        // instead of appearing at once.
        minimalUpsellView.alpha = 0f
        val carouselContainerAlphaAnimator = ObjectAnimator
            .ofFloat(_carouselContainerView, View.ALPHA, 1f, 0f).apply {
                duration = 333L
            }
        // The target height includes the top tabs, e.g. minimal 80 plus tabs 48 gives 128 px.
        val minimalHeight = resources.getDimensionPixelOffset(R.dimen.announcement_banner_minimal_height) +
                resources.getDimensionPixelOffset(R.dimen.top_tabs_height)
        val carouselContainerToMinimalHeightAnimator = ValueAnimator
            .ofInt(
                _rootLayout.measuredHeight,
                minimalHeight
            ).apply {
                duration = 333L
            }
        carouselContainerToMinimalHeightAnimator.addUpdateListener { valueAnimator ->
            val newHeight = valueAnimator.animatedValue as Int
            val lp = _rootLayout.layoutParams
            lp.height = newHeight
            _rootLayout.layoutParams = lp

            // The offset is the last laid-out height minus this frame's height, e.g. 400 laid out
            // and a frame value of 380 gives 20.
            offsetListener(_rootLayout.height - newHeight)

            // The animator ends on its end value, so this swap runs on the final frame.
            if (newHeight == minimalHeight) {
                _carouselContainerView.visibility = INVISIBLE
                minimalUpsellView.visibility = VISIBLE
            }
        }
        val minimalHeightAnimator = ObjectAnimator
            .ofFloat(minimalUpsellView, View.ALPHA, 0f, 1f).apply {
                duration = 333L
            }
        val animatorSet = AnimatorSet()
        animatorSet.playSequentially(carouselContainerAlphaAnimator, carouselContainerToMinimalHeightAnimator, minimalHeightAnimator)
        animatorSet.start()

        // Callbacks from the controller pass false, so a follower view does not broadcast the
        // change again and start a loop.
        if (notifyStateManager) {
            // The controller is told at once, while the animation is still running.
            _viewModel.carouselBannerController.willTransitionToMinimalView(this)
        }
    }

    /**
     * Fades out the minimal view, then shrinks the root to the top tabs height rather than to
     * zero, each step 333 ms.
     */
    fun hide(
        notifyStateManager: Boolean = true,
        offsetListener: (offset: Int) -> Unit
    ) {
        _bannerController.pageChangeTimer?.stop()
        val minimalHeightAlphaAnimator = ObjectAnimator
            .ofFloat(minimalUpsellView, View.ALPHA, 1f, 0f).apply {
                duration = 333L
            }
        val topTabsHeight = resources.getDimensionPixelOffset(R.dimen.top_tabs_height)
        val minimalToZeroHeightAnimator = ValueAnimator
            .ofInt(
                _rootLayout.measuredHeight,
                topTabsHeight
            ).apply {
                duration = 333L
            }
        minimalToZeroHeightAnimator.addUpdateListener { valueAnimator ->
            val newHeight = valueAnimator.animatedValue as Int
            val lp = _rootLayout.layoutParams
            lp.height = newHeight
            _rootLayout.layoutParams = lp

            offsetListener(_rootLayout.height - newHeight)

            if (newHeight == topTabsHeight) {
                // Marks the banner hidden only once the height animation reaches the tabs height.
                isVisible = false
            }
        }

        val animatorSet = AnimatorSet()
        animatorSet.playSequentially(minimalHeightAlphaAnimator, minimalToZeroHeightAnimator)
        animatorSet.start()

        if (notifyStateManager) {
            _viewModel.carouselBannerController.willHideMinimalView(this)
        }
    }

    // Page navigation
    private fun goToPage(pageIndex: Int) {
        _viewPager.currentItem = pageIndex
        updateDismissButtonVisibility()
    }

    /**
     * When the dismiss button should always show, it keeps the visibility set in init and page
     * changes never hide it.
     */
    private fun updateDismissButtonVisibility() {
        if (_viewModel.shouldAlwaysShowDismissButton) {
            return
        }
        if (_viewModel.hasSeenLastPage) {
            _dismissButton.visibility = VISIBLE
        } else {
            _dismissButton.visibility = GONE
        }
    }

    // HomeUpsellCarouselPageViewListener
    override fun homeUpsellCarouselPageCallToActionButtonClicked(page: HomeUpsellCarouselPage) {
        _bannerController.didClickCallToActionButton(this, page, _viewModel.state)
    }

    // HomeUpsellCarouselStateManagerListener
    override fun homeUpsellCarouselStateManagerCurrentPageChanged(currentPage: Int) {
        goToPage(currentPage)
    }

    override fun homeUpsellCarouselStateManagerTransitionToMinimalView(carouselView: HomeUpsellCarouselView) {
        // The view that started the change is already animating, so it is skipped; followers
        // ignore the offset so they do not move the tab layout.
        if (this == carouselView) return
        transitionToMinimalView(
            notifyStateManager = false
        ) { yOffset -> }
    }

    override fun homeUpsellCarouselStateManagerMinimalViewHidden(carouselView: HomeUpsellCarouselView) {
        if (this == carouselView) return
        hide(
            notifyStateManager = false
        ) { yOffset -> }
    }

    // HomeUpsellCarouselPageChangeTimerListener
    override fun homeUpsellCarouselPageTimerNextPageRequested(nextPageIndex: Int) {
        // Only the view model is updated here; the pager itself moves when goToPage runs.
        _viewModel.setCurrentPageIndex(nextPageIndex)
    }

    /**
     * Before the first layout (height 0) the view is measured at the screen width with an
     * unbounded height to find its natural height; after layout the last measured height is
     * returned.
     */
    override fun getScrollHeight(): Int {
        return if (height == 0) {
            measure(
                View.MeasureSpec.makeMeasureSpec(resources.displayMetrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            measuredHeight
        } else {
            measuredHeight
        }
    }

    /**
     * Forwards to the controller and refreshes the minimal view's content before it appears.
     */
    override fun willShow() {
        _bannerController.willShow()
        minimalUpsellView.updateUI()
    }

    override fun didHide() {
        _bannerController.didHide()
    }

}

/**
 * Gives a view built from only a Context its own controller, whose tab offset calls do nothing.
 */
private fun getPlaceholderBannerController(): HomeUpsellCarouselBannerController {
    return HomeUpsellCarouselBannerController(object : HomeBannerCoordinator.TabLayoutTopOffsetter {
        override fun setTabLayoutTopOffset(yOffset: Int) {
        }
    })
}
