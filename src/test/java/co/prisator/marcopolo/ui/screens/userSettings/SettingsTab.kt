package co.prisator.marcopolo.ui.screens.userSettings

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import org.robolectric.Shadows.shadowOf

/** The host's steps into the settings: the Settings tab of home, a row, and the screen that the row starts. */
object SettingsTab {
    /** Taps the Settings tab, the last one of home's bottom bar. */
    fun open(home: Activity) {
        val tabs = (home as RootNavigationActivity).bottomTabLayout
        tabs.getTabAt(tabs.tabCount - 1)!!.view.performClick()
        FirstScreen.pump()
    }

    /** Taps the row that shows the text and starts the screen that the tap asks for. */
    fun openRow(from: Activity, text: String): Activity {
        tapView(from, text)
        return FirstScreen.start(shadowOf(from).nextStartedActivity)
    }

    /** Taps a view row of a screen: the clickable view that holds the shown text. */
    fun tapView(screen: Activity, text: String) {
        var view: View = views(screen.window.decorView).first { it is TextView && it.isShown && it.text.toString() == text }
        while (!view.isClickable) view = view.parent as View
        view.performClick()
        FirstScreen.pump()
    }

    fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
}
