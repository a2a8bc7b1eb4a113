/*
 * Keeps a count of impressions per card id in SharedPreferences, stored under one key as a
 * Java-serialized Map encoded in Base64. Every read through impressionCounts decodes the whole map
 * again, and every change writes the whole map back. A missing or unreadable value is read as an
 * empty map, and that empty map is also stored. Errors while writing are logged and not rethrown.
 */
package co.prisator.contentCards.data

import android.content.SharedPreferences
import android.util.Base64
import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.update
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class BrazeContentCardsImpressionsTracker(private val preferences: SharedPreferences) {

    private val impressionCounts: Map<String, Int>
        get() = preferences.getImpressionsFromPreferences()

    fun impressions(cardId: String): Int {
        return impressionCounts[cardId] ?: 0
    }

    fun trackImpression(cardId: String) {
        val impressions = impressionCounts.toMutableMap()
        // A card with no stored count starts at 0, so its first tracked impression stores 1.
        impressions[cardId] = (impressions[cardId] ?: 0) + 1
        preferences.updateImpressions(impressions)
    }

    fun isImpressionLimitReached(cardId: String, impressionLimit: Int): Boolean {
        // The comparison is strictly greater than the limit: with a limit of 3, counts 0 to 3
        // return false and only 4 or more return true.
        return (impressionCounts[cardId] ?: 0) > impressionLimit
    }

    fun removeOldCards(currentCardIds: List<String>) {
        // Drops the counts of cards that are no longer current, so a stored {a=2, b=1} with
        // current ids [a] becomes {a=2}.
        val currentCards = impressionCounts.filter { currentCardIds.contains(it.key) }
        preferences.updateImpressions(currentCards)
    }

    fun reset() {
        preferences.updateImpressions(emptyMap())
    }

    private fun SharedPreferences.updateImpressions(updatedImpressions: Map<String, Int>) {
        try {
            val impressionsArray = ByteArrayOutputStream()
            ObjectOutputStream(impressionsArray).apply {
                writeObject(updatedImpressions)
                flush()
            }
            this.update {
                this.putString(
                    KEY_BRAZE_CONTENT_CARDS_IMPRESSIONS,
                    Base64.encodeToString(impressionsArray.toByteArray(), Base64.DEFAULT)
                )
            }
        } catch (e: Exception) {
            object : LogProducer {}.log.error("Error setting object", e)
        }
    }

    private fun SharedPreferences.getImpressionsFromPreferences(): Map<String, Int> {
        return getString(KEY_BRAZE_CONTENT_CARDS_IMPRESSIONS, null)
            ?.let {
                try {
                    val data = Base64.decode(it, Base64.DEFAULT)
                    // A stored object that is not a map makes the safe cast return null, which
                    // leads to createEmptyPreference. The key and value types inside the map are
                    // not checked.
                    ObjectInputStream(ByteArrayInputStream(data)).readObject() as? MutableMap<String, Int>
                } catch (e: Exception) {
                    object : LogProducer {}.log.error("Error getting object", e)
                    null
                }
            }
            ?: createEmptyPreference()
    }

    /**
     * The empty map is written back so that later reads find a decodable value.
     */
    private fun SharedPreferences.createEmptyPreference(): MutableMap<String, Int> =
        mutableMapOf<String, Int>().also { updateImpressions(it) }

    private companion object {
        private const val KEY_BRAZE_CONTENT_CARDS_IMPRESSIONS = "BRAZE_CONTENT_CARDS_IMPRESSIONS"
    }
}
