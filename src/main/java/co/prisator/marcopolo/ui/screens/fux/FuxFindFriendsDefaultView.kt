/*
 * Default find-friends layout: it inflates its binding into itself, sets the header text and
 * button background, and picks a connections message from the contacts permission and the
 * registered-contacts count.
 */
package co.prisator.marcopolo.ui.screens.fux

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.FuxFindFriendsDefaultBinding
import co.prisator.marcopolo.utils.PermissionsUtils

@SuppressLint("ViewConstructor")
class FuxFindFriendsDefaultView(context: Context, private val registeredContactsCount: Long) :
    LinearLayout(context), FuxFindFriendsActivity.FuxFindFriendsActivityView {
    /**
     * Inflating with attachToParent true adds the layout as a child of this LinearLayout.
     */
    private val _viewBinding: FuxFindFriendsDefaultBinding = FuxFindFriendsDefaultBinding.inflate(
        LayoutInflater.from(context), this, true
    )
    private val _connectionsMessageTextView = _viewBinding.findFriendsActivityMsg

    override val nextButton: Button
        get() = _viewBinding.findFriendsActivityNext

    override val privacyTextView: TextView
        get() = _viewBinding.findFriendsActivityPrivacy

    private fun updateConnectionsMessage() {
        if (!PermissionsUtils.hasContactPermissions()) {
            _connectionsMessageTextView.setText(
                R.string.fux_find_friends_invited_contacts_permission_denied
            )
        } else {
            // One is subtracted before matching. Example: a count of 3 gives 2 and the multi
            // message showing "2", a count of 2 gives the single message, and 0 or 1 give the none
            // message.
            when (val connectionsCount = registeredContactsCount - 1) {
                1L -> _connectionsMessageTextView.setText(
                    resources.getString(R.string.fux_find_friends_invited_contacts_single)
                )

                in 2..Long.MAX_VALUE -> _connectionsMessageTextView.text =
                    resources.getString(
                        R.string.fux_find_friends_invited_contacts_alt_multi,
                        connectionsCount.toString()
                    )

                else -> _connectionsMessageTextView.setText(
                    resources.getString(R.string.fux_find_friends_invited_contacts_none)
                )
            }
        }
    }

    /**
     * Runs after the binding property above is initialized, so the message reflects the permission
     * state at construction only.
     */
    init {
        _viewBinding.findFriendsActivityHeader.text =
            context.getString(R.string.fux_find_friends_alt_header)

        nextButton.setBackgroundResource(R.drawable.bg_blue_btn_semi_rounded_10dp)
        updateConnectionsMessage()
    }
}
