/*
 * Renders the idle broadcast panel: a replay thumbnail or text-note background for the last
 * watched message, an action card inside a view switcher, and an optional extra action link.
 * configure must run first, because it stores the view model and lifecycle owner that the
 * observers and the role-change dialog read. It then sets up the layout, the observers and the
 * click listeners. Observers run in the lifecycle owner's scope, and taps go to delegate, which
 * the controller sets after configure.
 */
package co.prisator.marcopolo.ui.screens.conversation.broadcast

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.get
import androidx.core.view.updateLayoutParams
import androidx.core.view.updateMargins
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.BroadcastIdleViewBinding
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.utils.bindBackground
import co.prisator.marcopolo.utils.bindBlurBackground
import co.prisator.marcopolo.utils.bindVisibility
import co.prisator.marcopolo.utils.bindVisible
import co.prisator.marcopolo.utils.getColor

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class BroadcastIdleView : ConstraintLayout {

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    var delegate: BroadcastIdleViewDelegate? = null
    var message: Message? = null

    private var _viewBinding: BroadcastIdleViewBinding = BroadcastIdleViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val privateMessageThumbBackground
        get() = _viewBinding.privateMessageThumbBackground
    private val privateMessageNoteBackground
        get() = _viewBinding.privateMessageNoteBackground
    private val cardViewSwitcher
        get() = _viewBinding.broadcastIdleCardViewSwitcher
    /**
     * Reads the switcher's displayed child on each access and casts it, so every child of the
     * switcher must implement BroadcastIdleCardViewIntf.
     */
    private val cardView: BroadcastIdleCardViewIntf
        get() = cardViewSwitcher[cardViewSwitcher.displayedChild] as BroadcastIdleCardViewIntf

    private lateinit var _viewModel: BroadcastIdleViewModel
    private lateinit var _lifecycleOwner: LifecycleOwner

    fun configure(
        viewModel: BroadcastIdleViewModel,
        lifecycleOwner: LifecycleOwner,
    ) {
        _viewModel = viewModel
        _lifecycleOwner = lifecycleOwner
        configureUI()
        configureObservables()
        configureClickListeners()
    }

    private fun configureUI() {
        //  Update the view switcher to use the education card view
        cardViewSwitcher.displayedChild = CardDesignVariant.PARTICIPANT_EDUCATION.ordinal
        _viewBinding.extraActionText.setTextColor(getColor(R.color.summer_sky))
        _viewBinding.extraActionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
        _viewBinding.extraActionText.updateLayoutParams<ConstraintLayout.LayoutParams> {
            updateMargins(
                left = 0,
                top = 0,
                bottom = 0,
                right = 0,
            )
        }
    }

    private fun configureClickListeners() {
        // Taps do nothing until the controller has set delegate.
        privateMessageThumbBackground.setOnClickListener {
            delegate?.didRequestReplay()
        }
        privateMessageNoteBackground.setOnClickListener {
            delegate?.didRequestReplay()
        }
    }

    private fun configureObservables() {
        _viewModel.run {
            lastWatchedMessageThumbUri.bindBlurBackground(privateMessageThumbBackground, 2, _lifecycleOwner)
            lastWatchedNoteBackground.bindBackground(privateMessageNoteBackground, _lifecycleOwner)
            showNoteBackground.bindVisibility(privateMessageNoteBackground, privateMessageThumbBackground, _lifecycleOwner)
            inConversation.bindVisible(_viewBinding.root, _lifecycleOwner)

            // Every emitted card, null included, is assigned to whichever card view the switcher
            // displays at that moment.
            actionCard.onEach { card ->
                when (card) {
                    else -> cardView.viewModel = card
                }
            }.launchIn(_lifecycleOwner.lifecycleScope)

            // Each emission replaces the text, the click listener and the visibility, so the link
            // always reflects the latest primary action; a null action hides it.
            extraAction.onEach { extraAction ->
                if (extraAction != null) {
                    _viewBinding.extraActionText.setText(extraAction.titleId)
                    _viewBinding.extraActionText.setOnClickListener {
                        // Inside run, analytics resolves to the view model's property, so the tap
                        // is logged only while a conversation is entered; the action runs either
                        // way.
                        analytics?.endLink(
                            extraAction.analyticsCardType,
                            extraAction.analyticsExtraType,
                        )
                        extraAction.action.invoke()
                    }
                    _viewBinding.extraActionText.visibility = VISIBLE
                } else {
                    _viewBinding.extraActionText.visibility = GONE
                }
            }.launchIn(_lifecycleOwner.lifecycleScope)
        }
    }

    /**
     * Requires configure to have run, since the title comes from the view model; the OK button has
     * no listener, so pressing it only closes the dialog.
     */
    fun showRoleChangedDialog(conversation: Conversation) {
        AlertDialog.Builder(
            context,
            R.style.MarcoPolo_Theme_AlertDialog,
        )
            .setTitle(_viewModel.getRoleChangeTitle(conversation))
            .setPositiveButton(R.string.ok, null).create().show()
    }

    companion object {
        enum class CardDesignVariant {
            DEFAULT,
            PARTICIPANT_EDUCATION,
        }
    }
}
