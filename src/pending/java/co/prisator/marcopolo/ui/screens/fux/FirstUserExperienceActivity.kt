/*
 * Runs the sign-up and sign-in flow as a stack of fragments inside one activity. The screens are
 * welcome, phone permissions, phone number, SMS code, profile, suggested friends,
 * account-collision resolution and an optional Plus upsell, after which the root navigation screen
 * opens. Fragments call back into the FirstUserExperienceFlow methods here, which do user-manager
 * work in background tasks and choose the next route on the main thread. Progress is saved under
 * REENTRANT_FUX_PROGRESS as screens resume, and onStart reads it back to reopen the saved screen;
 * FUX_COMPLETED sends a restarted activity straight home. Fragment lifecycle callbacks keep the UI
 * mode, action bar, keyboard and status bar in step with the top screen.
 */
package co.prisator.marcopolo.ui.screens.fux

import co.prisator.marcopolo.MPStatic
import android.Manifest
import android.accounts.AccountManager
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBar
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import co.prisator.analyticschema.ContactUsSource
import co.prisator.attentionSeeker.TakeoverDidAppearTracker
import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.ActivityUtils
import co.prisator.common.utils.log
import co.prisator.hbmx.BuildFlavor
import co.prisator.hbmx.ErrorCode
import co.prisator.hbmx.Hbmx
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.PlatformImpl
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.StatusException
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.CollisionResolutionStatus
import co.prisator.hbmx.mp.CompleteRegistrationRequest
import co.prisator.hbmx.mp.CompleteRegistrationStatus
import co.prisator.hbmx.mp.RegistrationSendType
import co.prisator.hbmx.mp.SFSkipReason
import co.prisator.hbmx.mp.StartRegistrationStatus
import co.prisator.hbmx.mp.UiMode
import co.prisator.hbmx.mp.VerifyRegistrationStatus
import co.prisator.hbmx.tasks.Task.Companion.submit
import co.prisator.hbmx.tasks.TaskObservable
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ResourceManager
import co.prisator.marcopolo.analytics.AnalyticSchema.ClientAccount
import co.prisator.marcopolo.analytics.AnalyticSchema.ClientLogin
import co.prisator.marcopolo.analytics.AnalyticSchema.ClientVcode
import co.prisator.marcopolo.analytics.AnalyticSchema.LoginCollision
import co.prisator.marcopolo.analytics.AnalyticSchema.LoginContactUs
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferVariant
import co.prisator.marcopolo.analytics.AnalyticSchema.Sf
import co.prisator.marcopolo.datalayer.repository.RepositoryBundle
import co.prisator.marcopolo.datalayer.resourceProviders.getAsResourceProvider
import co.prisator.marcopolo.di.getAppComponent
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.hbmx.analyticValue
import co.prisator.marcopolo.invites.InviteUtils
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.logging.BugsnagReporter
import co.prisator.marcopolo.models.CommonDaoModel
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.services.ContactsJobService
import co.prisator.marcopolo.ui.navigation.NavAction
import co.prisator.marcopolo.ui.navigation.Route
import co.prisator.marcopolo.ui.navigation.RouteRegistry
import co.prisator.marcopolo.ui.navigation.StackNavController
import co.prisator.marcopolo.ui.screens.accountAccess.AccountCollisionEmailSentFragment
import co.prisator.marcopolo.ui.screens.accountAccess.collision.AccountCollisionViewFragment
import co.prisator.marcopolo.ui.screens.accountAccess.collision.NewAccountConfirmationDialog
import co.prisator.marcopolo.ui.screens.accountAccess.collision.NewAccountConfirmationListener
import co.prisator.marcopolo.ui.screens.accountAccess.collision.NewAccountDialogConfig
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.fux.VerifyPhoneViewModel.ValidPhoneNumber
import co.prisator.marcopolo.ui.screens.home.ContactUsActivity
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.instance
import co.prisator.marcopolo.ui.screens.home.takeovers.PlusFeatureListTakeoverFragment
import co.prisator.marcopolo.ui.screens.home.takeovers.PlusUpsellTakeoverActivity
import co.prisator.marcopolo.ui.screens.upsells.UpsellFragmentDeprecated
import co.prisator.marcopolo.utils.addOnBackPressedCallback
import co.prisator.marcopolo.utils.currentUser
import co.prisator.marcopolo.utils.getPass
import co.prisator.marcopolo.utils.hideKeyboard
import co.prisator.marcopolo.utils.makeTextMultiLine
import co.prisator.marcopolo.utils.PermissionsUtils
import co.prisator.marcopolo.utils.Preferences
import co.prisator.marcopolo.utils.showNoActionAlert
import co.prisator.monetization.domain.SubscriptionPlanType
import java.time.Duration
import java.time.Instant
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.RuntimePermissions

/**
 * Adds one to the sign-in retry counter in the platform key-value store, saves it and returns the
 * new value. For example, a stored 2 is saved as 3 and 3 is returned.
 */
internal fun incrementAndGetRetryCount(platform: PlatformImpl): Int {
    val count = platform.getKeyValueInteger("SIGNIN_RETRY") + 1
    platform.setKeyValueInteger("SIGNIN_RETRY", count)
    return count
}

@RuntimePermissions
class FirstUserExperienceActivity :
    BaseActionBarActivity(),
    FirstUserExperienceFlowProvider,
    FirstUserExperienceFlow,
    LogProducer {
    /**
     * Screens saved by name under REENTRANT_FUX_PROGRESS and turned back into routes by
     * getPersistedPath. Renaming a constant leaves a value stored under the old name unmatched, so
     * previousProgress yields null and the flow starts again from welcome.
     */
    enum class Progress {
        FIND_FRIENDS,
        SF_SINGLE_CARD,
        SF_SEE_ALL_FRIENDS,
        SF_ALL_CONTACTS,
        ENTER_PROFILE,
        COLLISION_RESOLUTION,
        COLLISION_RESOLUTION_EMAIL_SENT,
    }

    /**
     * Each analytics helper is built on first use through a lazy constructor reference, so a
     * helper no path touches is never created.
     */
    private val suggestedFriendsAnalytics by lazy(::Sf)

    private val clientVerificationCodeAnalytics by lazy(::ClientVcode)

    private val clientLoginAnalytics by lazy(::ClientLogin)

    private val clientAccountAnalytics by lazy(::ClientAccount)

    private val collisionAnalytics by lazy(::LoginCollision)

    /**
     * Activity-scoped view model whose factory receives the activity's resource provider and a new
     * RepositoryBundle.
     */
    private val findFriends: FindFriendsViewModel by viewModels(factoryProducer = {
        FindFriendsViewModelFactory(
            resourceProvider = asResourceProvider,
            repositories = RepositoryBundle(),
        )
    })

    /**
     * A single navigation stack for the whole flow, placing fragments in the layout's fragment
     * container. It is attached to the fragment manager in onCreate and torn down in onDestroy.
     */
    private val navController =
        StackNavController(
            containerId = R.id.first_user_experience_fragment_container,
            isFuxStack = true,
        )

    /**
     * Read by showHomeOrUpsell and getUpsellVariant to decide whether an upsell is shown and which
     * one.
     */
    private val planFeatures = SubscriptionPlanFeatures()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Initialization runs first, ahead of super.onCreate, which is where fragments from saved
        // state are restored.
        MPApplication.getInstance().initializeApp()

        // These callbacks are registered before super.onCreate, so fragments restored from saved
        // state also pass through them. The false argument keeps them to this manager's own
        // fragments and leaves their child fragments out.
        supportFragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentPreAttached(
                    fm: FragmentManager,
                    f: Fragment,
                    context: Context,
                ) {
                    // A fragment that is not a FirstUserExperienceDisplayable fails an assertion
                    // and returns early, skipping both super and the keyboard handling.
                    val displayable =
                        (f as? FirstUserExperienceDisplayable) ?: run {
                            PlatformUtils.AssertionFailure(f::class.java.toString() + " is expected to be FirstUserExperienceDisplayable!")
                            return
                        }
                    // The keyboard is hidden as each screen attaches unless that screen declares
                    // needsKeyboard.
                    if (!displayable.needsKeyboard) {
                        this@FirstUserExperienceActivity.hideKeyboard()
                    }
                    super.onFragmentPreAttached(fm, f, context)
                }

                override fun onFragmentResumed(
                    fm: FragmentManager,
                    f: Fragment,
                ) {
                    super.onFragmentResumed(fm, f)

                    val screen =
                        (f as? FirstUserExperienceDisplayable) ?: run {
                            PlatformUtils.AssertionFailure(f::class.java.toString() + " is expected to be FirstUserExperienceDisplayable!")
                            return
                        }

                    // A screen's UI mode is applied on resume only once the app is initialized,
                    // and a NONE mode leaves the current mode in place.
                    if (MPApplication.getInstance().isInitialized) {
                        val uiMode = screen.uiMode
                        if (uiMode !== UiMode.NONE) {
                            ResourceManager.setUiMode(uiMode)
                        }
                    }

                    // Saves the resumed screen so that a later start can return to it. Screens not
                    // listed here, such as welcome, the phone steps, the email-sent screen and the
                    // upsell, leave the saved value as it was.
                    when (f) {
                        is FuxAllFriendsFragment -> {
                            persistProgress(Progress.SF_SEE_ALL_FRIENDS)
                        }

                        is FuxFindFriendsFragment -> {
                            persistProgress(Progress.FIND_FRIENDS)
                        }

                        is FuxSingleCardFragment -> {
                            persistProgress(Progress.SF_SINGLE_CARD)
                        }

                        is SignupUserInfoFragment -> {
                            persistProgress(Progress.ENTER_PROFILE)
                        }

                        is AccountCollisionViewFragment -> {
                            persistProgress(Progress.COLLISION_RESOLUTION)
                        }
                    }

                    // A screen with a custom action bar view gets it at full width and height with
                    // the bar shown; a screen without one clears the custom view and hides the
                    // bar.
                    screen.actionBarCustomView?.let { actionBarCustomView ->
                        supportActionBar?.let { supportActionBar ->
                            supportActionBar.setCustomView(
                                actionBarCustomView,
                                ActionBar.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                ),
                            )
                        }
                        ActivityUtils.setActionBarVisible(this@FirstUserExperienceActivity, true)
                    } ?: run {
                        supportActionBar?.let { supportActionBar ->
                            supportActionBar.setCustomView(null)
                        }
                        ActivityUtils.setActionBarVisible(this@FirstUserExperienceActivity, false)
                    }

                    // The light status bar flag is always added to the screen's own flags, so a
                    // screen left at its default of 0 ends up with that flag alone.
                    val systemUiVisibility = screen.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    window.decorView.systemUiVisibility = systemUiVisibility
                }

                override fun onFragmentPaused(
                    fm: FragmentManager,
                    f: Fragment,
                ) {
                    super.onFragmentPaused(fm, f)
                    val displayable =
                        (f as? FirstUserExperienceDisplayable) ?: run {
                            PlatformUtils.AssertionFailure(f::class.java.toString() + " is expected to be FirstUserExperienceDisplayable!")
                            return
                        }

                    // Clears the mode the paused screen set, so the mode of the next resumed
                    // screen takes over.
                    if (MPApplication.getInstance().isInitialized) {
                        ResourceManager.clearUiMode(displayable.uiMode)
                    }
                }
            },
            false,
        )

        // Once FUX_COMPLETED is set, the saved state is dropped, so no old fragments come back and
        // onStart, finding the stack empty, goes straight home.
        super.onCreate(if (Preferences.getInstance().getBoolean("FUX_COMPLETED")) null else savedInstanceState)

        // The window resizes rather than pans when the soft keyboard opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // The nav controller is attached to the fragment manager before the layout is set and
        // before any push in onStart.
        navController.onCreate(supportFragmentManager)
        setContentView(R.layout.first_user_experience_activity)
        // Back goes first to the screens that handle it themselves. Any other screen pops the
        // stack when it can, and at the bottom of the stack the activity finishes.
        addOnBackPressedCallback {
            when (val currentFragment = navController.currentFragment) {
                is FuxSingleCardFragment -> currentFragment.onBackPressed()
                is FuxAllFriendsFragment -> currentFragment.onBackPressed("hardware back")
                is UpsellFragmentDeprecated -> currentFragment.onBackPressed()
                is AccountCollisionViewFragment -> currentFragment.onBackPressed()
                is AccountCollisionEmailSentFragment -> currentFragment.onBackPressed()
                else ->
                    if (navController.canGoBack()) {
                        // Backing out of the code or profile step is logged as a cancel together
                        // with the incremented retry counter.
                        when (currentFragment) {
                            is SignupVerifyPhoneCodeFragment -> clientVerificationCodeAnalytics.cancel(incrementAndGetRetryCount(Hbmx.instance!!.platform))
                            is SignupUserInfoFragment -> clientAccountAnalytics.cancel(incrementAndGetRetryCount(Hbmx.instance!!.platform))
                        }
                        navController.goBack()
                    } else {
                        finish()
                    }
            }
        }

        setSupportActionBar(findViewById(R.id.first_user_experience_toolbar))
        // The bar shows no title and keeps the custom view slot enabled for screens that supply a
        // view.
        supportActionBar!!.apply {
            setDisplayShowTitleEnabled(false)
            setBackgroundDrawable(ResourcesCompat.getDrawable(resources, R.color.walter, null))
            setDisplayShowCustomEnabled(true)
        }

        // Maps every path this class pushes or returns to onto its fragment class.
        RouteRegistry.registerRoutes(
            Route("/fux/welcome", StayInTouchWelcomeFragment::class),
            Route("/fux/phone-permissions", SignupPhonePermissionsFragment::class),
            Route("/fux/verify-phone", SignupVerifyPhoneFragment::class),
            Route("/fux/verify-phone-code", SignupVerifyPhoneCodeFragment::class),
            Route("/fux/user-info", SignupUserInfoFragment::class),
            Route("/fux/find-friends", FuxFindFriendsFragment::class),
            Route("/fux/single-card", FuxSingleCardFragment::class),
            Route("/fux/all-friends", FuxAllFriendsFragment::class),
            Route("/fux/plus/feature-list", PlusFeatureListTakeoverFragment::class),
            Route("/account-access/account-collision", AccountCollisionViewFragment::class),
            Route("/account-access/send-verification-email", AccountCollisionEmailSentFragment::class),
        )
    }

    /**
     * Turns the saved progress into the route to reopen. SF_SEE_ALL_FRIENDS and SF_ALL_CONTACTS
     * both reopen the all-friends list, and null means nothing usable is saved.
     */
    private fun getPersistedPath(): String? =
        when (previousProgress) {
            Progress.ENTER_PROFILE -> "/fux/user-info"
            Progress.FIND_FRIENDS -> "/fux/find-friends"
            Progress.SF_SEE_ALL_FRIENDS,
            Progress.SF_ALL_CONTACTS,
            -> "/fux/all-friends"

            Progress.COLLISION_RESOLUTION -> "/account-access/account-collision"
            Progress.COLLISION_RESOLUTION_EMAIL_SENT -> "/account-access/send-verification-email"
            Progress.SF_SINGLE_CARD -> "/fux/single-card"
            null -> null
        }

    /**
     * Only the email-sent screen needs arguments on restore, rebuilt from the stored MASKED_EMAIL;
     * with no stored address it gets null.
     */
    private fun getPersistedArgs(): Bundle? =
        when (previousProgress) {
            Progress.COLLISION_RESOLUTION_EMAIL_SENT -> {
                preferences.getString("MASKED_EMAIL")?.let {
                    AccountCollisionEmailSentFragment.buildArguments(maskedEmailAddress = it)
                }
            }

            else -> null
        }

    /**
     * Used to recover after a failed collision call. It pushes the saved screen without a back
     * stack entry, or falls back to phone entry when nothing is saved.
     */
    private fun pushPersistedPathIfPossible() {
        val path = getPersistedPath()
        if (path != null) {
            navController.push(
                navAction =
                    NavAction.Builder(path = path)
                        .build(),
                addToBackStack = false,
            )
        } else {
            goToVerifyPhone()
        }
    }

    /**
     * Picks the screen on every start: home if the flow is complete and the stack is empty, the
     * saved screen if there is one, otherwise welcome when the stack is empty. The saved-screen
     * branch pushes even when a fragment is already on top.
     */
    override fun onStart() {
        super.onStart()

        val path = getPersistedPath()
        if (preferences.getBoolean("FUX_COMPLETED")) {
            if (navController.currentFragment == null) {
                goHome()
            }
        } else if (path != null) {
            // An account-collision token in the intent is acted on only when the saved progress is
            // the email-sent step. A non-null path already shows that the stored string is a valid
            // Progress name, so valueOf cannot throw here.
            if (intent.getStringExtra("co.prisator.marcopolo.INTENT_DATA_ACCOUNT_COLLISION_TOKEN") != null &&
                preferences.getString("REENTRANT_FUX_PROGRESS") != null
            ) {
                when (Progress.valueOf(preferences.getString("REENTRANT_FUX_PROGRESS")!!)) {
                    Progress.COLLISION_RESOLUTION_EMAIL_SENT -> {
                        // The token is verified and the method returns without pushing the saved
                        // screen, because the verification result picks the next screen.
                        handleLoginCollisionVerifyEmailLink(token = intent.getStringExtra("co.prisator.marcopolo.INTENT_DATA_ACCOUNT_COLLISION_TOKEN"))
                        return
                    }

                    else -> {}
                }
            }
            navController.push(
                navAction =
                    NavAction.Builder(path = path)
                        .setArgs(getPersistedArgs())
                        .setNoTransition()
                        .build(),
                addToBackStack = false,
            )
        } else if (navController.currentFragment == null) {
            // A first start with nothing saved begins at welcome, with no transition and no back
            // stack entry.
            navController.push(
                navAction =
                    NavAction.Builder(path = "/fux/welcome")
                        .setNoTransition()
                        .build(),
                addToBackStack = false,
            )
        }
    }

    /**
     * Focus changes go to the top screen, whose default implementation ignores them.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        (navController.currentFragment as? FirstUserExperienceDisplayable)?.onWindowFocusChanged(hasFocus)
    }

    override fun onDestroy() {
        // The nav controller is detached before the activity itself is destroyed.
        navController.onDestroy()
        super.onDestroy()
    }

    /**
     * The shared Preferences instance, fetched again on each access.
     */
    private val preferences: KeyValueStore
        get() = Preferences.getInstance()

    /**
     * Reads the saved progress. Friend-finding steps count only when the user is already
     * registered, collision steps always count, and an unset key gives null. ENTER_PROFILE and any
     * unknown string match no branch and fall through to null. IllegalArgumentException,
     * IllegalStateException and NullPointerException from these lookups also become null, while
     * any other exception is rethrown.
     */
    private val previousProgress: Progress?
        get() {
            return try {
                val value = preferences.getString("REENTRANT_FUX_PROGRESS")
                when (value) {
                    Progress.FIND_FRIENDS.name,
                    -> return if (!ApplicationIntf.getUserManager().isRegistered) null else Progress.valueOf(
                        value,
                    )

                    Progress.SF_SINGLE_CARD.name,
                    -> return if (!ApplicationIntf.getUserManager().isRegistered) null else Progress.valueOf(
                        value,
                    )

                    Progress.SF_SEE_ALL_FRIENDS.name,
                    -> return if (!ApplicationIntf.getUserManager().isRegistered) null else Progress.valueOf(
                        value,
                    )

                    Progress.SF_ALL_CONTACTS.name,
                    -> return if (!ApplicationIntf.getUserManager().isRegistered) null else Progress.valueOf(
                        value,
                    )

                    Progress.COLLISION_RESOLUTION.name,
                    -> return Progress.valueOf(value)

                    Progress.COLLISION_RESOLUTION_EMAIL_SENT.name,
                    -> return Progress.valueOf(value)

                    null -> return null
                }
                null
            } catch (e: Exception) {
                when (e) {
                    is IllegalArgumentException, is IllegalStateException, is NullPointerException -> null
                    else -> throw e
                }
            }
        }

    /**
     * Stores the enum name, which is the form previousProgress compares against.
     */
    private fun persistProgress(progress: Progress) {
        preferences.setString("REENTRANT_FUX_PROGRESS", progress.name)
    }

    override val uiMode = UiMode.NONE

    /**
     * Every permission result updates the stored contact permission status and the analytics. The
     * two-argument onRequestPermissionsResult on the last line is the dispatcher extension, not a
     * recursive call, and it runs checkDevDebugContactPerms when its own request was granted.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionsUtils.updateContactPermissionStatusIfNecessary(permissions, grantResults)
        submitPermissionAnalytics(permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from the Plus upsell takeover
        if (requestCode == 52) {
            // Every result code, cancelled or not, goes home; 52 is the request code that
            // showHomeOrUpsell passes when it opens the takeover activity.
            goHome()
        }
    }

    override fun didFinishWelcome() {
        // The stack is reset before the push so welcome does not stay beneath the permissions
        // screen.
        navController.reset()
        navController.push(
            navAction =
                NavAction.Builder(path = "/fux/phone-permissions")
                    .build(),
            addToBackStack = false,
        )
    }

    /**
     * Does nothing outside the DEV build flavor. After a successful test login the controller's
     * callback asks for contacts permission, and the outcome is then shown through
     * testUserCreated; a selected configuration screen is simply started.
     */
    override fun showDevDebugMenu() {
        if (MPApplication.getInstance().environment!!.buildFlavor == BuildFlavor.DEV) {
            object : SignupDevOverrideDialogController(this@FirstUserExperienceActivity) {
                override fun onUserAuthenticated(
                    authenticated: Boolean,
                    newUser: Boolean,
                ) {
                    if (authenticated) {
                        this@FirstUserExperienceActivity.checkDevDebugContactPermsWithPermissionCheck()
                    }
                    testUserCreated(authenticated, newUser)
                }

                override fun onConfigurationScreenSelected(launchIntent: Intent) {
                    this@FirstUserExperienceActivity.startActivity(launchIntent)
                }
            }.selectOverride()
        }
    }

    /**
     * On success, shows the test user's name, phone, XID and active experiments, and OK continues
     * to friend finding. On failure, logs the error and shows a multi-line toast.
     */
    private fun testUserCreated(
        authenticated: Boolean,
        newUser: Boolean,
    ) {
        if (authenticated) {
            val user = ApplicationIntf.getUserManager().currentUser!!
            AlertDialog.Builder(this)
                .setTitle(if (newUser) "Invited Test User" else "Test User")
                .setMessage(
                    """
                    Name: ${user.fullName}
                    Phone: ${user.phone}
                    XID: ${user.xid}
                    Experiments: ${ApplicationIntf.experimentManager().getActiveExperiments()}
                    """.trimIndent(),
                )
                .setPositiveButton(R.string.ok) { _, _ ->
                    showFindFriends()
                }
                .create()
                .show()
        } else {
            this.log.error("Error creating test user")
            val toast = Toast(this)
            toast.makeTextMultiLine(
                layoutInflater,
                "Error",
                "Error creating test user",
            ).show()
        }
    }

    /**
     * Follows the same reset-then-push pattern as didFinishWelcome, here moving on to phone entry.
     */
    override fun didFinishPhonePermissions() {
        navController.reset()
        navController.push(
            navAction =
                NavAction.Builder(path = "/fux/verify-phone")
                    .build(),
            addToBackStack = false,
        )
    }

    /**
     * Dev-only shortcut that starts SMS registration and then calls autoVerify, keeping the
     * progress indicator up across both tasks. A start error shows the phone-verify alert. A
     * verify failure other than a collision falls back to sendVerificationSms, the normal code
     * path.
     */
    override fun devAutoLogin(phone: ValidPhoneNumber) {
        PlatformUtils.ProductionAssert(MPApplication.getInstance().environment!!.buildFlavor == BuildFlavor.DEV, "not dev build")
        showProgress(getString(R.string.one_moment))
        submit {
            ApplicationIntf.getUserManager().run {
                PlatformUtils.AssertNonnull(this)
                startRegistrationForPhone(
                    phone.trimmedEnteredNumber,
                    phone.countryCode,
                    RegistrationSendType.SMS,
                )
            }
        }.completeOnMain { response ->
            if (isActivityDestroyed) return@completeOnMain
            if (response.status != StartRegistrationStatus.NO_ERROR) {
                hideProgress()
                SignupVerifyPhoneActivity.showPhoneVerifyErrorAlert(
                    this@FirstUserExperienceActivity,
                    response.status,
                )
                return@completeOnMain
            }
            submit {
                ApplicationIntf.getUserManager().run {
                    PlatformUtils.AssertNonnull(this)
                    // After a successful verify, experiments are fetched on the background thread
                    // before the main-thread handler runs.
                    autoVerify().also {
                        if (it.status == VerifyRegistrationStatus.NO_ERROR) {
                            MPStatic.appComponent.amplitudeExperimentManager
                                .fetchExperiments(
                                    userManager = this,
                                    deviceProperties = Hbmx.instance!!.platform.deviceProperties,
                                    environment = MPApplication.getInstance().environment!!,
                                )
                        }
                    }
                }
            }.completeOnMain participate@{ verifyRegistrationResponse ->
                if (isActivityDestroyed) return@participate
                hideProgress()

                val status = verifyRegistrationResponse.status
                if (status == VerifyRegistrationStatus.NO_ERROR) {
                    // With a user record the flow goes straight to friend finding; without one it
                    // resets the stack and asks for profile details.
                    if (verifyRegistrationResponse.userRecord != null) {
                        showFindFriends()
                    } else {
                        navController.reset()
                        navController.push(
                            navAction =
                                NavAction.Builder(path = "/fux/user-info")
                                    .build(),
                            addToBackStack = false,
                        )
                    }
                } else if (status == VerifyRegistrationStatus.AWAITING_COLLISION_RESPONSE) {
                    newDeviceDetected(maskedEmail = verifyRegistrationResponse.collisionMaskedEmail)
                } else {
                    sendVerificationSms(phone)
                }
            }
        }
    }

    /**
     * Asks the user manager to send the SMS code for the entered number. On success, the expected
     * code length is stored and any old code is cleared on the phone view model before the code
     * screen is pushed; on failure an alert replaces the push.
     */
    override fun sendVerificationSms(phone: ValidPhoneNumber) {
        showProgress(getString(R.string.one_moment))
        submit {
            ApplicationIntf.getUserManager().run {
                PlatformUtils.AssertNonnull(this)
                startRegistrationForPhone(
                    phone.trimmedEnteredNumber,
                    phone.countryCode,
                    RegistrationSendType.SMS,
                )
            }
        }.completeOnMain { response ->
            if (isActivityDestroyed) return@completeOnMain
            hideProgress()
            if (response.status != StartRegistrationStatus.NO_ERROR) {
                SignupVerifyPhoneActivity.showPhoneVerifyErrorAlert(
                    this@FirstUserExperienceActivity,
                    response.status,
                )
                return@completeOnMain
            }

            verifyPhone.codeLength = response.codeLength
            verifyPhone.setCode("")

            navController.push(
                navAction =
                    NavAction.Builder(path = "/fux/verify-phone-code")
                        .build(),
                addToBackStack = false,
            )
        }
    }

    override fun editPhoneNumber() {
        goToVerifyPhone()
    }

    /**
     * Returns to a phone entry screen already in the stack if there is one, and otherwise clears
     * the stack and pushes a new one.
     */
    private fun goToVerifyPhone() {
        val didGoBack = navController.goBackTo(routePath = "/fux/verify-phone")
        if (!didGoBack) {
            navController.reset()
            navController.push(
                navAction =
                    NavAction.Builder(path = "/fux/verify-phone")
                        .build(),
                addToBackStack = false,
            )
        }
    }

    override fun verifyPhoneCode() {
        // verifyingPhone blocks a second submit while one is running. It is set before the task
        // and cleared when the result arrives, even if the activity was destroyed in the meantime.
        if (verifyPhone.verifyingPhone.value!!) {
            return
        }
        verifyPhone.setVerifyingPhone(true)
        showProgress(R.string.signup_verify_verifying)

        // The earlier-code flag is read here, before the reset to false further down. Phone and
        // country code are read on the main thread and appear only in the invalid-format log; the
        // code is also sent to verifyCode.
        val everReceivedVerifyCode =
            Preferences.getInstance().getBoolean("EVER_RECEIVED_VERIFY_CODE")
        val phone = verifyPhone.phoneNumber.value!!
        val countryCode = verifyPhone.countryCode.value!!
        val code = verifyPhone.code.value!!

        submit {
            ApplicationIntf.getUserManager().run {
                // codeLength is the value that sendVerificationSms stored from the registration
                // response.
                verifyCode(
                    code,
                    false,
                    verifyPhone.codeLength,
                ).also {
                    if (it.status == VerifyRegistrationStatus.NO_ERROR) {
                        PlatformUtils.AssertNonnull(this)
                        MPStatic.appComponent.amplitudeExperimentManager
                            .fetchExperiments(
                                userManager = this,
                                deviceProperties = Hbmx.instance!!.platform.deviceProperties,
                                environment = MPApplication.getInstance().environment!!,
                            )
                    }
                }
            }
        }.completeOnMain { response ->
            verifyPhone.setVerifyingPhone(false)
            if (isActivityDestroyed) return@completeOnMain
            hideProgress()
            // A missing response or user record counts as not registered.
            val userRecord = response?.userRecord
            val hbRegistered = userRecord?.isRegistered ?: false
            // When the verified account's email matches an account on the device, a device-match
            // event is logged once for each matching account.
            userRecord?.email?.let { email ->
                val accounts = AccountManager.get(this@FirstUserExperienceActivity).accounts
                log.info("AccountManager count=" + accounts.size)
                for (account in accounts) {
                    if (account.name == email) {
                        clientLoginAnalytics.deviceMatch()
                    }
                }
            }
            // This first pass picks the feedback for each status: a toast on success, a specific
            // alert for each known error, and nothing for collision or invalid input, since the
            // second pass handles those. Any other status, or a null response, gets the
            // incorrect-code alert reported as UNKNOWN_ERROR.
            when (response?.status) {
                VerifyRegistrationStatus.NO_ERROR -> {
                    Toast.makeText(
                        this@FirstUserExperienceActivity,
                        R.string.signup_verify_successful_msg,
                        Toast.LENGTH_LONG,
                    ).show()
                }

                VerifyRegistrationStatus.AWAITING_COLLISION_RESPONSE -> {
                }

                VerifyRegistrationStatus.CODE_NOT_FOUND -> {
                    showNoActionAlert(
                        titleId = R.string.signup_verify_code_not_found_error_title,
                        messsageId = R.string.signup_verify_code_not_found_error,
                        error =
                            StatusException(
                                ErrorCode.INVALID_PARAMETER,
                                FirstUserExperienceActivity::class.java.simpleName,
                            ),
                    )
                }

                VerifyRegistrationStatus.CODE_RETRY_LIMIT -> {
                    showNoActionAlert(
                        titleId = R.string.signup_verify_too_many_retries_error_title,
                        messsageId = R.string.signup_verify_too_many_retries_error,
                    )
                }

                VerifyRegistrationStatus.CODE_EXPIRED -> {
                    showNoActionAlert(
                        titleId = R.string.signup_verify_code_expired_error_title,
                        messsageId = R.string.signup_verify_code_expired_error,
                    )
                }

                VerifyRegistrationStatus.CODE_MISMATCH -> {
                    showNoActionAlert(
                        titleId = R.string.signup_verify_incorrect_code_error_title,
                        messsageId = R.string.signup_verify_incorrect_code_error,
                    )
                }

                VerifyRegistrationStatus.CODE_INPUT_INVALID -> Unit

                VerifyRegistrationStatus.NETWORK_ERROR -> {
                    showNoActionAlert(
                        titleId = R.string.signup_no_connection_error_title,
                        messsageId = R.string.signup_no_connection_error,
                    )
                }

                else -> {
                    showNoActionAlert(
                        titleId = R.string.signup_verify_incorrect_code_error_title,
                        messsageId = R.string.signup_verify_incorrect_code_error,
                        error =
                            StatusException(
                                ErrorCode.UNKNOWN_ERROR,
                                FirstUserExperienceActivity::class.java.simpleName,
                            ),
                    )
                }
            }

            // The flag is cleared after every verification attempt, whatever the status.
            Preferences.getInstance().setBoolean("EVER_RECEIVED_VERIFY_CODE", false)
            val status = response?.status
            // This second pass picks the navigation: a collision opens the collision screen,
            // CODE_NOT_FOUND goes back to phone entry, success moves on, invalid input gets its
            // own dialog, and every other status resets the code screen.
            when (status) {
                VerifyRegistrationStatus.AWAITING_COLLISION_RESPONSE -> {
                    newDeviceDetected(maskedEmail = response.collisionMaskedEmail)
                }

                VerifyRegistrationStatus.CODE_NOT_FOUND -> {
                    goToVerifyPhone()
                }

                VerifyRegistrationStatus.NO_ERROR -> {
                    // For an unregistered account, the stack is popped back to phone entry before
                    // the profile screen is pushed on top.
                    if (hbRegistered) {
                        showFindFriendsOrViralityControlledNextStep()
                    } else {
                        navController.goBackTo(routePath = "/fux/verify-phone")
                        navController.push(
                            navAction =
                                NavAction.Builder(path = "/fux/user-info")
                                    .build(),
                            addToBackStack = false,
                        )
                    }
                }

                VerifyRegistrationStatus.CODE_INPUT_INVALID -> {
                    // Logged with a Throwable so that a stack trace comes with the message, then
                    // reported as INVALID_DATA_FORMAT; OK in the dialog clears the entered code.
                    val msg =
                        "Verification code ($code) is the wrong format for ($countryCode) $phone" + ", " +
                            "autoverify=false, everReceivedCode=$everReceivedVerifyCode"
                    log.info(msg, Throwable(msg))
                    val title = getString(R.string.signup_verify_phone_code_invalid_code)
                    val errorMessage = getString(R.string.signup_verify_phone_code_enter_valid_code)
                    val ex = StatusException(ErrorCode.INVALID_DATA_FORMAT, "invalid code format")
                    Analytics.instance!!.errorAlert(
                        title = title,
                        body = errorMessage,
                        error = ex,
                    )
                    AlertDialog.Builder(this@FirstUserExperienceActivity)
                        .setTitle(title)
                        .setMessage(errorMessage)
                        .setPositiveButton(R.string.ok) { _, _ ->
                            verifyPhone.setCode("")
                        }
                        .create()
                        .show()
                }

                else -> {
                    // Covers mismatched, expired, retry-limit and network results, other statuses
                    // and a null response. The code is cleared, resending is disabled and, when
                    // the code screen is on top, its resend timer restarts.
                    verifyPhone.apply {
                        setCode("")
                        setCanResendCode(false)
                    }
                    val topFragment = navController.currentFragment
                    if (topFragment is SignupVerifyPhoneCodeFragment) {
                        topFragment.startResendUpdateTimer()
                    }
                }
            }
        }
    }

    /**
     * When cbRemoveFuxInvites is on, friend finding is skipped and the flow goes to the
     * upsell-or-home step.
     */
    private fun showFindFriendsOrViralityControlledNextStep() {
        if (FeatureManager.cbRemoveFuxInvites.get()) {
            showIntroVideoOrUpsell()
        } else {
            showFindFriends()
        }
    }

    /**
     * Hides the keyboard and replaces the whole stack with the friend-finding screen.
     */
    private fun showFindFriends() {
        hideKeyboard()

        navController.reset()
        navController.push(
            navAction =
                NavAction.Builder(path = "/fux/find-friends")
                    .build(),
            addToBackStack = false,
        )
    }

    /**
     * Submits the profile. After success in the background, a chosen photo is queued for upload,
     * and the icon ID is saved on the local user when queueProfileImageUpload returns null;
     * experiments are then fetched. photoData must be non-null whenever photoXID is. The main
     * thread then moves on, or maps the failure status to an alert.
     */
    override fun finishSignup(
        firstName: String,
        lastName: String,
        email: String,
        photoXID: String?,
        photoData: ByteArray?,
    ) {
        Analytics.instance!!.profileSubmit(pic = photoXID != null)
        showProgress(getString(R.string.one_moment))
        submit {
            // The contacts permission status is read inside the task and sent with the
            // registration request.
            val contactsPermissionStatus =
                PermissionsUtils.getPermissionStatusString(this@FirstUserExperienceActivity, Manifest.permission.READ_CONTACTS)
            ApplicationIntf.getUserManager().run {
                completeRegistration(
                    CompleteRegistrationRequest(
                        firstName,
                        lastName,
                        email,
                        null,
                        contactsPermissionStatus,
                        "deny",
                    ),
                ).also {
                    it.status.let { status ->
                        if (status == CompleteRegistrationStatus.NO_ERROR) {
                            photoXID?.let {
                                val deviceUser = currentUser!!
                                if (
                                    ApplicationIntf.getDataLayer().userOps.queueProfileImageUpload(
                                        deviceUser,
                                        it,
                                        photoData!!,
                                    ) ==
                                    null
                                ) {
                                    deviceUser.iconID = it
                                    deviceUser.update()
                                }
                            }
                        }
                        if (status == CompleteRegistrationStatus.NO_ERROR) {
                            MPStatic.appComponent.amplitudeExperimentManager
                                .fetchExperiments()
                        }
                    }
                }
            }
        }.completeOnMain { completeRegistrationResponse ->
            if (isActivityDestroyed) return@completeOnMain

            hideProgress()
            val noError = completeRegistrationResponse.status == CompleteRegistrationStatus.NO_ERROR
            if (noError) {
                showFindFriendsOrViralityControlledNextStep()
            } else {
                val status = completeRegistrationResponse.status
                val errorCode: ErrorCode
                val titleId: Int
                val messageId: Int
                // Each failure status picks a title, a message and an error code.
                // INVALID_EMAIL_ADDRESS uses NO_ERROR, which below means an alert with no error
                // report.
                when (status) {
                    CompleteRegistrationStatus.NETWORK_ERROR -> {
                        titleId = R.string.signup_no_connection_error_title
                        messageId = R.string.signup_no_connection_error
                        errorCode = ErrorCode.NETWORK_ERROR
                    }

                    CompleteRegistrationStatus.INVALID_EMAIL_ADDRESS -> {
                        titleId = R.string.signup_user_info_invalid_email_error_title
                        messageId = R.string.signup_user_info_invalid_email_error
                        errorCode = ErrorCode.NO_ERROR
                    }

                    CompleteRegistrationStatus.PHONE_NUMBER_DOES_NOT_EXIST -> {
                        titleId = R.string.signup_user_info_phone_does_not_exist_error_title
                        messageId = R.string.signup_user_info_phone_does_not_exist_error
                        errorCode = ErrorCode.INVALID_PARAMETER
                    }

                    CompleteRegistrationStatus.USER_NOT_CREATED -> {
                        titleId = R.string.signup_user_info_user_not_created_error_title
                        messageId = R.string.signup_user_info_user_not_created_error
                        errorCode = ErrorCode.INVALID_PARAMETER
                    }

                    else -> {
                        titleId = R.string.signup_user_info_general_error_title
                        messageId = R.string.signup_general_error
                        errorCode = ErrorCode.UNKNOWN_ERROR
                    }
                }
                val title = getString(titleId)
                val errorMessage = getString(messageId)
                // NO_ERROR maps to no exception, so the error report is skipped; the alert is
                // shown for every failure.
                val ex: StatusException?
                ex =
                    when (errorCode) {
                        ErrorCode.NO_ERROR -> null
                        else ->
                            StatusException(
                                errorCode,
                                FirstUserExperienceActivity::class.java.simpleName,
                            )
                    }
                ex?.let {
                    Analytics.instance!!.errorAlert(
                        title = title,
                        body = errorMessage,
                        error = it,
                    )
                }
                showNoActionAlert(title = title, messsage = errorMessage)
            }
        }
    }

    /**
     * Waits in the background for the contacts sync, then counts the local contacts. No contacts,
     * or no contacts permission, skips suggested friends with the matching reason; otherwise the
     * single-card screen opens.
     */
    override fun loadContacts() {
        this.log.info("updating based on contacts")
        showProgress(R.string.add_friends_checking)

        val startTime: Instant = Instant.now()
        submit(
            name = "Update Find Friends",
        ) {
            // The wait is InviteUtils.NO_DELAY when letUserSearchComplete is on, and eight seconds
            // otherwise.
            val waitTimeSeconds: Duration =
                if (FeatureManager.letUserSearchComplete.get()) {
                    InviteUtils.NO_DELAY
                } else {
                    Duration.ofSeconds(8)
                }
            // A false result from waitForContacts counts as a timeout. It is logged with the wait
            // in seconds and two zeros, and in DEV builds a toast is posted to the main thread.
            val didTimeout =
                !ContactsJobService.waitForContacts(waitTimeSeconds)
            if (didTimeout) {
                suggestedFriendsAnalytics.loadTimeout(
                    waitTimeSeconds.seconds.toInt(),
                    0,
                    0,
                )
                if (MPApplication.getInstance().environment!!.buildFlavor ===
                    BuildFlavor.DEV
                ) {
                    PlatformUtils.runOnMain {
                        Toast.makeText(
                            MPApplication.getInstance(),
                            "LOAD USER TIMEOUT!!!",
                            Toast.LENGTH_SHORT,
                        ).show()
                    }
                }
            }
            // The count comes from a blocking get on the contacts query, and the elapsed time runs
            // from before the task was submitted. Duration.seconds truncates, so 3.7 seconds is
            // logged as 3.
            Pair(
                getAvailableContacts().get().size,
                Duration.between(
                    startTime,
                    Instant.now(),
                ),
            )
        }.completeOnMain { (contactsCount, elapsedTime) ->
            hideProgress()

            if (contactsCount <= 0) {
                skipSuggestedFriends(SFSkipReason.NO_CONTACTS)
                return@completeOnMain
            }

            this.log.info("Next: contactsCount = $contactsCount")

            suggestedFriendsAnalytics.loaded(
                contactsCount,
                elapsedTime.seconds.toInt(),
            )

            if (PermissionsUtils.hasContactPermissions()) {
                goBackToOrShowSingleCard()
            } else {
                skipSuggestedFriends(SFSkipReason.NO_CONTACTS_PERMISSION)
            }
        }
    }

    /**
     * Queries all contacts with their best phone, ordered by first name descending; loadContacts
     * uses only the size of the list.
     */
    private fun getAvailableContacts(): TaskObservable<List<User>> =
        User.runQuery(
            User.getAllContactsBestPhone(
                null,
                User.OrderBy.FIRST_NAME,
                CommonDaoModel.Order.DESCENDING,
            ),
        )

    /**
     * Follows the same go-back-or-reset pattern as goToVerifyPhone, here for the single-card
     * screen.
     */
    private fun goBackToOrShowSingleCard() {
        val didGoBack = navController.goBackTo(routePath = "/fux/single-card")
        if (!didGoBack) {
            navController.reset()
            navController.push(
                navAction =
                    NavAction.Builder(path = "/fux/single-card")
                        .build(),
                addToBackStack = false,
            )
        }
    }

    /**
     * Logs the skip reason, then continues to the upsell-or-home step.
     */
    override fun skipSuggestedFriends(reason: SFSkipReason) {
        suggestedFriendsAnalytics.skip(reason.analyticValue)
        showIntroVideoOrUpsell()
    }

    override fun finishSingleCard() {
        showIntroVideoOrUpsell()
    }

    override fun seeAllContacts() {
        // All-friends is pushed without a back stack entry; leaving it goes through
        // backFromAllFriends.
        navController.push(
            navAction =
                NavAction.Builder(path = "/fux/all-friends")
                    .build(),
            addToBackStack = false,
        )
    }

    override fun backFromAllFriends() {
        goBackToOrShowSingleCard()
    }

    override fun finishAllFriends() {
        showIntroVideoOrUpsell()
    }

    private fun showIntroVideoOrUpsell() {
        // Marks the next app session as the first one after sign-up, before the flow is left.
        Preferences.getInstance().setBoolean("IS_FIRST_APP_SESSION_AFTER_FUX_SIGNUP", true)
        showHomeOrUpsell()
    }

    override fun didPlayOnboardingVideoToEndOrSkip() {
        // Setting FUX_COMPLETED makes later starts of this activity skip the flow and go home.
        preferences.setBoolean("FUX_COMPLETED", true)
        BugsnagReporter.fuxComplete()
    }

    override fun finishOnboardingVideo() {
        showHomeOrUpsell()
    }

    /**
     * Refreshes the subscription tier, then decides on an upsell: returning users see one when
     * showUpsellDuringLogin is set, and new users when showUpsellDuringSignup is set. Feature-list
     * variants stay in this activity's stack, any other variant opens the takeover activity for a
     * result, and a null variant goes home.
     */
    private fun showHomeOrUpsell() {
        getAppComponent(this)
            .subscriptionTierUseCases
            .updateCurrentTier()
        val userManager = ApplicationIntf.getUserManager()
        if ((planFeatures.showUpsellDuringLogin && !userManager.didLoginAsNewUser()) ||
            (
                planFeatures.showUpsellDuringSignup &&
                    userManager.didLoginAsNewUser()
            )
        ) {
            // The scheduled-upsell takeover is recorded as shown as soon as an upsell is chosen,
            // before the variant is known.
            TakeoverDidAppearTracker.instance().scoped(TakeoverTrackerKey.SCHEDULED_UPSELL).didAppear()
            val variant = getUpsellVariant()

            if (variant == SubPlusOfferVariant.FEATURE_LIST ||
                variant == SubPlusOfferVariant.FEATURE_LIST_FAMILY
            ) {
                navController.reset()
                navController.push(
                    navAction =
                        NavAction.Builder(path = "/fux/plus/feature-list")
                            .setArgs(
                                PlusFeatureListTakeoverFragment.buildArguments(
                                    referrer = upsellReferrer,
                                    variant = variant,
                                ),
                            )
                            .build(),
                    addToBackStack = false,
                )
            } else {
                variant?.let {
                    startActivityForResult(
                        PlusUpsellTakeoverActivity.buildStartIntent(
                            context = this,
                            referrer = upsellReferrer,
                            variant = variant,
                            hasFreeTrial =
                                hasFreeTrialAvailable(
                                    variant,
                                ),
                        ),
                        52,
                    )
                } ?: goHome()
            }
        } else {
            goHome()
        }
    }

    /**
     * Picks the plan whose free trial is checked: the listed variants map to FAMILY and all others
     * to INDIVIDUAL. For example, WHOLEFAMILY_GRAPHIC_3_ENJOY_PLUS_GREY, which getUpsellVariant
     * gives returning users, checks the family plan.
     */
    private fun hasFreeTrialAvailable(variant: SubPlusOfferVariant): Boolean {
        val planType =
            when (variant) {
                SubPlusOfferVariant.WHOLEFAMILY_GRAPHIC_3_ENJOY_PLUS_GREY,
                SubPlusOfferVariant.TWOXGRAPHIC_FAMILY,
                SubPlusOfferVariant.PLAN_OPTIONS_V2,
                SubPlusOfferVariant.BASELINE_FAMILY,
                SubPlusOfferVariant.PICK_PLAN_B,
                SubPlusOfferVariant.PICK_YOUR_PLAN,
                SubPlusOfferVariant.WHOLEFAMILY_GRAPHIC_MULTITASK_HIGHLIGHT_DARK,
                SubPlusOfferVariant.INDIVIDUAL_GRAPHIC_MULTITASK_HIGHLIGHT_DARK,
                SubPlusOfferVariant.UNLIMITED_STORAGE,
                SubPlusOfferVariant.PERKS_LIST,
                SubPlusOfferVariant.TRANSCRIPTS,
                -> SubscriptionPlanType.FAMILY

                else -> SubscriptionPlanType.INDIVIDUAL
            }

        return MPStatic.appComponent.paidProductManager.hasFreeTrialAvailable(planType)
    }

    /**
     * EXISTING_USER selects LOGIN and anything else selects SIGNUP; both upsell routes receive
     * this referrer.
     */
    private val upsellReferrer: SubPlusOfferReferrer
        get() =
            if (preferences.getBoolean("EXISTING_USER")) {
                SubPlusOfferReferrer.LOGIN
            } else {
                SubPlusOfferReferrer.SIGNUP
            }

    /**
     * Returns null when the user already has enthusiast features, which sends showHomeOrUpsell
     * home. Returning users get WHOLEFAMILY_GRAPHIC_3_ENJOY_PLUS_GREY, which opens the takeover
     * activity. New users get FEATURE_LIST when first30DaysSignupUpsellsAndroid is on and
     * FEATURE_LIST_FAMILY otherwise, and both are shown inside the flow.
     */
    private fun getUpsellVariant(): SubPlusOfferVariant? {
        if (planFeatures.hasEnthusiastFeatures) {
            return null
        }
        val userManager = ApplicationIntf.getUserManager()
        return when {
            !userManager.didLoginAsNewUser() -> {
                SubPlusOfferVariant.WHOLEFAMILY_GRAPHIC_3_ENJOY_PLUS_GREY
            }
            FeatureManager.first30DaysSignupUpsellsAndroid.get() -> {
                SubPlusOfferVariant.FEATURE_LIST
            }
            else -> {
                SubPlusOfferVariant.FEATURE_LIST_FAMILY
            }
        }
    }

    override fun didFinishUpsell() {
        goHome()
    }

    /**
     * Starts root navigation and finishes this activity, so back does not return to sign-up.
     */
    private fun goHome() {
        startActivity(BaseActivityLoadIntent(this, RootNavigationActivity::class.java))
        finish()
    }

    /**
     * The masked email is stored for the email-sent screen, including after a restart through
     * getPersistedArgs; a null email keeps whatever was stored before.
     */
    override fun newDeviceDetected(maskedEmail: String?) {
        maskedEmail?.let {
            Preferences.getInstance().setString("MASKED_EMAIL", it)
        }
        navController.push(
            navAction =
                NavAction.Builder(path = "/account-access/account-collision")
                    .setNoTransition()
                    .build(),
            addToBackStack = false,
        )
    }

    /**
     * Pops to the previous screen, or reopens phone entry when the collision screen is alone on
     * the stack.
     */
    override fun backFromAccountCollision() {
        if (navController.canGoBack()) {
            navController.goBack()
        } else {
            goToVerifyPhone()
        }
    }

    override fun createAccount(phone: String) {
        showNewAccountConfirmation(phone)
    }

    /**
     * Requests the collision verification email. The first when logs analytics: NO_ERROR calls
     * getPass, and any other status is logged by name as a failure. The second when drives the UI.
     */
    override fun sendVerificationEmail() {
        submit {
            ApplicationIntf.getUserManager().collisionResolutionRequestVerification()
        }.completeOnMain { requestVerificationStatus ->
            when (requestVerificationStatus) {
                CollisionResolutionStatus.NO_ERROR -> getPass()
                else -> collisionAnalytics.requestVerifyFail(requestVerificationStatus.name)
            }
            when (requestVerificationStatus) {
                CollisionResolutionStatus.COLLISION_RESOLUTION_ERROR -> {
                    showNoActionAlert(
                        titleId = R.string.account_collision_error_send_email_title,
                        messsageId = R.string.account_collision_error_send_email_message,
                    )
                }

                CollisionResolutionStatus.DOOMED -> getPass()

                CollisionResolutionStatus.INVALID_EMAIL -> {
                    showNoActionAlert(
                        titleId = R.string.account_collision_error_invalid_email_title,
                        messsageId = R.string.account_collision_error_invalid_email_message,
                    )
                }

                // Connection-type failures show an alert, then rebuild the stack from saved
                // progress through pushPersistedPathIfPossible.
                CollisionResolutionStatus.NETWORK_ERROR,
                CollisionResolutionStatus.VERIFICATION_LINK_UNVISITED,
                CollisionResolutionStatus.UNKNOWN_ERROR,
                -> {
                    showNoActionAlert(
                        titleId = R.string.sorry_cant_connect_title,
                        messsageId = R.string.sorry_cant_connect_message,
                    )
                    navController.reset()
                    pushPersistedPathIfPossible()
                }

                CollisionResolutionStatus.NO_ERROR -> {
                    // The email-sent screen is not in the resume callback's list, so its progress
                    // is saved here. A missing masked email is passed as an empty string.
                    persistProgress(Progress.COLLISION_RESOLUTION_EMAIL_SENT)
                    val maskedEmail =
                        Preferences.getInstance().getString("MASKED_EMAIL")
                            .orEmpty()
                    navController.push(
                        navAction =
                            NavAction.Builder(
                                "/account-access/send-verification-email",
                            )
                                .setArgs(AccountCollisionEmailSentFragment.buildArguments(maskedEmailAddress = maskedEmail))
                                .build(),
                        addToBackStack = false,
                    )
                }

                else -> {}
            }
        }
    }

    override fun backFromEmailSent() {
        navController.goBack()
    }

    /**
     * Logs the Contact Us source, then opens the Contact Us screen for that source.
     */
    override fun showHelp(source: ContactUsSource) {
        LoginContactUs().show(source.analyticValue)
        log.info("Showing Contact Us during account collision resolution source=" + source.analyticValue)
        startActivity(
            ContactUsActivity.buildStartIntent(
                context = this,
                contactUsSource = source,
            ),
        )
    }

    /**
     * Shows the confirmation dialog for creating a new account on this phone number. Confirming
     * runs createNewAccount, cancelling only logs, and showing the dialog is logged as well.
     */
    private fun showNewAccountConfirmation(phone: String) {
        val config =
            NewAccountDialogConfig(
                phoneNumber = phone,
            )

        val listener =
            object : NewAccountConfirmationListener {
                override fun onDialogPositiveClick() {
                    collisionAnalytics.newUserConfirm()
                    createNewAccount()
                }

                override fun onDialogNegativeClick() {
                    collisionAnalytics.newUserCancel()
                }
            }

        val dialog = NewAccountConfirmationDialog.newInstance(dialogConfig = config, listener = listener)
        dialog.show(supportFragmentManager, null)
        collisionAnalytics.newUserConfirmShow()
    }

    /**
     * Resolves the collision by creating a new user and, on success, fetches experiments in the
     * background. On the main thread, errors show alerts and some rebuild the stack, and DOOMED
     * calls getPass. Success clears MASKED_EMAIL and moves on to friend finding, or to the profile
     * screen with ENTER_PROFILE saved when the record is not registered.
     */
    fun createNewAccount() {
        showProgress(R.string.updating)
        submit {
            ApplicationIntf.getUserManager().run {
                collisionResolutionNewUser().also {
                    if (it.status == CollisionResolutionStatus.NO_ERROR) {
                        PlatformUtils.AssertNonnull(this)
                        MPStatic.appComponent.amplitudeExperimentManager
                            .fetchExperiments(
                                userManager = this,
                                deviceProperties = Hbmx.instance!!.platform.deviceProperties,
                                environment = MPApplication.getInstance().environment!!,
                            )
                    }
                }
            }
        }.completeOnMain {
            if (it.status == CollisionResolutionStatus.NO_ERROR) {
                collisionAnalytics.newUserSuccess(it.status.name)
            } else {
                collisionAnalytics.newUserFail(it.status.name)
            }
            when (it.status) {
                CollisionResolutionStatus.COLLISION_RESOLUTION_ERROR -> {
                    hideProgress()
                    showNoActionAlert(
                        titleId = R.string.account_collision_error_create_new_title,
                        messsageId = R.string.account_collision_error_create_new_message,
                    )
                }

                CollisionResolutionStatus.INVALID_EMAIL,
                CollisionResolutionStatus.NETWORK_ERROR,
                CollisionResolutionStatus.UNKNOWN_ERROR,
                CollisionResolutionStatus.VERIFICATION_LINK_UNVISITED,
                -> {
                    hideProgress()
                    showNoActionAlert(
                        titleId = R.string.sorry_cant_connect_title,
                        messsageId = R.string.sorry_cant_connect_message,
                    )
                    navController.reset()
                    pushPersistedPathIfPossible()
                }

                CollisionResolutionStatus.DOOMED -> {
                    getPass()
                }

                CollisionResolutionStatus.NO_ERROR -> {
                    hideProgress()
                    Preferences.getInstance().remove("MASKED_EMAIL")
                    val isRegistered = it.userRecord?.isRegistered ?: false
                    if (isRegistered) {
                        showFindFriendsOrViralityControlledNextStep()
                    } else {
                        clientAccountAnalytics.show()
                        // ENTER_PROFILE is saved before the push; the resume callback saves it
                        // again once the profile screen resumes.
                        persistProgress(Progress.ENTER_PROFILE)
                        navController.reset()
                        navController.push(
                            navAction =
                                NavAction.Builder(path = "/fux/user-info")
                                    .build(),
                            addToBackStack = false,
                        )
                    }
                }
                else -> {}
            }
        }
    }

    override fun checkIfVerified() {
        // A manual check passes a null token, so verification runs without a link.
        handleLoginCollisionVerifyEmailLink(null)
    }

    /**
     * Verifies this device for the collision, using the token from an email link or null for a
     * manual check. Nothing happens when a user is already logged in, and that log entry shows the
     * token only as "[redacted]" or empty.
     */
    private fun handleLoginCollisionVerifyEmailLink(token: String?) {
        // Ignore the link when a user is already logged in.
        val user = ApplicationIntf.getUserManager().currentUser
        if (user != null) {
            log.warn(
                "Ignoring login verification link reason=already-logged-in userID=" + (user.xid ?: "") +
                    " token=" + (if (token == null) "" else "[redacted]"),
            )
            return
        }

        // The progress text reads "checking" for a manual check and "verifying" for a link.
        showProgress(if (token == null) R.string.checking else R.string.verifying)
        val tokenCopy = token
        submit {
            ApplicationIntf.getUserManager().collisionResolutionVerifyDevice(tokenCopy)
        }.completeOnMain { verifyDeviceResponse ->
            if (verifyDeviceResponse.status == CollisionResolutionStatus.NO_ERROR) {
                // A null token is logged to analytics as an empty string.
                collisionAnalytics.verifySuccess(verifyDeviceResponse.status.name, tokenCopy ?: "")
            } else {
                collisionAnalytics.verifyFail(verifyDeviceResponse.status.name, tokenCopy ?: "")
            }
            when (verifyDeviceResponse.status) {
                CollisionResolutionStatus.COLLISION_RESOLUTION_ERROR -> {
                    hideProgress()
                    showNoActionAlert(
                        titleId = R.string.account_collision_error_verification_title,
                        messsageId = R.string.account_collision_error_verification_message,
                    )
                }

                CollisionResolutionStatus.VERIFICATION_LINK_UNVISITED -> {
                    hideProgress()
                    showNoActionAlert(
                        titleId = R.string.account_collision_error_link_unvisited_title,
                        messsageId = R.string.account_collision_error_link_unvisited_message,
                    )
                }

                CollisionResolutionStatus.DOOMED -> {
                    getPass()
                }

                CollisionResolutionStatus.INVALID_EMAIL,
                CollisionResolutionStatus.NETWORK_ERROR,
                CollisionResolutionStatus.UNKNOWN_ERROR,
                -> {
                    hideProgress()
                    showNoActionAlert(
                        titleId = R.string.sorry_cant_connect_title,
                        messsageId = R.string.sorry_cant_connect_message,
                    )
                    navController.reset()
                    // COLLISION_RESOLUTION is saved first, so pushPersistedPathIfPossible reopens
                    // the collision screen.
                    persistProgress(Progress.COLLISION_RESOLUTION)
                    pushPersistedPathIfPossible()
                }

                CollisionResolutionStatus.NO_ERROR -> {
                    hideProgress()
                    // Success removes the stored masked email before moving on, as
                    // createNewAccount does.
                    Preferences.getInstance().remove("MASKED_EMAIL")
                    val isRegistered = verifyDeviceResponse.userRecord?.isRegistered ?: false
                    if (isRegistered) {
                        showFindFriendsOrViralityControlledNextStep()
                    } else {
                        clientAccountAnalytics.show()
                        persistProgress(Progress.ENTER_PROFILE)
                        navController.reset()
                        navController.push(
                            navAction =
                                NavAction.Builder(path = "/fux/user-info")
                                    .build(),
                            addToBackStack = false,
                        )
                    }
                }
                else -> {}
            }
        }
    }

    override fun showPrivacyPolicy() {
        // Opens the environment's privacy policy URL with ACTION_VIEW, then logs the view;
        // showTermsOfService below does the same with the terms URL.
        val url = MPApplication.getInstance().environment!!.privacyPolicyUrl
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
        Analytics.instance!!.viewPrivacyPolicy()
    }

    override fun showTermsOfService() {
        val url = MPApplication.getInstance().environment!!.termsOfServiceUrl
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
        Analytics.instance!!.viewTermsOfService()
    }

    /**
     * Activity-scoped phone verification state: number, country code, code, code length and the
     * in-flight flag, read and written by the verification methods above.
     */
    private val verifyPhone: VerifyPhoneViewModel by viewModels()

    /**
     * The permission annotation ties this method to READ_CONTACTS; it runs through
     * checkDevDebugContactPermsWithPermissionCheck once the permission is held or granted.
     */
    @NeedsPermission(Manifest.permission.READ_CONTACTS)
    fun checkDevDebugContactPerms() {
    }

    /**
     * Returns this activity as the flow for FirstUserExperienceFlowProvider.
     */
    override val fuxFlow: FirstUserExperienceActivity
        get() = this
}
