/*
 * A dialog asks the owner to send an invite link to new users. newInstance packs an optional link
 * and the user ids into the arguments. onViewCreated reads the arguments back and fills in the
 * link, the last message the owner sent and a plural prompt. The send button saves the edited
 * message, opens the share sheet with message plus link, and dismisses the dialog. The dialog
 * can't be cancelled, so "Not now" hands the Dialog to onClickNotNow and leaves closing it to that
 * callback.
 */
package co.prisator.marcopolo.ui.screens.broadcast.invite

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.BroadcastInviteNewUsersDialogFragmentBinding
import co.prisator.marcopolo.di.requireAppComponent
import co.prisator.marcopolo.utils.wrap
import co.prisator.marcopolo.managers.InviteMessageManager
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.RequestCode
import co.prisator.marcopolo.utils.Preferences
import co.prisator.marcopolo.utils.StringUtils
import co.prisator.marcopolo.utils.setWidthByPercent

class BroadcastInviteNewUsersDialogFragment : DialogFragment() {
    private lateinit var _binding: BroadcastInviteNewUsersDialogFragmentBinding

    var onClickNotNow: ((dialog: Dialog) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing the current theme keeps it and only removes the frame.
        setStyle(STYLE_NO_FRAME, theme)
        setWidthByPercent(90)
        // Back presses and taps outside do not close it, so only the two buttons end the dialog.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BroadcastInviteNewUsersDialogFragmentBinding.inflate(inflater)
        return _binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = _binding
        // With no arguments, the link, message, prompt and send listener all stay unset.
        arguments?.let { args ->
            binding.linkText.text = args.getString(EXTRA_INVITE_LINK, null)
                ?: InviteMessageManager.getInstance().inviteFlowPaddedGroupInstallLink

            // The message saved on send comes back here, so the next dialog opens with the owner's
            // last text and not the default one.
            binding.messageBody.setText(
                Preferences.getInstance()
                    .getString("LAST_CUSTOM_BROADCAST_INVITE_MESSAGE")
                    ?: getString(R.string.broadcast_invite_default_message)
            )

            // Without the id array no prompt is set and the send button gets no listener.
            args.getIntArray(EXTRA_NEW_USERS_IDS)?.let { intArray ->
                val newUsers = User
                    .queryByIds(intArray.toList())
                    .synchronouslyOnMain

                // The plural form follows the user count: one user picks the singular string,
                // three pick the plural. The names are passed as a format argument.
                binding.promptText.text = resources.getQuantityString(
                    R.plurals.broadcast_invite_viewers_prompt,
                    newUsers.size,
                    StringUtils.seriesName(newUsers.map { it.shortName }, 4, false)
                )

                binding.sendLinkButton.setOnClickListener {
                    // The text is read at click time so the owner's edits are what gets saved and
                    // shared.
                    val text = binding.messageBody.text.toString()
                    Preferences
                        .getInstance()
                        .setString("LAST_CUSTOM_BROADCAST_INVITE_MESSAGE", text)
                    requireAppComponent().inviteUtils.openShareSheet(
                        requireActivity().wrap(),
                        "$text ${binding.linkText.text}",
                        newUsers,
                        false,
                        requireContext().getString(R.string.broadcast_invite_link_share_title),
                        true,
                        RequestCode.BROADCAST_INVITE_SMS
                    )
                    dismiss()
                }
            }
        }

        binding.notNowButton.setOnClickListener {
            // dialog is null when no dialog is showing; in that case the callback is skipped.
            dialog?.let { dialog ->
                onClickNotNow?.invoke(dialog)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog is built, so the dim is set here and not in
        // onCreate.
        dialog?.window?.let { window ->
            window.attributes = window.attributes.also { attrs ->
                attrs.flags = attrs.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
                // 0.8 darkens what lies behind to 80%.
                attrs.dimAmount = 0.8f
            }
        }
    }

    companion object {
        const val TAG = "InviteNewUsersDialogFragment"
        private const val EXTRA_INVITE_LINK = "INVITE_LINK"
        private const val EXTRA_NEW_USERS_IDS = "NEW_USERS_IDS"

        fun newInstance(
            inviteLink: String?,
            newUserIds: List<Int>
        ): BroadcastInviteNewUsersDialogFragment {
            return BroadcastInviteNewUsersDialogFragment().also { dialog ->
                dialog.arguments = bundleOf(
                    EXTRA_INVITE_LINK to inviteLink,
                    EXTRA_NEW_USERS_IDS to newUserIds.toIntArray()
                )
            }
        }
    }
}
