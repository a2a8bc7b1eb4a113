package co.prisator.marcopolo.ui.screens.userSettings.account

import android.view.View
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.User
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The account screen, started by its own intent as the system may start a declared activity, shows the signed-in
 * user's phone; "restore purchases" asks the billing client, which answers unpaid here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class AccountSettingsJobTest {
    @Test
    fun restorePurchasesAnswersUnpaid() {
        val home = FirstScreen.signUp()
        val account = FirstScreen.start(AccountSettingsActivity.buildStartIntent(home))
        assertTrue(FirstScreen.shownTexts().contains(User.currentUser()!!.formattedPhone))

        FirstScreen.touch(account.findViewById<View>(R.id.user_profile_account_activity_restore_purchases)!!)
        FirstScreen.pump()
        FirstScreen.waitFor("billing's answer: the progress hidden") { !ShadowDialog.getLatestDialog().isShowing }
        assertNull(MPApplication.getInstance().paidProductManager.activeProduct)
    }
}
