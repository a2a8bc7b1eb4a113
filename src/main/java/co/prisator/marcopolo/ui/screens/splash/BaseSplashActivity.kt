/*
 * Sends each launch from the splash screen on to its first real screen. finishSplash(action)
 * accepts only a null, send, view, main or video-capture action. It picks the home screen for a
 * registered user with any of three completion preferences set, and the first-user-experience
 * screen otherwise. The target intent gets the splash intent's action and extras. The private
 * overload then waits for a deep link resolved by BranchUtils on the main thread, falls back to
 * other URI sources, routes any URI found, may record pending reboot data, and ends in the
 * subclass's handleStartIntent.
 */
package co.prisator.marcopolo.ui.screens.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.webkit.URLUtil
import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.di.getAppComponent
import co.prisator.marcopolo.notifications.PendingRebootIntentData
import co.prisator.marcopolo.routing.LinkDestination
import co.prisator.marcopolo.routing.LinkRouter
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.fux.reskin.FirstUserExperienceReskinActivity
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.utils.BranchUtils

private const val APPBOY = "Appboy"

@SuppressLint("CustomSplashScreen")
abstract class BaseSplashActivity :
    BaseActionBarActivity(),
    LogProducer {
    /**
     * The router is built on its first use, so a splash that never finds a URI does not construct
     * it.
     */
    private val router by lazy { LinkRouter() }

    override val uiMode: UiMode = UiMode.SPLASH

    abstract fun handleStartIntent(startIntent: Intent)

    /**
     * Fetched from the app component on every access rather than stored.
     */
    private val branchUtils: BranchUtils
        get() = getAppComponent().branchUtils

    /**
     * Returns without navigating if the activity is already destroyed; any other action starts
     * nothing, but still reaches the zero-duration transition at the end.
     */
    fun finishSplash(action: String?) {
        if (isActivityDestroyed) {
            return
        }
        when (action) {
            null,
            Intent.ACTION_SEND,
            Intent.ACTION_VIEW,
            Intent.ACTION_MAIN,
            MediaStore.ACTION_VIDEO_CAPTURE,
            MediaStore.INTENT_ACTION_VIDEO_CAMERA,
            -> {
                // The preferences are read at most once, and only when isRegistered is true,
                // because && short-circuits; NONE is enough for a local value used on one thread.
                val launchedFromFun by lazy(LazyThreadSafetyMode.NONE) {
                    if (Preferences.getInstance().getBoolean("FIRST_HOME_SHOWN_COMPLETED") ||
                        Preferences.getInstance().getBoolean("EXISTING_USER") ||
                        Preferences.getInstance().getBoolean("FUX_COMPLETED")
                    ) {
                        true
                    } else {
                        false
                    }
                }
                // The !! below throws if no user manager is available.
                val userManager = ApplicationIntf.getUserManager()
                // For example, a registered user with EXISTING_USER true gets
                // RootNavigationActivity with HOME; an unregistered user gets the
                // first-user-experience screen with SIGN_UP, whatever the preferences hold.
                val (startActivity: Intent, destination: LinkDestination) =
                    if (userManager!!.isRegistered && launchedFromFun) {
                        Pair(
                            BaseActivityLoadIntent(
                                this,
                                RootNavigationActivity::class.java,
                            ),
                            LinkDestination.HOME,
                        )
                    } else {
                        Pair(
                            Intent(this, FirstUserExperienceReskinActivity::class.java),
                            LinkDestination.SIGN_UP,
                        )
                    }
                startActivity.putExtra("PREVIOUS_ACTIVITY_FINISHED", true)
                // Copying the action and all extras lets the target act as if it had received the
                // launching intent itself.
                startActivity.setAction(intent.action)
                startActivity.putExtras(intent)
                finishSplash(startActivity, destination)
            }
            else -> {
                // Do nothing.
            }
        }
        // Reached for every action that passed the destroyed check, including the ignored ones.
        overridePendingTransition(0, 0)
    }

    private fun finishSplash(
        startIntent: Intent,
        destination: LinkDestination,
    ) {
        log.info("The action is {}", intent.getAction())
        // Everything below runs in the main-thread callback, so handleStartIntent happens after
        // this method has returned.
        branchUtils.resolveDeepLink(getAppComponent().analyticTracker)
            .completeOnMain { uri ->
                var uri = uri
                // Fallback order: the resolved link, then the intent data, then EXTRA_TEXT; text
                // that fails URLUtil.isValidUrl leaves uri null.
                if (uri == null) {
                    uri = intent.data
                    if (uri == null) {
                        var input: String? = intent.getStringExtra(Intent.EXTRA_TEXT)
                        if (input != null) {
                            input = input.takeIf { URLUtil.isValidUrl(it) }
                            uri =
                                if (input != null) {
                                    Uri.parse(input)
                                } else {
                                    null
                                }
                        }
                    }
                }
                // When the source extra equals APPBOY, the "uri" extra replaces any URI found
                // above, and a missing extra clears it to null.
                if (APPBOY == intent.getStringExtra("source")) {
                    val line = intent.getStringExtra("uri")
                    uri = if (line != null) Uri.parse(line) else null
                }
                // With no URI, routing is skipped and startIntent is passed on as built.
                if (uri != null) {
                    router.route(uri, startIntent, destination)
                }

                if (MPApplication.getInstance()
                        .paidProductManager
                        .isActiveAndExpiredEnthusiast()
                ) {
                    // With no URI, the action comes from the splash intent, otherwise from
                    // startIntent; a null action becomes ACTION_VIEW.
                    val action =
                        (
                            if (uri == null) {
                                intent.getAction()
                            } else {
                                startIntent.getAction()
                            }
                        ) ?: Intent.ACTION_VIEW
                    val extras = if (uri == null) intent.getExtras() else startIntent.getExtras()
                    // Counts as a push if either manager recognises it: the notification manager
                    // by the action string, the Braze manager by the whole splash intent.
                    val fromNotification =
                        MPApplication.getInstance().getNotificationManager().isPushAction(action) ||
                            MPApplication.getInstance().getBrazeManager().isPushAction(intent)

                    log.info(
                        "Expired subscription detected during splash. " +
                            "Setting pendingRebootIntentData. " +
                            "action=$action, " +
                            "extras=$extras, " +
                            "fromNotification=$fromNotification",
                    )

                    MPApplication.getInstance().pendingRebootIntentData =
                        PendingRebootIntentData(
                            action,
                            extras,
                            fromNotification,
                        )
                }
                // Called in every path that reaches the callback, after routing and the
                // subscription check.
                handleStartIntent(startIntent)
            }
    }
}
