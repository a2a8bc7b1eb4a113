/*
 * Shows a full-screen notice with the action bar and back arrow hidden. Its title, description and
 * upgrade label come from RemovedFromPlusFamilyViewModel LiveData observed in onCreate. Dismiss
 * simply finishes. Upgrade opens PlusOfferActivity for a result, and an OK result from it also
 * finishes this screen, so a completed offer does not return the user here. Each time the activity
 * becomes active, it reports the REMOVED_FROM_FAMILY_PLAN key to the takeover appearance tracker.
 */
package co.prisator.marcopolo.ui.screens.subscriptionSettings.plusFamilyPlanMembers.removedFromPlusFamily

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import co.prisator.attentionSeeker.TakeoverDidAppearTracker
import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.common.utils.ActivityUtils
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.RemovedFromPlusFamilyActivityBinding
import co.prisator.marcopolo.datalayer.resourceProviders.asResourceProvider
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.instance
import co.prisator.marcopolo.ui.screens.subscriptionOffer.PlusOfferActivity
import co.prisator.monetization.domain.SubscriptionPlanType

class RemovedFromPlusFamilyActivity : BaseActionBarActivity() {
    private lateinit var _layoutBinding: RemovedFromPlusFamilyActivityBinding
    private lateinit var _viewModel: RemovedFromPlusFamilyViewModel

    override val uiMode: UiMode
        get() {
            return UiMode.SUBSCRIPTIONS
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is a plain object built here, not kept by a provider, so each new
        // activity instance, including one recreated after rotation, resolves its strings again.
        _viewModel = RemovedFromPlusFamilyViewModel(asResourceProvider)
        _layoutBinding = RemovedFromPlusFamilyActivityBinding.inflate(layoutInflater)
        setContentView(_layoutBinding.root)

        ActivityUtils.setActionBarVisible(this, false)
        ActivityUtils.setBackVisible(this, false)

        _viewModel.titleText.observe(this, Observer {
            _layoutBinding.removedFromPlusFamilyTitle.text = it
            _layoutBinding.removedFromPlusFamilyTitle.emphasize()
        })
        _viewModel.descriptionText.observe(this, Observer {
            _layoutBinding.removedFromPlusFamilyDescription.text = it
        })
        _viewModel.upgradeButtonTitle.observe(this, Observer {
            _layoutBinding.removedFromPlusFamilyUpgradeButton.text = it!!
        })

        _layoutBinding.removedFromPlusFamilyDismissButton.setOnClickListener { finish() }

        _layoutBinding.removedFromPlusFamilyUpgradeButton.setOnClickListener {
            // Request code 0 is never checked in onActivityResult, so any OK result coming back
            // finishes this screen.
            startActivityForResult(
                PlusOfferActivity.buildStartIntent(this, AnalyticSchema.Properties.SubPlusOfferReferrer.REMOVED_FROM_PLUS_FAMILY, SubscriptionPlanType.DEFAULT),
                0
            )
        }
    }

    override fun didBecomeActive() {
        super.didBecomeActive()

        // Reported on every activation rather than once in onCreate, so coming back from the offer
        // screen counts as another appearance.
        TakeoverDidAppearTracker.instance().scoped(TakeoverTrackerKey.REMOVED_FROM_FAMILY_PLAN).didAppear()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any other result, such as backing out of the offer, leaves this notice on screen so the
        // user can still dismiss or retry.
        if (resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    companion object {
        /**
         * A plain explicit intent with no extras, because the screen reads no input.
         */
        fun buildStartIntent(context: Context): Intent {
            return Intent(context, RemovedFromPlusFamilyActivity::class.java)
        }
    }
}
