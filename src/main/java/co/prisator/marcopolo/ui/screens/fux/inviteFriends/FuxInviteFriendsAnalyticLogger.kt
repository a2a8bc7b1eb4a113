/*
 * Turns invite-friends logger calls into tracked analytic schema events, one track call per
 * method. Invite sources are converted with their analyticValue extension, and the show event also
 * samples contact permission state. The next and back events pass fixed false and zero arguments
 * rather than values from the caller.
 */
package co.prisator.marcopolo.ui.screens.fux.inviteFriends

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.hbmx.analyticValue
import co.prisator.hbmx.mp.InviteSource
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.utils.PermissionsUtils

class FuxInviteFriendsAnalyticLogger(private val analyticTracker: AnalyticTracker) : FuxInviteFriendsLogger {
    override fun logShow(inviteSource: InviteSource) {
        // Permission is read when this runs, so the event reflects the state at show time, not at
        // construction.
        analyticTracker.track(
            AnalyticSchema.Sf.Show(
                inviteSource.analyticValue,
                PermissionsUtils.hasContactPermissions()
            )
        )
    }

    override fun logConnected(user: User) {
        analyticTracker.track(
            AnalyticSchema.Sf.Connect(
                user.qualityOrdinal,
                user.contactQuality,
                user.isRegistered
            )
        )
    }

    override fun logNextClicked(
        source: InviteSource,
        unregisteredContactsAdded: Int,
        registeredContactsAdded: Int
    ) {
        // The total is the sum of both counts, for example 3 unregistered and 2 registered send 5;
        // a sum past Int.MAX_VALUE wraps negative.
        analyticTracker.track(
            AnalyticSchema.Sf.Next(
                source.analyticValue,
                unregisteredContactsAdded,
                registeredContactsAdded,
                unregisteredContactsAdded + registeredContactsAdded,
                false,
                false,
                0,
                0
            )
        )
    }

    override fun logSkipDialogShow() {
        analyticTracker.track(AnalyticSchema.Sf.SkipAlert)
    }

    override fun logSkipConfirmed(reason: String) {
        analyticTracker.track(AnalyticSchema.Sf.Skip(reason))
    }

    override fun logOnBackPressed(inviteSource: InviteSource) {
        analyticTracker.track(
            AnalyticSchema.Sf.Back(
                inviteSource.analyticValue,
                false,
                false,
                0
            )
        )
    }
}
