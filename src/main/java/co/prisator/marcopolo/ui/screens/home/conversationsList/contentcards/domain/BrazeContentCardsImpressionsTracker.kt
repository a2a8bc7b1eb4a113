/*
 * Counts impressions per card in shared preferences, as a Base64 string of a Java-serialized map
 * under one key. Each public call reads the whole map through the impressions getter, so no map is
 * kept between calls. Changes write a full new map back through updatePreferences. When the stored
 * entry is missing or unreadable, a read replaces it with a stored empty map.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.contentcards.domain

import android.content.SharedPreferences

import co.prisator.common.utils.update

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class BrazeContentCardsImpressionsTracker(
    private val preferences: SharedPreferences,
) {

    /**
     * Returns stored map of impressions. When no readable map is stored, an empty map is stored and returned.
     */
    private val impressions: Map<String, Int>
        get() = getImpressionsFromPreferences(preferences)

    fun trackImpression(cardId: String) {
        val impressionsMap = impressions.toMutableMap()
        // A card with no entry starts at zero, so its first tracked impression stores 1.
        var impressions = impressionsMap[cardId] ?: 0
        impressions++
        impressionsMap[cardId] = impressions

        updatePreferences(impressionsMap)
    }

    fun isImpressionLimitReached(cardId: String, impressionLimit: Int): Boolean {
        val impressionsMap = impressions
        val count = impressionsMap[cardId] ?: 0
        // The comparison is strict: with a limit of 3, a count of 3 returns false and a count of 4
        // returns true.
        return count > impressionLimit
    }

    fun removeOldCards(currentCardIds: List<String>) {
        // Keeps only the ids found in currentCardIds, so an empty list drops every entry.
        val impressions = impressions.filter { (id, _) ->
            id in currentCardIds
        }

        updatePreferences(impressions)
    }

    fun reset() {
        // Stores an empty map instead of removing the key.
        updatePreferences(emptyMap())
    }

    private fun getImpressionsFromPreferences(preferences: SharedPreferences): Map<String, Int> {
        val stringObject = preferences.getString(BRAZE_CONTENT_CARDS_IMPRESSIONS_KEY, null)

        val obj = try {
            stringObject?.let {
                val bytes = android.util.Base64.decode(it, android.util.Base64.DEFAULT)
                ObjectInputStream(ByteArrayInputStream(bytes)).readObject()
            }
        } catch (e: Exception) {
            ImpressionsReadLogProducer().log.error("Error getting object", e)
            null
        }

        // Any value that is not a map takes the fallback branch, including null from a missing key
        // or a failed read. Map entries are cast without checking their key or value types.
        return if (obj is MutableMap<*, *>) {
            @Suppress("UNCHECKED_CAST")
            obj as Map<String, Int>
        } else {
            val emptyImpressionsMap = mutableMapOf<String, Int>()
            try {
                val bytes = ByteArrayOutputStream()
                val obs = ObjectOutputStream(bytes)
                obs.writeObject(emptyImpressionsMap)
                obs.flush()
                // Once the empty map is written here, later reads find a valid entry and do not
                // log the same read error again.
                preferences.update {
                    putString(
                        BRAZE_CONTENT_CARDS_IMPRESSIONS_KEY,
                        android.util.Base64.encodeToString(bytes.toByteArray(), android.util.Base64.DEFAULT)
                    )
                }
            } catch (e: Exception) {
                ImpressionsWriteLogProducer().log.error("Error setting object", e)
            }

            emptyImpressionsMap
        }
    }

    private fun updatePreferences(impressions: Map<String, Int>) {
        // A failed write is logged and not rethrown to the caller.
        try {
            val bytes = ByteArrayOutputStream()
            val obs = ObjectOutputStream(bytes)
            obs.writeObject(impressions)
            obs.flush()

            preferences.update {
                putString(
                    BRAZE_CONTENT_CARDS_IMPRESSIONS_KEY,
                    android.util.Base64.encodeToString(bytes.toByteArray(), android.util.Base64.DEFAULT)
                )
            }
        } catch (e: Exception) {
            ImpressionsUpdateLogProducer().log.error("Error setting object", e)
        }
    }

    private companion object {
        const val BRAZE_CONTENT_CARDS_IMPRESSIONS_KEY = "BRAZE_CONTENT_CARDS_IMPRESSIONS"
    }
}
