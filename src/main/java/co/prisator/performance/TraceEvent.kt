/*
 * Lists the traceable operations, and FirebaseTraceFactory uses each eventName as the Firebase
 * trace name.
 */
package co.prisator.performance

enum class TraceEvent(val eventName: String) {
    GLOBAL_SEARCH(eventName = "globalSearch"),
    GLOBAL_SEARCH_ITEM_MAP(eventName = "globalSearchItemMap"),
    GLOABL_SEARCH_TRANSCRIPT_PARSER(eventName = "globalSearchTranscriptParser"),
    TRACER_FILTER_UNREAD_POLOS_FOR_CONTENT_CARDS(eventName = "conversation_list_filter_unread_polos")
}
