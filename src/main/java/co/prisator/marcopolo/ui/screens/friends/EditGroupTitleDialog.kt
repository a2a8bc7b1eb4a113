/*
 * Shows a dialog for renaming a group conversation. The constructor inflates the layout, sets the
 * heading and hint from resource ids, and wires the confirm, cancel and close buttons. show()
 * sizes the window to full width and a fixed height, keeps the soft keyboard visible, and loads
 * the conversation's current title with the cursor at its end. Confirm notifies the delegate, then
 * saves a non-blank title to the conversation flagged to notify the server. Every button ends in
 * closeDialog, which hides the keyboard before dismissing.
 */
package co.prisator.marcopolo.ui.screens.friends

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.EditText
import androidx.annotation.StringRes
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.EditGroupTitleDialogBinding
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.screens.groups.groupInfo.GroupInfoAnalytics
import co.prisator.marcopolo.utils.hideKeyboard

class EditGroupTitleDialog(private val _context: Context, private val _conversation: Conversation, @StringRes title: Int, @StringRes hint: Int, private val delegate: EditGroupTitleDialogDelegate? = null): Dialog(_context) {
    private val _viewBinding = EditGroupTitleDialogBinding.inflate(layoutInflater)
    private val _titleEditText: EditText
        get() {
            return _viewBinding.editGroupTitleText
        }

    init {
        setContentView(_viewBinding.root)

        _viewBinding.addByPhoneUserName.text = _context.getString(title)
        _titleEditText.hint = _context.getString(hint)

        _viewBinding.editGroupTitleConfirmButton.setOnClickListener {
            // onSave fires before the title is checked, so the delegate hears it even when a blank
            // title is discarded.
            delegate?.onSave()
            val title = _titleEditText.text
            if (title.trim().isNotEmpty()) {
                GroupInfoAnalytics.instance.changeTitle()
                // The untrimmed text is stored: "  Team " passes the check and is saved with its
                // spaces.
                _conversation.setTitle(_titleEditText.text.toString(), Conversation.NotifyServerState.TRUE)
                _conversation.update()
            }
            closeDialog()
        }

        _viewBinding.editGroupTitleCancelButton.setOnClickListener { closeDialog() }
        _viewBinding.editGroupTitleCloseButton.setOnClickListener { closeDialog() }
    }

    private fun closeDialog() {
        val currentActivity = MPApplication.getInstance().currentActivity
        if (currentActivity != null) {
            currentActivity.hideKeyboard(_viewBinding.root)
        }
        dismiss()
    }

    override fun show() {
        super.show()
        val params = WindowManager.LayoutParams()
        params.copyFrom(window!!.attributes)
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height =
            _context.resources.getDimensionPixelSize(R.dimen.edit_group_dialog_height)
        params.gravity = Gravity.CENTER
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        window!!.attributes = params

        // set the cursor at the end of the title text
        val currTitle = _conversation.title
        // Refilling on every show discards any text left unsaved from an earlier showing.
        _titleEditText.setText(currTitle.toString())
        _titleEditText.setSelection(_titleEditText.text.length)
    }
}
