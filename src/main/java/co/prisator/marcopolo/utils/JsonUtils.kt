/*
 * Returns a new JSON array that holds only the object entries not marked as deleted.
 */
package co.prisator.marcopolo.utils

import androidx.compose.runtime.internal.StabilityInferred
import kotlin.jvm.JvmStatic
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@StabilityInferred(parameters = 1)
object JsonUtils {

    @JvmStatic
    @Throws(JSONException::class)
    fun removeDeletedObjects(originalArray: JSONArray): JSONArray {
        val filteredArray = JSONArray()
        val len = originalArray.length()
        for (i in 0 until len) {
            var obj: JSONObject
            try {
                obj = originalArray.getJSONObject(i)!!
            } catch (e: JSONException) {
                // Entries that are not JSON objects are skipped without error.
                continue
            }
            // An object is kept if it has no deleted key or its deleted value is false. getBoolean
            // throws a JSONException for a value it cannot read as a boolean, and that exception
            // propagates to the caller.
            if (obj.has("deleted")) {
                if (!obj.getBoolean("deleted")) {
                    filteredArray.put(obj)
                }
            } else {
                filteredArray.put(obj)
            }
        }
        return filteredArray
    }
}
