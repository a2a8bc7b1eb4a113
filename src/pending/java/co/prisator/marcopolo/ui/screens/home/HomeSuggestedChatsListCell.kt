/*
 * A list row that shows one suggested user, with its views driven by observable properties of a
 * cell view model. The init block binds each property to a view. After that, configure only pushes
 * new values into the view model, and the bound callbacks update the name, subtitle, avatar and
 * badge. configure also sets a click handler. It maps the row's ViewConfig to a conversation
 * creation location and an invite source, and the view model then opens the conversation through
 * the listener.
 */
package co.prisator.marcopolo.ui.screens.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.HomeSuggestedChatsListCellBinding
import co.prisator.marcopolo.databinding.UserImageCellViewBinding
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.observable.ViewObservable
import co.prisator.marcopolo.ui.screens.home.HomeSuggestedChatsListCellViewModel.BadgeStyle
import co.prisator.marcopolo.ui.screens.home.HomeSuggestedChatsListCellViewModel.ViewConfig
import co.prisator.marcopolo.ui.screens.home.main.temp.OnHomeInteractionListener
import co.prisator.marcopolo.ui.widgets.imageviews.setUser
import co.prisator.marcopolo.utils.getColor

class HomeSuggestedChatsListCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * The layout is inflated straight into this ConstraintLayout. This field is declared above
     * init, so it already exists when init reaches the views through the getters below.
     */
    private val _viewBinding: HomeSuggestedChatsListCellBinding = HomeSuggestedChatsListCellBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    private val _viewObservable = ViewObservable<HomeSuggestedChatsListCell>(this)

    /***
     * ViewModel
     */
    private var _viewModel = HomeSuggestedChatsListCellViewModel()

    init {
        // The row fills the parent's width and wraps its content's height.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        _viewObservable.apply {
            unbindAll()
            bind(_viewModel.userName) {
                _name.text = it
            }
            bind(_viewModel.lastActive) {
                // Null or blank text hides the subtitle completely instead of leaving an empty
                // line.
                if (it.isNullOrBlank()) {
                    _subtitle.visibility = View.GONE
                } else {
                    _subtitle.text = it
                    _subtitle.visibility = View.VISIBLE
                }
            }
            bind(_viewModel.subtextColor) {
                _subtitle.setTextColor(it.getColor())
            }
            bind(_viewModel.user) {
                _avatar.setUser(it, false)
            }
            bind(_viewModel.badge) {
                _badge.visibility = if (it) View.VISIBLE else View.GONE
            }
            bind(_viewModel.badgeStyle) {
                // NEW shows a localized label, while NUMBER always shows a fixed "1".
                _badge.text = if (it == BadgeStyle.NEW) context.getString(R.string.home_suggested_chats_fragment_new_badge) else "1"
            }
        }
    }

    /**
     * These are computed getters with no backing fields, so init can use them even though they are
     * declared after it.
     */
    private val _name: TextView
        get() {
            return _viewBinding.homeSuggestedChatsListCellTitle
        }

    private val _subtitle: TextView
        get() {
            return _viewBinding.homeSuggestedChatsListCellSubtitle
        }

    private val _avatar: UserImageCellViewBinding
        get() {
            return _viewBinding.homeSuggestedChatsListCellAvatar
        }

    private val _badge: TextView
        get() {
            return _viewBinding.homeSuggestedChatsListCellBadge
        }

    /**
     * Call this before the row is clicked or viewModelConfig is read, because the view model's
     * config is lateinit and is first set here.
     */
    fun configure(user: User, config: ViewConfig, suggestedTopTabLastViewMs: Long, listener: OnHomeInteractionListener?) {

        _viewModel.config(user, context, config, suggestedTopTabLastViewMs)

        // Each configure call replaces the handler, so a reused row acts on its newest user,
        // config and listener.
        _viewBinding.root.setOnClickListener {
            val creationLocation: ConversationCreationLocation
            val inviteSource: SenderSourceOfInteraction
            // This when covers every ViewConfig, so both vals are always assigned, and a new enum
            // value would not compile until it is handled here. RECENTLY_JOINED is the only case
            // that uses the source NONE.
            when (config) {
                ViewConfig.RECENTLY_JOINED -> {
                    creationLocation = ConversationCreationLocation.SUGGESTED_TAB_RECENTLY_JOINED
                    inviteSource = SenderSourceOfInteraction.NONE
                }
                ViewConfig.RECENTLY_ACTIVE -> {
                    creationLocation = ConversationCreationLocation.SUGGESTED_TAB_RECENTLY_ACTIVE
                    inviteSource = SenderSourceOfInteraction.HOME_SUGGESTED_RECENTLY_ACTIVE
                }
                ViewConfig.BIRTHDAY -> {
                    creationLocation = ConversationCreationLocation.SUGGESTED_TAB_TODAYS_BIRTHDAYS
                    inviteSource = SenderSourceOfInteraction.HOME_SUGGESTED_BIRTHDAY
                }
            }
            _viewModel.handleSuggestedUserClicked(user, creationLocation, inviteSource, listener)
        }
    }

    val viewModelConfig: ViewConfig
        get() = _viewModel.config

    /**
     * Stays null until configure has set a user.
     */
    val user: User?
        get() = _viewModel.user.get()
}
