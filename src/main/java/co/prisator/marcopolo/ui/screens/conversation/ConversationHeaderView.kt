/*
 * Drives the header bar of a conversation screen: it inflates its layout in init and maps LiveData
 * from the controller's ConversationHeaderViewModel onto buttons, title, subtitle, banners and
 * presence avatars while the screen is shown. configure must run first, because onWillShow and
 * onDidHide read the lateinit controller and fragment. onWillShow registers the observers with the
 * hosting activity as lifecycle owner and sets the scratchpad state through the controller, and
 * onDidHide removes them again. Presence avatars are updated by diffing child views tagged with a
 * User against the current member list. As a presence cell delegate it forwards live text requests
 * to liveTextInputView.
 */
package co.prisator.marcopolo.ui.screens.conversation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.annotation.MainThread
import co.prisator.common.fragment.BaseFragment
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.ConversationFragmentHeaderViewBinding
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.logging.ZoneTimer
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.widgets.enthusiast.LiveTextInputView
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView
import co.prisator.marcopolo.utils.LayoutUtils
import java.time.Duration
import kotlin.math.min

class ConversationHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs), ConversationFragmentPresenceCellDelegate {

    enum class PresenceConfiguration {
        UNKNOWN,
        LIVE,
        BLOCKED,
        NOT_ACTIVE,
        INVITED,
        CHURNED,
        DELETED,
        NONE
    }

    private val binding: ConversationFragmentHeaderViewBinding
    /**
     * Both lateinit fields are assigned only by configure; calling onWillShow or onDidHide before
     * it throws UninitializedPropertyAccessException.
     */
    private lateinit var controller: ConversationHeaderController
    private lateinit var fragment: BaseFragment

    /**
     * How long a banner that has just turned off stays on screen before the delayed hide re-checks
     * the visibility flag.
     */
    private val connectedDisplayTime: Duration = Duration.ofSeconds(2)
    /**
     * TextView.setTextSize(float) treats these values as sp, so the title switches between 15sp
     * and 20sp.
     */
    private val titleFontSizeSmall = 15f
    private val titleFontSizeLarge = 20f
    /**
     * Up to this count plus one avatars fit without overflow: 5 members show 5 cells, while 6
     * members also show the overflow badge.
     */
    private val maximumNumberOfVisibleAvatars = 4

    /**
     * Created on first access, which is the first onWillShow, so no plan lookup happens during
     * inflation.
     */
    private val subscriptions by lazy { SubscriptionPlanFeatures() }

    init {
        // attachToRoot is true, so the inflated layout becomes this view's child and the getters
        // below resolve into it.
        binding = ConversationFragmentHeaderViewBinding.inflate(LayoutInflater.from(context), this, true)

        // In right-to-left layouts both icons are turned 180 degrees so the back arrow points the
        // other way.
        if (LayoutUtils.isLayoutRightToLeft(context)) {
            homeButton.rotation = 180f
            unreadConversationsView.rotation = 180f
        }
    }

    /**
     * Computed getters without backing fields, so they can be used in init even though they are
     * declared below it.
     */
    private val homeButton: ImageButton get() = binding.fragmentConversationHomeButton
    private val playerCloseButton: ImageButton get() = binding.fragmentConversationPlayerCloseButton
    private val unreadConversationsView: ImageView get() = binding.fragmentConversationUnviewed
    private val titleLayout: RelativeLayout get() = binding.fragmentConversationTitleLayout
    private val titleTextView: TextView get() = binding.fragmentConversationTitleText
    private val subtitleTextView: TextView get() = binding.fragmentConversationPresenceText
    private val connectivityNotificationTextView: TextView get() = binding.fragmentConversationConnectivityNotificationText
    private val groupNotificationView: View get() = binding.fragmentConversationGroupNotification
    private val groupNotificationTextView: TextView get() = binding.fragmentConversationGroupNotificationText
    val groupNotificationDismissButton: ImageButton get() = binding.fragmentConversationGroupNotificationDismissButton
    val audioRouteButton: ImageButton get() = binding.fragmentConversationAudioRoute
    private val broadcastHelpButton: ImageButton get() = binding.fragmentConversationBroadcastHelp
    val scratchpadButton: ImageButton get() = binding.fragmentConversationScratchpadBtn
    private val presenceAvatars: LinearLayout get() = binding.fragmentConversationPresenceAvatars
    private val presenceAvatarsOverflow: ViewGroup get() = binding.fragmentConversationPresenceAvatarOverflow
    private val presenceAvatarsOverflowImage: UserImageView get() = binding.conversationFragmentPresenceAvatarOverflowImg
    private val presenceAvatarsOverflowTextView: TextView get() = binding.conversationFragmentPresenceAvatarOverflowCount
    val liveTextInputView: LiveTextInputView get() = binding.conversationFragmentLiveTextInputView
    private val tooltipHeaderContainerView: RelativeLayout get() = binding.headerTooltipContainer

    fun configure(controller: ConversationHeaderController, fragment: BaseFragment) {
        this.controller = controller
        this.fragment = fragment
    }

    /**
     * Observers are only registered while the fragment is attached to an activity; without one the
     * header keeps its previous view state.
     */
    fun onWillShow() {
        fragment.activity?.let { initializeObservers(controller.viewModel, it) }
        controller.onViewWillShow()

        // With a conversation, the scratchpad shows only if the user is not a broadcast viewer or
        // invitee and the plan enables it; with no conversation only the plan flag counts.
        val scratchpadVisible = controller.conversation
            ?.let { it.isCurrentUserBroadcastViewerOrInvitee.not() && subscriptions.scratchpadEnabled }
            ?: run { subscriptions.scratchpadEnabled }
        // Selection and visibility get the same value, so a visible scratchpad starts selected.
        controller.setIsScratchpadButtonSelected(scratchpadVisible)
        controller.setIsScratchpadButtonVisible(scratchpadVisible)
        scratchpadButton.setImageResource(controller.scratchpadButtonIconRes)
        // Locked is the inverse of the plan flag, independent of the viewer check above.
        controller.setIsScratchpadButtonLocked(subscriptions.scratchpadEnabled.not())
    }

    fun onDidShow() {
        controller.onViewDidShow()
    }

    /**
     * Clears the scratchpad selection before the observers are removed, then hides any open live
     * text entry.
     */
    fun onDidHide() {
        controller.setIsScratchpadButtonSelected(false)
        fragment.activity?.let { deinitializeObservers(controller.viewModel, it) }
        controller.onViewDidHide()
        liveTextInputView.hideLiveTextEntry()
    }

    val presenceAvatarsView: ViewGroup get() = presenceAvatars

    val homeImageButton: View get() = homeButton

    val unreadConversationsImageView: View get() = unreadConversationsView

    val titleView: View get() = titleLayout

    val playerCloseImageButton: View get() = playerCloseButton

    fun getGroupNotificationDismissButton(): View = groupNotificationDismissButton

    fun getAudioRouteButton(): View = audioRouteButton

    /**
     * Every observer uses the activity as LifecycleOwner, so calling this twice without
     * deinitializeObservers in between would stack duplicate observers. The conversation is
     * captured once here, so later changes to controller.conversation are not seen by the lambdas
     * below.
     */
    private fun initializeObservers(viewModel: ConversationHeaderViewModel, activity: ComponentActivity) {
        val conversation = controller.conversation
        val view = this

        titleLayout.setVisibility(VISIBLE)
        viewModel.title.observe(activity) { title ->
            view.titleTextView.text = title ?: ""
        }

        conversation?.let {
            // The help button appears only in broadcasts where the current user is a viewer or
            // invitee; every other case, including no conversation, hides it.
            if (it.isBroadcast) {
                view.broadcastHelpButton.setVisibility(if (it.isCurrentUserBroadcastViewerOrInvitee) VISIBLE else GONE)
                broadcastHelpButton.setOnClickListener {
                    controller.broadcastHelpClicked()
                }
            } else {
                view.broadcastHelpButton.setVisibility(GONE)
            }
        } ?: run { view.broadcastHelpButton.setVisibility(GONE) }

        // With the flag on, only the back button follows its LiveData and the unread indicator is
        // left as is; with it off, two observers combine both values.
        if (FeatureManager.claudeQWRemoveRedBackButtonAndroid.get()) {
            viewModel.backButtonIsVisible.observe(activity) { visible ->
                view.homeButton.setVisibility(if (visible == true) VISIBLE else INVISIBLE)
            }
        } else {
            // Each observer reads the other LiveData's current value, so whichever changes last
            // still yields a consistent pair, with null treated as false.
            viewModel.backButtonIsVisible.observe(activity) { backButtonIsVisible: Boolean? ->
                updateBackButtonState(
                    backButtonIsVisible ?: false,
                    viewModel.userHasUnreadConversations.value ?: false
                )
            }
            viewModel.userHasUnreadConversations.observe(activity) { userHasUnreadConversations: Boolean? ->
                updateBackButtonState(
                    viewModel.backButtonIsVisible.value ?: false,
                    userHasUnreadConversations ?: false
                )
            }
        }

        // A null text hides the whole notification row; any string, even empty, shows it.
        viewModel.groupNotificationText.observe(activity) { groupNotificationText: String? ->
            groupNotificationText?.let {
                view.groupNotificationTextView.setText(it)
                view.groupNotificationView.setVisibility(VISIBLE)
            } ?: run {
                view.groupNotificationView.setVisibility(GONE)
            }
        }

        // Null hides at once; true shows the banner and starts its timer. False while a banner
        // with text is showing keeps it up for connectedDisplayTime, then hides it only if the
        // flag has not become true again. Example: false at 0s and true at 1s leaves the banner
        // visible at the 2s check.
        viewModel.connectivityNotificationIsVisible.observe(activity) { connectivityNotificationIsVisible ->
            when {
                connectivityNotificationIsVisible == null -> view.connectivityNotificationTextView.setVisibility(GONE)
                connectivityNotificationIsVisible -> {
                    view.connectivityNotificationTextView.setVisibility(VISIBLE)
                    ZoneTimer.instance.zoneTimerStart(ZoneTimer.TrackerCategory.CONNECTIVITY_BANNER)
                }
                view.connectivityNotificationTextView.getVisibility() == VISIBLE && viewModel.connectivityNotificationText.value != null -> {
                    PlatformUtils.runOnMain({
                        if (viewModel.connectivityNotificationIsVisible.value != true) {
                            view.hideConnectivityNotification()
                        }
                    }, connectedDisplayTime)
                }
                else -> view.hideConnectivityNotification()
            }
        }

        viewModel.connectivityNotificationText.observe(activity) { connectivityNotificationText: String? ->
            view.connectivityNotificationTextView.text = connectivityNotificationText ?: ""
        }

        // The color must be non-null; a null value throws at the !! operator.
        viewModel.connectivityNotificationColor.observe(activity) { connectivityNotificationColor: Int? ->
            view.connectivityNotificationTextView.setBackgroundColor(connectivityNotificationColor!!)
        }

        viewModel.audioRouterButtonIsVisible.observe(activity) { audioRouterButtonIsVisible: Boolean? ->
            view.audioRouteButton.setVisibility(if (audioRouterButtonIsVisible ?: false) VISIBLE else GONE)
        }

        viewModel.audioRouterButtonIsSelected.observe(activity) { audioRouterButtonIsSelected: Boolean? ->
            view.audioRouteButton.setSelected(audioRouterButtonIsSelected ?: false)
        }

        viewModel.playerCloseButtonIsVisible.observe(activity) { playerCloseButtonIsVisible: Boolean? ->
            view.playerCloseButton.setVisibility(if (playerCloseButtonIsVisible ?: false) VISIBLE else GONE)
        }

        viewModel.scratchpadButtonIsVisible.observe(activity) { scratchpadButtonIsVisible: Boolean? ->
            view.scratchpadButton.setVisibility(if (scratchpadButtonIsVisible ?: false) VISIBLE else GONE)
        }

        viewModel.scratchpadButtonIsSelected.observe(activity) { scratchpadButtonIsSelected: Boolean? ->
            view.scratchpadButton.setSelected(scratchpadButtonIsSelected ?: false)
            view.scratchpadButton.setImageResource(controller.scratchpadButtonIconRes)
        }

        viewModel.scratchpadButtonIsLocked.observe(activity) { scratchpadButtonIsLocked: Boolean? ->
            view.scratchpadButton.setActivated(scratchpadButtonIsLocked == false)
        }

        viewModel.subtitleText.observe(activity) { subtitleText: String? ->
            view.subtitleTextView.text = subtitleText ?: ""
        }

        viewModel.subtitleTextColor.observe(activity) { subtitleTextColor: Int? ->
            view.subtitleTextView.setTextColor(subtitleTextColor!!)
        }

        // The cast resolves to RelativeLayout.LayoutParams, as the tooltip container sits in this
        // RelativeLayout. The tooltip's top margin switches between two dimensions depending on
        // whether any avatars are shown.
        viewModel.presentMembers.observe(activity) { presentMembers: MutableList<User>? ->
            val layoutParams = view.tooltipHeaderContainerView.layoutParams
            (layoutParams as LayoutParams).topMargin = if (presentMembers.isNullOrEmpty()) {
                // All avatar views are removed on empty, so the next non-empty list rebuilds every
                // cell from scratch.
                view.presenceAvatars.removeAllViews()
                view.presenceAvatars.setVisibility(GONE)
                view.presenceAvatarsOverflow.setVisibility(GONE)
                resources.getDimensionPixelSize(R.dimen.conversation_header_tooltip_padding)
            } else {
                view.presenceAvatars.setVisibility(VISIBLE)
                view.updatePresenceAvatars(presentMembers)
                resources.getDimensionPixelSize(R.dimen.conversation_header_tooltip_presence_padding)
            }
            // Re-assigning the params is what makes the margin change take effect in layout.
            view.tooltipHeaderContainerView.layoutParams = layoutParams
        }

        viewModel.subtitleTextIsVisible.observe(activity) { subtitleTextIsVisible: Boolean? ->
            view.subtitleTextView.setVisibility(if (subtitleTextIsVisible ?: false) VISIBLE else GONE)

            // Only for a non-broadcast conversation captured at registration: a hidden subtitle
            // stops any running title animation and forces the title visible.
            if (subtitleTextIsVisible == false && conversation != null && !conversation.isBroadcast) {
                view.titleLayout.clearAnimation()
                view.titleLayout.setVisibility(VISIBLE)
            }
        }

        viewModel.useSmallTextSize.observe(activity) { useSmallTextSize: Boolean? ->
            view.titleTextView.setTextSize(if (useSmallTextSize ?: false) view.titleFontSizeSmall else view.titleFontSizeLarge)
        }
    }

    /**
     * Must list the same LiveData as initializeObservers. removeObservers(activity) drops every
     * observer tied to that owner, including any registered elsewhere with the same activity.
     */
    private fun deinitializeObservers(viewModel: ConversationHeaderViewModel, activity: ComponentActivity) {
        listOf(
            viewModel.title,
            viewModel.backButtonIsVisible,
            viewModel.userHasUnreadConversations,
            viewModel.groupNotificationText,
            viewModel.connectivityNotificationIsVisible,
            viewModel.connectivityNotificationText,
            viewModel.connectivityNotificationColor,
            viewModel.audioRouterButtonIsVisible,
            viewModel.audioRouterButtonIsSelected,
            viewModel.playerCloseButtonIsVisible,
            viewModel.scratchpadButtonIsVisible,
            viewModel.scratchpadButtonIsSelected,
            viewModel.scratchpadButtonIsLocked,
            viewModel.subtitleText,
            viewModel.subtitleTextColor,
            viewModel.presentMembers,
            viewModel.subtitleTextIsVisible,
            viewModel.useSmallTextSize
        ).forEach { it.removeObservers(activity) }
    }

    /**
     * When the button may show, exactly one of home and unread indicator is visible; INVISIBLE
     * keeps their layout space so the title does not shift.
     */
    private fun updateBackButtonState(isHomeButtonVisible: Boolean, userHasUnreadConversation: Boolean) {
        homeButton.setVisibility(if (isHomeButtonVisible && !userHasUnreadConversation) VISIBLE else INVISIBLE)
        unreadConversationsView.setVisibility(if (isHomeButtonVisible && userHasUnreadConversation) VISIBLE else INVISIBLE)
    }

    /**
     * Stops the banner timer started when the notification became visible.
     */
    @MainThread
    private fun hideConnectivityNotification() {
        PlatformUtils.AssertMainThread()
        connectivityNotificationTextView.setVisibility(GONE)
        ZoneTimer.instance.zoneTimerStop(ZoneTimer.TrackerCategory.CONNECTIVITY_BANNER)
    }

    /**
     * Requires the caller to pass a non-empty list, since the overflow logic indexes into it.
     */
    @MainThread
    private fun updatePresenceAvatars(present: List<User>) {
        PlatformUtils.AssertMainThread()
        // Overflow starts at 6 members: 7 members show the badge for the rest.
        if (present.size > maximumNumberOfVisibleAvatars + 1) {
            showPresenceAvatarOverflow(present)
        } else {
            presenceAvatarsOverflow.setVisibility(GONE)
        }

        // Layout transitions are disabled so removing and inserting cells does not animate.
        presenceAvatars.setLayoutTransition(null)
        presenceAvatarsOverflow.setLayoutTransition(null)

        // Example: 3 members give cutoff 3, 8 members give cutoff 5.
        val userCutoff = min(maximumNumberOfVisibleAvatars + 1, present.size)
        val desiredVisiblePresent = present.subList(0, userCutoff)
        val presentSet = HashSet(desiredVisiblePresent)

        val unmatchedViews = ArrayList<View>()
        val alreadyPresent = HashSet<User>()

        // Only views tagged with a user that is no longer visible are removed
        val childCount = presenceAvatars.getChildCount()
        for (i in 0 until childCount) {
            val childView = presenceAvatars.getChildAt(i)
            // Children whose tag is not a User are never removed here.
            val taggedUser = childView.getTag() as? User

            if (taggedUser != null && !presentSet.contains(taggedUser)) {
                unmatchedViews.add(childView)
            } else if (taggedUser != null) {
                alreadyPresent.add(taggedUser)
            }
        }

        for (view in unmatchedViews) {
            presenceAvatars.removeView(view)
        }

        // New cells are created only when a conversation exists; without one, existing cells are
        // still pruned but none are added or renamed.
        controller.conversation?.let { conversation ->
            desiredVisiblePresent.forEachIndexed { i, user ->
                if (!alreadyPresent.contains(user)) {
                    val presenceCell = ConversationFragmentPresenceCell(
                        context,
                        conversation,
                        user,
                        this
                    )
                    // Inserting at index i keeps new cells in list order; a retained cell stays at
                    // its old position.
                    presenceAvatars.addView(presenceCell, i)
                }

                (presenceAvatars.getChildAt(i) as? ConversationFragmentPresenceCell)
                    ?.updateName(i, maximumNumberOfVisibleAvatars, present.size)
            }
        }
    }

    @MainThread
    private fun showPresenceAvatarOverflow(present: List<User>) {
        PlatformUtils.AssertMainThread()
        presenceAvatarsOverflow.setVisibility(VISIBLE)
        // Example: with 7 members the badge image shows the fifth member, present[4], and the
        // count formats 7 minus 4, which is 3.
        presenceAvatarsOverflowImage.setUser(present[maximumNumberOfVisibleAvatars])
        presenceAvatarsOverflowTextView.text = resources.getString(
            R.string.conversation_fragment_presence_avatar_overflow_count,
            present.size - maximumNumberOfVisibleAvatars
        )
    }

    /**
     * Delegate calls from presence cells are forwarded directly to the header's single live text
     * input view.
     */
    override fun isLiveTextInputViewShowing(): Boolean {
        return liveTextInputView.isShowing
    }

    override fun showLiveTextInputView(conversation: Conversation, user: User) {
        liveTextInputView.showLiveTextEntry(conversation, user)
    }

    override fun hideLiveTextInputView() {
        liveTextInputView.hideLiveTextEntry()
    }
}
