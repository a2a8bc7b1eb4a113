/*
 * Reads and writes PriceInfoDTO as a JSON object with four string fields: interval, annual_amount,
 * monthly_amount and discount_amount. The amounts stay strings in both directions, and no numeric
 * parsing or validation happens here. fromJson accepts the fields in any order and stores each in
 * a nullable local. It skips names it does not know and checks that all four were present only
 * after the object closes. toJson writes the four keys in table order through one shared String
 * adapter obtained from the Moshi instance.
 */
package co.prisator.datalayer.proMembership.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PriceInfoDTOJsonAdapter(moshi: Moshi) : JsonAdapter<PriceInfoDTO>() {
  /**
   * Each index in this table is a branch number in fromJson; for example, "monthly_amount" selects
   * branch 2. The names and the branches must stay in step.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("interval","annual_amount","monthly_amount","discount_amount")
  
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "interval")

  public override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("PriceInfoDTO").append(')')
    }

  public override fun fromJson(reader: JsonReader): PriceInfoDTO {
        var interval: String? = null
    var annualAmount: String? = null
    var monthlyAmount: String? = null
    var discountAmount: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For a name not in the table, selectName returns -1. That name and its whole value,
            // even a nested object, are skipped so the reader lands on the next name.
            when (reader.selectName(options)) {
                0 -> interval = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("interval", "interval", reader)
              1 -> annualAmount = stringAdapter.fromJson(reader) ?: throw
                  Util.unexpectedNull("annualAmount", "annual_amount", reader)
              2 -> monthlyAmount = stringAdapter.fromJson(reader) ?: throw
                  Util.unexpectedNull("monthlyAmount", "monthly_amount", reader)
              3 -> discountAmount = stringAdapter.fromJson(reader) ?: throw
                  Util.unexpectedNull("discountAmount", "discount_amount", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each absent field throws missingProperty, which reports both the Kotlin and the JSON
        // name, such as discountAmount and discount_amount. Fields are checked in declaration
        // order, so the first missing one is reported.
        return PriceInfoDTO(
            interval = interval ?: throw Util.missingProperty("interval", "interval", reader),
          annualAmount = annualAmount ?: throw Util.missingProperty("annualAmount", "annual_amount", reader),
          monthlyAmount = monthlyAmount ?: throw Util.missingProperty("monthlyAmount", "monthly_amount", reader),
          discountAmount = discountAmount ?: throw Util.missingProperty("discountAmount", "discount_amount", reader)
        )
    }

  public override fun toJson(writer: JsonWriter, value_: PriceInfoDTO?) {
        // Writing null throws; callers with nullable values wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("interval")
        stringAdapter.toJson(writer, value_.interval)
      writer.name("annual_amount")
      stringAdapter.toJson(writer, value_.annualAmount)
      writer.name("monthly_amount")
      stringAdapter.toJson(writer, value_.monthlyAmount)
      writer.name("discount_amount")
      stringAdapter.toJson(writer, value_.discountAmount)
        writer.endObject()
    }
}
