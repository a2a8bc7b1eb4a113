/*
 * A list row that shows one conversation in the new-chat list. The constructor inflates the
 * layout, creates a private cell view model and binds its title, conversation and subtitle
 * properties to the views once. After that, `configure` only sets view-model properties, and the
 * bindings push the values into the name, avatar, broadcast icon and subtitle. A click goes back
 * to the view model, which builds the open intent and calls the list listener.
 */
package co.prisator.marcopolo.ui.screens.newChat

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import co.prisator.common.rx.ViewObservable
import co.prisator.marcopolo.databinding.NewChatGroupListCellBinding
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.widgets.imageviews.ConversationImageView

class NewChatGroupListCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val _viewBinding: NewChatGroupListCellBinding

    private val _viewObservable: ViewObservable

    /**
     * One view model per cell. Reused rows overwrite its properties through `configure` rather
     * than creating a new one.
     */
    private var _viewModel: NewChatGroupListCellViewModel

    val conversation: Conversation?
        get() = this._viewModel.conversation.get()

    init {
        // Attaching to `this` puts the inflated layout inside the row, so `_viewBinding.root` is
        // the clickable content.
        _viewBinding = NewChatGroupListCellBinding.inflate(LayoutInflater.from(context), this, true)
        _viewObservable = ViewObservable(this)
        _viewModel = NewChatGroupListCellViewModel()

        // Matches parent width and wraps content height.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Clears any existing bindings before adding the three below, so each property has one
        // active binding.
        _viewObservable.unbindAll()
        _viewObservable.bind(_viewModel.titleText, { s ->
            get_name().text = s
        })
        _viewObservable.bind(_viewModel.conversation, { conversation ->
            get_avatar().setConversation(conversation)
            // The broadcast icon shows only when `isBroadcast` is true. A null conversation hides
            // it.
            get_broadcastImage().visibility =
                if (conversation?.isBroadcast == true) View.VISIBLE else View.GONE
        })
        _viewObservable.bind(_viewModel.subtext, { s ->
            if (s.isNullOrBlank()) {
                get_subtitle().visibility = View.GONE
            } else {
                get_subtitle().text = s
                get_subtitle().visibility = View.VISIBLE
            }
        })
    }


    /**
     * Safe to call again when a row is reused. The properties are overwritten, and the root click
     * listener is replaced, so a click always opens the last conversation passed in.
     */
    fun configure(
        conversation: Conversation,
        listener: NewChatListView.OnInteractionListener
    ) {
        _viewModel.conversationConfig(conversation, context)

        _viewBinding.root.setOnClickListener { view ->
            _viewModel.handleConversationClicked(conversation, listener)
        }
    }

    private fun get_name(): TextView {
        return _viewBinding.newChatGroupCellTitle
    }

    private fun get_subtitle(): TextView {
        return _viewBinding.newChatGroupCellSubtitle
    }

    private fun get_avatar(): ConversationImageView {
        return _viewBinding.newChatGroupCellAvatar
    }

    private fun get_broadcastImage(): ImageView {
        return _viewBinding.homescreenFavoritesCellBroadcast
    }
}
