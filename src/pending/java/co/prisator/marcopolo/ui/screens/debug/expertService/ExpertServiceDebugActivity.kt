/*
 * Shows a debug screen that lists stored channels and channel subscriptions under an action bar
 * with a back control. onCreate builds the view model and passes it to the list view. It then
 * wires the view's click callbacks to methods that start a detail debug screen for the tapped
 * item.
 */
package co.prisator.marcopolo.ui.screens.debug.expertService

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.models.Channel
import co.prisator.marcopolo.models.ChannelSubscription
import co.prisator.marcopolo.ui.RequestCode
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.utils.ActivityUtils

class ExpertServiceDebugActivity : BaseNotificationActionBarActivity() {

    /**
     * Overridden so the base activity sees this screen as UiMode.TEST.
     */
    override val uiMode: UiMode
        get() = UiMode.TEST

    /**
     * Nullable because it can only be created in onCreate, which assigns it before any other
     * method here reads it.
     */
    private var _view: ExpertServiceDebugActivityView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _view = ExpertServiceDebugActivityView(this).also { setContentView(it) }
        ActivityUtils.setBackVisible(this, true)
        supportActionBar?.title = "Expert Service Debug"

        // The view model holds this activity and creates its repository requests lazily. The
        // requests are therefore built when configure first reads them.
        val debugViewModel = ExpertServiceDebugViewModel(this)
        _view?.configure(debugViewModel)
        // These are assigned after configure but before the user can tap a cell. The view reads
        // them as lateinit properties, so a click before assignment would throw.
        _view?.channelClickListener = {
            didSelectChannel(it)
        }
        _view?.channelSubscriptionClickListener = {
            didSelectChannelSubscription(it)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The action bar home item acts as back and returns true to mark the event as handled.
            // Any other item goes to the base class.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    fun didSelectChannel(channel: Channel) {
        val intent = ExpertServiceChannelDebugActivity.buildStartIntent(
            this,
            channel.id
        )
        startActivityForResult(intent, RequestCode.NONE)
    }

    fun didSelectChannelSubscription(channelSubscription: ChannelSubscription) {
        // A subscription is passed to its detail screen as two values, its conversation ID and its
        // subscriber ID, rather than one id.
        val intent = ExpertServiceChannelSubscriptionDebugActivity.buildStartIntent(
            this,
            channelSubscription.conversationID,
            channelSubscription.subscriberID
        )
        startActivityForResult(intent, RequestCode.NONE)
    }

    companion object {
        fun buildStartIntent(activity: Activity): Intent =
            BaseActivityLoadIntent(activity, ExpertServiceDebugActivity::class.java)
    }
}
