package co.prisator.appFeatures.transcripts.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.startOfDay
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.marcopolo.analytics.AnalyticSchema
import java.time.Clock
import java.time.Instant
import java.time.LocalDate
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * These key names are stored on disk, so renaming one drops its saved value.
 */
private val INTERVAL_START_KEY = longPreferencesKey("transcript_did_appear_interval_start")
private val INTERVAL_END_KEY = longPreferencesKey("transcript_did_appear_interval_end")
private val MESSAGES_KEY = stringSetPreferencesKey("transcript-did-appear-messages")

/**
 * The delegate keeps one instance, and DataStore rejects two active instances on one file.
 */
internal val Context.transcriptImpressionTrackerDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "transcriptImpressionTrackerDataStore",
)

class TranscriptImpressionTracker private constructor(
    private val clock: Clock,
    private val dataStore: DataStore<Preferences>,
    private val analyticTracker: AnalyticTracker?
) : LogProducer {

    /**
     * Uses the data store obtained from the context; the private constructor takes any store
     * directly.
     */
    constructor(
        context: Context,
        clock: Clock,
        analyticTracker: AnalyticTracker?
    ) : this(
        clock,
        context.transcriptImpressionTrackerDataStore,
        analyticTracker
    )

    /**
     * Number of distinct messages per day that may show the transcript upsell.
     */
    private val impressionLimit = 1

    /**
     * By default, the interval end is ten years after now. It is roughly the same as saying
     * "set the interval to never end".
     */
    private val initialIntervalEnd: Instant
        get() = clock.instant().plusSeconds(TimeUnit.DAYS.toSeconds(10 * 365))

    /**
     * After the upsell did appear, it pushes the interval end to the end of the day.
     */
    private val intervalEndAfterUpsell: Instant
        get() = clock.instant().startOfDay().plusSeconds(TimeUnit.DAYS.toSeconds(1))

    /**
     * The start date of the interval.
     */
    private val intervalStartFlow: Flow<Instant>
        get() = dataStore.data.map {
            // A missing value reads as 0, the epoch.
            val intervalStartInMillis = it[INTERVAL_START_KEY] ?: 0L
            Instant.ofEpochMilli(intervalStartInMillis)
        }

    private suspend fun setIntervalStart(newStart: Instant) {
        dataStore.edit { settings ->
            settings[INTERVAL_START_KEY] = newStart.toEpochMilli()
        }
    }

    /**
     * The end date of the interval. If, when checking, the interval end is in the past, it will be
     * declared over and cleaned up.
     */
    private val intervalEndFlow: Flow<Instant>
        get() = dataStore.data.map {
            val intervalEndInMillis = it[INTERVAL_END_KEY] ?: 0L
            Instant.ofEpochMilli(intervalEndInMillis)
        }

    private suspend fun setIntervalEnd(newEnd: Instant) {
        dataStore.edit { settings ->
            settings[INTERVAL_END_KEY] = newEnd.toEpochMilli()
        }
    }

    /**
     * We keep a set of messages for which the transcript upsell was shown in active interval, in order to
     * know if we can avoid increasing the number of impressions when the transcript for a message
     * appears multiple times during an interval.
     */
    private val messagesFlow: Flow<Set<MessageXid>>
        get() = dataStore.data.map {
            val messagesXidList = it[MESSAGES_KEY]
            messagesXidList?.map { xid -> MessageXid(xid) }?.toSet() ?: emptySet()
        }

    private suspend fun addMessage(messageXid: MessageXid) {
        dataStore.edit { preferences ->
            val set = preferences[MESSAGES_KEY]?.toMutableSet() ?: LinkedHashSet()
            set.add(messageXid.value)
            preferences[MESSAGES_KEY] = set
        }
    }

    private suspend fun clearAllMessages() {
        dataStore.edit { preferences ->
            preferences[MESSAGES_KEY] = emptySet()
        }
    }

    /**
     * Key for the number of transcript upsell impressions of the current day.
     * A message counts as one impression, however often its transcript appears.
     */
    val impressionsIntervalKey: Preferences.Key<Int>
        get() {
            // The key changes with the calendar day of the clock's zone, so the count starts again
            // at zero each day even without an interval reset; the month is written as its enum
            // name, not a number.
            val today = LocalDate.now(clock)
            val dayOfMonth = today.dayOfMonth
            val month = today.month
            val year = today.year
            return intPreferencesKey("impressions-$dayOfMonth-$month-$year")
        }

    private val impressionsFlow: Flow<Int>
        get() = dataStore.data.map { it[impressionsIntervalKey] ?: 0 }

    suspend fun impressions() = impressionsFlow.first()

    private suspend fun clearCurrentIntervalImpressions() {
        dataStore.edit { preferences ->
            preferences[impressionsIntervalKey] = 0
        }
    }

    /**
     * Key for the number of individual requests to show the transcript upsell on the current day.
     * This value can be different from the number of impressions, because when a message is shown
     * multiple times, it will never increase the number of impressions, but it will increment the
     * number of requests.
     */
    val impressionRequestsIntervalKey: Preferences.Key<Int>
        get() {
            val today = LocalDate.now(clock)
            val dayOfMonth = today.dayOfMonth
            val month = today.month
            val year = today.year
            return intPreferencesKey("requests-$dayOfMonth-$month-$year")
        }

    private val impressionRequestsFlow: Flow<Int>
        get() = dataStore.data.map { it[impressionRequestsIntervalKey] ?: 0 }

    private suspend fun clearCurrentIntervalImpressionRequests() {
        dataStore.edit { preferences ->
            preferences[impressionRequestsIntervalKey] = 0
        }
    }

    /**
     * Clears and creates the intervals if needed.
     */
    private suspend fun resetIntervalsIfNeeded() {
        val startOfDayNow = clock.instant().startOfDay()

        // A missing end reads as the epoch, so the first call on a fresh or cleared store always
        // starts a new interval; after an upsell the end is the next day's start, so the reset
        // happens on the first call on a later day.
        if (startOfDayNow < intervalEndFlow.first()) return

        // Only today's counter keys are zeroed here; counters stored under earlier days' keys are
        // left in the store.
        forgetImpressions()

        // The purpose of the interval definition is to reset the impressions once
        // in a while, so that the user has a chance to see the upsell again.
        // We create a new interval starting today and ending at the initial interval end.
        setIntervalStart(startOfDayNow)
        // 10 * 365 days is 3650 days, or 315,360,000 seconds, with leap days ignored.
        setIntervalEnd(initialIntervalEnd)

        log.info("Creating new interval end: {}", intervalEndFlow.first())

        analyticTracker?.track(
            AnalyticSchema.Transcript.PaywallReset(
                AnalyticSchema.Properties.PaywallResetReferrer.CONVO
            )
        )
    }

    /**
     * Checks if the transcript can appear (i.e. if the limit of impressions is not reached yet, or it
     * was displayed for the same transcript).
     */
    suspend fun canDisplayTranscriptForMessage(messageXid: MessageXid): Boolean {
        // A message already counted in this interval may show again whatever the count; with a
        // limit of one, only the first new message of the day is allowed.
        val canDisplay = messagesFlow.first().contains(messageXid) ||
            impressionsFlow.first() < impressionLimit

        log.info(
            "Checking ability to display transcript for message $messageXid, " +
                "canDisplay: $canDisplay, numberOfImpressions: ${impressionsFlow.first()}"
        )
        return canDisplay
    }

    /**
     * Tracks whether the transcript appearance has been requested for any of the transcripts.
     */
    suspend fun didRequestAppearance() {
        resetIntervalsIfNeeded()
        dataStore.edit { preferences ->
            val requests = preferences[impressionRequestsIntervalKey] ?: 0
            preferences[impressionRequestsIntervalKey] = requests + 1
        }
    }

    /**
     * Tracks whether the transcript upsell did appear for any of the transcripts.
     */
    suspend fun didAppearForMessage(messageXid: MessageXid) {
        // The reset runs first, so this request and any impression below land in the new interval
        // rather than being cleared by it.
        didRequestAppearance()

        // A repeat of a counted message adds a request but never another impression.
        if (messagesFlow.first().contains(messageXid)) {
            return
        }
        dataStore.edit { preferences ->
            val impressions = preferences[impressionsIntervalKey] ?: 0
            preferences[impressionsIntervalKey] = impressions + 1
        }
        addMessage(messageXid)

        log.info(
            "Message did appear: $messageXid, " +
                "impressions=${impressionsFlow.first()}, " +
                "impressionRequests=${impressionRequestsFlow.first()}"
        )
    }

    /**
     * Tracks whether the ACTUAL upsell did appear for any of the transcripts.
     */
    suspend fun upsellDidAppear() {
        // The end becomes one day after today's start of day, ending the ten-year interval so the
        // next day's first request resets the counts.
        setIntervalEnd(intervalEndAfterUpsell)
        log.info("Upsell did appear creationg new interval end: ${intervalEndFlow.first()}")
    }

    private suspend fun forgetImpressions() {
        clearAllMessages()
        clearCurrentIntervalImpressions()
        clearCurrentIntervalImpressionRequests()
    }

    /**
     * Removes every key, including the interval end, so the next request starts a new interval.
     */
    suspend fun clear() {
        dataStore.edit { preferences ->
            preferences.clear()
        }
    }
}
