package co.prisator.monetization_ui.pickPlan

import android.os.Bundle
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.userSettings.SettingsTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.util.concurrent.TimeUnit

/**
 * Settings' plan row opens Pick a plan. Its prices come only from the billing client's product details, which a
 * phone without Play Store has none of: the screen stays on its spinner, with no plan and no purchase button.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class PickPlanJobTest {

    @Test
    fun thePlanRowOfSettingsOpensPickPlanWhichWaitsOnItsSpinnerWithoutBillingDetails() {
        val home = FirstScreen.signUp()
        SettingsTab.open(home)
        FirstScreen.tapRow(home, home.getString(R.string.profile_try_plus))

        val intent = shadowOf(home).nextStartedActivity
        assertEquals(PickPlanActivity::class.java.name, intent.component!!.className)
        ShadowChoreographer.setPaused(true) // the spinner never ends
        val controller = Robolectric.buildActivity(PickPlanActivity::class.java, intent).setup()
        val pickPlan = controller.get()
        repeat(300) { shadowOf(Looper.getMainLooper()).idleFor(17, TimeUnit.MILLISECONDS) } // past billing's 2 s

        val shown = FirstScreen.unmergedNodes(pickPlan.window.decorView)
        assertTrue(shown.any { it.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo) != null })
        val texts = shown.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
        assertFalse(texts.contains(pickPlan.getString(co.prisator.monetization_ui.R.string.pick_your_plan)))
        assertFalse(texts.contains(pickPlan.getString(co.prisator.monetization_ui.R.string.try_plus_family_for_free)))
        assertFalse(pickPlan.isFinishing)

        // the user turns the phone: the screen comes back with one Pick a plan, not a second one stacked on the first
        val saved = Bundle()
        controller.pause().stop().saveInstanceState(saved).destroy()
        val turned = Robolectric.buildActivity(PickPlanActivity::class.java, intent).setup(saved).get()
        repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(17, TimeUnit.MILLISECONDS) }
        assertEquals(1, turned.supportFragmentManager.fragments.count { it is PickPlanFragment })
    }
}
