/*
 * Runs the Stay In Touch welcome screen at the start of signup. onCreate fills the text from
 * StayInTouchWelcomeViewModel and sends both taps to getStartedPressed, which moves on to
 * SignupPhonePermissionsActivity. In DEV builds, a long press opens a dev override dialog instead.
 * Its callbacks can ask for contacts permission, show the test user's details and then open
 * find-friends. Permission results return through onRequestPermissionsResult, which hands them to
 * the dispatcher extension for this activity.
 */
package co.prisator.marcopolo.ui.screens.signup

import co.prisator.marcopolo.MPStatic
import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import co.prisator.hbmx.BuildFlavor
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.RecruitingLocation
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.StayInTouchWelcomeActivityBinding
import co.prisator.marcopolo.features.Experiment
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.fux.FuxFindFriendsActivity
import co.prisator.marcopolo.ui.widgets.ResultCode
import co.prisator.marcopolo.utils.PermissionsUtils
import co.prisator.marcopolo.utils.log
import co.prisator.marcopolo.utils.makeTextMultiLine

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class StayInTouchWelcomeActivity : BaseNotificationActionBarActivity() {

    private lateinit var _layoutBinding: StayInTouchWelcomeActivityBinding
    private lateinit var _viewModel: StayInTouchWelcomeViewModel

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _layoutBinding = StayInTouchWelcomeActivityBinding.inflate(layoutInflater)
        setContentView(_layoutBinding.root)

        _viewModel = StayInTouchWelcomeViewModel()
        // The view model returns string resource ids, not text, so getString resolves them here.
        _layoutBinding.stayInTouchWelcomeActivityDescriptionText.text = getString(_viewModel.labelText)
        _layoutBinding.stayInTouchWelcomeActivityButton.text = getString(_viewModel.buttonText)
        // The root layout and the button share one handler, so a tap anywhere on the screen
        // continues signup.
        _layoutBinding.stayInTouchWelcomeActivityRootLayout.setOnClickListener {
            getStartedPressed()
        }
        _layoutBinding.stayInTouchWelcomeActivityButton.setOnClickListener {
            getStartedPressed()
        }
        if (MPStatic.appComponent.environment.buildFlavor == BuildFlavor.DEV) {
            // This listener is attached only in DEV builds, and returning true consumes the long
            // press so the button's normal click does not also fire.
            _layoutBinding.stayInTouchWelcomeActivityButton.setOnLongClickListener {
                MPApplication.getInstance().setGetStartedPressed(true)
                showDevDebugMenu()
                true
            }
        }
    }

    public override val uiMode: UiMode
        get() = UiMode.SPLASH

    override fun willShow() {
        super.willShow()
        // This runs each time the screen is shown. The !! on experimentManager() throws if no
        // experiment manager is available.
        Analytics.instance?.signinGetStarted(Analytics.WelcomeScreenVariant.StayInTouch)
        Experiment.reportRecruitingLocation(RecruitingLocation.GET_STARTED, ApplicationIntf.experimentManager()!!)
    }

    private fun getStartedPressed() {
        // Order matters here: set the flag, return ResultCode.Ok to the caller, finish this
        // screen, then start the phone permissions screen, with false passed to both calls.
        MPApplication.getInstance().setGetStartedPressed(true)
        setResult(ResultCode.Ok)
        finishAnimated(false)

        startActivity(
            Intent(this, SignupPhonePermissionsActivity::class.java),
            false
        )
    }

    private fun showDevDebugMenu() {
        // The flavor is checked again so the menu cannot open outside DEV, even if this is called
        // from somewhere other than the long press.
        if (MPStatic.appComponent.environment.buildFlavor === BuildFlavor.DEV) {
            val devOverrideDialogController: SignupDevOverrideDialogController =
                object : SignupDevOverrideDialogController(this) {
                    override fun onUserAuthenticated(succeeded: Boolean, invited: Boolean) {
                        // On success, the contacts check runs first: the empty method runs
                        // directly if READ_CONTACTS is held, or a request is raised.
                        // testUserCreated runs in both cases.
                        if (succeeded) {
                            checkDevDebugContactPermsWithPermissionCheck()
                        }
                        testUserCreated(succeeded, invited)
                    }

                    override fun onConfigurationScreenSelected(launchIntent: Intent) {
                        startActivity(launchIntent)
                    }
                }
            devOverrideDialogController.selectOverride()
        }
    }

    private fun testUserCreated(success: Boolean, invited: Boolean) {
        if (success) {
            val buttonText = if (invited) "Invited Test User" else "Test User"
            // The !! calls throw if there is no current user after a reported success.
            val message = """
            Name: ${User.currentUser()!!.fullName}
            Phone: ${User.currentUser()!!.phone}
            XID: ${User.currentUser()!!.xid}
            Experiments: ${ApplicationIntf.experimentManager()!!.activeExperiments}
            """.trimIndent()
            AlertDialog.Builder(this)
                .setTitle(buttonText)
                .setMessage(message)
                .setPositiveButton(R.string.ok) { _, _ ->
                    launchFindFriends()
                }
                .create()
                .show()
        } else {
            log.error("Error creating test user")
            val toast = Toast(this)
            toast.makeTextMultiLine(layoutInflater, "Error", "Error creating test user").show()
        }
    }

    private fun launchFindFriends() {
        startActivity(BaseActivityLoadIntent(this, FuxFindFriendsActivity::class.java))
        // finish() removes this screen, so going back from find-friends does not return here.
        finish()
    }

    // ActivityCompat.OnRequestPermissionsResultCallback
    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Contact permission status and analytics are updated before dispatch, whatever the
        // request code.
        PermissionsUtils.updateContactPermissionStatusIfNecessary(permissions, grantResults)
        submitPermissionAnalytics(permissions, grantResults)
        // This call, with two arguments, resolves to the dispatcher extension, not to this
        // override, so it does not recurse.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * The body is empty because being granted READ_CONTACTS is the whole effect. The dispatcher
     * calls this once the permission is held.
     */
    @NeedsPermission(Manifest.permission.READ_CONTACTS)
    fun checkDevDebugContactPerms() {}
}
