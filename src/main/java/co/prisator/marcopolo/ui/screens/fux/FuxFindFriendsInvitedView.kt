/*
 * Builds a screen in code that shows a contacts message and the inviter's details, and gives the
 * hosting activity the next button and privacy text through the view interface. Both messages are
 * filled in once, at construction: the contacts text depends on contact permission and the
 * registered count, and the header is skipped when the activity is destroyed or no inviter User is
 * available.
 */
package co.prisator.marcopolo.ui.screens.fux

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.FuxFindFriendsInvitedBinding
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.utils.PermissionsUtils

@SuppressLint("ViewConstructor")
class FuxFindFriendsInvitedView(
    private val activity: BaseActionBarActivity,
    private val registeredContactsCount: Long
) : ConstraintLayout(activity),
    FuxFindFriendsActivity.FuxFindFriendsActivityView {

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this
     * ConstraintLayout. It is declared before init, so it is ready when the init block runs.
     */
    private val _viewBinding = FuxFindFriendsInvitedBinding.inflate(LayoutInflater.from(context), this, true)

    override val nextButton: Button
        get() = _viewBinding.fuxFindFriendsActivityNextBtn

    override val privacyTextView: TextView
        get() = _viewBinding.fuxFindFriendsActivityPrivacyText

    init {
        // Assigning rather than OR-ing replaces every other system UI flag on the decor view with
        // only the light status bar flag.
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        updateConnectionsMessage()
        showInviterInfo()
    }

    private fun updateConnectionsMessage() {
        // Looked up by id on this view; the !! throws if the layout has no view with that id.
        val addFriendsTv = this@FuxFindFriendsInvitedView.findViewById<TextView>(R.id.fux_find_friends_activity_add_friends_msg)!!
        if (!PermissionsUtils.hasContactPermissions()) {
            addFriendsTv.setText(R.string.fux_find_friends_invited_contacts_permission_denied)
        } else {
            // One is subtracted before the text is chosen: a count of 3 gives 2 and the plural
            // message with "2", a count of 2 gives the single message, and a count of 1 or less
            // gives the none message.
            val totalRegisteredContacts = registeredContactsCount - 1
            addFriendsTv.text = when {
                totalRegisteredContacts == 1L -> resources.getString(R.string.fux_find_friends_invited_contacts_single)
                totalRegisteredContacts > 1L -> resources.getString(
                    R.string.fux_find_friends_invited_contacts_multi,
                    totalRegisteredContacts.toString()
                )
                else -> resources.getString(R.string.fux_find_friends_invited_contacts_none)
            }
        }
    }

    private fun showInviterInfo() {
        // Returns early, so nothing is configured for a destroyed activity.
        if (activity.isActivityDestroyed) {
            return
        }
        // Also returns when there is no user manager, no inviter, or the inviter is not a User.
        val inviter = ApplicationIntf.getUserManager()?.inviterIntf as? User ?: return
        _viewBinding.fuxFindFriendsActivityUserCell.configure(inviter)
        val shortName = inviter.shortName
        val headerString = resources.getString(R.string.fux_find_friends_invited_header, shortName)
        val headerSpanString = SpannableStringBuilder(headerString).apply {
            // Bolds the first shortName.length characters of the formatted header, counted from
            // index 0 rather than from where the name was inserted.
            setSpan(StyleSpan(Typeface.BOLD), 0, shortName.length, 0)
        }
        _viewBinding.fuxFindFriendsActivityHeaderMsg.text = headerSpanString
    }
}
