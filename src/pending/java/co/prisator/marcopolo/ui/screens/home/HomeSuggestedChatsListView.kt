/*
 * Shows the home screen's suggested-chats list as a RecyclerView made of stacked sections in one
 * sectioned adapter: an optional banner, a spacer the height of the top tabs, today's birthdays,
 * recently joined users, a suggested-invites view and recently active users. Nothing is built
 * until config runs, so before that the query setters do nothing and the counters return 0. The
 * host then fills the three user sections by passing ORMLite prepared queries, and registers a
 * callback that receives the xid of a user whose row is swiped away. Invite presses in the invites
 * view start an invite flow, and dismissals add the user's id to a skip list kept in Preferences.
 */
package co.prisator.marcopolo.ui.screens.home

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.InviteSource
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.invites.InviteFlowCoordinator
import co.prisator.marcopolo.invites.InviteFlowCoordinatorDelegate
import co.prisator.marcopolo.invites.InviteFlowInfo
import co.prisator.marcopolo.invites.InviteFlowInfoIntf
import co.prisator.marcopolo.invites.InviteFlowType
import co.prisator.marcopolo.models.CommonDao
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ormlite.CommonDaoManager
import co.prisator.marcopolo.ui.recyclerAdapter.PreparedQueryRecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerViewSwipeHelper
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter
import co.prisator.marcopolo.ui.recyclerAdapter.ViewRecyclerAdapterSection
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.contacts.ContactsHeaderCell
import co.prisator.marcopolo.ui.screens.conversation.ConversationOpenContext
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeBannerCoordinator
import co.prisator.marcopolo.ui.screens.home.main.temp.OnHomeInteractionListener
import co.prisator.marcopolo.ui.screens.home.plus.BannerView
import co.prisator.marcopolo.ui.screens.home.suggestedChatInvites.HomeSuggestedChatsInvitesCellFactory
import co.prisator.marcopolo.ui.screens.home.suggestedChatInvites.HomeSuggestedChatsInvitesView
import co.prisator.marcopolo.ui.screens.home.suggestedChatInvites.HomeSuggestedChatsInvitesViewModel
import co.prisator.marcopolo.utils.Preferences
import co.prisator.marcopolo.utils.getPass
import com.j256.ormlite.stmt.PreparedQuery

@SuppressLint("ViewConstructor")
class HomeSuggestedChatsListView : RecyclerView {
  /**
   * Made by the banner controller in config; it stays null when there is no controller or the
   * controller returns no view.
   */
  private var bannerView: BannerView? = null

  /**
   * The adapter and every section are created in config, and each stays null until then.
   */
  private var _adapter: SectionedRecyclerAdapter? = null
  private var _tabLayoutSpacingSection: ViewRecyclerAdapterSection? = null
  private var _bannerSection: ViewRecyclerAdapterSection? = null
  private var _birthdaysSection: PreparedQueryRecyclerAdapterSection<User, HomeSuggestedChatsListCell>? = null
  private var _recentlyJoined: PreparedQueryRecyclerAdapterSection<User, HomeSuggestedChatsListCell>? = null
  private var _suggestedInvitesSection: ViewRecyclerAdapterSection? = null
  private var _recentlyActive: PreparedQueryRecyclerAdapterSection<User, HomeSuggestedChatsListCell>? = null

  private var _touchHelper: ItemTouchHelper? = null
  /**
   * Set through setSkipUserAction and called from onSwipeAction with the swiped user's xid.
   */
  private var _onSkipUserXid: ((String) -> Unit)? = null

  /**
   * config compares this with the controller it is given, so the banner view is rebuilt only when
   * the controller changes.
   */
  private var _bannerController: HomeBannerCoordinator.Controller? = null

  /**
   * Kept in a field so the running flow outlives the click handler; each invite press replaces it.
   */
  private var _inviteFlowCoordinator: InviteFlowCoordinator? = null

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    // With no item animator, section visibility changes and query reloads redraw without
    // animations.
    setItemAnimator(null)
    // In the layout editor preview the custom layout manager is not installed.
    if (!isInEditMode) {
      layoutManager = LinearLayoutManagerAccurateOffset(context)
    }
  }

  fun getBannerView(): BannerView? {
    return bannerView
  }

  /**
   * Builds the adapter, the sections, the swipe helper and the banner, then attaches the adapter
   * last; each call creates a new adapter and new sections.
   */
  fun config(
    lifecycleOwner: LifecycleOwner,
    suggestedTopTabLastViewMs: Long,
    listener: OnHomeInteractionListener?,
    bannerController: HomeBannerCoordinator.Controller?
  ) {
    // Throws ClassCastException if the view's context is not a FragmentActivity.
    val fragmentActivity = context as FragmentActivity
    _adapter = SectionedRecyclerAdapter(fragmentActivity)
    val userDao: CommonDao<User, Int> = CommonDaoManager.getInstance().userDao
    // Each query section queries User rows through the shared userDao and gets a header cell with
    // a localized title and no divider.
    _birthdaysSection = object : PreparedQueryRecyclerAdapterSection<User, HomeSuggestedChatsListCell>(
      _adapter, object : RecyclerAdapterSection.HeaderFactory() {
        override fun onCreateHeaderView(): View {
          val cell = ContactsHeaderCell(
            fragmentActivity,
            fragmentActivity.getString(R.string.home_suggested_chats_fragment_todays_birthdays),
            ContactsHeaderCell.HeaderConfig.DEFAULT
          )
          cell.hideDivider()
          return cell
        }
      }, userDao
    ) {
      override fun onCreateView(): HomeSuggestedChatsListCell {
        return HomeSuggestedChatsListCell(this@HomeSuggestedChatsListView.context)
      }

      override fun onBindView(view: HomeSuggestedChatsListCell?, model: User?) {
        // Null rows are not bound; the ViewConfig passed here is what canSwipeTest later reads
        // back from the cell to decide whether it can be swiped.
        if (model != null) {
          view?.configure(model, HomeSuggestedChatsListCellViewModel.ViewConfig.BIRTHDAY, suggestedTopTabLastViewMs, listener)
        }
      }

      // The id comes from the user, so a row keeps the same identity when the query is reloaded.
      override fun getStableItemId(position: Int): Long {
        val user = getTypedItem(position) as User
        return user.stableID
      }
    }
    _recentlyJoined = object : PreparedQueryRecyclerAdapterSection<User, HomeSuggestedChatsListCell>(
      _adapter, object : RecyclerAdapterSection.HeaderFactory() {
        override fun onCreateHeaderView(): View {
          val cell = ContactsHeaderCell(
            fragmentActivity,
            fragmentActivity.getString(R.string.home_suggested_chats_fragment_recently_joined),
            ContactsHeaderCell.HeaderConfig.DEFAULT
          )
          cell.hideDivider()
          return cell
        }
      }, userDao
    ) {
      override fun onCreateView(): HomeSuggestedChatsListCell {
        return HomeSuggestedChatsListCell(this@HomeSuggestedChatsListView.context)
      }

      override fun onBindView(view: HomeSuggestedChatsListCell?, model: User?) {
        if (model != null) {
          view?.configure(model, HomeSuggestedChatsListCellViewModel.ViewConfig.RECENTLY_JOINED, suggestedTopTabLastViewMs, listener)
        }
      }

      override fun getStableItemId(position: Int): Long {
        val user = getTypedItem(position) as User
        return user.stableID
      }
    }
    val invitesView = HomeSuggestedChatsInvitesView(context)
    // The invites section starts hidden and not selectable, and the section itself is handed to
    // the invites view in configure.
    _suggestedInvitesSection = ViewRecyclerAdapterSection(_adapter!!, invitesView)
      .apply {
        isSelectable = false
        setSectionVisible(false)
      }
    invitesView.configure(
      HomeSuggestedChatsInvitesViewModel(),
      _suggestedInvitesSection!!,
      object : HomeSuggestedChatsInvitesCellFactory.Delegate {
        override fun onHeaderActionClick() {
          // The header action only calls getPass and ignores its result.
          getPass()
        }

        override fun inviteButtonPressed(user: User) {
          val flowType = InviteFlowType.ONE_ON_ONE(user)
          val inviteSource = InviteSource.SUGGESTED_TAB
          val inviteOrigin = ConversationCreationLocation.SUGGESTED_TAB_SUGGESTED_CONTACTS
          val senderSourceOfInteraction = SenderSourceOfInteraction.HOME_SUGGESTED_SUGGESTED_CONTACTS
          val openSource = AnalyticSchema.Properties.ConversationOpenSource.HOME_SUGGESTED_CARDS
          val openContext = ConversationOpenContext(senderSourceOfInteraction, openSource)
          // Throws if getSourceBatch returns null.
          val batchInfo = ApplicationIntf.getSourceBatch()!!.batchIndividualVideo(inviteSource)
          val flowInfo = InviteFlowInfo(
            flowType, inviteOrigin, inviteSource, openContext, batchInfo
          )
          _inviteFlowCoordinator = InviteFlowCoordinator(
            flowInfo,
            object : InviteFlowCoordinatorDelegate {
              override fun inviteFlowCoordinatorDidComplete() {
                // When a flow completes, the user is written to the skip list the same way a
                // dismissal is.
                dismissButtonPressed(user)
              }

              override fun inviteFlowCoordinatorDidRequestShowConversation(
                conversation: Conversation,
                inviteFlowInfo: InviteFlowInfoIntf
              ) {
                // The conversation is shown only when the host is a RootNavigationActivity; with
                // any other host the safe cast yields null and the request is dropped.
                val inviteFlowInfoOpenContext = inviteFlowInfo.openContext
                (fragmentActivity as? RootNavigationActivity)?.doShowConversationWithCheck(
                  conversation,
                  inviteFlowInfoOpenContext,
                  RootNavigationActivity.Configuration.HOME,
                  false
                )
              }
            }
          )
          // With any other activity the coordinator is created but never started.
          if (fragmentActivity is BaseActionBarActivity) {
            _inviteFlowCoordinator?.start(fragmentActivity)
          }
        }

        override fun dismissButtonPressed(user: User) {
          val prefs = Preferences.getInstance()
          // The list is read back with an unchecked cast; a missing value or one of another type
          // starts a new empty list. Ids are not checked for duplicates, so dismissing the same
          // user twice stores the id twice.
          var skipIds = prefs.getObject("HOME_SCREEN_INVITE_SKIP_LIST") as? ArrayList<Int>
          if (skipIds == null) {
            skipIds = ArrayList()
          }
          skipIds.add(user.id)
          // The whole list is written back on every dismissal.
          prefs.setObject("HOME_SCREEN_INVITE_SKIP_LIST", skipIds)
        }
      },
      lifecycleOwner
    )
    _recentlyActive = object : PreparedQueryRecyclerAdapterSection<User, HomeSuggestedChatsListCell>(
      _adapter, object : RecyclerAdapterSection.HeaderFactory() {
        override fun onCreateHeaderView(): View {
          val cell = ContactsHeaderCell(
            fragmentActivity,
            fragmentActivity.getString(R.string.home_suggested_chats_fragment_recently_active),
            ContactsHeaderCell.HeaderConfig.DEFAULT
          )
          cell.hideDivider()
          return cell
        }
      }, userDao
    ) {
      override fun onCreateView(): HomeSuggestedChatsListCell {
        return HomeSuggestedChatsListCell(this@HomeSuggestedChatsListView.context)
      }

      override fun onBindView(view: HomeSuggestedChatsListCell?, model: User?) {
        if (model != null) {
          view?.configure(model, HomeSuggestedChatsListCellViewModel.ViewConfig.RECENTLY_ACTIVE, suggestedTopTabLastViewMs, listener)
        }
      }

      override fun getStableItemId(position: Int): Long {
        val user = getTypedItem(position) as User
        return user.stableID
      }
    }

    // Banner rebuild happens only when the controller differs, for example on the first call.
    // Passing null after a controller was set leaves bannerView as null.
    if (_bannerController != bannerController) {
      _bannerController = bannerController
      bannerView = _bannerController?.makeBannerView(context)
    }

    bannerView?.let {
      // The banner is told it will show before its section is added, and the section's visibility
      // copies the banner's isVisible at this moment.
      it.willShow()
      val bannerAsView = it as View
      var bannerViewLP = bannerAsView.layoutParams
      if (bannerViewLP != null) {
        // Keep the existing params but fill the list width
        bannerViewLP.width = LayoutParams.MATCH_PARENT
      } else {
        bannerViewLP = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
      }
      bannerAsView.layoutParams = bannerViewLP
      _bannerSection = ViewRecyclerAdapterSection(_adapter!!, bannerAsView)
      _bannerSection?.setSectionVisible(it.isVisible)
      _adapter?.addSection(_bannerSection)
    }

    // Spacer the height of the top tabs, shown only while no banner is visible
    val initialTopTabMaxHeightBlockerView = View(context)
    val initialTopTabMaxHeightBlockerViewLP = LinearLayout.LayoutParams(
      LayoutParams.MATCH_PARENT,
      resources.getDimensionPixelOffset(R.dimen.top_tabs_height)
    )
    initialTopTabMaxHeightBlockerView.layoutParams = initialTopTabMaxHeightBlockerViewLP
    _tabLayoutSpacingSection = ViewRecyclerAdapterSection(_adapter!!, initialTopTabMaxHeightBlockerView)
    // Visible when there is no banner or the banner is hidden, so at config time only one of the
    // banner and the spacer takes space at the top.
    _tabLayoutSpacingSection?.setSectionVisible(bannerView?.isVisible != true)
    _adapter?.addSection(_tabLayoutSpacingSection)

    // The order of addSection calls is the on-screen order: banner, spacer, birthdays, recently
    // joined, invites, recently active.
    _adapter?.addSection(_birthdaysSection)
    _adapter?.addSection(_recentlyJoined)
    _adapter?.addSection(_suggestedInvitesSection)
    _adapter?.addSection(_recentlyActive)

    val hideText = context.getString(R.string.contacts_stacked_invite_cell_skip)
    // The helper receives three function references that decide, per row view, whether it can be
    // swiped, what a swipe does and which directions are allowed.
    val touchCallback = RecyclerViewSwipeHelper(
      context, this, hideText,
      ::canSwipeTest, ::onSwipeAction, ::swipeDir
    )
    _touchHelper = ItemTouchHelper(touchCallback)
    _touchHelper?.attachToRecyclerView(this)
    setAdapter(_adapter)
  }

  // Banner scroll height minus the top tabs height while a banner is visible, else 0.
  fun initialTabLayoutTopOffset(): Int {
    // A missing banner counts as not visible.
    val vis = bannerView?.isVisible ?: false
    return if (vis) {
      val tabLayoutHeight = resources.getDimensionPixelOffset(R.dimen.top_tabs_height)
      // bannerView is non-null here because vis is true only when it is. For example, a scroll
      // height of 300 px and a tab height of 48 px give 252.
      bannerView!!.scrollHeight - tabLayoutHeight
    } else {
      0
    }
  }

  /**
   * Only the three query sections are counted; the banner, the spacer and the invites view add
   * nothing. Before config this returns 0.
   */
  fun getRegisteredUserCount(): Int {
    return getBirthdaysCount() + getRecentlyJoinedCount() + getRecentlyActiveCount()
  }

  fun getBirthdaysCount(): Int = _birthdaysSection?.itemCount ?: 0

  fun getRecentlyJoinedCount(): Int = _recentlyJoined?.itemCount ?: 0

  fun getRecentlyActiveCount(): Int = _recentlyActive?.itemCount ?: 0

  // Scrolls the first item so the list is shifted up by the given offset
  fun scrollToYOffset(offset: Int) {
    val lm = layoutManager as? LinearLayoutManagerAccurateOffset
    // No-op when another layout manager is installed, as in edit mode. An offset of 120 places
    // item 0 so that its top is 120 px above the top of the list.
    lm?.scrollToPositionWithOffset(0, -offset)
  }

  /**
   * Ignored before config because the section is still null; a null query is passed through to the
   * section as is.
   */
  fun setBirthdaysQuery(query: PreparedQuery<User>?) {
    _birthdaysSection?.setQuerySynchronous(query)
  }

  fun setRecentlyJoinedQuery(query: PreparedQuery<User>?) {
    _recentlyJoined?.setQuerySynchronous(query)
  }

  fun setRecentlyActiveQuery(query: PreparedQuery<User>?) {
    _recentlyActive?.setQuerySynchronous(query)
  }

  /**
   * Replaces any callback registered earlier.
   */
  fun setSkipUserAction(onSkipUserXid: ((String) -> Unit)) {
    _onSkipUserXid = onSkipUserXid
  }

  /**
   * Views that are not list cells, cells without a config and birthday cells cannot be swiped;
   * only recently joined and recently active rows can.
   */
  private fun canSwipeTest(view: View): Boolean {
    val cell = view as? HomeSuggestedChatsListCell
    val config = cell?.viewModelConfig
    return when (config) {
      null -> false
      HomeSuggestedChatsListCellViewModel.ViewConfig.BIRTHDAY -> false
      HomeSuggestedChatsListCellViewModel.ViewConfig.RECENTLY_JOINED -> true
      HomeSuggestedChatsListCellViewModel.ViewConfig.RECENTLY_ACTIVE -> true
    }
  }

  private fun onSwipeAction(view: View) {
    val cell = view as? HomeSuggestedChatsListCell
    // A swiped cell with no user or no xid does nothing. The view does not remove the row itself;
    // that is left to the callback.
    val xid = cell?.user?.xid
    if (xid != null) {
      _onSkipUserXid?.invoke(xid)
    }
  }

  private fun swipeDir(view: View): Int {
    // Both horizontal direction flags for swipeable rows; 0 turns swiping off for that row.
    return if (canSwipeTest(view)) {
      ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
    } else {
      0
    }
  }
}
