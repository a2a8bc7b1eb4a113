/*
 * Forwards home takeover coordinator events to the activity it was built with. Each call goes
 * through only if that activity is still reachable and is a RootNavigationActivity, and does
 * nothing otherwise. Every override maps one-to-one onto a single activity method.
 */
package co.prisator.marcopolo.ui.screens.home.main.ui

import android.app.Activity
import co.prisator.datalayer.testDrives.data.TestDriveRoom
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeTakeoverCoordinator
import co.prisator.marcopolo.ui.screens.home.takeovers.TakeoverAlertViewModel
import java.lang.ref.WeakReference

class HomeTakeOverRootNavigationActivityDelegate(activity: Activity) :
    HomeTakeoverCoordinator.Delegate {
    /**
     * The weak reference keeps this delegate from holding the activity in memory. get() returns
     * null once the activity has been collected.
     */
    private val activityRef: WeakReference<Activity> = WeakReference<Activity>(activity)

    /**
     * Returns null both when the activity is gone and when it is a different Activity type, so
     * callers cannot tell these two cases apart.
     */
    private fun getRootNavigationActivity(): RootNavigationActivity? {
        val activity = activityRef.get()
        return if (activity is RootNavigationActivity) {
            activity
        } else null
    }

    override fun onShowUpdatePhoneNumberDialog() {
        getRootNavigationActivity()?.onShowUpdatePhoneNumberDialog()
    }

    override fun onShowTakeoverAlertDialog(properties: TakeoverAlertViewModel.Properties) {
        getRootNavigationActivity()?.showTakeoverAlertDialog(properties)
    }

    override fun onShowTestDriveOfferBeginDialog(testDrive: TestDriveRoom) {
        getRootNavigationActivity()?.onShowTestDriveOfferBeginDialog(testDrive)
    }

    override fun onOpenNewChat() {
        getRootNavigationActivity()?.showNewChatActivity(false)
    }
}
