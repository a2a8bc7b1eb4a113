/*
 * Reads and writes ProMembershipSyncDTO with Moshi, mapping the snake_case keys to the five
 * constructor arguments. fromJson walks the object once and stores each known key in a local. It
 * also records in an Int bitmask which of the defaulted fields were present. When all four
 * defaulted fields were seen it calls the constructor directly; otherwise it calls, through
 * reflection, the synthetic constructor that takes the mask and applies the Kotlin defaults for
 * set bits. toJson writes all five keys in a fixed order.
 */
package co.prisator.datalayer.proMembership.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProMembershipSyncDTOJsonAdapter(moshi: Moshi) : JsonAdapter<ProMembershipSyncDTO>() {

	/**
	 * Key order here fixes the indices selectName returns: 0 for admin through 4 for
	 * max_seat_count, and -1 for any other key.
	 */
	private val options: JsonReader.Options =
		JsonReader.Options.of("admin", "members", "requires_setup",
			"free_trial_days_remaining", "max_seat_count")

	private val nullableProMembershipMemberDTOAdapter: JsonAdapter<ProMembershipMemberDTO?> =
		moshi.adapter(ProMembershipMemberDTO::class.java, emptySet(), "admin")

	private val listOfProMembershipMemberDTOAdapter:
		JsonAdapter<List<ProMembershipMemberDTO>> =
		moshi.adapter(Types.newParameterizedType(List::class.java,
			ProMembershipMemberDTO::class.java),
			emptySet(), "members")

	private val booleanAdapter: JsonAdapter<Boolean> =
		moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "requiresSetup")

	private val nullableIntAdapter: JsonAdapter<Int?> =
		moshi.adapter(Int::class.javaObjectType, emptySet(), "freeTrialDaysRemaining")

	@Volatile
	private var constructorRef: Constructor<ProMembershipSyncDTO>? = null

	override fun toString(): String =
		buildString(42) {
			append("GeneratedJsonAdapter(").append("ProMembershipSyncDTO").append(')')
		}

	override fun fromJson(reader: JsonReader): ProMembershipSyncDTO {
		var admin0: ProMembershipMemberDTO? = null
		var members1: List<ProMembershipMemberDTO>? = null
		// Starts as false, but when bit 2 stays set the synthetic constructor ignores this value
		// and applies the declared default instead.
		var requiresSetup2: Boolean? = false
		var freeTrialDaysRemaining3: Int? = null
		var maxSeatCount4: Int? = null
		// Each cleared bit marks a field read from JSON; set bits fall back to constructor defaults
		var mask0 = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}

				0 -> {
					// admin has no default, so no mask bit is cleared; an absent admin and an
					// explicit null admin both end up null.
					admin0 = this.nullableProMembershipMemberDTOAdapter.fromJson(reader)
				}

				1 -> {
					members1 =
						this.listOfProMembershipMemberDTOAdapter.fromJson(reader)
							?: throw Util.unexpectedNull("members",
								"members",
								reader)
					// -3 clears bit 1 (value 2); members may be absent, but a JSON null list
					// throws unexpectedNull.
					mask0 = mask0 and -3
				}

				2 -> {
					requiresSetup2 = this.booleanAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("requiresSetup",
							"requires_setup",
							reader)
					mask0 = mask0 and -5
				}

				3 -> {
					// A present key clears bit 3 (value 8) even when its value is null, so an
					// explicit null is passed through rather than replaced by the default.
					freeTrialDaysRemaining3 = this.nullableIntAdapter.fromJson(reader).also { mask0 = mask0 and -9 }
				}

				4 -> {
					maxSeatCount4 = this.nullableIntAdapter.fromJson(reader).also { mask0 = mask0 and -17 }
				}
			}
		}

		reader.endObject()
		// -31 means every bit is cleared except bit 0, so members, requires_setup and both counts
		// all appeared. For example, a missing max_seat_count leaves bit 4 set, giving mask -15
		// and taking the reflective path.
		return if (mask0 == -31) {
			ProMembershipSyncDTO(admin0, members1!!, requiresSetup2!!, freeTrialDaysRemaining3, maxSeatCount4)
		} else {
			// Parameter list mirrors the synthetic Kotlin constructor: the five properties, then
			// the Int mask and a marker; a mismatch here fails at runtime, not at compile time.
			val localConstructor = this.constructorRef
				?: ProMembershipSyncDTO::class.java.getDeclaredConstructor(ProMembershipMemberDTO::class.java,
					List::class.java,
					Boolean::class.javaPrimitiveType,
					Int::class.javaObjectType,
					Int::class.javaObjectType,
					Int::class.javaPrimitiveType,
					Util.DEFAULT_CONSTRUCTOR_MARKER)
					.also {
						constructorRef = it
					}
			localConstructor.newInstance(admin0,
				members1,
				requiresSetup2,
				freeTrialDaysRemaining3,
				maxSeatCount4,
				mask0,
				null)
		}
	}

	override fun toJson(writer: JsonWriter, value_: ProMembershipSyncDTO?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("admin")
		this.nullableProMembershipMemberDTOAdapter.toJson(writer, value_.admin)
		writer.name("members")
		this.listOfProMembershipMemberDTOAdapter.toJson(writer,
			value_.members)
		writer.name("requires_setup")
		this.booleanAdapter.toJson(writer, value_.requiresSetup)
		writer.name("free_trial_days_remaining")
		this.nullableIntAdapter.toJson(writer, value_.freeTrialDaysRemaining)
		writer.name("max_seat_count")
		this.nullableIntAdapter.toJson(writer, value_.maxSeatCount)
		writer.endObject()
	}
}
