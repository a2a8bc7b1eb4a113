/*
 * Provides the shared screen body for creating a conversation. It inflates the group-create layout
 * into itself, sets the action bar title and back button, and links the user-selection view to the
 * owning activity. The add button passes the chips text to the activity as a new contact once it
 * is trimmed. The contacts button opens the system contact picker. The allow-contacts button runs
 * the permission check before contacts are read. Subclasses supply the selection state and query
 * delegate.
 */
package co.prisator.marcopolo.ui.screens.conversation.create.base

import android.content.Intent
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.Toast

import androidx.annotation.StringRes

import co.prisator.common.utils.log
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.GroupCreateActivityViewBinding
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.widgets.ToolbarWithActionText
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.makeTextMultiLine

abstract class ConversationCreateActivityView(
    private val _activity: ConversationCreateActivity,
    @StringRes title: Int,
) : FrameLayout(_activity) {
    /**
     * This is lazy, but init touches it first, so the layout is inflated and attached
     * (attachToRoot true) during construction, before any view below is read.
     */
    private val viewBinding by lazy {
        GroupCreateActivityViewBinding.inflate(LayoutInflater.from(_activity), this, true)
    }

    val selectUsersView: ConversationCreateSelectUsersView

    val toolbar: ToolbarWithActionText

    init {
        ActivityUtils.setCustomActionBarTitle(_activity, resources.getString(title))
        co.prisator.common.utils.ActivityUtils.setBackVisible(_activity, true)
        selectUsersView = viewBinding.conversationCreateSelectUsers
        toolbar = viewBinding.groupCreateToolbar
        selectUsersView.prompt.setText(_activity.prompt)
        selectUsersView.chipsView.setHint(_activity.promptHint)
        selectUsersView.usersList.setAddContactClickListener { handleChipsKeyboardDone() }
        selectUsersView.usersList.setAddFromContactsClickListener { openContactPicker() }
        selectUsersView.usersList.setAllowFromContactsClickListener { _activity.getContactsWithPermissionCheck() }
        selectUsersView.chipsView.requestFocus()
    }

    abstract fun setSelectUsersQueryDelegate(delegate: ConversationCreateSelectUsersView.QueryDelegate?)
    abstract fun isSelected(user: User): Boolean
    abstract fun select(user: User)
    abstract fun deselect(user: User)
    abstract val selectedUsers: Set<User>
    fun showExistingGroupDialog(onDismissed: () -> Unit, onGoToGroupClick: () -> Unit, onCreateAnywayClick: () -> Unit) {
        viewBinding.groupCreateExistingDialog.show(onDismissed, onGoToGroupClick, onCreateAnywayClick)
    }

    private fun handleChipsKeyboardDone() {
        val emailString = selectUsersView.chipsView.text.toString().replace(",", " ")
        var leftIndex = 0
        var rightIndex = emailString.length - 1
        var atLeastOneWordCharParsed = false
        // Moves leftIndex forward to the first visible character, then moves rightIndex back from
        // the end to the last visible character.
        while (leftIndex <= rightIndex) {
            val charAtIndex = if (atLeastOneWordCharParsed) emailString[rightIndex] else emailString[leftIndex]
            val pastTrailingWhitepaces = charAtIndex <= ' '
            if (atLeastOneWordCharParsed) {
                if (!pastTrailingWhitepaces) break
                rightIndex--
            } else {
                if (!pastTrailingWhitepaces) {
                    atLeastOneWordCharParsed = true
                } else {
                    leftIndex++
                }
            }
        }
        val email = emailString.subSequence(leftIndex, rightIndex + 1).toString()

        if (email.isNotEmpty()) {
            _activity.addNewContact(email)
        }
    }

    private fun openContactPicker() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.setDataAndType(ContactsContract.Contacts.CONTENT_URI, ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

        try {
            // The picked contact comes back to the activity's onActivityResult under request code
            // 15.
            _activity.startActivityForResult(intent, 15)
        } catch (e: SecurityException) {
            log.error(e.message)
            context?.let { ctx ->
                Toast(ctx).makeTextMultiLine(
                    _activity.layoutInflater,
                    ctx.getString(R.string.contacts_add_from_contacts_error_title),
                    ctx.getString(R.string.contacts_add_check_contact_access),
                ).show()
            }
        }
    }
}
