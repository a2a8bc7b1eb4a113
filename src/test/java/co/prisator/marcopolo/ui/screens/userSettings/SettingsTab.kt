package co.prisator.marcopolo.ui.screens.userSettings

import android.app.Activity
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import org.robolectric.Shadows.shadowOf

/** The host's steps into the settings: the Settings tab of home, a row, and the screen that the row starts. */
object SettingsTab {
    /** Taps the Settings tab, the last one of home's bottom bar. */
    fun open(home: Activity) {
        val tabs = (home as RootNavigationActivity).bottomTabLayout
        FirstScreen.touch(tabs.getTabAt(tabs.tabCount - 1)!!.view)
        FirstScreen.pump()
    }

    /** Taps the row that shows the text and starts the screen that the tap asks for. */
    fun openRow(from: Activity, text: String): Activity {
        tapView(from, text)
        return FirstScreen.start(shadowOf(from).nextStartedActivity)
    }

    /** Taps a view row of a screen: the clickable view that holds the shown text, scrolling its lists down to it. */
    fun tapView(screen: Activity, text: String) {
        check(FirstScreen.scrollTo(screen, text)) { "no row shows \"$text\"" }
        FirstScreen.tapRow(screen, text)
    }

    /** The taps of the Compose switches that the windows show, top to bottom. */
    fun toggles(): List<() -> Unit> {
        return FirstScreen.windows().flatMap { FirstScreen.views(it) }.filterIsInstance<ViewRootForTest>().filter { (it as View).isShown }
            .flatMap { FirstScreen.all(it.semanticsOwner.rootSemanticsNode) }
            .filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null && it.config.getOrNull(SemanticsActions.OnClick) != null }
            .map { node -> { node.config[SemanticsActions.OnClick].action!!.invoke(); FirstScreen.pump() } }
    }

    /**
     * Opens the Settings tab and waits for it; where the plan's tier has changed, the app restarts its tabs, as it does
     * on a phone: the tab is opened on the restarted home, which is returned.
     */
    fun openOnPlan(home: Activity): Activity {
        open(home)
        FirstScreen.pump()
        if (!home.isFinishing) return home
        return openOnPlan(FirstScreen.start(shadowOf(home).nextStartedActivityForResult.intent))
    }
}
