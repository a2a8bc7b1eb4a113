/*
 * Shows one family plan member's avatar and full name, and lets the viewer remove that member
 * after confirming. A caller builds the launch intent with buildStartIntent, which carries only
 * the user's xid. onCreate looks the user up by that xid, builds the view model and binds the
 * views. Tapping the remove row opens a confirmation dialog whose texts come from the view model.
 * Its positive button resolves the group member, shows progress and asks the family plan manager
 * to remove them, then either finishes with a success toast or stays open with a failure toast.
 */
package co.prisator.marcopolo.ui.screens.subscriptionSettings.plusFamilyPlanMembers.memberDetails

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast

import co.prisator.common.utils.ActivityUtils
import co.prisator.hbmx.mp.RemoveFamilyGroupMemberStatus
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.PlusFamilyPlanMemberDetailsActivityBinding
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView
import co.prisator.marcopolo.utils.makeText
import co.prisator.marcopolo.utils.makeTextMultiLine
import co.prisator.marcopolo.utils.setContentView

class PlusFamilyPlanMemberDetailsActivity : BaseActionBarActivity() {

    override val uiMode: UiMode = UiMode.SUBSCRIPTIONS

    /**
     * Both are set in onCreate, and the binding-backed getters below throw if read before that.
     */
    private lateinit var _viewModel: PlusFamilyPlanMemberDetailsViewModel
    private lateinit var _viewBinding: PlusFamilyPlanMemberDetailsActivityBinding

    private val _userImageView: UserImageView
        get() = _viewBinding.plusFamilyPlanMemberDetailsActivityAvatar

    private val _nameTextView: TextView
        get() = _viewBinding.plusFamilyPlanMemberDetailsName

    private val _removeFromFamilyPlanLayout: View
        get() = _viewBinding.settingsPlusBadgeFamilyMemberRemoveFromPlanLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _viewBinding = PlusFamilyPlanMemberDetailsActivityBinding.inflate(layoutInflater)
        setContentView(_viewBinding)

        ActivityUtils.setActionBarVisible(this, true)
        ActivityUtils.setBackVisible(this, true)

        // The !! throws if the activity is started without USER_ID_EXTRA, so launch it only
        // through buildStartIntent. The lookup blocks the main thread until the user is returned.
        val user: User = User.queryByXid(intent.getStringExtra(USER_ID_EXTRA)!!).synchronouslyOnMain
        co.prisator.marcopolo.utils.ActivityUtils.setCustomActionBarTitle(this, user.getFullName())
        val repository = ResourceProvider(this)
        // Built after the query because the view model needs the loaded user for its texts and
        // membership lookup.
        _viewModel = PlusFamilyPlanMemberDetailsViewModel(
            user,
            repository,
            MPApplication.getInstance().paidProductManager.groupPlanManager
        )

        _userImageView.setUser(user)
        _nameTextView.text = user.getFullName()
        _removeFromFamilyPlanLayout.setOnClickListener {
            removeFromFamilyPlan()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The action bar back arrow goes through the back dispatcher, so it behaves the same
            // as a system back press.
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun removeFromFamilyPlan() {
        AlertDialog.Builder(this, R.style.MarcoPolo_Theme_AlertDialog_DestructivePositive)
            .setTitle(_viewModel.getConfirmationTitle())
            .setMessage(_viewModel.getConfirmationMessage())
            .setPositiveButton(getString(R.string.remove)) { _, _ ->
                val paidProductGroupMember = _viewModel.getPaidProductGroupMember() ?: return@setPositiveButton

                showProgress(R.string.family_plan_members_removal_loading_message)
                MPApplication.getInstance().familyPlanManager.removeFamilyGroupMember(paidProductGroupMember) { status ->
                    hideProgress()
                    // Only NO_ERROR counts as success. Any other status shows the generic failure
                    // toast and leaves the screen open so the removal can be tried again.
                    if (status == RemoveFamilyGroupMemberStatus.NO_ERROR) {
                        Toast(this).makeText(this.layoutInflater, this.getString(R.string.family_plan_member_removal_success, _viewModel.user.firstName)).show()
                        this.finish()
                    } else {
                        Toast(this).makeTextMultiLine(this.layoutInflater, this.getString(R.string.family_plan_members_error_failure_title), this.getString(R.string.family_plan_members_selection_remove_family_member_failure_message)).show()
                    }
                }
            }
            .setNegativeButton(getString(R.string.cancel), null)
            .create()
            .show()
    }

    companion object {
        private const val USER_ID_EXTRA = "USER_ID_EXTRA"

        /**
         * Only the xid is stored, not the User, so onCreate re-reads the user when the screen
         * starts.
         */
        fun buildStartIntent(
            context: Context,
            user: User
        ): Intent {
            val intent =
                BaseActivityLoadIntent(context, PlusFamilyPlanMemberDetailsActivity::class.java).apply {
                    putExtra(USER_ID_EXTRA, user.xid)
                }
            return intent
        }
    }
}
