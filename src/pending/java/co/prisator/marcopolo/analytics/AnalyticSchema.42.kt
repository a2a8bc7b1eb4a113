package co.prisator.marcopolo.analytics

import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticEventV2
import co.prisator.analyticschema.AnalyticProject.ACTIVATION

/**
 * Each event is identified by its name plus its operation, so editing either string reports it as
 * a different event. Every event here is sent with internal = false and is tagged only with the
 * ACTIVATION project.
 */
object AnalyticSchema {

    object TranscriptsSearch {
        class FilterChipTap(
            val searchResultType: Properties.TranscriptSearchResultType
        ) : AnalyticEventV2 {
            /**
             * This is a getter, not a stored value, so each read builds a new AnalyticEvent from
             * the current properties. The result type is reported through its value field, so the
             * recorded "SearchResultType" follows that field rather than the Kotlin constant name.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "TRANSCRIPTS SEARCH",
                    operation = "FILTER CHIP TAP",
                    internal = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf("SearchResultType" to (searchResultType.value))
                )
        }

        /**
         * Events with no data are singletons with an empty property map. Events with data are
         * classes, so each instance keeps its own values.
         */
        object QueryBegin : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "TRANSCRIPTS SEARCH",
                    operation = "QUERY BEGIN",
                    internal = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf()
                )
        }

        class QueryEnd(
            val labelSearchResultsCount: Int,
            val summariesSearchResultsCount: Int,
            val transcriptsSearchResultsCount: Int,
            val notesSearchResultsCount: Int
        ) : AnalyticEventV2 {
            /**
             * The four counts go under separate keys and no total is sent, so any total has to be
             * summed from them. The counts are not range-checked, and a zero or negative value is
             * sent unchanged.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "TRANSCRIPTS SEARCH",
                    operation = "QUERY END",
                    internal = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf(
                        "LabelSearchResultsCount" to labelSearchResultsCount,
                        "SummariesSearchResultsCount" to summariesSearchResultsCount,
                        "TranscriptsSearchResultsCount" to transcriptsSearchResultsCount,
                        "NotesSearchResultsCount" to notesSearchResultsCount
                    )
                )
        }

        /**
         * This event sends no counts. Per-type result counts are only reported by QueryEnd.
         */
        object ResultsEmptyShow : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "TRANSCRIPTS SEARCH",
                    operation = "RESULTS EMPTY SHOW",
                    internal = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf()
                )
        }

        class ResultsShow(
            val messagesShown: Int
        ) : AnalyticEventV2 {
            /**
             * MessagesShown is the value passed at construction, with no check against the counts
             * in QueryEnd.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "TRANSCRIPTS SEARCH",
                    operation = "RESULTS SHOW",
                    internal = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf("MessagesShown" to messagesShown)
                )
        }

        /**
         * MessageId is sent exactly as given, and an empty string is not filtered out.
         */
        class ResultsTap(
            val messageId: String,
            val searchResultType: Properties.TranscriptSearchResultType
        ) : AnalyticEventV2 {
            /**
             * FilterChipTap, ResultsTap and ViewAllSectionTap use the same "SearchResultType" key,
             * so they can be compared on that property.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "TRANSCRIPTS SEARCH",
                    operation = "RESULTS TAP",
                    internal = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf(
                        "MessageId" to messageId,
                        "SearchResultType" to (searchResultType.value)
                    )
                )
        }

        class Show(
            val transcriptSearchReferrer: Properties.TranscriptSearchReferrer
        ) : AnalyticEventV2 {
            /**
             * The referrer is reported through its value field, like the result type above.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "TRANSCRIPTS SEARCH",
                    operation = "SHOW",
                    internal = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf("TranscriptSearchReferrer" to (transcriptSearchReferrer.value))
                )
        }

        class ViewAllSectionTap(
            val searchResultType: Properties.TranscriptSearchResultType
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "TRANSCRIPTS SEARCH",
                    operation = "VIEW ALL SECTION TAP",
                    internal = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf("SearchResultType" to (searchResultType.value))
                )
        }

    }

    object UnlimitedStorageBanner {
        object Close : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "UNLIMITED STORAGE BANNER",
                    operation = "CLOSE",
                    internal = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf()
                )
        }

        object Show : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "UNLIMITED STORAGE BANNER",
                    operation = "SHOW",
                    internal = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf()
                )
        }

    }

    /**
     * Cancel, Ok and Show send the same two flags under the same keys, so the three outcomes line
     * up on them. The flags are independent, and nothing here requires isGroup to be true when
     * isFamilyGroup is.
     */
    object VideoInvitePrompt {
        class Cancel(
            val isGroup: Boolean,
            val isFamilyGroup: Boolean
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "VIDEO INVITE PROMPT",
                    operation = "CANCEL",
                    internal = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf(
                        "IsGroup" to isGroup,
                        "IsFamilyGroup" to isFamilyGroup
                    )
                )
        }

        class Ok(
            val isGroup: Boolean,
            val isFamilyGroup: Boolean
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "VIDEO INVITE PROMPT",
                    operation = "OK",
                    internal = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf(
                        "IsGroup" to isGroup,
                        "IsFamilyGroup" to isFamilyGroup
                    )
                )
        }

        class Show(
            val isGroup: Boolean,
            val isFamilyGroup: Boolean
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "VIDEO INVITE PROMPT",
                    operation = "SHOW",
                    internal = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf(
                        "IsGroup" to isGroup,
                        "IsFamilyGroup" to isFamilyGroup
                    )
                )
        }

    }

    /**
     * Pp and Tos share the name "VIEW" and differ only by operation, so the operation string is
     * what tells them apart.
     */
    object View {
        object Pp : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "VIEW",
                    operation = "PP",
                    internal = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf()
                )
        }

        object Tos : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "VIEW",
                    operation = "TOS",
                    internal = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf()
                )
        }

    }

    object WelcomeToMarcoPoloPlus {
        object Dismiss : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "WELCOME TO MARCO POLO PLUS",
                    operation = "DISMISS",
                    internal = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf()
                )
        }

        object Show : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "WELCOME TO MARCO POLO PLUS",
                    operation = "SHOW",
                    internal = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf()
                )
        }

    }

    object WhatsNew {
        object Show : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "WHATS NEW",
                    operation = "SHOW",
                    internal = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf()
                )
        }

    }

    /**
     * Connect and Show both report ContactsCount as passed at construction, with no range check.
     * Skip, SkipDialogOk and SkipDialogSkip carry no properties.
     */
    object WhoBroughtYou {
        class Connect(
            val contactsCount: Int
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "WHO BROUGHT YOU",
                    operation = "CONNECT",
                    internal = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf("ContactsCount" to contactsCount)
                )
        }

        class Show(
            val contactsCount: Int
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "WHO BROUGHT YOU",
                    operation = "SHOW",
                    internal = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf("ContactsCount" to contactsCount)
                )
        }

        object Skip : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "WHO BROUGHT YOU",
                    operation = "SKIP",
                    internal = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf()
                )
        }

        /**
         * This operation string and the one in SkipDialogSkip share the "SKIP DIALOG" prefix, but
         * each full string is a separate event.
         */
        object SkipDialogOk : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "WHO BROUGHT YOU",
                    operation = "SKIP DIALOG OK",
                    internal = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf()
                )
        }

        object SkipDialogSkip : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "WHO BROUGHT YOU",
                    operation = "SKIP DIALOG SKIP",
                    internal = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf()
                )
        }

    }

    /**
     * Dismiss, Show and Tap carry no properties, so only the operation tells them apart.
     */
    object WinbackOfferBanner {
        object Dismiss : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "WINBACK OFFER BANNER",
                    operation = "DISMISS",
                    internal = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf()
                )
        }

        object Show : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "WINBACK OFFER BANNER",
                    operation = "SHOW",
                    internal = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf()
                )
        }

        object Tap : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    name = "WINBACK OFFER BANNER",
                    operation = "TAP",
                    internal = false,
                    projects = setOf(ACTIVATION),
                    properties = mapOf()
                )
        }

    }
}
