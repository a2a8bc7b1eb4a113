/*
 * Shows a full-screen subscription offer built around a swipeable pager of testimonial pages.
 * onCreate reads the referrer, variant and free-trial flag that buildStartIntent put in the
 * intent, and hands them to a factory-built view model. It then sets up the pager, adapter and
 * tabs, and binds the view model's LiveData texts to the views. The subscribe button passes the
 * view model's purchase to a PurchaseWorkflowController, and the outcome comes back through
 * onActivityResult. The close button and back both go through close(), which notifies the FUX
 * coordinator before finishing.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.PlusTestimonialsTakeoverActivityBinding
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferVariant
import co.prisator.marcopolo.repository.ContextRepositoryIntf
import co.prisator.marcopolo.repository.asRepository
import co.prisator.marcopolo.ui.RequestCode
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.subscriptions.PurchaseWorkflowController
import co.prisator.marcopolo.utils.wrap
import co.prisator.marcopolo.utils.ActivityUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class PlusTestimonialsTakeoverActivity : BaseActionBarActivity() {

    private lateinit var _layoutBinding: PlusTestimonialsTakeoverActivityBinding
    private lateinit var _viewModel: PlusTestimonialsTakeoverViewModel
    private lateinit var _purchaseWorkflowController: PurchaseWorkflowController

    private val viewPager: ViewPager2
        get() = _layoutBinding.testimonialsViewPager
    private val tabLayout: TabLayout
        get() = _layoutBinding.testimonialsTabLayout

    /**
     * Set to false after the first didBecomeActive, so the fake drag runs once per activity
     * instance; a recreated activity starts again at true.
     */
    private var _firstTimeActivated = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _layoutBinding = PlusTestimonialsTakeoverActivityBinding.inflate(layoutInflater)
        setContentView(_layoutBinding.root)

        ActivityUtils.setActionBarVisible(this, false)
        ActivityUtils.setBackVisible(this, false)

        // These casts throw if an extra is missing or has another type, so start this screen only
        // with an intent from buildStartIntent; the free-trial flag alone falls back to false.
        val referrer = intent.getSerializableExtra(REFERRER_EXTRA) as SubPlusOfferReferrer
        val variant = intent.getSerializableExtra(VARIANT_EXTRA) as SubPlusOfferVariant
        val freeTrialAvailable = intent.getBooleanExtra(FREE_TRIAL_AVAILABLE_EXTRA, false)

        val repository: ContextRepositoryIntf = this.asRepository
        val viewModelFactory = PlusTestimonialsTakeoverViewModelFactory(
            referrer,
            variant,
            freeTrialAvailable,
            repository
        )
        // ViewModelProvider returns the existing view model after a configuration change, so the
        // factory's arguments only take effect the first time it is created.
        _viewModel = ViewModelProvider(this, viewModelFactory).get(PlusTestimonialsTakeoverViewModel::class.java)

        // Keeps up to two pages on each side of the current one laid out, so the page transformer
        // has neighbouring pages to position.
        viewPager.offscreenPageLimit = 2
        viewPager.setPageTransformer(
            OffsetPageTransformer(
                pageOffset = resources.getDimensionPixelSize(R.dimen.testimonials_page_offset),
                pageMargin = resources.getDimensionPixelSize(R.dimen.testimonials_page_margin)
            )
        )
        viewPager.adapter = PlusTestimonialsTakeoverRecyclerAdapter(
            _pages = _viewModel.pages,
            _variant = variant
        )
        // Links the tabs to the pager; the tabs themselves need no configuration.
        TabLayoutMediator(tabLayout, viewPager) { _, _ -> }.attach()

        // Built in onCreate because both the subscribe click and onActivityResult use it.
        _purchaseWorkflowController = PurchaseWorkflowController(
            wrap(),
            MPApplication.getInstance().appComponent.subscriptionOfferedPrices
        )

        // Each observer is bound to this activity's lifecycle, so views update only while it is
        // started and observers are removed on destroy.
        _viewModel.getBrandingText().observe(this) {
            _layoutBinding.activityBrandingTextView.text = it
        }
        _viewModel.getEmphasizedBrandingText().observe(this) {
            _layoutBinding.activityBrandingTextView.emphasizedText = it
        }
        _viewModel.getOfferTitleTextVisible().observe(this) {
            _layoutBinding.activityOfferTitleTextView.visibility = if (it) View.VISIBLE else View.GONE
        }
        _viewModel.getOfferTitleText().observe(this) {
            _layoutBinding.activityOfferTitleTextView.text = it
        }
        _viewModel.getOfferSubtitleText().observe(this) {
            _layoutBinding.activityOfferSubtitleTextView.text = it
        }
        _viewModel.getPriceBenefitViewText().observe(this) {
            _layoutBinding.activityPricingBenefitTextView.text = it
        }
        _viewModel.getSubscribeButtonText().observe(this) {
            _layoutBinding.activitySubscribeButton.text = it
        }

        _layoutBinding.activityCloseButton.setOnClickListener {
            close()
        }

        _layoutBinding.activityTosTextView.setOnClickListener {
            // The non-null assertion throws when the link is tapped if the application has no
            // environment set.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(MPApplication.getInstance().environment!!.termsOfServiceUrl)))
        }

        _layoutBinding.activitySubscribeButton.setOnClickListener {
            // The purchase is read from the view model at tap time, and the same property is
            // passed again when the result arrives.
            _purchaseWorkflowController.purchase(_viewModel.purchase)
        }
    }

    override fun didBecomeActive() {
        super.didBecomeActive()
        // A one-pixel fake drag makes the pager run a scroll pass, which calls the page
        // transformer on the visible pages once the screen is active.
        if (_firstTimeActivated) {
            // trigger fake drag
            viewPager.beginFakeDrag()
            viewPager.fakeDragBy(1.0f)
            viewPager.endFakeDrag()
            _firstTimeActivated = false
        }
    }

    /**
     * Back behaves like the close button, so the coordinator is notified either way.
     */
    override fun onBackPressed() {
        close()
    }

    private fun close() {
        // The coordinator is told first, while the activity is still running, and finish()
        // follows.
        MPApplication.getFUXCoordinator().didFinish(this)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Whatever result code arrives, for any request code, becomes this activity's own result
        // for its caller.
        setResult(resultCode)
        _purchaseWorkflowController.onActivityResult(requestCode, resultCode, data, _viewModel.purchase)
        // Only a successful plan-selection purchase closes the takeover here. Other results leave
        // it open. This path calls finish() directly, without close().
        if (requestCode == RequestCode.SUBSCRIPTION_PLAN_SELECTION_PURCHASED && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    override val uiMode: UiMode
        get() = UiMode.SUBSCRIPTIONS

    companion object {

        private const val REFERRER_EXTRA = "REFERRER_EXTRA"
        private const val VARIANT_EXTRA = "VARIANT_EXTRA"
        private const val FREE_TRIAL_AVAILABLE_EXTRA = "FREE_TRIAL_AVAILABLE_EXTRA"

        /**
         * Exposed as a static method so Java callers can build the intent without going through
         * Companion.
         */
        @JvmStatic
        fun buildStartIntent(
            context: Context,
            referrer: SubPlusOfferReferrer,
            variant: SubPlusOfferVariant,
            hasFreeTrialAvailable: Boolean
        ): Intent {
            return Intent(context, PlusTestimonialsTakeoverActivity::class.java).apply {
                putExtra(REFERRER_EXTRA, referrer)
                putExtra(VARIANT_EXTRA, variant)
                putExtra(FREE_TRIAL_AVAILABLE_EXTRA, hasFreeTrialAvailable)
            }
        }
    }
}
