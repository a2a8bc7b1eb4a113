package co.prisator.marcopolo.analytics

import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticEventV2
import co.prisator.analyticschema.AnalyticProject

/**
 * Groups the app's analytic event definitions by heading. Each nested type implements
 * AnalyticEventV2 by building an AnalyticEvent, and every event here sets sample to false and
 * lists only the ACTIVATION project.
 */
class AnalyticSchema {

    //region Events

    object LoginCollision {
        /**
         * Events with no properties are singleton objects. Events that carry data are classes and
         * need a new instance for each occurrence.
         */
        object Prompt: AnalyticEventV2 {
            /**
             * A custom getter rather than a stored value, so a new AnalyticEvent is built on every
             * read of event.
             */
            override val event get() = AnalyticEvent(
                heading = "LOGIN COLLISION",
                title = "PROMPT",
                sample = false,
                project = setOf(
                    AnalyticProject.ACTIVATION
                ),
                properties = mapOf()
            )
        }
        object NewUser: AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                heading = "LOGIN COLLISION",
                title = "NEW USER",
                sample = false,
                project = setOf(
                    AnalyticProject.ACTIVATION
                ),
                properties = mapOf()
            )
        }
        object NewUserCancel: AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                heading = "LOGIN COLLISION",
                title = "NEW USER CANCEL",
                sample = false,
                project = setOf(
                    AnalyticProject.ACTIVATION
                ),
                properties = mapOf()
            )
        }
        object NewUserConfirm: AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                heading = "LOGIN COLLISION",
                title = "NEW USER CONFIRM",
                sample = false,
                project = setOf(
                    AnalyticProject.ACTIVATION
                ),
                properties = mapOf()
            )
        }
        object NewUserConfirmShow: AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                heading = "LOGIN COLLISION",
                title = "NEW USER CONFIRM SHOW",
                sample = false,
                project = setOf(
                    AnalyticProject.ACTIVATION
                ),
                properties = mapOf()
            )
        }
        /**
         * The reason string is recorded unchanged under the key "Reason". The map key is
         * capitalized, unlike the Kotlin property name.
         */
        class NewUserFail(
            val reason: String
        ): AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                heading = "LOGIN COLLISION",
                title = "NEW USER FAIL",
                sample = false,
                project = setOf(
                    AnalyticProject.ACTIVATION
                ),
                properties = mapOf(
                    "Reason" to reason
                )
            )
        }
        class NewUserSuccess(
            val reason: String
        ): AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                heading = "LOGIN COLLISION",
                title = "NEW USER SUCCESS",
                sample = false,
                project = setOf(
                    AnalyticProject.ACTIVATION
                ),
                properties = mapOf(
                    "Reason" to reason
                )
            )
        }
        object VerifySent: AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                heading = "LOGIN COLLISION",
                title = "VERIFY SENT",
                sample = false,
                project = setOf(
                    AnalyticProject.ACTIVATION
                ),
                properties = mapOf()
            )
        }
        object RequestVerify: AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                heading = "LOGIN COLLISION",
                title = "REQUEST VERIFY",
                sample = false,
                project = setOf(
                    AnalyticProject.ACTIVATION
                ),
                properties = mapOf()
            )
        }
        object ConfirmEmailShow: AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                heading = "LOGIN COLLISION",
                title = "CONFIRM EMAIL SHOW",
                sample = false,
                project = setOf(
                    AnalyticProject.ACTIVATION
                ),
                properties = mapOf()
            )
        }
        /**
         * Records two properties, "Reason" and "Token", taken directly from the constructor
         * arguments.
         */
        class VerifySuccess(
            val reason: String,
            val token: String
        ): AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                heading = "LOGIN COLLISION",
                title = "VERIFY SUCCESS",
                sample = false,
                project = setOf(
                    AnalyticProject.ACTIVATION
                ),
                properties = mapOf(
                    "Reason" to reason,
                    "Token" to token
                )
            )
        }
        class RequestVerifyFail(
            val reason: String
        ): AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                heading = "LOGIN COLLISION",
                title = "REQUEST VERIFY FAIL",
                sample = false,
                project = setOf(
                    AnalyticProject.ACTIVATION
                ),
                properties = mapOf(
                    "Reason" to reason
                )
            )
        }
        class VerifyFail(
            val reason: String,
            val token: String
        ): AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                heading = "LOGIN COLLISION",
                title = "VERIFY FAIL",
                sample = false,
                project = setOf(
                    AnalyticProject.ACTIVATION
                ),
                properties = mapOf(
                    "Reason" to reason,
                    "Token" to token
                )
            )
        }
        object ConfirmEmailNextTap: AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                heading = "LOGIN COLLISION",
                title = "CONFIRM EMAIL NEXT TAP",
                sample = false,
                project = setOf(
                    AnalyticProject.ACTIVATION
                ),
                properties = mapOf()
            )
        }
    }

    object LoginContactUs {
        /**
         * The caller's source string is recorded as given under "Source". No check is made on its
         * contents.
         */
        class Show(
            val source: String
        ): AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                heading = "LOGIN CONTACT US",
                title = "SHOW",
                sample = false,
                project = setOf(
                    AnalyticProject.ACTIVATION
                ),
                properties = mapOf(
                    "Source" to source
                )
            )
        }
    }

    object LowStorageWarning {
        /**
         * Defaults to null, and the "FreeSpaceRemaining" key is still put in the map with a null
         * value. The key is present whether or not a size was given.
         */
        class Show(
            val freeSpaceRemaining: Int? = null
        ): AnalyticEventV2 {
            /**
             * Because the getter reads freeSpaceRemaining on each access, the map always matches
             * the value this instance was built with.
             */
            override val event get() = AnalyticEvent(
                heading = "LOW STORAGE WARNING",
                title = "SHOW",
                sample = false,
                project = setOf(
                    AnalyticProject.ACTIVATION
                ),
                properties = mapOf(
                    "FreeSpaceRemaining" to freeSpaceRemaining
                )
            )
        }
    }

    object Mark {
        class Watched(
            val messageId: String,
            val markReferrer: Properties.MarkReferrer
        ): AnalyticEventV2 {
            /**
             * Records markReferrer.value, not the markReferrer object itself, under
             * "MarkReferrer".
             */
            override val event get() = AnalyticEvent(
                heading = "MARK",
                title = "WATCHED",
                sample = false,
                project = setOf(
                    AnalyticProject.ACTIVATION
                ),
                properties = mapOf(
                    "MessageId" to messageId,
                    "MarkReferrer" to markReferrer.value
                )
            )
        }
        /**
         * The conversation-wide counterpart to Watched. It is keyed by "ConversationId" instead of
         * "MessageId", and "MarkReferrer" is filled the same way.
         */
        class AllWatched(
            val conversationId: String,
            val markReferrer: Properties.MarkReferrer
        ): AnalyticEventV2 {
            override val event get() = AnalyticEvent(
                heading = "MARK",
                title = "ALL WATCHED",
                sample = false,
                project = setOf(
                    AnalyticProject.ACTIVATION
                ),
                properties = mapOf(
                    "ConversationId" to conversationId,
                    "MarkReferrer" to markReferrer.value
                )
            )
        }
    }

    //endregion

}
