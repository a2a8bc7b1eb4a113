/*
 * Builds the invite text for individual, group, family and broadcast invites, with an install or
 * share link embedded in it, and saves user-edited versions. Links are a share domain from the
 * repository (or the constructor's base URL) plus "/install", padded with single spaces. A saved
 * message stores the padded link as a "{{link}}" mark, with "}}" escaped. Reading it back swaps
 * the mark for whatever link the caller passes. Every getter reads preferences and the user
 * manager again on each call and falls back to a string resource formatted with the padded link.
 */
package co.prisator.marcopolo.managers

import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.ShareLinkChannel
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.utils.UserManagerUtils

/**
 * The defaults are read once, at construction, so `_userManager` is fixed for this instance. The
 * repository instead looks the user manager up on every access.
 */
class InviteMessageManager @JvmOverloads constructor(
        private val _repository: InviteMessageManagerRepositoryIntf,
        private val _defaultInstallUrlBase: String = "https://invite.example",
        private val _preferences: KeyValueStore = Preferences.getInstance(),
        private val _userManager: UserManagerIntf? = ApplicationIntf.getUserManager()
) {
    private val inviteFlowAppInstallLink: String
        get() = (_repository.individualShareDomain ?: _defaultInstallUrlBase) + "/install"

    private val inviteFlowGroupInstallLink: String
        get() = (_repository.groupShareDomain ?: _defaultInstallUrlBase) + "/install"

    /**
     * May be null, and inviteFlowPaddedShareLink is then null too.
     */
    private val inviteFlowAppShareLink: String?
        get() = UserManagerUtils.retrieveShareLink(ShareLinkChannel.TELL_A_FRIEND)

    val inviteFlowPaddedAppInstallLink: String
        get() = paddedLink(inviteFlowAppInstallLink)

    val inviteFlowPaddedGroupInstallLink: String
        get() = paddedLink(inviteFlowGroupInstallLink)

    val inviteFlowPaddedShareLink: String?
        get() = inviteFlowAppShareLink?.let { paddedLink(it) }

    /**
     * Padded and unpadded links give the same text, because paddedLink gives the same result when
     * applied again.
     */
    fun inviteMessage(link: String = inviteFlowPaddedAppInstallLink): String {
        return getMessage(link, "LAST_CUSTOM_INVITE_MESSAGE", R.string.invite_editor_default_message_text) {
            _repository.inviteInfoInviteMessage
        }
    }

    /**
     * The default here is unpadded, but escapedMessageToSave pads it before matching, so either
     * form works.
     */
    fun setInviteMessage(message: String, link: String = inviteFlowAppInstallLink) {
        saveMessage(message, link, "LAST_CUSTOM_INVITE_MESSAGE")
    }

    fun groupInviteMessage(link: String = inviteFlowPaddedGroupInstallLink): String {
        return getMessage(link, "LAST_CUSTOM_GROUP_INVITE_MESSAGE", R.string.invite_editor_default_group_message_text) {
            _repository.inviteInfoGroupInviteMessage
        }
    }

    fun setGroupInviteMessage(message: String, link: String = inviteFlowGroupInstallLink) {
        saveMessage(message, link, "LAST_CUSTOM_GROUP_INVITE_MESSAGE")
    }

    /**
     * The lambda yields null, so when nothing is saved and the user manager has no message, the
     * default resource text is used.
     */
    fun familyInviteMessage(link: String = inviteFlowPaddedAppInstallLink): String {
        return getMessage(link, "LAST_CUSTOM_FAMILY_INVITE_MESSAGE", R.string.invite_editor_default_family_message_text) {
            null
        }
    }

    /**
     * Formats the link exactly as passed and ignores any saved family message.
     */
    fun defaultFamilyInviteMessage(link: String = inviteFlowPaddedGroupInstallLink): String {
        return _repository.stringResource(R.string.invite_editor_default_family_message_text, link)
    }

    fun broadcastInviteMessage(title: String, link: String = inviteFlowPaddedGroupInstallLink): String {
        return _repository.stringResource(R.string.invite_editor_broadcast_message_text, title, link)
    }

    /**
     * Example: "a\n b" becomes " a\n b " and then " a b ". Runs of whitespace collapse to one
     * space, so " a b " maps to itself.
     */
    fun paddedLink(link: String): String {
        return (" $link ").replace("[\\s\n]+".toRegex(), " ")
    }

    private val customMessageLinkMark = "{{link}}"
    /**
     * "}}" in user text is escaped before the mark is inserted, so the mark's own braces stay
     * unescaped. On reading, the mark is replaced before the text is unescaped.
     */
    private val escapeMatch = "}}"
    private val escapedValue = "\\}\\}"

    // Saved custom message first, then the user's invite message, then the invite info message, else the default text
    private fun getMessage(link: String, key: String, defaultMessageResource: Int, inviteInfoMessage: () -> String?): String {
        val savedMessage = unescapedSavedMessage(_preferences.getString(key), link)
        val inviteMessage: String? = _userManager?.inviteMessage
        val defaultMessage = _repository.stringResource(defaultMessageResource, paddedLink(link))
        // Saved or user-manager text is never null after unescaping, so the default applies only
        // when the inviteInfoMessage lambda also returns null.
        return when {
            savedMessage != null -> savedMessage
            inviteMessage != null -> unescapedSavedMessage(inviteMessage, link)
            else -> unescapedSavedMessage(inviteInfoMessage(), link)
        } ?: defaultMessage
    }

    private fun saveMessage(message: String, link: String, key: String) {
        // A message without the link writes nothing, and any earlier saved value stays.
        escapedMessageToSave(message, link)?.let { _preferences.setString(key, it) }
    }

    private fun unescapedSavedMessage(message: String?, link: String): String? {
        // Example: "Try{{link}}today" with link "x" gives "Try x today". The last step also turns
        // newlines typed by the user into single spaces.
        return message?.replace(customMessageLinkMark, paddedLink(link))?.replace(escapedValue, escapeMatch)?.replace("[\\s\n]+".toRegex(), " ")
    }

    // Only messages that still contain the link are saved
    private fun escapedMessageToSave(message: String, link: String): String? {
        // Example: "Try x today" with link "x" matches the padded " x " and is stored as
        // "Try{{link}}today".
        return message.replace(escapeMatch, escapedValue)
                .replace(paddedLink(link), customMessageLinkMark)
                .takeIf { it.contains(customMessageLinkMark) }
    }

    companion object {
        @JvmStatic
        fun getInstance(): InviteMessageManager = MPApplication.getInstance().inviteMessageManager
    }
}
