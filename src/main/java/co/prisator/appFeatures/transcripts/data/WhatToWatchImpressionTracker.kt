/*
 * Limits free-trial transcript display to a single message set, stored in a preferences DataStore.
 * The first non-empty set passed to didAppear has its order-independent id stored as the allowed
 * id, and canDisplayAllTranscripts then accepts only lists with that id. upsellDidAppear stores
 * tomorrow as an expiration date. Once that day arrives, the next canDisplayAllTranscripts call
 * clears every key, so a new set can be claimed.
 */
package co.prisator.appFeatures.transcripts.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.logging.LogProducer
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.marcopolo.analytics.AnalyticSchema
import java.time.Clock
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

private const val DAYS_TO_RESET_FREE_IMPRESSION: Long = 1

private val EXPIRATION_DATE_EPOCH_DAY_KEY = longPreferencesKey("wtw_did_appear_interval_end")
private val ALLOWED_FREE_TRIAL_EXHIBITION_ID_KEY = intPreferencesKey("wtw-allowed-free-trial-exhibition")

internal val Context.whatToWatchImpressionTrackerDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "wtwImpressionTrackerDataStore",
)

class WhatToWatchImpressionTracker private constructor(
    private val clock: Clock,
    private val dataStore: DataStore<Preferences>,
    private val analyticTracker: AnalyticTracker?
) : LogProducer {
    constructor(
        context: Context,
        clock: Clock,
        analyticTracker: AnalyticTracker?
    ) : this(clock, context.whatToWatchImpressionTrackerDataStore, analyticTracker)

    private suspend fun resetFreeImpressionIfExpired() {
        // No stored expiration means upsellDidAppear has not run since the last clear, so nothing
        // resets.
        val expirationDate = freeImpressionExpirationDate() ?: return
        val today = LocalDate.now(clock)
        log.info("Checking if impression expired. $expirationDate > $today ?")
        // Resets on the expiration day itself: a date stored as tomorrow is cleared by the first
        // check made on that date or later.
        if (today < expirationDate) return

        clear()

        analyticTracker?.track(
            AnalyticSchema.Transcript.PaywallReset(AnalyticSchema.Properties.PaywallResetReferrer.CONVO_PREVIEW)
        )
    }

    suspend fun canDisplayAllTranscripts(messages: List<MessageXid>): Boolean {
        resetFreeImpressionIfExpired()
        val allowedId = allowedFreeTrialExhibitionId()
        val unique = messages.uniqueId
        // With no claimed set, any messages may be shown; otherwise only a list with the same id
        // passes, such as the same messages in another order.
        val canDisplay = allowedId == null || allowedId == unique

        messages.map { it.value }.toString()
        log.info("allowed=$allowedId, canDisplay=$canDisplay")

        return canDisplay
    }

    suspend fun didAppear(messages: List<MessageXid>) {
        // An empty list never claims the free slot.
        if (messages.isEmpty()) return

        val newUnique = messages.uniqueId
        val id = allowedFreeTrialExhibitionId()
        // Only the first non-empty set is stored; later sets leave the claimed id unchanged until
        // a reset.
        if (allowedFreeTrialExhibitionId() == null) {
            updateAllowedFreeTrialExhibition(newUnique)
        }

        log.info("Messages did appear: newUnique=$newUnique, allowed=$id")
    }

    suspend fun upsellDidAppear() {
        // Stored as an epoch day, so a call made on day N expires on day N+1.
        val date = LocalDate.now(clock).plusDays(1)
        log.info("Upsell did appear. Updating expiration date to: $date")
        dataStore.edit { it[EXPIRATION_DATE_EPOCH_DAY_KEY] = date.toEpochDay() }
    }

    suspend fun freeTrialImpressions(): Int {
        // Reports 1 once a set is claimed and 0 otherwise.
        return if (allowedFreeTrialExhibitionId() == null) 0 else 1
    }

    // Id of the only message set whose transcripts may be shown during the free trial.
    private suspend fun allowedFreeTrialExhibitionId(): Int? {
        return dataStore.data.map { prefs -> prefs[ALLOWED_FREE_TRIAL_EXHIBITION_ID_KEY] }.first()
    }

    private suspend fun updateAllowedFreeTrialExhibition(id: Int) {
        dataStore.edit { prefs -> prefs[ALLOWED_FREE_TRIAL_EXHIBITION_ID_KEY] = id }
    }

    private val List<MessageXid>.uniqueId: Int
        get() {
            // Sorting by raw value and dropping duplicates makes the id ignore order and repeats,
            // so [a, b, a] and [b, a] give the same id.
            val sorted = this.toSortedSet { o1, o2 -> o1.value.compareTo(o2.value) }
            var hash = 1
            for (item in sorted) {
                // Folds each sorted element's hash in as 31 * hash + element, starting from 1, so
                // an empty list yields 1.
                hash = 31 * hash + item.hashCode()
            }
            return hash
        }

    private suspend fun freeImpressionExpirationDate(): LocalDate? =
        dataStore.data
            .map { prefs -> prefs[EXPIRATION_DATE_EPOCH_DAY_KEY]?.let { LocalDate.ofEpochDay(it) } }
            .first()

    suspend fun clear() {
        dataStore.edit { it.clear() }
    }

}
