/*
 * A recyclable row view for the home conversation list. configure() either refreshes the current
 * controller when it gets the same conversation object again, or builds a new controller with a
 * fresh view model and rebinds every view-model property to the child views. The controller writes
 * into the view model, and the bindings held by _viewObservable copy those values into the
 * inflated layout. Because the cell is reused, old bindings must be dropped before new ones are
 * added. Clicks log analytics chosen by the controller's status state and then pass the
 * conversation and its open context to the list's click listener.
 */
package co.prisator.marcopolo.ui.screens.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.MainThread
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.lifecycle.LifecycleOwner
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.HomeConversationsListCellBinding
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.observable.ViewObservable
import co.prisator.marcopolo.ui.screens.conversation.ConversationOpenContext
import co.prisator.marcopolo.utils.pass

class ConversationsListCell : ConversationsListBaseCell {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private val _context: Context = context
    /**
     * Inflated with attachToRoot set to true, so the layout's views become children of this cell.
     * It is created during construction, which is why the view getters below already work inside
     * init.
     */
    private val _viewBinding: HomeConversationsListCellBinding = HomeConversationsListCellBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * One observable is kept for the whole life of the cell and reused across configure calls.
     * Every binding goes through it, so a single unbindAll removes them all at once.
     */
    private val _viewObservable: ViewObservable = ViewObservable(this)

    private var _clickListener: ConversationsListView.ClickListener? = null
    /**
     * This is null until the first configure. After that it is replaced only when a different
     * conversation object arrives.
     */
    private var _controller: ConversationsListCellController? = null

    /**
     * Chooses which analytics event a tap on the row reports.
     */
    enum class StatusLabelState {
        None,
        Birthday,
        FollowUp
    }

    private val rootOfCell get() = _viewBinding.homeConversationsListCellRoot
    private val iconView get() = _viewBinding.homeConversationsListCellIcon
    private val nameView get() = _viewBinding.homeConversationsListCellName
    private val subTextView get() = _viewBinding.homeConversationsListCellSubtext
    private val subText2View get() = _viewBinding.homeConversationsListCellSubtext2
    private val mutedView get() = _viewBinding.homeConversationsListCellMuted
    private val badgeView get() = _viewBinding.homeConversationsListCellBadge
    private val overflowView get() = _viewBinding.homeConversationsListCellOverflow
    private val plusBadgeImageView get() = _viewBinding.homeConversationsListCellPlusBadge
    private val broadcastImageView get() = _viewBinding.homeConversationsListCellBroadcast
    private val blockedView get() = _viewBinding.homeConversationsListCellBlocked
    private val broadcastCreateContainer get() = _viewBinding.homeConversationsListCellBroadcastCreateContainer
    private val broadcastCreateStepText get() = _viewBinding.homeConversationsListCellBroadcastCreateStepText
    private val broadcastCreateStepProgress get() = _viewBinding.homeConversationsListCellBroadcastCreateStepProgress
    private val broadcastUnseenPrivateMessageBadge get() = _viewBinding.homeConversationsListCellBroadcastUnseenPrivateMessageBadge

    /**
     * Gives None when there is no controller yet, so a tap before the first configure logs no
     * status analytics.
     */
    private val statusLabelState
        get() = _controller?.statusState ?: StatusLabelState.None

    init {
        rootOfCell.setOnClickListener {
            @Suppress("WHEN_ENUM_CAN_BE_NULL_IN_JAVA")
            when (statusLabelState) {
                StatusLabelState.Birthday -> ConversationsListAnalytics.instance.birthdayConversationOpen()
                // The follow-up event carries the conversation XID. It falls back to an empty
                // string when the controller, view model or conversation is missing.
                StatusLabelState.FollowUp -> ConversationsListAnalytics.instance.followUpConversationOpen(_controller?.viewModel?.conversation?.get()?.XID ?: "")
                StatusLabelState.None -> pass
            }
            // Uses the open context stored on the view model when there is one. Otherwise it
            // defaults to the home-chats source for both the interaction and the analytics
            // property.
            _clickListener?.onConversationClicked(_conversation, _controller?.viewModel?.openContext
                    ?: ConversationOpenContext(SenderSourceOfInteraction.HOME_CHATS, AnalyticSchema.Properties.ConversationOpenSource.HOME_CHATS))
        }

        // The overflow button sends the long-click callback and passes the overflow view itself as
        // the view argument.
        overflowView.setOnClickListener {
            _clickListener?.onConversationLongClicked(it, _conversation)
        }

        nameView.setTextAppearance(context, R.style.list_cell_text_header)
        subTextView.setTextAppearance(context, R.style.list_cell_text_subtext)
    }

    /**
     * Configures the cell.
     *
     * @param lifecycleOwner   lifecycle owner passed to the cell's controller.
     * @param conversation conversation shown in the cell.
     */
    @MainThread
    fun configure(lifecycleOwner: LifecycleOwner, conversation: Conversation, animationsEnabled: Boolean, counter: Int, clickListener: ConversationsListView.ClickListener) {
        // Checks at runtime the same rule that @MainThread only declares, since the views and
        // bindings below are touched directly.
        PlatformUtils.AssertMainThread()

        // Set before the early return, so a changed animation flag still takes effect when the
        // same conversation is shown again.
        iconView.setAnimationEnabled(animationsEnabled)

        // Same conversation: refresh the existing controller instead of rebuilding it
        if (conversation === _conversation) {
            iconView.refreshAnimationState()
            // On this path the counter goes to updateUI. On the rebuild path it becomes the new
            // controller's position.
            _controller?.updateUI(conversation, counter)
            return
        }

        super.configure(conversation, animationsEnabled, counter, clickListener)

        _clickListener = clickListener
        iconView.setConversation(conversation)

        // Unbinding must happen before the new controller exists. Otherwise the previous
        // conversation's view model could keep writing into this recycled cell.
        deinitializeObservers()

        // Each controller gets its own new repository and a fresh view model, so view-model state
        // never carries over between conversations.
        _controller = ConversationsListCellController(
                controllerRepository = ConversationsListCellControllerRepository(_context),
                viewModel = ConversationsListCellViewModel(),
                conversation = conversation,
                lifecycleOwner = lifecycleOwner,
                context = context,
                viewObservable = _viewObservable,
                position = counter)

        // Connect to the new view model
        initializeObservers(_controller!!.viewModel)
    }

    private fun deinitializeObservers() {
        _viewObservable.unbindAll()
    }

    private fun initializeObservers(viewModel: ConversationsListCellViewModel) {
        with(_viewObservable) {

            bind(viewModel.title) { title ->
                nameView.text = title
                // Hides the name row when the title is null or empty. For example, "" sets it to
                // GONE.
                nameView.visibility = if (!title.isNullOrEmpty()) View.VISIBLE else View.GONE
            }

            bind(viewModel.subtitle) { subtitle ->
                subTextView.text = subtitle
                subTextView.visibility = if (!subtitle.isNullOrEmpty()) View.VISIBLE else View.GONE
            }

            bind(viewModel.subtitleColor) { subtitleColor ->
                subtitleColor?.let(subTextView::setTextColor)
            }

            bind(viewModel.status) { status ->
                subText2View.text = status
                subText2View.visibility = if (!status.isNullOrEmpty()) View.VISIBLE else View.GONE
            }

            bind(viewModel.statusColor) { statusColor ->
                statusColor?.let(subText2View::setTextColor)
            }

            bind(viewModel.isMuted) { isMuted ->
                mutedView.visibility = if (isMuted == true) View.VISIBLE else View.GONE
            }

            bind(viewModel.isBlocked) { isBlocked ->
                blockedView.visibility = if (isBlocked == true) View.VISIBLE else View.GONE
            }

            bind(viewModel.badgeText) { badgeText ->
                badgeView.text = badgeText
                badgeView.visibility = if (!badgeText.isNullOrEmpty()) View.VISIBLE else View.GONE
            }

            bind(viewModel.badgeBackgroundColor) { badgeBackgroundColor ->
                badgeBackgroundColor?.let {
                    // SRC_ATOP tints only the drawable's existing pixels, so the badge keeps its
                    // shape and takes the new color.
                    badgeView.background.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(it, BlendModeCompat.SRC_ATOP))
                }
            }

            bind(viewModel.broadcastUnseenPrivateMessageBadgeVisible) { visible ->
                broadcastUnseenPrivateMessageBadge.visibility = if (visible!!) View.VISIBLE else View.GONE
            }

            // A conversation change always resets the icon. When the value is null, the plus and
            // broadcast badges keep whatever visibility they already had.
            bind(viewModel.conversation) {
                iconView.setConversation(it)
                it?.let {
                    // The plus badge appears only for one-to-one conversations whose other user
                    // has enthusiast access.
                    plusBadgeImageView.visibility = if (!it.isGroup && it.otherUser?.hasEnthusiastAccess() == true) View.VISIBLE else View.GONE
                    broadcastImageView.visibility = if (it.isBroadcast) View.VISIBLE else View.GONE
                }
            }

            // The iconId value itself is not read. Any change simply re-sets the icon from the
            // current conversation so it redraws.
            bind(viewModel.iconId) {
                viewModel.conversation.get()?.let {
                    iconView.setConversation(it)
                }
            }

            // A non-null step shows the broadcast-creation row with that text. A null step hides
            // the row and clears its text.
            bind(viewModel.broadcastCreationStep) { step ->
                step?.let {
                    broadcastCreateContainer.visibility = View.VISIBLE
                    broadcastCreateStepText.text = it
                } ?: run {
                    broadcastCreateContainer.visibility = View.GONE
                    broadcastCreateStepText.text = null
                }
            }

            bind(viewModel.broadcastCreationStepProgress) { progress ->
                broadcastCreateStepProgress.progress = progress!!
            }
        }
    }
}
