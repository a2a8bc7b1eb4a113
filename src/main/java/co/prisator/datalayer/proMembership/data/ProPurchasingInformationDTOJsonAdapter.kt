/*
 * Reads and writes ProPurchasingInformationDTO with Moshi. fromJson reads each known key into a
 * nullable local and skips unknown keys. After endObject it builds the DTO and throws
 * missingProperty for any key it never saw. toJson writes the four keys in a fixed order.
 */
package co.prisator.datalayer.proMembership.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProPurchasingInformationDTOJsonAdapter(moshi: Moshi) :
	JsonAdapter<ProPurchasingInformationDTO>() {

	/**
	 * selectName returns 0 to 3 in this order, and -1 for unknown keys.
	 */
	private val options: JsonReader.Options =
		JsonReader.Options.of("current_member_count", "price_info", "min_seats", "max_seats")

	/**
	 * One Int adapter serves all three count fields.
	 */
	private val intAdapter: JsonAdapter<Int> =
		moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "currentMemberCount")

	private val priceInfoDTOAdapter: JsonAdapter<PriceInfoDTO> =
		moshi.adapter(PriceInfoDTO::class.java, emptySet(), "priceInfo")

	override fun toString(): String =
		buildString(49) {
			append("GeneratedJsonAdapter(").append("ProPurchasingInformationDTO").append(')')
		}

	override fun fromJson(reader: JsonReader): ProPurchasingInformationDTO {
		var currentMemberCount0: Int? = null
		var priceInfo1: PriceInfoDTO? = null
		var minSeats2: Int? = null
		var maxSeats3: Int? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}

				0 -> {
					// An explicit JSON null throws unexpectedNull at once, and a repeated key
					// overwrites the earlier value.
					currentMemberCount0 = this.intAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("currentMemberCount",
							"current_member_count",
							reader)
				}

				1 -> {
					priceInfo1 = this.priceInfoDTOAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("priceInfo", "price_info", reader)
				}

				2 -> {
					minSeats2 = this.intAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("minSeats", "min_seats", reader)
				}

				3 -> {
					maxSeats3 = this.intAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("maxSeats", "max_seats", reader)
				}
			}
		}
		reader.endObject()
		// For example, JSON without min_seats leaves minSeats2 null, and construction throws
		// missingProperty naming minSeats and min_seats.
		return ProPurchasingInformationDTO(currentMemberCount0
			?: throw Util.missingProperty("currentMemberCount",
				"current_member_count",
				reader),
			priceInfo1 ?: throw Util.missingProperty("priceInfo", "price_info", reader),
			minSeats2 ?: throw Util.missingProperty("minSeats", "min_seats", reader),
			maxSeats3 ?: throw Util.missingProperty("maxSeats", "max_seats", reader))
	}

	/**
	 * Numbers are written back unchanged; no check of min_seats against max_seats happens when
	 * reading or writing.
	 */
	override fun toJson(writer: JsonWriter, value_: ProPurchasingInformationDTO?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("current_member_count")
		this.intAdapter.toJson(writer, value_.currentMemberCount)
		writer.name("price_info")
		this.priceInfoDTOAdapter.toJson(writer, value_.priceInfo)
		writer.name("min_seats")
		this.intAdapter.toJson(writer, value_.minSeats)
		writer.name("max_seats")
		this.intAdapter.toJson(writer, value_.maxSeats)
		writer.endObject()
	}
}
