/*
 * Shows the members of the current family plan and lets the user open a member's details or go on
 * to add a member. onCreate connects a view model and a recycler adapter that share one group plan
 * manager. The view model's LiveData feeds the list and the slots caption. Each reload refreshes
 * the view model first, then the adapter's footer, and hides the progress once the list is
 * non-empty. A reload comes from willShow or from a product status event on the bus. A five second
 * timer reports failure if the list is still empty by then.
 */
package co.prisator.marcopolo.ui.screens.subscriptionSettings.plusFamilyPlanMembers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider

import co.prisator.common.utils.ActivityUtils
import co.prisator.common.utils.log
import co.prisator.hbmx.EventBus
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.PlusFamilyPlanMembersActivityBinding
import co.prisator.marcopolo.datalayer.resourceProviders.asResourceProvider
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.services.subscriptions.PaidProductServiceDelegate
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.subscriptionSettings.plusFamilyPlanMembers.memberDetails.PlusFamilyPlanMemberDetailsActivity
import co.prisator.marcopolo.ui.screens.subscriptionSettings.plusFamilyPlanMembers.memberSelection.PlusFamilyPlanMembersSelectionActivity
import co.prisator.marcopolo.utils.makeText

import com.squareup.otto.Subscribe

import java.util.Timer
import java.util.TimerTask

import kotlin.jvm.JvmStatic

class PlusFamilyPlanMembersActivity : BaseActionBarActivity(), PlusFamilyPlanMembersRecyclerViewAdapterListener {
    companion object {
        @JvmStatic
        fun buildStartIntent(context: Context): Intent =
            BaseActivityLoadIntent(context, PlusFamilyPlanMembersActivity::class.java)
    }

    override val uiMode: UiMode = UiMode.SUBSCRIPTIONS

    /**
     * Holds the anonymous bus subscriber so onDestroy can unregister the same instance; it is null
     * before onCreate registers it and after onDestroy clears it.
     */
    private var _productStatusUpdatedListener: Any? = null

    private lateinit var _layoutBinding: PlusFamilyPlanMembersActivityBinding
    private lateinit var _viewModel: PlusFamilyPlanMembersViewModel
    private lateinit var _adapter: PlusFamilyPlanMembersRecyclerViewAdapter
    /**
     * Set in onCreate and cancelled in onDestroy; a Timer runs its task on its own background
     * thread.
     */
    private lateinit var initializedTimer: Timer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _layoutBinding = PlusFamilyPlanMembersActivityBinding.inflate(layoutInflater)
        setContentView(_layoutBinding.root)

        _viewModel = ViewModelProvider(
            this,
            PlusFamilyPlanMembersViewModelFactory(this.asResourceProvider)
        )[PlusFamilyPlanMembersViewModel::class.java]
        // The adapter gets the view model's group plan manager, so the footer check in reload
        // reads the same data the view model has just loaded.
        _adapter = PlusFamilyPlanMembersRecyclerViewAdapter(this, _viewModel.groupPlanManager, this)

        ActivityUtils.setActionBarVisible(this, true)
        ActivityUtils.setBackVisible(this, true)

        // The progress stays up until reload sees a non-empty member list or the timer gives up.
        showProgress(R.string.loading)

        // The bus finds the @Subscribe method on this object by its annotation; an event with an
        // empty product list causes no reload.
        _productStatusUpdatedListener = object {
                @Subscribe
                fun productStatusUpdated(event: PaidProductServiceDelegate.ProductStatusUpdatedEvent) {
                    if (!event.products.isEmpty()) {
                        reload()
                    }
                }
            }
        EventBus.getInstance().register(_productStatusUpdatedListener)

        initializedTimer = Timer()
        // Fires once after five seconds even if loading already succeeded, in which case the check
        // does nothing. The body moves to the main thread because hideProgress and the toast touch
        // the UI.
        initializedTimer.schedule(object : TimerTask() {
            override fun run() {
                PlatformUtils.runOnMain {
                    if (!_viewModel.isInitialized()) {
                        onFailedToInitialize()
                    }
                }
            }
        }, 5000) //5 seconds

        _layoutBinding.plusFamilyPlanMembersRecyclerView.adapter = _adapter

        _viewModel.members.observe(this) { members: ArrayList<User> ->
            _adapter.setMembers(members)
        }

        _viewModel.slotsRemainingText.observe(this) { text: String ->
            _layoutBinding.plusFamilyPlanMembersSlotsRemainingTextView.text = text
        }
    }

    override fun onDestroy() {
        _productStatusUpdatedListener?.let {
            EventBus.getInstance().unregister(it)
            _productStatusUpdatedListener = null
        }

        // Cancelling keeps a task that has not run yet from reaching a destroyed activity; this
        // needs onCreate to have set the timer.
        initializedTimer.cancel()

        super.onDestroy()
    }

    override fun willShow() {
        super.willShow()
        // Reloads each time the base class reports the screen as shown, not only on first
        // creation.
        reload()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The action bar's up arrow is handled like the system back action.
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                return true
            }
            else ->
                return super.onOptionsItemSelected(item)
        }
    }

    /**
     * The view model must refresh before the isInitialized check so that the check sees the new
     * list; the footer depends only on the manager's slot count.
     */
    private fun reload() {
        _viewModel.reloadMembers()

        _adapter.addFooterSectionIfNeeded()

        if (_viewModel.isInitialized()) {
            hideProgress()
        }
    }

    private fun onFailedToInitialize() {
        hideProgress()
        log.warn("##### Failed to initialize family plan details")

        Toast(this).makeText(
            layoutInflater,
            getString(R.string.family_plan_members_selection_see_family_member_failure_message)
        ).show()
    }

    override fun onMemberSelected(user: User) {
        val intent = PlusFamilyPlanMemberDetailsActivity.buildStartIntent(this, user)
        startActivity(intent)
    }

    override fun addFamilyMemberButtonPressed() {
        val intent = PlusFamilyPlanMembersSelectionActivity.buildStartIntent(this)
        startActivity(intent)
    }
}
