/*
 * A list row that shows one user's name, avatar and an optional subtitle, all driven by a
 * NewChatUserListCellViewModel. The init block binds each view-model property to its view once,
 * and configure later pushes a user into those properties and attaches the tap handler. Property
 * initializers and the init block run in source order, so the binding, view model and observable
 * already exist when init runs, even though init sits below the methods. A tap reads the contacts
 * permission level and passes everything to the view model's handleTapOnUser.
 */
package co.prisator.marcopolo.ui.screens.newChat

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import co.prisator.common.rx.ViewObservable
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.databinding.NewChatUserCellViewBinding
import co.prisator.marcopolo.di.getAppComponent
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.seconds.RequestStatusListener
import co.prisator.marcopolo.ui.widgets.imageviews.setUser
import co.prisator.marcopolo.utils.getColor

class NewChatUserListCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    private val viewBinding = NewChatUserCellViewBinding.inflate(LayoutInflater.from(getContext()), this, true)
    private val nameView get() = viewBinding.newChatUserCellTitle
    private val subtitleView get() = viewBinding.newChatUserCellSubtitle
    private val avatarView get() = viewBinding.newChatUserCellAvatar

    private val viewObservable: ViewObservable = ViewObservable(this)
    private var viewModel = NewChatUserListCellViewModel()
    fun configure(
        user: User,
        onInteractionListener: NewChatListView.OnInteractionListener,
        requestStatusListener: RequestStatusListener,
        config: NewChatUserListCellViewModel.ViewConfig,
    ) {
        viewModel.userConfig(user, context, config)

        // The listener is replaced on every configure call, so a reused cell only acts on the user
        // it was last configured with.
        viewBinding.root.setOnClickListener {
            // The permission level is read when the row is tapped, not when it is configured, so
            // it reflects any change made in between.
            val contactsPermissionLevel = getAppComponent(context)
                .contactsPermissionLevelProvider(context).getContactsPermissionLevel()

            viewModel.handleTapOnUser(
                user,
                ConversationCreationLocation.NEW_CHAT,
                contactsPermissionLevel,
                config.toSourceOfInteraction(),
                onInteractionListener,
                requestStatusListener
            )
        }
    }

    /**
     * An exhaustive when with no else branch, so adding a ViewConfig value forces a matching
     * analytics source to be added here.
     */
    private fun NewChatUserListCellViewModel.ViewConfig.toSourceOfInteraction(): SenderSourceOfInteraction {
        return when (this) {
            NewChatUserListCellViewModel.ViewConfig.BIRTHDAY -> SenderSourceOfInteraction.NEW_CHAT_BIRTHDAY
            NewChatUserListCellViewModel.ViewConfig.RECENT -> SenderSourceOfInteraction.NEW_CHAT_RECENTLY_ACTIVE
            NewChatUserListCellViewModel.ViewConfig.DEFAULT -> SenderSourceOfInteraction.NEW_CHAT
        }
    }

    /**
     * Reads the view model's current user, which stays null until configure has run.
     */
    val user: User?
        get() = viewModel.user.get()

    init {
        // The row fills the parent's width and wraps its height.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)

        viewObservable.unbindAll()
        viewObservable.bind(viewModel.titleText) { text: String? -> nameView.text = text }
        viewObservable.bind(viewModel.subtext) { text: String? ->
            if (text == null || text.isBlank()) {
                subtitleView.visibility = GONE
            } else {
                subtitleView.visibility = VISIBLE
                subtitleView.text = text
            }
        }
        // The property holds a colour resource id, which is resolved to an actual colour here.
        viewObservable.bind(viewModel.subtextColor) { color -> subtitleView.setTextColor(getColor(color)) }
        viewObservable.bind(viewModel.user) { user -> avatarView.setUser(user, false) }

    }
}
