package co.prisator.marcopolo.utils

import org.json.JSONObject

/**
 * Create a JSONObject with non-null values from this map, where all keys and values must be Strings
 *
 * Note: it's preferred to have options-styled constructors for your data types, instead of using large
 * JSON blobs and nullability.
 */
fun Map<String, String?>.asNonNullJson(): JSONObject = mapNotNull { (key, value) ->
    if (value != null) key to value else null
}.toMap().let(::JSONObject)
