/*
 * Shows a full-screen takeover announcing a received guest pass, with its header, emphasized
 * subheader and button text all filled from observed view-model values. The launch intent built by
 * the companion helper carries the giver's id and an admin flag, which the view-model factory
 * reads. The close button finishes the screen. The tour button opens the Plus tour under request
 * code 44, and an OK result from that tour also finishes this screen. Each time the screen becomes
 * active, it reports an appearance to the takeover tracker under the view model's key.
 */
package co.prisator.marcopolo.ui.screens.subscriptionPlans

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import co.prisator.attentionSeeker.TakeoverDidAppearTracker
import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.ActivityUtils
import co.prisator.common.utils.observe
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.GuestPassReceivedTakeoverActivityBinding
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.instance
import co.prisator.marcopolo.ui.screens.plusTour.PlusTourActivity
import co.prisator.marcopolo.ui.widgets.setEmphasizedString

class GuestPassReceivedTakeoverActivity : BaseActionBarActivity(), LogProducer {
    private lateinit var _layoutBinding: GuestPassReceivedTakeoverActivityBinding

    /**
     * The factory lambda runs lazily, on the first access to _viewModel (the first observe call in
     * onCreate). The !! throws if the intent has no giver id, so start this screen with
     * buildGuestPassReceivedIntent.
     */
    private val _viewModel: GuestPassReceivedTakeoverViewModel by viewModels {
        val giftedByUserXid = intent.getStringExtra(GIFTED_BY_USER_ID_EXTRA)!!

        // A missing flag defaults to false, so the pass is treated as not sent by an admin.
        val isSentFromAdmin = intent.getBooleanExtra(IS_SENT_FROM_ADMIN_EXTRA, false)

        GuestPassReceivedTakeoverViewModelFactory(
            _fromUserXid = giftedByUserXid,
            _isSentFromAdmin = isSentFromAdmin,
            _repository = SubscriptionCongratsResourceProvider(this)
        )
    }

    override val uiMode = UiMode.SUBSCRIPTIONS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        GuestPassReceivedTakeoverActivityBinding.inflate(layoutInflater).also {
            _layoutBinding = it
            setContentView(it.root)
        }

        ActivityUtils.setActionBarVisible(this, false)
        ActivityUtils.setBackVisible(this, false)
        window.apply {
            // Together these let the layout extend under a transparent status bar.
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            statusBarColor = Color.TRANSPARENT
        }

        // A local val lets the observer lambdas capture the binding directly.
        val layoutBinding = _layoutBinding

        observe(_viewModel.titleText) {
            layoutBinding.guestPassReceivedHeaderTextView.text = it
        }

        observe(_viewModel.emphasizedSubtitleText) {
            layoutBinding.guestPassReceivedSubheaderTextView.setEmphasizedString(it)
        }

        observe(_viewModel.buttonText) {
            layoutBinding.guestPassReceivedTourPlusButton.text = it
        }

        _layoutBinding.guestPassReceivedCloseButton.setOnClickListener {
            finish()
        }
        _layoutBinding.guestPassReceivedTourPlusButton.setOnClickListener {
            // Request code 44 must match the check in onActivityResult.
            startActivityForResult(
                PlusTourActivity.buildStartIntent(this, AnalyticSchema.Properties.PlusTourReferrer.GUEST_PASS_RECEIVED),
                44
            )
        }
    }

    override fun didBecomeActive() {
        super.didBecomeActive()

        // Appearances are counted per trackerKey, so separate takeover instances are tracked
        // independently.
        TakeoverDidAppearTracker.instance().scoped(_viewModel.trackerKey).didAppear()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as a cancelled tour, leaves this takeover open.
        if (requestCode == 44 && resultCode == Activity.RESULT_OK) {
            // Close this activity when the Plus tour finished with an OK result
            finish()
        }
    }

    companion object {
        private const val GIFTED_BY_USER_ID_EXTRA = "GIFTED_BY_USER_ID_EXTRA"
        private const val IS_SENT_FROM_ADMIN_EXTRA = "IS_SENT_FROM_ADMIN_EXTRA"

        /**
         * The extra keys written here are the ones the view-model factory reads in this class.
         */
        fun buildGuestPassReceivedIntent(context: Context, giftedByUserXid: String, isGiftedByAdmin: Boolean): Intent {
            return BaseActivityLoadIntent(context, GuestPassReceivedTakeoverActivity::class.java)
                .putExtra(GIFTED_BY_USER_ID_EXTRA, giftedByUserXid)
                .putExtra(IS_SENT_FROM_ADMIN_EXTRA, isGiftedByAdmin)
        }
    }
}
