/*
 * Specialises the conversation picker for sharing a photo: it sets a custom action-bar title,
 * always shows the back control, hides every options-menu item and supplies its own hint text.
 * Selection changes go straight to handleDone, so picking a conversation ends the screen at once.
 * An empty selection instead shows a long multi-line toast and keeps the screen open.
 * buildStartIntent builds the intent for launching this screen from another activity.
 */
package co.prisator.marcopolo.ui.screens.forwardMessage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.widget.Toast
import androidx.annotation.StringRes
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.conversationPicker.ConversationPickerActivity
import co.prisator.marcopolo.ui.screens.conversationPicker.ConversationPickerActivityView
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.makeTextMultiLine

class PoloShareConversationPickerActivity : ConversationPickerActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtils.setCustomActionBarTitle(
            this, resources
                .getString(R.string.photo_share_pick_conversation_title)
        )
        // Every selection change runs handleDone, including one that clears the last pick, so
        // there is no separate confirm step.
        view.setSelectionChangeListener(ConversationPickerActivityView.SelectionChangeListener {
            handleDone()
        })
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Always clear the menu
        val prepared = super.onPrepareOptionsMenu(menu)
        // Clearing after super lets super do its preparation and keeps its return value, while no
        // items are left on screen.
        menu.clear()
        return prepared
    }

    override fun shouldShowBack(): ConversationPickerActivityView.ShowBack {
        return ConversationPickerActivityView.ShowBack.TRUE
    }

    override fun handleDone() {
        PlatformUtils.AssertMainThread()
        if (bailOnNoSelection()) {
            return
        }
        this.configureActivityResult(false)
        finish()
    }

    private fun bailOnNoSelection(): Boolean {
        if (view.selected.isEmpty()) {
            Toast(this).makeTextMultiLine(
                layoutInflater,
                getString(R.string.conversation_picker_nothing_selected_title),
                getString(R.string.conversation_picker_nothing_selected_msg),
                Toast.LENGTH_LONG
            ).show()
            return true
        }
        return false
    }

    @StringRes
    override fun getHintText(): Int {
        return R.string.photo_share_pick_conversation_hint
    }

    companion object {
        fun buildStartIntent(activity: Activity): Intent {
            return BaseActivityLoadIntent(activity, PoloShareConversationPickerActivity::class.java)
        }
    }
}
