/*
 * Shows one present user in a conversation as a cell with an avatar and a name. It also shows an
 * enthusiast icon and a live text control when the user's access and the plan features allow. The
 * constructor fills the cell once, and updateName later resizes and relabels it from its index and
 * the count of present users. Live text taps go to the delegate, which owns the input view; the
 * cell only asks whether that view is showing and asks to show or hide it.
 */
package co.prisator.marcopolo.ui.screens.conversation

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.ConversationFragmentPresenceCellBinding
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User

class ConversationFragmentPresenceCell @JvmOverloads constructor(
    private val _context: Context,
    private val _conversation: Conversation,
    private val _user: User,
    _delegate: ConversationFragmentPresenceCellDelegate,
    _planFeatures: SubscriptionPlanFeatures = SubscriptionPlanFeatures()
) : LinearLayout(_context) {

  /**
   * Inflated with attach set to true, so the layout's views are children of this cell from
   * construction on.
   */
  private val _viewBinding =
      ConversationFragmentPresenceCellBinding.inflate(LayoutInflater.from(context), this, true)

  init {
    val layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    setLayoutParams(layoutParams)
    setTag(_user)
    _viewBinding.conversationFragmentPresenceCellAvatar.setUser(_user)
    _viewBinding.conversationFragmentPresenceCellName.text = _user.getShortName()

    if (_user.hasEnthusiastAccess()) {
      _viewBinding.conversationFragmentPresenceCellPlusIconImageView.visibility = VISIBLE
    }

    // Any availability other than UNAVAILABLE shows the control; LOCKED_UPSELL still shows it, but
    // with the upsell icon set below.
    if (_planFeatures.liveTextsAvailabilityForConversation(_conversation) !=
      SubscriptionPlanFeatures.UpsellFeatureAvailability.UNAVAILABLE) {
      _viewBinding.conversationFragmentPresenceCellLiveTextGroup.visibility = VISIBLE
      _viewBinding.conversationFragmentPresenceCellLiveTextTappableView.setOnClickListener {
        if (_delegate.isLiveTextInputViewShowing()) {
          _delegate.hideLiveTextInputView()
          // These unqualified calls act on the cell itself, not on the tappable view. A null
          // listener leaves the view clickable, which is why setClickable(false) is called
          // explicitly.
          setOnClickListener(null)
          setClickable(false)
        } else {
          _delegate.showLiveTextInputView(_conversation, _user)
          // While the input view is up, a tap anywhere on the cell hides it and removes this
          // listener again.
          setOnClickListener {
            _delegate.hideLiveTextInputView()
            setOnClickListener(null)
            setClickable(false)
          }
        }
      }

      if (_planFeatures.liveTextsAvailabilityForConversation(_conversation) ==
        SubscriptionPlanFeatures.UpsellFeatureAvailability.LOCKED_UPSELL) {
        _viewBinding.conversationFragmentPresenceCellLiveTextIconImageView
            .setImageResource(R.drawable.ic_live_text_upsell)
      }
    }
  }

  fun updateName(
      index: Int,
      maximumNumberOfVisibleAvatars: Int,
      numPresent: Int
  ) {
    val layoutParams = _viewBinding.root.layoutParams
    // A lone present user gets a wrap-content cell and a sentence-style label: in a group or
    // broadcast the label includes the short name, and otherwise it has no name.
    if (numPresent == 1) {
      layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT

      if (_conversation.isGroup || _conversation.isBroadcast) {
        _viewBinding.conversationFragmentPresenceCellName.text =
            _context.getString(R.string.conversation_fragment_presence_name_one, _user.getShortName())
      } else {
        _viewBinding.conversationFragmentPresenceCellName.text =
            _context.getString(R.string.conversation_fragment_presence_is_here_no_name)
      }

      val mlp = _viewBinding.conversationFragmentPresenceCellName.layoutParams
      mlp.width = ViewGroup.LayoutParams.WRAP_CONTENT
      _viewBinding.conversationFragmentPresenceCellName.layoutParams = mlp
    } else {
      layoutParams.width = resources.getDimensionPixelSize(R.dimen.conversation_presence_cell_width)

      // Blanks the name in the slot at index maximumNumberOfVisibleAvatars when more users are
      // present than fit. With a maximum of 3, index 3 is blank for 5 present users (5 > 4) but
      // shows a name for 4.
      if (index == maximumNumberOfVisibleAvatars && numPresent > maximumNumberOfVisibleAvatars + 1) {
        _viewBinding.conversationFragmentPresenceCellName.text = ""
      } else {
        _viewBinding.conversationFragmentPresenceCellName.text = _user.getShortName()
      }

      val mlp = _viewBinding.conversationFragmentPresenceCellName.layoutParams
      mlp.width = ViewGroup.LayoutParams.MATCH_PARENT
      _viewBinding.conversationFragmentPresenceCellName.layoutParams = mlp
    }
    // Assigning the params back, instead of only mutating them, makes the view request a new
    // layout.
    _viewBinding.root.layoutParams = layoutParams
  }
}
