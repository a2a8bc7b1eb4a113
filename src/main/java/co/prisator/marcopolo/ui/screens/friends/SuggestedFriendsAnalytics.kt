/*
 * Turns find-friends and suggested-friends screen events into AnalyticSchema events and passes
 * each one through a single private track method to the app-wide analytic tracker. Most methods
 * forward their arguments as given, converting enums to analytic values and narrowing Long values
 * to Int. Some also add device state read at call time, such as camera, microphone, contact and
 * notification permissions. connect also logs the chosen contact and records its contact info
 * before tracking, and a single lazily created instance is shared through the companion object.
 */
package co.prisator.marcopolo.ui.screens.friends

import androidx.core.app.NotificationManagerCompat
import co.prisator.analyticschema.AnalyticEventV2
import co.prisator.hbmx.analyticValue
import co.prisator.hbmx.mp.InviteSource
import co.prisator.hbmx.mp.SFSkipReason
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.MPStatic
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.hbmx.getAnalyticValue
import co.prisator.marcopolo.invites.AddressBookLogger
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.utils.PermissionsUtils
import co.prisator.marcopolo.utils.log

/**
 * Sends the find-friends and suggested-friends events of the analytic schema through the app's
 * analytic tracker.
 */
class SuggestedFriendsAnalytics {

    /**
     * The tracker is fetched from MPStatic.appComponent on each call rather than kept in a field.
     */
    private fun track(event: AnalyticEventV2) {
        MPStatic.appComponent.analyticTracker.track(event)
    }

    /* Find Friends Opt In */
    fun ffOptInShow(isInvited: Boolean, registeredContactsCount: Long) {
        // Permission and notification flags reflect the moment of the call; the Long count is
        // narrowed with toInt, which keeps only its low 32 bits.
        track(AnalyticSchema.FfOptIn.Show(isInvited, registeredContactsCount.toInt(),
                PermissionsUtils.hasCameraPermissions(), PermissionsUtils.hasMicPermissions(),
                NotificationManagerCompat.from(MPApplication.getInstance()).areNotificationsEnabled(),
                PermissionsUtils.hasContactPermissions()))
    }

    fun ffOptInNext() {
        track(AnalyticSchema.FfOptIn.Next)
    }

    /* Suggested Friends */
    fun loaded(contactsCount: Int, delayTimeMs: Long) {
        // delayTimeMs is narrowed to Int in the same way.
        track(AnalyticSchema.Sf.Loaded(contactsCount, delayTimeMs.toInt()))
    }

    fun show(source: InviteSource) {
        // Contact permission is read when the screen is shown, not when the event is built
        // elsewhere.
        track(AnalyticSchema.Sf.Show(source.analyticValue, PermissionsUtils.hasContactPermissions()))
    }

    fun skip(reason: SFSkipReason) {
        track(AnalyticSchema.Sf.Skip(reason.getAnalyticValue()))
    }

    fun skipAlert() {
        track(AnalyticSchema.Sf.SkipAlert)
    }

    fun backPressed(source: InviteSource, didScroll: Boolean, didUnselect: Boolean, unselectedCount: Int) {
        track(AnalyticSchema.Sf.Back(source.analyticValue, didScroll, didUnselect, unselectedCount))
    }

    fun canceled(source: InviteSource, inviteCount: Int, didScroll: Boolean, didUnselect: Boolean,
                 preselectedCount: Int, unselectedCount: Int, reason: String) {
        track(AnalyticSchema.Sf.Cancel(source.analyticValue, inviteCount, didScroll, didUnselect,
                preselectedCount, unselectedCount, reason))
    }

    /**
     * The name and phone go only to the log and AddressBookLogger; the event itself carries just
     * quality and registration fields.
     */
    fun connect(user: User) {
        log.info("inviting ${user.fullName} - ${user.phone}")
        AddressBookLogger.logContactInfo("contact-info-selected:", user, MPApplication.getInstance().applicationContext)
        track(AnalyticSchema.Sf.Connect(user.qualityOrdinal, user.contactQuality, user.isRegistered))
    }

    fun next(variant: InviteSource, invites: Set<User>, registeredContactsAdded: Set<User>,
             didScroll: Boolean, didUnselect: Boolean, preselectedCount: Int, unselectedCount: Int) {
        // The total is the sum of both set sizes, so 3 invites plus 2 registered contacts sends 5.
        track(AnalyticSchema.Sf.Next(variant.analyticValue, invites.size, registeredContactsAdded.size,
                invites.size + registeredContactsAdded.size, didScroll, didUnselect, preselectedCount,
                unselectedCount))
    }

    fun loadTimeout(timeoutMs: Long, contactsLoaded: Int, contactsTotal: Int) {
        // Milliseconds become whole seconds, truncated toward zero, so 4500 ms is sent as 4.
        track(AnalyticSchema.Sf.LoadTimeout((timeoutMs / 1000f).toInt(), contactsLoaded, contactsTotal))
    }

    /* Invite Prompt */
    fun invitePromptShow() {
        track(AnalyticSchema.Sf.InvitePromptShow)
    }

    fun invitePromptCancel() {
        track(AnalyticSchema.Sf.InvitePromptCancel)
    }

    fun invitePromptSuccess() {
        track(AnalyticSchema.Sf.InvitePromptSuccess)
    }

    fun skipCard(user: User, deckIsEmpty: Boolean) {
        // deckIsEmpty is sent together with the skipped card's quality fields.
        track(AnalyticSchema.Sf.CardSkip(user.qualityOrdinal, user.contactQuality, user.isRegistered, deckIsEmpty))
    }

    companion object {
        /**
         * JvmStatic exposes the getter as a static method for Java callers; lazy creates the
         * instance on first access and reuses it afterwards.
         */
        @JvmStatic
        val instance : SuggestedFriendsAnalytics by lazy { SuggestedFriendsAnalytics() }
    }
}
