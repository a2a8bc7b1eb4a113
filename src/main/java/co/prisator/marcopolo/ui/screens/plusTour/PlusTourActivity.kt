/*
 * Shows a swipeable tour of the Plus pages. The view model supplies the page list and button
 * labels, the adapter draws each page into the pager, and the activity wires up the close and
 * call-to-action buttons. Callers start it through buildStartIntent, which stores the referrer as
 * an enum ordinal that onCreate turns back into the constant. Both buttons finish with RESULT_OK.
 * The first time the activity becomes active it sends one show event and marks the banner key as
 * appeared and dismissed.
 */
package co.prisator.marcopolo.ui.screens.plusTour

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton

import androidx.activity.viewModels
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.attentionSeeker.BannerDidAppearTracker
import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.common.utils.ActivityUtils
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.PlusTourActivityBinding
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.di.getAppComponent
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Intent extra key shared by buildStartIntent and onCreate; the value stored under it is an
 * ordinal, not a name.
 */
private const val REFERRER = "referrer"

@StabilityInferred(parameters = 0)
class PlusTourActivity : BaseActionBarActivity() {

    /**
     * Narrows the generated layout binding to the five views the activity uses, so onCreate works
     * only through this interface.
     */
    interface TourViewBinding {
        val root: View
        val closeButton: ImageButton
        val viewPager: ViewPager2
        val tabLayout: TabLayout
        val callToActionButton: Button

        @StabilityInferred(parameters = 0)
        data class PlusTourViewBinding(private val binding: PlusTourActivityBinding) :
            TourViewBinding {
            override val root: View
                get() = binding.root
            override val closeButton: ImageButton
                get() = binding.plusTourCloseButton
            override val viewPager: ViewPager2
                get() = binding.plusTourViewPager
            override val tabLayout: TabLayout
                get() = binding.plusTourTabLayout
            override val callToActionButton: Button
                get() = binding.plusTourCallToActionButton
        }
    }

    override val uiMode = UiMode.NONE

    private val bannerTracker: BannerDidAppearTracker by lazy {
        getAppComponent(this).bannerTracker
    }

    private val analyticTracker: AnalyticTracker? by lazy {
        getAppComponent(this).analyticTracker
    }
    /**
     * Guards didBecomeActive so the analytics and banner calls run once per activity instance; it
     * is not saved in state, so a recreated activity starts at false again.
     */
    private var _hasBecomeActive = false

    /**
     * Reading it before onCreate assigns it throws UninitializedPropertyAccessException, and
     * didBecomeActive reads it.
     */
    private lateinit var referrer: AnalyticSchema.Properties.PlusTourReferrer

    /**
     * The factory builds only PlusTourViewModel and throws IllegalArgumentException for any other
     * class; viewModels creates the instance lazily on first access.
     */
    private val _viewModel: PlusTourViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass.isAssignableFrom(PlusTourViewModel::class.java)) {
                    return PlusTourViewModel(
                        ResourceProvider(this@PlusTourActivity)
                    ) as T
                }
                throw IllegalArgumentException("cannot create $modelClass")
            }
        }
    }

    private lateinit var tourViewBinding: TourViewBinding

    /**
     * Reads the referrer, then inflates the layout and wires up the buttons, adapter, tabs and
     * page callback. A missing extra reads as -1 and makes the !! throw NullPointerException, and
     * an ordinal outside the enum's range throws on the array lookup, so the intent must come from
     * buildStartIntent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityUtils.setActionBarVisible(this, false)
        ActivityUtils.setBackVisible(this, false)

        // The referrer is passed as the ordinal of the enum constant
        referrer = intent.getIntExtra(REFERRER, -1)
            .takeIf { it != -1 }
            ?.let { AnalyticSchema.Properties.PlusTourReferrer::class.java.enumConstants?.get(it) }!!
        tourViewBinding =
            TourViewBinding.PlusTourViewBinding(PlusTourActivityBinding.inflate(layoutInflater))

        val binding = tourViewBinding
        setContentView(binding.root)

        // With six pages the last index is 5: tapping on page 5 finishes the activity, while
        // tapping on page 2 scrolls to page 3 with animation.
        binding.callToActionButton.setOnClickListener {
            val currentItem = binding.viewPager.currentItem
            if (currentItem == _viewModel.pages.size - 1) {
                setResult(RESULT_OK)
                finish()
            } else {
                binding.viewPager.setCurrentItem(currentItem + 1, true)
            }
        }

        // Closing returns the same RESULT_OK as finishing the last page, so the result code alone
        // does not show which one happened.
        binding.closeButton.setOnClickListener {
            setResult(RESULT_OK)
            finish()
        }

        // Pager positions index into this list, and the click handler checks them against the size
        // of the same page order.
        binding.viewPager.adapter = PlusTourRecyclerAdapter(_viewModel.pages)

        // The configure callback sets nothing, so each of the tabs made per adapter item has no
        // text or icon.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { _, _ -> }.attach()

        // Keeps the button label in step with the visible page, whether it was reached by swiping
        // or by the button.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.callToActionButton.text = _viewModel.callToActionTextForPage(position)
            }
        })
    }

    /**
     * Only the first call per instance tracks. analyticTracker may be null, in which case no show
     * event is sent, and the banner scope records didAppear followed at once by didDismiss.
     */
    override fun didBecomeActive() {
        super.didBecomeActive()
        if (!_hasBecomeActive) {
            _hasBecomeActive = true
            analyticTracker?.track(AnalyticSchema.PlusTour.Show(referrer))
            bannerTracker.scoped(BannerTrackerKey.PLUS_TOUR).apply {
                didAppear()
                didDismiss()
            }
        }
    }

    companion object {

        /**
         * Stores the referrer's ordinal, which onCreate turns back into the constant through
         * enumConstants.
         */
        fun buildStartIntent(
            context: Context,
            referrer: AnalyticSchema.Properties.PlusTourReferrer
        ): Intent {
            val intent = BaseActivityLoadIntent(context, PlusTourActivity::class.java)
            intent.putExtra(REFERRER, referrer.ordinal)
            return intent
        }
    }
}
