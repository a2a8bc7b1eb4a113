/*
 * Entry screen for launcher, deep-link and capture intents. It drops a duplicate launcher start,
 * runs app initialization in a Task, and then chains waitForFirstAuth before passing the launch
 * action to finishSplash. Universal links, meaning ACTION_VIEW with data, are reported to
 * Analytics and, when they carry share_id, redeemed on a separate thread. Branch sessions start in
 * onStart and are re-initialized from onNewIntent only when forced, and branchUtils is told before
 * each one that a callback is coming. waitForFirstAuth can park a worker on a latch until an API
 * token appears or AUTH_MAX_WAIT runs out, binding and unbinding the token observer on the main
 * thread.
 */
package co.prisator.marcopolo.ui.screens.splash

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import co.prisator.common.logging.LogProducer
import co.prisator.common.rx.ViewObservable
import co.prisator.common.utils.ActivityUtils
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UiMode
import co.prisator.hbmx.tasks.Task
import co.prisator.hbmx.tasks.TaskObservable
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.MPHbmx
import co.prisator.marcopolo.R
import co.prisator.marcopolo.di.getAppComponent
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.utils.BranchUtils
import io.branch.referral.Branch
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Waits until the background setup task initializes MpApplication so we don't have to.
 */
class SplashActivity : BaseSplashActivity(), LogProducer {
    /**
     * Tells the base screen it is in splash mode.
     */
    override val uiMode: UiMode = UiMode.SPLASH

    /**
     * Looked up from the app component on every access rather than cached in a field.
     */
    private val branchUtils: BranchUtils
        get() = getAppComponent().branchUtils

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Action and data are copied into locals, so the task lambdas below act on the launching
        // intent even if onNewIntent later calls setIntent.
        val intent = intent
        val action = intent.action
        val data = intent.data
        val stream = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
        val extras = intent.extras
        log.debug(
            "onCreate() isTaskRoot: " + isTaskRoot + " action: " + action + " category: " + intent.categories
                    + " data: " + data + " stream: " + stream + " extras: " + extras + " saved state: "
                    + savedInstanceState
        )
        val app = MPApplication.getInstance()
        log.debug("onCreate() is in background: " + app.isInBackground)
        // Only a launcher start (ACTION_MAIN with CATEGORY_LAUNCHER) on a task where this is not
        // the root is dropped; deep links, shares and capture intents carry on.
        if (!isTaskRoot && action != null && action == Intent.ACTION_MAIN
            && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
        ) {
            // keep mActivity from being launched again on top of
            // an existing instance in a non-default task
            finish()
            // Returning here keeps the layout from being inflated and the init task from starting
            // for an activity that is already finishing.
            return
        }
        ActivityUtils.setActionBarVisible(this, false)
        setContentView(R.layout.mp_splash_reskin_activity)

        // The init task must finish before completeOnMain runs, so initializeApp is done before
        // the auth wait or finishSplash.
        Task.submit {
            app.initializeApp()

            if (action != null) {
                if (action == Intent.ACTION_VIEW && data != null) {
                    // got here due to a universal link
                    Analytics.instance!!.appOpenUrl()
                    // For example, a VIEW URI ending in ?share_id=abc redeems "abc", while a URI
                    // without that parameter gives null and is skipped.
                    val shareID = data.getQueryParameter("share_id")
                    if (shareID != null) {
                        // The redeem call goes to its own thread and is not awaited, so the splash
                        // does not wait for the network.
                        redeemShareLinkAsync(shareID)
                    }
                }
            }
        }.completeOnMain {
            // With false, the auth wait does nothing and finishes at once, so finishSplash runs
            // right after init; findViewById still needs the layout set above.
            waitForFirstAuth(false).completeOnMain {
                // Video capture intents finish the splash without passing the action on
                if (action != null &&
                    (action == MediaStore.ACTION_VIDEO_CAPTURE
                            || action == MediaStore.INTENT_ACTION_VIDEO_CAMERA)
                ) {
                    finishSplash(null)
                } else {
                    finishSplash(action)
                }
            }
        }
    }

    /**
     * Starts a Branch session each time the screen starts, passing the current intent's data so
     * the link can be resolved. branchUtils is told first so it knows a callback is pending.
     */
    public override fun onStart() {
        super.onStart()
        branchUtils.branchCallbackWillBeCalled()
        Branch.sessionBuilder(this)
            .withCallback { referringParams, error ->
                branchUtils.handleInitCallback(referringParams, error)
            }
            .withData(intent.data)
            .init()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later reads, such as intent.data in onStart, see the new
        // one.
        setIntent(intent)
        // Re-initializes only when branch_force_new_session is present and true; a missing extra
        // or false leaves the current Branch session alone.
        if (intent.hasExtra("branch_force_new_session") && intent.getBooleanExtra(
                "branch_force_new_session",
                false
            )
        ) {
            branchUtils.branchCallbackWillBeCalled()
            Branch.sessionBuilder(this).withCallback { referringParams, error ->
                branchUtils.handleInitCallback(referringParams, error)
            }.reInit()
        }
    }

    /**
     * Opens the target screen with no-op animations, reports RESULT_OK to any caller, and then
     * finishes the splash.
     */
    override fun handleStartIntent(startIntent: Intent) {
        startActivity(startIntent, R.anim.nop, R.anim.nop)
        setResult(Activity.RESULT_OK)
        finishAnimated(false)
    }

    // The app is initialized by the background task started in onCreate
    override fun initializeAppOnCreate(): Boolean = false

    private fun redeemShareLinkAsync(shareID: String) {
        Task.submitOnNewThread {
            // The non-null assertion throws on this worker thread if no REST API is registered
            // yet.
            val restApi = ApplicationIntf.getRestApi()!!
            restApi.redeemShareLink(shareID)
        }
    }

    /**
     * Returns a task that blocks a worker for up to AUTH_MAX_WAIT (5 s) only when shouldWait is
     * true and no first auth was ever recorded; otherwise it completes at once. Callers chain
     * completeOnMain on the result.
     */
    private fun waitForFirstAuth(shouldWait: Boolean): TaskObservable<Unit> {
        val sharedPreferences = getSharedPreferences(packageName, 0)
        // Read on the calling thread before the task starts; it defaults to false on a new
        // install.
        val authCompleteEver = sharedPreferences.getBoolean("FIRST_AUTH_COMPLETE", false)

        // The observer is tied to the splash logo view, so the layout must already be set or the
        // assertion fails.
        val viewObservable = ViewObservable(findViewById<View>(R.id.mp_splash_logo)!!)

        return Task.submit {
            log.debug("User auth ever completed?: {}", authCompleteEver)

            if (shouldWait && !authCompleteEver) {
                // suspend while waiting for callback from main thread
                val latch = CountDownLatch(1)
                // Binding is posted to the main thread while this worker waits on the latch.
                PlatformUtils.runOnMain {
                    viewObservable.bind(
                        MPHbmx.apiTokenProperty
                    ) { token ->
                        if (token != null) {
                            // Only the first non-null token lowers the count to zero; later values
                            // leave the finished latch unchanged.
                            latch.countDown()
                        }
                    }
                }

                // Block until the API token arrives or the wait times out
                try {
                    // await returns false after 5000 ms with no token. Both outcomes are sent to
                    // Analytics before the task completes.
                    if (!latch.await(AUTH_MAX_WAIT.toMillis(), TimeUnit.MILLISECONDS)) {
                        log.info("Auth latch timed out...")
                        Analytics.instance!!.firstAuthLatchTimedOut()
                    } else {
                        Analytics.instance!!.firstAuthLatchCompleted()
                    }
                } catch (ignored: InterruptedException) {
                }
            }
        }.completeOnMain {
            // Unbinds only when a binding was made. It runs on the main thread after either the
            // token or the timeout.
            if (shouldWait) {
                viewObservable.unbind(MPHbmx.apiTokenProperty)
            }
        }
    }
}
