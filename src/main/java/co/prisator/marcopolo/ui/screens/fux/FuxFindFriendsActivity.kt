/*
 * Runs the find-friends step of the first-run flow, which asks for contacts access, waits for
 * contacts to load and then either opens FuxSingleCardActivity or skips the step. onCreate can
 * wait for a contact sync behind a progress indicator before configureUI builds the screen. The
 * next button goes through handleNextWithPermissionCheck from the dispatcher file. A grant reaches
 * handleNext and then loadContacts, which waits and counts contacts on a background task before
 * doNext or skipSuggestedFriends decides on main. Every exit path sets ResultCode.Ok and finishes
 * the activity.
 */
package co.prisator.marcopolo.ui.screens.fux

import java.time.Duration
import co.prisator.marcopolo.MPStatic
import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.MainThread

import co.prisator.hbmx.BuildFlavor
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.SFSkipReason
import co.prisator.hbmx.mp.UiMode
import co.prisator.hbmx.tasks.Task
import co.prisator.hbmx.tasks.TaskObservable
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.invites.AddressBookUtils
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.models.CommonDaoModel
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.services.ContactsJobService
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.friends.SuggestedFriendsAnalytics
import co.prisator.marcopolo.ui.widgets.ResultCode
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.log
import co.prisator.marcopolo.utils.PermissionsUtils
import co.prisator.marcopolo.utils.StringUtils

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions

/**
 * Marks the class for permission dispatch; the generated-style handleNextWithPermissionCheck and
 * the result extension live in the dispatcher file.
 */
@RuntimePermissions
class FuxFindFriendsActivity : BaseActionBarActivity() {
    /**
     * Contract for the layouts configureUI chooses between; the activity only touches these two
     * views, and it casts the chosen implementation to View, so each implementation must also be a
     * View.
     */
    interface FuxFindFriendsActivityView {
        val nextButton: Button
        val privacyTextView: TextView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtils.setActionBarVisible(this, false)
        ActivityUtils.setBackVisible(this, false)

        // Wait for contacts to be synced before loading view if feature is enabled

        if (FeatureManager.tbsFindFriendsWaitForContacts.get()) {
            // With the flag on, the wait has no timeout and configureUI runs on main only once it
            // returns, so no content view exists until contacts are synced.
            showProgress(R.string.add_friends_checking)
            Task.submit("wait") {
                ContactsJobService.waitForContacts()
            }.completeOnMain {
                hideProgress()
                configureUI()
            }
        } else {
            configureUI()
        }
    }

    private fun configureUI() {
        // State
        val registeredContactsCount = User.countRegisteredContactsOrInConversation().getSynchronouslyOnMain()
        // The safe calls make a missing user manager count as neither invited nor new, so that
        // case falls through to the default view.
        val inviterID = ApplicationIntf.getUserManager()?.getInviterID()
        val isInvitedUser = inviterID != null
        val isNewUser = ApplicationIntf.getUserManager()?.didLoginAsNewUser() == true

        // View
        val view: FuxFindFriendsActivityView =
            if (isInvitedUser && isNewUser) FuxFindFriendsInvitedView(this, registeredContactsCount)
            else FuxFindFriendsDefaultView(this, registeredContactsCount)
        // The cast requires the chosen implementation to be a View subclass.
        setContentView(view as View)

        // Privacy Policy / Terms of Service
        val privacyTextView = view.privacyTextView
        // The privacy and terms text appears only while contacts permission is not yet granted.
        if (!PermissionsUtils.hasContactPermissions()) {
            privacyTextView.visibility = View.VISIBLE
            displayPrivacyText(privacyTextView)
        } else {
            privacyTextView.visibility = View.GONE
        }

        // Next Button
        view.nextButton.setOnClickListener {
            this@FuxFindFriendsActivity.log.info("Action: Next button pressed")
            // Disabling the button keeps a second tap from starting another permission request or
            // contact load while the first is in progress.
            it.isEnabled = false
            // If READ_CONTACTS is already held this calls handleNext at once; otherwise the system
            // dialog opens and the answer arrives in onRequestPermissionsResult.
            this@FuxFindFriendsActivity.handleNextWithPermissionCheck()
            SuggestedFriendsAnalytics.instance.ffOptInNext()
        } // End Next Button Listener

        SuggestedFriendsAnalytics.instance.ffOptInShow(isInvitedUser, registeredContactsCount)

        // Record FUX progress at the find friends step
        MPApplication.getFUXCoordinator().persistProgress(FirstUserExperienceCoordinator.Progress.FIND_FRIENDS)
    }

    /**
     * Stored permission status and analytics are updated before the dispatcher runs, so handleNext
     * or showDeniedForContacts sees the fresh status.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionsUtils.updateContactPermissionStatusIfNecessary(permissions, grantResults)
        submitPermissionAnalytics(permissions, grantResults)
        // This two-argument call resolves to the dispatcher extension, not to this override.
        onRequestPermissionsResult(
            requestCode,
            grantResults
        )
    }

    @MainThread
    @NeedsPermission(
        Manifest.permission.READ_CONTACTS
    )
    /**
     * Reached only with READ_CONTACTS granted, either directly or from the permission result, and
     * it must run on the main thread.
     */
    fun handleNext() {
        PlatformUtils.AssertMainThread()
        // Refresh the stored contact permission status before loading contacts
        PermissionsUtils.updateContactPermissionStatusIfNecessary()
        loadContacts()
    }

    @OnPermissionDenied(
        Manifest.permission.READ_CONTACTS
    )
    /**
     * A denial ends the whole find-friends step with the NO_CONTACTS_PERMISSION reason.
     */
    fun showDeniedForContacts() {
        this@FuxFindFriendsActivity.log.debug("Contacts Permissions Denied.")
        skipSuggestedFriends(SFSkipReason.NO_CONTACTS_PERMISSION)
        setResult(ResultCode.Ok)
        finish()
    }

    override val uiMode: UiMode

        get() = UiMode.FIRST_UX

    /**
     * Example: with the flag off, the task waits up to 8000 ms. If contacts are not ready by then,
     * it logs the timeout but still queries whatever contacts exist. A count of 0 skips with
     * NO_CONTACTS, and any positive count goes to doNext.
     */
    private fun loadContacts() {
        this.log.info("updating based on contacts")
        showProgress(R.string.add_friends_checking)

        val start = System.currentTimeMillis()
        // Written on the background thread and read in the completeOnMain callback, which runs
        // after the task body has finished.
        var elapsed: Long = 0
        Task.submit<Int>("Update Find Friends") {
            // Wait for contacts to be loaded.
            // If the feature is enabled, wait indefinitely
            // Default wait is 8 seconds
            var contactsTimeout = MAX_WAIT_TIME_MS

            if (FeatureManager.letUserSearchComplete.get()) {
                // A negative timeout means waiting without any limit, which the branch below tests
                // for.
                contactsTimeout = -1
            }
            val contactsLoadedInTime = if (contactsTimeout < 0) {
                ContactsJobService.waitForContacts()
                // An unbounded wait always counts as in time, so timeout analytics fire only for
                // the bounded wait.
                true
            } else {
                ContactsJobService.waitForContacts(Duration.ofMillis(contactsTimeout))
            }
            if (!contactsLoadedInTime) {
                SuggestedFriendsAnalytics.instance.loadTimeout(
                    contactsTimeout,
                    AddressBookUtils.updateUnregisteredUsersLoadedContactsCount,
                    AddressBookUtils.updateUnregisteredUsersTotalContactsCount
                )

                // The toast is shown only in the DEV flavor, and it is posted to main because this
                // code runs on the task thread.
                if (MPStatic.appComponent.environment.buildFlavor === BuildFlavor.DEV) {
                    PlatformUtils.runOnMain {
                        Toast.makeText(
                            MPApplication.getInstance(),
                            "LOAD USER TIMEOUT!!!",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            // Measures only the wait for contacts, since it is taken before the contact query
            // runs.
            elapsed = System.currentTimeMillis() - start

            // get() blocks the task thread until the query finishes; only the list size is passed
            // on to main.
            val allContacts = getAvailableContacts().get()
            allContacts.size
        }.completeOnMain {
            hideProgress()
            if (it <= 0) {
                skipSuggestedFriends(SFSkipReason.NO_CONTACTS)
            } else {
                doNext(it, elapsed)
            }
        }
    }

    /**
     * Queries every contact with its best phone number, ordered by first name in descending order.
     */
    private fun getAvailableContacts(): TaskObservable<MutableList<User>> {
        return User.runQuery(
            User.getAllContactsBestPhone(
                null,
                User.OrderBy.FIRST_NAME,
                CommonDaoModel.Order.DESCENDING
            )
        )
    }

    private fun doNext(contactsCount: Int, elapsed: Long) {
        this.log.info("Next: contactsCount = $contactsCount")
        SuggestedFriendsAnalytics.instance.loaded(contactsCount, elapsed)

        // Permission is checked again here, so a revoked permission leads to a skip instead of the
        // next screen.
        if (PermissionsUtils.hasContactPermissions()) {
            startActivity(BaseActivityLoadIntent(this, FuxSingleCardActivity::class.java))
            setResult(ResultCode.Ok)
            finish()
        } else {
            skipSuggestedFriends(SFSkipReason.NO_CONTACTS_PERMISSION)
        }
    }

    /**
     * Records the skip reason, tells the FUX coordinator the step is done, then finishes with Ok.
     */
    private fun skipSuggestedFriends(reason: SFSkipReason) {
        SuggestedFriendsAnalytics.instance.skip(reason)
        val fuxCoordinator = MPApplication.getFUXCoordinator()
        fuxCoordinator.didFinish(this)
        setResult(ResultCode.Ok)
        finish()
    }

    /**
     * Formats the sentence around the terms and privacy strings, then makes each substring
     * clickable by matching its text, so both strings must appear unchanged in the formatted
     * sentence.
     */
    private fun displayPrivacyText(tv: TextView) {
        val privacyPolicy = getString(R.string.signup_privacy_policy)
        val terms = getString(R.string.signup_terms)
        tv.text = getString(R.string.sftr_fux_find_friends_privacy, terms, privacyPolicy)

        StringUtils.clickifyTextView(tv, object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(MPStatic.appComponent.environment.privacyPolicyUrl)
                    )
                )
                Analytics.instance?.viewPrivacyPolicy()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Keeps the link text free of an underline while leaving the rest of the span
                // styling in place.
                ds.isUnderlineText = false
            }
        }, privacyPolicy)

        // "Terms of Service" clickable text
        StringUtils.clickifyTextView(tv, object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(MPStatic.appComponent.environment.termsOfServiceUrl)
                    )
                )
                Analytics.instance?.viewTermsOfService()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, terms)
    }

    companion object {
        /**
         * The default bound on the contact wait in loadContacts, which is 8 seconds.
         */
        const val MAX_WAIT_TIME_MS = 8000L
    }
}
