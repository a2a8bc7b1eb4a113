/*
 * Describes one analytics event. Its trimmed group and slug form the recorded name, and its
 * properties are copied in their original key order with null values dropped.
 */
package co.prisator.analyticschema

class AnalyticEvent(
    val group: String,
    val slug: String,
    val isOneTimeEvent: Boolean,
    val projects: Set<AnalyticProject>,
    properties: Map<String, Any?>,
) {
    val propertyMap = getRemovingNullValues(properties)
    /**
     * Recomputed on each read. For example, group " Login " and slug "Tap " give "Login Tap".
     */
    val asEventString
        get() = group.trim() + " " + slug.trim()

    /**
     * Keys whose value is null are left out, so they are not recorded.
     */
    private fun getRemovingNullValues(properties: Map<String, Any?>): Map<String, Any> {
        val result = LinkedHashMap<String, Any>()
        for ((key, value) in properties) {
            if (value != null) {
                result[key] = value
            }
        }
        return result
    }
}
