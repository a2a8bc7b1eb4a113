package co.prisator.marcopolo.ui.screens.home

import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.drawable.DrawableCompat
import co.prisator.common.rx.Property
import co.prisator.common.utils.log
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.di.appComponent
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.broadcast.create.CreateBroadcastFlow
import co.prisator.marcopolo.ui.screens.conversation.ConversationFragment
import co.prisator.marcopolo.ui.screens.groups.create.GroupCreateActivity
import co.prisator.marcopolo.ui.screens.home.main.temp.OnHomeInteractionListener
import co.prisator.marcopolo.ui.screens.home.main.ui.HomeFragment
import co.prisator.marcopolo.ui.screens.home.main.ui.reskin.HomeSkinConfig
import co.prisator.marcopolo.ui.screens.home.tooltips.HomeTooltipType
import co.prisator.marcopolo.ui.screens.secondsv4.SecondsNavHost
import co.prisator.marcopolo.ui.screens.storageHub.StorageHubNavHost
import co.prisator.marcopolo.ui.screens.userSettings.settings.SettingsNavHost
import co.prisator.marcopolo.ui.widgets.player.PlayerView
import co.prisator.marcopolo.ui.widgets.recorder.RecorderPlayerView
import co.prisator.marcopolo.utils.WhatsNewFeatures
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class RootNavigationActivity : BaseNotificationActionBarActivity(), RecorderPlayerView.Holder,
    PlayerView.Holder, OnHomeInteractionListener, ConversationFragment.OnConversationInteractionListener,
    ConversationNavHost, SecondsNavHost, SettingsNavHost, StorageHubNavHost {
    private var _createBroadcastFlow: CreateBroadcastFlow? = null
    private var homeFragment: HomeFragment? = null
    private var conversationFragment: ConversationFragment? = null
    private val configuration = Property<Configuration>(Configuration.NONE)

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // This runs each time the menu is invalidated, so the old items are cleared first to keep
        // inflation from adding duplicates.
        menu.clear()
        menuInflater.inflate(R.menu.home_chat_tabui_menu, menu)

        val tintColor = ContextCompat.getColor(this, HomeSkinConfig.topAppBarMenuIconsColor)
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            // These three items use custom action views whose icons are tinted individually below,
            // so the blanket tint skips them.
            if (item.itemId != R.id.menu_upgrade_bordered_icon_with_text &&
                item.itemId != R.id.menu_plus_pass && item.itemId != R.id.menu_add_new_chat
            ) {
                item.icon?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    tintColor,
                    BlendModeCompat.SRC_ATOP
                )
            }
        }

        // The upgrade button and the search item are mutually exclusive.
        if (subscriptionPlanFeatures.showHomeViewNavbarUpgradeButton) {
            menu.findItem(R.id.menu_new_chat_search).setVisible(false)
            val menuItem = menu.findItem(R.id.menu_upgrade_bordered_icon_with_text)
            val menuItemView = menuItem.actionView
            menuItem.setVisible(true)
            // A custom action view does not route its clicks to onOptionsItemSelected by itself,
            // so the click is forwarded.
            menuItemView?.setOnClickListener { onOptionsItemSelected(menuItem) }
        } else {
            menu.findItem(R.id.menu_new_chat_search).setVisible(true)
            menu.findItem(R.id.menu_upgrade_bordered_icon_with_text).setVisible(false)
        }

        // What's New takes precedence over the give-pass button. At most one of the two is
        // configured on each pass.
        if (WhatsNewFeatures.getHomeScreenIconVisible()) {
            // Show or hide "What's New"
            val item: MenuItem? = menu.findItem(R.id.menu_whats_new)
            if (item != null) {
                // Set color of what's new icon
                item.icon?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    ContextCompat.getColor(this, R.color.summer_sky),
                    BlendModeCompat.SRC_ATOP
                )
                if (WhatsNewFeatures.getShouldShowHomeScreenIcon()) {
                    item.isVisible = true
                    // Records the shown or hidden state every time the menu is prepared.
                    WhatsNewFeatures.didShowIcon()
                } else {
                    item.isVisible = false
                    WhatsNewFeatures.didHideIcon()
                }
            }
        } else if (subscriptionPlanFeatures.guestPassHomeBarButtonVisible) {
            // Show "+ Give Pass"
            val item = menu.findItem(R.id.menu_plus_pass)
            if (item != null) {

                item.setVisible(true)
                val menuItemView: View? = item.actionView
                // set view onclick
                menuItemView?.setOnClickListener { onOptionsItemSelected(item) }
                // set notification badge CTA
                val notificationBadgeLayout: View? =
                    menuItemView?.findViewById(R.id.plus_pass_in_nav_bar_badge)
                // add highlight to the top option of the menu bar for GPP
                val highlightedView: View? =
                    menuItemView?.findViewById(R.id.highlightable_container)
                // set highlighted view and if the view show a notification badge CTA

                val plusPassIcon = menuItemView?.findViewById<ImageView>(R.id.plus_pass_icon)

                // While highlighted, the badge is hidden. Otherwise the badge shows until the
                // button has been tapped.
                if (Preferences.getInstance()
                        .getBoolean("SHOW_GIVE_PLUS_PASS_HIGHLIGHTED_BUTTON")
                ) {
                    highlightedView?.setBackgroundResource(R.drawable.menu_item_background_orange)
                    plusPassIcon?.drawable?.let {
                        DrawableCompat.setTint(
                            it,
                            ContextCompat.getColor(this, R.color.walter)
                        )
                    }
                    notificationBadgeLayout?.visibility = View.INVISIBLE
                } else {
                    highlightedView?.setBackgroundResource(0) // no background
                    plusPassIcon?.drawable?.let { DrawableCompat.setTint(it, tintColor) }
                    val didClickGivePlusPass = Preferences
                        .getInstance()
                        .getBoolean("DID_TAP_GUEST_PASS_HOME_BAR_BUTTON")
                    notificationBadgeLayout?.visibility =
                        if (didClickGivePlusPass) View.INVISIBLE else View.VISIBLE
                }
            }
        }

        // Show: "+ Add" New Chat button

        val item = menu.findItem(R.id.menu_add_new_chat)
        val menuItemView = item.actionView
        val addNewIconItem = menuItemView?.findViewById<ImageView>(R.id.new_chat_icon)

        // Attach the onOptionsItemSelected(MenuItem) to the Menu Item.

        item.setVisible(true)
        menuItemView?.setOnClickListener { onOptionsItemSelected(item) }
        // set badge CTA
        val notificationBadgeLayout: View? =
            menuItemView?.findViewById(R.id.new_chat_in_nav_bar_badge)
        // add highlight to the "+Add" New Chat option of the menu bar
        val highlightedView: View? = menuItemView?.findViewById(R.id.highlightable_container)
        val showTryBcastHighlightedButton = Preferences
            .getInstance()
            .getBoolean("SHOW_TRY_BCAST_HIGHLIGHTED_BUTTON")

        if (showTryBcastHighlightedButton) {
            highlightedView?.setBackgroundResource(R.drawable.menu_item_background_blue)
            addNewIconItem?.drawable?.let {
                DrawableCompat.setTint(
                    it,
                    ContextCompat.getColor(this, R.color.walter)
                )
            }
            notificationBadgeLayout?.visibility = View.INVISIBLE
        } else {
            highlightedView?.setBackgroundResource(0) // no background
            addNewIconItem?.drawable?.let { DrawableCompat.setTint(it, tintColor) }
            // A null homeFragment counts as no tooltip showing.
            val isShowingTryBcastHelpTooltip: Boolean =
                homeFragment?.isShowingTooltip(HomeTooltipType.LEARN_SHARECAST) == true
            val shouldBadge = Preferences.getInstance()
                .getBoolean("BCAST_SHOULD_BADGE_HOME_NEW_CHAT")
            // The badge is suppressed while the LEARN_SHARECAST tooltip is up, so both never
            // appear together.
            val shouldShowNewChatBadge = shouldBadge && !isShowingTryBcastHelpTooltip
            notificationBadgeLayout?.visibility =
                if (shouldShowNewChatBadge) View.VISIBLE else View.INVISIBLE
        }

        // The superclass runs after all items are configured, and its result decides whether the
        // menu is shown.
        return super.onPrepareOptionsMenu(menu)
    }



    /**
     * Checks run in a fixed order and the first match wins, so result-code checks placed before
     * request-code checks override them. For example, a result code of 2 switches to HOME whatever
     * request produced it. Returns true when the result was consumed here.
     */
    private fun handlePendingActivityResult(requestCode: Int, resultCode: Int, intent: Intent?): Boolean {
        // The returned intent asks to open a conversation
        if (resultCode == 3 && intent != null) {
            val showConversationParams = appComponent.coreNavigationHelpers.parseShowConversationIntent(intent)
            if (showConversationParams != null) {
                // The returned extras are merged into this activity's own intent before the
                // asynchronous lookup, so later reads of this.intent see them.
                this.intent.putExtras(intent)
                val conversation = Conversation.queryById(showConversationParams.conversationIntId)
                    .completeOnMain<Conversation> { conversation ->
                        doShowConversationWithCheck(
                            conversation,
                            showConversationParams.openContext,
                            showConversationParams.backConfig,
                            showConversationParams.showSharecastIdeaMarker,
                            false,
                            false
                        )
                    }
                if (conversation != null) {
                    return true
                }
            }
            log.warn("Failed to parse conversation intent")
            // Returns true here as well, so result code 3 with an intent is always treated as
            // handled, even when no conversation is shown.
            return true
        }

        if (resultCode == 2) {
            configuration.set(Configuration.HOME)
            return true
        }

        // This runs before the request-code branches, so any returned intent carrying this extra
        // sets the tab, whatever the request. The local name shadows the property, hence the
        // explicit this.
        if (intent != null && intent.hasExtra("INTENT_OVERRIDE_TAB_SELECTION")) {
            val configuration =
                intent.getSerializableExtra("INTENT_OVERRIDE_TAB_SELECTION") as Configuration
            this.configuration.set(configuration)
            return true
        }

        // Results for the open conversation screen
        if (requestCode == 16 ||
            requestCode == 17 ||
            requestCode == 23 ||
            requestCode == 24
        ) {
            // The conversation is shown again before the fragment receives the result. This branch
            // requires conversationFragment and its openContext to be set.
            doShowConversationWithCheck(
                conversationFragment!!.conversation,
                conversationFragment!!.openContext!!,
                null
            )
            conversationFragment!!.onActivityResult(requestCode, resultCode, intent)
            return true
        }

        // Results for the home screen
        if (requestCode == 18 ||
            requestCode == 19 ||
            requestCode == 21
        ) {
            homeFragment!!.onActivityResult(requestCode, resultCode, intent)
            return true
        }

        if (requestCode == 13 &&
            resultCode == RESULT_OK && intent != null
        ) {
            val selectedIds =
                intent.getIntegerArrayListExtra("OUT_SELECTED_CONVERSATION_IDS")
            // Only a single selection is shared. Zero or several selected ids are still consumed,
            // with no action.
            if (selectedIds != null && selectedIds.size == 1) {
                val conversationId = selectedIds[0]
                shareToConversation(conversationId)
            }
            return true
        }

        // Only the low 16 bits of the request code are compared here
        val preq = requestCode and 0xffff
        if (preq == 15) {
            configuration.set(Configuration.PEOPLE_TAB)
            return true
        }

        if (resultCode == 6) {
            configuration.set(Configuration.HOME)
            return true
        }

        if (resultCode == 8) {
            if (intent != null) {
                val openContext = appComponent.coreNavigationHelpers.parseConversationOpenContext(intent)
                var conversation: Conversation? = null
                val conversationId = intent.getStringExtra("BROADCAST_CREATE_CONVERSATION_ID")
                if (conversationId != null) {
                    // Runs the query synchronously on the main thread. Without an id, the flow
                    // starts with a null conversation.
                    conversation = Conversation.queryByXid(conversationId).synchronouslyOnMain
                }
                val preselectUserIds = intent.getIntArrayExtra("BROADCAST_CREATE_USER_TO_PRESELECT_IDS")
                val createBroadcastFlow = CreateBroadcastFlow(
                    this,
                    openContext,
                    conversation,
                    preselectUserIds
                )
                // Kept in a field so the flow stays reachable after this method returns.
                _createBroadcastFlow = createBroadcastFlow
                createBroadcastFlow.start()
            }
            return true
        }

        if (resultCode == 10) {
            configuration.set(Configuration.PEOPLE_TAB)
            return true
        }

        if (requestCode == 63 &&
            resultCode == 9
        ) {
            // -1 is the "absent" value and becomes null. Otherwise the value is used as an index
            // into the enum's constants, so 2 picks the third constant.
            var referrerValue: Int? = intent!!.getIntExtra("GLOBAL_TRASH_SCREEN_REFERRER", -1)
            if (referrerValue!! == -1) {
                referrerValue = null
            }
            val trashReferrer: AnalyticSchema.Properties.GlobalTrashScreenReferrer? = referrerValue?.let {
                AnalyticSchema.Properties.GlobalTrashScreenReferrer::class.java.enumConstants?.get(it)
            }
            showStorageHubTrashOverview(trashReferrer!!)
            return true
        }

        if (requestCode == 69 && resultCode == RESULT_OK) {
            val createFamilyIntent = GroupCreateActivity.buildStartIntent(
                this@RootNavigationActivity,
                ConversationCreationLocation.MY_FAMILY,
                SenderSourceOfInteraction.HOME_FAMILY,
                null,
                null,
                getString(R.string.my_family)
            )
            // Succeeding here starts group creation under request code 70, which the next check
            // handles.
            startActivityForResult(createFamilyIntent, 70)
            return true
        }

        if (requestCode == 70 && resultCode == RESULT_OK) {
            val homeComponent = appComponent.homeComponent
            // Marks the family group as opened only after group creation returned RESULT_OK.
            homeComponent.getFamilyGroupUseCases().markFamilyGroupAsOpened()
            return true
        }

        // Codes 42 and 41 are reported as handled with no further action. Anything else falls
        // through as unhandled.
        return requestCode == 42 || requestCode == 41
    }

}
