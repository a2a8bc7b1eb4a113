package co.prisator.marcopolo.analytics

import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticEventV2
import co.prisator.analyticschema.AnalyticProject

// Each event builds its AnalyticEvent from the values it carries.
object AnalyticSchema {
    /**
     * Every event in this group uses the area "CLIENT PH", oneTime = false and the ACTIVATION
     * project. Only the action and the properties differ between them.
     */
    object ClientPh {
        /**
         * Events that carry no values are singleton objects with an empty property map. Events
         * that carry values are classes, one instance per report.
         */
        object InputShow : AnalyticEventV2 {
            /**
             * A custom getter with no backing field builds a new AnalyticEvent on every read of
             * event. Two reads of the same object give equal but separate instances.
             */
            override val event: AnalyticEvent get() = AnalyticEvent(
                area = "CLIENT PH",
                action = "INPUT SHOW",
                oneTime = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }

        /**
         * The "CountryCode" key also appears in InputDone, so both events report the code under
         * one name.
         */
        class CountryCodeChange(val countryCode: String) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                area = "CLIENT PH",
                action = "COUNTRY CODE CHANGE",
                oneTime = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf("CountryCode" to countryCode)
            )
        }

        class InputDone(
            val countryCode: String,
            val phoneAutoFill: Boolean,
            val simDetected: Boolean,
            val vcodeDeliveryMethod: Properties.VcodeDeliveryMethod
        ) : AnalyticEventV2 {
            /**
             * The map mixes value types: a String, two Booleans, and the delivery method's value.
             * Each key pairs with one constructor argument, so adding an argument means adding its
             * key here.
             */
            override val event: AnalyticEvent get() = AnalyticEvent(
                area = "CLIENT PH",
                action = "INPUT DONE",
                oneTime = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "CountryCode" to countryCode,
                    "PhoneAutoFill" to phoneAutoFill,
                    "SimDetected" to simDetected,
                    "VcodeDeliveryMethod" to vcodeDeliveryMethod.value
                )
            )
        }

        /**
         * The property stores vcodeDeliveryMethod.value, not the enum itself. The
         * "VcodeDeliveryMethod" key and this form are shared with InputDone, ClientVcode.Show and
         * ClientVcode.Cancel.
         */
        class VcodeDeliveryMethodChange(val vcodeDeliveryMethod: Properties.VcodeDeliveryMethod) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                area = "CLIENT PH",
                action = "VCODE DELIVERY METHOD CHANGE",
                oneTime = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "VcodeDeliveryMethod" to vcodeDeliveryMethod.value
                )
            )
        }

        object PermissionsBbShow : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                area = "CLIENT PH",
                action = "PERMISSIONS BB SHOW",
                oneTime = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }
    }

    object ClientVcode {
        class Show(val vcodeDeliveryMethod: Properties.VcodeDeliveryMethod) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                area = "CLIENT VCODE",
                action = "SHOW",
                oneTime = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "VcodeDeliveryMethod" to vcodeDeliveryMethod.value
                )
            )
        }

        /**
         * retryCount goes in as given; no range is checked, so zero or a negative count is sent
         * unchanged.
         */
        class Cancel(val retryCount: Int, val vcodeDeliveryMethod: Properties.VcodeDeliveryMethod) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                area = "CLIENT VCODE",
                action = "CANCEL",
                oneTime = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "RetryCount" to retryCount,
                    "VcodeDeliveryMethod" to vcodeDeliveryMethod.value
                )
            )
        }
    }

    object CloudLogin {
        class Show(val userCount: Int) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                area = "CLOUD LOGIN",
                action = "SHOW",
                oneTime = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "UserCount" to userCount
                )
            )
        }

        object Next : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                area = "CLOUD LOGIN",
                action = "NEXT",
                oneTime = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }

        object Cancel : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                area = "CLOUD LOGIN",
                action = "CANCEL",
                oneTime = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }

        /**
         * Unlike the other events, this property value is a List of strings rather than a single
         * value. An empty list still puts the "TokenSources" key into the map.
         */
        class Success(val tokenSources: List<String>) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                area = "CLOUD LOGIN",
                action = "SUCCESS",
                oneTime = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "TokenSources" to tokenSources
                )
            )
        }
    }

    object ConfirmPhDialog {
        object Show : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                area = "CONFIRM PH DIALOG",
                action = "SHOW",
                oneTime = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }

        object Change : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                area = "CONFIRM PH DIALOG",
                action = "CHANGE",
                oneTime = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }

        object Confirm : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                area = "CONFIRM PH DIALOG",
                action = "CONFIRM",
                oneTime = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }
    }

    object ContactPicker {
        class Show(val source: Properties.ContactPickerSource) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                area = "CONTACT PICKER",
                action = "SHOW",
                oneTime = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "Source" to source.value
                )
            )
        }
    }

    object ContactUs {
        /**
         * Both arguments default to null, and the keys "Source" and "MessageID" go into the map
         * either way. A call with no arguments therefore yields two keys with null values, not an
         * empty map.
         */
        class Shown(val source: Properties.ContactUsSource? = null, val messageID: String? = null) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                area = "CONTACT US",
                action = "SHOWN",
                oneTime = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "Source" to source?.value,
                    "MessageID" to messageID
                )
            )
        }

        /**
         * messageLength is passed through unchecked, so zero covers a cancel with nothing typed.
         */
        class Canceled(val messageLength: Int) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                area = "CONTACT US",
                action = "CANCELED",
                oneTime = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "MessageLength" to messageLength
                )
            )
        }

        /**
         * Takes the same nullable arguments under the same keys as Shown. Keeping the two
         * constructors alike lets one source and message id be passed to both events.
         */
        class Send(val source: Properties.ContactUsSource? = null, val messageID: String? = null) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                area = "CONTACT US",
                action = "SEND",
                oneTime = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "Source" to source?.value,
                    "MessageID" to messageID
                )
            )
        }
    }

    object ContactsPerm {
        class On(val contactPermissionsLimited: Boolean) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                area = "CONTACTS PERM",
                action = "ON",
                oneTime = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "ContactPermissionsLimited" to contactPermissionsLimited
                )
            )
        }

        object Ask : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                area = "CONTACTS PERM",
                action = "ASK",
                oneTime = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }

        /**
         * errorReason is a free-form String, unlike the Source fields, which come from a
         * Properties type.
         */
        class Off(val errorReason: String) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                area = "CONTACTS PERM",
                action = "OFF",
                oneTime = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "ErrorReason" to errorReason
                )
            )
        }
    }

    object ContactsTab {
        class Show(val contactsCount: Int) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                area = "CONTACTS TAB",
                action = "SHOW",
                oneTime = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf(
                    "ContactsCount" to contactsCount
                )
            )
        }
    }

    object ConvPush {
        object TakeoverShow : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                area = "CONV PUSH",
                action = "TAKEOVER SHOW",
                oneTime = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }

        object TakeoverDismiss : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                area = "CONV PUSH",
                action = "TAKEOVER DISMISS",
                oneTime = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }

        object TakeoverTap : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent(
                area = "CONV PUSH",
                action = "TAKEOVER TAP",
                oneTime = false,
                projects = setOf(AnalyticProject.ACTIVATION),
                properties = mapOf()
            )
        }
    }

    object Convo {
    }
}
