package co.prisator.marcopolo.ui.screens.friends

import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.InviteSource
import co.prisator.hbmx.mp.SFSkipReason
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.invites.AddressBookLogger
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.utils.PermissionsUtils
import co.prisator.marcopolo.utils.log

/**
 * Every call uses ?. on getAnalytics(), so events are dropped without error when it returns null.
 */
class SuggestedFriendsAnalytics {

    /* Find Friends Opt In */
    fun ffOptInShow(isInvited: Boolean, registeredContactsCount: Long) {
        // The Long count is narrowed with toInt(), so values above Int.MAX_VALUE wrap. The third
        // argument is always true.
        ApplicationIntf.getAnalytics()?.findFriendsOptInShow(isInvited, registeredContactsCount.toInt(), true,
                PermissionsUtils.hasCameraPermissions(), PermissionsUtils.hasMicPermissions(), PermissionsUtils.hasContactPermissions())
    }

    fun ffOptInNext() {
        ApplicationIntf.getAnalytics()?.ffOptInNext()
    }

    /* Suggested Friends */
    fun loaded(contactsCount: Int, delayTimeMs: Long) {
        // Delays longer than Int.MAX_VALUE milliseconds (about 24.8 days) wrap when narrowed.
        ApplicationIntf.getAnalytics()?.suggestedFriendsLoaded(contactsCount, delayTimeMs.toInt())
    }

    fun show(source: InviteSource) {
        ApplicationIntf.getAnalytics()?.suggestedFriendsShow(source, PermissionsUtils.hasContactPermissions())
    }

    fun skip(reason: SFSkipReason) {
        ApplicationIntf.getAnalytics()?.suggestedFriendsSkip(reason)
    }

    fun skipAlert() {
        ApplicationIntf.getAnalytics()?.suggestedFriendsSkipAlert()
    }

    fun backPressed(source: InviteSource, didScroll: Boolean, didUnselect: Boolean, unselectedCount: Int) {
        ApplicationIntf.getAnalytics()?.suggestedFriendsBackPressed(source, didScroll, didUnselect, unselectedCount)
    }

    fun canceled(source: InviteSource, inviteCount: Int, didScroll: Boolean, didUnselect: Boolean,
                 preselectedCount: Int, unselectedCount: Int, reason: String) {
        ApplicationIntf.getAnalytics()?.suggestedFriendsCanceled(source, inviteCount, didScroll, didUnselect,
                preselectedCount, unselectedCount, reason)
    }

    fun connect(user: User) {
        log.info("inviting ${user.fullName} - ${user.phone}")
        AddressBookLogger.logContactInfo("contact-info-selected:", user, MPApplication.getInstance().applicationContext)
        ApplicationIntf.getAnalytics()?.suggestedFriendsConnect(user.qualityOrdinal, user.contactQuality, user.isRegistered)
    }

    fun next(variant: InviteSource, invites: Set<User>, registeredContactsAdded: Set<User>,
             didScroll: Boolean, didUnselect: Boolean, preselectedCount: Int, unselectedCount: Int) {
        // Only the sizes of the two sets are reported, not the users themselves.
        ApplicationIntf.getAnalytics()?.suggestedFriendsNext(variant, invites.size, registeredContactsAdded.size,
                didScroll, didUnselect, preselectedCount, unselectedCount)
    }

    fun loadTimeout(timeoutMs: Long, contactsLoaded: Int, contactsTotal: Int) {
        // Milliseconds become whole seconds, truncated: 2500 ms is reported as 2.
        ApplicationIntf.getAnalytics()?.suggestedFriendsLoadTimeout((timeoutMs / 1000f).toInt(), contactsLoaded, contactsTotal)
    }

    /* Invite Prompt */
    fun invitePromptShow() {
        ApplicationIntf.getAnalytics()?.suggestedFriendsInvitePromptShow()
    }

    fun invitePromptCancel() {
        ApplicationIntf.getAnalytics()?.suggestedFriendsInvitePromptCancel()
    }

    fun invitePromptSuccess() {
        ApplicationIntf.getAnalytics()?.suggestedFriendsInvitePromptSuccess()
    }

    fun skipCard(user: User, deckIsEmpty: Boolean) {
        ApplicationIntf.getAnalytics()?.suggestedFriendsSkipCard(user, deckIsEmpty)
    }

    companion object {
        @JvmStatic
        val instance : SuggestedFriendsAnalytics by lazy { SuggestedFriendsAnalytics() }
    }
}
