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
     * Both parts are trimmed and joined by one space, e.g. " Chat" and "Sent " give "Chat Sent".
     */
    val asEventString
        get() = group.trim() + " " + slug.trim()
}
