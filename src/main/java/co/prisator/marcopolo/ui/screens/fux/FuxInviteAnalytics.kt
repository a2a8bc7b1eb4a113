/*
 * Records analytics events for the contact-invite screen (cancel, back, connect, next and the
 * invite prompt) through the injected AnalyticTracker. Selection toggles and scrolling update
 * private counters and flags, which are then attached to the Cancel, Back and Next events, so
 * those calls should come after the user's interaction. The next overloads chain together:
 * contacts are looked up as users, the users are split by registration state, and the two sets are
 * counted into one Next event. Nothing here resets the state, so an instance accumulates it for
 * its whole life.
 */
package co.prisator.marcopolo.ui.screens.fux

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.hbmx.analyticValue
import co.prisator.hbmx.mp.InviteSource
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.FuxContact

class FuxInviteAnalytics(
    private val analyticTracker: AnalyticTracker
) {
    /**
     * Set the first time a toggle reports a deselection and never cleared; it is sent with Cancel,
     * Back and Next.
     */
    private var _userUnselected = false

    private var _userScrolled = false

    fun selectionToggle(
        selected: Boolean,
    ) {
        if (!selected) {
            // Counts every deselection, not distinct contacts, so unselecting the same contact
            // twice adds 2.
            _numUnselected++
            _userUnselected = true
        }
    }

    fun didScroll() {
        _userScrolled = true
    }

    private var _initiallySelected: Int = 0

    private var _numUnselected: Int = 0

    fun canceled(source: InviteSource, reason: String) {
        analyticTracker.track(
            AnalyticSchema.Sf.Cancel(
                source.analyticValue,
                0,
                _userScrolled,
                _userUnselected,
                _initiallySelected,
                _numUnselected,
                reason
            )
        )
    }

    fun backPressed(source: InviteSource) {
        analyticTracker.track(
            AnalyticSchema.Sf.Back(
                source.analyticValue,
                _userScrolled,
                _userUnselected,
                _numUnselected,
            )
        )
    }

    fun connect(user: User) {
        analyticTracker.track(
            AnalyticSchema.Sf.Connect(
                user.qualityOrdinal,
                user.contactQuality,
                user.isRegistered
            )
        )
    }

    /**
     * Sends one Connect event per user, in the set's iteration order.
     */
    fun connect(users: Set<User>) {
        for (user in users) {
            connect(user)
        }
    }

    /**
     * Utility call to translate from FuxContact to User...
     */
    fun next(
        source: InviteSource,
        fuxContacts: List<FuxContact>,
    ) {
        // Makes one user lookup per contact, converting the contact's id value to Int; toSet then
        // drops users that compare equal.
        val all = fuxContacts.map { fuxContact ->
            User.queryById(fuxContact.userId.value.toInt()).synchronouslyOnMain
        }.toSet()

        next(source = source, allConnections = all)
    }

    fun next(
        source: InviteSource,
        allConnections: Set<User>,
    ) {
        val invites = HashSet<User>()
        val registeredContactsAdded = HashSet<User>()

        // Registered users go to the second set and all others to the first, so every user lands
        // in exactly one of them.
        for (user in allConnections) {
            if (user.isRegistered) {
                registeredContactsAdded.add(user)
            } else {
                invites.add(user)
            }
        }
        next(source, invites, registeredContactsAdded)
    }

    fun next(
        source: InviteSource,
        invites: Set<User>,
        registeredContactsAdded: Set<User>,
    ) {
        val numSelected = invites.size
        val numInvited = registeredContactsAdded.size

        // The fourth value is the sum of both counts, so 3 invites and 2 registered contacts give
        // 5.
        analyticTracker.track(
            AnalyticSchema.Sf.Next(
                source.analyticValue,
                numSelected,
                numInvited,
                numSelected + numInvited,
                _userScrolled,
                _userUnselected,
                _initiallySelected,
                _numUnselected,
            )
        )
    }

    fun invitePromptShow() {
        analyticTracker.track(AnalyticSchema.Sf.InvitePromptShow);
    }

    fun invitePromptCancel() {
        analyticTracker.track(AnalyticSchema.Sf.InvitePromptCancel);
    }

    fun invitePromptSuccess() {
        analyticTracker.track(AnalyticSchema.Sf.InvitePromptSuccess);
    }
}
