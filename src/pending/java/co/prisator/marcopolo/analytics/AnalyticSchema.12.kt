package co.prisator.marcopolo.analytics

import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticEventV2
import co.prisator.analyticschema.AnalyticProject

/**
 * Each event maps to one AnalyticEvent. The first string is the category, shared by every event in
 * a nested object, and the second is the action. Every event here is tagged with the ACTIVATION
 * project only. The strings are what gets recorded, so renaming a Kotlin class changes nothing
 * downstream, but editing a string changes the event itself.
 */
class AnalyticSchema {

    /**
     * The screen-level "GROUP CREATE" events. The name-group step uses its own category below, so
     * its Show/Back/Create do not collide with these actions.
     */
    object GroupCreate {
        /**
         * Both values go into the property map as given. The count stays an Int rather than being
         * turned into text, and neither value is range-checked, so zero or a negative count is
         * sent as is.
         */
        class Start(
            val source: String,
            val registeredFriendCount: Int
        ) : AnalyticEventV2 {
            /**
             * Builds a new AnalyticEvent on every call, so a Start instance can be logged more
             * than once with the same properties.
             */
            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "GROUP CREATE", "START", false, setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "Source" to source,
                        "RegisteredFriendCount" to registeredFriendCount
                    )
                )
            }
        }

        /**
         * Events with no properties are singleton objects, because there is nothing per-instance
         * to carry. Their map is always empty.
         */
        object EmptyDialogConfirm : AnalyticEventV2 {
            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "GROUP CREATE", "EMPTY DIALOG CONFIRM", false, setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
            }
        }

        object EmptyDialogCancel : AnalyticEventV2 {
            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "GROUP CREATE", "EMPTY DIALOG CANCEL", false, setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
            }
        }

        object EmptyDialogShow : AnalyticEventV2 {
            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "GROUP CREATE", "EMPTY DIALOG SHOW", false, setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
            }
        }

        class Cancel(
            val source: String
        ) : AnalyticEventV2 {
            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "GROUP CREATE", "CANCEL", false, setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "Source" to source
                    )
                )
            }
        }

        class Next(
            val contactsSelected: Int
        ) : AnalyticEventV2 {
            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "GROUP CREATE", "NEXT", false, setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "ContactsSelected" to contactsSelected
                    )
                )
            }
        }

        /**
         * Records one pick. contactsSelected is the count passed by the caller and is not derived
         * here.
         */
        class ContactAdded(
            val source: String,
            val contactsSelected: Int,
            val pickSource: Properties.GroupContactPickSource
        ) : AnalyticEventV2 {

            /**
             * PickSource records pickSource.value, not the object itself. Renaming the Kotlin
             * member keeps the recorded value only while its value stays the same.
             */
            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "GROUP CREATE", "CONTACT ADDED", false, setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "Source" to source,
                        "ContactsSelected" to contactsSelected,
                        "PickSource" to pickSource.value
                    )
                )
            }
        }
    }

    /**
     * A separate category from GroupCreate, so "SHOW" here and "SHOW" under other groups stay
     * distinct events.
     */
    object GroupCreateNameGroup {
        object Show : AnalyticEventV2 {
            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "GROUP CREATE NAME GROUP", "SHOW", false, setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
            }
        }

        object Back : AnalyticEventV2 {
            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "GROUP CREATE NAME GROUP", "BACK", false, setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
            }
        }

        object Create : AnalyticEventV2 {
            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "GROUP CREATE NAME GROUP", "CREATE", false, setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
            }
        }
    }

    object GroupMemberInfo {
        object Show : AnalyticEventV2 {
            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "GROUP MEMBER INFO", "SHOW", false, setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
            }
        }

        object Chat : AnalyticEventV2 {
            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "GROUP MEMBER INFO", "CHAT", false, setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
            }
        }

        object RemoveContact : AnalyticEventV2 {
            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "GROUP MEMBER INFO", "REMOVE CONTACT", false, setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
            }
        }

        object MultipleAdminAdded : AnalyticEventV2 {
            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "GROUP MEMBER INFO", "MULTIPLE ADMIN ADDED", false,
                    setOf(AnalyticProject.ACTIVATION), emptyMap()
                )
            }
        }

        object MultipleAdminRemoved : AnalyticEventV2 {
            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "GROUP MEMBER INFO", "MULTIPLE ADMIN REMOVED", false,
                    setOf(AnalyticProject.ACTIVATION), emptyMap()
                )
            }
        }
    }

    object GroupInviteLink {
        /**
         * Admin is stored as a Boolean, not as a string.
         */
        class Show(
            val admin: Boolean
        ) : AnalyticEventV2 {

            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "GROUP INVITE LINK", "SHOW", false, setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "Admin" to admin
                    )
                )
            }
        }

        /**
         * These property keys are lower camel case, unlike the capitalised keys used elsewhere in
         * this file. They are sent exactly as written, so matching them to other events' keys
         * would change the recorded property names.
         */
        class Share(val conversationID: String, val url: String) : AnalyticEventV2 {

            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "GROUP INVITE LINK", "SHARE", false, setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "conversationID" to conversationID,
                        "url" to url
                    )
                )
            }
        }

        /**
         * Uses the same keys as Share so the two actions carry the same properties.
         */
        class Revoke(val conversationID: String, val url: String) : AnalyticEventV2 {

            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "GROUP INVITE LINK", "REVOKE", false, setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "conversationID" to conversationID,
                        "url" to url
                    )
                )
            }
        }

        object RevokeDialog : AnalyticEventV2 {
            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "GROUP INVITE LINK", "REVOKE DIALOG ", false,
                    setOf(AnalyticProject.ACTIVATION), emptyMap()
                )
            }
        }

        object RevokeCancel : AnalyticEventV2 {
            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "GROUP INVITE LINK", "REVOKE CANCEL", false,
                    setOf(AnalyticProject.ACTIVATION), emptyMap()
                )
            }
        }
    }

    object GroupInvitePrompt {
        object Show : AnalyticEventV2 {
            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "GROUP INVITE PROMPT", "SHOW", false, setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
            }
        }

        object Success : AnalyticEventV2 {
            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "GROUP INVITE PROMPT", "SUCCESS", false,
                    setOf(AnalyticProject.ACTIVATION), emptyMap()
                )
            }
        }

        object Cancel : AnalyticEventV2 {
            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "GROUP INVITE PROMPT", "CANCEL", false,
                    setOf(AnalyticProject.ACTIVATION), emptyMap()
                )
            }
        }
    }

    object GroupDuplicatePrompt {
        /**
         * groupMemberCount is passed through as an Int with no bounds check.
         */
        class Show(
            val groupMemberCount: Int
        ) : AnalyticEventV2 {
            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "GROUP DUPLICATE PROMPT", "SHOW", false, setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "GroupMemberCount" to groupMemberCount
                    )
                )
            }
        }

        /**
         * Like ContactAdded, this records promptAction.value under "PromptAction" rather than the
         * object.
         */
        class Action(
            val promptAction: Properties.GroupDuplicatePrompAction
        ) : AnalyticEventV2 {
            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "GROUP DUPLICATE PROMPT", "ACTION", false,
                    setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "PromptAction" to promptAction.value
                    )
                )
            }
        }
    }

    object GuestPassInvite {
        /**
         * Every GuestPassInvite event is a property-free singleton under the "GUEST PASS INVITE"
         * category.
         */
        object ToMp : AnalyticEventV2 {
            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "GUEST PASS INVITE", "TO MP", false, setOf(AnalyticProject.ACTIVATION),
                    emptyMap()
                )
            }
        }

        object DialogOk : AnalyticEventV2 {
            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "GUEST PASS INVITE", "DIALOG OK", false,
                    setOf(AnalyticProject.ACTIVATION), emptyMap()
                )
            }
        }

        object DialogCancel : AnalyticEventV2 {
            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "GUEST PASS INVITE", "DIALOG CANCEL", false,
                    setOf(AnalyticProject.ACTIVATION), emptyMap()
                )
            }
        }

        object DialogShow : AnalyticEventV2 {
            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "GUEST PASS INVITE", "DIALOG SHOW", false,
                    setOf(AnalyticProject.ACTIVATION), emptyMap()
                )
            }
        }

    }

    object GuestPassDialog {
        /**
         * referrer is recorded unchanged. An empty string is sent as an empty property value, not
         * dropped.
         */
        class Show(
            val referrer: String
        ) : AnalyticEventV2 {
            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "GUEST PASS DIALOG", "SHOW", false, setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "Referrer" to referrer
                    )
                )
            }
        }

        /**
         * Cancel and Ok carry no properties, so they cannot be tied to a particular Show's
         * referrer from this data alone.
         */
        object Cancel : AnalyticEventV2 {
            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "GUEST PASS DIALOG", "CANCEL", false,
                    setOf(AnalyticProject.ACTIVATION), emptyMap()
                )
            }
        }

        object Ok : AnalyticEventV2 {
            override fun getEvent(): AnalyticEvent {
                return AnalyticEvent(
                    "GUEST PASS DIALOG", "OK", false,
                    setOf(AnalyticProject.ACTIVATION), emptyMap()
                )
            }
        }
    }
}
