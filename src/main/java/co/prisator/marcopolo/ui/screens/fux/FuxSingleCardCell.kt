/*
 * Shows a card for one user with name, image and contact score, plus invite and skip buttons that
 * report to a Callback. setUser fills the views and wires the buttons. Each button calls the
 * callback and then hides itself. updateConnectedState later toggles the invite button.
 * enableUserInteraction blocks all touches to the card's children by intercepting them.
 */
package co.prisator.marcopolo.ui.screens.fux

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.annotation.MainThread
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.databinding.FuxSingleCardCellBinding
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.widgets.setUser

@StabilityInferred(parameters = 0)
class FuxSingleCardCell(
    context: Context?,
    private val _callback: Callback,
) : FrameLayout(context!!) {
    private val _viewBinding: FuxSingleCardCellBinding =
        FuxSingleCardCellBinding.inflate(LayoutInflater.from(context), this, true)

    var enableUserInteraction: Boolean = true

    init {
        // Full width and wrap-content height, given as RecyclerView.LayoutParams so the cell can
        // go straight into a RecyclerView.
        layoutParams = RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * Returns the inflated RelativeLayout, not the topmost view of the window that
     * View.getRootView normally returns.
     */
    override fun getRootView(): RelativeLayout {
        return _viewBinding.root
    }

    @JvmOverloads
    constructor(
        context: Context?
    ) : this(
        context,
        object : Callback {
            override fun invite(user: User, cell: FuxSingleCardCell) {}
            override fun skip(user: User) {}
        },
    )

    @MainThread
    fun setUser(user: User) {
        PlatformUtils.AssertMainThread()
        with(_viewBinding) {
            fuxSingleCardCellFirstName.text = user.firstName
            fuxSingleCardCellLastName.text = user.lastName
            fuxSingleCardCellImg.setUser(user)

            // Set up invite button
            fuxSingleCardCellInviteButton.setOnClickListener {
                // The callback runs before the button is hidden, and the hide is posted through
                // runOnMain.
                _callback.invite(user, this@FuxSingleCardCell)
                PlatformUtils.runOnMain {
                    fuxSingleCardCellInviteButton.visibility = View.GONE
                }
            }

            // Set up skip button
            fuxSingleCardCellSkipButton.setOnClickListener {
                _callback.skip(user)
                PlatformUtils.runOnMain {
                    fuxSingleCardCellSkipButton.visibility = View.GONE
                }
            }

            // Set up contact score
            fuxSingleCardCellContactScore.setUser(user)
        }
    }

    /**
     * Visibility is changed through runOnMain, so this method, unlike setUser, asserts no thread.
     * For example, true hides invite and false shows it again.
     */
    fun updateConnectedState(connected: Boolean) {
        PlatformUtils.runOnMain {
            _viewBinding.fuxSingleCardCellInviteButton.visibility = if (connected) View.GONE else View.VISIBLE
        }
    }

    fun getForegroundOverlay(): View = _viewBinding.fuxSingleCardCellFg

    /**
     * When enableUserInteraction is false this returns true, so the card takes every touch and the
     * buttons never receive clicks.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = !enableUserInteraction

    interface Callback {
        fun invite(user: User, cell: FuxSingleCardCell)
        fun skip(user: User)
    }
}
