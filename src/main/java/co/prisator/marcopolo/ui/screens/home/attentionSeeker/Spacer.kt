/*
 * Decides whether an attention-seeker should be held back because something related happened too
 * recently. Each requested SpacingEvent is checked against its own source: stored dates in _dates,
 * the takeover and banner trackers, the user's signup time, preferences, the session tracker or
 * the pro membership store. Most date checks compare against the fixed _cutoff, while some measure
 * minutes or days from the current time.
 */
package co.prisator.marcopolo.ui.screens.home.attentionSeeker

import co.prisator.attentionSeeker.AppSessionAttentionSeekerTracker
import co.prisator.attentionSeeker.BannerDidAppearTracker
import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.attentionSeeker.TakeoverDidAppearTracker
import co.prisator.common.utils.differenceInDays
import co.prisator.common.utils.differenceInMinutes
import co.prisator.datalayer.proMembership.data.ProMembershipDataStore
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.mp.UserManagerIntf
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first

/**
 * _cutoff defaults to construction time minus _span and stays fixed, so every check compares
 * against that one moment, not the current time.
 */
data class Spacer(
    private val _span: Duration,
    private val _userManager: UserManagerIntf,
    private val _preferences: KeyValueStore,
    private val _takeoverTracker: TakeoverDidAppearTracker,
    private val _bannerTracker: BannerDidAppearTracker,
    private val _appSessionTracker: AppSessionAttentionSeekerTracker,
    private val _dates: HashMap<SpacingEvent, Instant?>,
    private val _cutoff: Instant = Instant.now().minus(_span),
    private val proMembershipDataStore: ProMembershipDataStore,
) {

    /**
     * Returns true when at least one of the given events counts as too recent.
     */
    fun happenedTooRecently(events: Set<SpacingEvent>): Boolean {
        // An empty set gives false, and evaluation stops at the first true event, so later checks,
        // including the blocking pro membership read, may not run.
        return events.any { event ->
            when (event) {
                is SpacingEvent.Login -> {
                    // An unrecorded login gives null, which fails the == true test and never
                    // blocks; a login after _cutoff blocks unless the debug preference reads true.
                    _dates[event]?.let { it > _cutoff } == true &&
                        // Debug switch that disables login spacing
                        _preferences.getBoolean("DEBUG_IGNORE_LOGIN_SPACING_REQS") == false
                }
                is SpacingEvent.AnyBanner,
                is SpacingEvent.UpgradeToPlus -> _dates[event]?.let { it > _cutoff } == true
                is SpacingEvent.AnyBannerShortened -> {
                    // Uses the current time rather than _cutoff: it blocks when the latest banner
                    // appearance is under 60 minutes old, so 59 blocks and 60 does not.
                    _bannerTracker
                        .mostRecentAppearDate(emptySet())
                        ?.let { it.differenceInMinutes(Instant.now()) }
                        ?.let { it < 60L } == true
                }
                is SpacingEvent.AnyTakeover ->
                    event.origin.let { origin ->
                        _takeoverTracker
                            .scoped(origin)
                            .mostRecentDateAnotherItemAppeared(
                                event.dontWaitAfterShowing,
                            )
                            ?.let { it > _cutoff } == true
                    }
                is SpacingEvent.AnyTakeoverTooltip ->
                    event.dontWaitAfterShowing.let { takeoverCards ->
                        _takeoverTracker.mostRecentAppearDate(
                            takeoverCards,
                        )
                    }?.let { it > _cutoff } == true
                is SpacingEvent.TakeoverNotShownWithinTimeframe ->
                    event.key.let { home ->
                        _takeoverTracker
                            .scoped(home)
                            .mostRecentAppearDate
                            ?.let { it.differenceInDays(Instant.now()) }
                            ?.let { differenceInDays -> differenceInDays < event.days } == true
                    }
                is SpacingEvent.Banner ->
                    event.origin.let { origin ->
                        _bannerTracker
                                .scoped(origin)
                                .mostRecentDateAnotherItemAppeared(
                                        setOf(
                                                BannerTrackerKey.MINIMAL_PLUS,
                                                BannerTrackerKey.INVITE_CAMPAIGN
                                        )
                                )
                                ?.let { it > _cutoff } == true
                    }
                is SpacingEvent.ActiveUser -> {
                    // A null signup time never blocks; otherwise a signup less than 28 days old
                    // blocks.
                    _userManager
                        .signupTimeInstant
                        ?.let { it.differenceInDays(Instant.now()) }
                        ?.let { differenceInDays -> differenceInDays < 28L } == true
                }
                is SpacingEvent.FirstAppSessionAfterFUX -> {
                    // Defaults to false, so this blocks only when the flag was explicitly stored
                    // as true.
                    _preferences.getBoolean("IS_FIRST_APP_SESSION_AFTER_FUX_SIGNUP", false)
                }
                is SpacingEvent.OncePerAppSession -> {
                    // Blocks a takeover whose key the session tracker already lists as shown.
                    _appSessionTracker.takeoversShown.contains(event.key)
                }
                is SpacingEvent.NotRecentlyOnProPlan -> {
                    // runBlocking holds the calling thread until the store's first emission; a
                    // null deactivation time never blocks, and only a deactivation before _cutoff
                    // returns true.
                    runBlocking { proMembershipDataStore.proDeactivatedAt.first() }?.let { it < _cutoff } == true
                }
            }
        }
    }
}
