/*
 * Records, per key, when an item appeared and when it was dismissed, storing each field in
 * SharedPreferences under names that the Key type supplies. The base class works across its whole
 * key list, both for queries over all keys and for bulk aging or clearing. scoped(key) returns a
 * ScopedTracker that shares the same list and preferences and reads or writes one key's fields.
 * Every getter reads preferences again on each access, and fields never written fall back to null,
 * false, zero or an empty list.
 */
package co.prisator.attentionSeeker

import android.content.SharedPreferences
import android.util.Base64
import androidx.annotation.CheckResult
import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.getInstant
import co.prisator.common.utils.remove
import co.prisator.common.utils.setBoolean
import co.prisator.common.utils.setInstant
import co.prisator.common.utils.setInt
import co.prisator.common.utils.update
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.time.Duration
import java.time.Instant

/// Base class for trackers which persist, per key, when an item last and first appeared, how many
/// times and on which dates it was shown, and whether and when it was dismissed.
abstract class DidAppearTracker<Key: DidAppearTrackerKey<Key>>(private val keys: List<Key>, private val preferences: SharedPreferences) {
    /// Convenience method which returns a thin wrapper for the given key and this tracker.
    @CheckResult
    fun scoped(key: Key) = ScopedTracker(this, this.keys, this.preferences, key)

    /// Most recent appearance of any key not contained in `excluding`.
    fun mostRecentAppearDate(excluding: Set<Key> = setOf()): Instant? {
        // Keys with no stored appear time are dropped by mapNotNull, so the result is null when
        // nothing remains. For example, if A appeared at 10:00 and B at 11:00, excluding {B}
        // returns 10:00.
        return keys.asSequence()
            .filter { !excluding.contains(it) }
            .mapNotNull { preferences.getInstant(it.preferencesDidAppearKey) }
            .maxByOrNull { it }
    }

    /// Moves all stored appearance and first-shown times `duration` back.
    fun ageAllAppearances(duration: Duration) {
        // Only keys that already have a stored time are shifted; missing ones stay absent rather
        // than being created. For example, aging by one day moves a stored noon appearance to noon
        // of the previous day. The dates-shown list and the last-dismissed time are not shifted.
        for (key in keys) {
            val oldAppearanceDate = preferences.getInstant(key.preferencesDidAppearKey) ?: continue
            val newAppearanceDate = oldAppearanceDate.minus(duration)
            preferences.setInstant(key.preferencesDidAppearKey, newAppearanceDate)
        }
        for (key in keys) {
            val oldFirstShownDate = preferences.getInstant(key.preferencesFirstShownAtKey) ?: continue
            val newFirstShownDate = oldFirstShownDate.minus(duration)
            preferences.setInstant(key.preferencesFirstShownAtKey, newFirstShownDate)
        }
    }

    /// Removes all stored data for every key.
    fun forgetAllAppearances() {
        // Which fields are cleared depends on each key's allPreferencesKeys list.
        for (key in keys) {
            key.allPreferencesKeys.forEach {
                preferences.remove(it)
            }
        }
    }

    class ScopedTracker<Key: DidAppearTrackerKey<Key>>(private val parent: DidAppearTracker<Key>, private val keys: List<Key>, private val preferences: SharedPreferences, val key: Key) : LogProducer {
        /**
         * The appear time, count and dates-shown list are written in that order. If serialization
         * fails, the appear time and count are already saved and the old list stays in place.
         * Instant.now() is called separately for each field, so the stored times can differ
         * slightly.
         */
        fun didAppear() {
            preferences.setInstant(key.preferencesDidAppearKey, Instant.now())
            // Starts from 0 when no count is stored, so the first call stores 1.
            preferences.setInt(key.preferencesTimesShownKey, preferences.getInt(key.preferencesTimesShownKey, 0) + 1)
            val datesShownKey = key.preferencesDatesShownKey
            // Builds a new list from the decoded one. If decoding failed, datesShown is empty, so
            // the stored list restarts with just this instant.
            val datesShownAndThis = datesShown + Instant.now()
            try {
                val bos = ByteArrayOutputStream()
                val objectOutputStream = ObjectOutputStream(bos)
                objectOutputStream.writeObject(datesShownAndThis)
                objectOutputStream.flush()
                preferences.update {
                    putString(datesShownKey, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT))
                }
            } catch (e: Exception) {
                object : LogProducer {}.log.error("Error setting object", e)
            }
            // Written only when absent, so this keeps the time of the first appearance after later
            // calls.
            if (preferences.getInstant(key.preferencesFirstShownAtKey) == null) {
                preferences.setInstant(key.preferencesFirstShownAtKey, Instant.now())
            }
        }

        /**
         * Decoded on every access from the Base64 text written by didAppear. If the text is
         * absent, fails to decode (the failure is logged) or is not a List, the result is an empty
         * list.
         */
        val datesShown: List<Instant>
            get() {
                val storedString = preferences.getString(key.preferencesDatesShownKey, null)
                val deserialized = if (storedString != null) {
                    try {
                        val data = Base64.decode(storedString, Base64.DEFAULT)
                        val ois = ObjectInputStream(ByteArrayInputStream(data))
                        ois.readObject() as? List<Instant>
                    } catch (e: Exception) {
                        object : LogProducer {}.log.error("Error getting object", e)
                        null
                    }
                } else {
                    null
                }
                return deserialized ?: emptyList()
            }


        /**
         * Sets the flag to true and overwrites the last-dismissed time on every call. Within this
         * class, only forget clears the flag.
         */
        fun didDismiss() {
            preferences.setBoolean(key.preferencesDidDismissKey, true)
            preferences.setInstant(key.preferencesLastDismissedAtKey, Instant.now())
        }

        /// Whether any key other than this one and those in `otherThan` appeared within the given duration.
        fun hasAnotherItemAppeared(otherThan: Set<Key> = setOf(), within: Duration): Boolean {
            // Keys with no stored appear time are ignored. The boundary counts: with within of 24
            // hours, an appearance exactly 24 hours ago returns true.
            val firstDateToInclude = Instant.now().minus(within)
            val mostRecentOtherAppears = keys.asSequence()
                .filterNot { it == key }
                .filterNot { otherThan.contains(it) }
                .mapNotNull { preferences.getInstant(it.preferencesDidAppearKey) }
            return mostRecentOtherAppears.any { it >= firstDateToInclude }
        }

        /// A wrapped version of the parent method which ignores "self" plus any other excluded keys
        fun mostRecentDateAnotherItemAppeared(excluding: Set<Key> = setOf()): Instant? {
            // Adds this key to the exclusions. For example, calling this for A with {B} asks the
            // parent with {A, B}.
            return parent.mostRecentAppearDate(excluding.union(setOf(this.key)))
        }

        val mostRecentAppearDate: Instant?
            get() = preferences.getInstant(key.preferencesDidAppearKey)

        /**
         * False until didDismiss has been called for this key.
         */
        val hasAlreadyBeenDismissed: Boolean
            get() = preferences.getBoolean(key.preferencesDidDismissKey, false)
        /**
         * Zero until the first didAppear.
         */
        val numberOfTimesShown: Int
            get() = preferences.getInt(key.preferencesTimesShownKey, 0)
        /// As opposed to `mostRecentAppearDate`, this is the _first_ time the item appeared
        val firstShownAt: Instant?
            get() = preferences.getInstant(key.preferencesFirstShownAtKey)
        /**
         * Depends only on the first-shown time, so it stays true after ageAllAppearances and
         * becomes false only once that field is removed.
         */
        val hasPreviouslyAppeared: Boolean
            get() = firstShownAt != null
        val lastDismissedAt: Instant?
            get() = preferences.getInstant(key.preferencesLastDismissedAtKey)

        /**
         * Clears only this key's fields; other keys in the shared preferences are untouched.
         */
        fun forget() {
            key.allPreferencesKeys.forEach {
                preferences.remove(it)
            }
        }
    }
}
