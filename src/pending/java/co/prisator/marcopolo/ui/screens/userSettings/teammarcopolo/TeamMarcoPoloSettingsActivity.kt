/*
 * Shows a settings screen with one switch that controls whether the "sample.broadcast"
 * conversation is visible. onCreate sets up the action bar and layout and hands switch changes to
 * the view model. It then sets the switch from the conversation's hidden flag, and the view model
 * writes any change back through the data layer.
 */
package co.prisator.marcopolo.ui.screens.userSettings.teammarcopolo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.utils.ActivityUtils

class TeamMarcoPoloSettingsActivity : BaseNotificationActionBarActivity() {
    val showMarcoPoloToggle: SwitchCompat by lazy {
        findViewById(R.id.team_marco_polo_settings_toggle)
    }

    val toggleFooterTextView: TextView by lazy {
        findViewById(R.id.team_marco_polo_settings_toggle_footer_textview)
    }

    /**
     * Built during construction, before onCreate; its constructor only stores the activity, so it
     * calls nothing on it until onCreate runs.
     */
    private val viewModel = TeamMarcoPoloSettingsViewModel(this)

    /////////////////////////////////////////////////////////////////////////
    // Activity Lifecycle
    /////////////////////////////////////////////////////////////////////////
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityUtils.setBackVisible(this, true)
        supportActionBar?.title = resources.getString(R.string.team_marco_polo_settings_title)

        // The lazy view lookups used below need this layout to be set first.
        setContentView(R.layout.team_marco_polo_settings_activity)

        toggleFooterTextView.text = viewModel.getTextForToggleFooter()
        showMarcoPoloToggle.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setShowMarcoPolo(isChecked)
        }

        // The listener is already attached, so setting isChecked here may fire setShowMarcoPolo;
        // the view model then finds the hidden flag already matching and writes nothing. If the
        // conversation is not found, the switch keeps its default state.
        Conversation.queryByXid("sample.broadcast").synchronouslyOnMain?.let {
            showMarcoPoloToggle.isChecked = !it.isServiceGroupHidden
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The action-bar up arrow behaves like the back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override val uiMode: UiMode
        get() = UiMode.TEAM_MARCO_POLO

    companion object {
        /**
         * Callers use this intent to open the screen.
         */
        fun buildStartIntent(context: Context): Intent {
            return BaseActivityLoadIntent(context, TeamMarcoPoloSettingsActivity::class.java)
        }
    }
}
