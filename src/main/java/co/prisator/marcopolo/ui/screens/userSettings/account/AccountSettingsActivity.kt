/*
 * Shows the account settings screen, with three tappable rows. onCreate inflates the view binding,
 * sets the action bar title and back arrow, and wires the taps: change phone opens a screen for a
 * result, delete account opens a web page, and restore purchases reports prior purchases while a
 * progress indicator shows. The phone subtitle is refreshed from AccountSettingsViewModel each
 * time willShow runs. The binding must be assigned in onCreate before any of the getter-backed
 * view fields are read.
 */
package co.prisator.marcopolo.ui.screens.userSettings.account

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.UserProfileAccountActivityBinding
import co.prisator.marcopolo.ui.RequestCode
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.userSettings.changePhone.ChangePhoneIntroActivity
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.log
import co.prisator.marcopolo.utils.setContentView

class AccountSettingsActivity : BaseActionBarActivity() {
    companion object {
        @JvmStatic
        fun buildStartIntent(context: Context): Intent = BaseActivityLoadIntent(context, AccountSettingsActivity::class.java)
    }

    /**
     * Assigned in onCreate; the view getters below read it on every access, so touching them
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var _viewBinding: UserProfileAccountActivityBinding
    private val changeNumber get() = _viewBinding.userProfileAccountActivityChangeNumberContainer
    private val changeNumberSubtitle get() = _viewBinding.userProfileAccountActivityPhoneSubtitle
    private val restorePurchases get() = _viewBinding.userProfileAccountActivityRestorePurchases
    private val deleteAccount get() = _viewBinding.userProfileAccountActivityDeleteAccounts
    /**
     * Built when the activity object is created, before onCreate, and its constructor
     * force-unwraps the current user, so a signed-in user must already exist at that point.
     */
    private val _viewModel = AccountSettingsViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // inflate this activity view and add it as the content
        _viewBinding = UserProfileAccountActivityBinding.inflate(layoutInflater)
        setContentView(_viewBinding)

        // set up the action bar
        ActivityUtils.setCustomActionBarTitle(this, getString(R.string.user_profile_account_shown_title))
        ActivityUtils.setBackVisible(this, true)

        changeNumber.setOnClickListener {
            // launchStartIntent ChangePhoneIntroActivity activity
            val intent = ChangePhoneIntroActivity.buildStartIntent(this)
            // Started for a result tagged with RequestCode.CHANGE_PHONE so that result can be told
            // apart from others.
            startActivityForResult(intent, RequestCode.CHANGE_PHONE)
        }

        deleteAccount.setOnClickListener {
            val url = Uri.parse(MPApplication.getInstance().environment.deleteAccountUrl)
            val intent = Intent(Intent.ACTION_VIEW, url)
            // NEW_TASK lets the page open in the browser's own task rather than on top of this
            // screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            // Prefer Chrome; fall back to any app that can open the page
            intent.setPackage("com.android.chrome")

            // Without Chrome installed, startActivity throws ActivityNotFoundException; clearing
            // the package then lets any app that handles the URL open it. The second call has no
            // guard, so it throws if no app can open the page at all.
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                intent.setPackage(null)
                startActivity(intent)
            }
        }

        restorePurchases.setOnClickListener {
            // The empty message shows the indicator without text; hideProgress runs only when
            // reportPriorPurchases invokes the callback.
            showProgress("")
            log.info("Restoring Purchases...")
            MPApplication.getInstance().paidProductManager.reportPriorPurchases { hideProgress() }
        }
    }

    override fun willShow() {
        super.willShow()
        // Read on each show rather than once in onCreate, so a number changed on the pushed phone
        // screen appears once this screen shows again.
        changeNumberSubtitle.text = _viewModel.phone()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The home arrow enabled by setBackVisible above closes this screen.
        if (id == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Tells the base activity to use the settings UI mode.
     */
    override val uiMode: UiMode
        get() = UiMode.SETTINGS
}
