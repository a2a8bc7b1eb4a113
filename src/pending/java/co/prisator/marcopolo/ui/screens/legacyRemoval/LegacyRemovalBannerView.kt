/*
 * Builds a banner view that fills itself from a `LegacyRemovalBannerViewModel` during construction
 * and can animate from its large form to its minimal form. It registers with the shared
 * `LegacyRemovalBannerStateManager` instance. When one banner collapses and notifies the manager,
 * other registered banners run the same collapse without notifying again. Taps either go to
 * `listener` or start an upsell or legacy-removal activity through the activity passed in.
 */
package co.prisator.marcopolo.ui.screens.legacyRemoval

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import co.prisator.marcopolo.R
import co.prisator.marcopolo.enthusiast.analytics.SubPlusOfferReferrer
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.repository.ContextRepository
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton
import co.prisator.marcopolo.ui.screens.plusPreannouncement.PlusAnnouncementViewIntf
import co.prisator.marcopolo.ui.screens.subscriptionUpsell.SubscriptionUpsellActivity

class LegacyRemovalBannerView(context: Context, _activity: Activity) : LinearLayout(context), PlusAnnouncementViewIntf, LegacyRemovalBannerStateManagerListener {
    /**
     * Only used to start activities from the click handlers; it is assigned in init.
     */
    private val _activity: Activity

    // region View Setup
    override var isVisible: Boolean = false
    /**
     * Each lazy lookup must first run after the inflate call in init, because before inflation
     * `findViewById` finds nothing for these non-null properties.
     */
    private val _rootLayout: ConstraintLayout by lazy {
        findViewById(R.id.legacy_removal_banner_root_layout)
    }
    private val _minimalBannerView: LegacyRemovalMinimalBannerView by lazy {
        findViewById(R.id.legacy_removal_minimal_banner_view)
    }
    private val _dismissButton: ImageButton by lazy {
        findViewById(R.id.legacy_removal_banner_dismiss_button)
    }
    private val _largeBannerContainerView: View by lazy {
        findViewById<ConstraintLayout>(R.id.legacy_removal_banner_large_container_view)
    }
    private val _primaryTextView: TextView by lazy {
        findViewById(R.id.legacy_removal_banner_title_text_view)
    }
    private val _descriptionTextView: TextView by lazy {
        findViewById(R.id.legacy_removal_banner_description_text_view)
    }
    private val _upsellButton: MarcoPoloPlusButton by lazy {
        findViewById(R.id.legacy_removal_banner_upsell_button)
    }
    private val _learnMoreButton: TextView by lazy {
        findViewById(R.id.legacy_removal_banner_learn_more_button)
    }

    // endregion
    // region Listener
    lateinit var listener: LegacyRemovalBannerViewListener

    // endregion
    // region State
    private val _stateManager: LegacyRemovalBannerStateManager
    private val _viewModel: LegacyRemovalBannerViewModel

    // endregion
    fun transitionToMinimalView(notifyStateManager: Boolean = true, offsetListener: (Int) -> Unit) {
        Analytics.instance?.plusSubscription?.subHomeBasicBannerShow()
        // Starts fully transparent, so the minimal banner does not flash at full opacity when it
        // is made VISIBLE at the end of the height animation.
        _minimalBannerView.setAlpha(0.0f)
        val hideLargeBanner = ObjectAnimator.ofFloat(_largeBannerContainerView, View.ALPHA, 1.0f, 0.0f)
                .setDuration(333)

        // Use the space of the home tabs & the minimal banner height
        val desiredHeight = resources.getDimensionPixelOffset(R.dimen.announcement_banner_minimal_height) + resources.getDimensionPixelOffset(R.dimen.top_tabs_height)

        // the collapse banner container...
        val transitionToMinimalBanner = ValueAnimator.ofInt(_rootLayout.getMeasuredHeight(), desiredHeight).setDuration(333)
        transitionToMinimalBanner.addUpdateListener { animation ->
            val animValue = animation.getAnimatedValue() as Int

            // update the height of the view
            val layoutParams = _rootLayout.getLayoutParams()
            layoutParams.height = animValue
            _rootLayout.setLayoutParams(layoutParams)

            // Update the offset based on view height
            val headerOffset = _rootLayout.getHeight() - animValue
            offsetListener(headerOffset)

            // transition to the minimum displayed view...
            if (animValue == desiredHeight) {
                _largeBannerContainerView.setVisibility(INVISIBLE)
                _minimalBannerView.setVisibility(VISIBLE)
            }
        }
        val showMinimalBanner = ObjectAnimator.ofFloat(_minimalBannerView, View.ALPHA, 0.0f, 1.0f)
                .setDuration(333)
        val animatorSet = AnimatorSet()
        animatorSet.playSequentially(hideLargeBanner, transitionToMinimalBanner, showMinimalBanner)
        animatorSet.start()
        // The manager is told after the animation has started, not after it ends.
        if (notifyStateManager) {
            _stateManager.willTransitionToMinimalView(this)
        }
    }

    override fun legacyRemovalBannerStateManagerTransitionToMinimalView(bannerView: LegacyRemovalBannerView) {
        // Together with false below, this keeps the banner that started the collapse from reacting
        // to it, and keeps the others from notifying again.
        if (this == bannerView) {
            return
        }
        transitionToMinimalView(false) {}
    }

    override fun getScrollHeight(): Int {
        // A height of 0 means the view has not been laid out yet. It is measured at the full
        // screen width with unspecified height, so `measuredHeight` is its natural wrapped height.
        if (height == 0) {
            measure(View.MeasureSpec.makeMeasureSpec(resources.displayMetrics.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        }
        return measuredHeight
    }

    override fun willShow() {}
    override fun didHide() {}

    init {
        this._activity = _activity
        _viewModel = LegacyRemovalBannerViewModel(ContextRepository(context))
        _stateManager = LegacyRemovalBannerStateManager.instance
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.legacy_removal_banner_view, this, true)
        // Full width and wrap-content height, which `getScrollHeight` relies on when measuring.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        _stateManager.addListener(this)
        // The view model makes exactly one of the minimal banner and the large container visible
        // from the start.
        _minimalBannerView.setVisibility(_viewModel.minimalBannerViewVisibility)
        _largeBannerContainerView.setVisibility(_viewModel.largeBannerContainerViewVisibility)
        _primaryTextView.setText(_viewModel.titleTextViewText)
        _descriptionTextView.setText(_viewModel.descriptionTextViewText)
        // `listener` is lateinit, so tapping dismiss before it is assigned throws
        // `UninitializedPropertyAccessException`.
        _dismissButton.setOnClickListener(OnClickListener { listener.legacyRemovalDismissButtonPressed(this@LegacyRemovalBannerView) })
        _upsellButton.setOnClickListener(OnClickListener {
            val nextIntent = SubscriptionUpsellActivity.buildStartIntent(context, SubPlusOfferReferrer.LEGACY_SUNSET_HOME_BANNER)
            this._activity.startActivity(nextIntent)
        })
        _learnMoreButton.setOnClickListener(OnClickListener {
            // The learn-more button passes false here, while tapping the minimal banner passes
            // true.
            val nextIntent = LegacyRemovalActivity.buildStartIntent(context, false)
            this._activity.startActivity(nextIntent)
        })
        _minimalBannerView.setOnClickListener(OnClickListener {
            val nextIntent = LegacyRemovalActivity.buildStartIntent(context, true)
            this._activity.startActivity(nextIntent)
        })
        // Set last, once inflation, content and click handlers are all in place.
        isVisible = true
    }
}
