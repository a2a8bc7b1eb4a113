package co.prisator.marcopolo.ui.screens.conversation.reactions.emojis

import co.prisator.common.logging.LogProducer
import co.prisator.hbmx.SerialTaskQueue
import co.prisator.hbmx.tasks.TaskObservable
import java.io.File
import java.io.FileNotFoundException
import java.time.Duration
import java.time.Instant
import java.util.concurrent.Future
import kotlin.math.ln
import kotlin.math.max
import org.json.JSONObject

/**
 * Tracks the user's most frequently- or recently-used emoji.
 *
 * Scores are based on frecency and decay with a half-life of [halfLifeDays] days.
 *
 * @param _storeFile The storage location.
 * A missing file is treated as an empty history.
 *
 * @param _sortOrder Controls the order in which [latest] returns its entries
 * (most relevant first).
 *
 * @see SortOrder
 * @see didUse
 */
internal class EmojiHistory(
    private val _storeFile: File,
    private val _sortOrder: SortOrder,
) : LogProducer {

    /** The order in which entries are ranked, most relevant first. */
    class SortOrder private constructor(internal val selector: (Entry) -> Instant) {
        /**
         * Each getter builds a new SortOrder. Both selectors yield an Instant, so sorting by
         * descending value puts the latest Instant first.
         */
        companion object {
            /** Ranks entries by their frecency. */
            val frecency: SortOrder
                get() = SortOrder { e -> e.frecency }

            /** Ranks entries by when they were last used. */
            val lastUsed: SortOrder
                get() = SortOrder { e -> e.lastUsed }
        }
    }

    /** Used to synchronize access to [_store]. */
    private val _queue = SerialTaskQueue("EmojiHistory")

    /** The "database" from which frecency is calculated. */
    private var _store: Store? = null

    /**
     * The task used to persist history after a delay.
     *
     * This value is non-null while we have a task scheduled to persist history.
     *
     * @see persistEventually
     */
    private var _delayedPersist: Future<*>? = null

    /** Returns [_store], loading it if necessary. */
    private fun ensureStore(): Store {
        // _store is only read and written on _queue, which is what makes access to it serialized.
        _queue.assertRunningOnQueue()
        return _store ?: run {
            val store =
                try {
                    log.trace("Loading Emoji history")
                    // A missing file throws FileNotFoundException. Any other failure, such as
                    // unreadable JSON, falls back to an empty history, which the next persist
                    // overwrites.
                    Store.fromJSON(
                        JSONObject(_storeFile.readText())
                    )
                } catch (error: Throwable) {
                    // A missing file is the normal case before the first write, so it is not
                    // logged as an error.
                    if (error is FileNotFoundException) {
                        // no history has been written yet
                    } else {
                        log.error("could not load recently-used emoji store", error)
                    }
                    // default case!
                    Store(decayRate, mutableListOf())
                }

            // always apply the current decay rate, whatever was stored.
            store.decayRate = decayRate

            // keep entries ordered by the requested sort order.
            store.entries.sortByDescending(selector = _sortOrder.selector)
            // Stored entries may have been saved under a different sort order, so they are
            // re-sorted once on load.
            store
        }.also { store ->
            _store = store
        }
    }

    /**
     * Persists [_store] data.
     *
     * @post [_delayedPersist] will be `null`.
     * @see persistEventually
     */
    private fun persist() {
        _queue.assertRunningOnQueue()

        // Cleared before writing, so a later persistEventually starts a new schedule even if this
        // write throws.
        _delayedPersist = null
        val json = ensureStore().toJSON().toString()
        // Replaces the whole file with the full current store.
        _storeFile.writeText(json)

        log.trace("Wrote emoji history")
    }

    /**
     * Schedules the persistence of [_store] data one second from now.
     *
     * A previously scheduled write is cancelled, so a burst of updates is written once.
     */
    private fun persistEventually() {
        _queue.assertRunningOnQueue()

        // cancel(false) does not interrupt a write already in progress. It only stops a pending
        // one.
        _delayedPersist?.cancel(false)
        _delayedPersist =
            _queue.submitAfter(
                ::persist,
                Duration.ofSeconds(1),
            )
    }

    /**
     * Drop all entries past the allowable limit.
     */
    private fun truncate() {
        _queue.assertRunningOnQueue()

        val entries = ensureStore().entries
        // Entries are sorted most relevant first, so index 50 onward holds the least relevant.
        // Under frecency order, a new emoji ranked below the top 50 is dropped at once.
        while (entries.size > 50) {
            entries.removeAt(50)
        }
    }

    /**
     * Adds [score] to the frecency of [emoji] as of [usedInstant].
     *
     * @param emoji The emoji to check/update.
     *
     * @param usedInstant When the user selected the given [emoji].
     *
     * @param score Frecency value to add for [emoji].
     */
    private fun update(emoji: String, usedInstant: Instant, score: Double) {
        _queue.assertRunningOnQueue()
        // Decay is measured up to now, which may differ from usedInstant.
        val now = Instant.now()  // used in performing adjustments.

        val store = ensureStore()
        // Only the first match is updated, so each emoji stays a single entry.
        store.entries.firstOrNull { it.emoji == emoji }.let { entry ->
            if (entry != null) {
                entry.lastUsed = usedInstant
                // The old score is taken as of now, the new use is added at usedInstant, and the
                // result is stored again as an Instant.
                entry.frecency =
                    FrecencyScore(
                        entry.frecency,
                        now,
                    ).adding(
                        score,
                        usedInstant,
                        now,
                    ).expiration(now)
            } else {
                store.entries.add(
                    Entry(
                        emoji,
                        FrecencyScore(
                            score,
                        ).expiration(now),
                        usedInstant,
                    )
                )
            }
        }

        // The changed entry may move, so the list is sorted again to keep truncate and latest
        // correct.
        store.entries.sortByDescending(selector = _sortOrder.selector)
    }

    /**
     * Returns an observable of at most [limit] emoji, most relevant first.
     *
     * @param limit Max number of emoji to return.
     *
     * @param ignoring Emoji to exclude from the result; their places are taken by
     * further entries of the history.
     */
    fun latest(limit: Int, ignoring: List<String>): TaskObservable<List<String>> =
        _queue.submitTask {
            // Filtering happens before take, so ignored emoji do not reduce the count returned.
            // take throws if limit is negative.
            ensureStore().entries.asSequence()
                .map(transform = { entry -> entry.emoji })
                .filter { emoji -> emoji !in ignoring }
                .take(n = limit)
                .toList()
        }

    /**
     * Increases the frecency score for [emoji] as of the given [usedInstant].
     *
     * Records the given emoji in history if not already present and then increases its
     * score (after decaying it according to the length of time since its last
     * use). In all cases, this method writes an updated [Store] to [_storeFile]
     * eventually.
     *
     * @param emoji The emoji string to log into history.
     *
     * @param usedInstant Point in time that [emoji] was used.
     *
     * @returns An observable completed once history has been updated locally (on-disk persistence
     * can be deferred).
     *
     * @see emojiUseScore
     * @see update
     * @see persistEventually
     */
    fun didUse(emoji: String, usedInstant: Instant = Instant.now()): TaskObservable<Unit> =
        _queue.submitTask {
            update(
                emoji = emoji,
                usedInstant = usedInstant,
                score = emojiUseScore,
            )
            // Runs after update, so a newly added entry counts toward the limit.
            truncate()
            // The returned observable completes before the file is written, up to about one second
            // later.
            persistEventually()
        }
}

/**
 * Returns whole days, rounded down, and never less than zero. For example, 36 hours gives 1, and
 * rhs before lhs gives 0.
 */
internal fun daysBetween(lhs: Instant, rhs: Instant): Long =
    max(rhs.toEpochMilli() - lhs.toEpochMilli(), 0) / millisecondsPerDay

/** Number of milliseconds in a day (for epoch-milli <=> days translations). */
private const val millisecondsPerDay: Int = 24 * 60 * 60 * 1000

/** Score added to an emoji each time it is used. */
private const val emojiUseScore: Double = 10.0

/**
 * Rate at which score decreases with non-use (every 30 days, score falls to half of its prior
 * value).
 */
private const val halfLifeDays: Double = 30.0

/** Daily decay rate giving a half-life of [halfLifeDays]. */
internal val decayRate: Double = ln(2.0) / halfLifeDays
