/*
 * Lets the user pick a person from a searchable list and add them to the family plan. In onCreate
 * the list is set up for the family plan, and the toolbar's search text is bound to the list's
 * filter. When the list reports a chosen user, a confirmation dialog takes its title and message
 * from the view model. Confirming shows progress and asks the application's family plan manager to
 * add the member. On success the reminder notification is cancelled, a toast is shown and the
 * screen closes. On failure an error toast is shown and the screen stays open.
 */
package co.prisator.marcopolo.ui.screens.subscriptionSettings.plusFamilyPlanMembers.memberSelection

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.common.rx.ViewObservable
import co.prisator.common.utils.ActivityUtils
import co.prisator.hbmx.mp.AddFamilyGroupMemberStatus
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.PlusFamilyMembersSelectionActivityBinding
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.notifications.ScheduledNotificationType
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.widgets.ToolbarWithSearch
import co.prisator.marcopolo.utils.makeText
import co.prisator.marcopolo.utils.makeTextMultiLine
import co.prisator.marcopolo.utils.setContentView

class PlusFamilyPlanMembersSelectionActivity : BaseActionBarActivity(), MarcoPoloPlusSharingUserListViewListener {

    override val uiMode: UiMode = UiMode.SUBSCRIPTIONS

    /**
     * These getters read the lateinit binding, so using them before onCreate assigns _viewBinding
     * throws UninitializedPropertyAccessException.
     */
    private val root: ConstraintLayout
        get() = _viewBinding.familyMembersSelectionRoot

    private val toolbar: ToolbarWithSearch
        get() = _viewBinding.familyMembersSelectionToolbar

    private val userListView: MarcoPoloPlusSharingUserListView
        get() = _viewBinding.familyMembersSelectionListView

    private lateinit var _viewBinding: PlusFamilyMembersSelectionActivityBinding

    private lateinit var _viewObservable: ViewObservable

    /**
     * The factory builds the view model with a ResourceProvider made from this activity; asking it
     * for any unrelated ViewModel class throws IllegalArgumentException.
     */
    private val _viewModel: PlusFamilyPlanMembersSelectionViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass.isAssignableFrom(PlusFamilyPlanMembersSelectionViewModel::class.java)) {
                    @Suppress("UNCHECKED_CAST")
                    return PlusFamilyPlanMembersSelectionViewModel(ResourceProvider(this@PlusFamilyPlanMembersSelectionActivity)) as T
                }
                throw IllegalArgumentException("cannot create $modelClass")
            }
        }
    }

    companion object {
        /**
         * Callers open this screen through this intent rather than a plain Intent.
         */
        fun buildStartIntent(context: Context): Intent {
            return BaseActivityLoadIntent(context, PlusFamilyPlanMembersSelectionActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _viewBinding = PlusFamilyMembersSelectionActivityBinding.inflate(layoutInflater)
        setContentView(_viewBinding)

        // The bar is hidden because the ToolbarWithSearch in the layout supplies the title and the
        // back button.
        ActivityUtils.setActionBarVisible(this, false)
        userListView.configure(SharingUserListType.FAMILY_PLAN())

        _viewObservable = ViewObservable(root)

        // With this set, a tap in the list reaches marcoPoloPlusSharingDidSelectUser below.
        userListView.listener = this

        toolbar.title.text = getString(R.string.family_plan_members_selection_activity_title)
        toolbar.setBackButtonVisibility(isVisible = true)
        toolbar.backBtn.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        // A null search text is passed on as an empty string, so the list filter always gets a
        // non-null value.
        _viewObservable.bind(toolbar.text) { userListView.updateSearch(searchText = it ?: "") }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The home item goes through the back dispatcher, the same as the toolbar's own back
            // button.
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Cancel only dismisses the dialog. Nothing is sent until OK is pressed.
     */
    override fun marcoPoloPlusSharingDidSelectUser(user: User) {
        AlertDialog.Builder(this)
            .setTitle(_viewModel.confirmationTitle(user = user))
            .setMessage(_viewModel.confirmationMessage(user = user))
            .setPositiveButton(getString(R.string.ok)) { _, _ ->
                showProgress(msgId = R.string.family_plan_members_selection_loading_message)
                // The managers are fetched from the application singleton only once the user has
                // confirmed.
                val familyPlanManager = MPApplication.getInstance().familyPlanManager
                val notificationManager = MPApplication.getInstance().notificationManager
                familyPlanManager.addFamilyGroupMember(user = user) {
                    // Progress is hidden before the status is checked, so it is cleared on both
                    // success and failure.
                    hideProgress()
                    if (it == AddFamilyGroupMemberStatus.NO_ERROR) {
                        // The family member reminder is cancelled only after a successful add.
                        notificationManager.cancelNotification(scheduledNotificationType = ScheduledNotificationType.FAMILY_SUBSCRIPTION_MEMBER_REMINDER, context = this)
                        Toast(this).makeText(
                            layoutInflater,
                            getString(R.string.family_plan_member_selection_success, user.firstName)
                        ).show()

                        // The screen closes only on success. After a failure the user can pick
                        // again.
                        finish()
                    } else {
                        Toast(this).makeTextMultiLine(
                            layoutInflater,
                            getString(R.string.family_plan_members_error_failure_title),
                            getString(R.string.family_plan_members_selection_add_family_member_failure_message)
                        ).show()
                    }
                }
            }
            .setNegativeButton(getString(R.string.cancel), null)
            .create().show()
    }

    /**
     * Returning true tells the list that users who already hold guest passes may still be chosen.
     */
    override fun allowsUsersWithGuestPassesToBeSelected(): Boolean {
        return true
    }
}
