/*
 * Builds a Home screen upsell banner that shows either a swipeable ViewPager2 carousel of pages or
 * a collapsed minimal view, and animates from carousel to minimal view and from minimal view to
 * hidden. The state passed in picks the page set, the starting visibilities and whether an
 * auto-advance timer is used. Pager swipes and timer requests set the page index in the view
 * model, and the state manager's page callback moves the pager through goToPage. Each transition
 * started with notifyStateManager true is reported to the state manager, so other attached
 * carousel views repeat it with false and do not report it again. Listeners are registered only
 * while attached, and the host must assign listener before any press is handled.
 */
package co.prisator.marcopolo.ui.screens.home.upsellCarousel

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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import co.prisator.marcopolo.R
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.ui.screens.plusPreannouncement.PlusAnnouncementViewIntf
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class HomeUpsellCarouselView(context: Context, state: HomeUpsellCarouselState) :
    LinearLayout(context), HomeUpsellCarouselPageViewListener, HomeUpsellCarouselStateManagerListener,
    HomeUpsellCarouselPageChangeTimerListener, PlusAnnouncementViewIntf {
    /**
     * Must be set before the dismiss button, the minimal view or a page call to action is pressed,
     * or the access throws UninitializedPropertyAccessException.
     */
    lateinit var listener: HomeUpsellCarouselViewListener
    /**
     * Set to true at the end of init and back to false only when hide's shrink reaches its final
     * height.
     */
    override var isVisible = false


    /**
     * These lazy lookups work only after the layout is inflated into this view, and init reads
     * them only after the inflate call.
     */
    private val _rootLayout: ConstraintLayout by lazy {
        this.findViewById(R.id.home_upsell_carousel_root_layout)
    }
    private val _carouselContainerView: View by lazy {
        this.findViewById<ConstraintLayout>(R.id.home_upsell_carousel_container_view)
    }
    private val _backgroundImageView: ImageView by lazy {
        this.findViewById(R.id.home_upsell_carousel_background_image_view)
    }
    private val _dismissButton: ImageButton by lazy {
        this.findViewById(R.id.home_upsell_carousel_dismiss_button)
    }
    private val _viewPager: ViewPager2 by lazy {
        this.findViewById(R.id.home_upsell_carousel_view_pager)
    }
    private val _tabLayout: TabLayout by lazy {
        this.findViewById(R.id.home_upsell_carousel_tab_layout)
    }
    val minimalUpsellView: HomeUpsellCarouselMinimalView by lazy {
        this.findViewById(R.id.home_upsell_carousel_minimal_view)
    }
    private val _bottomView: View by lazy {
        this.findViewById(R.id.home_upsell_carousel_bottom_view)
    }

    private val _viewModel: HomeUpsellCarouselViewModel
    /**
     * Stays null when no auto-advance timer is used, so every use is null-safe.
     */
    private val _pageChangeTimer: HomeUpsellCarouselPageChangeTimer?

    init {
        _viewModel = HomeUpsellCarouselViewModel(state)

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflates with this view as the parent, so the lazy lookups find the children.
        inflater.inflate(R.layout.home_upsell_carousel_view, this, true)

        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)

        // Every state except EXISTING_USER gets the adjusted announcement height for the carousel
        // container.
        if (_viewModel.state != HomeUpsellCarouselState.EXISTING_USER) {
            val layoutParams = _carouselContainerView.layoutParams
            layoutParams.height = resources.getDimensionPixelOffset(R.dimen.announcement_banner_height_adjusted)
            _carouselContainerView.layoutParams = layoutParams
        }

        _carouselContainerView.visibility = _viewModel.carouselContainerViewVisibility
        minimalUpsellView.visibility = _viewModel.minimalViewVisibility
        _dismissButton.visibility = _viewModel.dismissButtonStartingVisibility

        // Passing this as the page listener routes page call-to-action clicks to
        // homeUpsellCarouselPageCallToActionButtonClicked.
        _viewPager.adapter = HomeUpsellCarouselRecyclerAdapter(_viewModel.getPages(), state, this)
        if ((state == HomeUpsellCarouselState.NEW_USER || state == HomeUpsellCarouselState.EXISTING_USER) &&
                _viewModel.carouselContainerViewVisibility == View.VISIBLE) {
            // Inside this branch the state is NEW_USER or EXISTING_USER, so the timer comes from
            // getInstance().
            _pageChangeTimer = when (state) {
                HomeUpsellCarouselState.EXISTING_USER, HomeUpsellCarouselState.NEW_USER -> HomeUpsellCarouselPageChangeTimer.getInstance()
                else -> HomeUpsellCarouselPageChangeTimer()
            }

            // Gives the timer the same page count that the adapter shows.
            _pageChangeTimer.numberOfPages = _viewModel.getPages().size
        } else {
            _pageChangeTimer = null
        }

        if (state == HomeUpsellCarouselState.EXISTING_USER) {
            _backgroundImageView.setImageResource(R.drawable.home_upsell_ornaments)
        }

        // The empty tab configurator leaves the tabs untitled, so they act only as page indicators
        // kept in sync with the pager.
        TabLayoutMediator(_tabLayout, _viewPager) { _, _ -> }.attach()

        _viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Both swipes and goToPage end up here, which keeps the view model and the timer
                // on the shown page and re-evaluates the dismiss button.
                _viewModel.setCurrentPageIndex(position)
                _pageChangeTimer?.currentPageIndex = position
                updateDismissButtonVisibility()
            }

            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    // A drag stops the timer so that auto-advance does not fight the user;
                    // settling and idle leave it stopped until willShow starts it again.
                    ViewPager2.SCROLL_STATE_DRAGGING -> {
                        _pageChangeTimer?.stop()
                    }
                    ViewPager2.SCROLL_STATE_SETTLING, ViewPager2.SCROLL_STATE_IDLE -> {

                    }
                }
            }
        })

        _dismissButton.setOnClickListener {
            listener.homeUpsellCarouselDismissButtonPressed(this)
        }
        minimalUpsellView.setOnClickListener {
            listener.homeUpsellCarouselMinimalViewPressed(this, minimalUpsellView.viewModel.callToAction)
        }

        // Analytics

        if (_viewModel.shouldHideMinimalView) {
            Analytics.getInstance()?.plusSubscription?.subHomeAnnounceShow()
        } else {
            Analytics.getInstance()?.plusSubscription?.subHomeBasicBannerShow()
        }

        isVisible = true
    }

    // The timer and the state manager are app-wide, so this view is their listener only while it is
    // attached; otherwise they would keep every carousel ever made, and its activity, alive.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        _viewModel.carouselStateManager.addListener(this)
        _pageChangeTimer?.addListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        _viewModel.carouselStateManager.removeListener(this)
        _pageChangeTimer?.removeListener(this)
    }

    // region Transitions

    fun transitionToMinimalView(notifyStateManager: Boolean = true, offsetListener: (Int) -> Unit) {

        Analytics.getInstance()?.plusSubscription?.subHomeBasicBannerShow()
        _pageChangeTimer?.stop()

        // Starts transparent so the minimal view only appears in the third, fade-in step.
        minimalUpsellView.alpha = 0f

        val durationMillis = 333L

        val carouselAlphaAnimation = ObjectAnimator.ofFloat(_carouselContainerView, ALPHA, 1f, 0f).setDuration(durationMillis)

        // The target height is the minimal banner height plus the top tabs height.
        val targetHeight = (resources.getDimensionPixelOffset(R.dimen.announcement_banner_minimal_height) +
                resources.getDimensionPixelOffset(R.dimen.top_tabs_height))
        // measuredHeight comes from the last measure pass, so a view that was never measured
        // starts the resize from 0.
        val currentHeight = _rootLayout.measuredHeight
        val resizeAnimation = ValueAnimator.ofInt(currentHeight, targetHeight).setDuration(durationMillis)
        resizeAnimation.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            val params = _rootLayout.layoutParams
            params.height = value
            _rootLayout.layoutParams = params

            // height still holds the last laid-out value while value is the newly requested one,
            // so the offset is the shrink of this frame; for example, height 400 and value 380
            // pass 20.
            offsetListener(_rootLayout.height - value)

            // Swaps the carousel for the minimal view on the frame that reaches the target height.
            if (value == targetHeight) {
                _carouselContainerView.visibility = View.INVISIBLE
                minimalUpsellView.visibility = View.VISIBLE
            }
        }

        val minimalUpsellAlphaAnimation = ObjectAnimator.ofFloat(minimalUpsellView, ALPHA, 0f, 1f).setDuration(durationMillis)

        val animatorSet = AnimatorSet()
        // The three steps run one after another: fade out, shrink, fade in, which is 999 ms in
        // total.
        animatorSet.playSequentially(carouselAlphaAnimation, resizeAnimation, minimalUpsellAlphaAnimation)
        animatorSet.start()

        // The state manager relays this to the other views, and they call back with false so that
        // the notice does not echo.
        if (notifyStateManager) {
            _viewModel.carouselStateManager.willTransitionToMinimalView(this)
        }
    }

    fun hide(notifyStateManager: Boolean = true, offsetListener: (Int) -> Unit) {

        val durationMillis = 333L

        val minimalViewAlphaAnimation = ObjectAnimator.ofFloat(minimalUpsellView, ALPHA, 1f, 0f).setDuration(durationMillis)

        // The hide target is only the top tabs height, so no banner area remains above the tabs.
        val minimalViewHeight =
                (resources.getDimensionPixelOffset(R.dimen.top_tabs_height))
        val currentHeight = _rootLayout.measuredHeight

        val resizeAnimation = ValueAnimator.ofInt(currentHeight, minimalViewHeight).setDuration(durationMillis)
        resizeAnimation.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            val params = _rootLayout.layoutParams
            params.height = value
            _rootLayout.layoutParams = params

            offsetListener(_rootLayout.height - value)

            if (value == minimalViewHeight) {
                isVisible = false
            }
        }

        val animatorSet = AnimatorSet()
        // Fades out, then shrinks, taking 666 ms in total.
        animatorSet.playSequentially(minimalViewAlphaAnimation, resizeAnimation)
        animatorSet.start()

        if (notifyStateManager) {
            _viewModel.carouselStateManager.willHideMinimalView(this)
        }
    }

    // endregion

    // region Other

    fun goToPage(pageIndex: Int) {
        _viewPager.currentItem = pageIndex
        updateDismissButtonVisibility()
    }

    fun updateDismissButtonVisibility() {
        // When the button is always shown, it keeps the starting visibility set in init.
        if (_viewModel.shouldAlwaysShowDismissButton) {
            return
        }

        // The button stays gone until the view model reports that the last page has been seen.
        if (_viewModel.hasSeenLastPage) {
            _dismissButton.visibility = View.VISIBLE
        } else {
            _dismissButton.visibility = View.GONE
        }
    }

    // endregion

    // region Page View Delegate

    override fun homeUpsellCarouselPageCallToActionButtonClicked(page: HomeUpsellCarouselPage) {
        listener.homeUpsellCarouselViewDidClickCallToActionButton(page, _viewModel.state)
    }

    // endregion

    // region Page Change Timer Delegate

    override fun homeUpsellCarouselPageTimerNextPageRequested(nextPageIndex: Int) {
        // Only the view model index changes here; in this class the pager moves through goToPage.
        _viewModel.setCurrentPageIndex(nextPageIndex)
    }

    // endregion

    // region Upsell Carousel State Manager Delegate

    override fun homeUpsellCarouselStateManagerCurrentPageChanged(currentPage: Int) {
        goToPage(currentPage)
    }

    override fun homeUpsellCarouselStateManagerTransitionToMinimalView(carouselView: HomeUpsellCarouselView) {
        // The sender has already run the transition itself, so it skips its own notice.
        if (this == carouselView) {
            return
        }

        // Passes false so the notice is not sent back out, and an empty offset listener because
        // this view does not shift other content.
        transitionToMinimalView(false) {
        }
    }

    override fun homeUpsellCarouselStateManagerMinimalViewHidden(carouselView: HomeUpsellCarouselView) {
        if (this == carouselView) {
            return
        }

        hide(false) {
        }
    }

    // endregion

    // region Plus Announcement View Intf

    override val scrollHeight: Int
        get() {
            // A height of 0 means the view has not been laid out yet, so it is measured at the
            // exact screen width with an unbounded height to get its wrap-content height.
            if (height == 0) {
                measure(View.MeasureSpec.makeMeasureSpec(resources.displayMetrics.widthPixels, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            }
            return measuredHeight
        }

    override fun willShow() {
        // Starts auto-advance and refreshes the minimal view each time the banner is about to
        // show.
        _pageChangeTimer?.start()
        minimalUpsellView.updateUI()
    }

    override fun didHide() {
        // Stops auto-advance while the banner is hidden.
        _pageChangeTimer?.stop()
    }

    // endregion
}
