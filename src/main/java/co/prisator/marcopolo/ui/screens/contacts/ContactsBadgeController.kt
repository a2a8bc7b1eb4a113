package co.prisator.marcopolo.ui.screens.contacts

import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.models.User
import java.util.concurrent.TimeUnit

class ContactsBadgeController {

    // Returns true if there are invite suggestions to show
    fun shouldShowInvitesBadge(): Boolean {
        val lastOpenTime = Preferences.getInstance().getLong(
            "INVITE_CONTACT_TAB_SUGGESTED_LAST_OPEN_TIME",
            -1
        )
        // When the tab was never opened, lastOpenTime is -1, so the elapsed time spans the whole
        // epoch and the period check always passes.
        val daysSinceFirstSuggestion = TimeUnit.MILLISECONDS
            .toDays(System.currentTimeMillis() - lastOpenTime)
        var showInviteBadge = false
        // Days are truncated: opened 8 days ago gives 8 and passes, while 6 days ago returns false
        // without querying.
        if (daysSinceFirstSuggestion >= CONTACTS_SHOW_BADGE_PERIOD_DAYS) {
            val contactSkipIds = mutableListOf<Int>()
            // The stored skip list is optional; without it the count runs with no exclusions.
            if (Preferences.getInstance().getObject(
                    "HOME_SCREEN_INVITE_SKIP_LIST"
                ) != null
            ) {
                contactSkipIds.addAll(
                    Preferences.getInstance().getObject("HOME_SCREEN_INVITE_SKIP_LIST") as MutableList<Int>
                )
            }
            val invitesSentInRange = User.countHomeInviteSuggestionsFromLastOpen(
                lastOpenTime,
                TimeUnit.DAYS.toSeconds(CONTACTS_SHOW_BADGE_PERIOD_DAYS.toLong()),
                contactSkipIds
            ).completeOnMain { }.synchronouslyOnMain

            showInviteBadge = invitesSentInRange > 0
            // The flag is only set once; while it stays true, later calls neither set it again nor
            // extend the skip list.
            if (showInviteBadge &&
                !Preferences.getInstance().getBoolean(
                        "INVITE_CONTACT_SUGGESTED_SHOULD_BADGE"
                    )
            ) {
                Preferences.getInstance().setBoolean(
                    "INVITE_CONTACT_SUGGESTED_SHOULD_BADGE",
                    true
                )

                // An open time of -1 means the contact invite tab has never been opened
                if (lastOpenTime != -1L) {
                    addTopInviteToSkipList()
                }
            }
        }
        return showInviteBadge
    }

    /**
     * Adds the top candidate to invite to the skip invite list. If there does not appear to be a new
     * top contact to invite, this is no-op
     */
    private fun addTopInviteToSkipList() {
        // The safe cast turns a missing or differently typed value into null, which starts an
        // empty list.
        var contactSkipList =
            Preferences.getInstance().getObject("HOME_SCREEN_INVITE_SKIP_LIST") as? ArrayList<Int>
        if (contactSkipList == null) {
            contactSkipList = ArrayList()
        }

        // The first match is skipped only when more than one comes back, so at least one
        // suggestion remains.
        User.queryTopHomeInviteSuggestion(
            2,
            TimeUnit.DAYS.toSeconds(1),
            contactSkipList
        ).completeOnMain { matchingContacts ->
            if (matchingContacts.size > 1) {
                // We have located a suggested contact for the badge so we add the top contact to
                // the invite skip list
                contactSkipList.add(matchingContacts[0].id)
                // The whole list, including the new id, replaces the stored value.
                Preferences.getInstance().setObject(
                    "HOME_SCREEN_INVITE_SKIP_LIST",
                    contactSkipList
                )

                // Flag the cached suggestions for reload
                Preferences.getInstance().setBoolean(
                    "SHOULD_RELOAD_SUGGESTED_CONTACTS", true
                )
                Preferences.getInstance().setBoolean(
                    "SHOULD_RELOAD_SUGGESTED_CHATS", true
                )
            }
        }
    }

    companion object {

        /**
         * Minimum number of days since the contact invite tab was last opened before
         * new invite suggestions place a badge on the contacts tab
         */
        const val CONTACTS_SHOW_BADGE_PERIOD_DAYS = 7
    }
}
