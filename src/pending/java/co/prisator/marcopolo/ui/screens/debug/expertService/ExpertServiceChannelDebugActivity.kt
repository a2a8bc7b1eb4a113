/*
 * Shows one channel's debug details on a screen opened by an intent that carries the channel ID.
 * onCreate first looks up the text views. It then builds an ExpertServiceChannelDebugViewModel for
 * that ID, whose properties start empty and are filled by asynchronous queries. Each property is
 * bound through a ViewObservable on the content view, so every update is written into its matching
 * TextView. The up button in the action bar acts like the back button.
 */
package co.prisator.marcopolo.ui.screens.debug.expertService

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView

import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.observable.ViewObservable
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.utils.ActivityUtils

import rx.functions.Action1

class ExpertServiceChannelDebugActivity : BaseNotificationActionBarActivity() {
    /**
     * These view references stay null until onCreate assigns them, so the bound callbacks use safe
     * calls.
     */
    private var _nameView: TextView? = null
    private var _channelIDView: TextView? = null
    private var _statusView: TextView? = null
    private var _membershipTypeView: TextView? = null
    private var _urlView: TextView? = null
    private var _leaderView: TextView? = null
    private var _conversationsView: TextView? = null

    private var _viewModel: ExpertServiceChannelDebugViewModel? = null

    companion object {
        /**
         * Wraps a BaseActivityLoadIntent for this activity and stores the channel ID under the
         * same extra key that onCreate reads back.
         */
        fun buildStartIntent(activity: Activity, channelID: String): Intent {
            val intent: Intent = BaseActivityLoadIntent(activity, ExpertServiceChannelDebugActivity::class.java)
            intent.putExtra("EXPERT_SERVICE_DEBUG_CHANNEL_ID", channelID)
            return intent
        }
    }

    /**
     * Reports this screen as running in UiMode.TEST.
     */
    override val uiMode: UiMode get() = UiMode.TEST

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.debug_expert_service_channel_activity)

        _nameView = findViewById(R.id.debug_expert_service_channel_name)
        _channelIDView = findViewById(R.id.debug_expert_service_channel_id)
        _statusView = findViewById(R.id.debug_expert_service_channel_status)
        _membershipTypeView = findViewById(R.id.debug_expert_service_channel_membership_type)
        _urlView = findViewById(R.id.debug_expert_service_channel_url)
        _leaderView = findViewById(R.id.debug_expert_service_channel_leader)
        _conversationsView = findViewById(R.id.debug_expert_service_channel_conversations)

        ActivityUtils.setBackVisible(this, true)
        supportActionBar?.setTitle("Channel Info")
        // The double-bang operator throws if the activity is started without the channel ID extra,
        // for example when it is launched without buildStartIntent.
        val channelID: String = intent?.extras?.getString("EXPERT_SERVICE_DEBUG_CHANNEL_ID")!!
        // Building the view model starts its channel and conversation queries right away, before
        // any binding is in place.
        _viewModel = ExpertServiceChannelDebugViewModel(channelID)
        // Binds against the root content view, so each property update is applied through this
        // ViewObservable.
        val viewObservable: ViewObservable = ViewObservable(findViewById(android.R.id.content))
        // All seven bindings follow the same pattern: each pushes the new string value of one
        // view-model property into its TextView.
        viewObservable.bind(_viewModel!!.name, object : Action1<String?> {
            override fun call(t: String?) {
                _nameView?.setText(t)
            }
        })
        viewObservable.bind(_viewModel!!.channelID, object : Action1<String?> {
            override fun call(t: String?) {
                _channelIDView?.setText(t)
            }
        })
        viewObservable.bind(_viewModel!!.status, object : Action1<String?> {
            override fun call(t: String?) {
                _statusView?.setText(t)
            }
        })
        viewObservable.bind(_viewModel!!.membershipType, object : Action1<String?> {
            override fun call(t: String?) {
                _membershipTypeView?.setText(t)
            }
        })
        viewObservable.bind(_viewModel!!.url, object : Action1<String?> {
            override fun call(t: String?) {
                _urlView?.setText(t)
            }
        })
        viewObservable.bind(_viewModel!!.leader, object : Action1<String?> {
            override fun call(t: String?) {
                _leaderView?.setText(t)
            }
        })
        viewObservable.bind(_viewModel!!.conversations, object : Action1<String?> {
            override fun call(t: String?) {
                _conversationsView?.setText(t)
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home item is the back arrow enabled by setBackVisible, and it is handled here by
            // returning to the previous screen.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
