package co.prisator.marcopolo.analytics

import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticEventV2
import co.prisator.analyticschema.AnalyticProject

/**
 * Each nested object groups events that share the same first string. Every event here is tagged
 * with ACTIVATION as its only project.
 */
public class AnalyticSchema {

    public object Affux {
        public class Invite(
            val afFuxUserSection: Properties.AfFuxUserSection,
            val wasAlreadyInvited: Boolean
        ) : AnalyticEventV2 {
            /**
             * The getter builds a new AnalyticEvent on every read, so it always reflects the
             * constructor values. The property keys are string literals, so renaming a Kotlin
             * parameter does not change what is sent.
             */
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "AFFUX", "INVITE", false, setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "AfFuxUserSection" to afFuxUserSection.value,
                        "WasAlreadyInvited" to wasAlreadyInvited
                    )
                )
        }

        public class Load(
            val suggestedCount: Int,
            val unregisteredCount: Int,
            val loadTime: Int
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "AFFUX", "LOAD", false, setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "SuggestedCount" to suggestedCount,
                        "UnregisteredCount" to unregisteredCount,
                        "LoadTime" to loadTime
                    )
                )
        }

        public class LoadTimeout(
            val timeout: Int,
            val contactsLoaded: Int,
            val contactsTotal: Int
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "AFFUX", "LOAD TIMEOUT", false, setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "Timeout" to timeout,
                        "ContactsLoaded" to contactsLoaded,
                        "ContactsTotal" to contactsTotal
                    )
                )
        }

        /**
         * Events without properties are singletons and send an empty map instead of building one.
         */
        public object Cancel : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent("AFFUX", "CANCEL", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }

        public object CancelSkip : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent("AFFUX", "CANCEL SKIP", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }

        public object Show : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent("AFFUX", "SHOW", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }
    }

    public object App {
        /**
         * UnwatchedTotalConvos uses the same key as in Open, so values from both events land under
         * one property name.
         */
        public class Close(val unwatchedTotalConvos: Int) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "APP", "CLOSE", false, setOf(AnalyticProject.ACTIVATION),
                    mapOf("UnwatchedTotalConvos" to unwatchedTotalConvos)
                )
        }

        public class Open(
            val coldLaunch: Boolean,
            val unwatchedConvosBadgeCount: Int,
            val unwatchedTotalConvos: Int,
            val unwatchedGroupConvos: Int
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "APP", "OPEN", false, setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "ColdLaunch" to coldLaunch,
                        "UnwatchedConvosBadgeCount" to unwatchedConvosBadgeCount,
                        "UnwatchedTotalConvos" to unwatchedTotalConvos,
                        "UnwatchedGroupConvos" to unwatchedGroupConvos
                    )
                )
        }
    }

    public object AppNum {
        public class Change(val newAppNum: String, val previousAppNum: String) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "APP NUM", "CHANGE", false, setOf(AnalyticProject.ACTIVATION),
                    mapOf("NewAppNum" to newAppNum, "PreviousAppNum" to previousAppNum)
                )
        }
    }

    public object AppUpgradeDialog {
        /**
         * Cancel, Ok and Show carry the same three properties under the same keys. Keep them in
         * step when one of them changes.
         */
        public class Cancel(
            val appUpgradeDialogType: Properties.AppUpgradeDialogType,
            val appUpgradeMessage: String,
            val appUpgradeUrl: String
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "APP UPGRADE DIALOG", "CANCEL", false, setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "AppUpgradeDialogType" to appUpgradeDialogType.value,
                        "AppUpgradeMessage" to appUpgradeMessage,
                        "AppUpgradeUrl" to appUpgradeUrl
                    )
                )
        }

        public class Ok(
            val appUpgradeDialogType: Properties.AppUpgradeDialogType,
            val appUpgradeMessage: String,
            val appUpgradeUrl: String
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "APP UPGRADE DIALOG", "OK", false, setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "AppUpgradeDialogType" to appUpgradeDialogType.value,
                        "AppUpgradeMessage" to appUpgradeMessage,
                        "AppUpgradeUrl" to appUpgradeUrl
                    )
                )
        }

        public class Show(
            val appUpgradeDialogType: Properties.AppUpgradeDialogType,
            val appUpgradeMessage: String,
            val appUpgradeUrl: String
        ) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "APP UPGRADE DIALOG", "SHOW", false, setOf(AnalyticProject.ACTIVATION),
                    mapOf(
                        "AppUpgradeDialogType" to appUpgradeDialogType.value,
                        "AppUpgradeMessage" to appUpgradeMessage,
                        "AppUpgradeUrl" to appUpgradeUrl
                    )
                )
        }
    }

    public object AuthScreen {
        public class Show(val authScreen: Properties.AuthScreen) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "AUTH SCREEN", "SHOW", false, setOf(AnalyticProject.ACTIVATION),
                    mapOf("AuthScreen" to authScreen.value)
                )
        }
    }

    public object BackgroundAudio {
        /**
         * The key is "Mode" even though the parameter type is Properties.Toggle.
         */
        public class Toggle(val mode: Properties.Toggle) : AnalyticEventV2 {
            override val event: AnalyticEvent
                get() = AnalyticEvent(
                    "BACKGROUND AUDIO", "TOGGLE", false, setOf(AnalyticProject.ACTIVATION),
                    mapOf("Mode" to mode.value)
                )
        }
    }

}
