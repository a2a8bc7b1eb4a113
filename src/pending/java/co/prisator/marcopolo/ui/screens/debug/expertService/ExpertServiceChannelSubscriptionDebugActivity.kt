/*
 * Shows a read-only debug screen for one channel subscription, chosen by a conversation ID and a
 * subscriber ID passed in the start intent. onCreate reads both IDs and gives them to
 * ExpertServiceChannelSubscriptionDebugViewModel. It then binds each of the model's sixteen string
 * properties to its own TextView, so the screen fills in as the model's lookups report.
 * buildStartIntent writes the two extras under the same keys that onCreate reads.
 */
package co.prisator.marcopolo.ui.screens.debug.expertService

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.observable.ViewObservable
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.utils.ActivityUtils

import rx.functions.Action1

class ExpertServiceChannelSubscriptionDebugActivity : BaseNotificationActionBarActivity() {
    /**
     * Built in onCreate from the intent IDs and null before then, which is why every bind call
     * reads it with ?.
     */
    private var _viewModel: ExpertServiceChannelSubscriptionDebugViewModel? = null

    /**
     * Each view field is looked up by ID in onCreate, right after setContentView, and feeds
     * exactly one view-model property. A field is null only if the layout lacks that ID, and then
     * the ?. write in its bind lambda does nothing.
     */
    private var _conversationXidView: TextView? = null
    private var _channelNameView: TextView? = null
    private var _subscriberNameView: TextView? = null
    private var _subscriptionStatusView: TextView? = null
    private var _channelMembershipTypeView: TextView? = null
    private var _costView: TextView? = null
    private var _startDateView: TextView? = null
    private var _couponDurationView: TextView? = null
    private var _couponDurationInMonthsView: TextView? = null
    private var _couponPercentOffView: TextView? = null
    private var _couponCodeView: TextView? = null
    private var _couponCurrencyView: TextView? = null
    private var _couponNameView: TextView? = null
    private var _couponIsValidView: TextView? = null
    private var _couponStartView: TextView? = null
    private var _couponEndView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This call must come before the findViewById calls below, because they search this
        // layout.
        setContentView(R.layout.debug_expert_service_channel_subscription_activity)

        _conversationXidView = findViewById<TextView>(R.id.xid_conversation_value)
        _channelNameView = findViewById<TextView>(R.id.channel_name_value)
        _subscriberNameView = findViewById<TextView>(R.id.subscriber_name_value)
        _subscriptionStatusView = findViewById<TextView>(R.id.subscription_status_value)
        _channelMembershipTypeView = findViewById<TextView>(R.id.channel_membership_value)
        _costView = findViewById<TextView>(R.id.subscription_cost_value)
        _startDateView = findViewById<TextView>(R.id.subscription_start_date_value)
        _couponDurationView = findViewById<TextView>(R.id.coupon_duration_value)
        _couponDurationInMonthsView = findViewById<TextView>(R.id.coupon_durationInMonths_value)
        _couponPercentOffView = findViewById<TextView>(R.id.coupon_percentOff_value)
        _couponCodeView = findViewById<TextView>(R.id.coupon_code_value)
        _couponCurrencyView = findViewById<TextView>(R.id.coupon_currency_value)
        _couponNameView = findViewById<TextView>(R.id.coupon_name_value)
        _couponIsValidView = findViewById<TextView>(R.id.coupon_isValid_value)
        _couponStartView = findViewById<TextView>(R.id.coupon_start_value)
        _couponEndView = findViewById<TextView>(R.id.coupon_end_value)

        ActivityUtils.setBackVisible(this, true)
        supportActionBar?.title = "Channel Subscription Info"

        // The !! throws if the activity was started with no extras at all. A missing key instead
        // reads as 0 from getInt, so start this screen through buildStartIntent, which sets both
        // keys.
        val conversationID = intent.extras!!.getInt(INTENT_FIELD_CONVERSATION_ID)
        val subscriberID = intent.extras!!.getInt(INTENT_FIELD_SUBSCRIBER_ID)
        // Constructing the model starts its lookups straight away in its init block, so those
        // lookups are already running when the binds below are made.
        _viewModel = ExpertServiceChannelSubscriptionDebugViewModel(conversationID, subscriberID)

        // The ViewObservable is built on the root content view. Each bind pairs one property with
        // an Action1 that writes the property's string into the matching TextView.
        val observable = ViewObservable(findViewById<View>(android.R.id.content))

        observable.bind(_viewModel?.conversationXID, Action1 { xid ->  _conversationXidView?.text = xid })
        observable.bind(_viewModel?.channelName, Action1 { name ->  _channelNameView?.text = name })
        observable.bind(_viewModel?.subscriberName, Action1 { name ->  _subscriberNameView?.text = name })
        observable.bind(_viewModel?.subscriptionStatus, Action1 { status ->  _subscriptionStatusView?.text = status })
        observable.bind(_viewModel?.channelMembershipType, Action1 { type ->  _channelMembershipTypeView?.text = type })
        observable.bind(_viewModel?.cost, Action1 { cost ->  _costView?.text = cost })
        observable.bind(_viewModel?.startDate, Action1 { date ->  _startDateView?.text = date })
        
        // The coupon rows come from a separate lookup in the model, so they can stay empty while
        // the subscription rows above are already filled.
        observable.bind(_viewModel?.couponDuration, Action1 { value ->  _couponDurationView?.text = value })
        observable.bind(_viewModel?.couponDurationInMonths, Action1 { value ->  _couponDurationInMonthsView?.text = value })
        observable.bind(_viewModel?.couponPercentOff, Action1 { value ->  _couponPercentOffView?.text = value })
        observable.bind(_viewModel?.couponCode, Action1 { value ->  _couponCodeView?.text = value })
        observable.bind(_viewModel?.couponCurrency, Action1 { value ->  _couponCurrencyView?.text = value })
        observable.bind(_viewModel?.couponName, Action1 { value ->  _couponNameView?.text = value })
        observable.bind(_viewModel?.couponIsValid, Action1 { value ->  _couponIsValidView?.text = value })
        observable.bind(_viewModel?.couponStart, Action1 { value ->  _couponStartView?.text = value })
        observable.bind(_viewModel?.couponEnd, Action1 { value ->  _couponEndView?.text = value })
    }

    override val uiMode: UiMode get() = UiMode.TEST 

    /**
     * The home (up) button behaves like back and consumes the event. Any other item goes to the
     * base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val INTENT_FIELD_CONVERSATION_ID = "EXPERT_SERVICE_DEBUG_CONVERSATION_ID"
        const val INTENT_FIELD_SUBSCRIBER_ID = "EXPERT_SERVICE_DEBUG_SUBSCRIBER_ID"

        /**
         * Only builds the intent; the caller must start it. For example, buildStartIntent(this,
         * 12, 7) yields the conversation extra 12 and the subscriber extra 7, which onCreate reads
         * back as the model's two IDs.
         */
        fun buildStartIntent(activity: Activity, conversationID: Int, subscriberID: Int): Intent {
            val i = BaseActivityLoadIntent(activity, ExpertServiceChannelSubscriptionDebugActivity::class.java)
            i.putExtra(INTENT_FIELD_CONVERSATION_ID, conversationID)
            i.putExtra(INTENT_FIELD_SUBSCRIBER_ID, subscriberID)
            return i
        }
    }
}
