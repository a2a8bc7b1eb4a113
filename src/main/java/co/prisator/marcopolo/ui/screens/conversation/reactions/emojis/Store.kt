/*
 * Holds the frecency decay rate and the emoji entries, and converts them to and from JSON. toJSON
 * writes decayRate and an entries array whose instants become epoch milliseconds. fromJSON reads
 * the same keys back into a new Store with a mutable list.
 */
package co.prisator.marcopolo.ui.screens.conversation.reactions.emojis

import java.time.Instant
import org.json.JSONArray
import org.json.JSONObject

internal class Store(var decayRate: Double, var entries: MutableList<Entry>) {

    fun toJSON(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("decayRate", decayRate)
        val entriesJSON = entries.map { entry ->
            JSONObject().also {
                it.put("emoji", entry.emoji)
                // Instants are stored as epoch milliseconds, so sub-millisecond precision is lost
                // on a round trip.
                it.put("frecency", entry.frecency.toEpochMilli())
                it.put("lastUsed", entry.lastUsed.toEpochMilli())
            }
        }
        jsonObject.put("entries", JSONArray(entriesJSON))
        return jsonObject
    }

    companion object {
        fun fromJSON(json: JSONObject): Store {
            val decayRate = json.getDouble("decayRate")
            // getDouble, getJSONArray, getString and getLong throw JSONException when a key is
            // missing or has the wrong type, so one bad entry makes the whole load fail.
            val entries = json.getJSONArray("entries")
                .let {
                    (0 until it.length()).asSequence()
                        .map { i -> it.getJSONObject(i) }
                        .map { jsonEntry ->
                            Entry(
                                jsonEntry.getString("emoji"),
                                Instant.ofEpochMilli(jsonEntry.getLong("frecency")),
                                Instant.ofEpochMilli(jsonEntry.getLong("lastUsed"))
                            )
                        }
                        .toMutableList()
                }
            return Store(decayRate, entries)
        }
    }
}
