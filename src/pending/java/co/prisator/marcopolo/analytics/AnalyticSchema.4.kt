package co.prisator.marcopolo.analytics

import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticEventV2
import co.prisator.analyticschema.AnalyticProject

/**
 * Each nested object groups events that share one category string. Each event pairs that category
 * with an action string and tags it with the ACTIVATION project.
 */
object AnalyticSchema {
	object ChangePhone {

		/**
		 * Here source is a free String, unlike Chat's TileImageSource, which is sent through its
		 * value.
		 */
		class StartShow(
			val source: String
		) : AnalyticEventV2 {
			/**
			 * The custom getter builds a new AnalyticEvent on every read, so nothing is cached per
			 * instance.
			 */
			override val event
				get() = AnalyticEvent(
					"CHANGE PHONE",
					"START SHOW",
					false,
					setOf(AnalyticProject.ACTIVATION),
					mapOf(
						"Source" to source
					)
				)
		}

		/**
		 * A parameterless event is a singleton object, and its properties map is empty.
		 */
		object IntroShow : AnalyticEventV2 {
			override val event
				get() = AnalyticEvent(
					"CHANGE PHONE",
					"INTRO SHOW",
					false,
					setOf(AnalyticProject.ACTIVATION),
					mapOf()
				)
		}

		class VcodeDeliveryMethodChange(
			val vcodeDeliveryMethod: Properties.VcodeDeliveryMethod
		) : AnalyticEventV2 {
			override val event
				get() = AnalyticEvent(
					"CHANGE PHONE",
					"VCODE DELIVERY METHOD CHANGE",
					false,
					setOf(AnalyticProject.ACTIVATION),
					mapOf(
						"VcodeDeliveryMethod" to vcodeDeliveryMethod.value
					)
				)
		}

		class VerifyShow(
			val vcodeDeliveryMethod: Properties.VcodeDeliveryMethod
		) : AnalyticEventV2 {
			/**
			 * This uses the same VcodeDeliveryMethod key as VCODE DELIVERY METHOD CHANGE, so both
			 * events carry one property name.
			 */
			override val event
				get() = AnalyticEvent(
					"CHANGE PHONE",
					"VERIFY SHOW",
					false,
					setOf(AnalyticProject.ACTIVATION),
					mapOf(
						"VcodeDeliveryMethod" to vcodeDeliveryMethod.value
					)
				)
		}

		class CountryCodeChange(
			val countryCode: String
		) : AnalyticEventV2 {
			override val event
				get() = AnalyticEvent(
					"CHANGE PHONE",
					"COUNTRY CODE CHANGE",
					false,
					setOf(AnalyticProject.ACTIVATION),
					mapOf(
						"CountryCode" to countryCode
					)
				)
		}

		object ConfirmShow : AnalyticEventV2 {
			override val event
				get() = AnalyticEvent(
					"CHANGE PHONE",
					"CONFIRM SHOW",
					false,
					setOf(AnalyticProject.ACTIVATION),
					mapOf()
				)
		}

		object ErrorContactSupport : AnalyticEventV2 {
			override val event
				get() = AnalyticEvent(
					"CHANGE PHONE",
					"ERROR CONTACT SUPPORT",
					false,
					setOf(AnalyticProject.ACTIVATION),
					mapOf()
				)
		}

		object ErrorShow : AnalyticEventV2 {
			override val event
				get() = AnalyticEvent(
					"CHANGE PHONE",
					"ERROR SHOW",
					false,
					setOf(AnalyticProject.ACTIVATION),
					mapOf()
				)
		}

		object ErrorCancel : AnalyticEventV2 {
			override val event
				get() = AnalyticEvent(
					"CHANGE PHONE",
					"ERROR CANCEL",
					false,
					setOf(AnalyticProject.ACTIVATION),
					mapOf()
				)
		}
	}

	object Chat {

		class TileSet(
			val source: Properties.TileImageSource
		) : AnalyticEventV2 {
			override val event
				get() = AnalyticEvent(
					"CHAT",
					"TILE SET",
					false,
					setOf(AnalyticProject.ACTIVATION),
					mapOf(
						"Source" to source.value
					)
				)
		}

		class TileClear(
			val source: Properties.TileImageSource
		) : AnalyticEventV2 {
			override val event
				get() = AnalyticEvent(
					"CHAT",
					"TILE CLEAR",
					false,
					setOf(AnalyticProject.ACTIVATION),
					mapOf(
						"Source" to source.value
					)
				)
		}
	}

	object Client {

		class GetStarted(
			val variant: Properties.GetStartedVariant,
			val displayZoomEnabled: Boolean
		) : AnalyticEventV2 {
			/**
			 * DisplayZoomEnabled is sent as a Boolean, not a string.
			 */
			override val event
				get() = AnalyticEvent(
					"CLIENT",
					"GET STARTED",
					false,
					setOf(AnalyticProject.ACTIVATION),
					mapOf(
						"Variant" to variant.value,
						"DisplayZoomEnabled" to displayZoomEnabled
					)
				)
		}
	}

	object ClientAccount {

		object Show : AnalyticEventV2 {
			override val event
				get() = AnalyticEvent(
					"CLIENT ACCOUNT",
					"SHOW",
					false,
					setOf(AnalyticProject.ACTIVATION),
					mapOf()
				)
		}

		class Cancel(
			val retryCount: Int
		) : AnalyticEventV2 {
			/**
			 * RetryCount is passed through as a raw Int with no range check, so zero or negative
			 * values are sent unchanged.
			 */
			override val event
				get() = AnalyticEvent(
					"CLIENT ACCOUNT",
					"CANCEL",
					false,
					setOf(AnalyticProject.ACTIVATION),
					mapOf(
						"RetryCount" to retryCount
					)
				)
		}
	}

	object ClientDeviceValidation {

		class Check(
			val clientDeviceValidationStatus: Properties.ClientDeviceValidationStatus,
			val clientDeviceValidationContext: Properties.ClientDeviceValidationContext,
			val clientDeviceValidationReason: Properties.ClientDeviceValidationReason? = null
		) : AnalyticEventV2 {
			/**
			 * With no reason given, the key is still present with a null value rather than left
			 * out. mapOf keeps the listed order, so Reason comes before Context even though it is
			 * the last constructor argument.
			 */
			override val event
				get() = AnalyticEvent(
					"CLIENT DEVICE VALIDATION",
					"CHECK",
					false,
					setOf(AnalyticProject.ACTIVATION),
					mapOf(
						"ClientDeviceValidationStatus" to clientDeviceValidationStatus.value,
						"ClientDeviceValidationReason" to clientDeviceValidationReason?.value,
						"ClientDeviceValidationContext" to clientDeviceValidationContext.value
					)
				)
		}
	}

	object ClientInvite {

		class Send(
			val userId: String,
			val source: String,
			val qualityOrdinal: Int,
			val recipientCount: Int,
			val batch: String? = null,
			val creationLocation: String? = null
		) : AnalyticEventV2 {
			/**
			 * Batch and CreationLocation default to null and are then sent as null-valued keys.
			 * mapOf keeps the listed order, so Batch follows UserId here, not its constructor
			 * position. The counts go in as Int, not strings.
			 */
			override val event
				get() = AnalyticEvent(
					"CLIENT INVITE",
					"SEND",
					false,
					setOf(AnalyticProject.ACTIVATION),
					mapOf(
						"UserId" to userId,
						"Batch" to batch,
						"Source" to source,
						"QualityOrdinal" to qualityOrdinal,
						"RecipientCount" to recipientCount,
						"CreationLocation" to creationLocation
					)
				)
		}

		class Success(
			val userId: String,
			val source: String,
			val qualityOrdinal: Int,
			val recipientCount: Int,
			val batch: String? = null,
			val creationLocation: String? = null,
			val appName: String? = null
		) : AnalyticEventV2 {
			/**
			 * Same keys and order as Send, plus AppName, which is null unless the caller passes
			 * it.
			 */
			override val event
				get() = AnalyticEvent(
					"CLIENT INVITE",
					"SUCCESS",
					false,
					setOf(AnalyticProject.ACTIVATION),
					mapOf(
						"UserId" to userId,
						"Batch" to batch,
						"Source" to source,
						"QualityOrdinal" to qualityOrdinal,
						"RecipientCount" to recipientCount,
						"CreationLocation" to creationLocation,
						"AppName" to appName
					)
				)
		}

		class Fail(
			val userId: String,
			val source: String,
			val reason: String,
			val qualityOrdinal: Int,
			val recipientCount: Int,
			val batch: String? = null,
			val creationLocation: String? = null,
			val details: String? = null
		) : AnalyticEventV2 {
			/**
			 * Reason must always be supplied here, unlike Details, which may be null.
			 */
			override val event
				get() = AnalyticEvent(
					"CLIENT INVITE",
					"FAIL",
					false,
					setOf(AnalyticProject.ACTIVATION),
					mapOf(
						"UserId" to userId,
						"Batch" to batch,
						"Source" to source,
						"Reason" to reason,
						"QualityOrdinal" to qualityOrdinal,
						"RecipientCount" to recipientCount,
						"CreationLocation" to creationLocation,
						"Details" to details
					)
				)
		}
	}

	object ClientLogin {

		object DeviceMatch : AnalyticEventV2 {
			override val event
				get() = AnalyticEvent(
					"CLIENT LOGIN",
					"DEVICE MATCH",
					false,
					setOf(AnalyticProject.ACTIVATION),
					mapOf()
				)
		}
	}
}
