/*
 * A bottom-sheet dialog that lists a conversation's broadcast interactions under two tabs and
 * opens a detail view for each tapped row. onCreate loads the conversation named in the arguments.
 * onViewCreated then builds the tabs, binds the view model's state to the views and wires the
 * buttons. Tapping a row either opens the sender's user info or sets an active video response or
 * nurturing message in the view model. Observers of that active value show the matching playback
 * dialog, and closing the dialog sets the value back to null. The tabs must be built before the
 * bindings, because the bindings look up tab views by position.
 */
package co.prisator.marcopolo.ui.screens.broadcast.owner

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.BroadcastInteractionDrawerBinding
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.hbmx.ConnectionManager
import co.prisator.marcopolo.models.BroadcastInteraction
import co.prisator.marcopolo.models.BroadcastInteractionUser
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.VideoResponse
import co.prisator.marcopolo.ui.diffable.DiffableBottomSheetDialogFragment
import co.prisator.marcopolo.ui.screens.broadcast.AccountNurturingMessagePlaybackDialogFragment
import co.prisator.marcopolo.ui.screens.broadcast.BroadcastUserInfoActivity
import co.prisator.marcopolo.ui.screens.broadcast.VideoResponsePlayerDialogFragment
import co.prisator.marcopolo.ui.screens.broadcast.accountNurturing.AccountNurturePrivateMessage
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics
import co.prisator.marcopolo.utils.bindGone
import co.prisator.marcopolo.utils.bindTextColor
import co.prisator.marcopolo.utils.bindVisible
import co.prisator.marcopolo.utils.pass
import co.prisator.marcopolo.utils.showNoActionAlert

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.xwray.groupie.Item

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The view model and delegate come in through the constructor rather than the arguments bundle.
 * The delegate may be null, and most calls to it use safe calls.
 */
class BroadcastInteractionDrawer(
  override val viewModel: BroadcastInteractionDrawerViewModel,
  val delegate: BroadcastInteractionDrawerIntf?
) :
  DiffableBottomSheetDialogFragment<
    BroadcastInteractionDrawerViewModel.Sections,
    BroadcastInteractionDrawerViewModel.Type,
    BroadcastInteractionDrawerCellFactory,
    BroadcastInteractionDrawerViewModel
    >() {

  companion object {
    const val ARG_CONVERSATION_ID = "CONVERSATION_ID"
    const val ARG_VIDEO_RESPONSE_XID = "VIDEO_XID"
    const val TAG = "BroadcastInteractionDrawer"

    /**
     * Puts the conversation id and the optional video response xid into the arguments bundle,
     * where onCreate reads them back.
     */
    @SuppressLint("StaticFieldLeak")
    fun newInstance(
      viewModel: BroadcastInteractionDrawerViewModel,
      conversationId: Int,
      videoResponseXid: String?,
      delegate: BroadcastInteractionDrawerIntf?
    ) =
      BroadcastInteractionDrawer(
        viewModel,
        delegate
      ).apply {
        arguments = bundleOf(
          ARG_CONVERSATION_ID to conversationId,
          ARG_VIDEO_RESPONSE_XID to videoResponseXid
        )
      }
  }

  // Loaded in onCreate and used for analytics, mark-all-watched, the user info intent and
  // nurturing playback.
  private lateinit var _conversation: Conversation
  private lateinit var analytics: BroadcastAnalytics
  // Holds the open playback dialogs so onDestroyView can dismiss them along with the drawer's
  // view.
  private var _videoResponsePlaybackDialogFragment: VideoResponsePlayerDialogFragment? = null
  private var _accountNurturingMessagePlaybackDialogFragment: AccountNurturingMessagePlaybackDialogFragment? =
    null
  // The xid passed in newInstance, replayed in onViewCreated to open that response straight away.
  private var _videoResponseXidFromPush: String? = null

  // Set in onCreateView; every view access goes through safe calls on it.
  private var viewBinding: BroadcastInteractionDrawerBinding? = null
  override val recyclerView: RecyclerView?
    get() = viewBinding?.drawerRecyclerview

  // Lazy because it reads viewLifecycleOwner, which exists only after onCreateView, so the first
  // access must come after that.
  override val cellFactory: BroadcastInteractionDrawerCellFactory by lazy {
    val lifecycleOwner = viewLifecycleOwner
    val resourceProvider = ResourceProvider(MPApplication.getInstance().applicationContext)
    BroadcastInteractionDrawerCellFactory(lifecycleOwner, resourceProvider)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    @Suppress("LeakingThis")
    setStyle(STYLE_NO_FRAME, theme)
    // If the arguments exist but lack the id, getInt falls back to 0 and that id is queried.
    val args = arguments
      ?: throw RuntimeException("[$TAG] Missing a $ARG_CONVERSATION_ID argument!")

    // A blocking query on the main thread; the conversation must be loaded before analytics is
    // built from it.
    _conversation = Conversation.queryById(args.getInt(ARG_CONVERSATION_ID))
      .getSynchronouslyOnMain()
    _videoResponseXidFromPush = arguments?.getString(ARG_VIDEO_RESPONSE_XID)

    analytics = BroadcastAnalytics(_conversation)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return BroadcastInteractionDrawerBinding.inflate(inflater, container, false).also {
      viewBinding = it
    }.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    configureTabs()
    configureObservables()
    configureClickListeners()
    _videoResponseXidFromPush?.let {
      // Posted to the main thread so the active xid is set after the observers registered above
      // are in place.
      PlatformUtils.runOnMain { viewModel.setActiveVideoResponseXID(it) }
    }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    // By this point the dialog exists, so setBottomSheetBehavior can find the bottom-sheet view.
    recyclerView?.setHasFixedSize(true)
    setBottomSheetBehavior()
  }

  override fun onDestroyView() {
    // Dismisses any playback dialogs with state loss allowed, so they do not outlive the drawer's
    // view.
    if (_videoResponsePlaybackDialogFragment != null) {
      _videoResponsePlaybackDialogFragment?.dismissAllowingStateLoss()
      _videoResponsePlaybackDialogFragment = null
    }

    if (_accountNurturingMessagePlaybackDialogFragment != null) {
      _accountNurturingMessagePlaybackDialogFragment?.dismissAllowingStateLoss()
      _accountNurturingMessagePlaybackDialogFragment = null
    }

    super.onDestroyView()
  }

  private fun configureClickListeners() {
    viewBinding?.emptyStateInviteButton?.setOnClickListener {
      delegate?.didRequestInviteViewers()
    }
    viewBinding?.dismissScrim?.setOnClickListener {
      dismiss()
    }
    viewBinding?.suggestIdeaButton?.setOnClickListener {
      delegate?.didRequestABroadcast()
      viewModel.onRequestSharecast()
    }
    viewBinding?.markAllWatchedButton?.setOnClickListener {
      val context = requireContext()

      // Asks for confirmation. Yes marks all of the conversation's video responses watched, then,
      // on main once that completes, the nurturing messages too.
      AlertDialog.Builder(
        activity,
        R.style.MarcoPolo_Theme_AlertDialog
      )
        .setTitle(
          context.getString(
            R.string.broadcast_interaction_mark_all_as_watched_title
          )
        )
        .setMessage(
          context.getString(
            R.string.broadcast_interaction_mark_all_as_watched_message
          )
        )
        .setPositiveButton(context.getString(R.string.yes)) { _, _ ->
          VideoResponse.markAllAsWatched(_conversation)
            .completeOnMain {
              viewModel.markAllAccountNurturingMessagesWatched()
            }
        }
        .setNegativeButton(
          context.getString(R.string.cancel), null
        )
        .create()
        .show()
    }
  }

  private fun configureObservables() {
    viewModel.inviteParticipantsButtonShouldShow.bindVisible(
      viewBinding?.emptyStateInviteButton,
      this,
      null,
      false,
      View.INVISIBLE
    )

    // The empty-state group and the non-empty group follow the same flag in opposite ways, so only
    // one of them shows.
    viewModel.drawerEmptyStateShouldShow.bindVisible(viewBinding?.emptyStateVisibilityGroup, this)
    viewModel.drawerEmptyStateShouldShow.bindGone(viewBinding?.nonEmptyVisibilityGroup, this)

    // The active xid and the active nurturing message both drive dialogs: the first is LiveData,
    // the second a flow collected in lifecycleScope.
    viewModel.activeVideoResponseXID.observe(this) {
      onActiveVideoResponseXIDChanged(it)
    }
    viewModel.activeAccountNurturingMessage
      .onEach { onActiveAccountNurturingMessageChanged(it) }
      .launchIn(lifecycleScope)

    // Colours each tab's label by whether that tab is selected; both bindings look up the labels
    // built in configureTabs.
    viewModel.responseTabSelected.bindTextColor(
      getTabTextForPosition(
        BroadcastInteractionDrawerViewModel.InteractionDrawerTab.VIDEO_RESPONSES.index
      ),
      resources.getColor(R.color.walter),
      resources.getColor(R.color.gull),
      this
    )
    viewModel.activityTabSelected.bindTextColor(
      getTabTextForPosition(
        BroadcastInteractionDrawerViewModel.InteractionDrawerTab.ACTIVITY.index
      ),
      resources.getColor(R.color.walter),
      resources.getColor(R.color.gull),
      this
    )
    viewModel.badgeResponseTab.bindVisible(
      getTabBadgeForPosition(
        BroadcastInteractionDrawerViewModel.InteractionDrawerTab.VIDEO_RESPONSES.index
      ),
      this
    )
    viewModel.badgeActivityTab.bindVisible(
      getTabBadgeForPosition(
        BroadcastInteractionDrawerViewModel.InteractionDrawerTab.ACTIVITY.index
      ),
      this
    )
    viewModel.isSuggestTitleVisible().bindVisible(viewBinding?.suggestIdeaTitle, this)

    viewModel.shouldShowMarkAllAsWatched.bindVisible(viewBinding?.markAllWatchedButton, this)
  }

  @SuppressLint("InflateParams")
  private fun buildTab(@StringRes text: Int) {
    viewBinding?.drawerTabLayout?.run {
      val tab = newTab()
      val context = requireActivity()
      val view = LayoutInflater.from(context)
        .inflate(R.layout.broadcast_interaction_tab_layout, null)
      view.findViewById<TextView>(R.id.tab_text)!!.setText(text)
      tab.customView = view
      viewBinding?.drawerTabLayout?.addTab(tab)
    }
  }

  // Returns null when the tab or its custom view is missing, so the binding gets no view.
  private fun getTabTextForPosition(position: Int): TextView? {
    val tab = viewBinding?.drawerTabLayout?.getTabAt(position) ?: return null

    return tab.customView?.findViewById(R.id.tab_text)
  }

  private fun getTabBadgeForPosition(position: Int): View? {
    val tab = viewBinding?.drawerTabLayout?.getTabAt(position) ?: return null

    return tab.customView?.findViewById(R.id.tab_badge)
  }

  // The build order here must match the InteractionDrawerTab indexes used to look the tabs up.
  private fun configureTabs() {
    buildTab(R.string.broadcast_private_messages_title)
    buildTab(R.string.broadcast_activity)

    viewBinding?.drawerTabLayout?.addOnTabSelectedListener(
      object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) = pass

        override fun onTabUnselected(tab: TabLayout.Tab?) = pass

        override fun onTabSelected(tab: TabLayout.Tab?) {
          // The position may be null, and it is passed on to the view model as is.
          viewModel.updateSelectedTab(tab?.position)
          viewModel.updateInteractionsViewedAt(tab?.position)
        }
      }
    )

    // The listener is added after the tabs, so the first tab's automatic selection never reaches
    // it; the starting tab is therefore set here.
    viewModel.updateSelectedTab(
      BroadcastInteractionDrawerViewModel.InteractionDrawerTab.VIDEO_RESPONSES.index
    )
  }

  // Only BroadcastInteractionCell rows react, and the cell's view model type picks the action.
  override fun onClick(item: Item<*>, view: View) {
    if (item !is BroadcastInteractionCell) return

    when (item.viewModel) {
      is BroadcastInteractionCellInteractionViewModel -> {
        val interaction = item.viewModel.broadcastInteraction

        when (interaction.interactionType) {
          BroadcastInteraction.InteractionType.JOIN,
          BroadcastInteraction.InteractionType.VIEW,
          BroadcastInteraction.InteractionType.REACT_EMOJI,
          BroadcastInteraction.InteractionType.LEAVE -> {
            // Opens the first sender's user info; if the query finds no sender, the tap does
            // nothing.
            BroadcastInteractionUser.queryFirstSender(interaction)
              .getSynchronouslyOnMain()?.let { userInfo -> openUserInfo(userInfo.id) }
          }

          BroadcastInteraction.InteractionType.VIDEO_RESPONSE -> {
            // Setting the xid triggers onActiveVideoResponseXIDChanged through the observer.
            viewModel.setActiveVideoResponseXID(interaction.videoResponse?.xid)
          }

          // Unknown interaction types ignore the tap.
          BroadcastInteraction.InteractionType.UNKNOWN -> pass
        }
      }

      is BroadcastInteractionCellAccountNurtureViewModel -> {
        val accountNurturePrivateMessage = item.viewModel.accountNurturePrivateMessage
        viewModel.setActiveAccountNurturingMessage(accountNurturePrivateMessage)
      }
    }
  }

  private fun openUserInfo(userId: Int?) {
    if (userId != null) {
      // Launched with request code 2.
      startActivityForResult(
        BroadcastUserInfoActivity.buildStartIntent(
          requireActivity(),
          userId,
          _conversation.id
        ),
        2
      )
    }
  }

  // The view model first preps the video; only an existing response with a non-null xid opens the
  // player.
  private fun onActiveVideoResponseXIDChanged(videoResponseXID: String?) {
    viewModel.prepResponseVideo(videoResponseXID) { prepResult ->
      if (prepResult.exists && videoResponseXID != null) {
        // The player is shown on the parent fragment's manager; with no parent, nothing is shown.
        parentFragment?.fragmentManager?.let {
          VideoResponsePlayerDialogFragment.newInstanceAsDialog(videoResponseXID).apply {
            showNow(it, "VideoResponsePlayerDialogFragment")
            setOnDismissListener {
              // Clearing the xid on dismiss lets the same response be opened again later.
              this@BroadcastInteractionDrawer.viewModel.setActiveVideoResponseXID(null)
            }
          }.also { _videoResponsePlaybackDialogFragment = it }
        }
      } else {
        // Offline, only a connectivity alert is shown; online, the failure is logged, the user is
        // told, and the response is marked watched in the background.
        if (!ConnectionManager.instance.isReachable) {
          // the user isn't connected to the network
          showNoActionAlert(
            R.string.video_reaction_no_connectivity_title,
            R.string.broadcast_private_message_no_connectivity,
            null
          )
        } else {
          analytics.onResponsePlaybackError(prepResult.videoId, prepResult.errorMessage)

          showNoActionAlert(
            R.string.broadcast_private_message_playback_problem_title,
            R.string.broadcast_private_message_playback_problem_detail,
            null
          )
          VideoResponse.queryByXid(videoResponseXID).completeInBackground { videoResponse ->
            videoResponse?.run {
              unwatched = false
              update()
            }
          }
        }

        // On any failure the active xid is cleared and any open player is dismissed.
        viewModel.setActiveVideoResponseXID(null)
        _videoResponsePlaybackDialogFragment?.dismissAllowingStateLoss()
      }
    }
  }

  // A null message, as set when the playback dialog closes, does nothing here.
  private fun onActiveAccountNurturingMessageChanged(accountNurturingMessage: AccountNurturePrivateMessage?) {
    accountNurturingMessage?.run {
      parentFragment?.fragmentManager?.let {
        AccountNurturingMessagePlaybackDialogFragment.newInstance(
          _conversation,
          accountNurturingMessage
        )
          .apply {
            showNow(it, "AccountNurturingMessagePlaybackDialogFragment")
            // The delegate is attached after showNow, and it routes the dialog's dismiss and
            // action back to this drawer.
            setDelegate(createAccountNurturingMessagePlaybackDelegate(accountNurturingMessage))
          }
          .also { _accountNurturingMessagePlaybackDialogFragment = it }
      }

      // The message is marked watched even if no parent manager was found to show the dialog.
      viewModel.markAccountNurturingMessageWatched(this)
    }
  }

  private lateinit var _bottomSheetBehavior: BottomSheetBehavior<View>

  // The sheet starts hidden and is then set to expanded so it slides in; skipCollapsed makes a
  // swipe down go straight to hidden.
  private fun setBottomSheetBehavior() {
    val d = dialog as BottomSheetDialog?
    d?.setCanceledOnTouchOutside(false)
    d?.window?.attributes?.windowAnimations = R.style.BottomSheetDialogAnimation
    d?.findViewById<View>(R.id.design_bottom_sheet)?.let { bottomSheet ->
      _bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet).apply {
        skipCollapsed = true
        isHideable = true
        state = BottomSheetBehavior.STATE_HIDDEN
      }
    }
    _bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
      override fun onSlide(bottomSheet: View, slideOffset: Float) = pass

      override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Reaching the hidden state dismisses the whole fragment, so a swipe down closes the
        // drawer.
        if (newState == BottomSheetBehavior.STATE_HIDDEN) dismiss()
      }
    })
    _bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
  }

  private fun createAccountNurturingMessagePlaybackDelegate(message: AccountNurturePrivateMessage): AccountNurturingMessagePlaybackDialogFragment.Delegate {
    return object : AccountNurturingMessagePlaybackDialogFragment.Delegate {
      /**
       * Clearing the active message lets the same message be opened again.
       */
      override fun onDismiss(dialog: DialogInterface) {
        viewModel.setActiveAccountNurturingMessage(null)
      }

      override fun onAction() {
        // The message type picks which delegate request to make, and the drawer closes afterwards.
        when (message.type) {
          AccountNurturePrivateMessage.MessageType.ENCOURAGE_INVITE_VIA_LINK -> {
            delegate!!.didRequestInviteLink()
          }

          AccountNurturePrivateMessage.MessageType.ENCOURAGE_SHARE_WITH_EVERYONE -> {
            delegate!!.didRequestShareModePicker()
          }
        }
        dismiss()
      }
    }
  }
}
