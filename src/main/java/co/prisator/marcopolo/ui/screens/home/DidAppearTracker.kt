package co.prisator.marcopolo.ui.screens.home

import androidx.annotation.CheckResult
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.logging.LogProducer
import java.time.Duration
import java.time.Instant

/**
 * Provides a generic implementation for tracking whether an enum value has
 * been shown to the user. The implementation is generic so that different
 * kinds of modals can be tracked (e.g. banners vs modal takeovers).
 */
abstract class DidAppearTracker<KEY : DidAppearTrackerKey<KEY>>(
    private val _enumValues: Array<KEY>,
    private val _preferences: KeyValueStore
) {
    /**
     * Shares the parent's store and key list, so dates written here are the same ones the parent
     * reads.
     */
    class ScopedTracker<KEY : DidAppearTrackerKey<KEY>>(
        private val _parent: DidAppearTracker<KEY>,
        private val _enumValues: Array<KEY>,
        private val _preferences: KeyValueStore,
        private val _key: DidAppearTrackerKey<KEY>
    ) : LogProducer {
        /**
         * Indicates that the UI element has appeared on-screen.
         */
        fun didAppear() {
            log.debug("Banner did appear key=${_key.name}")
            // Only the latest appearance is kept; each call overwrites the previous instant.
            _preferences.setInstant(_key.preferencesKey, Instant.now())
        }

        /**
         * Checks whether any modal other than us has appeared within the allowed
         * timeframe.
         *
         * @param otherThan Used to additionally filter out other kinds of modals.
         * Useful for different UI elements that shouldn't appear on-screen within a short time of each other
         * @param within Check for dates since the start of the duration to now
         */
        fun hasAnotherItemAppeared(otherThan: Set<KEY> = emptySet(), within: Duration): Boolean {
            // A positive duration looks back from now: with 3 days, any other key stamped at or
            // after three days ago counts. Keys with no stored date are skipped.
            val cutoff = Instant.now().minus(within)
            return _enumValues
                .asSequence()
                .filter { it != _key }
                .filterNot { otherThan.contains(it) }
                .mapNotNull { _preferences.getInstant(it.preferencesKey) }
                .any { it >= cutoff }
        }

        /**
         * Fetches the most recent date at which a modal other than us appeared.
         */
        fun mostRecentDateAnotherItemAppeared(excluding: Set<KEY> = emptySet()): Instant? {
            // The cast is needed because _key is typed as DidAppearTrackerKey<KEY>, not KEY;
            // adding it to the exclusions leaves this tracker's own date out.
            @Suppress("UNCHECKED_CAST")
            return _parent.mostRecentAppearDate(excluding = excluding.union(setOf(_key as KEY)))
        }

        /**
         * Fetches the date the modal was most recently shown, if ever.
         */
        fun getMostRecentAppearDate(): Instant? {
            return _preferences.getInstant(_key.preferencesKey)
        }

        /**
         * Marks the current modal as never having been shown.
         */
        fun forget() {
            _preferences.remove(_key.preferencesKey)
        }
    }

    /**
     * Fetches a tracker scoped to a specific state (UI element).
     */
    @CheckResult
    fun scoped(key: DidAppearTrackerKey<KEY>): ScopedTracker<KEY> {
        return ScopedTracker(
            this,
            _enumValues,
            _preferences,
            key
        )
    }

    /**
     * Fetches the date of the most recent modal.
     *
     * @param excluding Modal values to exclude from the check.
     */
    fun mostRecentAppearDate(excluding: Set<KEY> = emptySet()): Instant? {
        // Null when no remaining key has a stored date.
        return _enumValues
            .asSequence()
            .filterNot { excluding.contains(it) }
            .mapNotNull { _preferences.getInstant(it.preferencesKey) }
            .maxOrNull()
    }

    /**
     * Allows the "appearance" of all modals to be aged by the provided period.
     */
    fun ageAllAppearances(duration: Duration) {
        _enumValues.forEach {
            // Keys never shown keep no date instead of getting an aged one.
            val date = _preferences.getInstant(it.preferencesKey) ?: return@forEach
            // Makes each appearance look older, e.g. aging by 1 day turns a 2-day-old appearance
            // into a 3-day-old one.
            val newDate = date.minus(duration)
            _preferences.setInstant(it.preferencesKey, newDate)
        }
    }

    /**
     * Marks a state as "never having been shown" everywhere.
     */
    fun forgetAllAppearances() {
        _enumValues.forEach {
            _preferences.setInstant(it.preferencesKey, null)
        }
    }
}
