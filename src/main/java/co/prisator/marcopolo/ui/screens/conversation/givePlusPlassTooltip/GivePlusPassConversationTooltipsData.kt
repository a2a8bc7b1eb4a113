/*
 * Keeps the per-user state that decides whether the give-plus-pass tooltip may appear in a
 * conversation, and persists the whole object under one store key after every change.
 * Conversations are blocked once they appear in the dismissal or gift maps, and all conversations
 * are paused together while recent show counts run high. The view records shows, taps, dismissals
 * and gifts through the public save and increment methods. The shared state lives in the lazily
 * loaded `instance`, so every mutation also changes the object that later reads see.
 */
package co.prisator.marcopolo.ui.screens.conversation.givePlusPlassTooltip

import android.widget.Toast

import co.prisator.common.utils.differenceInDays
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.features.FeatureManager

import java.io.Serializable
import java.time.Duration
import java.time.Instant

class GivePlusPassConversationTooltipsData : Serializable {

    /**
     * Counts shows since the last reset, and is readable outside but only changed here; the
     * dismiss handler reports it before zeroing it.
     */
    var timesShownSinceLastDismissalEvent: Int = 0
        private set
    var timesActionTappedSinceLastDismissalEvent: Int = 0
        private set
    /**
     * When set within the last 28 days, every conversation is treated as shown too frequently;
     * null means no pause is active.
     */
    var lastTooltipPauseDate: Instant? = null
        private set

    /**
     * Persisted with the object, so the legacy migration runs once per stored copy; `clear` leaves
     * it set.
     */
    private var migratedFromPreferences = false
    private val dismissals: MutableMap<String, Instant> = mutableMapOf()
    private val gifts: MutableMap<String, Instant> = mutableMapOf()
    /**
     * Show timestamps per conversation id; entries are appended and only filtered by age, never
     * pruned here.
     */
    private val datesShown: MutableMap<String, MutableList<Instant>> = mutableMapOf()

    fun tooltipCanBeShown(
        conversationId: String,
        preferences: KeyValueStore = Preferences.getInstance()
    ): Boolean {
        // The frequency check is evaluated even when the conversation is already blocked, so it
        // may start a pause and save as a side effect.
        val permanentlyDismissed = permanentlyDismissed(conversationId)
        val alreadyGifted = alreadyGifted(conversationId)
        val shownTooFrequently = shownTooFrequently(preferences)

        // Only one toast is shown, chosen in priority order: dismissal, then gift, then pause.
        if (FeatureManager.givePlusPassConversationTooltipDebugHelpersAndroid.get()) {
            val context = MPApplication.getInstance().applicationContext
            when {
                permanentlyDismissed -> Toast.makeText(
                    context,
                    "Tooltip already dismissed for this conversation",
                    Toast.LENGTH_LONG
                )
                    .show()
                alreadyGifted -> Toast.makeText(
                    context,
                    "Conversation already gifted plus pass",
                    Toast.LENGTH_LONG
                ).show()
                shownTooFrequently -> Toast.makeText(
                    context,
                    "Tooltip currently paused. Tooltips resumed at " +
                        lastTooltipPauseDate?.plus(Duration.ofDays(tooltipImpressionPeriodDays)),
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        return !permanentlyDismissed && !alreadyGifted && !shownTooFrequently
    }

    private fun shownTooFrequently(
        preferences: KeyValueStore = Preferences.getInstance()
    ): Boolean {
        // Check if tooltips were paused in the last 28 days
        val lastPauseDate = lastTooltipPauseDate
        if (lastPauseDate != null) {
            // The pause is active while `differenceInDays` from the pause date to now stays below
            // the 28-day period.
            if (lastPauseDate.differenceInDays(Instant.now()) < tooltipImpressionPeriodDays) {
                return true
            }
        }

        // Check if the user has seen too many tooltips in the last 28 days
        val allDates = datesShown.flatMap { entry -> entry.value }
        val thisPeriodData = allDates.filter { date ->
            date.differenceInDays(Instant.now()) < tooltipImpressionPeriodDays
        }

        // The check counts shows across all conversations, not only the one being asked about.
        val shownMaxAmountOfTooltipsInPeriod = thisPeriodData.size >= 5

        val shownTooFrequentlyJustRecently = thisPeriodData.size >= 4
        // Reaching four shows starts a pause but returns false for this call. For example, with
        // four shows in the period, this call returns false and sets the pause date to now; the
        // next call then returns true from the pause check.
        if (shownTooFrequentlyJustRecently) {
            lastTooltipPauseDate = Instant.now()
            save(preferences)
        }

        return shownMaxAmountOfTooltipsInPeriod
    }

    fun saveDismissalEntry(
        conversationId: String,
        preferences: KeyValueStore = Preferences.getInstance()
    ) {
        // Only the key is read by `permanentlyDismissed`; the timestamp is kept but not consulted.
        dismissals[conversationId] = Instant.now()
        save(preferences)
    }

    fun saveGiftedEntry(
        conversationId: String,
        preferences: KeyValueStore = Preferences.getInstance()
    ) {
        gifts[conversationId] = Instant.now()
        save(preferences)
    }

    fun saveDidShowEntry(
        conversationId: String,
        preferences: KeyValueStore = Preferences.getInstance()
    ) {
        timesShownSinceLastDismissalEvent += 1
        // Creates the list on the first show for a conversation, then reinserts it so a new list
        // is stored in the map.
        val conversationDidShowEntries = datesShown[conversationId] ?: mutableListOf()
        conversationDidShowEntries.add(Instant.now())
        datesShown[conversationId] = conversationDidShowEntries
        save(preferences)
    }

    fun incrementActionTappedCount(preferences: KeyValueStore = Preferences.getInstance()) {
        timesActionTappedSinceLastDismissalEvent += 1
        save(preferences)
    }

    /**
     * We do not want users who already dismissed the tooltips from before to see the tooltips again,
     * so we add them to the new structure
     */
    fun migrateExistingUserInfoEntries(preferences: KeyValueStore = Preferences.getInstance()) {
        if (migratedFromPreferences) return
        // If a legacy value is missing or is not a HashMap, it contributes no ids. Only the keys,
        // which are conversation ids, are used.
        val existingGroupEntries = (
            preferences.getObject("GIVE_PLUS_PASS_GROUP_TOOLTIPS_TO_SHOW") as? HashMap<*, *>
                ?: hashMapOf<String, String>()
            ).keys
        val existing1On1Entries = (
            preferences.getObject("GIVE_PLUS_PASS_1_ON_1_TOOLTIPS_TO_SHOW") as? HashMap<*, *>
                ?: hashMapOf<String, String>()
            ).keys
        val existingEntries = (existingGroupEntries + existing1On1Entries)
        val nowDate = Instant.now()
        // Each legacy id is marked dismissed with the same timestamp, so those conversations never
        // show the tooltip again.
        existingEntries.forEach { id ->
            dismissals[id as String] = nowDate
        }
        migratedFromPreferences = true
        save(preferences)
    }

    fun resetLastDismissEventCounters(preferences: KeyValueStore = Preferences.getInstance()) {
        // Only the two counters are reset; the pause date and the per-conversation maps stay as
        // they are.
        timesShownSinceLastDismissalEvent = 0
        timesActionTappedSinceLastDismissalEvent = 0
        save(preferences)
    }

    private fun permanentlyDismissed(
        conversationId: String
    ): Boolean {
        return dismissals.any { it.key == conversationId }
    }

    private fun alreadyGifted(
        conversationId: String
    ): Boolean {
        return gifts.any { it.key == conversationId }
    }

    private fun save(preferences: KeyValueStore = Preferences.getInstance()) {
        // Writes the whole Serializable object, so every field, including the migration flag, is
        // stored together.
        preferences.setObject("GIVE_PLUS_PASS_CONVERSATION_TOOLTIPS_DATA", this)
    }

    /**
     * Wipes counters, the pause and all maps, and removes both legacy keys. The migration flag
     * stays true, so the emptied legacy data is not re-imported.
     */
    fun clear() {
        timesShownSinceLastDismissalEvent = 0
        timesActionTappedSinceLastDismissalEvent = 0
        lastTooltipPauseDate = null

        datesShown.clear()
        gifts.clear()
        dismissals.clear()

        Preferences.getInstance().remove("GIVE_PLUS_PASS_GROUP_TOOLTIPS_TO_SHOW")
        Preferences.getInstance().remove("GIVE_PLUS_PASS_1_ON_1_TOOLTIPS_TO_SHOW")
        save()
    }

    companion object {
        private const val tooltipImpressionPeriodDays = 28L

        /**
         * Loaded once per process from the store, falling back to a new empty object; later saves
         * write this same object back.
         */
        val instance: GivePlusPassConversationTooltipsData by lazy {
            Preferences.getInstance().getObject("GIVE_PLUS_PASS_CONVERSATION_TOOLTIPS_DATA")
                as? GivePlusPassConversationTooltipsData
                ?: GivePlusPassConversationTooltipsData()
        }
    }
}
